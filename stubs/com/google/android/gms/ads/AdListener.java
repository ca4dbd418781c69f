package com.google.android.gms.ads;

/**
 * Ad stand-in: the ad events an app may override.
 */
public abstract class AdListener
{
    public void onAdLoaded()
    {
    }

    public void onAdFailedToLoad(int errorCode)
    {
    }

    public void onAdClosed()
    {
    }
}
