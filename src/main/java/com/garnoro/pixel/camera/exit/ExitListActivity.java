/*
 * Builds the exit screen: an ad banner and a list of promoted apps that a background task fetches
 * when online. The task reads the service's JSON, drops the entry for this app's own package and
 * fills array_all_apps. It then posts message 0 to data_handler, which attaches the adapter on the
 * main thread. Offline or after a failed fetch no adapter is set, and the list shows nothing.
 */
package com.garnoro.pixel.camera.exit;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.garnoro.pixel.camera.R;
import com.garnoro.pixel.camera.ad.AppClass;
import com.garnoro.pixel.camera.ad.AppHelper;
import com.garnoro.pixel.camera.ad.RestClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Exit screen: lists the promoted apps from the exit web service. Back here leaves the app.
 */
public class ExitListActivity extends Activity {

	ListView list_exit_apps;
	ExitAllAppsAdapter exit_all_apps_adapter;
	ExitAllAppsClass all_apps_data;
	/**
	 * Filled on the task's thread; the adapter is created from it only after the task has finished
	 * adding and sent its message.
	 */
	ArrayList<ExitAllAppsClass> array_all_apps = new ArrayList<ExitAllAppsClass>();
	String app_pakage_name;
	GetExitAllAppsTask get_exit_all_apps_task;
	AdView admob_banner_view;

	//** The list is handed to the adapter only once the task has filled it **//
	private Handler data_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 is the only one sent. The Handler was created with the activity on the
			// main thread, so this code runs there and may touch views.
			if (msg.what == 0) {
				exit_all_apps_adapter = new ExitAllAppsAdapter(ExitListActivity.this,
						R.layout.exit_list_row_layout, array_all_apps);
				list_exit_apps.setAdapter(exit_all_apps_adapter);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit_list);

		admob_banner_view = (AdView) findViewById(R.id.banner_ad);
		admob_banner_view.loadAd(new AdRequest.Builder().build());

		list_exit_apps = (ListView) findViewById(R.id.exit_list);

		// Offline, no task starts and the list stays without an adapter.
		if (AppClass.isOnline(ExitListActivity.this)) {
			get_exit_all_apps_task = new GetExitAllAppsTask();
			get_exit_all_apps_task.execute();
		}
	}

	//** FOR GETTING APPLICATION DATA FROM SERVER **//
	public class GetExitAllAppsTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			// Read on the main thread before doInBackground runs, so the filter below has a value
			// to compare.
			app_pakage_name = getApplicationContext().getPackageName().trim();
		}

		@Override
		public String doInBackground(String... params) {
			try {
				RestClient client = new RestClient(AppHelper.exit_all_apps_url);
				client.execute(0);

				// A failed call or an answer that is not the expected JSON throws here, and the
				// list stays empty.
				JSONArray jsonResultArr = new JSONObject(client.getResponse()).getJSONArray("data");

				for (int i = 0; i < jsonResultArr.length(); i++) {
					JSONObject jsonObj = jsonResultArr.getJSONObject(i);
					// optString gives an empty string for a missing key, so an entry lacking a
					// field still makes a row.
					String pakage_name = jsonObj.optString("package_name");

					// Package Filter
					if (!app_pakage_name.equals(pakage_name)) {
						all_apps_data = new ExitAllAppsClass();
						all_apps_data.app_name = jsonObj.optString("app_name");
						all_apps_data.app_pakage_name = pakage_name;
						all_apps_data.app_icon_url = jsonObj.optString("app_icon");
						all_apps_data.app_description = jsonObj.optString("app_description");
						array_all_apps.add(all_apps_data);
					}
				}
				// Sent only after the whole array is read. A throw part way through skips it, and
				// no adapter is ever set.
				data_handler.sendMessage(data_handler.obtainMessage(0));
			} catch (Exception e) {
				Log.e("JSON", e.toString());
			}
			// The result is not used; the handler message carries the outcome.
			return null;
		}
	}
}
