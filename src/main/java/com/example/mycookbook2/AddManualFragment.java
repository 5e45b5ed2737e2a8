/*
 * Fragment that inflates add_manual_fragment and gives callers the directions held in its
 * AddLineLayout as a list of strings, read through getText and filled through insertData.
 */
package com.example.mycookbook2;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornetia.mycookbook.R;

import java.util.List;

public class AddManualFragment extends Fragment {
	AddLineLayout txtIngredents;
	AddLineLayout txtDirections;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.add_manual_fragment, container, false);
		// getDirections and setDirections use this field, so they can run only after onCreateView.
		txtDirections = (AddLineLayout) view.findViewById(R.id.addLine_direct);

		return view;
	}
	
	public List<String> getIngridients() {
		return txtIngredents.getText();
	}
	
	public List<String> getDirections() {
		return txtDirections.getText();
	}
	
	public void setDirections(List<String> directions) {
		txtDirections.insertData(directions);
	}
}
