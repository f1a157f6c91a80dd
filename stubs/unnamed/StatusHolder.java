package unnamed;

/** Stand-in for a library's internal status holder and the listener it reports to. */
public class StatusHolder {
    public final Object lock = new Object();
    public int status;

    public interface StatusListener {
        void onStatus(int status);
    }
}
