/*
 * Start screen with buttons to other screens and an action-bar search across all recipes. A
 * ListView built in code is added to the layout only while a search has results. listShow records
 * whether it is attached, and clearing the query or detaching the search view removes it. Tapping
 * a result opens ViewRecipeActivity with the recipe from searchList.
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

public class MainActivity extends Activity implements SearchView.OnQueryTextListener {
    RelativeLayout layout;
    ListView list;
    private Recipe recipe;
    List<Recipe> searchList;
    /**
     * True only while list is a child of layout. It guards addView, since adding a view that
     * already has a parent throws.
     */
    boolean listShow = false;
	private static final int NEW_RECIPE_REQUEST = 123;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setIcon(R.drawable.ic_launcher);
		setContentView(R.layout.main);
		layout = (RelativeLayout)findViewById(R.id.main_layout);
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
				// searchList is the list the current adapter was built from, so pos indexes it
				// directly.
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
				// Collapsing the search view detaches it, and the result list is then taken off
				// the screen.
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
            // Flags 1, 2 and 3 select the entry mode, with the same numbers NewRecipeActivity
            // uses.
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
			Intent intent = new Intent(this,ShopingListActivity.class);
			startActivity(intent);
		default:
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * The View parameter is unused; each of these three handlers just opens one screen.
	 */
	public void myRecipes(View view) {
        Intent intent = new Intent(this,MyRecipesActivity.class);
        startActivity(intent);
    }

	public void newRecipe(View view) {
		Intent intent = new Intent(this,NewRecipeActivity.class);
		startActivity(intent);
	}
	
	public void shophingList(View view) {
		Intent intent = new Intent(this,ShopingListActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		if (!newText.equals("")) {

			searchRecipe(newText);
		} else {
			if(listShow){
			    layout.removeView(list);
			    listShow = false;
			    
			}
		}
		// Returning true marks the change as handled by this listener.
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning true keeps SearchView from running its own submit action; results already
		// follow each keystroke.
		return true;
	}
	
	/**
	 * Queries SQL anew on every text change and always replaces the adapter. The list is added to
	 * the layout only on the first search with results, and a later search with no results leaves
	 * it in place but empty.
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
	
	
}
