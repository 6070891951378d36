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
        // The activity is finished even when the back press only popped a fragment, so the button
        // always leaves the activity.
        owner.getActivity().onBackPressed();
        owner.getActivity().finish();
    }
}
