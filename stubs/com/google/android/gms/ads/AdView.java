// Stand-in for the ad service's banner view (the ad SDK is not served here): it shows a plain bar
// where the banner would be and fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setText("Ad");
	}

	/**
	 * Does nothing, unlike the real view, which loads a banner.
	 */
	public void loadAd(AdRequest request) {
	}
}
