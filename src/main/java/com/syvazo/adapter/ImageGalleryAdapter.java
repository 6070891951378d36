/*
 * Shows a product's images in a RecyclerView, with the main image first and the gallery images
 * after it. Position 0 maps to mainImageUrl and position n to images.get(n - 1), so the row count
 * is one more than the list size. Every image is loaded resized through DisplayUtils.
 */
package com.syvazo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvazo.R;
import com.syvazo.model.ProductImage;
import com.syvazo.images.DisplayUtils;

import java.util.ArrayList;

public class ImageGalleryAdapter extends RecyclerView.Adapter<ImageViewHolder> {

    Context context;
    ArrayList<ProductImage> images;
    String mainImageUrl;

    public ImageGalleryAdapter(Context context,
                               ArrayList<ProductImage> images,
                               String mainImageUrl){

        this.context = context;
        this.images = images;
        this.mainImageUrl = mainImageUrl;
    }

    @Override
    public int getItemCount() {

        // One extra row for the main image: 3 gallery images give 4 rows, and an empty list gives
        // 1.
        return images.size() + 1;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createImageHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {

        bindImageRow(holder, position);
    }

    public void bindImageRow(ImageViewHolder holder, int position) {

        // The first row shows the main image, the rest come from the list.
        if(position == 0){
            loadImage(mainImageUrl, holder.imageView);
        } else{
            // Shifts back by one past the main image: position 2 shows images.get(1).
            loadImage(images.get(position - 1).getImage(), holder.imageView);
        }
    }

    /**
     * Both branches of bindImageRow load through here, so every row uses the resized loader.
     */
    public void loadImage(String url, ImageView view){

        DisplayUtils.loadResized(url, view);
    }

    public ImageViewHolder createImageHolder(ViewGroup parent, int viewType) {

        return new ImageViewHolder(this,
                LayoutInflater
                        .from(this.context)
                        .inflate(R.layout.image_row_view_layout, parent, false));
    }
}
