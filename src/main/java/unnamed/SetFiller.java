package unnamed;

import java.util.HashSet;

/** Adds two of the app's hidden strings to a set. */
public final class SetFiller {
    private SetFiller() {
    }

    public static void addPair(long firstKey, HashSet<String> set, long secondKey) {
        set.add(StringTable.get(firstKey));
        set.add(StringTable.get(secondKey));
    }
}
