/*
 * Mutable record of one listed app: name, description, package name and icon URL, all starting as
 * empty strings.
 */
package com.garnoro.pixel.camera.exit;

public class ExitAllAppsClass {

	public String app_name = "";
	public String app_description = "";
	public String app_pakage_name = "";
	public String app_icon_url = "";

	public ExitAllAppsClass() {
		super();
	}

}
