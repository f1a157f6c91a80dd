package unnamed;

/** Stand-in for a crash-report SDK's upload rate settings. */
public class RateSettings {
    public double maxCapacity;
    public double leakRate;
    public long intervalSeconds;
}
