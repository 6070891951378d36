/*
 * Screen opened when no network is available; tapping its image passes this activity to
 * NoInternetRetryClick.
 */
package com.syvazo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.syvazo.R;

public class NoInternetConnection extends Activity {
        ImageView noConnectionImage;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_no_connection);
            noConnectionImage=(ImageView)findViewById(R.id.no_connection);
            noConnectionImage.setOnClickListener(new NoInternetRetryClick(this));
        }
    }
