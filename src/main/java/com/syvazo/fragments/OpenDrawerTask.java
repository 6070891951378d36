package com.syvazo.fragments;

class OpenDrawerTask
        implements Runnable {

    final NavigationDrawerFragment fragment;

    OpenDrawerTask(NavigationDrawerFragment fragment1) {
        super();
        fragment = fragment1;
    }

    @Override
    public void run() {
        // Relies on setUp having assigned drawerToggle before posting this task.
        fragment.drawerToggle.syncState();
    }
}
