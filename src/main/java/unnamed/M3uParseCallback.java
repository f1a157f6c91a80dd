package unnamed;

/** Gets the stream URLs an .m3u playlist names, or null when it could not be read. */
public interface M3uParseCallback extends PlsParseCallback {
}
