/*
 * Drawer toggle for NavigationDrawerFragment that reads the fragment's package-private fields. On
 * open it stores "true" under user_learned_drawer unless the fragment had already loaded that flag
 * as true. On both open and close it makes the host activity rebuild its options menu.
 */
package com.syvazo.fragments;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class DrawerToggleCallback extends ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    DrawerToggleCallback(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, Toolbar toolBar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        // The fragment must stay attached while the drawer is used, because both callbacks
        // dereference fragment.getActivity().
        super(activity, drawerLayout, toolBar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.fragment = fragment;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // The field is not updated here. The preference is written on each call until onCreate(...)
        // reloads it.
        if (!fragment.userLearnedDrawer) {
            NavigationDrawerFragment.savePreference(fragment.getActivity(), "user_learned_drawer", "true");
        }
        fragment.getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        fragment.getActivity().invalidateOptionsMenu();
    }
}
