/*
 * Keeps one alarm row's checkbox in step with the adapter's selected alarms, and after each change
 * sends the new count to the context.
 */
package unnamed;

import android.widget.CompoundButton;

import com.fm.radio.live.db.alarm.Alarm;

public final class AlarmCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AlarmListAdapter adapter;
    public final Alarm alarm;

    public AlarmCheckedListener(AlarmListAdapter adapter, Alarm alarm) {
        this.adapter = adapter;
        this.alarm = alarm;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.adapter.selectedAlarms.add(this.alarm);
        } else {
            this.adapter.selectedAlarms.remove(this.alarm);
        }
        this.adapter.context.updateCount(this.adapter.selectedAlarms.size());
    }
}
