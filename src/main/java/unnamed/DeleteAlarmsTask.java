package unnamed;

import com.fm.radio.live.db.alarm.Alarm;

/** Deletes the selected alarms and cancels them; run on the disk executor. */
public final class DeleteAlarmsTask implements Runnable {
    public final AlarmRepository repository;
    public final Alarm[] alarms;

    public DeleteAlarmsTask(AlarmRepository repository, Alarm[] alarms) {
        this.repository = repository;
        this.alarms = alarms;
    }

    @Override
    public final void run() {
        repository.delete(alarms);
    }
}
