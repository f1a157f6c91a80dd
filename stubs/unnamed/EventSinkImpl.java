package unnamed;

import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.time.Clock;

/** Stand-in for the datatransport runtime's private state: its two clocks and its scheduler. */
public class EventSinkImpl implements EventSink {
    public Clock eventClock;
    public Clock uptimeClock;
    public Scheduler scheduler;
}
