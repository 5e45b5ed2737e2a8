/*
 * Stores a Meat recipe and a Baking recipe, then loads the "Meat" category through the LoadDB
 * background task. Only Stew comes back, with its category and the prep time set by
 * TestViews.manual.
 */
package com.example.mycookbook2;

import static com.example.mycookbook2.TestViews.list;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SQLTest {

	@Test
	public void aCategoryLoadedInTheBackgroundGivesItsListRows() throws Exception {
		TestViews.manual("Stew", list("Meat"), list("beef"), list("Simmer"), list(), "");
		TestViews.manual("Pie", list("Baking"), list("flour"), list("Bake"), list(), "");

		// LoadDB is an inner class, so it is created on an SQL instance. get() blocks until the
		// background work returns its list.
		List<Recipe> loaded = new SQL(RuntimeEnvironment.getApplication()).new LoadDB().execute("Meat").get();
		assertEquals(1, loaded.size());
		assertEquals("Stew", loaded.get(0).getName());
		assertEquals(list("Meat"), loaded.get(0).getCategory());
		assertEquals("00:20", loaded.get(0).getPrepTime());
	}
}
