package unnamed;

import java.util.ArrayList;

/** What a screen holds until it is destroyed, when it lets go of it all (clear). */
public final class ResourceHolder extends ArrayList<Object> {
    public ResourceHolder(int initialCapacity) {
        super(initialCapacity);
    }
}
