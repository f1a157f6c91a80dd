/*
 * Holds one view per settings row, so the settings screen can wire each row. Rows are plain
 * clickable Views; the values they show are TextViews or switches. The update record dialog of
 * ActionClickListener (index 3) reads versionText as its message.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.switchmaterial.SwitchMaterial;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of activity_settings: one row per setting.
 */
public class ActivitySettingsBinding extends PlainBinding {
    public final View titleBar;
    public final Toolbar toolbar;
    /**
     * Both switches are SwitchMaterial, so their checked state can be set and heard directly.
     */
    public final SwitchMaterial autoPlaySwitch;
    public final View languageItem;
    /**
     * The text beside the language row that shows the current choice.
     */
    public final TextView languageValue;
    public final View notificationItem;
    public final View notificationPermissionItem;
    public final SwitchMaterial notificationPermissionSwitch;
    public final View permissionGuideItem;
    public final View recommendItem;
    public final View rateItem;
    public final View feedbackItem;
    public final View updateRecordItem;
    public final View privacyItem;
    /**
     * Besides showing the build's version here, its text is copied into the update record dialog
     * when that row is tapped.
     */
    public final TextView versionText;

    /**
     * Each view is found once here; an id missing from the layout leaves its field null.
     */
    public ActivitySettingsBinding(View root) {
        super(null, root, 0);
        titleBar = root.findViewById(R.id.titleBar);
        toolbar = root.findViewById(R.id.toolbar);
        autoPlaySwitch = root.findViewById(R.id.autoPlaySwitch);
        languageItem = root.findViewById(R.id.languageItem);
        languageValue = root.findViewById(R.id.languageValue);
        notificationItem = root.findViewById(R.id.notificationItem);
        notificationPermissionItem = root.findViewById(R.id.notificationPermissionItem);
        notificationPermissionSwitch = root.findViewById(R.id.notificationPermissionSwitch);
        permissionGuideItem = root.findViewById(R.id.permissionGuideItem);
        recommendItem = root.findViewById(R.id.recommendItem);
        rateItem = root.findViewById(R.id.rateItem);
        feedbackItem = root.findViewById(R.id.feedbackItem);
        updateRecordItem = root.findViewById(R.id.updateRecordItem);
        privacyItem = root.findViewById(R.id.privacyItem);
        versionText = root.findViewById(R.id.versionText);
    }
}
