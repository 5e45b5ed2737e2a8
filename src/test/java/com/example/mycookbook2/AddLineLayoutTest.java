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

	@Test
	public void plusShowsOnlyAfterTextAndAnEmptiedFieldIsDroppedWhenLeft() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormActivity.class).setFlags(1);
		FormActivity form = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
		AddLineLayout tags = (AddLineLayout) form.findViewById(R.id.addLine_tags);
		assertEquals(list(), tags.getText());
		EditText first = (EditText) tags.getChildAt(0);
		first.setText("green");
		click(tags, "+");
		assertEquals(2, tags.getChildCount());
		assertNull(TestViews.withText(tags, "+"));
		EditText second = (EditText) tags.getChildAt(1);
		second.setText("quick");
		click(tags, "+");
		EditText third = (EditText) tags.getChildAt(2);
		third.setText("cheap");
		assertEquals(list("green", "quick", "cheap"), tags.getText());

		second.requestFocus();
		second.setText("");
		third.requestFocus();
		assertEquals(list("green", "cheap"), tags.getText());
	}
}
