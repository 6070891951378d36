/*
 * Shows a product's main image at full size, with a horizontal strip of gallery images below it;
 * tapping an item in the strip swaps the large image. The product data comes from a JSON string
 * stored in preferences, which ApiClient parses into a map holding the product and its image list.
 * initViews fills the product, images and parentImage fields, and ImageItemClickListener reads
 * those fields back through its owner reference, so they must be set before any tap arrives.
 */
package com.syvazo.fragments.details;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvazo.R;
import com.syvazo.adapter.ImageGalleryAdapter;
import com.syvazo.cart.ApiClient;
import com.syvazo.constants.AppConstants;
import com.syvazo.images.DisplayUtils;
import com.syvazo.listeners.ItemClickHelper;
import com.syvazo.model.ProductItem;
import com.syvazo.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageFullViewFragment extends Fragment
{
    RecyclerView recyclerView;
    ProductItem product;
    ImageView parentImage;
    HashMap productDetails;
    String productDetailsJson;
    /**
     * ImageItemClickListener reads index position-1 of this list for any tapped position above 0.
     */
    ArrayList images;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        View rootView=layoutInflater.inflate(R.layout.image_full_view,viewGroup,false);
        initViews(rootView);
        return rootView;
    }

    public void initViews(View rootView)
    {
        productDetailsJson=PreferenceUtils.getPreference(getActivity().getApplicationContext(), AppConstants.PRODUCT_DETAILS_PREF_KEY);
        productDetails= ApiClient.getProductDetails(productDetailsJson);

        // If the stored JSON yields no map, product keeps its default null and the early return
        // below skips all view setup.
        if(productDetails!=null)
        {
            product=(ProductItem)productDetails.get(AppConstants.PRODUCT_KEY);
            images=(ArrayList)productDetails.get(AppConstants.IMAGES_KEY);
        }
        // Without product details there is nothing to show.
        if(product==null)
        {
            // Returning here leaves parentImage and recyclerView unassigned, so no adapter or
            // touch listener is attached and no tap can reach the listener.
            return;
        }

        parentImage=(ImageView)rootView.findViewById(R.id.image_full_view_parent_image);

        loadImage(parentImage,product.getMainImageUrl());

        recyclerView=(RecyclerView)rootView.findViewById(R.id.image_full_view_recycler_view);

        // AppConstants.REVERSE_LAYOUT decides whether the horizontal strip is laid out from the
        // opposite end.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(),LinearLayoutManager.HORIZONTAL,AppConstants.REVERSE_LAYOUT));

        recyclerView.setAdapter(new ImageGalleryAdapter(getActivity().getApplicationContext(),images,product.getMainImageUrl()));

        // Taps are turned into item positions by ItemClickHelper and passed to
        // ImageItemClickListener, which reloads parentImage for that position.
        recyclerView.addOnItemTouchListener(new ItemClickHelper(getActivity().getApplicationContext(), new ImageItemClickListener(this)));
    }

    public void loadImage(ImageView view,String url)
    {
        // DisplayUtils loads the URL asynchronously through Glide as a bitmap and shows its
        // placeholder until the load completes.
        DisplayUtils.loadImage(url,view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
