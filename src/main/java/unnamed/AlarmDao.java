package unnamed;

import androidx.lifecycle.LiveData;

import com.fm.radio.live.db.alarm.Alarm;

import java.util.List;

/** Reads and writes alarm_table; AlarmDaoImpl is the implementation. */
public abstract class AlarmDao {
    public abstract void delete(Alarm... alarms);

    /** Inserts the alarm or replaces the row with its id; the caller assigns the id. */
    public abstract long insert(Alarm alarm);

    /** All alarms, the highest id first. */
    public abstract LiveData<List<Alarm>> getAllAlarms();

    public abstract LiveData<Alarm> getAlarmById(long id);
}
