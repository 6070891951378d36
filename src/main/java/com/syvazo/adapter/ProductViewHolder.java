/*
 * Caches one option group row for ProductAdapter: the group title and the nested RecyclerView that
 * shows the group's values.
 */
package com.syvazo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvazo.R;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    final ProductAdapter adapter;
    TextView colorTitle;
    RecyclerView secondRow;

    public ProductViewHolder(ProductAdapter adapter,View itemView) {

        super(itemView);
        this.adapter = adapter;
        colorTitle = (TextView) itemView.findViewById(R.id.product_detail_color_title);
        secondRow = (RecyclerView) itemView.findViewById(R.id.product_detail_second_row);


    }

}
