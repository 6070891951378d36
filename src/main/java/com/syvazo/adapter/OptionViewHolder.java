/*
 * Holds one option row of ProductSizeAdapter and makes a tap on its title select that option. The
 * tap saves the product value and the chosen attribute id in preferences under keys ending in the
 * adapter's primaryValue. It then moves the selected flag from the adapter's selectedPosition to
 * this row, stores the new position and redraws the list. The holder reads and writes the
 * adapter's context, sizes, primaryValue and selectedPosition fields directly.
 */
package com.syvazo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.constants.AppConstants;
import com.syvazo.preference.PreferenceUtils;

public class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView title;
    LinearLayout container;
    final ProductSizeAdapter adapter;

    public OptionViewHolder(ProductSizeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        title = (TextView) itemView.findViewById(R.id.product_detail_row);
        container = (LinearLayout) itemView.findViewById(R.id.option_row_holder);

        // Both views share this listener, but only a click carrying the title's id changes the
        // selection.
        container.setOnClickListener(this);
        title.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.product_detail_row) {
            // NO_POSITION means no option was selected yet, so there is no earlier flag to clear.
            if (adapter.selectedPosition != RecyclerView.NO_POSITION) {

                // store the selection in preferences
                PreferenceUtils.setValue(adapter.context, AppConstants.KEY_SELECTED_PRODUCT + adapter.primaryValue,
                        adapter.primaryValue);
                // Adding primaryValue to each key keeps a separate saved selection for each
                // product value.
                PreferenceUtils.setValue(adapter.context, AppConstants.KEY_SELECTED_OPTION + adapter.primaryValue,
                        adapter.sizes.get(getAdapterPosition()).getAttributeId());

                // set selected item in list
                adapter.sizes.get(adapter.selectedPosition).setSelected(false);
                // The old flag is cleared before the new one is set, so only one option stays
                // flagged; tapping the already selected row clears and then sets the same flag
                // again.
                adapter.sizes.get(getAdapterPosition()).setSelected(true);

                // remember the new selection
                adapter.selectedPosition = getAdapterPosition();
                // A full refresh redraws both the old and the new row, which may be anywhere in
                // the list.
                adapter.notifyDataSetChanged();
            } else {

                // store the selection in preferences
                PreferenceUtils.setValue(adapter.context, AppConstants.KEY_SELECTED_PRODUCT + adapter.primaryValue,
                        adapter.primaryValue);
                PreferenceUtils.setValue(adapter.context, AppConstants.KEY_SELECTED_OPTION + adapter.primaryValue,
                        adapter.sizes.get(getAdapterPosition()).getAttributeId());

                adapter.sizes.get(getAdapterPosition()).setSelected(true);

                // remember the new selection
                adapter.selectedPosition = getAdapterPosition();
                adapter.notifyDataSetChanged();
            }
        }
    }
}
