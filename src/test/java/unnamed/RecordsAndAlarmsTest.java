/*
 * Inserts two alarms that share id 7 on the disk IO executor, then waits on the alarm's LiveData.
 * The test passes only when the row reads the second label, which means the second insert replaced
 * the first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.fm.radio.live.FmApp;
import com.fm.radio.live.db.FmDB;
import com.fm.radio.live.db.alarm.Alarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordsAndAlarmsTest {
    @Test
    public void alarmWithTheSameIdReplacesTheRow() throws Exception {
        AlarmDao dao = FmDB.getInstance(FmApp.instance).alarmDao();
        Alarm first = new Alarm();
        first.setId(7);
        first.setLabel("first");
        Alarm second = new Alarm();
        second.setId(7);
        second.setLabel("second");
        // Both inserts run in one task, so the second always runs after the first.
        AppExecutors.getInstance().diskIO.execute(() -> {
            dao.insert(first);
            dao.insert(second);
        });

        // The inserts run off the test thread, so the test waits on the LiveData instead of
        // reading the row at once.
        Alarm stored = LiveDataWait.until(dao.getAlarmById(7), alarm -> "second".equals(alarm.getLabel()));
        assertEquals(7, stored.getId());
    }
}
