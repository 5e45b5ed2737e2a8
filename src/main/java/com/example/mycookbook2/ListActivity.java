/*
 * Shows the recipes of one category, whose name arrives as an intent extra and becomes the title,
 * and opens ViewRecipeActivity for a tapped recipe. loadRecipes fills the recipes field from SQL.
 * onCreate, onResume and the search handlers each set a new CustomArrayAdapter on recipesListView,
 * over either recipes or a filtered copy. The action bar's search view filters by name or tag as
 * the text changes. Its other items open FormActivity in one of three modes or open the shopping
 * list.
 */
package com.example.mycookbook2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import com.lornetia.mycookbook.R;

import java.util.ArrayList;
import java.util.List;

public class ListActivity extends Activity implements SearchView.OnQueryTextListener {
	List<Bitmap> imgID;
	List<Recipe> recipes;
	ListView recipesListView;
	String activityTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setIcon(R.drawable.ic_launcher);
		setContentView(R.layout.activity_list);
		Intent intent = getIntent();
		// The key comes from the same string resource that MyRecipesActivity uses when it puts a
		// button's category tag.
		activityTitle = intent.getStringExtra(getString(R.string.intent_category_title));
		setTitle(activityTitle);
		Log.d("List", activityTitle);
		
		loadRecipes(activityTitle);
		
		recipesListView = (ListView)findViewById(R.id.listView_recipes);
		recipesListView.setAdapter(new CustomArrayAdapter(this,recipes));
		recipesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getBaseContext(),ViewRecipeActivity.class);
				// The tapped row's recipe, from the adapter shown, which search may have filtered.
				intent.putExtra("recipe", (Recipe) parent.getItemAtPosition(position));
				startActivity(intent);
			}
		});
	}

    @Override
    protected void onResume() {
        // Reloads from SQL each time the screen comes back, so recipes added or changed in other
        // screens appear. On a first start this repeats the load that onCreate has just done.
        loadRecipes(activityTitle);
        recipesListView.setAdapter(new CustomArrayAdapter(this,recipes));
        super.onResume();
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
	    // When the search view is attached, the full category list is shown again, dropping any
	    // earlier filter.
	    searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			
			@Override
			public void onViewDetachedFromWindow(View v) {
			}
			
			@Override
			public void onViewAttachedToWindow(View v) {
				recipesListView.setAdapter(new CustomArrayAdapter(ListActivity.this,recipes));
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
			// Flags 1, 2 and 3 select manual, photo or web entry, the same numbers
			// NewRecipeActivity sets for its three buttons.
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
	
	private void setList() {
		imgID = new ArrayList<>();
		Recipe recipe = new Recipe("Recipe 1");
		recipe.setTotalTime("1:30");
		recipe.setRating(4.5f);
	}
	
	/**
	 * Replaces the recipes field with what SQL returns for the category; callers set a new adapter
	 * afterwards to show it.
	 */
	private void loadRecipes(String category) {
		SQL sql = new SQL(this);
		recipes = sql.getCategory(category);
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// An empty query shows the whole category again. The method returns false so that
		// SearchView still applies its own default handling.
		if (!newText.equals("")) {
			searchRecipe(newText);
		} else {
			recipesListView.setAdapter(new CustomArrayAdapter(this,recipes));
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}
	
	/**
	 * Matches case-insensitively: a recipe is kept if its name contains the search text, otherwise
	 * if any of its tags does. For "PIE", a recipe named "Apple pie" is kept by its name, and one
	 * named "Stew" with tag "pie night" by its tag.
	 */
	private void searchRecipe(String search) {
		List<Recipe> searchList = new ArrayList<>();
		for (int i = 0; i < recipes.size(); i++) {
			// Check current recipe names and compare to search string
			if (recipes.get(i).getName().toLowerCase().contains(search.toLowerCase())) {
				searchList.add(recipes.get(i));
			}
			else {
				// check tags for search string and add recipes that contain the tag
				for (int j = 0; j < recipes.get(i).getTags().size(); j++) {
					if (recipes.get(i).getTags().get(j).toLowerCase().contains(search.toLowerCase())) {
						searchList.add(recipes.get(i));
						// Stops at the first matching tag so that a recipe is added only once.
						break;
					}
				}
			}
			// Runs on each pass of the loop, so after the last recipe the adapter shows every
			// match.
			recipesListView.setAdapter(new CustomArrayAdapter(this,searchList));
		}

	}

	/**
	 * Loads each recipe's photo off the UI thread, with a progress dialog shown from onPreExecute
	 * until onPostExecute.
	 */
	class LoadImages extends AsyncTask<List<Recipe>, Void, Bitmap[]> {
		ProgressDialog dialog;
		Activity context;
		Bitmap[] bitmaps;
		
		public LoadImages(Activity context) {
			super();
			this.context = context;
			dialog = new ProgressDialog(context);
		}

		@Override
		protected Bitmap[] doInBackground(List<Recipe>... params) {		
			// The array is indexed like the recipe list: bitmaps[i] belongs to recipe i and stays
			// null for a recipe with no photo path.
			bitmaps = new Bitmap[params[0].size()];
			for (int i = 0; i < params[0].size(); i++) {
				if (params[0].get(i).getPhotoPath() != null) {
					bitmaps[i] = Image.loadImageFile(context,params[0].get(i).getPhotoPath());
					// Each loaded image is replaced by its rounded version from
					// Image.getRoundedShape.
					bitmaps[i] = Image.getRoundedShape(bitmaps[i]);
				} else {
					bitmaps[i] = null;
				}
			}
			return bitmaps;
		}
		
		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Bitmap[] result) {			
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}
}
