/*
 * Creates or edits one Alarm and saves it. onCreate takes the alarm from the intent or makes a new
 * one at the current time, applies the station extra through setStation, and copies the alarm into
 * the time picker, the seven weekday boxes, the label and the vibrate switch. chooseStation lets
 * the user pick another station from the favourites. save reads the widgets back into the alarm,
 * stores it and its station on the disk executor, and returns to the alarm list. The alarm and
 * station fields carry the state these methods share until save runs.
 */
package com.fm.radio.live.ui.alarm;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.fm.radio.live.db.alarm.Alarm;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.ui.AbstractMusicActivity;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;

import fmradio.radiostation.livefm.musicradio.R;
import unnamed.ActivityAlarmEditorBinding;
import unnamed.AlarmRepository;
import unnamed.AppExecutors;
import unnamed.StationRepository;

/**
 * Edits the alarm of the "Alarm" extra, or a new one for the station of the "Station" extra: time,
 * weekdays (none: it rings once, today or tomorrow), station, label and vibration. Saving stores
 * and schedules it and shows the alarm list.
 */
public class AlarmEditorActivity extends AbstractMusicActivity {
    public ActivityAlarmEditorBinding binding;
    public Alarm alarm;
    public Station station;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_alarm_editor);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.alarm_button);
        }
        alarm = getIntent().getParcelableExtra("Alarm");
        if (alarm == null) {
            // The alarm table takes the id as given, so a new alarm gets one of its own.
            alarm = new Alarm();
            alarm.setId(System.currentTimeMillis());
            Calendar now = Calendar.getInstance();
            // The time is stored as minutes since midnight: 07:30 is 7 * 60 + 30 = 450, and the
            // picker splits it back with / 60 and % 60.
            alarm.setTimeInMinutes(now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE));
        }
        // This must come after the alarm exists, because setStation writes into it; with no extra
        // it only shows the alarm's current sound title.
        setStation(getIntent().<Station>getParcelableExtra("Station"));

        binding.timePicker.setIs24HourView(DateFormat.is24HourFormat(this));
        binding.timePicker.setCurrentHour(alarm.getTimeInMinutes() / 60);
        binding.timePicker.setCurrentMinute(alarm.getTimeInMinutes() % 60);
        // getShortWeekdays is indexed by the Calendar day constants, so index 0 is empty and 1 is
        // Sunday; box day therefore shows names[day + 1].
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int day = 0; day < 7; day++) {
            CheckBox dayView = (CheckBox) binding.daysView.getChildAt(day);
            dayView.setText(names[day + 1]);
            // Bit day belongs to the box at position day, Sunday first: days = 2 checks only the
            // second box. A days value of zero or less checks no box.
            dayView.setChecked(alarm.getDays() > 0 && (alarm.getDays() & 1 << day) != 0);
        }
        binding.labelView.setText(alarm.getLabel());
        binding.vibrateSwitch.setChecked(alarm.isVibrate());
        binding.stationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseStation();
            }
        });
        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** The alarm keeps its station's uuid (soundUri) and name (soundTitle). */
    public void setStation(Station chosen) {
        // A null station keeps whatever the alarm already held, so an alarm edited without a
        // Station extra keeps its station.
        if (chosen != null) {
            station = chosen;
            alarm.setSoundUri(chosen.getStationuuid());
            alarm.setSoundTitle(chosen.getName());
        }
        binding.stationView.setText(alarm.getSoundTitle() != null ? alarm.getSoundTitle() : getString(R.string.alarm_no_station));
    }

    /** Offers the favourite stations. */
    public void chooseStation() {
        final LiveData<List<Station>> favorites = StationRepository.INSTANCE.getFavoriteStations();
        favorites.observe(this, new Observer<List<Station>>() {
            @Override
            public void onChanged(final List<Station> stations) {
                // Removing the observer at once shows the dialog for the first list only, not
                // again each time the favourites change.
                favorites.removeObserver(this);
                String[] names = new String[stations.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = stations.get(i).getName();
                }
                new AlertDialog.Builder(AlarmEditorActivity.this).setTitle(R.string.alarm_no_station)
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which indexes the same list the names were built from, so the
                                // tapped name and the chosen station match.
                                setStation(stations.get(which));
                            }
                        }).show();
            }
        });
    }

    public void save() {
        int days = 0;
        for (int day = 0; day < 7; day++) {
            if (((CheckBox) binding.daysView.getChildAt(day)).isChecked()) {
                // Box positions 0 to 6 become bits 0 to 6, so the first and last boxes give 1 | 64
                // = 65.
                days |= 1 << day;
            }
        }
        int time = binding.timePicker.getCurrentHour() * 60 + binding.timePicker.getCurrentMinute();
        if (days == 0) {
            Calendar now = Calendar.getInstance();
            // With no weekday the alarm rings once: later today if the chosen minute is still
            // ahead, otherwise tomorrow. A time equal to the current minute counts as tomorrow.
            days = time > now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) ? Alarm.TODAY_BIT : Alarm.TOMORROW_BIT;
        }
        alarm.setTimeInMinutes(time);
        alarm.setDays(days);
        alarm.setLabel(binding.labelView.getText().toString());
        alarm.setVibrate(binding.vibrateSwitch.isChecked());
        // Saving switches the alarm on, even if it was off before.
        alarm.setEnabled(true);
        // The background task gets these final copies of the alarm and station as they are when
        // save runs.
        final Alarm saved = alarm;
        final Station chosen = station;
        AppExecutors.getInstance().diskIO.execute(new Runnable() {
            @Override
            public void run() {
                // The alarm finds its station by uuid when it rings, so the station must be stored.
                if (chosen != null && StationRepository.INSTANCE.store.getStationByUuid(chosen.getStationuuid()) == null) {
                    StationRepository.INSTANCE.store.insertStation(chosen);
                }
                AlarmRepository.instance.insert(saved);
            }
        });
        // CLEAR_TOP together with SINGLE_TOP returns to an alarm list already on the back stack
        // instead of stacking a new one; the database write may still be running when the list
        // appears.
        startActivity(new Intent(this, AlarmListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up leaves the editor without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
