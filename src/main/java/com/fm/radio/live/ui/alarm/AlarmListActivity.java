/*
 * Lists every stored alarm and lets the user add one or select several. onCreate wires an
 * AlarmListAdapter to the repository's alarm LiveData, so each change to the alarms replaces the
 * adapter's list and refreshes it. The bottom bar opens AlarmEditorActivity with the station
 * PlaybackController reports as current. The Edit menu item puts the adapter into selection mode
 * and starts an action mode run by AlarmActionModeCallback, whose title updateCount sets. The
 * actionMode field holds that mode while it is open.
 */
package com.fm.radio.live.ui.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fm.radio.live.db.alarm.Alarm;
import com.fm.radio.live.player.PlaybackController;
import com.fm.radio.live.ui.AbstractMusicActivity;

import java.util.List;

import fmradio.radiostation.livefm.musicradio.R;
import unnamed.ActivityAlarmListBinding;
import unnamed.AlarmActionModeCallback;
import unnamed.AlarmListAdapter;
import unnamed.AlarmRepository;

/**
 * The user's alarms: each row opens the editor and switches its alarm on or off; "Edit" starts
 * the selection mode (select all, delete); the bottom bar adds an alarm for the playing station.
 */
public class AlarmListActivity extends AbstractMusicActivity {
    public ActivityAlarmListBinding binding;
    public AlarmListAdapter alarmAdapter;
    public ActionMode actionMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_alarm_list);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.alarm_title);
        }
        alarmAdapter = new AlarmListAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(alarmAdapter);
        AlarmRepository.instance.getAllAlarms().observe(this, new Observer<List<Alarm>>() {
            @Override
            public void onChanged(List<Alarm> alarms) {
                // The whole list is replaced on each emission, not merged with the previous one.
                alarmAdapter.alarms = alarms;
                alarmAdapter.refresh();
            }
        });
        binding.bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AlarmListActivity.this, AlarmEditorActivity.class);
                // The editor uses this station for the new alarm; when it is null, setStation
                // leaves the alarm without a station.
                intent.putExtra("Station", PlaybackController.getCurrentStation());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_alarm_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_edit && actionMode == null) {
            alarmAdapter.selectionMode = true;
            // Each new selection starts empty, even if an earlier mode left alarms selected.
            alarmAdapter.selectedAlarms.clear();
            alarmAdapter.refresh();
            actionMode = startSupportActionMode(new AlarmActionModeCallback(this));
        }
        return super.onOptionsItemSelected(item);
    }

    /** Shows the number of selected alarms in the action mode's title. */
    public void updateCount(int count) {
        if (actionMode != null) {
            // When no action mode is open the count is ignored, so the adapter may report counts
            // at any time.
            actionMode.setTitle(getString(R.string.count_selected, count));
        }
    }
}
