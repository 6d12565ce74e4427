/*
 * Runs the app in Robolectric for a look rather than a check. It starts StartActivity, optionally
 * pointing the promotion addresses at a server given by promo.url. It then presses Back and builds
 * the exit screen from the intent that Back started. For each screen, show lets background work
 * report, draws the window to a PNG and prints the visible texts; nothing is asserted.
 */
package com.garnoro.pixel.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnoro.pixel.camera.ad.AppHelper;
import com.garnoro.pixel.camera.exit.ExitListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The start: Robolectric hosts the app as Android would, launches StartActivity, then presses
 * Back for the exit screen. Each screen is drawn to target/NAME.png and its texts are printed.
 * Run: mvn test -Dtest=StartExample [-Dpromo.url=http://127.0.0.1:8765]
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		String promo = System.getProperty("promo.url");
		if (promo != null) {
			// The property gives a base to which the three service paths are appended; without it
			// the addresses already in AppHelper are used.
			AppHelper.home_static_left_url = promo + "/home_static_left.php";
			AppHelper.home_static_right_url = promo + "/home_static_right.php";
			AppHelper.exit_all_apps_url = promo + "/exit_all_apps.php";
		}
		// The network is not turned off here, so the home tasks start whenever the device reports
		// a connection.
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		show("start", start);

		start.onBackPressed();
		show("exit", Robolectric.buildActivity(ExitListActivity.class,
				shadowOf(start).getNextStartedActivity()).setup().get());
	}

	/** The screen's tasks and icon loads run on their own threads and report to the main looper. */
	private static void show(String name, Activity activity) throws Exception {
		// 40 rounds of idle and a 100 ms sleep give background work about 4 seconds to post its
		// results.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		View root = activity.getWindow().getDecorView();
		// The snapshot takes the decor view's laid-out size, and the view draws itself onto it.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The path is relative to the working directory, so the target folder must already exist
		// there.
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + name + " screen (target/" + name + ".png):");
		printTexts(root);
	}

	private static void printTexts(View view) {
		// Hidden or gone views are skipped together with all their children, so only what the
		// screen shows is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped; buttons are TextViews too, so their labels are printed.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
