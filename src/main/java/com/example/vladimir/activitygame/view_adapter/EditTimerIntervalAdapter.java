/*
 * Supplies a dialog view for editing a timer interval held in milliseconds, with separate plus and
 * minus buttons for minutes and seconds. Each press checks a bound, shifts the interval by one
 * step and redraws the text through AppSettings.parseTime. The caller reads the result with
 * getInterval() once the dialog closes.
 */
package com.example.vladimir.activitygame.view_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.settings.AppSettings;

public class EditTimerIntervalAdapter {
    /**
     * The value is in milliseconds: 5000 is a five-second step, and TIME_STEP_MIN is twelve of
     * those, 60000 ms.
     */
    private static final int TIMER_STEP_SEC = 5000;
    private static final int TIME_STEP_MIN = TIMER_STEP_SEC*12;


    private View view;
    private long interval;
    private TextView intervalTextView;

    @SuppressLint("InflateParams")
    EditTimerIntervalAdapter(Context context, long timerInterval){
        LayoutInflater layoutInflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert layoutInflater != null;
        view = layoutInflater.inflate(R.layout.dialog_settings_edit_timer_interval, null);
        intervalTextView = view.findViewById(R.id.editTimerIntervalTextView);

        interval = timerInterval;
        view.findViewById(R.id.timerMinutePlusButton).setOnClickListener(v -> {
            // Minutes are added only while the whole-minute part is below 59.
            if (((interval/1000)/60)<59){
                interval += TIME_STEP_MIN;
                refreshInterval();
            }
        });
        view.findViewById(R.id.timerSecondPlusButton).setOnClickListener(v -> {
            // The seconds part is derived, so it carries into the minute: 1:55 plus one step
            // becomes 2:00.
            if (((interval/1000)%60)<59){
                interval += TIMER_STEP_SEC;
                refreshInterval();
            }
        });
        view.findViewById(R.id.timerMinuteMinusButton).setOnClickListener(v -> {
            // This needs at least one whole minute, so the interval cannot go below zero from this
            // button.
            if (((interval/1000)/60)>0){
                interval -= TIME_STEP_MIN;
                refreshInterval();
            }
        });
        view.findViewById(R.id.timerSecondMinusButton).setOnClickListener(v -> {
            // Allowed while any time remains, borrowing from the minute: 2:00 minus one step gives
            // 1:55.
            if (((interval/1000)%60)>0 || ((interval/1000)/60)>0){
                interval -= TIMER_STEP_SEC;
                refreshInterval();
            }
        });

        // Shows the starting value before any button is pressed.
        refreshInterval();
    }

    private void refreshInterval(){
        intervalTextView.setText(AppSettings.parseTime(interval));
    }

    public View getView() {
        return view;
    }

    long getInterval() {
        return interval;
    }
}
