package unnamed;

import com.fm.radio.live.db.alarm.Alarm;

/** Saves one alarm and schedules or cancels it; run on the disk executor. */
public final class InsertAlarmTask implements Runnable {
    public final AlarmRepository repository;
    public final Alarm alarm;

    public InsertAlarmTask(AlarmRepository repository, Alarm alarm) {
        this.repository = repository;
        this.alarm = alarm;
    }

    @Override
    public final void run() {
        repository.insert(alarm);
    }
}
