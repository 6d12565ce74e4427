/*
 * Mutable record of one app's name, package name and icon URL.
 */
package com.garnoro.pixel.camera.ad;

public class HomeStaticLeftClass {

	public String app_name = "";
	public String app_pakage_name = "";
	public String app_icon_url = "";

	public HomeStaticLeftClass() {
		super();
	}

}
