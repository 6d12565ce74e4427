/*
 * Helpers that act as the user or as Android in the Robolectric tests. They turn the network off,
 * press a button found by its text, and let background tasks and their main-looper messages
 * finish. They also make a plain bitmap or write one to a file. All of them are static and keep no
 * state.
 */
package com.garnoro.pixel.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** What the tests do as a user or as Android: tap a button, let tasks finish, make a picture. */
final class Screens {

	/** No network, so the start screen asks no service; external storage mounted. */
	static void offlineWithStorage() {
		// A null active network makes AppClass.isOnline false, so no promotion task starts.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Taps the button that shows this word, through the layout's android:onClick. */
	static void tap(Activity activity, String word) {
		// The search starts at the decor view, so any button in the window can be found.
		View button = find(activity.getWindow().getDecorView(), word);
		if (button == null) {
			throw new AssertionError("no button " + word);
		}
		button.performClick();
	}

	private static View find(View view, String word) {
		// The search goes depth-first through children in order and the first matching Button
		// wins, so when two buttons show the same word only the first is reached.
		if (view instanceof Button && word.contentEquals(((Button) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), word);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Waits for the AsyncTasks (run one after another) and delivers what they post to the main
	 * looper; twice, because the home screen's right task starts from the left one's message.
	 */
	static void finishTasks() throws Exception {
		for (int i = 0; i < 2; i++) {
			// The serial executor runs one task at a time in order, so this marker completes only
			// after every task queued before it.
			FutureTask<Void> marker = new FutureTask<>(() -> null);
			AsyncTask.SERIAL_EXECUTOR.execute(marker);
			// Fails with a timeout if the tasks take more than 20 seconds.
			marker.get(20, TimeUnit.SECONDS);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static Bitmap picture(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The whole bitmap is one opaque fill color, so any pixel can be checked after a round
		// trip.
		bitmap.eraseColor(0xFF3366CC);
		return bitmap;
	}

	static File write(File file, Bitmap bitmap, Bitmap.CompressFormat format) throws Exception {
		// Creates missing folders so callers can write straight into the gallery path.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The quality of 90 matters for JPEG only; PNG ignores it.
			bitmap.compress(format, 90, out);
		}
		return file;
	}
}
