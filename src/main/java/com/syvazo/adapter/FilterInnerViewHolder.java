package com.syvazo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.preference.PreferenceUtils;

/**
 * Option row whose checkbox appends the option id to the stored selected-filters list.
 */
public class FilterInnerViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener{

    final FilterInnerAdapter adapter;
    TextView nameView;
    CheckBox checkBox;

    public FilterInnerViewHolder(FilterInnerAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        nameView = (TextView) itemView.findViewById(R.id.filter_check_name);
        checkBox = (CheckBox) itemView.findViewById(R.id.filter_check_item);
        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Only checking is handled, and unchecking leaves the stored list as it is.
        if (isChecked) {

            // The stored filter list is either the empty marker or ids joined by the separator.
            String value = PreferenceUtils.getValue(adapter.context,
                    AppConstants.SELECTED_FILTERS);
            // The first id replaces the empty marker, and later ids are appended after the
            // separator. Checking the same option again appends its id a second time.
            if (value.equals(AppConstants.NO_VALUE)) {

                value = adapter.items.get(e()).getId();

                PreferenceUtils.setValue(adapter.context,
                        AppConstants.SELECTED_FILTERS, value);
            } else {

                value = value + FormConstants.SEPARATOR +
                        adapter.items.get(e()).getId();

                PreferenceUtils.setValue(adapter.context,
                        AppConstants.SELECTED_FILTERS, value);
            }
        }
    }
}
