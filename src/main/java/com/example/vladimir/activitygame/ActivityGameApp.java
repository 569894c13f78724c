package com.example.vladimir.activitygame;

import android.app.Application;

import com.example.vladimir.activitygame.manager.AppManager;

public class ActivityGameApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppManager.createInstance();
    }
}
