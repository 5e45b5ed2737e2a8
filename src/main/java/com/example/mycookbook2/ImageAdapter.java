/*
 * Supplies an AbsListView, such as a grid, with one ImageButton per drawable in thumbIds, 18 in
 * all. getView reuses a recycled button when one is given and only swaps its image.
 */
package com.example.mycookbook2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.lornetia.mycookbook.R;

public class ImageAdapter extends BaseAdapter {
	private Context context;

	public ImageAdapter(Context context) {
		this.context = context;

	}
	
	/**
	 * Array order is display order, because getView indexes it directly by position.
	 */
	private Integer[] thumbIds = {
		R.drawable.btn_appetizer_selector, R.drawable.btn_asian_selector,
		R.drawable.btn_baked_selector, R.drawable.btn_breakfast_selector,
		R.drawable.btn_chicken_selector, R.drawable.btn_desserts_selector,
		R.drawable.btn_fastfood_selector, R.drawable.btn_fish_selector,
		R.drawable.btn_fried_selector, R.drawable.btn_fruits_selector,
		R.drawable.btn_italian_selector, R.drawable.btn_juices_selector,
		R.drawable.btn_maindish_selector, R.drawable.btn_meat_selector,
		R.drawable.btn_other_selector, R.drawable.btn_seafood_selector,
		R.drawable.btn_soup_selector, R.drawable.btn_vegatarian_selector };

	public int getCount() {
		return thumbIds.length;
	}

	public Object getItem(int position) {
		// Items carry no data object or ID. Callers work from the position.
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageButton imageButton;
		// Only a newly created button gets its layout parameters and background. A recycled one
		// keeps them.
		if (convertView == null) {
			imageButton = new ImageButton(context);
			imageButton.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
			imageButton.setBackgroundResource(context.getResources().getColor(android.R.color.transparent));
		}else {
			imageButton = (ImageButton) convertView;
		}
		imageButton.setImageResource(thumbIds[position]);
		return imageButton;
	}

}
