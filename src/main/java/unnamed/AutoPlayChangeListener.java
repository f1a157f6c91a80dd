package unnamed;

import android.widget.CompoundButton;

import com.tencent.mmkv.MMKV;

/** The Settings auto-play switch: keeps its state under the key auto_play. */
public final class AutoPlayChangeListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        MMKV.defaultMMKV().encode("auto_play", isChecked);
    }
}
