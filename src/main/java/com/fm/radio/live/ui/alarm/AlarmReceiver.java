package com.fm.radio.live.ui.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.fm.radio.live.db.alarm.Alarm;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.ui.play.RadioPlayActivity;

import java.util.Calendar;
import java.util.List;

import unnamed.AlarmRepository;
import unnamed.AppExecutors;
import unnamed.InsertAlarmTask;
import unnamed.StationRepository;

/**
 * Rings the alarms: AlarmManager delivers the alarm's id here at its time, and the play screen
 * opens with the alarm's station ("fromAlarm", "Station"). An alarm that rings once is switched
 * off, a weekly one is scheduled for its next day. After a reboot every alarm that is on is
 * scheduled again.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final Context app = context.getApplicationContext();
        final PendingResult result = goAsync();
        final boolean boot = Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction());
        // The next ring of a weekly alarm comes after this one, even if this one is early.
        final long after = Math.max(System.currentTimeMillis(), intent.getLongExtra("time", 0));
        final LiveData<?> data = boot ? AlarmRepository.instance.getAllAlarms()
                : AlarmRepository.instance.getAlarmById(intent.getLongExtra("alarmId", 0));
        data.observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                data.removeObserver(this);
                if (boot) {
                    for (Alarm alarm : (List<Alarm>) value) {
                        if (alarm.isEnabled()) {
                            schedule(app, alarm, after);
                        }
                    }
                    result.finish();
                } else if (value == null || !((Alarm) value).isEnabled()) {
                    result.finish();
                } else {
                    ring(app, (Alarm) value, after, result);
                }
            }
        });
    }

    public static void ring(final Context context, Alarm alarm, long after, final PendingResult result) {
        if (alarm.getDays() > 0) {
            schedule(context, alarm, after);
        } else {
            alarm.setEnabled(false);
            AppExecutors.getInstance().diskIO.execute(new InsertAlarmTask(AlarmRepository.instance, alarm));
        }
        if (alarm.isVibrate()) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(new long[]{0, 800, 400, 800}, -1);
            }
        }
        final LiveData<Station> data = StationRepository.INSTANCE.getStationByUuid(alarm.getSoundUri());
        data.observeForever(new Observer<Station>() {
            @Override
            public void onChanged(Station station) {
                data.removeObserver(this);
                Intent intent = new Intent(context, RadioPlayActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("fromAlarm", true);
                intent.putExtra("Station", station);
                context.startActivity(intent);
                result.finish();
            }
        });
    }

    /** The next time the alarm rings after now: its time today or on a later (week)day. */
    public static long nextTime(Alarm alarm, long now) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(now);
        time.set(Calendar.HOUR_OF_DAY, alarm.getTimeInMinutes() / 60);
        time.set(Calendar.MINUTE, alarm.getTimeInMinutes() % 60);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        int days = alarm.getDays();
        while (time.getTimeInMillis() <= now || days > 0 && (days & 1 << time.get(Calendar.DAY_OF_WEEK) - 1) == 0) {
            time.add(Calendar.DATE, 1);
        }
        return time.getTimeInMillis();
    }

    public static PendingIntent operation(Context context, Alarm alarm, long at) {
        Intent intent = new Intent(context, AlarmReceiver.class).putExtra("alarmId", alarm.getId()).putExtra("time", at);
        return PendingIntent.getBroadcast(context, (int) alarm.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Schedules the alarm's first ring after the given time. */
    public static void schedule(Context context, Alarm alarm, long after) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long at = nextTime(alarm, after);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !manager.canScheduleExactAlarms()) {
            // Without the exact-alarm permission the alarm rings at about its time.
            manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, operation(context, alarm, at));
        } else {
            PendingIntent show = PendingIntent.getActivity(context, 0, new Intent(context, AlarmListActivity.class),
                    PendingIntent.FLAG_IMMUTABLE);
            manager.setAlarmClock(new AlarmManager.AlarmClockInfo(at, show), operation(context, alarm, at));
        }
    }

    public static void cancel(Context context, Alarm alarm) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(operation(context, alarm, 0));
    }
}
