/*
 * Mutable bookkeeping for matching views to transition names. It keeps maps in both directions,
 * sets of views and names, and a name-to-name mapping, with no logic of its own.
 */
package unnamed;

import android.view.View;

import androidx.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class TransitionNames {

    public boolean active;
    public final HashMap<View, String> viewToName = new HashMap<>();
    public final HashMap<View, ViewInfo> viewInfos = new HashMap<>();
    public final HashMap<String, View> nameToView = new HashMap<>();
    public final HashSet<View> viewSet = new HashSet<>();
    public final HashSet<String> sharedNameSet = new HashSet<>();
    public final HashSet<String> secondaryNameSet = new HashSet<>();
    public final HashMap<String, String> nameMapping = new HashMap<>();

    /**
     * Pairs a transition target with the names assigned to one view.
     */
    public static final class ViewInfo {
        public Transition target;
        public ArrayList<String> names;
    }

}
