/*
 * Lists saved images in a grid, labelling each with a date read from its file name. onCreate picks
 * the folder: the account and folder names under external storage when it is mounted, created if
 * absent, otherwise an app-private directory. onResume rebuilds the list through getData each time
 * the screen becomes visible, so files added elsewhere appear on return. Tapping a cell opens
 * ImageDisplayScreen with that file's path. Back shows the interstitial when loaded and then
 * returns to StartActivity, either at once or after the ad closes.
 */
package com.garnoro.pixel.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garnoro.pixel.camera.ad.AppHelper;
import com.garnoro.pixel.camera.galleryadapter.GridViewAdapter;
import com.garnoro.pixel.camera.galleryadapter.ImageItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GalleryActivity extends Activity {

	/**
	 * Produces an abbreviated month, the day, 12-hour time and an AM/PM marker, e.g. Mar 05 02:30
	 * PM.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat(
			"MMM dd hh:mm aaa");
	private GridView gridView;
	private GridViewAdapter customGridAdapter;
	private ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();
	File destination;
	boolean isPresent;

	/**
	 * Replaces imageItems with a new list on each call, so repeated onResume calls do not
	 * duplicate entries. When the folder does not exist, files stays null and the outer catch
	 * leaves the list empty, which onResume shows as the warning text.
	 */
	private void getData() {
		try {
			
			imageItems = new ArrayList<ImageItem>();
						
			File[] files = null;
			if (destination.exists()) {
				files = destination.listFiles();
			}

			// file names are timestamps in milliseconds
			for (int i = 0; i < files.length; i++) {
				// Each file name up to its last dot is parsed as a long. A name with no dot or a
				// non-numeric stem throws, and only that file is skipped.
				try {
					String name = files[i].getName().substring(0,
							files[i].getName().lastIndexOf("."));
					// Items keep the order returned by listFiles, which is not sorted here.
					String date = sdf.format(new Date(Long.parseLong(name)));

					imageItems.add(new ImageItem(date, files[i].getAbsolutePath()));
				} catch (Exception e) {
					e.toString();
				}
			}
		} catch (Exception e) {
			e.toString();
		}
	}

	Typeface mtTypeface;
	TextView textTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layoutgrid);

			textTitle = (TextView) findViewById(R.id.txttitle);
			
			LoadAd();

			mtTypeface = Typeface.createFromAsset(this.getAssets(),
					"calibril.ttf");
			textTitle.setTypeface(mtTypeface);
			try {
				// Only the fully mounted state uses external storage; any other state, such as
				// read-only, takes the private directory branch.
				isPresent = Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED);

				if (isPresent) {

					destination = new File(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ getString(R.string.account_name)
							+ "/"
							+ getString(R.string.folder_name));
					if (!destination.exists()) {
						destination.mkdirs();
					}
				} else {
					// Used when external storage is not mounted; the same account and folder names
					// form the directory name.
					destination = getDir(getString(R.string.account_name) + "/"
							+ getString(R.string.folder_name),
							Context.MODE_PRIVATE);
				}
			} catch (Exception e) {
				e.toString();
			}
		} catch (Exception e) {
			e.toString();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		try {
			super.onResume();
			getData();

			// On every resume a new adapter is built from the fresh list, rather than the old
			// adapter being updated.
			gridView = (GridView) findViewById(R.id.gridView);

			TextView textWarn = (TextView) findViewById(R.id.textWarn);

			if (imageItems.size() > 0) {
				textWarn.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				customGridAdapter = new GridViewAdapter(this, R.layout.row_grid,
						imageItems);
				gridView.setAdapter(customGridAdapter);

				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						Intent i = new Intent(GalleryActivity.this,
								ImageDisplayScreen.class);
						// The listener reads imageItems at click time, so the path comes from the
						// list built by the latest getData.
						i.putExtra("imgPath", imageItems.get(position)
								.getImagePath());
						startActivity(i);
					}
				});
			} else {
				gridView.setVisibility(View.GONE);
				textWarn.setVisibility(View.VISIBLE);
			}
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
	
	protected void BackScreen() {
		try {
			Intent intent = new Intent(getApplicationContext(),
					StartActivity.class);
			startActivity(intent);
			finish();
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back always takes the ad path, so StartActivity opens either at once or after the
		// interstitial closes.
		BackPressedAd();
	}
}
