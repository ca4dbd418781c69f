package com.google.android.gms.ads.reward;

/**
 * Ad stand-in: the reward a rewarded video would grant; none is ever granted.
 */
public interface RewardItem
{
}
