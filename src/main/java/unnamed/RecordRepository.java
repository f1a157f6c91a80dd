package unnamed;

import androidx.lifecycle.LiveData;

import com.fm.radio.live.FmApp;
import com.fm.radio.live.db.FmDB;

import java.util.List;

/** The user's recordings, kept in FmDB. Writes are to run on AppExecutors' diskIO. */
public final class RecordRepository {
    public static final RecordRepository INSTANCE = new RecordRepository();
    public final RecordDao dao = FmDB.getInstance(FmApp.instance).recordDao();

    public void insert(RecordEntry entry) {
        dao.insert(entry);
    }

    public void delete(RecordEntry... entries) {
        dao.delete(entries);
    }

    public LiveData<List<RecordEntry>> getRecords() {
        return dao.getRecords();
    }
}
