/*
 * Builds a vertical list of text fields followed by a "+" button, so the user can grow the list
 * one field at a time and read or fill it as a list of strings. The field count is kept in
 * position, which is also the index where the next field is inserted, so a field always goes in
 * ahead of the button. Typing in any field attaches the button through the shared text watcher,
 * and adding a field through the button or the keyboard action detaches it again. getText reads
 * the fields back, and insertData rebuilds a saved list through addEditTextReturn.
 */
package com.example.mycookbook2;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetia.mycookbook.R;

import java.util.ArrayList;
import java.util.List;

public class AddLineLayout extends LinearLayout{

	EditText editText, prevEditText;
	private LinearLayout linearLayout;
	/**
	 * Number of fields ahead of the button and the insert index for the next field; it starts at 1
	 * because each constructor creates one field at index 0.
	 */
	private int position = 1;
	private final Context context;
	/**
	 * True while the button is a child of this layout; it lets the text watcher attach the button
	 * once and the add methods remove it once.
	 */
	boolean buttonAdd;
	Button button;

	public AddLineLayout(Context context) {
		super(context);
		buttonAdd = false;
		this.context = context;
		linearLayout = this;
		linearLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		editText = new EditText(context);
		editText.setHint("EditText");
		editText.setInputType(InputType.TYPE_CLASS_TEXT);
		editText.addTextChangedListener(textChange);
		this.addView(editText);

		button = new Button(context);
		button.setText("+");
		button.setBackgroundResource(android.R.color.transparent);
		button.setGravity(Gravity.LEFT);
		button.setOnClickListener(plus);

		linearLayout.addView(button);
		// The button is attached right away in this constructor, so the flag is set to keep the
		// text watcher from adding it a second time.
		buttonAdd = true;
	}

	public AddLineLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		buttonAdd = false;
		this.context = context;
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.AddLineLayout, 0, 0);
		// The styled attributes are released right after being obtained, and no value is taken
		// from them.
		a.recycle();
		linearLayout = this;

		linearLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		EditText e = setAtributes();
		linearLayout.addView(e);
		// the "+" button is only added once the user starts typing
		button = new Button(context);
		button.setText("+");
		button.setBackgroundResource(android.R.color.transparent);
		button.setGravity(Gravity.LEFT);
		button.setOnClickListener(plus);
	}

	/**
	 * Fires on the Next key set in setAtributes: it adds a field after the last one and drops
	 * focus from the field acted on; returning true marks the action as handled.
	 */
	private TextView.OnEditorActionListener actionPress = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			addEditText();
			v.clearFocus();
			return true;
		}
	};

	private OnClickListener plus = new OnClickListener() {

		@Override
		public void onClick(View v) {
			addEditText();
		}
	};

	/**
	 * Shared by every field: any text change, including setText from insertData, appends the
	 * button at the end if it is detached.
	 */
	private TextWatcher textChange = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (!buttonAdd) {
				linearLayout.addView(button);
				buttonAdd = true;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Installed by the add methods only on a field that had text when the next field was added.
	 */
	private OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// A field left empty when focus changes is dropped and position shrinks by one; the
			// fields after it are unchanged, so the button is left as it is.
			if (((EditText) v).getText().toString().equals("")) {
				linearLayout.removeView(v);
				position--;
			}
		}
	};
	
	/**
	 * Collects the field texts in layout order, skipping the last child, where the button is
	 * expected to sit; with two fields and the button, childCount is 3 and indices 0 and 1 are
	 * read.
	 */
	public List<String> getText() {
		List<String> arr = new ArrayList<String>();
		for (int i = 0; i < linearLayout.getChildCount()-1; i++) {
			EditText e = (EditText) linearLayout.getChildAt(i);
			arr.add(e.getText().toString());
		}
		return arr;
	}

	/**
	 * Creates a field for sentence-capitalised text with a Next action, wired to actionPress and
	 * textChange; callers add it to the layout.
	 */
	private EditText setAtributes() {
		EditText e = new EditText(context);
		e.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		e.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		e.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		e.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		e.setOnEditorActionListener(actionPress);
		e.addTextChangedListener(textChange);
		e.setTextAppearance(context, R.style.EditText);
		return e;
	}

	/**
	 * Adds a field only if the last field, at index position-1, has text; otherwise nothing
	 * changes, so empty fields never pile up.
	 */
	private void addEditText() {
		EditText e = setAtributes();

		prevEditText = (EditText) linearLayout.getChildAt(position - 1);
		if (!prevEditText.getText().toString().equals("")) {
			prevEditText.setOnFocusChangeListener(focusChangeListener);
			prevEditText.clearFocus();
			e.requestFocus();
			// With one filled field and the button, position is 1: the new field goes in at index
			// 1, position becomes 2, and the button, pushed to index 2, is the child removed next.
			linearLayout.addView(e, position++);
			if (buttonAdd) {
				linearLayout.removeViewAt(position);
				buttonAdd = false;
			}
		}
	}
	
	/**
	 * Same steps as addEditText, but returns the new field even when it was not attached because
	 * the previous field was empty.
	 */
	private EditText addEditTextReturn() {
		EditText e = setAtributes();

		prevEditText = (EditText) linearLayout.getChildAt(position - 1);
		if (!prevEditText.getText().toString().equals("")) {
			prevEditText.setOnFocusChangeListener(focusChangeListener);
			prevEditText.clearFocus();
			e.requestFocus();
			linearLayout.addView(e, position++);
			if (buttonAdd) {
				linearLayout.removeViewAt(position);
				buttonAdd = false;
			}
		}
		return e;
	}
	
	/**
	 * The first entry fills the existing field; each further entry is added through
	 * addEditTextReturn, which only attaches a field after a non-empty one, so an entry that
	 * follows an empty one fills that empty field instead.
	 */
	public void insertData(List<String> data) {
		EditText e = (EditText) linearLayout.getChildAt(0);
		if (data.size()>0)
			e.setText(data.get(0));
		// For ["a", "b"], child 0 gets "a"; at i = 1 it is not empty, so a field is added at index
		// 1 and gets "b". An empty list leaves the layout untouched.
		for (int i = 1; i < data.size(); i++){
			EditText edit = e.getText().toString().equals("") ? e : addEditTextReturn();
			edit.setText(data.get(i));
			e = edit;
		}
	}
}
