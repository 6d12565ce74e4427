/*
 * Shows the image saved at MainActivity.savedPath, downsampled and sized as a square as wide as
 * the screen, and offers share, gallery and home actions. onCreate reads the display size, loads a
 * banner, preloads an interstitial, then decodes the file. Home and back both go through
 * BackPressedAd, which shows the interstitial if loaded and otherwise calls BackScreen directly;
 * closing the ad also calls BackScreen. IsHome records which button started that path.
 */
package com.garnoro.pixel.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ajscape.pixatoon.ui.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garnoro.pixel.camera.ad.AppHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FinalPage extends Activity {

	ImageView imageView;
	int witdhScreen = 0;
	int heightScreen = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.activity_final_page);

			Display display = getWindowManager().getDefaultDisplay();
			witdhScreen = display.getWidth();
			heightScreen = display.getHeight();
			
			LoadAd();

			imageView = (ImageView) findViewById(R.id.squreImageView);
			imageView.setImageBitmap(decodeFile(new File(
					MainActivity.savedPath)));

			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			// The width is used for both sides, so the view becomes a square, e.g. a
			// 720-pixel-wide display gives 720 by 720.
			params.width = witdhScreen;
			params.height = witdhScreen;

		} catch (Exception e) {
			e.toString();
		}
	}
	
	AdView admob_banner_view;
	AdRequest banner_adRequest,interstial_adRequest;
	InterstitialAd admob_interstitial;
	private void LoadAd()
	{
		admob_banner_view=(AdView)findViewById(R.id.banner_ad);
		banner_adRequest=new AdRequest.Builder().build();
		admob_banner_view.loadAd(banner_adRequest);
		
		admob_interstitial=new InterstitialAd(this);
		admob_interstitial.setAdUnitId(AppHelper.admob_interstial_ad_unit);
		admob_interstitial.setAdListener(new AdListener() {
			
			@Override
			public void onAdLoaded() {
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
			
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				BackScreen();
			}
		});
		admob_interstitial.loadAd(new AdRequest.Builder().build());
	}
	
	private void BackPressedAd()
	{
		if(admob_interstitial!=null)
		{
			if(admob_interstitial.isLoaded())
			{
				admob_interstitial.show();
			}
			else
			{
				BackScreen();
			}
		}
		else
		{
			BackScreen();
		}
	}
	
	/**
	 * Set by onHome and cleared by onBackPressed just before BackPressedAd, so BackScreen, which
	 * may run later from onAdClosed, sees which button started the exit.
	 */
	boolean IsHome=false;
	protected void BackScreen() {
		try {
			// Both branches open StartActivity and finish this screen; they differ only in whether
			// finish is called before or after startActivity.
			if (IsHome) {
				finish();
				Intent intent = new Intent(getApplicationContext(),
						StartActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getApplicationContext(),
						StartActivity.class);
				startActivity(intent);
				finish();
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onHome(View v) {
		IsHome=true;
		BackPressedAd();
	}

	/**
	 * The gallery opens directly with no interstitial, and this screen is finished.
	 */
	public void onFolder(View v) {
		Intent i = new Intent(getApplicationContext(), GalleryActivity.class);
		startActivity(i);
		finish();
	}

	public void onShare(View v) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("image/png");
		// The saved file is shared as a file Uri typed as PNG, and the chooser shows the given
		// title.
		sharingIntent.putExtra(Intent.EXTRA_STREAM,
				Uri.fromFile(new File(MainActivity.savedPath)));
		startActivity(Intent.createChooser(sharingIntent, "My Photo"));
	}

	/**
	 * Decodes in two passes, first only the bounds and then the pixels at a power-of-two sample
	 * size. Returns null when the file cannot be opened or read, since the IOException is caught.
	 */
	public Bitmap decodeFile(File f) {
		Bitmap b = null;
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
			// decoded, which is why the stream is reopened for the real decode.
			o.inJustDecodeBounds = true;
			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();
			// halve the sample size while both sides stay at least 340 pixels
			int scale = 1;
			// For a 2000 by 1500 image: at scale 1 the halves are 1000 and 750, so scale becomes
			// 2; at 2 they are 500 and 375, so scale becomes 4; at 4 they are 250 and 187, so the
			// loop stops and decoding gives about 500 by 375.
			while (o.outWidth / scale / 2 >= 340
					&& o.outHeight / scale / 2 >= 340) {
				scale *= 2;
			}
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			fis = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis, null, o2);
			fis.close();
		} catch (IOException e) {
		}
		return b;
	}

	@Override
	public void onBackPressed() {
		IsHome=false;
		BackPressedAd();
	}
}
