/*
 * Reads the product details JSON saved in preferences, asks ApiClient for its specification list
 * and binds that list to a vertical RecyclerView through ProductSpecificationAdapter. All the work
 * happens in onCreateView, so the list reflects whatever JSON is stored each time the view is
 * created.
 */
package com.syvazo.fragments.details;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvazo.R;
import com.syvazo.adapter.ProductSpecificationAdapter;
import com.syvazo.cart.ApiClient;
import com.syvazo.constants.AppConstants;
import com.syvazo.preference.PreferenceUtils;

import java.util.ArrayList;

/**
 * Shows the product's specification list, read from the stored product details.
 */
public class ProductDetailsFragment extends Fragment
{
    RecyclerView specsRecycler;
    View rootView;
    /**
     * This starting empty list is always overwritten in onCreateView by the result of
     * getSpecifications, which may be null.
     */
    ArrayList specifications=new ArrayList();
    String productDetailsJson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        rootView=inflater.inflate(R.layout.fragment_product_details,container,false);

        specsRecycler=(RecyclerView)rootView.findViewById(R.id.product_specification_recycler_view);
        productDetailsJson=PreferenceUtils.getPreference(getActivity().getApplicationContext(), AppConstants.PRODUCT_DETAILS_PREF_KEY);
        specifications=ApiClient.getSpecifications(productDetailsJson);

        // When parsing yields null, no layout manager or adapter is set, so the recycler stays
        // empty.
        if(specifications!=null)
        {
            // The activity is used as the context here, while the preference read above uses the
            // application context.
            specsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            specsRecycler.setAdapter(new ProductSpecificationAdapter(getActivity(),specifications));
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
