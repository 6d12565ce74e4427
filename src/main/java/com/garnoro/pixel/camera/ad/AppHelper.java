/*
 * Extends Application to hold public static strings: an interstitial ad unit id, two font asset
 * file names, two store page links and three promotion web service endpoints. No method reads them
 * here, and any code can reassign them.
 */
package com.garnoro.pixel.camera.ad;

import android.app.Application;

public class AppHelper extends Application {

	public static String admob_interstial_ad_unit = "ca-app-pub-0000000000000000/0000000000";

	/**
	 * ExitAllAppsAdapter does not read these two font names; it loads its own "Roboto-Regular.ttf"
	 * asset.
	 */
	public static String roboto_font_path = "ROBOTO-MEDIUM.TTF";
	public static String font_path = "Aller_Rg.ttf";

	public static String rate_url = "https://play.google.com/store/apps/details?id=";
	public static String more_url = "https://play.google.com/store/apps/developer?id=Example+Developer";

	// Home page promotion web service urls.
	public static String home_static_left_url = "http://ads.example/home_static_left.php";
	public static String home_static_right_url = "http://ads.example/home_static_right.php";

	// Exit page promotion web service url.
	public static String exit_all_apps_url = "http://ads.example/exit_all_apps.php";
}
