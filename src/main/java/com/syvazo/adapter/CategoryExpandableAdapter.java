/*
 * Feeds an ExpandableListView with a two-level category tree: groups holds the top-level
 * categories, and children holds, at the same index, each group's subcategories. Group and child
 * rows show only the category name and reuse recycled views through a CategoryViewHolder kept in
 * the view's tag. Group rows also switch between an expand and a collapse icon, hiding both when
 * the group has no children.
 */
package com.syvazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.model.Category;

import java.util.ArrayList;

public class CategoryExpandableAdapter extends BaseExpandableListAdapter {

	Context context;

	ArrayList<Category> groups;

	/**
	 * Parallel to groups: children.get(i) is the child list of groups.get(i), so every group index
	 * must also exist here for getChildrenCount and getChildItem to work.
	 */
	ArrayList<ArrayList<Category>> children;

	public CategoryExpandableAdapter(
			Context context,
			ArrayList<Category> list,
			ArrayList<ArrayList<Category>> listChild) {

		this.context = context;
		this.groups = list;
		this.children = listChild;
	}

    /**
     * Typed accessors used by getGroup, getChild and the view methods.
     */
    public Category getGroupItem(int groupPosition) {
        return groups.get(groupPosition);
    }

    public Category getChildItem(int groupPosition, int childPosition){
        return children.get(groupPosition).get(childPosition);
    }

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
        // The id is just the child's index within its group, so the same index in two groups gives
        // the same id.
        return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
        
        final Category item = getChildItem(groupPosition, childPosition);

        CategoryViewHolder holder;

        // A null view means there is nothing to recycle: inflate the child layout and store the
        // new holder in the tag; otherwise reuse the holder from the tag. Only childTitle is set
        // on a child holder.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item_category, parent, false);
            holder = new CategoryViewHolder();
            holder.childTitle = (TextView) view.findViewById(R.id.lblListItem);
            view.setTag(holder);
        } else {
            holder = (CategoryViewHolder) view.getTag();
        }

        holder.childTitle.setText(item.getName());

        return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {

        return getGroupItem(groupPosition);
	}

	@Override
	public int getGroupCount() {

		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view,
			ViewGroup parent) {

        final Category groupItem = getGroupItem(groupPosition);

        CategoryViewHolder holder;

        // Same recycling scheme as getChildView, but with the group layout; the holder here
        // carries only groupTitle.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_group, parent, false);
            holder = new CategoryViewHolder();
            holder.groupTitle = (TextView) view.findViewById(R.id.lblListHeader);
            view.setTag(holder);
        } else {
            holder = (CategoryViewHolder) view.getTag();
        }

		holder.groupTitle.setText(groupItem.getName());
		// The icons are looked up on every call rather than kept in the holder.
		ImageView expand = (ImageView) view.findViewById(R.id.icon_expand);
		ImageView collapse = (ImageView) view.findViewById(R.id.icon_collapse);
		if(isExpanded){
			expand.setVisibility(View.GONE);
			collapse.setVisibility(View.VISIBLE);
		} else{
			expand.setVisibility(View.VISIBLE);
			collapse.setVisibility(View.GONE);
		}

		// Runs after the expanded check, so a group with no children shows neither icon whatever
		// its state.
		if(getChildrenCount(groupPosition) == 0){
			expand.setVisibility(View.GONE);
			collapse.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public boolean hasStableIds() {

		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Every child row can be selected.
		return true;
	}
}
