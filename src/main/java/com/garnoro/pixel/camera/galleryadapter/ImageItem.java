/*
 * Holds one grid entry's title and file path, both fixed at construction and read by
 * GridViewAdapter when it binds a cell.
 */
package com.garnoro.pixel.camera.galleryadapter;

/**
 * One saved picture in the grid: its date title and its file path.
 */
public class ImageItem {

	private String title;
	private String imagePath;

	public ImageItem(String title, String imagePath) {
		this.title = title;
		this.imagePath = imagePath;
	}

	public String getTitle() {
		return title;
	}

	public String getImagePath() {
		return imagePath;
	}
}
