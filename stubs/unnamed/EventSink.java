package unnamed;

/** Stand-in for the datatransport runtime's internal event sink (package-private in the library). */
public interface EventSink {
}
