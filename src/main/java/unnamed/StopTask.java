package unnamed;

import com.fm.radio.live.player.RadioPlayService;

/**
 * Run on the service's main handler: 0 stops the service once nothing plays (the stream ended),
 * 1 gives a failed stream up (playback no longer wanted, the service leaves the foreground) and
 * reports play_error, 2 resumes playback when audio focus returns.
 */
public final class StopTask implements Runnable {
    public final RadioPlayService service;
    public final int action;

    public StopTask(RadioPlayService service, int action) {
        this.service = service;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 0) {
            service.stopSelfIfIdle();
        } else if (action == 1) {
            service.stopPlayback(false);
            service.player.playWhenReady(false);
            service.notificationManager.update();
            service.notifyStateChange("fmradio.radiostation.livefm.musicradio.play_error");
        } else {
            service.play();
        }
    }
}
