package com.syvazo.fragments;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.a.e;
import android.support.v7.widget.Toolbar;
import android.view.View;

class DrawerToggleCallback extends e {
    final NavigationDrawerFragment fragment;

    DrawerToggleCallback(NavigationDrawerFragment fragment1, Activity activity, DrawerLayout drawerLayout1, Toolbar toolBar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout1, toolBar, openDrawerContentDescRes, closeDrawerContentDescRes);
        fragment = fragment1;
    }

    @Override
    public void a(View drawerView) {
        super.a(drawerView);
        // The field is not updated here. The preference is written on each call until d(...)
        // reloads it.
        if (!fragment.userLearnedDrawer) {
            NavigationDrawerFragment.savePreference(fragment.c(), "user_learned_drawer", "true");
        }
        // Both callbacks rebuild the options menu after the drawer changes.
        fragment.c().invalidateOptionsMenu();
    }

    @Override
    public void b(View drawerView) {
        super.b(drawerView);
        fragment.c().invalidateOptionsMenu();
    }
}
