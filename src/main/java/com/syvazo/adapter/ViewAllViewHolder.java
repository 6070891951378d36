/*
 * Turns the view-all image of a home section into a link to Category_Details. The category name
 * comes from the first item of the owning HomeAdapter. A category type extra is added only when
 * that name equals the featured, latest or special string.
 */
package com.syvazo.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.syvazo.R;
import com.syvazo.activity.category.Category_Details;
import com.syvazo.constants.AppConstants;
import com.syvazo.model.ProductItem;

class ViewAllViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final HomeAdapter adapter;
    ImageView imageView;
    public ViewAllViewHolder(HomeAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        imageView = (ImageView) view.findViewById(R.id.view_all_image);
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_all_image:
                Intent intent = new Intent(HomeAdapter.appContext, Category_Details.class);
                // Reads items.get(0), so the adapter's list must hold at least one item when the
                // image is tapped.
                intent.putExtra(AppConstants.EXTRA_CATEGORY_NAME,adapter.items.get(0).getCategory());

                // The name is compared with localized resource strings: featured gives 11, latest
                // 22, special 33; any other name sends no type extra.
                if (adapter.items.get(0).getCategory().equals(HomeAdapter.appContext.getResources().getString(R.string.featured)) ) {
                    intent.putExtra(AppConstants.EXTRA_CATEGORY_TYPE,11);
                } else if (adapter.items.get(0).getCategory().equals(HomeAdapter.appContext.getResources().getString(R.string.latest))) {
                    intent.putExtra(AppConstants.EXTRA_CATEGORY_TYPE,22);
                } else if (adapter.items.get(0).getCategory().equals(HomeAdapter.appContext.getResources().getString(R.string.special))){
                    intent.putExtra(AppConstants.EXTRA_CATEGORY_TYPE,33);
                }
                // Starting from HomeAdapter.appContext needs a new task when that context is not
                // an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                HomeAdapter.appContext.startActivity(intent);
                break;
        }
    }
}
