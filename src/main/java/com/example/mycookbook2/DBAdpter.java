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

/**
 * Wraps the SQLite database holding the recipes table and the shoping table. open must be called
 * before any query or insert, since db is null until then.
 */
public class DBAdpter {
	// list of the column names in the DB (global scope)
    public static final String RECIPE_TITLE = "title";
    /**
     * Same column name as RECIPE_TITLE; both constants are used for the title column.
     */
    public static final String TITLE = "title";
    public static final String CATEGORY = "category";
    public static final String RATING = "rating";
    public static final String PREP_TIME = "prep";
    public static final String COOK_TIME = "cook";
    public static final String TOTAL_TIME = "total";
    public static final String IMAGE_PATH = "path";
    public static final String TAGS = "tags";
    public static final String COMMENTS = "comments";
    public static final String INGREDIENTS = "ingredients";
    public static final String INGRIDIENT = "ingridient";
    public static final String DIRECTIONS = "directions";
    public static final String CONTENT_PHOTO = "content";
    public static final String URL = "url"; // for web recipe
    /**
     * addManualRecipe and addManualRecipeWithPhoto store 1, addPhotoRecipe 2, addWebRecipe 3.
     */
    public static final String TYPE = "type"; // 1 = manual 2 = photo-taking 3 = web-linking
    public static final String PHOTO = "photo";

    static final String DATABASE_NAME = "MyDB";
    public static final String TABLE_NAME = "recepis";
    public static final String SHOPING_TABLE_NAME = "shoping";
    
    /**
     * Changing this number runs onUpgrade or onDowngrade, which recreate the recipes table and
     * lose its rows.
     */
    static final int DATABASE_VERSION = 2;
    
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";

    /**
     * Every column but type and photo is TEXT, so rating is stored as a string and parsed back
     * with Float.valueOf.
     */
    public static final String SQL_CREATE_RECEPIS =
        "CREATE TABLE " + TABLE_NAME + "(" +
        		TITLE + TEXT_TYPE + COMMA_SEP +
        		IMAGE_PATH + TEXT_TYPE + COMMA_SEP +
        		CATEGORY + TEXT_TYPE + COMMA_SEP +
        		RATING + TEXT_TYPE + COMMA_SEP +
        		PREP_TIME + TEXT_TYPE + COMMA_SEP +
        		COOK_TIME + TEXT_TYPE + COMMA_SEP +
        		TOTAL_TIME + TEXT_TYPE + COMMA_SEP +
        		TAGS + TEXT_TYPE + COMMA_SEP +
        		COMMENTS + TEXT_TYPE + COMMA_SEP +
        		DIRECTIONS + TEXT_TYPE + COMMA_SEP +
        		INGREDIENTS + TEXT_TYPE + COMMA_SEP +
        		CONTENT_PHOTO + TEXT_TYPE + COMMA_SEP +
        		URL + TEXT_TYPE + COMMA_SEP +
                TYPE + " INTEGER" + COMMA_SEP +
                PHOTO + " BLOB" +
                ")";
        
    public static final String SQL_CREATE_SHOPING =
    		 "CREATE TABLE IF NOT EXISTS " + SHOPING_TABLE_NAME + "(" +
             		TITLE + TEXT_TYPE + COMMA_SEP +
             		INGRIDIENT + TEXT_TYPE +
             		")";
    		
    public static final String SQL_DELETE_RECEPIS =
        "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * In-memory copy of recipes added through this adapter. Rows read back by the get methods are
     * not added to it.
     */
    public List<Recipe> recipes = null;
    
    final Context context;
	DatabaseHelper dBHelper;
    SQLiteDatabase db;
    
    /**
     * Constructor.
     * @param ctx
     */
    public DBAdpter(Context ctx){
    	context = ctx;
    	dBHelper = new DatabaseHelper(context);
    	recipes = new ArrayList<Recipe>();
    }
    
    /**
     * Creates both tables on first open and rebuilds the recipes table on any version change.
     */
    private class DatabaseHelper extends SQLiteOpenHelper{

