/*
 * Shared base for the intro screens: after AppIntro's own setup it asks the subclass for a main
 * color once, caches it in mainColor for the subclass's slides, and applies it to the controls on
 * the common background bar.
 */
package com.example.vladimir.activitygame.activity;

import android.os.Bundle;

import com.example.vladimir.activitygame.R;
import com.github.paolorotolo.appintro.AppIntro;

public abstract class BaseAppIntro extends AppIntro {
    protected int mainColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainColor = getMainColor();

        int backColor = getResources().getColor(R.color.backColor);

        setBarColor(backColor);

        setColorSkipButton(mainColor);

        // Set the separator color
        setSeparatorColor(mainColor);

        // The current page's dot uses the main color, the other dots amber.
        setIndicatorColor(mainColor, getResources().getColor(R.color.amber600));
        setNextArrowColor(mainColor);
        setColorDoneText(mainColor);
        setColorSkipButton(mainColor);
        setProgressButtonEnabled(true);
        setFadeAnimation();
        setVibrate(true);
        setVibrateIntensity(15);
    }

    protected abstract int getMainColor();
}
