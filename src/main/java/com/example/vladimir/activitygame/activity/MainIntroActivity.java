/*
 * First-run walkthrough, started by MainActivity while its first-visit flag is still true. Six
 * slides describe the game, with no skip button. Finishing them clears the flag and returns to
 * MainActivity, which then loads its data and menu instead of opening this intro again.
 */
package com.example.vladimir.activitygame.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.example.vladimir.activitygame.R;
import com.github.paolorotolo.appintro.AppIntroFragment;

import static com.example.vladimir.activitygame.activity.MainActivity.IS_FIRST_VISIT_VALUE_NAME;
import static com.example.vladimir.activitygame.activity.MainActivity.SHARED_PREFERENCES_NAME;

public class MainIntroActivity extends BaseAppIntro {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With skip hidden, reaching Done is what clears the first-visit flag.
        showSkipButton(false);

        Fragment fragment = AppIntroFragment.newInstance(getString(R.string.intoMainT1), getString(R.string.intoMainD1), R.drawable.intro_main_image, mainColor);
        addSlide(fragment);

        // The middle slides use fixed amber shades instead of mainColor.
        fragment = AppIntroFragment.newInstance(getString(R.string.intoMainT2), getString(R.string.intoMainD2), R.drawable.think_head, getResources().getColor(R.color.amber600));
        addSlide(fragment);

        fragment = AppIntroFragment.newInstance(getString(R.string.intoMainT3), getString(R.string.intoMainD3), R.drawable.participants, getResources().getColor(R.color.amber700));
        addSlide(fragment);

        fragment = AppIntroFragment.newInstance(getString(R.string.intoMainT4), getString(R.string.intoMainD4), R.drawable.choice, getResources().getColor(R.color.amber800));
        addSlide(fragment);

        fragment = AppIntroFragment.newInstance(getString(R.string.intoMainT5), getString(R.string.intoMainD5), R.drawable.teams, mainColor);
        addSlide(fragment);

        fragment = AppIntroFragment.newInstance(getString(R.string.intoMainT6), getString(R.string.intoMainD6), R.drawable.play, mainColor);
        addSlide(fragment);
    }

    @Override
    protected int getMainColor() {
        return getResources().getColor(R.color.mainColor);
    }

    private void exit() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP finishes this intro, which sits above the MainActivity that launched it; with
        // the default launch mode MainActivity is re-created, so its onCreate reads the preference
        // again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        // Skipping returns to the menu without writing the flag, so the intro shows again the next
        // time MainActivity is created.
        super.onSkipPressed(currentFragment);
        exit();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);

        // Written before exit so the re-created MainActivity reads false; apply updates the
        // in-memory preferences at once and saves to disk in the background.
        getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_FIRST_VISIT_VALUE_NAME, false).apply();

        exit();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }
}
