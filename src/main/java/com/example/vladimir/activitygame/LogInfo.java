/*
 * Holds the tag that MainActivity passes to its Log calls.
 */
package com.example.vladimir.activitygame;

public class LogInfo {
    public static final String LOG_NAME = "AG_log";
}
