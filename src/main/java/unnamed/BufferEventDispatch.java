/*
 * Carries one buffer event's callback info, index and two time values for a listener dispatcher,
 * which hands each listener to accept.
 */
package unnamed;

/** Dispatches buffering events to listeners. */
public final class BufferEventDispatch implements ListenerDispatcher.Event {

  public final PlaybackEventListener.EventInfo callback;

  public final int index;
  public final long timestampUs;
  public final long elapsedTimeUs;

  public BufferEventDispatch(
      PlaybackEventListener.EventInfo callback,
      int index,
      long timestampUs,
      long elapsedTimeUs) {
    this.callback = callback;
    this.index = index;
    this.timestampUs = timestampUs;
    this.elapsedTimeUs = elapsedTimeUs;
  }

  /**
   * Casts every listener, so a listener that is not a PlaybackEventListener throws
   * ClassCastException.
   */
  @Override
  public void accept(Object listener) {
    ((PlaybackEventListener) listener).onBufferEvent();
  }
}
