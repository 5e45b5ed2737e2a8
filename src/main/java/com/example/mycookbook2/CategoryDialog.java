/*
 * Dialog of category check boxes that edits a copy of the "category" list passed in its arguments
 * and reports the result to the host activity. onCreateView copies the list, binds the eighteen
 * boxes, then ticks each box whose tag appears in the copy. Ticking or unticking a box adds or
 * removes its tag in the copy, without duplicates. The yes button passes the copy to the activity
 * through CategoryDialogListener; the no button only dismisses. The host activity must implement
 * that interface, and boxes are matched to categories only by their tag strings.
 */
package com.example.mycookbook2;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import com.lornetia.mycookbook.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryDialog extends DialogFragment {

	/**
	 * Callback for the host activity; yesClicked is always true when this dialog calls it, since
	 * the no button never does.
	 */
	public interface CategoryDialogListener {
		void onFinishCategoryDialog(boolean yesClicked,
				List<String> newCategory);
	}

	View view;
	CheckBox appetizer, vegetarian, mainDish, juices, soup, seaFood, desserts,
			meat, chicken, italian, asian, baked, fruits, fish, fried,
			breakfast, fastFood, other;
	ArrayList<CheckBox> chss;
	List<String> category;
	ImageButton btnYes, btnNo;

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.category_dialog, container, true);
		final Bundle bundle = getArguments();
		btnYes = (ImageButton) view.findViewById(R.id.btnYes);
		btnNo = (ImageButton) view.findViewById(R.id.btnNo);
		this.view = view;

		btnYes.setOnClickListener(btnListener);
		btnNo.setOnClickListener(btnListener);

		// work on a copy so that cancelling leaves the caller's list untouched
		category = (List<String>) bundle.getStringArrayList("category").clone();
		// setCheckBox must run first because it fills chss and attaches the listener; ticking a
		// box then fires checkedChangeListener, which finds the tag already in the copy and adds
		// nothing.
		setCheckBox();
		initializeCheckbox();

		getDialog().setTitle("Category:");
		return view;
	}

	private void setCheckBox() {
		appetizer = (CheckBox) view.findViewById(R.id.chk_category_appetizer);
		vegetarian = (CheckBox) view.findViewById(R.id.chk_category_vegatarian);
		mainDish = (CheckBox) view.findViewById(R.id.chk_category_main_dish);
		juices = (CheckBox) view.findViewById(R.id.chk_category_juices);
		soup = (CheckBox) view.findViewById(R.id.chk_category_soup);
		seaFood = (CheckBox) view.findViewById(R.id.chk_category_seafood);
		desserts = (CheckBox) view.findViewById(R.id.chk_category_desserts);
		meat = (CheckBox) view.findViewById(R.id.chk_category_meat);
		chicken = (CheckBox) view.findViewById(R.id.chk_category_chicken);
		italian = (CheckBox) view.findViewById(R.id.chk_category_italian);
		asian = (CheckBox) view.findViewById(R.id.chk_category_asian);
		baked = (CheckBox) view.findViewById(R.id.chk_category_baked);
		fruits = (CheckBox) view.findViewById(R.id.chk_category_fruits);
		fish = (CheckBox) view.findViewById(R.id.chk_category_fish);
		fried = (CheckBox) view.findViewById(R.id.chk_category_fried);
		breakfast = (CheckBox) view.findViewById(R.id.chk_category_breakfast);
		fastFood = (CheckBox) view.findViewById(R.id.chk_category_fastfood);
		other = (CheckBox) view.findViewById(R.id.chk_category_other);

		// The same eighteen boxes in one list so initializeCheckbox can scan them; their order
		// does not affect matching.
		chss = new ArrayList<CheckBox>();
		chss.add(appetizer);
		chss.add(asian);
		chss.add(baked);
		chss.add(breakfast);
		chss.add(chicken);
		chss.add(desserts);
		chss.add(fastFood);
		chss.add(other);
		chss.add(seaFood);
		chss.add(soup);
		chss.add(fish);
		chss.add(fried);
		chss.add(fruits);
		chss.add(mainDish);
		chss.add(meat);
		chss.add(juices);
		chss.add(vegetarian);
		chss.add(italian);

		appetizer.setOnCheckedChangeListener(checkedChangeListener);
		vegetarian.setOnCheckedChangeListener(checkedChangeListener);
		mainDish.setOnCheckedChangeListener(checkedChangeListener);
		juices.setOnCheckedChangeListener(checkedChangeListener);
		soup.setOnCheckedChangeListener(checkedChangeListener);
		seaFood.setOnCheckedChangeListener(checkedChangeListener);
		desserts.setOnCheckedChangeListener(checkedChangeListener);
		meat.setOnCheckedChangeListener(checkedChangeListener);
		chicken.setOnCheckedChangeListener(checkedChangeListener);
		italian.setOnCheckedChangeListener(checkedChangeListener);
		asian.setOnCheckedChangeListener(checkedChangeListener);
		baked.setOnCheckedChangeListener(checkedChangeListener);
		fruits.setOnCheckedChangeListener(checkedChangeListener);
		fish.setOnCheckedChangeListener(checkedChangeListener);
		fried.setOnCheckedChangeListener(checkedChangeListener);
		breakfast.setOnCheckedChangeListener(checkedChangeListener);
		fastFood.setOnCheckedChangeListener(checkedChangeListener);
		other.setOnCheckedChangeListener(checkedChangeListener);
	}

	/**
	 * Compares each category against every box's tag; a category with no matching tag stays in the
	 * list but ticks nothing.
	 */
	private void initializeCheckbox() {
		for (int i = 0; i < category.size(); i++) {
			for (int j = 0; j < chss.size(); j++) {
				if (chss.get(j).getTag().equals(category.get(i)))
					chss.get(j).setChecked(true);
			}
		}
	}

	private View.OnClickListener btnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			boolean yesClicked = false;
			// The host activity is cast to the callback type, so it must implement
			// CategoryDialogListener.
			CategoryDialogListener activity = (CategoryDialogListener) getActivity();
			yesClicked = (v.getId() == R.id.btnYes);
			if (yesClicked) {
				activity.onFinishCategoryDialog(yesClicked, category);
			}
			// The dialog closes on both buttons; on no the copy is discarded and the caller's list
			// is unchanged.
			dismiss();
		}
	};

	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			String cat = (String) buttonView.getTag();

			if (isChecked) {
				// Skipping tags already present keeps the list free of duplicates, e.g. when
				// initializeCheckbox ticks boxes for categories that were already selected.
				if (!ifExsist(cat))
					category.add(cat);
			} else
				category.remove(cat);
		}
	};

	/**
	 * Linear scan with equals over the working copy; true as soon as a match is found.
	 */
	private boolean ifExsist(String cat) {
		for (int i = 0; i < category.size(); i++) {
			if (category.get(i).equals(cat)) {
				return true;
			}
		}
		return false;
	}

}
