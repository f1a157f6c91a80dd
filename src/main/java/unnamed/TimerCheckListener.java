/*
 * Handles sleep-timer radio choices. Re-selecting the current choice does nothing. The custom
 * button opens a picker dialog. The off button cancels the playback service's timer. The fixed
 * buttons start a timer of the matching length and log the event. For every choice except the
 * custom one, SleepTimerState.selectedId is updated before the selected button is re-resolved.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.RadioGroup;

import android.widget.NumberPicker;

import com.fm.radio.live.player.PlaybackController;
import com.fm.radio.live.player.RadioPlayService;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.microsoft.appcenter.analytics.Analytics;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.Objects;

public final class TimerCheckListener implements RadioGroup.OnCheckedChangeListener {

  public final TimerDialogHost owner;

  public TimerCheckListener(TimerDialogHost owner) {
    this.owner = owner;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // The check skips work when the user taps the option that is already selected.
    if (SleepTimerState.selectedId != checkedId) {
      // SleepTimerState.selectedId is not updated in this branch. The button lookup at the end
      // therefore still finds the previously selected option.
      if (R.id.radio_button_7 == checkedId) {
        TimerDialogHost timer = owner;
        Objects.requireNonNull(timer);
        BottomSheetDialog dialog = new BottomSheetDialog(timer.context, 0);
        View dialogView = View.inflate(timer.context, R.layout.dialog_custom_timer, null);
        NumberPicker hourPickerView = dialogView.findViewById(R.id.hourPicker);
        NumberPicker minutePickerView = dialogView.findViewById(R.id.minutePicker);
        String[] hours = new String[24];
        for (int hourIndex = 0; hourIndex < 24; hourIndex++) {
          hours[hourIndex] = hourIndex + "hours";
        }
        hourPickerView.setDisplayedValues(hours);
        // Displayed labels are indexed from the minimum value, so value 1 shows "0hours" and value
        // 24 shows "23hours".
        hourPickerView.setMinValue(1);
        hourPickerView.setMaxValue(24);
        hourPickerView.setValue(1);
        hourPickerView.setWrapSelectorWheel(true);
        String[] minutes = new String[12];
        for (int minuteIndex = 0; minuteIndex < 12; minuteIndex++) {
          // The labels run from 0 to 55 in steps of 5. Picker value 4 therefore shows "15minutes".
          minutes[minuteIndex] = minuteIndex * 5 + "minutes";
        }
        minutePickerView.setDisplayedValues(minutes);
        minutePickerView.setMinValue(1);
        minutePickerView.setMaxValue(12);
        minutePickerView.setValue(1);
        minutePickerView.setWrapSelectorWheel(true);
        dialog.setContentView(dialogView);
        // Only the cancel and finish buttons close the dialog; touching outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The views are looked up on the dialog after show(), which attaches the content view.
        dialog.findViewById(R.id.tv_cancel)
            .setOnClickListener(new CancelClickListener(timer, dialog));
        dialog.findViewById(R.id.tv_finish).setOnClickListener(
            new FinishClickListener(timer, hourPickerView, minutePickerView,
                dialog));
      } else if (R.id.radio_button_1 == checkedId) {
        SleepTimerState.selectedId = checkedId;
        // The service may be null when playback is not running. In that case only the selection is
        // stored.
        RadioPlayService service = PlaybackController.service;
        if (service != null) {
          CountDownTimer sleepTimer = service.sleepTimer;
          if (sleepTimer != null) {
            sleepTimer.cancel();
            // The reference is cleared as well as cancelled, so later code sees no active timer.
            service.sleepTimer = null;
          }
        }
      } else {
        SleepTimerState.selectedId = checkedId;
        // An id not listed below keeps a delay of 0 and leaves selectedLabel unchanged.
        long delayMillis = 0;
        switch (checkedId) {
          case R.id.radio_button_2:
            // Delays are in milliseconds: 600000 ms is 10 minutes, and each case matches its
            // label.
            delayMillis = 600000L;
            SleepTimerState.selectedLabel = R.string._10_minutes_later;
            break;
          case R.id.radio_button_3:
            delayMillis = 1200000L;
            SleepTimerState.selectedLabel = R.string._20_minutes_later;
            break;
          case R.id.radio_button_4:
            delayMillis = 1800000L;
            SleepTimerState.selectedLabel = R.string._30_minutes_later;
            break;
          case R.id.radio_button_5:
            delayMillis = 3600000L;
            SleepTimerState.selectedLabel = R.string._60_minutes_later;
            break;
          case R.id.radio_button_6:
            delayMillis = 5400000L;
            SleepTimerState.selectedLabel = R.string._90_minutes_later;
            break;
          default:
            break;
        }
        // The timer is started and the event logged for every fixed choice, including an unmatched
        // id.
        PlaybackController.startSleepTimer(delayMillis);
        Analytics.trackEvent("TimeCount");
        EventLogger.logEvent("TimeCount");
      }
      MaterialRadioButton previousButton = owner.selectedButton;
      if (previousButton != null) {
        // The previous button gets its original text back from its tag.
        previousButton.setText((String) previousButton.getTag());
      }
      owner.selectedButton = owner.rootView.findViewById(SleepTimerState.selectedId);
    }
  }
}
