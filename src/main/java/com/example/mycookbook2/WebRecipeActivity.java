package com.example.mycookbook2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lornetia.mycookbook.R;

public class WebRecipeActivity extends Activity {
	
	WebView webView;
	
	TextView txtTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_recipe);
		
		// Reads the title and URL passed by the caller; a missing title leaves the title view
		// empty.
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		String url = intent.getStringExtra("url");
		
		txtTitle = (TextView) findViewById(R.id.textView1);
		txtTitle.setText(title);
		
		
		// Find the WebView by its resource ID.
        webView = (WebView) findViewById(R.id.webView1);
         
        // Set the Web Views WebClient and enable zoom controls.
        webView.setWebViewClient(new WebViewClient());
        // The default WebViewClient keeps link navigation inside this WebView rather than handing
        // it to another app.
        webView.getSettings().setBuiltInZoomControls(true);
 
        webView.loadUrl(url);
 
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.web_recipe, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
