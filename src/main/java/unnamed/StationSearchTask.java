package unnamed;

/** Finds the bundled stations of a country for a search screen. */
public final class StationSearchTask implements Runnable {
    public final SearchViewModel viewModel;
    public final String countryCode;

    /** The bundled lists come whole, so page and append are not used. */
    public StationSearchTask(SearchViewModel viewModel, String countryCode, int page, boolean append) {
        this.viewModel = viewModel;
        this.countryCode = countryCode;
    }

    @Override
    public void run() {
        viewModel.searchResults.postValue(StationLoader.find("bycountrycodeexact", countryCode));
    }
}
