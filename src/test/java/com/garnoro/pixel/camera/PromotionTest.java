/*
 * Runs the home screen promotions and the exit list against a small HTTP server started for each
 * test. The server's answers map a request path to a body. The AppHelper URL fields are static, so
 * serve points them at this server before any activity starts. Each test then finishes the tasks
 * with Screens.finishTasks and checks the views. Unlike the other tests, this one leaves the
 * network on, so the tasks start.
 */
package com.garnoro.pixel.camera;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnoro.pixel.camera.ad.AppHelper;
import com.garnoro.pixel.camera.exit.ExitListActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/** The promotion panels and the exit list, fed by the test's own service on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

	/**
	 * This app's own package, put in every served list so the tests can check that it is filtered
	 * out.
	 */
	private static final String OWN = "com.garnoro.pixel.camera";
	private final Map<String, String> answers = new HashMap<>();
	private HttpServer server;
	private String base;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system pick a free port, which is read back into base after the server
		// starts.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = answers.get(exchange.getRequestURI().getPath());
			byte[] bytes = body == null ? new byte[0] : body.getBytes(UTF_8);
			// An unknown path gets a 404 with length -1, meaning no body, and RestClient then
			// leaves its response null.
			exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// These are static fields, so the addresses stay set for later tests in the same run until
		// they are changed again.
		AppHelper.home_static_left_url = base + "/left";
		AppHelper.home_static_right_url = base + "/right";
		AppHelper.exit_all_apps_url = base + "/exit";
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/** The service's JSON for name, package pairs. */
	private String apps(String... namesAndPackages) {
		StringBuilder json = new StringBuilder("{\"data\":[");
		for (int i = 0; i < namesAndPackages.length; i += 2) {
			json.append(i == 0 ? "" : ",").append("{\"app_name\":\"").append(namesAndPackages[i])
					.append("\",\"package_name\":\"").append(namesAndPackages[i + 1])
					.append("\",\"app_icon\":\"").append(base).append("/icon.png\"}");
		}
		return json.append("]}").toString();
	}

	private StartActivity startWithPromotedApps() throws Exception {
		// Each side lists the own app plus one other, so filtering leaves exactly one per side.
		answers.put("/left", apps("Own App", OWN, "Left App", "com.example.left"));
		answers.put("/right", apps("Own App", OWN, "Right App", "com.example.right"));
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Waits for both sides' tasks and their messages before the views are read.
		Screens.finishTasks();
		return start;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsOneServedAppEachSideButNeverItsOwn() throws Exception {
		StartActivity start = startWithPromotedApps();

		assertEquals(View.VISIBLE, start.findViewById(R.id.home_static_layout).getVisibility());
		assertEquals("Left App", ((TextView) start.findViewById(R.id.homestatic_txt_app_name_1)).getText().toString());
		assertEquals("Right App", ((TextView) start.findViewById(R.id.homestatic_txt_app_name_2)).getText().toString());
		// A size of 1 shows that the own package entry was dropped from the data, not just left
		// out of the view.
		assertEquals(1, start.array_home_static_left.size());
		assertEquals(1, start.array_home_static_right.size());
	}

	@Test
	public void tappingAPromotedAppAsksThenOpensItsStorePage() throws Exception {
		StartActivity start = startWithPromotedApps();

		start.findViewById(R.id.homestatic_app_layout_1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Left App", text(dialog, R.id.dialog_clear_txt_header));
		dialog.findViewById(R.id.dialog_clear_btn_no).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(start).getNextStartedActivity());

		start.findViewById(R.id.homestatic_app_layout_2).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_btn_yes).performClick();
		// Yes opens the store's market URI built from the chosen app's package.
		assertEquals("market://details?id=com.example.right", shadowOf(start).getNextStartedActivity().getDataString());
	}

	@Test
	public void withNoStoreAppYesOpensTheWebAddress() throws Exception {
		StartActivity start = startWithPromotedApps();
		String web = "http://play.google.com/store/apps/details?id=com.example.left";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "Browser";
		// A browser is registered for the web address only. With checkActivities on, an intent
		// that nothing resolves cannot start, so the market URI fails and Yes falls back to the
		// web page.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		start.findViewById(R.id.homestatic_app_layout_1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_btn_yes).performClick();

		assertEquals(web, shadowOf(start).getNextStartedActivity().getDataString());
	}

	@Test
	public void backOpensTheExitListOfServedAppsWithStarsByRow() throws Exception {
		// Three served apps, one of them this app, so two rows are expected.
		answers.put("/exit", apps("Own App", OWN, "Alpha", "com.example.alpha", "Beta", "com.example.beta"));
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		start.onBackPressed();
		Intent exitIntent = shadowOf(start).getNextStartedActivity();
		assertEquals(ExitListActivity.class.getName(), exitIntent.getComponent().getClassName());

		// Built from the intent that Back started, as Android would deliver it.
		ExitListActivity exit = Robolectric.buildActivity(ExitListActivity.class, exitIntent).setup().get();
		Screens.finishTasks();
		ListView list = exit.findViewById(R.id.exit_list);
		assertEquals(2, list.getAdapter().getCount());
		// Rows get their stars by position: the first row 5, the second 4.5.
		int[] stars = { R.drawable.exit_rating_5, R.drawable.exit_rating_4_5 };
		for (int row = 0; row < 2; row++) {
			View view = list.getAdapter().getView(row, null, list);
			ImageView rating = view.findViewById(R.id.app_exitrow_apprating);
			assertEquals(stars[row], shadowOf(rating.getDrawable()).getCreatedFromResId());
		}
		View beta = list.getAdapter().getView(1, null, list);
		assertEquals("Beta", ((TextView) beta.findViewById(R.id.exit_row_txt_name)).getText().toString());
		// Tapping a row opens the same ask dialog as the home panels, with the app name as its
		// header.
		beta.findViewById(R.id.exit_row_main_layout).performClick();
		assertEquals("Beta", text(ShadowDialog.getLatestDialog(), R.id.dialog_clear_txt_header));
	}

	@Test
	public void aServiceAnsweringNonJsonOrDownLeavesThePanelsEmpty() throws Exception {
		// The left answer is not JSON, so JSONObject throws and the panel stays hidden; /right is
		// not served at all and gets a 404.
		answers.put("/left", "<html>busy</html>");
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Screens.finishTasks();
		assertEquals(View.GONE, start.findViewById(R.id.home_static_layout).getVisibility());

		// With the server down the connection is refused and the response is null. No adapter is
		// set, so the list counts 0.
		server.stop(0);
		ExitListActivity exit = Robolectric.buildActivity(ExitListActivity.class).setup().get();
		Screens.finishTasks();
		assertEquals(0, ((ListView) exit.findViewById(R.id.exit_list)).getCount());
	}
}
