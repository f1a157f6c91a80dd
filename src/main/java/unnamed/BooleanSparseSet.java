/*
 * An immutable set of int keys, backed by a SparseBooleanArray in which each present key maps to
 * true. A Builder appends keys and can produce exactly one set. Equality and hashing depend only
 * on the sorted key sequence: they are computed by hand below API 24 and delegated to
 * SparseBooleanArray from API 24 on.
 */
package unnamed;

import android.util.SparseBooleanArray;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

public final class BooleanSparseSet {

    public static final class Builder {

        /**
         * The array is handed to the built set without copying, which is why adding after build is
         * refused.
         */
        public final SparseBooleanArray array;
        public boolean built;

        public Builder() {
            array = new SparseBooleanArray();
        }

        /**
         * append is fastest when keys arrive in ascending order. A duplicate key simply stays
         * present, so the set holds it once.
         */
        public final Builder add(int value) {
            Assertions.checkState(!built);
            array.append(value, true);
            return this;
        }

        public final BooleanSparseSet build() {
            // A second build fails the state check with IllegalStateException, so each builder
            // yields at most one set.
            Assertions.checkState(!built);
            built = true;
            return new BooleanSparseSet(array);
        }
    }

    public final SparseBooleanArray values;

    public BooleanSparseSet(SparseBooleanArray values) {
        this.values = values;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof  BooleanSparseSet)) {
            return false;
        } else {
            BooleanSparseSet that = (BooleanSparseSet) obj;
            // Below API 24 the keys are compared one by one.
            if (Util.SDK_INT < 24) {
                // Every stored value is true and keys are kept sorted, so equal size plus equal
                // keys at each index means equal sets.
                if (size() != that.size()) {
                    return false;
                }
                for (int i = 0; i < size(); i++) {
                    if (getKeyAt(i) != that.getKeyAt(i)) {
                        return false;
                    }
                }
                return true;
            } else {
                return values.equals(that.values);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Below API 24 the hash is built from the keys.
        if (Util.SDK_INT < 24) {
            // For the keys {2, 5}, hashCode starts at the size 2, becomes 31*2+2 = 64, then
            // 31*64+5 = 1989.
            int hashCode = size();
            for (int i = 0; i < size(); i++) {
                hashCode = 31 * hashCode + getKeyAt(i);
            }
            return hashCode;
        } else {
            return values.hashCode();
        }
    }

    /**
     * An index outside 0 to size()-1 throws IndexOutOfBoundsException before the array is read.
     */
    public final int getKeyAt(int index) {
        Assertions.checkIndex(index, 0, size());
        return values.keyAt(index);
    }

    public final int size() {
        return values.size();
    }

}
