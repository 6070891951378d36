/*
 * On a click, starts SplashScreen from the NoInternetConnection activity given at construction and
 * then finishes that activity, so the retry goes through the whole start-up path again.
 */
package com.syvazo.activity;

import android.content.Intent;
import android.view.View;

/**
 * Retry on NoInternetConnection: starts over from SplashScreen, which checks the network again,
 * and finishes this screen.
 */
public class NoInternetRetryClick implements View.OnClickListener {
        NoInternetConnection activity;
        public NoInternetRetryClick(NoInternetConnection activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View view) {
            activity.startActivity(new Intent(activity, SplashScreen.class));
            activity.finish();
        }
    }
