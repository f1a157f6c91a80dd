package unnamed;

import static org.junit.Assert.assertEquals;

import com.fm.radio.live.FmApp;
import com.fm.radio.live.db.FmDB;
import com.fm.radio.live.db.alarm.Alarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordsAndAlarmsTest {
    @Test
    public void recordingIsSavedWithAnId() throws Exception {
        RecordEntry entry = new RecordEntry();
        entry.name = "rec.mp3";
        entry.duration = 3000;
        entry.size = 48000;
        AppExecutors.getInstance().diskIO.execute(new InsertRecordTask(RecordRepository.INSTANCE, entry));

        List<RecordEntry> records = LiveDataWait.until(RecordRepository.INSTANCE.getRecords(),
                list -> list.stream().anyMatch(r -> "rec.mp3".equals(r.name)));
        RecordEntry saved = records.stream().filter(r -> "rec.mp3".equals(r.name)).findFirst().get();
        assertEquals(48000, saved.size);
        assertEquals(3000, saved.duration);
        assertEquals(true, saved.id > 0);
    }

    @Test
    public void alarmWithTheSameIdReplacesTheRow() throws Exception {
        AlarmDao dao = FmDB.getInstance(FmApp.instance).alarmDao();
        Alarm first = new Alarm();
        first.setId(7);
        first.setLabel("first");
        Alarm second = new Alarm();
        second.setId(7);
        second.setLabel("second");
        AppExecutors.getInstance().diskIO.execute(() -> {
            dao.insert(first);
            dao.insert(second);
        });

        Alarm stored = LiveDataWait.until(dao.getAlarmById(7), alarm -> "second".equals(alarm.getLabel()));
        assertEquals(7, stored.getId());
    }
}
