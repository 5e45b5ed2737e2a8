/*
 * Shows a form for creating or editing a recipe of one of three kinds, picked by flag: 1 adds
 * directions, 2 adds a content photo, 3 adds a URL. The kind comes from a shared plain-text
 * intent, from the launching intent's flags, or, in edit mode, from the Recipe passed in the
 * extras, which also fills every field. Gallery and camera results are decoded into the icon and
 * content-photo bitmaps, and their source paths are kept for later copying. On save, saveData
 * reads the widgets into fields and starts SaveImage copies, and checkData then needs a title and
 * a category. saveToRecipe then builds a Recipe and inserts it through SQL for a new recipe, or
 * updates it when recipeID is not -1.
 */
package com.example.mycookbook2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornetia.mycookbook.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FormActivity extends Activity implements	CategoryDialog.CategoryDialogListener {
	
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult. The first two are for
	 * the dish icon and the last two for the content photo, so all four values must stay distinct.
	 */
	private static final int PICK_PHOTO_GALLERY_REQUEST = 0;
	private static final int REQUEST_IMAGE_CAPTURE = 1;
	private static final int RECIPE_IMAGE_PICK_GALLARY = 1234;
	private static final int RECIPE_IMAGE_PICK_CAMERA = 5678;
	/**
	 * Recipe kind: 1 for directions, 2 for content photo, 3 for URL. Any other value shows none of
	 * the optional sections, and saveToDB inserts nothing for it.
	 */
	private int flag;
	private float rating;
	private Bitmap icon;
	private String prepTime;
	private String cookTime;
	private String totalTime;
	/**
	 * Starts as an empty list so checkData and setCategory work before the category dialog has
	 * ever returned.
	 */
	private List<String> category = new ArrayList<String>();
	private List<String> ingridents;
	private List<String> directions;
	private List<String> tags;
	private String comments;
	private String url;
	private String title;
	EditText txtTitle;
	ImageView imgIcon;
	RelativeLayout changeImageLayout, addImageLayout;
	NumberPicker prepTimeHoures, prepTimeMin, cookTimeHoures, cookTimeMin;
	TextView txtTotalTime;
	AddLineLayout txtTags, txtIngredents, txtDirections;
	EditText txtComments, txtUrl;
	RatingBar ratingBar;
	CheckBox chCategory;
	private Bitmap contentPhoto;
	
	/**
	 * Source file of the chosen icon (a gallery file or the camera's temp file), used as the copy
	 * source by SaveImage.
	 */
	private String mCurrentFilePath;
	private String mCurrentContentFilePath;
	/**
	 * Name under the app files directory where the icon copy is stored and which the Recipe
	 * records. The content photo uses the field below in the same way.
	 */
	private String imagePath;
	private String contentPhotoPath;
	private Uri fileUri;
	/**
	 * Set only in edit mode when a new image is picked. saveData copies an image only when this is
	 * true or the recipe is new.
	 */
	private boolean imageChangeEdit;
	private boolean contentImageChangeEdit;
	/**
	 * -1 marks a new recipe. Any other value is the ID of the recipe being edited, and it makes
	 * saveToRecipe update instead of insert.
	 */
	private int recipeID = -1;
	private byte[] photo;
	private Boolean imageSaved = false;
	
	/**
	 * Last values read from the four pickers, summed by setTotalTime. In edit mode they are also
	 * parsed from the stored times.
	 */
	int prepHours = 0, prepMin = 0, cookHours = 0, cookMin = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getActionBar().setIcon(R.drawable.ic_launcher);
		setContentView(R.layout.activity_form);
		
		Intent intent = getIntent();
		 // A plain-text share becomes a URL recipe, with the shared text as the URL and the
		 // subject as the title. A share with another MIME type leaves flag at its default of 0.
		 if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEND)) {
		  if (intent.getType().equals("text/plain")) {
		    url = intent.getStringExtra(Intent.EXTRA_TEXT);
		    title = intent.getStringExtra(Intent.EXTRA_SUBJECT);
		    flag = 3;
		  }
		 }
		 else flag = intent.getFlags();
		
		// Must run before the switch below, because case 3 writes into txtUrl and txtTitle.
		initialize();
		
		// Makes visible the one section that matches the flag read from the intent.
		switch (flag) {
		case 1:
			View directionsLayout = findViewById(R.id.form_directions_layout);
			directionsLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			View contentPhoto = findViewById(R.id.form_contentPhoto_layout);
			contentPhoto.setVisibility(View.VISIBLE);
			break;
		case 3:
			View urlLayout = findViewById(R.id.form_url_layout);
			urlLayout.setVisibility(View.VISIBLE);
			txtUrl.setText(url);
			txtTitle.setText(title);
			break;
		}
		
		// Picker ranges are set here, before the edit block below calls setValue on them.
		numberPicker();
		//This section is for editing, display information saved information or recive images from list.
		if (intent.getBooleanExtra(getString(R.string.editing_boolean), false)) {
			Recipe editRecipe = (Recipe) intent.getSerializableExtra(getString(R.string.edit_recipe));
			recipeID = editRecipe.getID();
			// The stored type replaces the intent's flag, and it drives the switches below and the
			// later save.
			flag = editRecipe.getType();
			title = editRecipe.getName();
			rating = editRecipe.getRating();
			imagePath = editRecipe.getPhotoPath();
			icon = Image.loadImageFile(this, editRecipe.getPhotoPath());
			prepTime = editRecipe.getPrepTime();
			cookTime = editRecipe.getCookTime();
			totalTime = editRecipe.getTotalTime();
			category = editRecipe.getCategory();
			ingridents = editRecipe.getIngridients();
			directions = editRecipe.getDirections();
			tags = editRecipe.getTags();
			comments = editRecipe.getComments();
			url = editRecipe.getURL();
			contentPhotoPath = editRecipe.getContentPhoto();
			
			txtTitle.setText(title);
			ratingBar.setRating(rating);
			// Reads the category field assigned just above.
			this.setCategory(); 
			txtTotalTime.setText(totalTime);
			txtComments.setText(comments);
			txtIngredents.insertData(ingridents);			
			switch (flag) {
			case 1:
				txtDirections.insertData(directions);
				break;
			case 2:
				if (contentPhotoPath != null) {
					contentPhoto = Image.loadImageFile(this, contentPhotoPath);
					if (contentPhoto != null) {
						recipeImageChosen();
					}
				}
				
				break;
			case 3:
				txtUrl.setText(url);
				
			}
			txtTags.insertData(tags);

			// Image.loadImageFile may give null, and in that case the add-photo layout stays in
			// place.
			if (icon != null) {
				imageChosen();
			}

			// Display prep and cook time properly on numberPicker
			prepHours = Integer.parseInt(prepTime.substring(0, 2));
			prepMin = Integer.parseInt(prepTime.substring(3, 5));
			prepTimeHoures.setValue(prepHours);
			prepTimeMin.setValue(prepMin);
			cookHours = Integer.parseInt(cookTime.substring(0, 2));
			cookMin = Integer.parseInt(cookTime.substring(3, 5));
			cookTimeHoures.setValue(cookHours);
			cookTimeMin.setValue(cookMin);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.form, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		// saveData must run before checkData, because checkData reads the title that saveData
		// fills. Image copies start even when the check then fails.
		case R.id.action_save:
			saveData();
			if (checkData()) {
				saveToRecipe();
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
				
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Makes sure all UI elements are initialized.
	 */
	private void initialize() {
		txtTitle = (EditText) findViewById(R.id.editText_title);

		ratingBar = (RatingBar) findViewById(R.id.ratingBar1);
		imgIcon = (ImageView) findViewById(R.id.imageView_icon);
		changeImageLayout = (RelativeLayout) findViewById(R.id.form_image_choosen);
		addImageLayout = (RelativeLayout) findViewById(R.id.form_addDishPhoto);
		prepTimeHoures = (NumberPicker) findViewById(R.id.numberPicker_prepH);
		prepTimeMin = (NumberPicker) findViewById(R.id.numberPicker_prepM);
		cookTimeHoures = (NumberPicker) findViewById(R.id.numberPicker_cookH);
		cookTimeMin = (NumberPicker) findViewById(R.id.numberPicker_cookM);
		txtTotalTime = (TextView) findViewById(R.id.textView_result_totalTime);
		txtTags = (AddLineLayout) findViewById(R.id.addLine_tags);
		txtComments = (EditText) findViewById(R.id.editText_comments);
		txtIngredents = (AddLineLayout) findViewById(R.id.addLine_ingre);
		txtDirections = (AddLineLayout) findViewById(R.id.form_addLine_direct);
		txtUrl = (EditText) findViewById(R.id.editText_url);

	}

	private void numberPicker() {

		prepTimeHoures.setMaxValue(24);
		prepTimeHoures.setMinValue(0);
		prepTimeMin.setMaxValue(59);
		prepTimeMin.setMinValue(0);
		cookTimeHoures.setMaxValue(24);
		cookTimeHoures.setMinValue(0);
		cookTimeMin.setMaxValue(59);
		cookTimeMin.setMinValue(0);

		prepTimeHoures.setOnScrollListener(totalTimeScrollListener);
		prepTimeMin.setOnScrollListener(totalTimeScrollListener);
		cookTimeHoures.setOnScrollListener(totalTimeScrollListener);
		cookTimeMin.setOnScrollListener(totalTimeScrollListener);

	}

	/**
	 * OnScrollListener for all four numberPickers, will show total time result.
	 */
	private NumberPicker.OnScrollListener totalTimeScrollListener = new NumberPicker.OnScrollListener() {

		@Override
		public void onScrollStateChange(NumberPicker view, int scrollState) {

			prepHours = prepTimeHoures.getValue();
			prepMin = prepTimeMin.getValue();
			cookHours = cookTimeHoures.getValue();
			cookMin = cookTimeMin.getValue();
			setTotalTime();
		}
	};

	/**
	 * Adds prep and cook times and zero-pads both parts. For example, 01:45 plus 00:30 gives 75
	 * minutes, which carries to "02:15".
	 */
	private void setTotalTime() {

		String hoursTxt;
		int hours = prepHours + cookHours;
		String minTxt;
		int min = prepMin + cookMin;

		// Each minute picker goes up to 59, so the sum is at most 118, and one carry of 60 is
		// always enough.
		if (min > 59) {
			min = min - 60;
			hours = hours + 1;
			if (min < 10) {
				minTxt = "0" + String.valueOf(min);
			} else {
				minTxt = String.valueOf(min);
			}
		}

		if (min < 10) {
			minTxt = "0" + String.valueOf(min);
		} else {
			minTxt = String.valueOf(min);
		}

		if (hours < 10) {
			hoursTxt = "0" + String.valueOf(hours);
		} else {
			hoursTxt = String.valueOf(hours);
		}

		txtTotalTime.setText(hoursTxt + ":" + minTxt);

	}

	/**
	 * Pick photo from gallary Button method (action)
	 * @param view
	 */
	public void gallary(View view) {

		pickPhotoFromGallry();

	}

	/**
	 * Pick a photo from photo gallary on phone.
	 */
	private void pickPhotoFromGallry() {
		Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(pickPhotoIntent, PICK_PHOTO_GALLERY_REQUEST);
	}

	/**
	 * Button method (action) for open camera application.
	 * @param view
	 */
	public void camera(View view) {

		dispatchTakePictureIntent();
	}

	/**
	 * open camera application and saves file in external storage
	 * for future use.
	 */
	private void dispatchTakePictureIntent() {
		// The camera writes the full-size image to the fixed external file test.jpg through
		// EXTRA_OUTPUT, and onActivityResult reads it back from the same path. If no camera
		// activity resolves, nothing is launched.
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		File photoFile = new File(Environment.getExternalStorageDirectory(), "test.jpg");
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(photoFile));
			startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
		}
	}

	/**
	 * Builds a name from a yyyyMMdd_HHmmss timestamp in the app files directory. Opening the
	 * stream creates the file and records its path in mCurrentFilePath. On FileNotFoundException
	 * the path is not recorded, but the File is still returned.
	 */
	private File createImageFile() {
		// create a file to save the image
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File file = new File(getFilesDir() + "/" + imageFileName
				+ ".png");

		try {
			FileOutputStream out = new FileOutputStream(file);
			mCurrentFilePath = file.getPath();
		} catch (FileNotFoundException e) {
		}

		return file;

	}
	
	/**
	 * On activity result will switch between REQUEST_IMAGE_CAPTURE
	 * and PICK_PHOTO_GALLERY. either camera aplication or photo gallary
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// if RESULT_OK retrive final photo and set its path to activity uri.
		// if not RESULT_OK and there is already picture from before, set it 
		// to image view.
		if (requestCode == PICK_PHOTO_GALLERY_REQUEST) {
			// Looks up the file path of the picked gallery URI through the MediaStore DATA column,
			// decodes it into the icon, and keeps the path as the copy source.
			if (resultCode == RESULT_OK) {
				Uri uriSelectImage = data.getData();
				String[] filePathClumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(uriSelectImage,
						filePathClumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathClumn[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();
				icon = BitmapFactory.decodeFile(picturePath);
				mCurrentFilePath = picturePath;
				imageChosen();
				// Only edit mode needs this mark, since new recipes always copy their image.
				if (recipeID != -1) {
					imageChangeEdit = true;
				}

			}else if (icon != null) {
				imageChosen();
			}
		}
		// if RESULT_OK will read picture from file and show it.
		if (requestCode == REQUEST_IMAGE_CAPTURE) {
			// BitmapFactory.decodeFile returns null for an unreadable file. The icon then stays
			// null, and saveData skips the copy.
			if (resultCode == RESULT_OK) {
				File photoFile = new File(Environment.getExternalStorageDirectory() , "test.jpg");
				mCurrentFilePath = photoFile.getAbsolutePath();
				try {
					BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
					icon = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), bitmapOptions);
				} catch (Exception e) {
				}
				
				imageChosen();
				if (recipeID != -1) {
					imageChangeEdit = true;
				}
			}else if (icon != null) {

				imageChosen();
			}
		}
		
		// Recipe photo picked from gallery
		if (requestCode == RECIPE_IMAGE_PICK_GALLARY) {
			if (resultCode == RESULT_OK) {
				Uri uriSelectImage = data.getData();
				String[] filePathClumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(uriSelectImage,
						filePathClumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathClumn[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();
				contentPhoto = BitmapFactory.decodeFile(picturePath);
				mCurrentContentFilePath = picturePath;
				recipeImageChosen();
				if (recipeID != -1) {
					contentImageChangeEdit = true;
				}

			}else if (contentPhoto != null) {
				recipeImageChosen();
			}
		}
		
		// Recipe photo taken with camera, read from file
		if (requestCode == RECIPE_IMAGE_PICK_CAMERA) {
			if (resultCode == RESULT_OK) {
				File photoFile = new File(Environment.getExternalStorageDirectory() , "content_test.jpg");
				mCurrentContentFilePath = photoFile.getAbsolutePath();
				try {
					BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
					contentPhoto = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), bitmapOptions);
				} catch (Exception e) {
					e.getStackTrace();
				}
				
				recipeImageChosen();
				if (recipeID != -1) {
					contentImageChangeEdit = true;
				}
			}else if (contentPhoto != null) {
				recipeImageChosen();
			}
		}
		
	}
	
	 /**
	  * The first decode, with inJustDecodeBounds, only fills in the image size without allocating
	  * pixels. The second decode loads the full bitmap from the same path and shows it as the
	  * icon.
	  */
	 private void setPic() {
		    /* Get the size of the image */
		    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		    bmOptions.inJustDecodeBounds = true;
		    BitmapFactory.decodeFile(mCurrentFilePath, bmOptions);

		    bmOptions.inJustDecodeBounds = false;
		    bmOptions.inPurgeable = true;

		    /* Decode the JPEG file into a Bitmap */
		    	Bitmap bitmap = BitmapFactory.decodeFile(mCurrentFilePath, bmOptions);

		    /* Associate the Bitmap to the ImageView */
		    	icon = bitmap;
		    	imageChosen();
		  }
	

	/**
	 * Swaps the add-photo layout for the preview of the current icon.
	 */
	private void imageChosen() {

		imgIcon.setImageBitmap(icon);
		addImageLayout.setVisibility(View.GONE);
		changeImageLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Clearing the icon makes saveData skip the copy. imagePath keeps its last value, so
	 * saveToRecipe still stores it.
	 */
	public void changeImage(View view) {
		addImageLayout.setVisibility(View.VISIBLE);
		changeImageLayout.setVisibility(View.GONE);
		icon = null;
	}
	
	/**
	 * Save button. Will try to save all give data to Recipe object
	 * and storage.
	 * @param view
	 */
	public void save(View view) {
		saveData();
		if (checkData()) {
			this.saveToRecipe();
			Intent intent = new Intent(this,MainActivity.class);
			startActivity(intent);
			finish();
		}	
	}
	
	/**
	 * Save all text typed in to String variables
	 */
	private void saveData() {
		// Saving all input into parameters
		title = txtTitle.getText().toString();
		rating = ratingBar.getRating();
		if (icon != null) {	
			// In edit mode the image is copied, under a name built from the title, only when a new
			// one was picked. Otherwise the name it was stored under is kept.
			if (imageChangeEdit || recipeID == -1) {
				imagePath = Image.createImagePathName(title);
				SaveImage saveImage = new SaveImage();
				// The copy runs on a background thread. saveToRecipe goes ahead right away and
				// stores only the name.
				saveImage.execute(mCurrentFilePath, imagePath);
			}
		}
		// converting int to string for time storure.
		String hoursP, minP, hoursC, minC;
		// Zero-pads each part to two digits, so the result is "HH:MM", which onCreate parses by
		// position. For example, 7 h 5 min becomes "07:05".
		if (prepTimeHoures.getValue() > 9)
			hoursP = String.valueOf(prepTimeHoures.getValue());
		else
			hoursP = "0" + String.valueOf(prepTimeHoures.getValue());
		if (prepTimeMin.getValue() > 9)
			minP = String.valueOf(prepTimeMin.getValue());
		else
			minP = "0" + String.valueOf(prepTimeMin.getValue());
		prepTime = hoursP + ":" + minP;
		if (cookTimeHoures.getValue() > 9)
			hoursC = String.valueOf(cookTimeHoures.getValue());
		else
			hoursC = "0" + String.valueOf(cookTimeHoures.getValue());
		if (cookTimeMin.getValue() > 9)
			minC = String.valueOf(cookTimeMin.getValue());
		else
			minC = "0" + String.valueOf(cookTimeMin.getValue());
		cookTime = hoursC + ":" + minC;

		// Taken from the label, which holds the last scroll result or, in edit mode, the stored
		// total.
		totalTime = txtTotalTime.getText().toString();
		tags = txtTags.getText();
		comments = txtComments.getText().toString();
		ingridents = txtIngredents.getText();
		// Checking for which activity this is (Manual, Url, Photo)
		// and store in accordence.
		switch (flag) {
		case 1:
			directions = txtDirections.getText();
			break;
		case 2:
			if (contentPhoto != null) {
			if (contentImageChangeEdit || recipeID == -1) {
				contentPhotoPath = Image.createImagePathName("content_" +title);
				SaveImage saveImage = new SaveImage();
				saveImage.execute(mCurrentContentFilePath, contentPhotoPath);
			}
			}
			break;
		case 3:
			url = txtUrl.getText().toString();
			if (!url.startsWith("http://") && !url.startsWith("https://")) { // Add a scheme if the url has none
				url = "http://" + url;
			}
			break;

		}
	}
	
	/**
	 * Assign values to Recipe Object
	 */
	private void saveToRecipe() {
		
		Recipe recipe = new Recipe(title);
		recipe.setCategory(category);
		recipe.setRating(rating);
		recipe.setPrepTime(prepTime);
		recipe.setCookTime(cookTime);
		recipe.setTotalTime(totalTime);
		recipe.setTags(tags);
		recipe.setComments(comments);
		recipe.setPhotoPath(imagePath);
		recipe.setType(flag);
		recipe.setIngridients(ingridents);
		switch (flag) {
		case 1:
			recipe.setDirections(directions);
			break;
		case 2:
			recipe.setContentPhoto(contentPhotoPath);
			break;
		case 3:
			recipe.setURL(url);
			break;
		}
		recipe.setPhoto(photo);
		if (recipeID == -1) {
			saveToDB(recipe);
		}else {
			recipe.setID(recipeID);
			updateRecipe(recipe);
		}
	}
	
	/**
	 * checks for mandatory fields.
	 * @return
	 */
	private boolean checkData () {
		boolean good = false;
		if (title.equals("")) {
			Toast.makeText(this, "Title field empty", Toast.LENGTH_SHORT).show();
		}else if (category.isEmpty()) {
			Toast.makeText(this, "Category not choosen", Toast.LENGTH_SHORT).show();
		}else {
			good = true;
		}
		return good;
	}
	
	/**
	 * Will save current Recipe object to SQL database
	 * @param recipe current READY recipe obj
	 */
	private void saveToDB(Recipe recipe) {
		SQL sql = new SQL(this);
		switch (flag) {
		case 1: sql.addManual(recipe);
		break;
		case 2: sql.addPhoto(recipe);
		break;
		case 3: sql.addWeb(recipe);
		break;
		}	
	}
	
	/**
	 * One update path serves all kinds, keyed by the ID that saveToRecipe sets.
	 */
	private void updateRecipe(Recipe recipe) {
		SQL sql = new SQL(this);
		sql.updateRecipe(recipe);
	}

	@Override
	public void onFinishCategoryDialog(boolean state, List<String> category) {
		this.category = category;
		setCategory();
		
	}
	
	/**
	 * Open category Dialog
	 * @param view
	 */
	public void categoryDialog (View view) {
		// Call dialog
		FragmentManager manager = getFragmentManager();
		CategoryDialog categoryDialog = new CategoryDialog();
		categoryDialog.setCancelable(true);
		Bundle categoryChecked = new Bundle();
		categoryChecked.putStringArrayList("category", (ArrayList<String>) category);
		categoryDialog.setArguments(categoryChecked);
		categoryDialog.show(manager, "category dialog");	
	}
	
	/**
	 * Will catch chosen categories and will write them to update one by one
	 */
	private void setCategory() {
		TextView categoryChoosen = (TextView) findViewById(R.id.showCategoryChoosen);
		String categories = "";

		if (category.size() > 0) {
			categories = category.get(0);
			for (int i = 1; i < category.size(); i++) {
				categories = categories + ",\n";
				categories = categories + category.get(i);
			}
		}
		categoryChoosen.setText(categories);	
	}
	
	/**
	 * start Image pick intent for recipe photo
	 * @param view click
	 */
	public void chooseFromGallary (View view) {
		Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(pickPhotoIntent, RECIPE_IMAGE_PICK_GALLARY);
	}
	
	/**
	 * start camera intent for recipe photo
	 * @param view click
	 */
	public void chooseFromCamera(View view) {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes to the fixed external file content_test.jpg, which the
		// RECIPE_IMAGE_PICK_CAMERA branch of onActivityResult reads back.
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			File file = new File(Environment.getExternalStorageDirectory(), "content_test.jpg");
			if (file != null) {
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(file));
				startActivityForResult(takePictureIntent, RECIPE_IMAGE_PICK_CAMERA);
			}
		}
	}
	
	/**
	 * Set image to image view and change content of view for update.
	 */
	private void recipeImageChosen() {
		ImageView content = (ImageView) findViewById(R.id.contenImage_imageView_icon);
		content.setImageBitmap(contentPhoto);
		View addPhoto = findViewById(R.id.contentPhoto_addPhoto);
		View changePhoto = findViewById(R.id.contentPhoto_image_choosen);
		addPhoto.setVisibility(View.GONE);
		changePhoto.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Clearing contentPhoto makes saveData skip its copy.
	 */
	public void recipeChangeImage(View view) {
		View addPhoto = findViewById(R.id.contentPhoto_addPhoto);
		View changePhoto = findViewById(R.id.contentPhoto_image_choosen);
		addPhoto.setVisibility(View.VISIBLE);
		changePhoto.setVisibility(View.GONE);
		contentPhoto = null;
		
	}
	
	/**
	 * Copies the file at param[0] into app storage under the name param[1], in 1 KB chunks. A
	 * source that is one of the camera's temp files, test.jpg or content_test.jpg in external
	 * storage, is deleted after the copy. Errors are only logged, and a failed copy still lets the
	 * recipe save go ahead.
	 */
	class SaveImage extends AsyncTask<String, Integer, Void> {
		

		@Override
		protected Void doInBackground(String... param) {
			// Try-with-resources closes both streams, even after an error. read returns -1 at end
			// of file, which ends the loop.
			try (FileInputStream in = new FileInputStream(new File(param[0]));
					FileOutputStream out = new FileOutputStream(new File(getFilesDir() + "/" + param[1]))) {
				byte[] buffer = new byte[1024];
				int length;
				while ((length = in.read(buffer)) > 0) {
					out.write(buffer, 0, length);
				}
				// Reached only after the whole copy succeeds, because any exception jumps straight
				// to a catch.
				if (param[0].equals(new File(Environment.getExternalStorageDirectory(), "test.jpg").getAbsolutePath())
						|| param[0].equals(new File(Environment.getExternalStorageDirectory(), "content_test.jpg").getAbsolutePath())) {
					File file = new File(param[0]);
					file.delete();
				}
					
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				}
				catch (IOException e) {
				e.printStackTrace();
				}
			
			return null;
			
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
		}

}
	
}
