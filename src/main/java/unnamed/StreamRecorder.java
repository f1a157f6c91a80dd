package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** Records the stream the player reads. */
public final class StreamRecorder {
    private StreamRecorder() {
    }

    /**
     * One recording in progress. Until it is finished it sends record_info (duration in ms, size in
     * bytes, station) every second.
     */
    public static final class Session implements Recorder, Runnable {
        public final Recording recording;
        public final Context context;
        public final Handler handler;
        public boolean finished;

        public Session(Recording recording, Context context, Handler handler) {
            this.recording = recording;
            this.context = context;
            this.handler = handler;
        }

        @Override
        public void run() {
            if (finished) {
                return;
            }
            Intent intent = new Intent("fmradio.radiostation.livefm.musicradio.record_info");
            intent.putExtra("duration", System.currentTimeMillis() - recording.startTime);
            intent.putExtra("size", recording.size);
            intent.putExtra("station", recording.station);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            handler.postDelayed(this, 1000);
        }
    }
}
