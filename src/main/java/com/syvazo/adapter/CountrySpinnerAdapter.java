/*
 * Renders Country objects for a Spinner, using country_spinner rows in the open drop-down and
 * spinner_item_country_spinner for the closed selection. Both views reuse a recycled view when one
 * is given. Each labels the row with the country's name, falling back to its code only when both
 * the name and the local name are null.
 */
package com.syvazo.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.model.Country;

import java.util.ArrayList;

public class CountrySpinnerAdapter extends ArrayAdapter {

    /**
     * Same list handed to ArrayAdapter; both view methods read entries from here and cast them to
     * Country.
     */
    ArrayList items = null;
    private Activity activity = null;
    public CountrySpinnerAdapter(Activity activity,int textViewResourceId, ArrayList items) {
        super(activity, textViewResourceId, items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.country_spinner, parent, false);
        }
        Country item = (Country) items.get(position);
        if (item != null) {
            TextView countryView = (TextView) convertView.findViewById(R.id.spinner_country_value);
            // The white background is reapplied on each bind, including recycled rows.
            countryView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            if (item.getLocalName() == null && item.getName() == null) {
                countryView.setText(item.getCode());
            } else {
                countryView.setText(item.getName());
            }
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.spinner_item_country_spinner, parent, false);
        }
        Country item = (Country) items.get(position);
        // A null entry leaves a recycled view showing whatever it held before.
        if (item != null) {
            TextView countryView = (TextView) convertView.findViewById(R.id.spinner_country_value_spinner);
            if (countryView != null) {
                if (item.getLocalName() == null && item.getName() == null) {
                    countryView.setText(item.getCode());
                    // Both branches put the same expand-more arrow at the right edge of the closed
                    // spinner's text.
                    countryView.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.ic_expand_more_black_24dp,0);
                } else {
                    countryView.setText(item.getName());
                    countryView.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.ic_expand_more_black_24dp,0);
                }

            }
        }
        return convertView;

    }
}
