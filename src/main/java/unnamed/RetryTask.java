package unnamed;

import com.fm.radio.live.player.RadioPlayService;

/** Run on the service's main handler: 0 prepares the failed stream again, 1 pauses for lost audio focus. */
public final class RetryTask implements Runnable {
    public final RadioPlayService service;
    public final int action;

    public RetryTask(RadioPlayService service, int action) {
        this.service = service;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 0) {
            service.player.retry();
        } else {
            service.pause();
        }
    }
}
