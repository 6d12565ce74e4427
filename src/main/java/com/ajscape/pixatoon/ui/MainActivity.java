/*
 * Shows the bitmap left in the shared Constant.startBmp and, on Save, writes it as a PNG into a
 * folder under external storage. It then records the path in savedPath and moves on to FinalPage.
 * The bitmap must be set before this activity is created. savedPath must be set before FinalPage
 * starts, and onSave keeps that order.
 */
package com.ajscape.pixatoon.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.garnoro.pixel.camera.Constant;
import com.garnoro.pixel.camera.FinalPage;
import com.garnoro.pixel.camera.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the cropped picture from Constant.startBmp; Save writes it into the folder that
 * GalleryActivity lists and opens FinalPage.
 */
public class MainActivity extends Activity {

	/**
	 * The last saved picture, read by FinalPage.
	 */
	public static String savedPath;

	ImageView imageView;
	AdView admob_banner_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		admob_banner_view = (AdView) findViewById(R.id.banner_ad);
		admob_banner_view.loadAd(new AdRequest.Builder().build());

		imageView = (ImageView) findViewById(R.id.mainImageView);
		// The picture comes from the static field, not from the intent, so whatever screen starts
		// this one must have set it first.
		imageView.setImageBitmap(Constant.startBmp);
	}

	/**
	 * The file is named by its time in ms, which GalleryActivity reads back as the date.
	 */
	public void onSave(View v) {
		try {
			File destination = new File(Environment.getExternalStorageDirectory() + "/"
					+ getString(R.string.account_name) + "/" + getString(R.string.folder_name));
			// mkdirs creates every missing parent, so the first save also makes the account
			// folder.
			if (!destination.exists()) {
				destination.mkdirs();
			}
			// Example: a save at time 1234567 ms writes 1234567.png; the name carries nothing
			// else.
			File file = new File(destination, System.currentTimeMillis() + ".png");
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality argument 100 has no effect and each pixel comes back
			// as written.
			Constant.startBmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();

			// Set before startActivity so that FinalPage can read it when it is created.
			savedPath = file.getAbsolutePath();
			startActivity(new Intent(getApplicationContext(), FinalPage.class));
			// finish removes this screen, so Back from FinalPage does not return to it.
			finish();
		} catch (Exception e) {
			// On any failure nothing is opened and savedPath keeps the previous save's path.
			e.printStackTrace();
		}
	}
}
