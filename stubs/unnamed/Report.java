package unnamed;

/** Stand-in for a crash-report SDK's report (only encoded and passed along). */
public class Report {
}