        public DatabaseHelper(Context context){
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_RECEPIS);
            db.execSQL(SQL_CREATE_SHOPING);
        }
    
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops only the recipes table; the shoping table is kept, or created if it is missing.
        db.execSQL(SQL_DELETE_RECEPIS);
        db.execSQL(SQL_CREATE_RECEPIS);
        db.execSQL(SQL_CREATE_SHOPING);
        }
        
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        	db.execSQL(SQL_DELETE_RECEPIS);
            db.execSQL(SQL_CREATE_RECEPIS);
            db.execSQL(SQL_CREATE_SHOPING);
        }

    }
    
    /**
     * Open the connection to the DB.
     * @return this adapter
     */
    public DBAdpter open(){
        db = dBHelper.getWritableDatabase();
        return this;
    }
    
    /**
     * Close the connection to the DB.
     */
    public void close(){
        dBHelper.close();
        db.close();
    }
    
    // ----------------------------------------------------- Querey Functions -------------------------------------------------------------------
    
    /**
     * Get all the saved recipes
     * @return all the recipes in the DB
     */
    public Cursor getAllRecipes(){
    	// Columns = "Title,Rating,category,prep,cook,total,directions,Ingredients,content,url"
    	String [] columns = {RECIPE_TITLE, RATING, CATEGORY, PREP_TIME, COOK_TIME, TOTAL_TIME, DIRECTIONS, INGREDIENTS, CONTENT_PHOTO, URL};
    	
    	Cursor c = db.query(TABLE_NAME, columns, null, null, null, null, null);
    	return c;
    }
    
    /**
     * Get the manual recipe columns of all the saved recipes
     * @return all the recipes in the DB
     */
    public Cursor getManualRecipes(){
    	// Columns = "Title,Rating,category,prep,cook,total,directions,Ingredients"
    	String [] columns = {RECIPE_TITLE, RATING, CATEGORY, PREP_TIME, COOK_TIME, TOTAL_TIME, DIRECTIONS, INGREDIENTS};
    	
    	Cursor c = db.query(TABLE_NAME, columns, null, null, null, null, null);
    	return c;
    }
    
    /**
     * Get the photo recipe columns of all the saved recipes
     * @return all the recipes in the DB
     */
    public Cursor getPhotoRecipes(){
    	// Columns = "Title,Rating,category,prep,cook,total,content,tags,comments"
    	String [] columns = {RECIPE_TITLE, RATING, CATEGORY, PREP_TIME, COOK_TIME, TOTAL_TIME, CONTENT_PHOTO, TAGS, COMMENTS};
    	Cursor c = db.query(TABLE_NAME, columns, null, null, null, null, null);
    	return c;
    }
    
    // ----------------------------------------------------- Insert Functions -------------------------------------------------------------------

    /**
     * Inserting values into the DB.
     * @param recipe_title
     * @param rating
     * @param category
     * @param prepTime
     * @param cookTime
     * @param totalTime
     * @param imagePath
     * @param tags
     * @param comments
     * @return - the row id of the new row, or -1 on error
     */
    public long insertValues(
    		String recipe_title,
    		String rating,
    		String category,
    		String prepTime,
    		String cookTime,
    		String totalTime,
    		String imagePath,
    		String tags,
    		String comments
    		){
    	ContentValues values = new ContentValues();
    	 
    	values.put(TITLE, recipe_title);
    	values.put(RATING, rating);
    	values.put(CATEGORY, category);
    	values.put(PREP_TIME, prepTime);
    	values.put(COOK_TIME, cookTime);
    	values.put(TOTAL_TIME, totalTime);
    	values.put(IMAGE_PATH, imagePath); // photo path
    	values.put(TAGS, tags);
    	values.put(COMMENTS, comments);

    	// Columns not put here, such as type and photo, are stored as NULL.
    	long r = db.insert(TABLE_NAME, null, values);
    	return r;
    	
    }
    
    /**
     * insert values to insert a recipe 
     * @param recipe_title
     * @param rating
     * @param category
     * @param prepTime
     * @param cookTime
     * @param totalTime
     * @param imagePath - photo path
     * @param tags
     * @param comments
     * @param ingridients
     * @param directions
     * @param url
     * @param contentPhoto
     * @param type - type of recipe
     * @return - the row id of the new row, or -1 on error
     */
    public long insertValues(
    		String recipe_title,
    		String rating,
    		String category,
    		String prepTime,
    		String cookTime,
    		String totalTime,
    		String imagePath,
    		String tags,
    		String comments,
    		String ingridients,
    		String directions,
    		String url,
    		String contentPhoto,
    		int type
    		){
    	ContentValues values = new ContentValues();
    	 
    	values.put(TITLE, recipe_title);
    	values.put(RATING, rating);
    	values.put(CATEGORY, category);
    	values.put(PREP_TIME, prepTime);
    	values.put(COOK_TIME, cookTime);
    	values.put(TOTAL_TIME, totalTime);
    	values.put(IMAGE_PATH, imagePath); // photo path
    	values.put(TAGS, tags);
    	values.put(COMMENTS, comments);
    	values.put(INGREDIENTS, ingridients);
    	values.put(DIRECTIONS, directions);
    	values.put(URL, url);
    	values.put(CONTENT_PHOTO, contentPhoto);
        values.put(TYPE, type);
        
    	long r = db.insert(TABLE_NAME, null, values);
    	return r;
    	
    }
    
    /**
     * Insert values into the DB.
     * @param recipe_title
     * @param rating
     * @param category
     * @param prepTime
     * @param cookTime
     * @param totalTime
     * @param photo
     * @param tags
     * @param comments
     * @param ingridients
     * @param directions
     * @param type - type of recipe
     * @return - the row id of the new row, or -1 on error
     */
    public long insertValues(
    		String recipe_title,
    		String rating,
    		String category,
    		String prepTime,
    		String cookTime,
    		String totalTime,
    		byte[] photo,
    		String tags,
    		String comments,
    		String ingridients,
    		String directions,
            int type
    		){
    	ContentValues values = new ContentValues();
 
    	values.put(TITLE, recipe_title);
    	values.put(RATING, rating);
    	values.put(CATEGORY, category);
    	values.put(PREP_TIME, prepTime);
    	values.put(COOK_TIME, cookTime);
    	values.put(TOTAL_TIME, totalTime);
    	// This overload stores the image bytes in the photo blob and leaves path, url and content
    	// NULL.
    	values.put(PHOTO, photo);
    	values.put(TAGS, tags);
    	values.put(COMMENTS, comments);
    	values.put(INGREDIENTS, ingridients);
    	values.put(DIRECTIONS, directions);
        values.put(TYPE, type);
    	
    	long r = db.insert(TABLE_NAME, null, values);
    	return r;
    	
    }

    // ----------------------------------------------------- Other Functions -------------------------------------------------------------------
  
    /**
     * Adds a simple recipe to the DB
     * @param recipe
     */
    public void addRecipe(Recipe recipe){
    	// The returned row id is discarded; the recipe is added to recipes even if the insert
    	// returned -1.
    	insertValues(
    			recipe.getName(),
    			String.valueOf(recipe.getRating()),
    			arrayToString(recipe.getCategory()),
    			recipe.getPrepTime(),
    			recipe.getCookTime(),
    			recipe.getTotalTime(),
    			recipe.getPhotoPath(),
    			arrayToString(recipe.getTags()),
    			recipe.getComments()
    			);
    	recipes.add(recipe);
    }
    
    /**
     * Adds a manual recipe to the DB
     * @param recipe
     */
    public void addManualRecipe(Recipe recipe){
    	insertValues(
    			recipe.getName(),
    			String.valueOf(recipe.getRating()),
    			arrayToString(recipe.getCategory()),
    			recipe.getPrepTime(),
    			recipe.getCookTime(),
    			recipe.getTotalTime(),
    			recipe.getPhotoPath(),
    			arrayToString(recipe.getTags()),
    			recipe.getComments(),
    			arrayToString(recipe.getIngridients()), // convert ingredients list to string
    			arrayToString(recipe.getDirections()), 
    			null, // url (null is manual)
    			null, // content (null is manual)
                1
    			);
    	recipes.add(recipe);
    }
    
    /**
     * Adds a photo recipe to the DB
     * @param recipe
     */
    public void addPhotoRecipe(Recipe recipe){
    	insertValues(
    			recipe.getName(),
    			String.valueOf(recipe.getRating()),
    			arrayToString(recipe.getCategory()),
    			recipe.getPrepTime(),
    			recipe.getCookTime(),
    			recipe.getTotalTime(),
    			recipe.getPhotoPath(),
    			arrayToString(recipe.getTags()),
    			recipe.getComments(),
    			null, // ingridients
    			null, // directions
    			null, // url (null in case of photo)
    			recipe.getContentPhoto(),
                2
    			);
    	recipes.add(recipe);
    }
    
    /**
     * Adds a web recipe to the DB
     * @param recipe
     */
    public void addWebRecipe(Recipe recipe){
    	insertValues(
    			recipe.getName(),
    			String.valueOf(recipe.getRating()),
    			arrayToString(recipe.getCategory()),
    			recipe.getPrepTime(),
    			recipe.getCookTime(),
    			recipe.getTotalTime(),
    			recipe.getPhotoPath(),
    			arrayToString(recipe.getTags()),
    			recipe.getComments(),
    			null, // ingridients
    			null, // directions
    			recipe.getURL(), // url
    			null, // content (null in case of web)
                3
    			);
    	recipes.add(recipe);
    }
    
    /**
     * Add manual receipe with photo
     * @param recipe
     */
    public void addManualRecipeWithPhoto(Recipe recipe){
        insertValues(
                recipe.getName(),
                String.valueOf(recipe.getRating()),
                arrayToString(recipe.getCategory()),
                recipe.getPrepTime(),
                recipe.getCookTime(),
                recipe.getTotalTime(),
                recipe.getPhoto(),
                arrayToString(recipe.getTags()),
                recipe.getComments(),
                arrayToString(recipe.getIngridients()), // convert ingredients list to string
                arrayToString(recipe.getDirections()),
                1
        );
        recipes.add(recipe);
    }
    
    /**
     * Get recipes from the sellected category
     * @param sellection
     * @return list of recipes from the sellected category
     */
    public List<Recipe> getRecipes(String sellection){
    	// Matching uses LIKE on the joined category string, so a selection that is a substring of
    	// a longer category also matches. For example, "Cake" matches "Cheesecake|".
    	List<Recipe> categoryRecipe = new ArrayList<Recipe>();
    	
    	// Columns = "Title,Rating,category,prep,cook,total,photoPath,tags,comments,ingredients,directions,url,content,type"
    	String [] columns = {RECIPE_TITLE, RATING, CATEGORY, PREP_TIME, COOK_TIME, TOTAL_TIME, IMAGE_PATH,TAGS, COMMENTS, INGREDIENTS, DIRECTIONS, URL, CONTENT_PHOTO, TYPE};
    	
    	String sellect = CATEGORY + " LIKE ?";
    	// create a cursor that fits only the sellected category list
    	Cursor c = db.query(TABLE_NAME, columns, sellect, new String[] { "%" + sellection + "%" }, null, null, null);
    	
    	while(c.moveToNext()){
    		Recipe recipe = new Recipe (c.getString(c.getColumnIndex(RECIPE_TITLE)));
    		recipe.setCategory	(stringToArray	(c.getString(c.getColumnIndex(CATEGORY        ))));
            // A NULL rating column would fail here, since every insert path writes String.valueOf
            // of the rating.
            recipe.setRating	(Float.valueOf	(c.getString(c.getColumnIndex(RATING          ))));
            recipe.setPrepTime	(				 c.getString(c.getColumnIndex(PREP_TIME       )));
            recipe.setCookTime	(				 c.getString(c.getColumnIndex(COOK_TIME       )));
            recipe.setTotalTime	(				 c.getString(c.getColumnIndex(TOTAL_TIME      )));
            recipe.setPhotoPath	(				 c.getString(c.getColumnIndex(IMAGE_PATH      )));
            // stringToArray needs a non-null string, so rows with NULL tags or category fail to
            // load.
            recipe.setTags		(stringToArray	(c.getString(c.getColumnIndex(TAGS            ))));
            recipe.setComments	(				 c.getString(c.getColumnIndex(COMMENTS        )));
            String tempIngridients = c.getString(c.getColumnIndex(INGREDIENTS));
            if (tempIngridients != null)
            	recipe.setIngridients	( stringToArray(tempIngridients));
            String tempDirections = c.getString(c.getColumnIndex(DIRECTIONS));
            if (tempDirections != null)
            	recipe.setDirections(stringToArray(tempDirections));
            recipe.setURL		(c.getString(c.getColumnIndex(URL)));
            recipe.setType(c.getInt(c.getColumnIndex(TYPE)));
            recipe.setContentPhoto(c.getString(c.getColumnIndex(CONTENT_PHOTO))); // photos
            
    		categoryRecipe.add(recipe);
    	}
    	c.close();
    	return categoryRecipe;
    } 
    
    /**
     * Get the serach list of recipes based on the search string that contains.
     * in Recipe title or tags
     * @param search
     * @return list of recipes that already contains search
     */
    public List<Recipe> getRecipesSearch(String search){
    	List<Recipe> searchRecipe = new ArrayList<Recipe>();
    	
    	// Columns = "Title,Rating,category,prep,cook,total,photoPath,tags,comments,ingredients,directions,url,content,type"
    	String [] columns = {RECIPE_TITLE, RATING, CATEGORY, PREP_TIME, COOK_TIME, TOTAL_TIME, IMAGE_PATH,TAGS, COMMENTS, INGREDIENTS, DIRECTIONS, URL, CONTENT_PHOTO, TYPE};
    	
    	// The same pattern is bound twice, once for each placeholder.
    	String sellect = TITLE + " LIKE ?" + " OR " + TAGS + " LIKE ?";
    	// create a cursor that fits only the recipes whose title or tags contain the search
    	Cursor c = db.query(TABLE_NAME, columns, sellect, new String[] { "%" + search + "%" , "%" + search + "%" }, null, null, null);
    	
    	while(c.moveToNext()){
    		Recipe recipe = new Recipe (c.getString(c.getColumnIndex(RECIPE_TITLE)));
    		recipe.setCategory	(stringToArray	(c.getString(c.getColumnIndex(CATEGORY        ))));
            recipe.setRating	(Float.valueOf	(c.getString(c.getColumnIndex(RATING          ))));
            recipe.setPrepTime	(				 c.getString(c.getColumnIndex(PREP_TIME       )));
            recipe.setCookTime	(				 c.getString(c.getColumnIndex(COOK_TIME       )));
            recipe.setTotalTime	(				 c.getString(c.getColumnIndex(TOTAL_TIME      )));
            recipe.setPhotoPath	(				 c.getString(c.getColumnIndex(IMAGE_PATH      )));
            recipe.setTags		(stringToArray	(c.getString(c.getColumnIndex(TAGS            ))));
            recipe.setComments	(				 c.getString(c.getColumnIndex(COMMENTS        )));
            String tempIngridients = c.getString(c.getColumnIndex(INGREDIENTS));
            if (tempIngridients != null)
            	recipe.setIngridients	( stringToArray(tempIngridients));
            String tempDirections = c.getString(c.getColumnIndex(DIRECTIONS));
            if (tempDirections != null)
            	recipe.setDirections(stringToArray(tempDirections));
            recipe.setURL		(c.getString(c.getColumnIndex(URL)));
            recipe.setType(c.getInt(c.getColumnIndex(TYPE)));
            
    		searchRecipe.add(recipe);
    	}
    	c.close();
    	return searchRecipe;
    } 
    
    /**
     * Get all the saved recipes with their stored photo
     * @return all the recipes in the DB
     */
    public List<Recipe> getRecipesWithPhoto(String sellection){
        // The sellection argument is ignored; every row is returned.
        String query = "SELECT * FROM " + TABLE_NAME;
        Cursor c = db.rawQuery(query, null);
        List<Recipe> recipes = new ArrayList<Recipe>();
        while (c.moveToNext())
        {
            Recipe recipe = new Recipe(c.getString(c.getColumnIndex(RECIPE_TITLE)));
            recipe.setPhoto(c.getBlob(c.getColumnIndex(PHOTO)));
            String temp = c.getString(c.getColumnIndex(INGREDIENTS));
            if (temp != null)
                recipe.setIngridients(stringToArray(temp));
            else
                recipe.setIngridients(null);

            String dir = c.getString(c.getColumnIndex(DIRECTIONS));
            if (dir != null)
                recipe.setDirections(stringToArray(dir));

            // Only title, photo, ingredients, directions and rating are read here.
            recipe.setRating(Float.valueOf(c.getString(c.getColumnIndex(RATING))));
            recipes.add(recipe);
        }
        c.close();
        return recipes;
    }

    /**
     * Convert a list to a string, each item followed by '|'.
     * @param list
     * @return the joined string
     */
    private String arrayToString(List<String> list){
    	
    	// Each item is followed by '|', so a list ["salt", "egg"] becomes "salt|egg|". An empty
    	// list gives "".
    	StringBuilder string = new StringBuilder();
    	for (int i = 0; i < list.size(); i++) {
    	 string.append(list.get(i));
    	 string.append("|");
    	}
    	return string.toString();
    }
    
    /**
     * Covert string to array by spliting the string by '|'.
     * @param string
     * @return the list of items
     */
    private List<String> stringToArray(String string){
    	ArrayList<String> array = new ArrayList<String>();
    	String temp = string;
    	// Relies on the trailing '|' from arrayToString; each pass cuts one item. "salt|egg|"
    	// yields ["salt", "egg"], and "" yields an empty list.
    	while(!temp.isEmpty()){
    		array.add(temp.substring(0, temp.indexOf("|")));
    		temp = temp.substring(temp.indexOf("|") + 1, temp.length());
    	}
    	
    	return array;
    }    
	
    public long addIngridients(String recipeTitle, String ingridient) {
        ContentValues values = new ContentValues();

        values.put(TITLE, recipeTitle);
        values.put(INGRIDIENT, ingridient);

        long r = db.insert(SHOPING_TABLE_NAME, null, values);
        return r;

    }

    private Cursor getIngredient(){
        String query = "SELECT * FROM " + SHOPING_TABLE_NAME;
        Cursor c = db.rawQuery(query, null);

        return c;
    }

    /**
     * The shoping table holds one row per title and ingredient pair.
     */
    public HashMap<String, List<String>> getShopingList(){
        HashMap<String, List<String>> shopingList = new HashMap<String, List<String>>();
        int count = 0;
        Cursor c = getIngredient();
        while (c.getCount() > count){
            c.moveToPosition(count++);
            // Rows with the same title are gathered into one list.
            List<String> ingredients = shopingList.get(c.getString(c.getColumnIndex(TITLE)));
            if (ingredients == null) {
                ingredients = new ArrayList<String>();
            }
            ingredients.add(c.getString(c.getColumnIndex(INGRIDIENT)));
            shopingList.put(c.getString(c.getColumnIndex(TITLE)), ingredients);
            while (c.moveToNext()){
            }
        }
        c.close();
        return shopingList;
    }
    
    class SaveDB extends AsyncTask<Recipe, Integer, Void> {
        @Override
        protected Void doInBackground(Recipe... recipe) {
            return null;
        }     
    }
    
    class LoadDB extends AsyncTask<Void, Integer, Recipe> {
        @Override
        protected Recipe doInBackground(Void... params) {
            return null;
        }     
    }
}
