package unnamed;

import com.fm.radio.live.ad.AdConfig;

import java.util.HashMap;
import java.util.Map;

/** Per placement: its native ad config (none yet means defaults), when its ad loaded and was last seen. */
public final class AdConfigManager {
    private static AdConfigManager instance;

    public final Map<String, AdConfig> adConfigs = new HashMap<>();
    public final Map<String, Long> loadTimes = new HashMap<>();
    public final Map<String, Long> impressionTimes = new HashMap<>();

    public static synchronized AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }
}
