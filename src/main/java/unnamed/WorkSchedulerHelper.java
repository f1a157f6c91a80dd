/*
 * Selects WorkSpecs from the WorkManager database and hands them to schedulers. In one transaction
 * it fetches work eligible for scheduling, marks each spec scheduled with the current time, and
 * reads a second list from the DAO. The transaction ends before any scheduler is called.
 * Schedulers that report limited slots receive the eligible list, and the others receive the
 * second list.
 */
package unnamed;

import android.os.Build;

import androidx.work.Configuration;
import androidx.work.impl.WorkDatabase;

import java.util.List;

public final class WorkSchedulerHelper {
    public static final String TAG = LogHelper.tagOf("Schedulers");

    public static void scheduleWork(Configuration configuration, WorkDatabase workDatabase, List<Scheduler> list) {

        // A null or empty scheduler list means nothing is read or marked.
        if (list != null && list.size() != 0) {
            WorkSpecDao workSpecDao = workDatabase.workSpecDao();
            workDatabase.beginTransaction();
            List<WorkSpec> runnableWork;
            List<WorkSpec> work;
            try {
                // On API 23 the configured limit Ԯ is halved with integer division, e.g. 20
                // becomes 10 and 5 becomes 2.
                if (Build.VERSION.SDK_INT == 23) {
                    runnableWork = workSpecDao.getEligibleWorkForScheduling(configuration.Ԯ / 2);
                } else {
                    runnableWork = workSpecDao.getEligibleWorkForScheduling(configuration.Ԯ);
                }

                // This list is read inside the same transaction and later goes only to schedulers
                // without limited slots.
                work = workSpecDao.Ԩ();
                int size = runnableWork.size();
                if (size > 0) {
                    // One timestamp is taken for the whole batch, so every marked spec records the
                    // same scheduled time.
                    long time = System.currentTimeMillis();
                    for (WorkSpec workSpec : runnableWork) {
                        workSpecDao.markWorkSpecScheduled(workSpec.id, time);
                    }
                }
                // Without this call, endTransaction in the finally block would roll back the
                // marks.
                workDatabase.setTransactionSuccessful();
            } finally {
                workDatabase.endTransaction();
            }

            if (runnableWork.size() > 0) {
                // The array is built once and shared by every limited-slot scheduler.
                WorkSpec[] workSpecArr = runnableWork.toArray(new WorkSpec[runnableWork.size()]);
                for (Scheduler scheduler : list) {
                    if (scheduler.hasLimitedSchedulingSlots()) {
                        scheduler.schedule(workSpecArr);
                    }

                }
            }

            // Each scheduler gets exactly one of the two lists, depending on
            // hasLimitedSchedulingSlots.
            if (work.size() > 0) {

                WorkSpec[] workSpecs = work.toArray(new WorkSpec[work.size()]);
                for (Scheduler scheduler : list) {
                    if (!scheduler.hasLimitedSchedulingSlots()) {
                        scheduler.schedule(workSpecs);
                    }
                }
            }

        }
    }
}
