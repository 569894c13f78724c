/*
 * Intro screen for the Activity mode: one slide, styled by BaseAppIntro in the app's main color.
 */
package com.example.vladimir.activitygame.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.example.vladimir.activitygame.R;
import com.github.paolorotolo.appintro.AppIntroFragment;

public class ActivityInto extends BaseAppIntro {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mainColor is already filled here, because super.onCreate calls getMainColor before this
        // slide is built.
        Fragment fragment = AppIntroFragment.newInstance("Activity", "Try to explain one word for time limit accroding defenied actvity",
                R.drawable.ic_mic_white_48dp, mainColor);
        addSlide(fragment);
    }

    @Override
    protected int getMainColor() {
        return getResources().getColor(R.color.mainColor);
    }
}
