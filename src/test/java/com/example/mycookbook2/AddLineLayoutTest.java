/*
 * Robolectric checks of AddLineLayout, a column of EditText lines: "+" shows only once the last
 * line has text, a line emptied and then left is removed, and getText and insertData both skip
 * empty entries, also in a layout built with only a Context.
 */
package com.example.mycookbook2;

import static com.example.mycookbook2.TestViews.click;
import static com.example.mycookbook2.TestViews.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.lornetia.mycookbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddLineLayoutTest {

	/** The tags lines of a new manual recipe's form. */
	private static AddLineLayout tags() {
		// Flag 1 opens the manual-recipe form, which holds the tags lines.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormActivity.class).setFlags(1);
		FormActivity form = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
		return (AddLineLayout) form.findViewById(R.id.addLine_tags);
	}

	@Test
	public void plusShowsOnlyAfterTextAndAnEmptiedFieldIsDroppedWhenLeft() {
		AddLineLayout tags = tags();
		assertEquals(list(), tags.getText());
		EditText first = (EditText) tags.getChildAt(0);
		first.setText("green");
		click(tags, "+");
		assertEquals(2, tags.getChildCount());
		// The new second line is still empty, so no "+" is shown until it gets text.
		assertNull(TestViews.withText(tags, "+"));
		EditText second = (EditText) tags.getChildAt(1);
		second.setText("quick");
		click(tags, "+");
		EditText third = (EditText) tags.getChildAt(2);
		third.setText("cheap");
		assertEquals(list("green", "quick", "cheap"), tags.getText());

		second.requestFocus();
		second.setText("");
		// Moving focus away from the emptied second line is what removes it.
		third.requestFocus();
		assertEquals(list("green", "cheap"), tags.getText());
	}

	@Test
	public void aLayoutBuiltInCodeTakesTypingAndAnEmptyInsertedEntryLosesNoneAfterIt() {
		AddLineLayout built = new AddLineLayout(RuntimeEnvironment.getApplication());
		((EditText) built.getChildAt(0)).setText("salt");
		assertEquals(list("salt"), built.getText());

		AddLineLayout tags = tags();
		// An empty entry in the middle must be skipped without losing the two entries after it.
		tags.insertData(list("green", "", "quick", "cheap"));
		assertEquals(list("green", "quick", "cheap"), tags.getText());
	}
}
