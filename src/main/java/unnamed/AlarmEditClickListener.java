package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fm.radio.live.db.alarm.Alarm;
import com.fm.radio.live.ui.alarm.AlarmEditorActivity;

/**
 * Opens the editor for one alarm, passed as the "Alarm" extra, using the adapter's context to
 * start the activity.
 */
public final class AlarmEditClickListener implements View.OnClickListener {
    public final AlarmListAdapter adapter;
    public final Alarm alarm;

    public AlarmEditClickListener(AlarmListAdapter alarmListAdapter, Alarm alarm2) {
        this.adapter = alarmListAdapter;
        this.alarm = alarm2;
    }

    @Override
    public void onClick(View view) {
        Context context = this.adapter.context;
        Alarm alarm2 = this.alarm;
        Intent intent = new Intent(context, AlarmEditorActivity.class);
        intent.putExtra("Alarm", alarm2);
        context.startActivity(intent);
    }
}
