/*
 * Launch screen that clears the session, first-run, sections and install-flag preferences, then
 * fetches the splash and settings URLs in one ApiRequest tagged "SplashScreen". A two-element
 * result is saved as the sections JSON, which Home's drawer list parses, and the slider URLs,
 * which Home's image slider uses. DelayedNavigation is then posted after delayMillis. Any other
 * result, or a missing connection, opens an error screen and finishes this activity.
 */
package com.syvazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.syvazo.R;
import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.callbacks.ItemsListener;
import com.syvazo.network.NetworkUtils;
import com.syvazo.preference.PreferenceUtils;
import com.syvazo.network.ApiRequest;

public class SplashScreen extends Activity implements ItemsListener
    {
        /**
         * Delay in milliseconds before DelayedNavigation runs, here half a second.
         */
        static int delayMillis=500;
        ItemsListener resultListener;
        ProgressBar progressBar;

        public void clearStoredData(){
            //REMOVING STORED DATA
            PreferenceUtils.removePreference(getApplicationContext(), AppConstants.SESSION_KEY);
            PreferenceUtils.removePreference(getApplicationContext(), AppConstants.FIRST_RUN_KEY);
        }
        @Override
        public void onItemsLoaded(String[] resultString,String tag){
            progressBar.setVisibility(View.INVISIBLE);
            if(tag.equals("SplashScreen")) {
                if (resultString!=null) {
                    // Exactly two responses must match the two URLs sent: index 0 becomes the
                    // sections value and index 1 the slider URLs; any other count is treated as a
                    // failure.
                    if(resultString.length==2) {
                        PreferenceUtils.setPreference(getApplicationContext(), AppConstants.SECTIONS_KEY, resultString[0]);
                        PreferenceUtils.setPreference(getApplicationContext(), AppConstants.SLIDER_URLS_KEY, resultString[1]);
                        scheduleNavigation();
                    }else{
                        openNetworkError();
                    }
                }else {
                    openNetworkError();
                }
            }
        }
        public void openNetworkError(){
            startActivity(new Intent(this,Network_Error.class));
            finish();
        }
        public void scheduleNavigation(){
            new Handler().postDelayed(new DelayedNavigation(this), delayMillis);
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash_screen);
            progressBar =(ProgressBar) findViewById(R.id.splash_screen_progress_bar);
            clearStoredData();
            resultListener = this;
            // Sections are removed before fetching, so later reads see only a value stored from
            // this run's response.
            PreferenceUtils.removePreference(getApplicationContext(), AppConstants.SECTIONS_KEY);
            PreferenceUtils.removePreference(getApplicationContext(), AppConstants.INSTALL_FLAG_KEY);
            // Same checks as Home: no network opens NoInternetConnection, and an unreachable
            // internet opens Network_Error.
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                if (NetworkUtils.isInternetReachable(getApplicationContext())) {
                    final String[] urls=
                    {
                    FormConstants.BASE_URL +FormConstants.SPLASH_PATH + FormConstants.FORMAT_SUFFIX,
                    FormConstants.BASE_URL +FormConstants.SETTINGS_PATH + FormConstants.FORMAT_SUFFIX
                    };
                    progressBar.setVisibility(View.VISIBLE);
                    new ApiRequest().send(urls,resultListener,"", AppConstants.METHOD_GET,true,getBaseContext(),"SplashScreen");
                }else {
                    openNetworkError();
                }
            }else {
                startActivity(new Intent(this, NoInternetConnection.class));
                finish();
            }
        }
    }
