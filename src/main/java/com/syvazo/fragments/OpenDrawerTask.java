/*
 * Runnable posted by setUp that syncs the drawer toggle's indicator with whether the drawer is
 * open.
 */
package com.syvazo.fragments;

class OpenDrawerTask
        implements Runnable {

    final NavigationDrawerFragment fragment;

    OpenDrawerTask(NavigationDrawerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
