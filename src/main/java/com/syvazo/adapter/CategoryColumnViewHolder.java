/*
 * Binds the four views of one category column (title, image, price and special price) and sends a
 * tap on any of them to the owning HomeAdapter. It passes the row's current layout position so the
 * adapter can open that product's details.
 */
package com.syvazo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvazo.R;

class CategoryColumnViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {

    public TextView titleView;
    public ImageView imageView;
    public TextView priceView;
    public TextView specialPriceView;
    final HomeAdapter adapter;
    public CategoryColumnViewHolder(HomeAdapter adapter,View view) {
        super(view);
        this.adapter = adapter;
        titleView = (TextView) view.findViewById(R.id.column_title);
        imageView = (ImageView) view.findViewById(R.id.column_image);
        priceView = (TextView) view.findViewById(R.id.column_special_price_p);
        specialPriceView = (TextView) view.findViewById(R.id.column_special_price_sp);
        titleView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        priceView.setOnClickListener(this);
        specialPriceView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All four ids lead to the same call, so the column acts as one tap target.
        // getLayoutPosition gives the position as currently laid out, which can differ from the
        // adapter position while an update is pending.
        switch (v.getId()) {
            case R.id.column_image:
                adapter.openProductDetails(getLayoutPosition());
                break;
            case R.id.column_title:
                adapter.openProductDetails(getLayoutPosition());
                break;
            case R.id.column_special_price_p:
                adapter.openProductDetails(getLayoutPosition());
                break;
            case R.id.column_special_price_sp:
                adapter.openProductDetails(getLayoutPosition());
                break;
        }
    }
}
