/*
 * Shows the values of one product option as a horizontal row of labels, with the selected value
 * highlighted. Each label's colours come from that value's own isSelected flag: selected values
 * get the primary background and white text, and the rest get a white background and the normal
 * text colour. selectedPosition starts at RecyclerView.NO_POSITION and records the last selected
 * position seen while binding.
 */
package com.syvazo.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syvazo.R;
import com.syvazo.model.ProductOption;

import java.util.ArrayList;

public class ProductSizeAdapter extends RecyclerView.Adapter<OptionViewHolder> {

    ArrayList<ProductOption> sizes;
    Context context;
    /**
     * ProductAdapter passes an option id as primaryValue and a base URL as secondaryValue; neither
     * is read within this class.
     */
    String primaryValue;
    String secondaryValue;
    int selectedPosition = RecyclerView.NO_POSITION;

    public ProductSizeAdapter(Context context,
                              ArrayList<ProductOption> sizes,
                              String primaryValue,
                              String secondaryValue) {

        this.context = context;
        this.sizes = sizes;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    @Override
    public int getItemCount() {

        return sizes.size();
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createSizeHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {

        bindSizeRow(holder, position);
    }


    public void bindSizeRow(OptionViewHolder holder, int position) {

        // Background and text colour are set in both branches, so a recycled label never keeps the
        // other state's colours.
        holder.title.setText(sizes.get(position).getValue());

        if (sizes.get(position).isSelected()) {

            // A new adapter for a rebound row learns the selection here, so the next click clears it.
            selectedPosition = position;
            int backColor = R.color.colorPrimary;

            // A colour resource id passed to setBackgroundResource fills the label with that
            // colour.
            holder.title.setBackgroundResource(backColor);
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {

            int backColor = R.color.white;

            holder.title.setBackgroundResource(backColor);
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        }
    }

    /**
     * The OptionViewHolder receives this adapter and the inflated size row.
     */
    public OptionViewHolder createSizeHolder(ViewGroup parent, int viewType) {

        return new OptionViewHolder(this,
                LayoutInflater.from(this.context)
                        .inflate(R.layout.product_detail_size_row,
                                parent, false));
    }
}
