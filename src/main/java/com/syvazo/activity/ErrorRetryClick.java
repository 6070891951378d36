/*
 * On a click, starts SplashScreen from the Network_Error activity given at construction and then
 * finishes that activity, so the retry goes through the whole start-up path again.
 */
package com.syvazo.activity;

import android.content.Intent;
import android.view.View;

/**
 * Retry on Network_Error: starts over from SplashScreen, which fetches the data Home needs again,
 * and finishes the error screen.
 */
public class ErrorRetryClick implements View.OnClickListener {
        Network_Error activity;
        public ErrorRetryClick(Network_Error activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View view) {
            activity.startActivity(new Intent(activity, SplashScreen.class));
            activity.finish();
        }
    }
