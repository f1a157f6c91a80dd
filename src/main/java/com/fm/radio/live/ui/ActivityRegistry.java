package com.fm.radio.live.ui;

import java.util.ArrayList;
import java.util.Collection;

/** Keeps the local class names of the activities that are alive. */
public final class ActivityRegistry {
    public static final ActivityRegistry instance = new ActivityRegistry();
    public static Collection<String> activityNames;

    private ActivityRegistry() {
    }

    /** Creates the name list on first use. */
    public void ensureLoaded() {
        if (activityNames == null) {
            activityNames = new ArrayList<>();
        }
    }
}
