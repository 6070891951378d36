/*
 * Lists a product's option groups, each row showing a group name and a horizontal list of its
 * values in a nested ProductSizeAdapter. products gives the rows, and childLists gives each row's
 * values, keyed by the row's position rather than by an option id. The nested adapter also
 * receives the row option's id and baseUrl.
 */
package com.syvazo.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syvazo.R;
import com.syvazo.model.ProductOption;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {

    Context context;
    ArrayList<ProductOption> products;
    /**
     * Keyed by row position: childLists.get(2) holds the values for products.get(2), and a missing
     * key hands null to the nested adapter.
     */
    HashMap<Integer, ArrayList<ProductOption>> childLists;
    String baseUrl;

    public ProductAdapter(Context context,
                          ArrayList<ProductOption> products,
                          HashMap<Integer, ArrayList<ProductOption>> childLists,
                          String baseUrl){

        this.context = context;
        this.products = products;
        this.childLists = childLists;
        this.baseUrl = baseUrl;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createProductHolder(parent, viewType);

    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {

        bindProductRow(holder, position);
    }

    public void bindProductRow(ProductViewHolder holder, int position) {

        // A new nested adapter is made on every bind, so a recycled row keeps neither the previous
        // row's values nor its selection. The option id and baseUrl become ProductSizeAdapter's
        // primaryValue and secondaryValue.
        ProductSizeAdapter productSizeAdapter = new ProductSizeAdapter(
                this.context, childLists.get(position),
                products.get(position).getOptionId(),
                baseUrl);


        holder.colorTitle.setText(products.get(position).getName());
        // The layout manager is also set on every bind, replacing the one left from the row's
        // previous use.
        holder.secondRow.setLayoutManager(new LinearLayoutManager(
                this.context, LinearLayoutManager.HORIZONTAL, false));
        holder.secondRow.setAdapter(productSizeAdapter);
    }

    public ProductViewHolder createProductHolder(ViewGroup parent, int viewType) {

        return new ProductViewHolder(this,
                LayoutInflater.from(this.context)
                        .inflate(R.layout.product_row_holder, parent, false));
    }

}
