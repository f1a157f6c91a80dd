package unnamed;

/** Loads the bundled stations tagged with a genre into the repository. */
public final class LoadGenresTask implements Runnable {
    public final GenresRepository repository;
    public final String genre;

    /** The bundled lists come whole, so page is not used. */
    public LoadGenresTask(GenresRepository repository, int page, String genre) {
        this.repository = repository;
        this.genre = genre;
    }

    @Override
    public void run() {
        repository.genres.postValue(StationLoader.find("bytagexact", genre));
    }
}
