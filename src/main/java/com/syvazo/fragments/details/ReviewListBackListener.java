/*
 * Back button handler for the review list; it forwards the tap to the activity's onBackPressed, so
 * whatever back behaviour the activity defines applies.
 */
package com.syvazo.fragments.details;

import android.view.View;

class ReviewListBackListener implements View.OnClickListener
{
    final ReviewListFragment owner;

    ReviewListBackListener(ReviewListFragment owner)
    {
        this.owner=owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.getActivity().onBackPressed();
    }
}
