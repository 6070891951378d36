/*
 * Holds the title view of one group or child row, cached in the row's tag.
 */
package com.syvazo.adapter;

import android.widget.TextView;

class CategoryViewHolder {
    TextView childTitle;
    TextView groupTitle;
}
