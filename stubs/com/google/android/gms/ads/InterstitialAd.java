// Stand-in for the ad service's full-screen ad: there is no ad server here, so nothing ever
// loads, the listener is never called and the ad never shows.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd
{
	public InterstitialAd(Context context)
	{
	}
	public void setAdUnitId(String adUnitId)
	{
	}
	public void loadAd(AdRequest request)
	{
	}
	public void setAdListener(AdListener listener)
	{
	}
	public boolean isLoaded()
	{
		return false;
	}
	public void show()
	{
	}
}
