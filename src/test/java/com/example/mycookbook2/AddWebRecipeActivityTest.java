/*
 * Robolectric checks of AddWebRecipeActivity as a share target for text/plain links. A shared link
 * and subject fill the URL and title fields, the page behind the link is downloaded and shown as
 * raw text, and Save starts WebRecipeActivity with whatever title and URL the fields then hold. A
 * local HttpServer serves the page; a port with no listener and a text that is no link must both
 * leave the text empty.
 */
package com.example.mycookbook2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lornetia.mycookbook.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AddWebRecipeActivityTest {

	/**
	 * Sends the link as another app would and waits until urlContent is set; the failure check
	 * goes through the same wait, so urlContent must be set even when no page is fetched.
	 */
	private static AddWebRecipeActivity share(String link) throws InterruptedException {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, link).putExtra(Intent.EXTRA_SUBJECT, "Pea Soup")
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// setPackage limits resolution to this app, so this proves its manifest routes the share
		// to this activity.
		assertTrue(RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(send, 0).stream()
				.anyMatch(target -> target.activityInfo.name.equals(AddWebRecipeActivity.class.getName())));
		AddWebRecipeActivity activity = Robolectric.buildActivity(AddWebRecipeActivity.class, send).setup().get();
		assertEquals(link, ((EditText) activity.findViewById(R.id.editText_url)).getText().toString());
		assertEquals("Pea Soup", ((EditText) activity.findViewById(R.id.editText_tit)).getText().toString());
		TestViews.waitFor(() -> activity.urlContent != null);
		return activity;
	}

	@Test
	public void sharedLinkDownloadsThePageAndSaveShowsIt() throws Exception {
		// Port 0 lets the system pick a free port, which is read back to build the link.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/soup", exchange -> {
			byte[] page = "<h1>Pea Soup</h1><p>Boil the peas.</p>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		server.start();
		String link = "http://127.0.0.1:" + server.getAddress().getPort() + "/soup";
		try {
			AddWebRecipeActivity activity = share(link);
			assertEquals("<h1>Pea Soup</h1><p>Boil the peas.</p>",
					((TextView) activity.findViewById(R.id.text)).getText().toString());
			((EditText) activity.findViewById(R.id.editText_tit)).setText("Green Pea Soup");
			((EditText) activity.findViewById(R.id.editText_url)).setText(link + "?serves=4");
			TestViews.click(activity.getWindow().getDecorView(), "Save");
			WebRecipeActivity page = Robolectric.buildActivity(WebRecipeActivity.class,
					shadowOf(activity).getNextStartedActivity()).setup().get();
			assertEquals("Green Pea Soup", ((TextView) page.findViewById(R.id.textView1)).getText().toString());
			// The WebView must load the edited URL, not the shared one.
			assertEquals(link + "?serves=4", shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
		} finally {
			// Stopped in finally so the port is released even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void linkThatCannotBeFetchedOrSharedTextThatIsNoLinkLeavesTheTextEmpty() throws Exception {
		// Binding and then closing a socket yields a port that nothing listens on, so the fetch is
		// refused.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = closed.getLocalPort();
		closed.close();
		AddWebRecipeActivity activity = share("http://127.0.0.1:" + port + "/soup");
		assertEquals("", ((TextView) activity.findViewById(R.id.text)).getText().toString());
		activity = share("Grandma's pea soup");
		assertEquals("", ((TextView) activity.findViewById(R.id.text)).getText().toString());
	}
}
