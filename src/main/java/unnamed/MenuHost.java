package unnamed;

/** A station list that opens the station ⋮ menu (StationMenuClickListener) on its rows. */
public interface MenuHost {
}
