package unnamed;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Stand-in for a crash-report SDK's send callback: completes the report's task with the outcome. */
public final class TaskCallback implements TransportScheduleCallback {
    private final TaskCompletionSource<ReportEntry> source;
    private final ReportEntry entry;

    public TaskCallback(TransportScheduler scheduler, TaskCompletionSource<ReportEntry> source, ReportEntry entry, int kind) {
        this.source = source;
        this.entry = entry;
    }

    @Override
    public void onSchedule(Exception error) {
        if (error != null) {
            source.trySetException(error);
        } else {
            source.trySetResult(entry);
        }
    }
}
