package unnamed;

/** Stand-in for a library's internal countdown task: runs once its remaining count reaches zero. */
public abstract class PendingTask {
    public final Object lock = new Object();
    public boolean done;
    public long remaining;

    public abstract void fail(Exception error);

    public abstract void finish();
}
