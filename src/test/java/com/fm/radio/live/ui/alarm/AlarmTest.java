/*
 * Tests the alarm screens and scheduling against Robolectric's AlarmManager. Saving in the editor
 * lists and schedules an alarm, a fired alarm opens the play screen with its station and
 * reschedules, switching an alarm off or deleting it cancels it, and AlarmReceiver.nextTime picks
 * the next matching day. Before each test a table clear is queued on the disk executor and a
 * station is built; saveAlarm stores that station and an alarm through the same executor. After
 * each test PlaybackController's static service and pending station are cleared so they cannot
 * leak into the next test.
 */
package com.fm.radio.live.ui.alarm;

import static com.fm.radio.live.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.fm.radio.live.AppHost;
import com.fm.radio.live.FmApp;
import com.fm.radio.live.db.FmDB;
import com.fm.radio.live.db.alarm.Alarm;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.PlaybackController;
import com.fm.radio.live.ui.play.RadioPlayActivity;

import fmradio.radiostation.livefm.musicradio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import unnamed.AlarmListAdapter;
import unnamed.AlarmRepository;
import unnamed.AppExecutors;
import unnamed.InsertAlarmTask;
import unnamed.ItemAlarmBinding;
import unnamed.StationRepository;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    final Context app = FmApp.instance;
    ShadowAlarmManager alarms;
    Station station;

    @Before
    public void setUp() throws Exception {
        AppHost.startPlayService();
        // The database outlives each test's application; writes after this one run after it.
        AppExecutors.getInstance().diskIO.execute(() -> FmDB.getInstance(app).clearAllTables());
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        station = new Station();
        station.setStationuuid("alarm-station");
        station.setName("Wake FM");
        station.setUrl("http://127.0.0.1:18080/wake");
    }

    @After
    public void tearDown() {
        // PlaybackController keeps these in static fields, which outlive each test.
        PlaybackController.service = null;
        PlaybackController.pendingStation = null;
    }

    static ItemAlarmBinding firstRow(AlarmListActivity list) {
        // Layout creates the row holders; without it findViewHolderForAdapterPosition(0) returns
        // null.
        list.binding.recyclerView.measure(0, 0);
        list.binding.recyclerView.layout(0, 0, 480, 800);
        return ((AlarmListAdapter.Holder) list.binding.recyclerView.findViewHolderForAdapterPosition(0)).binding;
    }

    /**
     * Fixed id 42 and time 6*60+45 = 405 minutes, i.e. 06:45; days is a bit set. The station is
     * queued before the alarm on the same executor, and the method returns once an alarm has been
     * scheduled.
     */
    Alarm saveAlarm(int days) throws InterruptedException {
        Alarm alarm = new Alarm();
        alarm.setId(42);
        alarm.setTimeInMinutes(6 * 60 + 45);
        alarm.setDays(days);
        alarm.setSoundUri(station.getStationuuid());
        alarm.setSoundTitle(station.getName());
        alarm.setEnabled(true);
        AppExecutors.getInstance().diskIO.execute(() -> StationRepository.INSTANCE.store.insertStation(station));
        AppExecutors.getInstance().diskIO.execute(new InsertAlarmTask(AlarmRepository.instance, alarm));
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        return alarm;
    }

    @Test
    public void alarmSavedInTheEditorIsListedAndScheduled() throws Exception {
        Intent intent = new Intent(app, AlarmEditorActivity.class).putExtra("Station", station);
        AlarmEditorActivity editor = Robolectric.buildActivity(AlarmEditorActivity.class, intent).setup().get();
        // 07:30 on Monday: the day checkboxes are indexed by DAY_OF_WEEK − 1, so Monday (2) is
        // child 1.
        editor.binding.timePicker.setCurrentHour(7);
        editor.binding.timePicker.setCurrentMinute(30);
        ((CheckBox) editor.binding.daysView.getChildAt(Calendar.MONDAY - 1)).setChecked(true);
        editor.binding.saveButton.performClick();

        // Saving starts the alarm list, which the test builds from that recorded intent.
        Intent shown = shadowOf(editor).getNextStartedActivity();
        AlarmListActivity list = Robolectric.buildActivity(AlarmListActivity.class, shown).setup().get();
        waitFor(() -> list.alarmAdapter.getItemCount() == 1 && alarms.peekNextScheduledAlarm() != null);
        ItemAlarmBinding row = firstRow(list);
        assertEquals("07:30", row.label.getText().toString());
        assertEquals("Wake FM", row.subtitle.getText().toString());

        // The scheduled trigger time must fall on a Monday at 07:30.
        Calendar ring = Calendar.getInstance();
        ring.setTimeInMillis(alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(Calendar.MONDAY, ring.get(Calendar.DAY_OF_WEEK));
        assertEquals(7, ring.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, ring.get(Calendar.MINUTE));
    }

    @Test
    public void firedAlarmOpensThePlayScreenWithItsStationAndRepeats() throws Exception {
        // 127 = 0b1111111 sets all seven day bits, which the test expects to repeat every day.
        saveAlarm(127);
        long first = alarms.peekNextScheduledAlarm().getTriggerAtMs();
        // Fires the pending alarm by hand; the receiver must start RadioPlayActivity flagged
        // fromAlarm and carrying the Station extra.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());

        waitFor(() -> shadowOf(FmApp.instance).peekNextStartedActivity() != null);
        Intent play = shadowOf(FmApp.instance).getNextStartedActivity();
        assertEquals(RadioPlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getBooleanExtra("fromAlarm", false));
        assertEquals(station, play.getParcelableExtra("Station"));
        // Setting up the play screen must start playback of that station through
        // PlaybackController.
        Robolectric.buildActivity(RadioPlayActivity.class, play).setup();
        waitFor(() -> PlaybackController.isPlaying() && station.equals(PlaybackController.getCurrentStation()));
        // Every day: scheduled again for the next day.
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        // The next trigger must be exactly one day later: 24 × 3600 × 1000 = 86,400,000 ms after
        // the first.
        assertEquals(first + 24 * 3600 * 1000L, alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void switchingOffOrDeletingAnAlarmCancelsIt() throws Exception {
        // Each toggle click must cancel or reschedule the alarm, which the test sees through the
        // next scheduled alarm.
        saveAlarm(Alarm.TODAY_BIT);
        AlarmListActivity list = Robolectric.buildActivity(AlarmListActivity.class).setup().get();
        waitFor(() -> list.alarmAdapter.getItemCount() == 1);
        ItemAlarmBinding row = firstRow(list);
        row.toggle.performClick();
        waitFor(() -> alarms.peekNextScheduledAlarm() == null);
        row.toggle.performClick();
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);

        // Edit mode, select all, then delete: the single alarm must leave both the list and the
        // AlarmManager.
        shadowOf(list).clickMenuItem(R.id.action_edit);
        list.actionMode.getMenu().performIdentifierAction(R.id.action_all, 0);
        assertEquals(1, list.alarmAdapter.selectedAlarms.size());
        list.actionMode.getMenu().performIdentifierAction(R.id.action_delete_edit, 0);
        waitFor(() -> list.alarmAdapter.getItemCount() == 0 && alarms.peekNextScheduledAlarm() == null);
    }

    @Test
    public void nextTimeFollowsTheWeekdaysAndSkipsAPassedTime() {
        Calendar now = Calendar.getInstance();
        now.set(2024, Calendar.JUNE, 2, 8, 0, 0); // a Sunday, 08:00
        Alarm alarm = new Alarm();
        // The alarm is at 420 minutes (07:00), already passed at 08:00, so with TODAY_BIT it must
        // fall on the next day, day of month 3.
        alarm.setTimeInMinutes(7 * 60);
        alarm.setDays(Alarm.TODAY_BIT);
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(AlarmReceiver.nextTime(alarm, now.getTimeInMillis()));
        assertEquals(3, next.get(Calendar.DAY_OF_MONTH));
        // Shift binds more loosely than subtraction, so this is 1 << (4 − 1) = 8, the Wednesday
        // bit; the next Wednesday after Sunday is 3 days on, day 5, at 07:00.
        alarm.setDays(1 << Calendar.WEDNESDAY - 1);
        next.setTimeInMillis(AlarmReceiver.nextTime(alarm, now.getTimeInMillis()));
        assertEquals(5, next.get(Calendar.DAY_OF_MONTH));
        assertEquals(7, next.get(Calendar.HOUR_OF_DAY));
    }
}
