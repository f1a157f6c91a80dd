package unnamed;

import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

/**
 * Starts the given work spec with its runtime extras on whichever thread runs this.
 */
public final class WorkerStarter implements Runnable {
    public WorkerParameters.RuntimeExtras extras;
    public WorkManagerImpl processor;
    public String workSpecId;

    public WorkerStarter(final WorkManagerImpl processor, final String workSpecId, final WorkerParameters.RuntimeExtras extras) {
        this.processor = processor;
        this.workSpecId = workSpecId;
        this.extras = extras;
    }

    @Override
    public final void run() {
        this.processor.getProcessor().startWork(this.workSpecId, this.extras);
    }
}
