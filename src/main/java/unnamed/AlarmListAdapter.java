/*
 * Binds alarms to item_alarm rows and turns row switches into storage writes. Every bind reads the
 * alarms list, selectedAlarms and the selectionMode flag, so a change to any of them shows only
 * after refresh. Flipping a row's toggle saves the alarm again on the disk executor. The check box
 * is shown only in selection mode and mirrors whether its alarm is in selectedAlarms.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fm.radio.live.db.alarm.Alarm;
import com.fm.radio.live.ui.alarm.AlarmListActivity;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * The rows of the alarm list: time, repeat days, label and station, and an on/off toggle. In the
 * selection mode each row shows a check box that adds the alarm to selectedAlarms.
 */
public final class AlarmListAdapter extends RecyclerView.Adapter<AlarmListAdapter.Holder> {
    /**
     * The owning screen; it also inflates the rows and supplies the day strings.
     */
    public final AlarmListActivity context;
    /**
     * Public and replaceable; a new list shows only after refresh.
     */
    public List<Alarm> alarms = new ArrayList<>();
    public final HashSet<Alarm> selectedAlarms = new HashSet<>();
    public boolean selectionMode;

    public AlarmListAdapter(AlarmListActivity context) {
        this.context = context;
    }

    /**
     * Keeps the row's data binding, so a reused row is bound without looking its views up again.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final ItemAlarmBinding binding;

        public Holder(ItemAlarmBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Rebinds every row. This is the only way a change to alarms, selectedAlarms or selectionMode
     * reaches the screen.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** The time as hh:mm. */
    public static String formatTime(int timeInMinutes) {
        // Splits the minute count into zero-padded hours and minutes: 485 gives 8 h 5 min, shown
        // as 08:05.
        return String.format(Locale.getDefault(), "%02d:%02d", timeInMinutes / 60, timeInMinutes % 60);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new Holder((ItemAlarmBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_alarm, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final Alarm alarm = alarms.get(position);
        ItemAlarmBinding binding = holder.binding;
        binding.label.setText(formatTime(alarm.getTimeInMinutes()));
        binding.summary.setText(daysText(alarm.getDays()));
        String station = alarm.getSoundTitle() == null ? "" : alarm.getSoundTitle();
        // With a label, the subtitle is the label, three spaces and then the station; without one,
        // it is the station alone. A null sound title counts as empty.
        binding.subtitle.setText(TextUtils.isEmpty(alarm.getLabel()) ? station : alarm.getLabel() + "   " + station);
        // The listeners go before setChecked so that a recycled row does not report its old alarm.
        binding.toggle.setOnCheckedChangeListener(null);
        binding.toggle.setChecked(alarm.isEnabled());
        binding.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                alarm.setEnabled(checked);
                // Saves the changed alarm off the main thread. The DAO insert replaces the row
                // with the same id, so this acts as an update.
                AppExecutors.getInstance().diskIO.execute(new InsertAlarmTask(AlarmRepository.instance, alarm));
            }
        });
        binding.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        binding.checkBox.setOnCheckedChangeListener(null);
        // Cleared like the toggle before setChecked, so a reused row does not report a check
        // change for its old alarm.
        binding.checkBox.setChecked(selectedAlarms.contains(alarm));
        binding.checkBox.setOnCheckedChangeListener(new AlarmCheckedListener(this, alarm));
        binding.getRoot().setOnClickListener(new AlarmEditClickListener(this, alarm));
    }

    /** "Today" or "Tomorrow" for an alarm that rings once, else its weekdays. */
    public String daysText(int days) {
        // A one-time alarm is checked before the weekday bits. Exactly TODAY_BIT means today, and
        // any negative value means tomorrow.
        if (days == Alarm.TODAY_BIT) {
            return context.getString(R.string.alarm_today);
        }
        if (days < 0) {
            return context.getString(R.string.alarm_tomorrow);
        }
        // getShortWeekdays is indexed from Calendar.SUNDAY (1), so day bit 0 maps to names[1]. For
        // example, days 34 (bits 1 and 5) gives Monday and Friday, as "Mon Fri" in English; days 0
        // gives an empty string.
        String[] names = new DateFormatSymbols().getShortWeekdays();
        StringBuilder text = new StringBuilder();
        for (int day = 0; day < 7; day++) {
            if ((days & 1 << day) != 0) {
                text.append(text.length() == 0 ? "" : " ").append(names[day + 1]);
            }
        }
        return text.toString();
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }
}
