package com.example.mycookbook2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Finds a view on screen by the text it shows, as a user reads it.
 */
final class TestViews {

	private TestViews() {
	}

	static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
				&& root.isShown()) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = withText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static View click(View root, String text) {
		View view = withText(root, text);
		if (view == null) {
			throw new AssertionError("nothing on screen reads \"" + text + "\"");
		}
		view.performClick();
		return view;
	}
}
