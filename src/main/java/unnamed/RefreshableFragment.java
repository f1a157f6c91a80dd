package unnamed;

/** A page that can show its data again. */
public interface RefreshableFragment {
    void refresh();
}
