/*
 * Checks that DBAdpter keeps shopping rows written by another database version, older or newer,
 * and that getShopingList groups ingredients under their titles in insertion order. The file is
 * built by hand from DBAdpter's own SQL constants before DBAdpter opens it.
 */
package com.example.mycookbook2;

import static com.example.mycookbook2.TestViews.list;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DBAdpterTest {

	/** Leaves MyDB as an older (1) or newer (3) version made it, with one shopping row. */
	private static void storedAtVersion(Context context, int version) {
		SQLiteDatabase other = context.openOrCreateDatabase(DBAdpter.DATABASE_NAME, Context.MODE_PRIVATE, null);
		other.execSQL(DBAdpter.SQL_CREATE_RECEPIS);
		other.execSQL(DBAdpter.SQL_CREATE_SHOPING);
		// Writes SQLite's user_version, the number Android's SQLiteOpenHelper compares with its
		// own to choose between upgrade and downgrade.
		other.setVersion(version);
		ContentValues values = new ContentValues();
		values.put(DBAdpter.TITLE, "Stew");
		values.put(DBAdpter.INGRIDIENT, "beef");
		other.insert(DBAdpter.SHOPING_TABLE_NAME, null, values);
		other.close();
	}

	@Test
	public void aVersionChangeEitherWayKeepsTheShoppingRowsAndTheyAreGatheredByTitle() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		for (int version : new int[] { 1, 3 }) {
			// Deleted on each pass so the database holds only the one row written below.
			context.deleteDatabase(DBAdpter.DATABASE_NAME);
			storedAtVersion(context, version);
			DBAdpter db = new DBAdpter(context).open();
			db.addIngridients("Pie", "flour");
			// "Stew" already has "beef", so the expected result puts "salt" after it rather than
			// in a second Stew entry.
			db.addIngridients("Stew", "salt");

			HashMap<String, List<String>> expected = new HashMap<>();
			expected.put("Stew", list("beef", "salt"));
			expected.put("Pie", list("flour"));
			// Read on a thread of its own, so that a read that never ends fails the test.
			FutureTask<HashMap<String, List<String>>> read = new FutureTask<>(db::getShopingList);
			Thread reader = new Thread(read);
			reader.setDaemon(true);
			reader.start();
			// HashMap equality ignores key order, but each ingredient list must match in order.
			assertEquals(expected, read.get(20, TimeUnit.SECONDS));
			db.close();
		}
	}
}
