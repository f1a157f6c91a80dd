/*
 * On click, opens AlarmEditorActivity for one alarm row, passing the alarm under the "Alarm" extra
 * and starting it from the adapter's context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fm.radio.live.db.alarm.Alarm;
import com.fm.radio.live.ui.alarm.AlarmEditorActivity;

public final class AlarmEditClickListener implements View.OnClickListener {
    public final AlarmListAdapter adapter;
    public final Alarm alarm;

    public AlarmEditClickListener(AlarmListAdapter adapter, Alarm alarm) {
        this.adapter = adapter;
        this.alarm = alarm;
    }

    @Override
    public void onClick(View view) {
        Context context = this.adapter.context;
        Intent intent = new Intent(context, AlarmEditorActivity.class);
        intent.putExtra("Alarm", this.alarm);
        context.startActivity(intent);
    }
}
