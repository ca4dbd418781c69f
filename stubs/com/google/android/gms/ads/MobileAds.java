package com.google.android.gms.ads;

import android.content.Context;

/**
 * Ad stand-in: the Google Mobile Ads SDK is not served here and ads are not rebuilt. Nothing to
 * set up.
 */
public class MobileAds
{
    public static void initialize(Context context)
    {
    }
}
