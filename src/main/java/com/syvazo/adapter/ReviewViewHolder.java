/*
 * Holds the name, text and rating bar views of one review row, looked up once so ReviewAdapter can
 * fill them when it binds a ProductReview.
 */
package com.syvazo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.syvazo.R;

public class ReviewViewHolder extends RecyclerView.ViewHolder {

    final ReviewAdapter adapter;

    TextView nameView;
    TextView textView;
    /**
     * The rating bar receives the review's rating as a float.
     */
    RatingBar ratingBar;
    public ReviewViewHolder(ReviewAdapter adapter,View view) {
        super(view);
        this.adapter = adapter;
        nameView = (TextView) view.findViewById(R.id.product_detail_and_description_review_name);
        textView = (TextView) view.findViewById(R.id.product_detail_and_description_review_text);
        ratingBar = (RatingBar) view.findViewById(R.id.product_detail_and_description_review_rating);
    }

}
