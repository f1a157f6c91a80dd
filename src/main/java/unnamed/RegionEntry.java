package unnamed;

/** One region of a country: its name, its number of stations and the tag of its list. */
public final class RegionEntry {
    public final String state;
    public final int count;
    public final String tag;

    public RegionEntry(String state, int count, String tag) {
        this.state = state;
        this.count = count;
        this.tag = tag;
    }
}
