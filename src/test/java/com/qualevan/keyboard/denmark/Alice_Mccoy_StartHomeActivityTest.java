/*
 * Tests the home screen's theme grid and its news tab, which loads an RSS feed. Before each test,
 * a local HTTP server on a free port is set as the JVM's HTTP proxy, so the app's requests to
 * news.test get the fixed RSS text or, for .png paths, a bundled picture. @After removes the proxy
 * and stops the server. The static theme fields and the ImageLoader singleton are reset so one
 * test's state doesn't carry into the next. ShadowPausedAsyncTask steers when the feed load runs.
 */
package com.qualevan.keyboard.denmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Alice_Mccoy_StartHomeActivityTest {
	/**
	 * A channel with two items where only the second has an image, so opening it exercises the
	 * picture load.
	 */
	static final String RSS = "<rss><channel><title>Channel</title><link>http://news.test/</link>"
			+ "<description>About the channel</description>"
			+ "<item><title>First</title><link>http://news.test/1</link><description>First text</description></item>"
			+ "<item><title>Second</title><link>http://news.test/2</link><image>http://news.test/p.png</image>"
			+ "<description>Second text</description></item></channel></rss>";
	HttpServer server;

	@Before
	public void reset() throws Exception {
		Alice_Mccoy_KeypadUtils.selectedThemeNo = 0;
		Alice_Mccoy_KeypadUtils.isPhotoSet = false;
		Alice_Mccoy_KeypadUtils.isLandScapePhotoSet = true;
		// ImageLoader is a process-wide singleton; destroying it lets the screen set it up afresh
		// in each test.
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
		// Port 0 lets the system pick a free port; a backlog of 0 takes the default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws java.io.IOException {
				// Any path ending in .png gets the asset's bytes, and every other request gets the
				// feed.
				byte[] body = ex.getRequestURI().toString().endsWith(".png")
						? Files.readAllBytes(Paths.get("src/main/assets/albums/2red.png")) : RSS.getBytes("UTF-8");
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
				ex.close();
			}
		});
		server.start();
		// The http.proxyHost and http.proxyPort properties route plain HTTP from java.net through
		// this server whatever the host, so news.test never has to resolve.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	@After
	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	/**
	 * Reaches home through the start screen's button and carries its intent, as a user would.
	 */
	private Activity openHome() {
		Activity start = Robolectric.buildActivity(Alice_Mccoy_StartAppActivity.class).setup().get();
		start.findViewById(R.id.btnHome).performClick();
		Intent it = shadowOf(start).getNextStartedActivity();
		return Robolectric.buildActivity(Alice_Mccoy_StartHomeActivity.class, it).setup().get();
	}

	/**
	 * Gives the resource id that the cell's frame drawable was created from.
	 */
	private int frameOf(GridView grid, int cell) {
		ImageView frame = grid.getChildAt(cell).findViewById(R.id.imgFrame);
		return shadowOf(frame.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void pickedThemeIsFramedSavedAndWritten() throws Exception {
		Activity home = openHome();
		GridView grid = home.findViewById(R.id.gridThemes);
		assertEquals(8, grid.getAdapter().getCount());
		// Eight themes are shown, and cell 0 is framed because setUp put selectedThemeNo at 0.
		assertEquals(R.drawable.theme_select, frameOf(grid, 0));

		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// 100 ms of main-looper time lets work posted by the click finish before the frames and
		// files are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(R.drawable.theme_select, frameOf(grid, 1));
		assertEquals(R.drawable.theme_bg_new, frameOf(grid, 0));
		assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.checkbox).getVisibility());
		assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.checkbox).getVisibility());
		assertEquals(1, home.getSharedPreferences(Alice_Mccoy_KeypadUtils.THEME_PREFS, Context.MODE_PRIVATE)
				.getInt("tmpPos", -1));
		assertEquals(1, Alice_Mccoy_KeypadUtils.selectedThemeNo);
		// The second picture (red) becomes the portrait one; the user's landscape photo stays.
		byte[] png = Files.readAllBytes(new File(home.getFilesDir(), "keyboard_image.png").toPath());
		Bitmap port = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(0xFFF5B9B8, port.getPixel(5, 5));
		assertFalse(new File(home.getFilesDir(), "keyboard_image_land.png").exists());
	}

	@Test
	public void newsListsFeedItemsAndOpensOne() throws Exception {
		Activity home = openHome();
		home.findViewById(R.id.btnNews).performClick();
		ListView list = home.findViewById(R.id.FeedList);
		// The feed is fetched over a real socket, so the test polls up to 100 times at 50 ms for
		// the loading dialog to appear.
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// After 2.1 s the list holds both items, and after two more seconds the loading dialog is
		// closed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("First", ((TextView) list.getChildAt(0)).getText().toString());
		assertEquals("Second", ((TextView) list.getChildAt(1)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		list.performItemClick(list.getChildAt(1), 1, 1);
		View content = home.findViewById(R.id.relContent);
		assertTrue(content.isShown());
		assertEquals("Second", ((TextView) home.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals("Second text", ((TextView) home.findViewById(R.id.txtDescription)).getText().toString());
		ImageView pic = home.findViewById(R.id.imgPic);
		// The image arrives from the server asynchronously, so the test polls for it as it did for
		// the dialog.
		for (int i = 0; i < 100 && pic.getDrawable() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(pic.getDrawable());

		home.findViewById(R.id.BackList).performClick();
		assertFalse(content.isShown());
		assertTrue(list.isShown());

		// A view made again fetches the feed again and lists each entry once.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		FragmentManager fm = ((FragmentActivity) home).getSupportFragmentManager();
		Fragment news = fm.findFragmentByTag("android:switcher:" + R.id.homePager + ":1");
		fm.beginTransaction().detach(news).attach(news).commit();
		fm.executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals(2, ((ListView) home.findViewById(R.id.FeedList)).getAdapter().getCount());
	}

	@Test
	public void newsLoadedAfterLeavingShowsNothing() {
		ArrayList<Runnable> loads = new ArrayList<Runnable>();
		// Collecting the loads instead of running them delays both screens' fetches until after
		// the first screen has been destroyed.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		Robolectric.buildActivity(Alice_Mccoy_StartHomeActivity.class).setup().pause().stop().destroy();
		ActivityController<Alice_Mccoy_StartHomeActivity> stays = Robolectric.buildActivity(Alice_Mccoy_StartHomeActivity.class).setup();
		// The held loads run only now; the dialog then showing belongs to the screen that stays
		// open.
		for (Runnable load : loads)
			load.run();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Left within the list's two seconds: the dialog goes with the screen.
		stays.pause().stop().destroy();
		assertFalse(loading.isShowing());
		// Running 4.1 s more of timers lets any delayed work from the closed screens fire, and the
		// test fails if that work throws.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
	}
}
