/*
 * Backs an ExpandableListView with one group per entry of names, whose children are the strings
 * the map holds under that name. Group and child views reuse convertView when the list passes one
 * and inflate a row layout only when it is null, then fill a single TextView. Positions serve as
 * ids, the ids are declared unstable, and children are never selectable.
 */
package com.example.mycookbook2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lornetia.mycookbook.R;

import java.util.HashMap;
import java.util.List;

/**
 * Shopping list: each recipe name is a group and its ingredients are the children.
 */
public class ExpandableListViewAdapter extends BaseExpandableListAdapter {
	private Context context;
	private String[] names;
	/**
	 * Looked up with the entries of names; a name with no key here makes getChildrenCount and
	 * getChild throw NullPointerException, since HashMap.get returns null for it.
	 */
	private HashMap<String, List<String>> list;

	public ExpandableListViewAdapter(Context context, String[] names,
			HashMap<String, List<String>> list) {
		this.context = context;
		this.names = names;
		this.list = list;
	}

	@Override
	public int getGroupCount() {
		// Group order is the array's order, not the map's.
		return names.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(names[groupPosition]).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return names[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(names[groupPosition]).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in every group, so they are unique only together with the group
		// position.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shopinglist_groupitem, parent, false);
		}
		TextView name = (TextView) convertView
				.findViewById(R.id.shopingList_groupName_textView);
		name.setText((String) getGroup(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shopinglist_item, parent, false);
		}
		TextView item = (TextView) convertView
				.findViewById(R.id.shopingList_item_textView);
		item.setText((String) getChild(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
