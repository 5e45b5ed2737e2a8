/*
 * Binds a list of ingredient strings to rows that each hold a check box, a cart box and a sliding
 * drawer with edit and delete buttons. getView inflates a row once and keeps its subviews in a
 * ViewContainer stored as the row's tag. On every bind it sets the text, the alternating handle
 * color and fresh listeners for the current position. Ticking the check box strikes its text
 * through. Ticking the cart box adds the text to shopingList and, when the adapter was built from
 * a Recipe, writes that list to SQL under the recipe's name. Edit and delete change listArray at
 * the bound position, redraw the adapter and, for a recipe, save it with SQL.updateRecipe.
 */
package com.example.mycookbook2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SlidingDrawer;
import android.widget.Toast;

import com.lornetia.mycookbook.R;

import java.util.ArrayList;
import java.util.List;

public class IngridientsArrayAdapter extends ArrayAdapter {
	/**
	 * Used for inflating rows and for resources, toasts, dialogs and each SQL instance.
	 */
	private final Activity context;
	private String[] list;
	private List<String> listArray;
	/**
	 * Overwritten with the check box of each newly inflated row; the row listeners read their own
	 * container instead.
	 */
	CheckBox checkBox;
	CheckBox chkCart;
	/**
	 * Points at this adapter so the anonymous listeners can call notifyDataSetChanged on it.
	 */
	IngridientsArrayAdapter adapter;
	float x1, y1, x2, y2;
	/**
	 * Shared fields, reassigned on every getView call; each listener is attached to the buttons
	 * found during that call.
	 */
	ImageButton editButton, deleteButton;
    /**
     * Ingredient texts currently in the cart; the cart boxes read it to decide their checked
     * state, and both ticking and unticking change it.
     */
    private List<String> shopingList;
    private Recipe recipe;

	public IngridientsArrayAdapter(Activity context, String[] list) {
		super(context, R.layout.ingridients_item_list, list);
		this.context = context;
		this.list = list;
	}
	
	/**
	 * The same list object goes to super, so removing or replacing entries in listArray changes
	 * what the adapter shows once notifyDataSetChanged runs. With no recipe, the shopping list
	 * starts empty and is kept in memory only.
	 */
	public IngridientsArrayAdapter(Activity context, List<String> listArray) {
		super(context, R.layout.ingridients_item_list, listArray);
		this.context = context;
		this.listArray = listArray;
		adapter = this;
        shopingList = new ArrayList<String>();
	}

    /**
     * Ties the adapter to a recipe, so cart ticks and edits are written to SQL under
     * recipe.getName().
     */
    public IngridientsArrayAdapter(Activity context, Recipe recipe) {
        super(context, R.layout.ingridients_item_list,recipe.getIngridients());
        this.context = context;
        this.recipe = recipe;
        this.listArray = recipe.getIngridients();
        adapter = this;
        // Starts from the recipe's stored shopping list, so a tick adds to it.
        shopingList = new SQL(context).getAllShopingList().get(recipe.getName());
        // A recipe with no stored shopping list gets a new empty one, so later add and contains
        // calls have a list to work on.
        if (shopingList == null) {
            shopingList = new ArrayList<String>();
        }
    }

	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewContainer viewContainer;
		View rowView = view;

		// A null view means there is no row to recycle. Inflate one, find its subviews once and
		// attach the strike-through listener, which needs no position and so stays with the view.
		if (rowView == null){
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.ingridients_item_list, null,
					true);
			CheckBox checkBox = (CheckBox) rowView
					.findViewById(R.id.checkbox_item);
			Button button = (Button) rowView.findViewById(R.id.handle);
			SlidingDrawer drawer = (SlidingDrawer)rowView.findViewById(R.id.optionSlidingDrawer);

			viewContainer = new ViewContainer();
			viewContainer.checkBox = checkBox;
			this.checkBox = checkBox;
			viewContainer.button = button;
			viewContainer.drawer = drawer;

