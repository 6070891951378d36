/*
 * A Glide target that receives a decoded bitmap and places it in one ImageView. onResourceReady
 * casts the raw resource to Bitmap, so it fits only requests loaded with asBitmap, as
 * DisplayUtils.loadImage does.
 */
package com.syvazo.images;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

final class BitmapTarget extends SimpleTarget
{
    final ImageView imageView;

    BitmapTarget(ImageView view)
    {
        this.imageView=view;
    }

    public void setBitmap(Bitmap bitmap, GlideAnimation glideAnimation) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {

        setBitmap((Bitmap)resource,glideAnimation);
    }

}
