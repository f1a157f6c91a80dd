package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads a .pls playlist and hands its FileN= stream URLs to the callback on the main thread
 * (the player is driven from there); null when the playlist cannot be read.
 */
public class PlsParseTask implements Runnable {
    public final String url;
    public final PlsParseCallback callback;

    public PlsParseTask(String url, PlsParseCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    /** The stream URL one trimmed playlist line names, or null. */
    public String parseLine(String line) {
        return line.startsWith("File") && line.contains("=") ? line.substring(line.indexOf('=') + 1).trim() : null;
    }

    @Override
    public final void run() {
        List<String> urls = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream()))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String streamUrl = parseLine(line.trim());
                if (streamUrl != null && !streamUrl.isEmpty()) {
                    urls.add(streamUrl);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            urls = null;
        }
        final List<String> result = urls;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
