package unnamed;

/** The song title the stream's ICY metadata reports. */
public final class StreamInfo {
    public final String title;

    public StreamInfo(String title) {
        this.title = title;
    }
}
