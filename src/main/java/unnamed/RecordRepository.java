package unnamed;

import com.fm.radio.live.FmApp;
import com.fm.radio.live.db.FmDB;

/** The user's recordings, kept in FmDB. Writes are to run on AppExecutors' diskIO. */
public final class RecordRepository {
    public static final RecordRepository INSTANCE = new RecordRepository();
    public final RecordDao dao = FmDB.getInstance(FmApp.instance).recordDao();

    public void insert(RecordEntry entry) {
        dao.insert(entry);
    }
}
