/*
 * Carries one metadata event's callback info, index and timestamp. accept delivers it by casting
 * each listener to PlaybackEventListener and calling onMetadataEvent.
 */
package unnamed;

/** Dispatches metadata events to listeners. */
public final class MetadataEventDispatch implements ListenerDispatcher.Event {

  public final PlaybackEventListener.EventInfo callback;

  public final int index;
  public final long timestampUs;

  public MetadataEventDispatch(
      PlaybackEventListener.EventInfo callback,
      int index,
      long timestampUs) {
    this.callback = callback;
    this.index = index;
    this.timestampUs = timestampUs;
  }

  /**
   * A listener of any other type throws ClassCastException.
   */
  @Override
  public void accept(Object listener) {
    ((PlaybackEventListener) listener).onMetadataEvent();
  }
}
