package com.example.mycookbook2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.File;

/**
 * Recipe photos are kept in the app's files directory under a name made from the recipe title.
 */
public class Image {

	/**
	 * The same title always gives the same file name; characters other than letters and digits
	 * become "_" so the name stays a plain file name.
	 */
	public static String createImagePathName(String title) {
		// Example: "Pea Soup!" becomes "Pea_Soup_.png". Titles that differ only in such
		// characters, like "Pea Soup" and "Pea-Soup", share one file.
		return title.replaceAll("[^\\p{L}\\p{N}]", "_") + ".png";
	}

	public static File createFile(Context context, String name) {
		return new File(context.getFilesDir(), name);
	}

	/**
	 * Returns null when there is no name or no such file.
	 */
	public static Bitmap loadImageFile(Context context, String name) {
		if (name == null) {
			return null;
		}
		File file = createFile(context, name);
		if (!file.exists()) {
			return null;
		}
		// decodeFile gives null too when the file is not a readable image.
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/**
	 * Crops the middle square of the bitmap to a circle; null gives null.
	 */
	public static Bitmap getRoundedShape(Bitmap source) {
		if (source == null) {
			return null;
		}
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// Moves the centred square to the output's origin; for a 40x30 source the size is 30 and
		// the shift is 5 pixels left.
		canvas.translate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
		// Circle centred on the source, with radius half its shorter side.
		canvas.drawCircle(source.getWidth() / 2f, source.getHeight() / 2f, size / 2f, paint);
		return output;
	}
}
