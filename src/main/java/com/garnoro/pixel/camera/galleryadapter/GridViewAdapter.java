/*
 * Adapts ImageItem records to grid cells. Inflated cells are reused through a ViewHolder kept in
 * each view's tag. Each picture is decoded as a reduced thumbnail every time its cell is bound.
 */
package com.garnoro.pixel.camera.galleryadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnoro.pixel.camera.R;

import java.util.ArrayList;

/**
 * Grid cells of the saved pictures: a thumbnail and its date title.
 */
public class GridViewAdapter extends ArrayAdapter<ImageItem> {

	private static final int THUMBNAIL_SIZE = 100;

	private Context context;
	private int layoutResourceId;

	public GridViewAdapter(Context context, int layoutResourceId, ArrayList<ImageItem> data) {
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh cell is inflated and its child views are looked up once; a recycled cell brings
		// them back from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.imageTitle = (TextView) convertView.findViewById(R.id.text);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageItem item = getItem(position);
		holder.imageTitle.setText(item.getTitle());
		// Decoding runs on the calling thread for every bind, with no cache.
		holder.image.setImageBitmap(decodeFile(item.getImagePath()));
		return convertView;
	}

	/**
	 * Reads the size first, then decodes with the sample size halved up while both sides stay at
	 * least THUMBNAIL_SIZE pixels.
	 */
	private Bitmap decodeFile(String path) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only the sizes are filled in and no pixels are returned.
		BitmapFactory.decodeFile(path, o);
		// Example: a 1000x800 picture passes the check at scales 1, 2 and 4 and reaches 8. At 8,
		// 1000/8/2 is 62, which is under 100, so the loop stops and the file decodes at about
		// 125x100. A 120x120 picture never enters the loop.
		int scale = 1;
		while (o.outWidth / scale / 2 >= THUMBNAIL_SIZE
				&& o.outHeight / scale / 2 >= THUMBNAIL_SIZE) {
			scale *= 2;
		}
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		// The doubling keeps the sample size a power of two, which the decoder uses exactly.
		o2.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, o2);
	}

	static class ViewHolder {
		TextView imageTitle;
		ImageView image;
	}
}
