package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

/** A click handler that opens a system settings page for the app; the index says which page. */
public final class ShortcutClickListener implements View.OnClickListener {
    public final int index;
    public final Object host;

    public ShortcutClickListener(int index, Object host) {
        this.index = index;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        switch (index) {
            case 0:
                // the Mine tab's battery entry: ask to be exempt from battery optimisation
                context.startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                        Uri.parse("package:" + context.getPackageName())));
                break;
            case 1:
                // the Settings notification row: the app's notification settings
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
                } else {
                    context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + context.getPackageName())));
                }
                break;
            default:
        }
    }
}
