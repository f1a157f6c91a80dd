/*
 * Orders Country objects by the mode given at construction: by name ignoring case, or by station
 * count from largest down.
 */
package unnamed;

import com.fm.radio.live.network.enity.Country;

import java.util.Comparator;

public final class CountryComparator implements Comparator {

    public final Integer sortOrder;

    public CountryComparator(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public final int compare(Object o1, Object o2) {

        // Both arguments must be Country, and sortOrder must be non-null because intValue is
        // called on it.
        Country a = (Country) o1;
        Country b = (Country) o2;

        // 1: name ascending, 2: name descending, 3: station count descending.
        if (sortOrder.intValue() == 1) {
            // For example, "alpha" sorts before "Beta" because case is ignored.
            return a.getName().compareToIgnoreCase(b.getName());

        } else if (sortOrder.intValue() == 2) {
            return b.getName().compareToIgnoreCase(a.getName());

        } else if (sortOrder.intValue() == 3) {
            return b.getStationcount() - a.getStationcount();
        } else {
            // Any other mode treats every pair as equal.
            return 0;
        }

    }

}
