// Stand-in for the ad service's banner view: there is no ad server here, so no ad ever loads
// and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	public void loadAd(AdRequest request)
	{
	}
}
