package unnamed;

/** Stand-in for a crash-report SDK's report with the session it belongs to. */
public abstract class ReportEntry {
    public abstract Report getReport();

    public abstract String getSessionId();
}
