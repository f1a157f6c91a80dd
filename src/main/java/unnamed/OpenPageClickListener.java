package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fm.radio.live.ui.main.SettingsActivity;

/** A click handler shared by several screens; the index says which page it opens. */
public final class OpenPageClickListener implements View.OnClickListener {
    public final int index;
    public final Object host;

    public OpenPageClickListener(int index, Object host) {
        this.index = index;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                // the Mine tab's settings entry
                view.getContext().startActivity(new Intent(view.getContext(), SettingsActivity.class));
                break;
            case 1:
                // the Settings privacy row: the app's store page, which links its privacy policy
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id=" + view.getContext().getPackageName())));
                break;
            default:
        }
    }
}
