/*
 * Collects a review comment and a star rating, and builds a URL-encoded form body from them
 * together with the customer id and the stored session value. The submit listener validates the
 * inputs, copies them into comment and rating, then calls buildPostBody; the cancel listener
 * clears the back stack. The host activity must implement ErrorListener, since onCreate casts it,
 * and the submit listener passes the built body to its onError.
 */
package com.syvazo.fragments.details;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.syvazo.R;
import com.syvazo.callbacks.ErrorListener;
import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.database.AccountDatabase;
import com.syvazo.images.DisplayUtils;
import com.syvazo.preference.PreferenceUtils;

import java.net.URLEncoder;

public class ReviewPostFragment extends Fragment
{
    View rootView;
    Button submitButton,cancelButton;
    EditText commentInput;
    /**
     * Both stay null until ReviewSubmitListener fills them; if buildPostBody runs before that,
     * URLEncoder.encode throws, the catch swallows the exception and the body comes back null.
     */
    String comment,rating;
    RatingBar ratingBar;
    /**
     * Assigned in onCreate from the host activity, so it is available before any button can be
     * tapped.
     */
    ErrorListener callback;

    public void initViews()
    {
        commentInput=(EditText)rootView.findViewById(R.id.review_name_comment_value);
        submitButton=(Button)rootView.findViewById(R.id.review_submit);
        ratingBar=(RatingBar)rootView.findViewById(R.id.product_detail_rating);
        cancelButton=(Button)rootView.findViewById(R.id.review_cancel);

        submitButton.setOnClickListener(new ReviewSubmitListener(this));
        cancelButton.setOnClickListener(new ReviewCancelListener(this));
    }

    public void showError(String message)
    {
        DisplayUtils.showToast(message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView=inflater.inflate(R.layout.review_post,container,false);
        initViews();
        return rootView;
    }

    // builds the url-encoded form body for the review post
    public String buildPostBody()
    {
        // Any exception while building the string leaves body null, which ReviewSubmitListener
        // treats as an error.
        String body=null;
        try
        {
            // Four pairs are joined in this order: comment, rating, customer id and session value;
            // each key and each value is encoded separately with FormConstants.ENCODING, key and
            // value are joined by KEY_VALUE_SEPARATOR, and pairs are joined by PAIR_SEPARATOR.
            body= URLEncoder.encode(AppConstants.COMMENT_FIELD,FormConstants.ENCODING)+FormConstants.KEY_VALUE_SEPARATOR+
                    URLEncoder.encode(comment,FormConstants.ENCODING)+FormConstants.PAIR_SEPARATOR+URLEncoder.encode(AppConstants.RATING_FIELD,FormConstants.ENCODING)
                    +FormConstants.KEY_VALUE_SEPARATOR+URLEncoder.encode(rating,FormConstants.ENCODING)+FormConstants.PAIR_SEPARATOR+
                    URLEncoder.encode(AppConstants.CUSTOMER_ID_FIELD,FormConstants.ENCODING)+FormConstants.KEY_VALUE_SEPARATOR+
                URLEncoder.encode(String.valueOf(AccountDatabase.getInstance(getActivity().getApplicationContext()).getCustomerId()),FormConstants.ENCODING)+FormConstants.PAIR_SEPARATOR
                    +URLEncoder.encode(AppConstants.SESSION_FIELD,FormConstants.ENCODING)+FormConstants.KEY_VALUE_SEPARATOR+
                URLEncoder.encode(PreferenceUtils.getPreference(getActivity().getApplicationContext(), AppConstants.SESSION_PREF_KEY),FormConstants.ENCODING);

        }
        catch(Exception e)
        {

        }

        return body;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException when the host activity does not implement
        // ErrorListener.
        callback=(ErrorListener)getActivity();
    }
}
