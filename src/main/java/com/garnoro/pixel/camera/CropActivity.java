/*
 * Lets the user crop the shared start bitmap at a fixed aspect ratio and hands the result back
 * through Constant.startBmp. onCreate loads a banner, preloads an interstitial, then shows
 * Constant.startBmp in the crop view. The done button goes through BackPressedAd, which shows the
 * interstitial if it has loaded and otherwise calls BackScreen at once; closing the ad also calls
 * BackScreen. BackScreen stores the crop and opens MainActivity, while back skips cropping and
 * returns to StartActivity.
 */
package com.garnoro.pixel.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ajscape.pixatoon.ui.MainActivity;
import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garnoro.pixel.camera.ad.AppHelper;

public class CropActivity extends Activity {

	/**
	 * Equal X and Y values give a square crop: 10:10 is the same shape as 1:1.
	 */
	private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
	private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
	private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;

	CropImageView cropImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.activity_crop);
			
			// Runs after setContentView because it looks up the banner view by id.
			LoadAd();

			frame_relative_main = (RelativeLayout) findViewById(R.id.frame_relative_main);

			cropImageView = (CropImageView) findViewById(R.id.CropImageView);

			cropImageView.setFixedAspectRatio(true);

			cropImageView.setImageBitmap(Constant.startBmp);

			cropImageView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES,
					DEFAULT_ASPECT_RATIO_VALUES);

		} 
		catch (Exception ex) {
			ex.toString();
		}
	}

	AdView admob_banner_view;
	AdRequest banner_adRequest, interstial_adRequest;
	InterstitialAd admob_interstitial;
	RelativeLayout frame_relative_main;

	private void LoadAd() {
		admob_banner_view = (AdView) findViewById(R.id.banner_ad);
		banner_adRequest = new AdRequest.Builder().build();
		admob_banner_view.loadAd(banner_adRequest);

		admob_interstitial = new InterstitialAd(this);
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
				// BackScreen runs only once the ad is dismissed, not when it is shown, so the crop
				// is taken after the user returns.
				BackScreen();
			}
		});
		admob_interstitial.loadAd(new AdRequest.Builder().build());

	}

	/**
	 * Falls through to BackScreen when the interstitial is missing or not yet loaded, so the done
	 * button never waits on the ad.
	 */
	private void BackPressedAd() {
		if (admob_interstitial != null) {
			if (admob_interstitial.isLoaded()) {
				admob_interstitial.show();
			} else {
				BackScreen();
			}
		} else {
			BackScreen();
		}
	}

	protected void BackScreen() {
		// The crop replaces the shared bitmap before MainActivity starts, so the new image is
		// already in Constant when that screen opens.
		Constant.startBmp = cropImageView.getCroppedImage();
		Intent intent = new Intent(getApplicationContext(),
				MainActivity.class);
		startActivity(intent);
		finish();
	}

	public void OnDone(View v) {
		BackPressedAd();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(getApplicationContext(),
				StartActivity.class);
		startActivity(intent);
		finish();
	}

}
