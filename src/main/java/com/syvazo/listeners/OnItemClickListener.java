/*
 * Callback that ItemClickHelper calls on a tap with the row view and its adapter position.
 */
package com.syvazo.listeners;

import android.view.View;

/**
 * Receives a tapped row of a list and its adapter position.
 */
public interface OnItemClickListener {

    public void onItemClick(View view, int position);
}
