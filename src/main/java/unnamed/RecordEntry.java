package unnamed;

/** One saved recording: a row of record_table. */
public class RecordEntry {
    /** Assigned by the database on insert. */
    public long id;
    /** Length in milliseconds. */
    public long duration;
    /** File size in bytes. */
    public long size;
    public String format;
    public String name;
    public String path;
    public String uri;
    public String favicon;
    public String stationName;
}
