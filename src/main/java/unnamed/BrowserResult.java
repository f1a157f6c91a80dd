package unnamed;

import android.support.v4.media.MediaBrowserCompat;

import java.util.List;

/** Gets the media items of a browser folder that is filled later. */
public interface BrowserResult {
    void onResult(List<MediaBrowserCompat.MediaItem> items);
}
