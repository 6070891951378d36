/*
 * Caches the single image view of a gallery row for ImageGalleryAdapter and keeps a reference to
 * that adapter.
 */
package com.syvazo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.syvazo.R;

public class ImageViewHolder extends RecyclerView.ViewHolder{

    final ImageGalleryAdapter adapter;
    ImageView imageView;

    public ImageViewHolder(ImageGalleryAdapter adapter,View itemView) {

        super(itemView);
        this.adapter = adapter;
        imageView = (ImageView) itemView.findViewById(R.id.image_full_view_row_image);
    }
}
