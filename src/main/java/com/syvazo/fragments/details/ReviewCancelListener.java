/*
 * Closes the review form by clearing the activity's fragment back stack when the cancel button is
 * tapped.
 */
package com.syvazo.fragments.details;

import android.support.v4.app.FragmentManager;
import android.view.View;

class ReviewCancelListener implements View.OnClickListener
{
    final ReviewPostFragment owner;

    ReviewCancelListener(ReviewPostFragment owner)
    {
        this.owner=owner;
    }

    /**
     * With a null name and POP_BACK_STACK_INCLUSIVE, the support FragmentManager pops every entry
     * on the back stack, not only the review form.
     */
    @Override
    public void onClick(View v)
    {
        // pops the back stack, inclusive
        owner.getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
