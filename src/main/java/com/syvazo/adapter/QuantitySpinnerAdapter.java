/*
 * Shows an array of quantity strings in a Spinner, building each row from the quantity_spinner
 * layout for both the closed view and the drop-down.
 */
package com.syvazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvazo.R;

public class QuantitySpinnerAdapter extends ArrayAdapter {

    Context context;
    String[] items;
    public QuantitySpinnerAdapter(Context context, String[] items) {
        // The simple_spinner_item layout given to the superclass is not used by the two overrides
        // below.
        super(context, android.R.layout.simple_spinner_item, items);
        this.context = context;
        this.items = items;
    }

    /**
     * Inflates a fresh row on every call and writes items[position] into it; convertView is never
     * passed here, so no row is recycled.
     */
    public View createRowView(ViewGroup parent, int position) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.quantity_spinner, parent, false);
        TextView quantityView = (TextView) rowView.findViewById(R.id.quantity_row);
        quantityView.setText(items[position]);
        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createRowView(parent, position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createRowView(parent, position);
    }
}
