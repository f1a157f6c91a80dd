package unnamed;

import androidx.work.WorkerParameters;

/**
 * Starts the given work spec with its runtime extras on whichever thread runs this.
 */
public final class WorkerStarter implements Runnable {
    public WorkerParameters.RuntimeExtras extras;
    public WorkRuntime processor;
    public String workSpecId;

    public WorkerStarter(final WorkRuntime processor, final String workSpecId, final WorkerParameters.RuntimeExtras extras) {
        this.processor = processor;
        this.workSpecId = workSpecId;
        this.extras = extras;
    }

    @Override
    public final void run() {
        this.processor.workProcessor.startWork(this.workSpecId, this.extras);
    }
}
