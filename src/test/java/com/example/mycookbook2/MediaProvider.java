/*
 * Any queried URI yields a one-row cursor whose DATA column holds the URI's path. As a result, a
 * URI made by uriOf resolves back to the file's absolute path. call ignores its method and extras
 * and returns arg as a file URI under EXTRA_STREAM. Inserts, deletes and updates change nothing
 * and report no rows.
 */
package com.example.mycookbook2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

/**
 * The device's media store: a gallery pick content://media/PATH answers with PATH in the DATA
 * column, and a file handed to the camera is scanned in as itself.
 */
public class MediaProvider extends ContentProvider {

	static Uri uriOf(File file) {
		return Uri.parse("content://media" + file.getAbsolutePath());
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
		return out;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// Projection, selection and order are ignored, so every query gets the same single column.
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		cursor.addRow(new Object[] { uri.getPath() });
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return "image/png";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
