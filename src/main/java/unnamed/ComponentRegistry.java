/*
 * Keeps a public untyped list and defines TypeEntry, which pairs a Class with a Glide Encoder for
 * values of that same type.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;

public final class ComponentRegistry {

    /**
     * The list is raw, so element types are not checked when adding or reading.
     */
    public final ArrayList entries = new ArrayList<>();

    public static final class TypeEntry<T> {
        public final Encoder<T> encoder;
        public final Class<T> type;

        public TypeEntry(Class<T> cls, Encoder<T> encoder) {
            this.type = cls;
            this.encoder = encoder;
        }
    }

}
