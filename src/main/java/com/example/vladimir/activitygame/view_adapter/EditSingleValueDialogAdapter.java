/*
 * Builds a dialog body with a slider and a label, and tracks an integer value that only takes
 * multiples of step. The value starts at initValue and is read back through getValue.
 */
package com.example.vladimir.activitygame.view_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.vladimir.activitygame.R;
import com.rey.material.widget.Slider;

public class EditSingleValueDialogAdapter {

    private View view;
    private int value;

    @SuppressLint("InflateParams")
    public EditSingleValueDialogAdapter(Context context, int initValue, int minValue, int maxValue, int step) {
        value = initValue;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        view = inflater.inflate(R.layout.dialog_edit_single_value, null);

        TextView valueTextView = view.findViewById(R.id.singleValueDialogTextView);
        valueTextView.setText(String.valueOf(value));
        Slider slider = view.findViewById(R.id.singleValueDialogSlider);

        slider.setValueRange(minValue, maxValue, false);
        slider.setValue(initValue, false);
        slider.setOnPositionChangeListener((sliderView, fromUser, oldPos, newPos, oldValue, newValue) -> {
            // Dragging only accepts positions divisible by step: with step 5, 23 is ignored and 25
            // is taken. step must not be zero, or the modulo throws.
            if (newValue % step == 0) {
                value = newValue;
                valueTextView.setText(String.valueOf(value));
            }
        });
        slider.setOnClickListener(v -> {
            // A click rounds the slider value down to a multiple of step: 23 with step 5 gives 20.
            value = slider.getValue() - slider.getValue() % step;
            valueTextView.setText(String.valueOf(value));
        });
    }

    public int getValue() {
        return value;
    }

    public View getView() {
        return view;
    }
}
