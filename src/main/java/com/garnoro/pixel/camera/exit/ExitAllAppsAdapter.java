/*
 * Binds a list of ExitAllAppsClass entries to list rows that show an icon, a name and a rating
 * image, and confirms before opening the tapped app in the Play Store. The constructor prepares
 * the shared image loader, the font and the inflater, which getView then uses for every row.
 * getView reuses rows through a ViewHolder kept as the view's tag and attaches a click listener
 * that calls GotoAppStoreDialog. That dialog tries a market: link first and falls back to a web
 * store link on ActivityNotFoundException. The dialog, its views and all_apps_data are single
 * fields overwritten on each call, not kept per row.
 */
package com.garnoro.pixel.camera.exit;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnoro.pixel.camera.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class ExitAllAppsAdapter extends BaseAdapter {

	ArrayList<ExitAllAppsClass> array_all_apps = new ArrayList<ExitAllAppsClass>();
	private Context context;

	public LayoutInflater mInflater;

	ExitAllAppsClass all_apps_data;

	int selectedItem = -1;

	/**
	 * Universal Image Loader's process-wide singleton, so the init call below configures it for
	 * the whole app.
	 */
	protected ImageLoader image_loader = ImageLoader.getInstance();
	DisplayImageOptions image_loader_options;

	String roboto_font_path;

	Typeface font_type;

	/**
	 * Ordered from five stars down to zero; getView picks one by row position.
	 */
	int[] ad_stars = { R.drawable.exit_rating_5, R.drawable.exit_rating_4_5,
			R.drawable.exit_rating_4, R.drawable.exit_rating_3,
			R.drawable.exit_rating_2, R.drawable.exit_rating_1,
			R.drawable.exit_rating_0 };

	Animation animation = null;

	Dialog ad_conform_dialog;

	Button btn_yes, btn_no;
	TextView txt_header, txt_message;

	String header, message;

	/**
	 * The warning suppressed here comes from reading LAYOUT_INFLATER_SERVICE through the context
	 * instance. All setup shares one try block, so an exception at any step leaves every later
	 * field at its default value.
	 */
	@SuppressWarnings("static-access")
	public ExitAllAppsAdapter(Context context, int textViewResourceId,
			ArrayList<ExitAllAppsClass> arrayThumb) {

		try {
			this.context = context;

			image_loader.init(ImageLoaderConfiguration.createDefault(context));
			// The same loading drawable stands in while loading, for an empty URI and on failure.
			// RGB_565 stores 2 bytes per pixel instead of 4, halving cached icon memory.
			image_loader_options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.exit_sample_loading)
					.showImageForEmptyUri(R.drawable.exit_sample_loading)
					.showImageOnFail(R.drawable.exit_sample_loading)
					.cacheInMemory(true).cacheOnDisc(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			// Keeps the caller's list object itself, so getCount and getItem reflect later changes
			// the caller makes to it.
			array_all_apps = arrayThumb;

			roboto_font_path = "Roboto-Regular.ttf";

			font_type = Typeface.createFromAsset(context.getAssets(),
					roboto_font_path);

			mInflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);

		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return array_all_apps.size();
	}

	@Override
	public ExitAllAppsClass getItem(int position) {
		return array_all_apps.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	public void setSelectedItem(int selectedItem) {

		this.selectedItem = selectedItem;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		try {
			ViewHolder holder;

			// Rows are inflated and looked up only when no recycled view is offered; a recycled
			// row brings its holder back through the tag.
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = mInflater.inflate(
						R.layout.exit_list_row_layout, null);

				holder.rel_main_layout = (RelativeLayout) convertView
						.findViewById(R.id.exit_row_main_layout);

				holder.rel_image_layout = (RelativeLayout) convertView
						.findViewById(R.id.exit_row_image_layout);

				holder.rel_text_layout = (RelativeLayout) convertView
						.findViewById(R.id.exit_row_text_layout);

				holder.img_app_icon = (ImageView) convertView
						.findViewById(R.id.exit_row_icon);

				holder.txt_app_name = (TextView) convertView
						.findViewById(R.id.exit_row_txt_name);

				holder.img_app_rating = (ImageView) convertView
						.findViewById(R.id.app_exitrow_apprating);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The shared field is overwritten on every call; the click listener reads
			// getItem(position) itself instead of this field.
			all_apps_data = getItem(position);

			animation = AnimationUtils.loadAnimation(context,
					R.anim.push_up_in);

			// Fields start as empty strings, so trimming works unless a caller has set one to
			// null.
			String app_icon_url = all_apps_data.app_icon_url.trim();
			String app_name = all_apps_data.app_name.trim();

			holder.txt_app_name.setTypeface(font_type);
			holder.txt_app_name.setText(app_name);

			image_loader.displayImage(app_icon_url, holder.img_app_icon, image_loader_options);
			
			// Ratings cycle every seven rows: position 9 gives 9 % 7 = 2, showing exit_rating_4.
			int starPosition = position % ad_stars.length;
			holder.img_app_rating.setImageResource(ad_stars[starPosition]);

			// Set again on every bind so a recycled row opens the item it currently shows,
			// captured through the final position.
			holder.rel_main_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					String app_name = getItem(position).app_name.trim();
					String app_pakage_name = getItem(position).app_pakage_name
							.trim();

					GotoAppStoreDialog(app_name, app_pakage_name);

				}
			});

		} catch (Exception e) {

			e.printStackTrace();
		}

		// Every bound row, new or recycled, plays push_up_in, so rows animate again while
		// scrolling.
		convertView.startAnimation(animation);

		// Cleared so the next getView loads a fresh Animation instead of sharing one.
		animation = null;

		return convertView;

	}

	/**
	 * Builds a new Dialog on each call; the dialog and view fields always point at the most recent
	 * one.
	 */
	public void GotoAppStoreDialog(String app_name, final String pakage_name) {

		ad_conform_dialog = new Dialog(context,
				R.style.TransparentBackground);
		// Android requires window features to be requested before setContentView.
		ad_conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ad_conform_dialog.setContentView(R.layout.dialog_conform_playstore);

		btn_yes = (Button) ad_conform_dialog
				.findViewById(R.id.dialog_clear_btn_yes);
		btn_no = (Button) ad_conform_dialog
				.findViewById(R.id.dialog_clear_btn_no);
		txt_header = (TextView) ad_conform_dialog
				.findViewById(R.id.dialog_clear_txt_header);
		txt_message = (TextView) ad_conform_dialog
				.findViewById(R.id.dialog_clear_txt_message);

		btn_yes.setTypeface(font_type);
		btn_no.setTypeface(font_type);
		txt_header.setTypeface(font_type);
		txt_message.setTypeface(font_type);

		header = app_name;
		// For an app named "Foo" this reads "Are you sure you want to open Foo in Play Store?".
		message = "Are you sure you want to open " + app_name
				+ " in Play Store?";

		txt_header.setText(header);
		txt_message.setText(message);

		btn_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					// A market: URI is handled by the Play Store app; when none is installed,
					// startActivity throws ActivityNotFoundException and the catch below opens the
					// web page instead.
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + pakage_name)));
					ad_conform_dialog.dismiss();

				} catch (ActivityNotFoundException anfe) {

					// No Play Store app installed, fall back to the web page
					context.startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ pakage_name)));
					ad_conform_dialog.dismiss();
				}

			}
		});

		btn_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				ad_conform_dialog.dismiss();

			}
		});

		ad_conform_dialog.show();

	}

	/**
	 * Caches the row's views so rebinding skips repeated findViewById calls.
	 */
	public class ViewHolder {

		RelativeLayout rel_main_layout, rel_image_layout, rel_text_layout;

		ImageView img_app_icon, img_app_rating;
		TextView txt_app_name;
	}
}
