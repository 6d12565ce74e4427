/*
 * Static fields shared across screens: sizes, a selected id, an image path and two bitmaps, with
 * startBmp carrying the image into and out of CropActivity.
 */
package com.garnoro.pixel.camera;

import android.graphics.Bitmap;

public class Constant {

	public static int holderHeight = 0;
	public static int holderWidth = 0;
	public static int selectedId= 0;
	public static String imgPath;
	public static int displayWidth = 0;
	public static int displayHeight = 0;
	public static Bitmap startBmp = null;
	public static Bitmap editBmp = null;
	
	
}
