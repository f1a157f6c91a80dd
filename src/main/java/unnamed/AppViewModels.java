package unnamed;

/** The view models that outlive the screens. */
public final class AppViewModels {
    public static final AppViewModels INSTANCE = new AppViewModels();
    public final StationsViewModel stationsViewModel = new StationsViewModel();
}
