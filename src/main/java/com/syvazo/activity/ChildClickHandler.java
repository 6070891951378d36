/*
 * Opens the category details screen for a tapped drawer subcategory, with its name and id as
 * extras, and then closes Home's drawer. The child is looked up by group and child position in the
 * nested list given at construction, so that list must match the adapter's groups and children
 * position for position.
 */
package com.syvazo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.syvazo.activity.category.Category_Details;
import com.syvazo.constants.AppConstants;
import com.syvazo.model.Category;

import java.util.ArrayList;

/**
 * Drawer subcategory taps: opens Category_Details for the tapped subcategory, by name and id, and
 * closes the drawer. children is Home's section list, aligned with the adapter's groups.
 */
public class ChildClickHandler implements ExpandableListView.OnChildClickListener {
        Home home;
        ArrayList<ArrayList<Category>> children;
        public ChildClickHandler(Home home, ArrayList<ArrayList<Category>> children) {
            this.home = home;
            this.children = children;
        }
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            Category category = children.get(groupPosition).get(childPosition);
            Intent intent = new Intent(home, Category_Details.class);
            intent.putExtra(AppConstants.EXTRA_CATEGORY_NAME, category.getName());
            intent.putExtra(AppConstants.EXTRA_CATEGORY_ID, category.getId());
            home.startActivity(intent);
            home.closeDrawer();
            // Returning true marks the click as handled.
            return true;
        }
    }
