package unnamed;

/** Downloads an .m3u playlist: every line that is no comment names a stream URL. */
public final class M3uParseTask extends PlsParseTask {

    public M3uParseTask(String url, M3uParseCallback callback) {
        super(url, callback);
    }

    @Override
    public String parseLine(String line) {
        return line.startsWith("#") ? null : line;
    }
}
