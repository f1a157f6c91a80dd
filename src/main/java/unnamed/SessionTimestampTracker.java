/*
 * Listener that tags timed log events with a session id. An event with a date gets the id of the
 * session history entry found at that time. An event without a date gets the current sessionId
 * field, and while started is false it also resets startElapsedMillis. Session start and end
 * events are skipped.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Date;
import java.util.UUID;

public final class SessionTimestampTracker extends EventListener {
    public final SessionStore idProvider;
    public Long firstTimestamp;
    public boolean started = false;
    public long startElapsedMillis;
    public UUID sessionId;
    public Long endTimestamp;

    public SessionTimestampTracker(final SessionStore idProvider) {
        this.idProvider = idProvider;
    }

    @Override
    public final void onEvent(final LogEvent event) {
        if (event instanceof SessionStartEvent) {
            return;
        }
        if (event instanceof SessionEndEvent) {
            return;
        }
        // Any other event type is cast to TimedEvent, so an event of another type throws
        // ClassCastException here.
        final TimedEvent timedEvent = (TimedEvent) event;
        final Date date = timedEvent.date;
        if (date != null) {
            final SessionHistory.Entry entry = SessionHistory.getInstance().findAt(date.getTime());
            // If no history entry is found at that time, the event keeps whatever session id it
            // had.
            if (entry != null) {
                final UUID entrySessionId = entry.sessionId;
                ((TimedEvent) event).sessionId = entrySessionId;
            }
        } else {
            // sessionId may still be null here, and that null is copied into the event.
            final UUID currentSessionId = sessionId;
            ((TimedEvent) event).sessionId = currentSessionId;
            final boolean b = started;
            if (!b) {
                startElapsedMillis = SystemClock.elapsedRealtime();
            }
        }
    }
}
