/*
 * Shows one picture file full screen under an ad banner, decoding it at its full size from the
 * path in the intent.
 */
package com.garnoro.pixel.camera;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * One saved picture full screen; GalleryActivity hands its path in the "imgPath" extra.
 */
public class ImageDisplayScreen extends Activity {

	ImageView imageView;
	AdView admob_banner_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_display);

		admob_banner_view = (AdView) findViewById(R.id.banner_ad);
		admob_banner_view.loadAd(new AdRequest.Builder().build());

		imageView = (ImageView) findViewById(R.id.displayImageView);
		// No sampling is applied, so a large file is decoded at its full pixel size; an unreadable
		// file gives a null bitmap and an empty view.
		imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imgPath")));
	}
}
