package unnamed;

import android.widget.Toast;

import com.fm.radio.live.FmApp;

import fmradio.radiostation.livefm.musicradio.R;

/** Tells the user that the station was reported. */
public final class ReportMessage {

    private ReportMessage() {
    }

    public static void show() {
        Toast.makeText(FmApp.instance, R.string.report_done, Toast.LENGTH_SHORT).show();
    }
}
