/*
 * Validates the review form on submit and, when every check passes, hands the built form body to
 * the host through the fragment's ErrorListener callback. The checks run in a fixed order:
 * signed-in account, non-empty comment, comment length, non-zero rating, rating range, then
 * network. The first failing check shows a toast and stops; with no network the
 * NoInternetConnection activity is started and the current activity is finished. Without an
 * account the tap does nothing at all.
 */
package com.syvazo.fragments.details;

import android.content.Intent;
import android.view.View;

import com.syvazo.R;
import com.syvazo.activity.NoInternetConnection;
import com.syvazo.database.AccountDatabase;
import com.syvazo.network.NetworkUtils;

class ReviewSubmitListener implements View.OnClickListener
{
    final ReviewPostFragment owner;

    ReviewSubmitListener(ReviewPostFragment owner)
    {
        this.owner=owner;
    }

    @Override
    public void onClick(View v)
    {
        if(AccountDatabase.getInstance(owner.getActivity().getApplicationContext()).hasAccount())
        {
            // An empty comment gets its own message; a non-empty one must then be 26 to 100
            // characters long, so a 25-character comment fails, 26 passes, 100 passes and 101
            // fails.
            if(owner.commentInput.getText().length()!=0)
            {
                // the comment must be longer than 25 and at most 100 characters
                if(owner.commentInput.getText().length()>25 && owner.commentInput.getText().length()<=100)
                {
                    if (owner.ratingBar.getRating()!=0)
                    {
                        // The rating is boxed into a Float and unboxed for the comparisons; a
                        // value above 5.0, which a bar with more than five stars could give, gets
                        // the enter_rating_value message.
                        Float value=owner.ratingBar.getRating();
                        if(value!=0.0f && value<=5.0f)
                        {
                            // String.valueOf on a float gives text such as "4.5" or "3.0", and
                            // that text is what gets encoded into the body.
                            owner.rating=String.valueOf(owner.ratingBar.getRating());
                            owner.comment=owner.commentInput.getText().toString();

                            if(NetworkUtils.isConnected(owner.getActivity().getApplicationContext()))
                            {
                                // buildPostBody runs twice, once for the null check and again for
                                // the value passed on, so the body is rebuilt from the same
                                // fields.
                                if(owner.buildPostBody()!=null)
                                {
                                    owner.callback.onError(owner.buildPostBody());
                                }
                                else
                                {
                                    owner.showError(owner.getResources().getString(R.string.error));
                                }
                            }
                            else
                            {
                                Intent intent=new Intent(owner.getActivity(),NoInternetConnection.class);
                                owner.startActivity(intent);
                                owner.getActivity().finish();
                            }

                        }
                        else
                        {
                            owner.showError(owner.getResources().getString(R.string.enter_rating_value));
                            return;
                        }
                    }
                    else
                    {
                        owner.showError(owner.getResources().getString(R.string.enter_rating));
                    }
                }
                else
                {
                    owner.showError(owner.getResources().getString(R.string.enter_command_length));
                    return;
                }
            }
            else
            {
                owner.showError(owner.getResources().getString(R.string.enter_command));
                return;
            }
        }
    }
}
