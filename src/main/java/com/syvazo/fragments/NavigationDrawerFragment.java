/*
 * Inflates the drawer content and connects a DrawerLayout to a toggle. onCreate reads from the
 * "testpref" shared preferences whether the drawer has been opened before. The host then calls
 * setUp, which installs DrawerToggleCallback as the drawer listener and posts OpenDrawerTask so
 * the toggle icon is synced once the layout has run.
 */
package com.syvazo.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvazo.R;

public class NavigationDrawerFragment extends Fragment {


    public NavigationDrawerFragment() {

    }

    View drawerContent;

    private boolean hasSavedState;

    boolean userLearnedDrawer;

    ActionBarDrawerToggle drawerToggle;

    /**
     * Static, so the layout from the latest setUp call is shared by every instance and outlives
     * the fragment.
     */
    public static DrawerLayout drawerLayout;

    /**
     * Values are stored as strings. apply() makes the value readable from memory at once and
     * writes it to disk in the background.
     */
    public static void savePreference(Context context, String key, String value) {
        SharedPreferences preference = context.getSharedPreferences("testpref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, value);
        editor.apply();

    }

    public static String loadPreference(Context context, String key, String defaultVal) {
        SharedPreferences preference = context.getSharedPreferences("testpref", Context.MODE_PRIVATE);
        String returnValue = preference.getString(key, defaultVal);
        return returnValue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        return layout;
    }

    /**
     * Call after onCreate and after the activity's views exist, since it reads userLearnedDrawer
     * and looks up fragmentID in the activity.
     */
    public void setUp(int fragmentID, DrawerLayout drawerLayout, Toolbar toolBar) {
        drawerContent = getActivity().findViewById(fragmentID);
        this.drawerLayout = drawerLayout;
        drawerToggle = new DrawerToggleCallback(this, getActivity(), drawerLayout, toolBar, R.string.drawer_open, R.string.drawer_close);
        // Only when the drawer was never used and there is no saved state is the drawer opened on the
        // drawer content.
        if (!userLearnedDrawer && !hasSavedState) {
            this.drawerLayout.openDrawer(drawerContent);
        }
        this.drawerLayout.setDrawerListener(drawerToggle);
        this.drawerLayout.post(new OpenDrawerTask(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any stored value other than "true", ignoring case, reads as false, and so does a missing
        // key.
        userLearnedDrawer = Boolean.valueOf(loadPreference(getActivity(), "user_learned_drawer", "false"));
        if (savedInstanceState != null) {
            hasSavedState = true;
        }

    }


}
