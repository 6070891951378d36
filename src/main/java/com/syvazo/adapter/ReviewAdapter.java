/*
 * Lists product reviews, one review_row per ProductReview, or a single no_data row with the
 * no-review message when the list is null or empty. Each row shows the reviewer's name, the review
 * text and a star rating.
 */
package com.syvazo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvazo.R;
import com.syvazo.model.ProductReview;

import java.util.ArrayList;

public class ReviewAdapter extends RecyclerView.Adapter {

    int VIEW_TYPE_REVIEW = 1;
    int VIEW_TYPE_EMPTY = 0;
    ArrayList reviews;
    Context context;
    public ReviewAdapter(Context context,ArrayList reviews) {
        this.context = context;
        this.reviews = reviews;
    }

    @Override
    public int getItemCount() {
        // One placeholder row stands in for an empty or null list; 5 reviews give 5 rows.
        return reviews != null && reviews.size() != 0 ? reviews.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return reviews != null && reviews.size() != 0 ? VIEW_TYPE_REVIEW : VIEW_TYPE_EMPTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_TYPE_REVIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.review_row,parent,false);
            viewHolder = new ReviewViewHolder(this, view);
        } else {
            View view = inflater.inflate(
                    R.layout.no_data, parent, false);
            viewHolder = new NoReviewViewHolder(this,view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_REVIEW) {
            // The review view type already implies a non-empty list, so this check only guards the
            // casts below.
            if (reviews != null) {
                ReviewViewHolder reviewViewHolder = (ReviewViewHolder) holder;
                // All three views are made visible on every bind, whatever state a recycled holder
                // had.
                reviewViewHolder.nameView.setVisibility(View.VISIBLE);
                reviewViewHolder.textView.setVisibility(View.VISIBLE);
                reviewViewHolder.ratingBar.setVisibility(View.VISIBLE);
                reviewViewHolder.nameView.setText(((ProductReview) reviews.get(position)).getName());
                // The review text is wrapped in an HTML paragraph so Html.fromHtml decodes its
                // markup and entities. Concatenating the result with a String keeps only the plain
                // text, and the five leading spaces indent the first line.
                String html = "<html><body><p align=\"justify\">"+((ProductReview) reviews.get(position)).getText()+"</p> </body></html>";
                String reviewResult = "     "+Html.fromHtml(html);
                reviewViewHolder.textView.setText(reviewResult);
                reviewViewHolder.ratingBar.setRating(Float.valueOf(((ProductReview) reviews.get(position)).getRating()));
            }
        } else {
            NoReviewViewHolder noReviewViewHolder = (NoReviewViewHolder) holder;
            noReviewViewHolder.messageView.setText(R.string.there_is_no_review_for_this_product);
        }
    }
}
