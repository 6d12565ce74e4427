/*
 * Checks the start screen's Rate and Folder buttons, the gallery grid of saved PNGs and the
 * single-picture screen, with the network off. Each test begins with the gallery folder emptied,
 * so pictures saved by other tests do not show up. The grid tests then write their own files,
 * named by a time in ms that the gallery turns into titles.
 */
package com.garnoro.pixel.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garnoro.pixel.camera.galleryadapter.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/** Rate and Folder on the start screen, the grid and one picture. */
@RunWith(RobolectricTestRunner.class)
public class SavedPicturesTest {

	private File folder;

	@Before
	public void offlineWithEmptyFolder() {
		Screens.offlineWithStorage();
		folder = new File(Environment.getExternalStorageDirectory(), "Garnoro/PixelCamera");
		// mkdirs comes first so that listFiles returns an array even on the first run.
		folder.mkdirs();
		for (File file : folder.listFiles()) {
			file.delete();
		}
	}

	@Test
	public void rateOpensTheStorePageAndFolderTheGallery() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Screens.tap(start, "Rate");
		Intent rate = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The rate address is the static prefix plus this app's package.
		assertEquals(StartActivity.rate_url + "com.garnoro.pixel.camera", rate.getDataString());

		Screens.tap(start, "Folder");
		assertEquals(GalleryActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void gridShowsEachSavedPictureByDateAndATapOpensIt() throws Exception {
		// The two times are one hour (3600000 ms) apart, so the two titles differ.
		long[] times = { 1700000000000L, 1700003600000L };
		Set<String> expected = new HashSet<>();
		for (long time : times) {
			Screens.write(new File(folder, time + ".png"), Screens.picture(120, 120), Bitmap.CompressFormat.PNG);
			// The expected titles are built with this pattern in the default locale and time zone.
			expected.add(new SimpleDateFormat("MMM dd hh:mm aaa").format(new Date(time)));
		}
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();

		GridView grid = gallery.findViewById(R.id.gridView);
		ListAdapter adapter = grid.getAdapter();
		// Compared as sets because the grid's order is not checked.
		Set<String> titles = new HashSet<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			titles.add(((TextView) adapter.getView(i, null, grid).findViewById(R.id.text)).getText().toString());
		}
		assertEquals(expected, titles);
		assertEquals(View.GONE, gallery.findViewById(R.id.textWarn).getVisibility());

		// Position 1 is clicked, and the intent must carry that same item's path.
		grid.performItemClick(null, 1, 1);
		Intent show = shadowOf(gallery).getNextStartedActivity();
		assertEquals(ImageDisplayScreen.class.getName(), show.getComponent().getClassName());
		String path = ((ImageItem) adapter.getItem(1)).getImagePath();
		assertEquals(path, show.getStringExtra("imgPath"));

		ImageDisplayScreen screen = Robolectric.buildActivity(ImageDisplayScreen.class, show).setup().get();
		ImageView picture = screen.findViewById(R.id.displayImageView);
		// 120 pixels is the file's full width, since this screen decodes without sampling.
		assertEquals(120, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void anEmptyFolderShowsOnlyTheWarning() {
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.textWarn).getVisibility());
		assertEquals(View.GONE, gallery.findViewById(R.id.gridView).getVisibility());
	}
}
