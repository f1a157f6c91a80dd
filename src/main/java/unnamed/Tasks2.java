/*
 * Declares the callbacks a task reports to on start, error and completion. It also declares a
 * controller that starts tasks, checks cancellation, schedules by id with a listener and delay,
 * cancels, reports progress, removes by id and can be enabled or disabled.
 */
package unnamed;

public interface Tasks2 {

    interface TaskListener {
        void onStart(Task2 task);
        void onError(Task2 task, Exception exception);
        void onComplete(Task2 task);
    }

    interface TaskController {

        void start(Task2 task);
        boolean isCancelled(Task2 task);
        void schedule(String id, TaskListener listener, long delay);
        void cancel(String id);
        void report(Task2 task, String progress, int actual);
        void remove(String id);

        void setEnabled(boolean enabled);
    }
}
