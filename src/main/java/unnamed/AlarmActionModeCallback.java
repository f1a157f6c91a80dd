/*
 * Drives the contextual action bar for selecting alarms in the alarm list. Starting it hides the
 * bottom bar and shows a count of zero. Its items select or clear all alarms, or delete the
 * selection and end the mode; ending it turns off the adapter's selection mode and shows the
 * bottom bar again.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;

import com.fm.radio.live.db.alarm.Alarm;
import com.fm.radio.live.ui.alarm.AlarmListActivity;

import fmradio.radiostation.livefm.musicradio.R;

public final class AlarmActionModeCallback implements ActionMode.Callback {
    public final AlarmListActivity activity;

    public AlarmActionModeCallback(AlarmListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        this.activity.binding.bottomBar.setVisibility(View.INVISIBLE);
        MenuInflater menuInflater = actionMode.getMenuInflater();
        menuInflater.inflate(R.menu.menu_alarm_edit_del, menu);
        actionMode.setTitle(this.activity.getString(R.string.count_selected, 0));
        return true;
    }

    /**
     * False: the menu stays as created.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        AlarmListAdapter adapter;
        if (menuItem.getItemId() == R.id.action_all) {
            adapter = this.activity.alarmAdapter;
            if (adapter != null) {
                // Equal sizes are taken to mean everything is selected, so the item toggles
                // between all and none.
                if (adapter.alarms.size() == adapter.selectedAlarms.size()) {
                    adapter.selectedAlarms.clear();
                } else {
                    adapter.selectedAlarms.clear();
                    adapter.selectedAlarms.addAll(adapter.alarms);
                }
                adapter.context.updateCount(adapter.selectedAlarms.size());
                adapter.refresh();
            }
        } else if (menuItem.getItemId() == R.id.action_delete_edit) {
            adapter = this.activity.alarmAdapter;
            if (adapter != null) {
                Alarm[] alarms = new Alarm[adapter.selectedAlarms.size()];
                adapter.selectedAlarms.toArray(alarms);
                // Deletion runs on the disk IO executor, away from the calling thread.
                AlarmRepository repository = AlarmRepository.instance;
                AppExecutors.getInstance().diskIO.execute(new DeleteAlarmsTask(repository, alarms));
            }
            // Finishing leads to onDestroyActionMode, which ends selection mode.
            ActionMode actionMode2 = this.activity.actionMode;
            if (actionMode2 != null) {
                actionMode2.finish();
            }
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        AlarmListActivity alarmListActivity = this.activity;
        alarmListActivity.actionMode = null;
        AlarmListAdapter alarmListAdapter = alarmListActivity.alarmAdapter;
        if (alarmListAdapter != null) {
            alarmListAdapter.selectionMode = false;
            alarmListAdapter.refresh();
        }
        this.activity.binding.bottomBar.setVisibility(View.VISIBLE);
    }
}
