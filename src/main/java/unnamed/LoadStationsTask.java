/*
 * A Runnable that builds a JSON path from the data directory and a file name, loads stations from
 * it through UIUtil, and passes the result to the callback's receiver.
 */
package unnamed;

import com.fm.radio.live.ui.utils.UIUtil;

import java.io.File;

public final class LoadStationsTask implements Runnable {
    public final StationsCallback callback;
    public final String fileName;

    public LoadStationsTask(StationsCallback callback, String fileName) {
        this.callback = callback;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        String path = AppConstants.DATA_DIR + this.fileName + ".json";
        // When the file does not exist, the receiver is never called, so no result is delivered.
        if (new File(path).exists()) {
            this.callback.receiver.accept(UIUtil.loadStations(path));
        }
    }
}
