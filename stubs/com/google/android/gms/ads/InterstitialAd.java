package com.google.android.gms.ads;

import android.content.Context;

/**
 * Ad stand-in that never serves an ad: every load ends in onAdFailedToLoad with no fill, and
 * isLoaded stays false.
 */
public class InterstitialAd
{
    private AdListener adListener;

    public InterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
    }

    public void setAdListener(AdListener adListener)
    {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest)
    {
        // Fails synchronously here; the SDK calls back asynchronously.
        if (adListener != null)
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    public boolean isLoaded()
    {
        return false;
    }

    public boolean isLoading()
    {
        return false;
    }

    public void show()
    {
    }
}
