package unnamed;

import android.widget.CompoundButton;

import com.fm.radio.live.db.alarm.Alarm;

/**
 * Keeps the adapter's selection in step with one alarm's checkbox. The selected count is refreshed
 * after every change, checked or unchecked.
 */
public final class AlarmCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AlarmListAdapter adapter;
    public final Alarm alarm;

    public AlarmCheckedListener(AlarmListAdapter alarmListAdapter, Alarm alarm2) {
        this.adapter = alarmListAdapter;
        this.alarm = alarm2;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (z) {
            this.adapter.selectedAlarms.add(this.alarm);
        } else {
            this.adapter.selectedAlarms.remove(this.alarm);
        }
        AlarmListAdapter alarmListAdapter = this.adapter;
        alarmListAdapter.context.updateCount(alarmListAdapter.selectedAlarms.size());
    }
}
