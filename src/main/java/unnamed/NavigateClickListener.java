package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.fm.radio.live.billing.BillingActivity;
import com.fm.radio.live.ui.main.CustomStationsActivity;

/** A click handler shared by several screens; the index says which screen it opens. */
public final class NavigateClickListener implements View.OnClickListener {
    public final int index;
    public final Object host;

    public NavigateClickListener(int index, Object host) {
        this.index = index;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                // the Mine tab's subscribe entry: the paywall
                BillingActivity.start(view.getContext(), "mine");
                break;
            case 1:
                // the My Stations menu: the user's custom stations
                view.getContext().startActivity(new Intent(view.getContext(), CustomStationsActivity.class));
                break;
            case 2:
                // the Settings permission guide: the app's page in the system settings
                view.getContext().startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + view.getContext().getPackageName())));
                break;
            default:
        }
    }
}
