package unnamed;

/** Saves one recording to the repository; run on the disk executor. */
public final class InsertRecordTask implements Runnable {
    public final RecordRepository repository;
    public final RecordEntry entry;

    public InsertRecordTask(RecordRepository repository, RecordEntry entry) {
        this.repository = repository;
        this.entry = entry;
    }

    @Override
    public final void run() {
        repository.insert(entry);
    }
}
