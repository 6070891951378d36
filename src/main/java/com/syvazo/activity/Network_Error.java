/*
 * Error screen opened when the server cannot be reached or a response is unusable; tapping its
 * image passes this activity to ErrorRetryClick.
 */
package com.syvazo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.syvazo.R;

public class Network_Error extends AppCompatActivity{
        ImageView errorImage;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_two__g__network__error);
            errorImage=(ImageView)findViewById(R.id.two_g_error);
            errorImage.setOnClickListener(new ErrorRetryClick(this));
        }
    }
