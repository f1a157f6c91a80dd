/*
 * Carries one position event's callback info, index and two time values for a listener dispatcher.
 */
package unnamed;

/** Dispatches position events to listeners. */
public final class PositionEventDispatch implements ListenerDispatcher.Event {

  public final PlaybackEventListener.EventInfo callback;

  public final int index;
  public final long timestampUs;
  public final long elapsedTimeUs;

  public PositionEventDispatch(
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
   * Each listener is cast to PlaybackEventListener, so any other type throws ClassCastException
   * before onPositionEvent runs.
   */
  @Override
  public void accept(Object listener) {
    ((PlaybackEventListener) listener).onPositionEvent();
  }
}
