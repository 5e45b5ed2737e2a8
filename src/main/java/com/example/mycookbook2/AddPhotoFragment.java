/*
 * Lets the user supply a recipe photo from the camera or from the gallery, then shows it in place
 * of the add-photo view. The camera button sends a capture intent whose output is a timestamped
 * file in the app's files directory; the gallery button sends a pick intent. onActivityResult acts
 * on the gallery request code: it resolves the picked content URI to a file path through
 * MediaStore, decodes that file into contentPhoto and calls imageChosen to swap which view is
 * visible.
 */
package com.example.mycookbook2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.lornetia.mycookbook.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AddPhotoFragment extends Fragment {

	/**
	 * Request codes that onActivityResult compares to tell which launched activity is reporting
	 * back; they only need to differ from each other.
	 */
	private static final int PICK_PHOTO_GALLERY_REQUEST = 1234;
	private static final int REQUEST_IMAGE_CAPTURE = 5678;
	ImageView content;
	View addPhoto, changePhoto;
	private Bitmap contentPhoto;
	String title;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.add_photo_fragment, container, false);
		addPhoto = view.findViewById(R.id.contentPhoto_addPhoto);
		changePhoto = view.findViewById(R.id.contentPhoto_image_choosen);
		content = (ImageView) view.findViewById(R.id.contenImage_imageView_icon);

		ImageView camera = (ImageView) view
				.findViewById(R.id.imageButton_camera_recipe);
		final Activity context = getActivity();
		camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Ensure that there's a camera activity to handle the intent
				if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
					// Create the File where the photo should go
					File photoFile = createImageFile();
					// Continue only if the File was successfully created
					if (photoFile != null) {
						// EXTRA_OUTPUT asks the camera app to write the full picture to this file
						// URI instead of returning a thumbnail.
						takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(photoFile));
						startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
					}
				}
			}
		});

		ImageView upload = (ImageView) view
				.findViewById(R.id.imageButton_gallery_recipe);
		upload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(pickPhotoIntent,
						PICK_PHOTO_GALLERY_REQUEST);
			}
		});

		return view;
	}

	/**
	 * Builds a path named "content" plus the current time to the second, so two captures in the
	 * same second get the same path. Only the File object is made, no file on disk, so the result
	 * is never null.
	 */
	private File createImageFile() {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		File file = new File(getActivity().getFilesDir() + "/content"
				+ timeStamp);
		return file;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PICK_PHOTO_GALLERY_REQUEST) {
			if (resultCode == Activity.RESULT_OK) {
				Uri uriSelectImage = data.getData();
				// The DATA column of the media store holds the file path behind the picked image's
				// content URI.
				String[] filePathClumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getActivity().getContentResolver().query(
						uriSelectImage, filePathClumn, null, null, null);
				// The query is for a single picked image, so its row is the first one.
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathClumn[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();
				// Decodes the file at full size into the bitmap that imageChosen shows.
				contentPhoto = BitmapFactory.decodeFile(picturePath);

				Toast.makeText(getActivity(), "Content Photo", Toast.LENGTH_SHORT)
						.show();
				imageChosen();
			}
		}
	}

	private void imageChosen() {
		// The content field is the image view inside the chosen-photo view.
		content.setImageBitmap(contentPhoto);
		// Hiding addPhoto and showing changePhoto swaps the placeholder for the chosen picture.
		addPhoto.setVisibility(View.GONE);
		changePhoto.setVisibility(View.VISIBLE);
	}
}
