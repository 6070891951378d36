package com.syvazo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Option row whose checkbox adds its option id to, or takes it from, the stored selected-filters list.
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

        // Checking adds the option's id once, unchecking takes it out.
        List<String> ids = selectedIds(adapter.context);
        String id = adapter.items.get(getAdapterPosition()).getId();
        ids.remove(id);
        if (isChecked) {
            ids.add(id);
        }
        PreferenceUtils.setValue(adapter.context, AppConstants.SELECTED_FILTERS,
                ids.isEmpty() ? AppConstants.NO_VALUE : TextUtils.join(FormConstants.SEPARATOR, ids));
    }

    /**
     * The stored filter ids: the stored list is either the empty marker or ids joined by the
     * separator.
     */
    static List<String> selectedIds(Context context) {
        String value = PreferenceUtils.getValue(context, AppConstants.SELECTED_FILTERS);
        List<String> ids = new ArrayList<>();
        if (!value.equals(AppConstants.NO_VALUE)) {
            ids.addAll(Arrays.asList(value.split(FormConstants.SEPARATOR)));
        }
        return ids;
    }
}
