/*
 * Intro screen for the Alias mode: three slides cover the goal, the speaking rule and the order of
 * explainers, all tinted with the alias mode color through BaseAppIntro.
 */
package com.example.vladimir.activitygame.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.example.vladimir.activitygame.R;
import com.github.paolorotolo.appintro.AppIntroFragment;

public class AliasIntroActivity extends BaseAppIntro {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment fragment = AppIntroFragment.newInstance("Alias", "Try to explain as many words as you can for time limit.",
                R.drawable.ic_mic_white_48dp, mainColor);
        addSlide(fragment);

        // The variable is reused for each slide; slides appear in the order addSlide is called.
        fragment = AppIntroFragment.newInstance("Speaking", "Using only oral form of communication is allowed. " +
                "Using derivatives or root words of the explained are prohibited.", R.drawable.ic_mic_black_48dp, mainColor);
        addSlide(fragment);

        fragment = AppIntroFragment.newInstance("Order", "Explainer changes after each round accordin the oder", R.drawable.ic_mic_black_48dp, mainColor);
        addSlide(fragment);
    }

    @Override
    protected int getMainColor() {
        // BaseAppIntro applies this color to the skip, next, done, separator and indicator
        // controls.
        return getResources().getColor(R.color.aliasModeColor);
    }
}