			// OR-ing in STRIKE_THRU_TEXT_FLAG draws a line through a ticked ingredient; AND-ing
			// with its complement clears only that bit and keeps the other paint flags.
			viewContainer.checkBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								checkBox.setPaintFlags(checkBox
										.getPaintFlags()
										| Paint.STRIKE_THRU_TEXT_FLAG);
							} else {
								checkBox.setPaintFlags(checkBox
										.getPaintFlags()
										& (~Paint.STRIKE_THRU_TEXT_FLAG));
							}
						}
					});

			// Stored on the row so a recycled view hands back its subviews without another lookup.
			rowView.setTag(viewContainer);

		} else {
			viewContainer = (ViewContainer) rowView.getTag();
		}
		// Buttons of the row being bound, also when the row view is recycled
		deleteButton = (ImageButton)rowView.findViewById(R.id.list_delete_button);
		editButton = (ImageButton)rowView.findViewById(R.id.list_edit_button);

		// Set on every bind because a recycled row still shows the text of its previous position.
		viewContainer.checkBox.setText(listArray.get(position));
		
		// Alternates the handle color: position 0 gives (0+1)%2 = 1, so light blue; position 1
		// gives 0, so dark blue; and so on down the list.
		if (((position + 1) % 2) != 0) {
			viewContainer.button.setBackgroundColor(context.getResources()
					.getColor(R.color.blue_light));
		} else {
			viewContainer.button.setBackgroundColor(context.getResources()
					.getColor(R.color.blue_dark));
		}

		// Final copy that the listeners below capture; they read the ingredient from this row's
		// text when fired, not from the position.
		final ViewContainer container = viewContainer;
		chkCart = (CheckBox) rowView.findViewById(R.id.view_cart_checkBox);
		// The box shows whether this row's ingredient is on the shopping list; the old listener is
		// dropped first so that setting it stores nothing.
		chkCart.setOnCheckedChangeListener(null);
		chkCart.setChecked(shopingList.contains(listArray.get(position)));
        // Both branches change shopingList first. Then, for a recipe, they create the stored row
        // if recipeIsExist reports none, or otherwise update it.
        chkCart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Check if checkBox from cart pressed
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Update the stored shopping list
                    Toast.makeText(context,container.checkBox.getText().toString(),Toast.LENGTH_SHORT).show();
                    shopingList.add(container.checkBox.getText().toString());
                    // A list built without a recipe has no name to store its shopping list under.
                    if (recipe == null) {
                        return;
                    }
                    SQL sql = new SQL(context);
                    if(!sql.recipeIsExist(recipe.getName())){
                        sql.addIngridients(recipe.getName(),shopingList);
                    }
                    else{
                        sql.updateShopingList(recipe.getName(),shopingList);
                    }
                }
                else{
                    // List.remove(Object) drops only the first equal entry, so an ingredient added
                    // twice needs two unticks to leave the list.
                    shopingList.remove(container.checkBox.getText().toString());
                    if (recipe == null) {
                        return;
                    }
                    SQL sql = new SQL(context);
                    if(!sql.recipeIsExist(recipe.getName())){
                        sql.addIngridients(recipe.getName(),shopingList);
                    }
                    else {
                        // When the last item is unticked, the recipe's shopping-list row is
                        // deleted rather than stored empty.
                        if(shopingList.size() > 0){
                            sql.updateShopingList(recipe.getName(),shopingList);
                        }
                        else{
                            sql.deleteShoppingListRow(recipe.getName());
                        }
                    }

                }
            }
        });

		
		// Deletion waits for the dialog's Delete button; Cancel only closes the dialog.
		deleteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(context);
				alert.setTitle("Delete recipe")
				.setMessage("Are you sure do you want to delete this recipe?");
				alert.setPositiveButton("Delete",
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Toast.makeText(context,container.checkBox.getText().toString(),Toast.LENGTH_SHORT).show();
								container.drawer.animateClose();
								// position is the one captured when this row was bound. Removing
								// it shifts later ingredients up by one, and notifyDataSetChanged
								// rebinds the rows with their new positions.
								listArray.remove(position);
								adapter.notifyDataSetChanged();
								
								// A list without a recipe is changed on screen only.
								if (recipe == null) {
									return;
								}
								SQL sql = new SQL(context);	
								sql.updateRecipe(recipe);
							}
						});
				alert.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								
							}
						});
				AlertDialog d = alert.create();
				d.show();
			}
		});
		
		// Opens a dialog whose EditText starts with the row's current text; Save replaces the
		// entry at position with whatever was typed.
		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				container.drawer.animateClose();
				android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(context);
				alert.setTitle("Edit ingridients:");
				
				final EditText editText = new EditText(context);
				editText.setText(container.checkBox.getText());
				alert.setView(editText);
				alert.setPositiveButton("Save",new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog,	int which) {
						Toast.makeText(context,container.checkBox.getText(),Toast.LENGTH_SHORT).show();
						// Replacing in place keeps the list's size and order, so the other rows
						// keep their positions.
						listArray.set(position, editText.getText().toString());
						adapter.notifyDataSetChanged();
						
						if (recipe == null) {
							return;
						}
						SQL sql = new SQL(context);	
						sql.updateRecipe(recipe);
					}
				});
				alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {		
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				AlertDialog d = alert.create();
				d.show();
			}
		});
		return rowView;
	}

	/**
	 * Row subviews kept in the row's tag; the drawer is kept so the edit and delete handlers can
	 * close it.
	 */
	static class ViewContainer {
		CheckBox checkBox;
		Button button;
		SlidingDrawer drawer;
	}

	private View.OnClickListener deleteIngridients = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Toast.makeText(context,checkBox.getText().toString(),Toast.LENGTH_SHORT).show();
		}
	};

}
