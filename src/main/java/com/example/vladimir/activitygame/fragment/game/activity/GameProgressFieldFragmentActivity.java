package com.example.vladimir.activitygame.fragment.game.activity;

import com.example.vladimir.activitygame.fragment.game.BaseGameFragment;

/**
 * The game field page that GameMode names; it shows nothing yet.
 */
public class GameProgressFieldFragmentActivity extends BaseGameFragment {
}
