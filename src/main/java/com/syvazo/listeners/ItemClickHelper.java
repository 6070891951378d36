/*
 * Watches touches on a RecyclerView and reports a tapped row to an OnItemClickListener. The
 * GestureDetector sees every event passed to onInterceptTouchEvent and answers true only on the up
 * event of a single tap, which is when the row under the finger is reported.
 */
package com.syvazo.listeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a single tap on a list row into onItemClick with the row's adapter position. Other
 * touches (scrolls, flings) go on to the list and its rows.
 */
public class ItemClickHelper implements RecyclerView.OnItemTouchListener {

    OnItemClickListener listener;
    GestureDetector gestureDetector;

    public ItemClickHelper(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // Only a completed single tap on a row is taken; every other touch goes on to the rows.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            // The position is RecyclerView.NO_POSITION (-1) when the row has no adapter item, for
            // example while it is being removed.
            listener.onItemClick(child, view.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
