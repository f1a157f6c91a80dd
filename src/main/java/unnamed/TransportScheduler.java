/*
 * Sends report entries through a data transport at highest priority and paces retries with a
 * leaky-bucket level. The single-thread executor has a bounded queue of maxCapacity slots. While
 * that queue is full, the level rises one step per elapsed interval; otherwise it drains.
 * RetryTask sends one entry, resets the shared failure counter, then sleeps for a delay that grows
 * exponentially with the level. TaskCallback reports the outcome to the TaskCompletionSource.
 */
package unnamed;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TransportScheduler {
    public final ThreadPoolExecutor executor;
    public final double maxCapacity;
    public final ArrayBlockingQueue queue;
    public final double leakRate;
    public final long intervalMillis;
    public final Transport<Report> transport;
    public final RetryState clock;
    public int level;
    public long levelTimestamp;
    /**
     * maxCapacity truncated, so 4.7 gives a queue of 4 slots.
     */
    public final int capacity;

    public TransportScheduler(final Transport<Report> transport, final RateSettings settings, final RetryState clock) {
        this.maxCapacity = settings.maxCapacity;
        this.leakRate = settings.leakRate;
        this.intervalMillis = settings.intervalSeconds * 1000L;
        this.transport = transport;
        this.clock = clock;
        this.capacity = (int) this.maxCapacity;
        this.queue = new ArrayBlockingQueue(this.capacity);
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, this.queue);
        this.level = 0;
        this.levelTimestamp = 0L;
    }

    /**
     * Counts whole intervals since levelTimestamp. For example, with a 60000 ms interval, level 3
     * and 130000 ms elapsed, n is 2. If the queue is full, the level becomes 5 (capped at 100);
     * otherwise it becomes 1 (floored at 0). The timestamp moves only when the level changes, so
     * partial intervals add up while it holds steady. The first call sets the timestamp to now, so
     * n starts at 0.
     */
    public final int updateLevel() {
        if (this.levelTimestamp == 0L) {
            this.levelTimestamp = System.currentTimeMillis();
        }
        // Long division, so an interval of 0 seconds throws ArithmeticException here.
        int n = (int) ((System.currentTimeMillis() - this.levelTimestamp) / this.intervalMillis);
        if (this.queue.size() == this.capacity) {
            n += this.level;
            if (n > 100) {
                n = 100;
            }
        } else {
            n = this.level - n;
            if (n < 0) {
                n = 0;
            }
        }
        if (this.level != n) {
            this.level = n;
            this.levelTimestamp = System.currentTimeMillis();
        }
        return n;
    }

    /**
     * Builds the transport event by hand. It encodes the report as UTF-8 JSON with the transport's
     * encoding and stamps it from the sink's event and uptime clocks. It then schedules it under
     * the transport context raised to HIGHEST priority, with TaskCallback completing the source.
     * All null checks run before scheduling and throw NullPointerException with the given
     * messages.
     */
    public final void sendEvent(final ReportEntry entry, final TaskCompletionSource<ReportEntry> taskCompletionSource)
    {
        entry.getSessionId();
        final Report payload = entry.getReport();
        final Priority priority = Priority.HIGHEST;
        Objects.requireNonNull(payload, "Null payload");
        Objects.requireNonNull(priority, "Null priority");
        final TaskCallback callback = new TaskCallback(this, taskCompletionSource, entry, 6);
        final TransportImpl transportImpl = (TransportImpl) this.transport;
        final EventSink sink = transportImpl.runtime;
        final TransportContext context = transportImpl.context;
        Objects.requireNonNull(context, "Null transportContext");
        final String transportName = transportImpl.name;
        Objects.requireNonNull(transportName, "Null transportName");
        Objects.requireNonNull(transportImpl.transformer, "Null transformer");
        final Encoding encoding = transportImpl.encoding;
        Objects.requireNonNull(encoding, "Null encoding");
        final EventSinkImpl sinkImpl = (EventSinkImpl) sink;
        final Scheduler scheduler = sinkImpl.scheduler;
        final TransportContext prioritized = context.withPriority(priority);
        final EventInternal.Builder builder = EventInternal.builder();
        builder.setEventMillis(sinkImpl.eventClock.getTime());
        builder.setUptimeMillis(sinkImpl.uptimeClock.getTime());
        builder.setTransportName(transportName);
        final EncodedPayload encodedPayload = new EncodedPayload(encoding, ReportJson.ENCODER.encode(payload).getBytes(Charset.forName("UTF-8")));
        builder.setEncodedPayload(encodedPayload);
        builder.setCode(null);
        scheduler.schedule(prioritized, builder.build(), callback);
    }

    public final class RetryTask implements Runnable {
        public final ReportEntry event;
        public final TaskCompletionSource<ReportEntry> source;

        RetryTask(final ReportEntry entry, final TaskCompletionSource<ReportEntry> taskCompletionSource) {
            this.event = entry;
            this.source = taskCompletionSource;
        }

        @Override
        public final void run() {
            TransportScheduler.this.sendEvent(this.event, this.source);
            // The failure counter is reset once sendEvent has handed the event to the scheduler,
            // not when delivery finishes.
            TransportScheduler.this.clock.failures.set(0);
            final TransportScheduler scheduler = TransportScheduler.this;
            // Base delay in ms is one minute divided by capacity. With maxCapacity 10, leakRate 2
            // and level 3, that is 6000 × 8 = 48000 ms.
            final double n = 60000.0 / scheduler.maxCapacity;
            // Back off exponentially with the fill level, capped at one hour
            final double min = Math.min(3600000.0, Math.pow(scheduler.leakRate, scheduler.updateLevel()) * n);
            Locale locale = Locale.US;
            String.format(locale, "%.2f", min / 1000.0);
            this.event.getSessionId();
            try {
                // Blocks the thread running this task for the whole delay. An interrupt ends the
                // sleep early and is otherwise ignored.
                Thread.sleep((long) min);
            } catch (final InterruptedException value) {
            }
        }
    }
}
