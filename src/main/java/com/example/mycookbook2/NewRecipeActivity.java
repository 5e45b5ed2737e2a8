/*
 * Offers three ways to add a recipe: each button handler stores its mode in flag, and
 * startActivityForm passes it to FormActivity as the intent's flags.
 */
package com.example.mycookbook2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lornetia.mycookbook.R;

public class NewRecipeActivity extends Activity {
    /**
     * 1 is manual, 2 photo and 3 web; the handler sets it just before startActivityForm reads it.
     */
    private int flag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setIcon(R.drawable.ic_launcher);
        setContentView(R.layout.activity_new_recipe);
    }

    public void addManual(View view) {
        flag = 1;
        startActivityForm();
    }

    public void addPhoto(View view) {
        flag = 2;
        startActivityForm();
	}
	
	public void addWeb(View view) {
        flag = 3;
        startActivityForm();
	}

    private void startActivityForm(){
        Intent intent = new Intent(this, FormActivity.class);
        // setFlags replaces all intent flags with this one number, the same value the list
        // screens' menus use.
        intent.setFlags(flag);
        startActivity(intent);

    }

}
