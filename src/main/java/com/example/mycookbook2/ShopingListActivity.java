/*
 * Shows the saved shopping list as an expandable list grouped by recipe name, and lets the user
 * clear it from the options menu. onCreate reads the whole list through SQL.getAllShopingList,
 * gives the names and the map to ExpandableListViewAdapter, and opens the first group. The discard
 * menu item leads to createDialog, whose Delete button empties the table and finishes the
 * activity.
 */
package com.example.mycookbook2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import com.lornetia.mycookbook.R;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ShopingListActivity extends Activity {

	ExpandableListView shopingExpandableListView;
	HashMap<String, List<String>> shopingList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoping_list);

		SQL sql = new SQL(this);
		shopingList = sql.getAllShopingList();
		String[] names;
		// When the list is empty no adapter is set, and the view stays as the layout defines it.
		if (shopingList != null && shopingList.size() > 0) {
			Set<String> nameSet = shopingList.keySet();
			// Group order follows HashMap key order, so the group expanded below is not a fixed
			// recipe.
			names = nameSet.toArray(new String[0]);

			for (int i = 0; i < names.length; i++) {
				Log.d("Names", names[i]);
			}
			
			shopingExpandableListView = (ExpandableListView) findViewById(R.id.shopinlist_expandableListView);

			ExpandableListViewAdapter adapter = new ExpandableListViewAdapter(
					this, names, shopingList);
			
			shopingExpandableListView.setAdapter(adapter);
			// Safe to expand group 0 here because this branch runs only when at least one name
			// exists.
			shopingExpandableListView.expandGroup(0);

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.shoping_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.action_discaed:
			createDialog();
			return true;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	private void createDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Delete Shoping List").setMessage(
				"Are you sure do you want to delete shoping list?");
		builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				SQL sql = new SQL(ShopingListActivity.this.getBaseContext());
				sql.deleteShopingList();
				// The screen closes right after deletion, so this instance never shows the emptied
				// list.
				finish();
			}
		});
		
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
