/*
 * Lists the product's reviews in a vertical RecyclerView, taking them from the product details
 * JSON stored in preferences and parsed by ApiClient. onCreateView inflates the layout and then
 * calls initViews, which needs rootView to be set first because every view lookup goes through it.
 * The back button hands control to ReviewListBackListener.
 */
package com.syvazo.fragments.details;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.syvazo.R;
import com.syvazo.adapter.ReviewAdapter;
import com.syvazo.cart.ApiClient;
import com.syvazo.constants.AppConstants;
import com.syvazo.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ReviewListFragment extends Fragment
{
    View rootView;
    RecyclerView reviewsRecycler;
    /**
     * Starts empty; initViews may replace it with the map's list or with null, and the adapter
     * receives whichever value remains.
     */
    ArrayList reviews=new ArrayList();
    String productDetailsJson;
    /**
     * This initial map is replaced by the result of getProductDetails before it is ever read.
     */
    HashMap productDetails=new HashMap();
    Button backButton;

    public void initViews()
    {
        // Needs rootView from onCreateView; called before inflation, this lookup would throw a
        // NullPointerException.
        reviewsRecycler=(RecyclerView)rootView.findViewById(R.id.review_loader_recycler_view);
        backButton=(Button)rootView.findViewById(R.id.btn_back);
        reviewsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        productDetailsJson=PreferenceUtils.getPreference(getActivity().getApplicationContext(), AppConstants.PRODUCT_DETAILS_PREF_KEY);

        productDetails= ApiClient.getProductDetails(productDetailsJson);

        // The initial empty list survives only when productDetails is null. A map without REVIEWS_KEY
        // gives null, because HashMap.get returns null for a missing key.
        if(productDetails!=null)
        {
            reviews=(ArrayList)productDetails.get(AppConstants.REVIEWS_KEY);
        }

        reviewsRecycler.setAdapter(new ReviewAdapter(getActivity(),reviews));

        backButton.setOnClickListener(new ReviewListBackListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView=inflater.inflate(R.layout.fragment_review,container,false);
        initViews();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
