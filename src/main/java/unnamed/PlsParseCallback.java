package unnamed;

import java.util.List;

/** Gets the stream URLs a playlist names, or null when it could not be read. */
public interface PlsParseCallback {
    void onResult(List<String> urls);
}
