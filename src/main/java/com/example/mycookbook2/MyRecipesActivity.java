/*
 * Shows category buttons, each tagged with a category name, and opens ListActivity for the one
 * tapped. Like the start screen, it searches all recipes from the action bar. While results exist
 * it adds a code-built ListView to the layout, tracking this in listShow. Clearing the query or
 * collapsing the search view removes the list. The menu also opens FormActivity in one of three
 * entry modes or opens the shopping list.
 */
package com.example.mycookbook2;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import com.lornetia.mycookbook.R;

import java.util.List;

public class MyRecipesActivity extends Activity implements SearchView.OnQueryTextListener {
	private RelativeLayout layout;
	private ListView list;
	private List<Recipe> searchList;
	/**
	 * Starts false and is true only while list is attached to layout, which keeps addView from
	 * being called for a view that already has a parent.
	 */
	private boolean listShow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_recipes);
		getActionBar().setIcon(R.drawable.ic_launcher);
		layout = (RelativeLayout)findViewById(R.id.my_recipes_layout);
		// Create a ListView displayed in the code during runtime
		list = new ListView(this);
		// Set parameters for the list view (fill parent)
		list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		// Sets the list background
		list.setBackgroundResource(R.drawable.background_plain);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {	
				Intent intent = new Intent(getBaseContext(), ViewRecipeActivity.class);
				// Indexes searchList, the list behind the current adapter.
				intent.putExtra("recipe",searchList.get(pos));
				startActivity(intent);
			}
		});

	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setBaselineAligned(false);
        searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Collapsing the search view detaches it and removes any results on screen.
                if(listShow){
                    layout.removeView(list);
                    listShow = false;
                }
            }

            @Override
            public void onViewAttachedToWindow(View v) {

            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent newRecipeIntent = new Intent(this, FormActivity.class);
        switch (id) {
            case R.id.action_addManual:
                // Entry modes 1, 2 and 3, numbered as NewRecipeActivity numbers them.
                newRecipeIntent.setFlags(1);
                startActivity(newRecipeIntent);
                break;
            case R.id.action_addPhoto:
                newRecipeIntent.setFlags(2);
                startActivity(newRecipeIntent);
                break;
            case R.id.action_addWeb:
                newRecipeIntent.setFlags(3);
                startActivity(newRecipeIntent);
                break;
            // Falls through into default, which only breaks.
            case R.id.action_cart:
                Intent shopingListIntent = new Intent(this,ShopingListActivity.class);
                startActivity(shopingListIntent);
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The following method handles button clicks in the my recipes activity
     * The button contain a category String as a tag that uses to display a new list activity
     * @param view
     */
    public void onClick(View view){
		Intent intent = new Intent(this, ListActivity.class);
		// ListActivity reads this extra with the same key and uses it both as its title and as the
		// category for its SQL query. The tag must be a String for the cast to succeed.
		intent.putExtra(getString(R.string.intent_category_title),(String) view.getTag());
		startActivity(intent);
	}
	


	/**
	 * Runs a new SQL query for each keystroke. The list is added only on the first search with
	 * results, and later empty results leave it attached but showing nothing.
	 */
	private void searchRecipe(String search) {
		SQL sql = new SQL(this);
		searchList = sql.getRecipesSearch(search);
		list.setAdapter(new CustomArrayAdapter(this,searchList));
		if (!listShow && searchList.size() > 0) {
			layout.addView(list);
			listShow = true;
			
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// False lets SearchView carry out its default submit action; results are already shown as
		// the text changes.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// An empty query takes the result list off the screen.
		if (!newText.equals("")) {

			searchRecipe(newText);
		} else {
			if(listShow){
			    layout.removeView(list);
			    listShow = false;
			    
			}
		}
		return true;
	}

}
