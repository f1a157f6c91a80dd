package unnamed;

import androidx.lifecycle.LiveData;

import com.fm.radio.live.FmApp;
import com.fm.radio.live.db.FmDB;
import com.fm.radio.live.db.alarm.Alarm;
import com.fm.radio.live.ui.alarm.AlarmReceiver;

import java.util.List;

/**
 * The user's alarms in FmDB, kept in step with AlarmManager: a saved alarm is scheduled while it
 * is on and cancelled when it is off or deleted. Writes are to run on AppExecutors' diskIO.
 */
public final class AlarmRepository {
    public static final AlarmRepository instance = new AlarmRepository();
    public final AlarmDao dao = FmDB.getInstance(FmApp.instance).alarmDao();

    public LiveData<List<Alarm>> getAllAlarms() {
        return dao.getAllAlarms();
    }

    public LiveData<Alarm> getAlarmById(long id) {
        return dao.getAlarmById(id);
    }

    /** Saves the alarm (its id set by the caller) and schedules or cancels it. */
    public void insert(Alarm alarm) {
        dao.insert(alarm);
        if (alarm.isEnabled()) {
            AlarmReceiver.schedule(FmApp.instance, alarm, System.currentTimeMillis());
        } else {
            AlarmReceiver.cancel(FmApp.instance, alarm);
        }
    }

    public void delete(Alarm... alarms) {
        dao.delete(alarms);
        for (Alarm alarm : alarms) {
            AlarmReceiver.cancel(FmApp.instance, alarm);
        }
    }
}
