/*
 * Holds the SplashScreen it was given and, when run, starts Home from it and then finishes it. It
 * keeps no other state and sets no timing of its own.
 */
package com.syvazo.activity;

import android.content.Intent;

/**
 * Run by SplashScreen after delayMillis, once the section and slider data are stored: opens Home
 * and finishes the splash, so going back does not return to it.
 */
public class DelayedNavigation implements Runnable {
        SplashScreen activity;
        public DelayedNavigation(SplashScreen activity) {
            this.activity = activity;
        }
        @Override
        public void run() {
            activity.startActivity(new Intent(activity, Home.class));
            activity.finish();
        }
    }
