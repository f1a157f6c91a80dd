/*
 * Runnable that, when run, asks the WorkManager processor to start the work spec with the given id
 * and runtime extras. The three values are kept at construction and read only at run time.
 */
package unnamed;

import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

public final class WorkerStarter implements Runnable {
    public WorkerParameters.RuntimeExtras extras;
    public WorkManagerImpl workManager;
    public String workSpecId;

    public WorkerStarter(final WorkManagerImpl workManager, final String workSpecId, final WorkerParameters.RuntimeExtras extras) {
        this.workManager = workManager;
        this.workSpecId = workSpecId;
        this.extras = extras;
    }

    @Override
    public final void run() {
        this.workManager.getProcessor().startWork(this.workSpecId, this.extras);
    }
}
