// Stand-in for the ad service's listener: with no ad server here, nothing ever calls it.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdLoaded()
	{
	}
}
