/*
 * Two-way lookup between Priority constants and integer codes. A static block fills the
 * enum-to-int map first, then builds the reverse SparseArray from it. Both getters throw instead
 * of returning null for anything not listed.
 */
package unnamed;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;

public final class PriorityMapping {
    public static SparseArray<Priority> priorityByValue;
    public static HashMap<Priority, Integer> valueByPriority;

    static {
        PriorityMapping.valueByPriority = new HashMap<>();
        PriorityMapping.priorityByValue = new SparseArray<>();
        PriorityMapping.valueByPriority.put(Priority.DEFAULT, 0);
        PriorityMapping.valueByPriority.put(Priority.VERY_LOW, 1);
        PriorityMapping.valueByPriority.put(Priority.HIGHEST, 2);
        // HashMap iteration order is not fixed, but SparseArray.append still keeps its keys
        // sorted, so the reverse table comes out the same.
        Iterator<Priority> iterator = PriorityMapping.valueByPriority.keySet().iterator();
        while(iterator.hasNext()) {
            Priority priority = iterator.next();
            PriorityMapping.priorityByValue.append(PriorityMapping.valueByPriority.get(priority).intValue(), priority);
        }
    }

    public static int getValue(Priority priority) {
        Integer value = PriorityMapping.valueByPriority.get(priority);
        if(value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        // Example: Priority.HIGHEST gives 2, and getPriority(2) gives HIGHEST back.
        return (int)value;
    }

    public static Priority getPriority(int value) {
        Priority priority = PriorityMapping.priorityByValue.get(value);
        if(priority == null) {
            throw new IllegalArgumentException(Strings.concat("Unknown Priority for value ", value));
        }
        return priority;
    }
}
