/*
 * Maps a tap on a gallery position to an image URL and shows it in the owner fragment's large
 * image. It reads the owner's product, images and parentImage fields directly, so it relies on
 * initViews having set them.
 */
package com.syvazo.fragments.details;

import android.view.View;

import com.syvazo.listeners.OnItemClickListener;
import com.syvazo.model.ProductImage;

class ImageItemClickListener implements OnItemClickListener
{
    final ImageFullViewFragment owner;

    ImageItemClickListener(ImageFullViewFragment owner)
    {
        this.owner=owner;
    }

    @Override
    public void onItemClick(View v, int position)
    {
        // position 0 is the main image, the rest map to the image list
        if(position==0)
        {
            owner.loadImage(owner.parentImage,owner.product.getMainImageUrl());
        }
        else
        {
            owner.loadImage(owner.parentImage,((ProductImage)owner.images.get(position-1)).getUrl());
        }
    }
}
