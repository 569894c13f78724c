/*
 * Builds the team-editing form: a label field plus one colour swatch for each colour that
 * ColorManager supplies, and writes the chosen values back to the Team. The constructor copies the
 * team's colour into a pending value and builds the view at once. The radio listeners then keep
 * one swatch checked and update that pending colour. Nothing reaches the Team until save() runs,
 * so dropping the adapter discards the edits.
 */
package com.example.vladimir.activitygame.view_adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.manager.ColorManager;
import com.example.vladimir.activitygame.team.Team;
import com.rey.material.widget.EditText;
import com.rey.material.widget.RadioButton;

import java.util.ArrayList;

public class EditTeamViewAdapter {
    private Activity context;
    private Team team;
    private LinearLayout ll;
    private ArrayList<View> colors;
    private EditText labelText;
    private RadioButton selectedRadioButton = null;
    /**
     * Pending colour, seeded from the team so that saving without touching a swatch keeps the
     * current colour.
     */
    int color;

    public EditTeamViewAdapter(Activity context, Team t){
        this.context = context;
        team = t;
        colors = new ArrayList<>();
        color = t.getColor();
        initView();
    }

    @SuppressLint("InflateParams")
    private void initView(){
        LayoutInflater inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        ll = (LinearLayout) inflater.inflate(R.layout.dialog_edit_team_view, null);

        labelText = ll.findViewById(R.id.teamLabelEditText);
        labelText.setText(team.getLabel());

        final ColorManager colorManager = new ColorManager(context);
        for (final int i : colorManager.getColors()) {
            final FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.color_item,ll, false);
            final RadioButton radioButton = frameLayout.findViewById(R.id.color_radio_button);
            // The swatch equal to the team's colour starts checked; this happens before its
            // listener is attached, so it does not run the colour update below.
            if (i==team.getColor()){
                selectedRadioButton = radioButton;
                radioButton.setChecked(true);
            }
            GradientDrawable gradientDrawable = ((GradientDrawable) frameLayout.getBackground());
            gradientDrawable.setColor(i);
            frameLayout.setOnClickListener(v -> radioButton.setChecked(true));

            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // The previously checked swatch is unchecked first, then this one is recorded as
                // the new selection.
                if (selectedRadioButton != null) selectedRadioButton.setChecked(false);
                if (isChecked) {
                    // The frame's position in colors is used as the ColorManager index: the third
                    // swatch gives index 2, so getColor(2).
                    color = colorManager.getColor(colors.indexOf(frameLayout));
                    selectedRadioButton = radioButton;
                }
            });
            // Frames are appended in getColors() order, which keeps indexOf in the listener
            // aligned with ColorManager's indices.
            colors.add(frameLayout);
            ll.addView(frameLayout);
        }
    }

    public View getView(){
        return ll;
    }

    /**
     * Colour and label are both written before observers are told of the change, so they see the
     * final state.
     */
    public void save() {
        team.setColor(color);
        team.setLabel(labelText.getText().toString());
        team.notifyObserversItemChanged();
    }

    public Team getTeam(){
        return team;
    }
}
