/*
 * Extends the base builder's JSON with two flag entries, and the constructor used picks which pair
 * of keys is written. The no-arg constructor writes background-enabled and version-code keys with
 * fixed defaults. The two-arg constructor writes notification keys from its arguments.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigJsonBuilder extends BaseConfigBuilder {

    public final boolean backgroundEnabled;
    public final String versionCode;
    /**
     * Set to 0 by the no-arg constructor and 1 by the two-arg one; toJson switches on this value.
     */
    public final int mode;

    public ConfigJsonBuilder(String key, boolean enabled) {
        mode = 1;
        this.versionCode = key;
        this.backgroundEnabled = enabled;
    }

    /**
     * Defaults are background enabled and the fixed version string "14000000".
     */
    public ConfigJsonBuilder() {
        mode = 0;
        backgroundEnabled = true;
        versionCode = "14000000";
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        switch (mode) {
            case 0:
                JSONObject ret = super.toJson();
                ret.put("fl.background.enabled", this.backgroundEnabled);
                ret.put("fl.sdk.version.code", this.versionCode);
                return ret;
            default:
                ret = super.toJson();
                // In mode 1 the versionCode field holds the notification key: a null or empty key
                // is left out, but the enabled flag is still written.
                if (!TextUtils.isEmpty(this.versionCode)) {
                    ret.put("fl.notification.key", this.versionCode);
                }

                ret.put("fl.notification.enabled", this.backgroundEnabled);
                return ret;
        }
    }
}
