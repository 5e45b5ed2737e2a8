/*
 * Stores recipes and per-recipe shopping lists in one SQLite database and converts between Recipe
 * objects and table rows. DBHelper creates both tables, and it drops and recreates them when the
 * version changes. DBAdapter holds the open database handle and runs each insert, query, update
 * and delete. The outer public methods open the adapter, delegate to it and close it again; the
 * readers close it through cursorToListRecipes. List fields are flattened into a single text
 * column by arrayToString and split back by stringToArray, so both must keep the same
 * pipe-terminated format.
 */
package com.example.mycookbook2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SQL {

	/**
	 * Column names and SQL for the recipe table; DATABASE_NAME and DATABASE_VERSION here also name
	 * and version the whole database, which holds both tables.
	 */
	class Recipes {

		public static final String DATABASE_NAME = "database";
		public static final String TABLE_NAME = "Resipes";
		public static final String _ID = "id";
		public static final String TITLE = "title";
		public static final String COMMENTS = "comments";
		public static final String CATEGORY = "category";
		public static final String PHOTO_PATH = "photo_path";
		public static final String PHOTO = "photo";
		public static final String RATING = "rating";
		public static final String PREP_TIME = "prep";
		public static final String COOK_TIME = "cook";
		public static final String TOTAL_TIME = "total";
		public static final String TAGS = "tags";
		public static final String INGRIDIENTS = "ingridients";
		public static final String DIRECTIONS = "directions";
		public static final String CONTENT_PHOTO = "content";
		public static final String URL = "url";
		public static final String TYPE = "type";

		public static final String COMA_SEP = ",";
		public static final String INT_TYPE = " INTEGER";
		public static final String BLOB_TYPE = " BLOB";
		public static final String TEXT_TYPE = " TEXT";

		/**
		 * id is an INTEGER PRIMARY KEY, so SQLite assigns it when insertValues leaves it out;
		 * category, tags, ingredients and directions are stored as pipe-joined TEXT, rating as
		 * TEXT and type as INTEGER.
		 */
		public static final String TABALE_CREATE = "CREATE TABLE " + TABLE_NAME
				+ "(" + _ID + INT_TYPE + " PRIMARY KEY" + COMA_SEP
				+ TITLE + TEXT_TYPE + COMA_SEP + PHOTO + BLOB_TYPE + COMA_SEP
				+ PHOTO_PATH + TEXT_TYPE + COMA_SEP + CATEGORY + TEXT_TYPE
				+ COMA_SEP + RATING + TEXT_TYPE + COMA_SEP + PREP_TIME
				+ TEXT_TYPE + COMA_SEP + COOK_TIME + TEXT_TYPE + COMA_SEP
				+ TOTAL_TIME + TEXT_TYPE + COMA_SEP + TAGS + TEXT_TYPE + COMA_SEP
				+ COMMENTS + TEXT_TYPE + COMA_SEP + INGRIDIENTS + TEXT_TYPE + COMA_SEP
				+ DIRECTIONS + TEXT_TYPE + COMA_SEP + CONTENT_PHOTO + TEXT_TYPE + COMA_SEP
				+ URL + TEXT_TYPE + COMA_SEP + TYPE + INT_TYPE + ")";
		public static final String TABLE_DELETE = "DROP TABLE IF EXISTS "
				+ TABLE_NAME;

		/**
		 * Any change to this number makes DBHelper drop and recreate both tables, discarding every
		 * stored row.
		 */
		public static final int DATABASE_VERSION = 1;
	}

	/**
	 * Column names and SQL for the shopping table, which has one row per recipe name holding that
	 * recipe's ingredients in pipe-joined form.
	 */
	class ShopingList {

		public static final String TABLE_NAME = "ShopingList";
		public static final String RECIPE = "recipe";
		public static final String INGRIDIENTS = "ingridients";

		public static final String COMA_SEP = ",";
		public static final String INT_TYPE = " INTEGER";
		public static final String BLOB_TYPE = " BLOB";
		public static final String TEXT_TYPE = " TEXT";

		/**
		 * recipe is the primary key, so a second insert under the same name fails and insert
		 * returns -1 instead of adding a row.
		 */
		public static final String TABALE_CREATE = "CREATE TABLE " + TABLE_NAME
				+ "(" + RECIPE + TEXT_TYPE + " PRIMARY KEY"+COMA_SEP+INGRIDIENTS+TEXT_TYPE+")";
		public static final String TABLE_DELETE = "DROP TABLE IF EXISTS "
				+ TABLE_NAME;
	}

	class DBHelper extends SQLiteOpenHelper {

		public DBHelper(Context context) {
			super(context, Recipes.DATABASE_NAME, null,
					Recipes.DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			// Both tables are created together the first time the database is opened.
			db.execSQL(Recipes.TABALE_CREATE);
			db.execSQL(ShopingList.TABALE_CREATE);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// No rows are migrated: each table is dropped and recreated empty.
			db.execSQL(Recipes.TABLE_DELETE);
			db.execSQL(Recipes.TABALE_CREATE);

			db.execSQL(ShopingList.TABLE_DELETE);
			db.execSQL(ShopingList.TABALE_CREATE);

		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Mirrors onUpgrade so that opening with a lower version also resets both tables;
			// without this override SQLiteOpenHelper throws on a downgrade.
			db.execSQL(Recipes.TABLE_DELETE);
			db.execSQL(Recipes.TABALE_CREATE);

			db.execSQL(ShopingList.TABLE_DELETE);
			db.execSQL(ShopingList.TABALE_CREATE);

		}

	}

	/**
	 * Background insert of one recipe, storing the same fields and type 0 as add.
	 */
	class SaveDB extends AsyncTask<Recipe, Integer, Void> {

		@Override
		protected Void doInBackground(Recipe... params) {

			adapter.open();
			
			// Only params[0] is written; any further recipes passed to execute are ignored.
			Recipe recipe = params[0];
			adapter.insertValues(recipe.getName(),
					recipe.getPhotoPath(), recipe.getPhoto(),
					arrayToString(recipe.getCategory()),
					String.valueOf(recipe.getRating()), recipe.getPrepTime(),
					recipe.getCookTime(), recipe.getTotalTime(),
					arrayToString(recipe.getTags()), recipe.getComments(),
					arrayToString(recipe.getIngridients()),
					arrayToString(recipe.getDirections()), null,  recipe.getURL(),0);

			return null;
		}

	}

	/**
	 * Background load of the recipes whose category text contains params[0]. It fills only title,
	 * category, photo and prep time on each Recipe.
	 */
	class LoadDB extends AsyncTask<String, Integer, List<Recipe>> {

		@Override
		protected List<Recipe> doInBackground(String... params) {

			adapter.open();

			Cursor c = adapter.getCategory(params[0]);
			List<Recipe> recipes = new ArrayList<>();
			while (c.moveToNext()) {

				Recipe recipe = new Recipe(c.getString(c.getColumnIndex("title")));
				List<String> category = stringToArray(c.getString(c
						.getColumnIndex("category")));
				recipe.setCategory(category);
				// The photo column is readable here because getCategory selects it, unlike getItem
				// and getRecipesSearch.
				recipe.setPhoto(c.getBlob(c.getColumnIndex("photo")));
				recipe.setPrepTime(c.getString(c.getColumnIndex("prep")));

				recipes.add(recipe);
			}
			c.close();
			adapter.close();

			return recipes;
		}

		@Override
		protected void onPostExecute(List<Recipe> result) {
			super.onPostExecute(result);

			
		}

	}

	/**
	 * A class to manage the database with the tables.
	 */
	class DBAdapter {

		private DBHelper helper;
		/**
		 * Set by open and used by every query method, so open must run before any of them.
		 */
		private SQLiteDatabase db;
		private Context context;

		/**
		 * A constructor of a database adapter.
		 * 
		 * @param context
		 *            The context of of the activity form where it was called.
		 */
		public DBAdapter(Context context) {
			this.context = context;
			helper = new DBHelper(this.context);
		}

		/**
		 * A mothod to open the database for writing.
		 * 
		 * @return This adapter.
		 */

		private DBAdapter open() {
			// On the first call this creates the file and runs DBHelper.onCreate, or onUpgrade or
			// onDowngrade when the stored version differs.
			db = helper.getWritableDatabase();
			return this;
		}

		/** Closing the database and the class that helped it. */

		private void close() {
			db.close();
			helper.close();
		}
		
		/**
		 * Writes one recipe row with every column but id and returns the new row id, or -1 if the
		 * insert fails. The callers pass type 0 from add, 1 from addManual, 2 from addPhoto and 3
		 * from addWeb.
		 */
		private long insertValues(String title, String photo_path,
				byte[] photo, String category, String rating, String prepTime,
				String cookTime, String totalTime, String tags,
				String comments, String ingridients, String directions,
				String contentPhoto, String url, int type) {

			ContentValues values = new ContentValues();
			values.put(Recipes.TITLE, title);
			values.put(Recipes.PHOTO, photo);
			values.put(Recipes.PHOTO_PATH, photo_path);
			values.put(Recipes.CATEGORY, category);
			values.put(Recipes.RATING, rating);
			values.put(Recipes.PREP_TIME, prepTime);
			values.put(Recipes.COOK_TIME, cookTime);
			values.put(Recipes.TOTAL_TIME, totalTime);
			values.put(Recipes.TAGS, tags);
			values.put(Recipes.COMMENTS, comments);
			values.put(Recipes.INGRIDIENTS, ingridients);
			values.put(Recipes.DIRECTIONS, directions);
			values.put(Recipes.CONTENT_PHOTO, contentPhoto);
			values.put(Recipes.URL, url);
			values.put(Recipes.TYPE, type);

			return db.insert(Recipes.TABLE_NAME, null, values);
			
		}
		
		/**
		 * Selects the row with the given id; the column list leaves out photo, so these recipes
		 * carry no image bytes.
		 */
		private Cursor getItem(int id) {
			String[] columns = { Recipes._ID, Recipes.TITLE, Recipes.PHOTO_PATH,
					Recipes.CATEGORY, Recipes.RATING, Recipes.PREP_TIME,
					Recipes.COOK_TIME, Recipes.TOTAL_TIME, Recipes.TAGS,
					Recipes.COMMENTS, Recipes.INGRIDIENTS, Recipes.DIRECTIONS,
					Recipes.CONTENT_PHOTO, Recipes.URL, Recipes.TYPE };

			String selection = Recipes._ID + " =?";

			return db.query(Recipes.TABLE_NAME, columns, selection,
					new String[] { String.valueOf(id) }, null, null, null);
		}
		
		private Cursor getAll() {
			// SELECT * returns every column including the photo blob, though cursorToListRecipes
			// does not read it.
			String query = "SELECT * FROM " + Recipes.TABLE_NAME;
			return db.rawQuery(query, null);
		}
		
		private Cursor getCategory(String category) {
			String[] columns = { Recipes._ID, Recipes.TITLE, Recipes.PHOTO, Recipes.PHOTO_PATH,
					Recipes.CATEGORY, Recipes.RATING, Recipes.PREP_TIME,
					Recipes.COOK_TIME, Recipes.TOTAL_TIME, Recipes.TAGS,
					Recipes.COMMENTS, Recipes.INGRIDIENTS, Recipes.DIRECTIONS,
					Recipes.CONTENT_PHOTO, Recipes.URL, Recipes.TYPE };

			// LIKE with % on both sides matches the category anywhere in the pipe-joined text. For
			// example, 'Soup' matches a stored 'Dinner|Soup|', and it also matches longer names
			// containing it, such as 'Soups'.
			String sellection = Recipes.CATEGORY + " LIKE ?";

			return db.query(Recipes.TABLE_NAME, columns, sellection,
					new String[] { "%" + category + "%" }, null, null, null);
		}
		
		
		private Cursor getRecipesSearch(String search) {

			String[] columns = { Recipes._ID, Recipes.TITLE, Recipes.PHOTO_PATH,
					Recipes.CATEGORY, Recipes.RATING, Recipes.PREP_TIME,
					Recipes.COOK_TIME, Recipes.TOTAL_TIME, Recipes.TAGS,
					Recipes.COMMENTS, Recipes.INGRIDIENTS, Recipes.DIRECTIONS,
					Recipes.CONTENT_PHOTO, Recipes.URL, Recipes.TYPE };
			// The search text is matched anywhere in the title or the tags, and the same pattern
			// is bound once for each placeholder.
			String sellect = Recipes.TITLE + " LIKE ?"+" OR "+Recipes.TAGS + " LIKE ?";
			return db.query(Recipes.TABLE_NAME, columns, sellect,
					new String[] { "%" + search + "%", "%" + search + "%" }, null, null, null);
		}
		
		/**
		 * Overwrites every column of the row with this id, so a field passed as null is cleared
		 * rather than kept.
		 */
		private void updateItem(int id, String title, String photo_path,
				byte[] photo, String category, String rating, String prepTime,
				String cookTime, String totalTime, String tags,
				String comments, String ingridients, String directions,
				String contentPhoto, String url, int type) {

			String whereClause = "id=?";

			ContentValues values = new ContentValues();
			values.put(Recipes.TITLE, title);
			values.put(Recipes.PHOTO, photo);
			values.put(Recipes.PHOTO_PATH, photo_path);
			values.put(Recipes.CATEGORY, category);
			values.put(Recipes.RATING, rating);
			values.put(Recipes.PREP_TIME, prepTime);
			values.put(Recipes.COOK_TIME, cookTime);
			values.put(Recipes.TOTAL_TIME, totalTime);
			values.put(Recipes.TAGS, tags);
			values.put(Recipes.COMMENTS, comments);
			values.put(Recipes.INGRIDIENTS, ingridients);
			values.put(Recipes.DIRECTIONS, directions);
			values.put(Recipes.CONTENT_PHOTO, contentPhoto);
			values.put(Recipes.URL, url);
			values.put(Recipes.TYPE, type);

			db.update(Recipes.TABLE_NAME, values, whereClause,
					new String[] { String.valueOf(id) });

		}
		
		private void deleteItem(int id) {
			String whereClause = "id=?";
			db.delete(Recipes.TABLE_NAME, whereClause,
					new String[] { String.valueOf(id) });
		}
		
		private long insertValuesToShoping(String recipe,
				String ingridients) {

			ContentValues values = new ContentValues();
			values.put(ShopingList.RECIPE, recipe);
			values.put(ShopingList.INGRIDIENTS, ingridients);
			
			return db.insert(ShopingList.TABLE_NAME, null, values);
			
		}
		
		private Cursor getShopingList() {
			String query = "SELECT * FROM " + ShopingList.TABLE_NAME;
			return db.rawQuery(query,null);
		}
		
		
		/**
		 * Exact-name match on the primary key, so the cursor holds zero or one row.
		 */
		private Cursor getRecipeIngridients(String recipe) {
			
			String[] args = {recipe};
			String query = "SELECT * FROM "+ShopingList.TABLE_NAME+" WHERE "+ShopingList.RECIPE+" = ?";
			
			return db.rawQuery(query, args);
		}
		
		
		/**
		 * Replaces only the ingredients of the named row and returns the number of rows changed,
		 * which is 0 when the name is absent.
		 */
		private long updateShoping(String recipe, String ingridients) {

			String whereClause = "recipe=?";

			ContentValues values = new ContentValues();
			values.put(ShopingList.INGRIDIENTS, ingridients);
			
			return db.update(ShopingList.TABLE_NAME, values, whereClause, new String[]{recipe});			

		}
		
		private void deleteShopingList() {
			// A null where clause deletes every row of the shopping table.
			db.delete(ShopingList.TABLE_NAME, null, null);
		}
		
		private void deleteShoppingListRow(String name) {
			String whereClause = "recipe=?";
			db.delete(ShopingList.TABLE_NAME, whereClause, new String[]{name});
		}

	}

	/**
	 * Shared by every public method; each opens it before use.
	 */
	DBAdapter adapter;
	private Context context;

	public SQL(Context context) {
		super();
		this.context = context;
		// Creating the adapter builds the helper but does not open the database.
		adapter = new DBAdapter(this.context);
	}

	/**
	 * Stores type 0, keeping URL and directions and leaving the content photo null.
	 */
	public void add(Recipe recipe) {

		adapter.open();

		adapter.insertValues(recipe.getName(),
				recipe.getPhotoPath(), recipe.getPhoto(),
				arrayToString(recipe.getCategory()),
				String.valueOf(recipe.getRating()), recipe.getPrepTime(),
				recipe.getCookTime(), recipe.getTotalTime(),
				arrayToString(recipe.getTags()), recipe.getComments(),
				arrayToString(recipe.getIngridients()),
				arrayToString(recipe.getDirections()), null,  recipe.getURL(),0);

		adapter.close();

	}
	
	/**
	 * Stores type 1, with URL and content photo null.
	 */
	public void addManual(Recipe recipe) {

		adapter.open();

		adapter.insertValues(recipe.getName(),
				recipe.getPhotoPath(), recipe.getPhoto(),
				arrayToString(recipe.getCategory()),
				String.valueOf(recipe.getRating()), recipe.getPrepTime(),
				recipe.getCookTime(), recipe.getTotalTime(),
				arrayToString(recipe.getTags()), recipe.getComments(),
				arrayToString(recipe.getIngridients()),
				arrayToString(recipe.getDirections()), null, null,1);

		adapter.close();

	}
	/**
	 * Stores type 2, keeping the content photo and leaving directions and URL null.
	 */
	public void addPhoto(Recipe recipe){
		
		adapter.open();

		adapter.insertValues(recipe.getName(),
				recipe.getPhotoPath(), recipe.getPhoto(),
				arrayToString(recipe.getCategory()),
				String.valueOf(recipe.getRating()), recipe.getPrepTime(),
				recipe.getCookTime(), recipe.getTotalTime(),
				arrayToString(recipe.getTags()), recipe.getComments(),
				arrayToString(recipe.getIngridients()),
				null, recipe.getContentPhoto(),null,2);

		adapter.close();
		
	}
	
	/**
	 * Stores type 3, keeping the URL and leaving directions and content photo null.
	 */
	public void addWeb(Recipe recipe){
		
		adapter.open();

		adapter.insertValues(recipe.getName(),
				recipe.getPhotoPath(), recipe.getPhoto(),
				arrayToString(recipe.getCategory()),
				String.valueOf(recipe.getRating()), recipe.getPrepTime(),
				recipe.getCookTime(), recipe.getTotalTime(),
				arrayToString(recipe.getTags()), recipe.getComments(),
				arrayToString(recipe.getIngridients()),
				null, null, recipe.getURL(),3);

		adapter.close();
		
	}

	public Recipe getRecipe(int id) {
		adapter.open();
		Cursor c = adapter.getItem(id);
		// The cursor and adapter are already closed when the element is picked; if no row has this
		// id the list is empty and get(0) throws IndexOutOfBoundsException.
		Recipe recipe = cursorToListRecipes(c).get(0);
		return recipe;
	}

	public List<Recipe> getAllRecipes() {
		adapter.open();
		Cursor c = adapter.getAll();
		List<Recipe> recipes = cursorToListRecipes(c);
		return recipes;
	}
	
	public List<Recipe> getCategory(String category) {
		adapter.open();
		Cursor c = adapter.getCategory(category);
		List<Recipe> recipes = cursorToListRecipes(c);
		return recipes;
	}
	
	public List<Recipe> getRecipesSearch(String search) {
		adapter.open();
		Cursor c = adapter.getRecipesSearch(search);
		List<Recipe> recipes = cursorToListRecipes(c);
		return recipes;
	}

	/**
	 * Unlike the add methods, this writes back the recipe's own type, content photo and URL, and
	 * it finds the row by recipe.getID().
	 */
	public void updateRecipe(Recipe recipe) {
		adapter.open();
		adapter.updateItem(recipe.getID(), recipe.getName(),
				recipe.getPhotoPath(), recipe.getPhoto(),
				arrayToString(recipe.getCategory()),
				String.valueOf(recipe.getRating()), recipe.getPrepTime(),
				recipe.getCookTime(), recipe.getTotalTime(),
				arrayToString(recipe.getTags()), recipe.getComments(),
				arrayToString(recipe.getIngridients()),
				arrayToString(recipe.getDirections()), recipe.getContentPhoto(),recipe.getURL(), recipe.getType());
		adapter.close();
	}

	public void deleteRecipe(int id) {
		adapter.open();
		adapter.deleteItem(id);
		adapter.close();
	}

	/**
	 * Reads every row by column name, so the cursor must carry all of these columns, as getItem,
	 * getAll, getCategory and getRecipesSearch do. This method closes the cursor and the adapter
	 * that the public getters opened, so those getters rely on it for cleanup.
	 */
	private List<Recipe> cursorToListRecipes(Cursor c) {
		List<Recipe> recipes = new ArrayList<>();
		while (c.moveToNext()) {
			Recipe recipe = new Recipe(c.getInt(c.getColumnIndex("id")),
					c.getString(c.getColumnIndex("title")));
			List<String> category = stringToArray(c.getString(c
					.getColumnIndex("category")));
			recipe.setCategory(category);
			recipe.setPhotoPath(c.getString(c
					.getColumnIndex("photo_path")));
			recipe.setPrepTime(c.getString(c.getColumnIndex("prep")));
			recipe.setCookTime(c.getString(c.getColumnIndex("cook")));
			recipe.setTotalTime(c.getString(c.getColumnIndex("total")));
			String tags = c.getString(c.getColumnIndex("tags"));
			// A null tags or directions column leaves that field as Recipe already holds it, while
			// a null ingredients column sets it to null explicitly.
			if(tags !=null){
				recipe.setTags(stringToArray(tags));
			}
			recipe.setComments(c.getString(c.getColumnIndex("comments")));
			String ingr = c.getString(c.getColumnIndex("ingridients"));
			if(ingr !=null){
				recipe.setIngridients(stringToArray(ingr));
			}else{
				recipe.setIngridients(null);
			}
			
			String dir = c.getString(c.getColumnIndex("directions"));
			
			if(dir !=null){
				recipe.setDirections(stringToArray(dir));
			}
			
			// Rating was stored via String.valueOf on a number, for example "4.5", and is parsed
			// back with Float.valueOf.
			recipe.setRating(Float.valueOf(c.getString(c.getColumnIndex("rating")))); 
			recipe.setURL(c.getString(c.getColumnIndex("url")));
			recipe.setContentPhoto(c.getString(c.getColumnIndex("content")));
			recipe.setType(c.getInt(c.getColumnIndex("type")));
			recipes.add(recipe);

		}
		c.close();
		adapter.close();
		return recipes;
	}
	
	
	/**
	 * Inserts a new shopping row; because recipe is the primary key, recipeIsExist lets callers
	 * choose between this and updateShopingList.
	 */
	public void addIngridients(String recipeName,List<String> ingridients){
		adapter.open();		
		adapter.insertValuesToShoping(recipeName, arrayToString(ingridients));
		adapter.close();
	}
	
	
	/**
	 * Checks the shopping table, not the recipe table; the result is true when a shopping row
	 * already exists under this exact name.
	 */
	public boolean recipeIsExist(String recipeName){
		adapter.open();
		Cursor c = adapter.getRecipeIngridients(recipeName);
		boolean exist = c.getCount()>0;
		c.close();
		adapter.close();
		return exist;
	}
	public void updateShopingList(String recipeName,List<String> ingridients){
		adapter.open();
		adapter.updateShoping(recipeName, arrayToString(ingridients));
		adapter.close();
	}
	
	/**
	 * Maps each recipe name to its ingredient list, with one entry per shopping row; the HashMap
	 * keeps no row order.
	 */
	public HashMap<String, List<String>> getAllShopingList(){
		HashMap<String, List<String>> shopingList = new HashMap<>();
		adapter.open();
		Cursor c = adapter.getShopingList();
		while(c.moveToNext()){
			String recipeName =c.getString(c.getColumnIndex(ShopingList.RECIPE));
			List<String> ingridients = stringToArray(c.getString(c.getColumnIndex(ShopingList.INGRIDIENTS)));
			shopingList.put(recipeName, ingridients);
		}
		c.close();
		adapter.close();
		return shopingList;
	}
	
	public void deleteShopingList(){
		adapter.open();
		adapter.deleteShopingList();
		adapter.close();
	}
	
	public void deleteShoppingListRow(String name){
		adapter.open();
		adapter.deleteShoppingListRow(name);
		adapter.close();
	}

	/**
	 * Appends each element followed by '|', so [salt, egg] becomes "salt|egg|" and an empty or
	 * null list becomes "". An element containing '|' would come back as two elements.
	 */
	private String arrayToString(List<String> array) {
		if (array != null) {
			StringBuilder string = new StringBuilder();

			for (int i = 0; i < array.size(); i++) {
				string.append((array).get(i));
				string.append("|");
			}

			return string.toString();
		}
		return "";

	}

	/**
	 * Repeatedly takes the text before the next '|' and drops that separator, so "salt|egg|"
	 * yields [salt, egg] and "" yields an empty list. It depends on the trailing '|' that
	 * arrayToString writes after every element.
	 */
	private ArrayList<String> stringToArray(String string) {
		ArrayList<String> array = new ArrayList<>();
		String temp = string;
		while (!temp.isEmpty()&&temp!=null) {
			array.add(temp.substring(0, temp.indexOf("|")));
			temp = temp.substring(temp.indexOf("|") + 1, temp.length());

		}
		return array;
	}

}
