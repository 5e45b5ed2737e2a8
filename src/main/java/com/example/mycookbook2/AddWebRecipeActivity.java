/*
 * Receives shared plain text, taking its text as a URL and its subject as a title, shows both for
 * editing, and downloads the page at that URL in the background. downloadTextTask runs downladText
 * off the main thread; downladText opens an HTTP GET through openHttpConnection and reads the body
 * into one string. onPostExecute stores the body in urlContent and shows it. save passes the
 * edited title and URL plus urlContent to WebRecipeActivity, so urlContent is still null if save
 * runs before the download finishes.
 */
package com.example.mycookbook2;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lornetia.mycookbook.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AddWebRecipeActivity extends Activity {

	String url, title, urlContent;
	EditText txtUrl, txtTitle;
	
	/**
	 * Takes the URL as its single argument and returns the page text, or an empty string if the
	 * connection failed.
	 */
	public class downloadTextTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... parms) {
			return downladText(parms[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// onPostExecute runs on the main thread, which is why the result can be written to the
			// view here.
			urlContent = result;
			TextView text = (TextView) findViewById(R.id.text);
			text.setText(result);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_web_recipe);
		txtUrl = (EditText) findViewById(R.id.editText_url);
		txtTitle = (EditText) findViewById(R.id.editText_tit);
		Intent intent = getIntent();
		// Only a text/plain share sets url and title; otherwise both stay null and null is what
		// the fields and the download task receive.
		if (intent.getType().equals("text/plain")){
			url = intent.getStringExtra(Intent.EXTRA_TEXT);
			title = intent.getStringExtra(Intent.EXTRA_SUBJECT);
		}
		txtUrl.setText(url);
		txtTitle.setText(title);
		new downloadTextTask().execute(url);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.add_web_recipe, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public void save(View view){
		Intent intent = new Intent(this, WebRecipeActivity.class);
        intent.putExtra("title", txtTitle.getText().toString());
        intent.putExtra("url", txtUrl.getText().toString());
        intent.putExtra("urlContent", urlContent);
        startActivity(intent);
	}

	/**
	 * Returns the body stream of a GET to url, or null when the request throws; errors are
	 * printed, not thrown, so callers must check for null.
	 */
	private InputStream openHttpConnection(String url) {
		InputStream is = null;
		HttpClient httpclient = new DefaultHttpClient();
		try {

			HttpGet get = new HttpGet(url);

			HttpResponse response = httpclient.execute(get);
			is = response.getEntity().getContent();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			// a null or malformed url
			e.printStackTrace();
		}
		return is;
	}

	/**
	 * Reads the stream in chunks of up to 2000 chars and joins them. It returns an empty string if
	 * the connection failed, and after an IOException whatever was read before it. The reader uses
	 * the platform default charset.
	 */
	private String downladText(String Url) {
		final int BUFFER_SIZE = 2000;
		InputStream in = openHttpConnection(Url);
		InputStreamReader isr = null;
		String str = "";
		// the connection failed; nothing to read
		if (in == null)
			return str;
		try {
			isr = new InputStreamReader(in);

			char[] inputBuffer = new char[BUFFER_SIZE];

			// Fill the Buffer with data from the stream

			int charRead;
			while (true) {
				charRead = isr.read(inputBuffer);
				// read returns -1 at the end of the stream, which ends the loop.
				if (charRead <= 0)
					break;
				String readString = String.copyValueOf(inputBuffer, 0, charRead);

				str += readString;
			}
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			try {
				// Closing the stream in finally releases the connection whether or not reading
				// succeeded.
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return str;
	}
}
