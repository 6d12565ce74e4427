/*
 * Drives the photo flow under Robolectric with the network off. Start opens a chooser dialog, the
 * camera or gallery result is handed back with receiveResult, and the tests check that
 * CropActivity opens with Constant.startBmp set. Later tests start CropActivity, MainActivity and
 * FinalPage directly. Before doing so they seed the static fields Constant.startBmp and
 * MainActivity.savedPath that those screens read. MediaProvider is registered as the media
 * provider so that picked content URIs resolve to files the test wrote.
 */
package com.garnoro.pixel.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.ajscape.pixatoon.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

/** From Start through crop and save to the final page. */
@RunWith(RobolectricTestRunner.class)
public class PhotoFlowTest {

	private StartActivity start;

	@Before
	public void offlineWithStorage() {
		Screens.offlineWithStorage();
		// Registered under the authority "media", so both the scan and the query for URIs with
		// that authority reach MediaProvider.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		// setup runs the create, start and resume steps, so the Start button is laid out and
		// clickable.
		start = Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	/** Start, then one of the chooser's buttons: the intent the app asks a result for. */
	private Intent choose(int button) {
		Screens.tap(start, "Start");
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		// Only the intent started for a result is taken; receiveResult later needs this same
		// intent to route the answer back.
		return shadowOf(start).getNextStartedActivityForResult().intent;
	}

	private void assertOpened(Activity from, Class<?> screen) {
		// getNextStartedActivity removes the intent from the queue, so successive calls check the
		// screens opened in order.
		assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void startOffersCameraAndGallery() {
		Screens.tap(start, "Start");
		Dialog chooser = ShadowDialog.getLatestDialog();
		assertTrue(chooser.isShowing());
		assertNotNull(chooser.findViewById(R.id.cameraBtn));
		assertNotNull(chooser.findViewById(R.id.galleryBtn));
	}

	@Test
	public void cameraPhotoIsTurnedByItsExifAndCropped() throws Exception {
		Intent camera = choose(R.id.cameraBtn);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// A 60x40 JPEG is written at the path the camera intent named for its output.
		Screens.write(photo, Screens.picture(60, 40), Bitmap.CompressFormat.JPEG);
		ExifInterface exif = new ExifInterface(photo.getPath());
		// A rotate-90 tag means the stored photo is turned, so the expected bitmap is 40 wide and
		// 60 high.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();

		// A camera result carries no data intent; the app must find the file from its own
		// EXTRA_OUTPUT.
		shadowOf(start).receiveResult(camera, Activity.RESULT_OK, null);
		// Deleted after the result is handled, so the photo does not stay in storage for later
		// tests.
		photo.delete();

		assertOpened(start, CropActivity.class);
		assertEquals(40, Constant.startBmp.getWidth());
		assertEquals(60, Constant.startBmp.getHeight());
	}

	/**
	 * The device's MediaStore: a scan (which Android asks for when the camera gets a file URI)
	 * keeps the file's URI, and a query finds the file behind any picked content URI.
	 */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Shared static: each gallery test sets it to the file that every query returns.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// One DATA column with one row, whatever URI, projection or selection is asked for.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * The id in this URI is never read, because query ignores the URI.
	 */
	private static final Uri PICKED = Uri.parse("content://media/external/images/media/7");

	@Test
	public void galleryPickIsFoundThroughMediaStoreAndCropped() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		// A 60x40 picture with no orientation tag keeps its width of 60.
		MediaProvider.path = Screens.write(picture, Screens.picture(60, 40), Bitmap.CompressFormat.JPEG).getPath();

		Intent pick = choose(R.id.galleryBtn);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PICKED));

		assertOpened(start, CropActivity.class);
		assertEquals(60, Constant.startBmp.getWidth());
		// Constant.imgPath must be the file path from the DATA column, not the content URI.
		assertEquals(picture.getPath(), Constant.imgPath);
	}

	@Test
	public void cancelledOrUnreadablePickSaysSo() throws Exception {
		// A cancelled result with null data gives the load-failure toast.
		shadowOf(start).receiveResult(choose(R.id.galleryBtn), Activity.RESULT_CANCELED, null);
		assertEquals("Image could not be loaded..", ShadowToast.getTextOfLatestToast());

		File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.jpg");
		try (FileWriter out = new FileWriter(text)) {
			out.write("not a picture");
		}
		// A text file with a picture name is found but does not decode, so it takes the same toast
		// path.
		MediaProvider.path = text.getPath();
		// Cleared so the next assertion sees only the toast from the second result.
		ShadowToast.reset();
		shadowOf(start).receiveResult(choose(R.id.galleryBtn), Activity.RESULT_OK, new Intent().setData(PICKED));
		assertEquals("Image could not be loaded..", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void doneCropsSquareAndBackReturnsToStart() {
		// For a 300x200 picture the shorter side bounds the square, so its side must be at most
		// 200.
		Constant.startBmp = Screens.picture(300, 200);
		CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
		// Runs the work the crop screen posted to the main looper during setup, before Done is
		// tapped.
		shadowOf(Looper.getMainLooper()).idle();

		Screens.tap(crop, "Done");
		assertOpened(crop, MainActivity.class);
		assertEquals(Constant.startBmp.getWidth(), Constant.startBmp.getHeight());
		// Done replaces Constant.startBmp with the square crop, so these checks read the new
		// bitmap.
		assertTrue(Constant.startBmp.getWidth() > 0 && Constant.startBmp.getWidth() <= 200);

		crop = Robolectric.buildActivity(CropActivity.class).setup().get();
		// A second crop screen is built because the first one was used for Done.
		crop.onBackPressed();
		assertOpened(crop, StartActivity.class);
	}

	@Test
	public void saveWritesAPngNamedByItsTimeIntoTheGalleryFolder() {
		Constant.startBmp = Screens.picture(50, 50);
		// Taken before the activity exists, so the time in the file's name must lie between this
		// value and the current time.
		long before = System.currentTimeMillis();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		Screens.tap(main, "Save");

		File saved = new File(MainActivity.savedPath);
		// The folder comes from the two string resources; this is the path they give.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Garnoro/PixelCamera"), saved.getParentFile());
		long time = Long.parseLong(saved.getName().replace(".png", ""));
		assertTrue(time >= before && time <= System.currentTimeMillis());
		Bitmap back = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(50, back.getWidth());
		// PNG is lossless, so the fill color from Screens.picture comes back exactly.
		assertEquals(0xFF3366CC, back.getPixel(10, 10));
		assertOpened(main, FinalPage.class);
	}

	@Test
	public void finalPageShowsSharesAndLeaves() throws Exception {
		// The name only has to look like a saved file's; FinalPage takes the path from savedPath.
		File picture = Screens.write(new File(Environment.getExternalStorageDirectory(), "Garnoro/PixelCamera/1700000000000.png"),
				Screens.picture(80, 80), Bitmap.CompressFormat.PNG);
		MainActivity.savedPath = picture.getPath();
		FinalPage page = Robolectric.buildActivity(FinalPage.class).setup().get();

		ImageView shown = page.findViewById(R.id.squreImageView);
		assertEquals(80, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

		Screens.tap(page, "Share");
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The real share intent is wrapped in the chooser's EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", share.getType());
		assertEquals(Uri.fromFile(picture), share.getParcelableExtra(Intent.EXTRA_STREAM));

		// Each tap's started activity is taken from the queue in turn, so Folder is checked before
		// Home.
		Screens.tap(page, "Folder");
		assertOpened(page, GalleryActivity.class);
		Screens.tap(page, "Home");
		assertOpened(page, StartActivity.class);
	}
}
