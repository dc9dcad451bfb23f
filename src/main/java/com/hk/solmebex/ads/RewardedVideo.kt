/*
 * Holds the rewarded video ad for a context, attaches the given listener and starts loading when
 * it is created. Callers forward resume and pause from their lifecycle. showRewardedVideo does
 * nothing until isLoaded is true.
 */
package com.hk.solmebex.ads

import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener

/**
 * Loads and shows a rewarded video ad.
 */
class RewardedVideo(private val context: Context, rewardedVideoAdListener: RewardedVideoAdListener) {

    private val rewardedVideoAd: RewardedVideoAd? = MobileAds.getRewardedVideoAdInstance(context)

    init {
        rewardedVideoAd!!.rewardedVideoAdListener = rewardedVideoAdListener
        loadRewardedVideoAd()
    }

    fun isLoaded(): Boolean {
        return if (rewardedVideoAd != null) rewardedVideoAd.isLoaded else false
    }

    /**
     * Replaces the current listener, and passing null detaches it.
     */
    fun setRewardedVideoAdListener(rewardedVideoAdListener: RewardedVideoAdListener?) {
        rewardedVideoAd!!.rewardedVideoAdListener = rewardedVideoAdListener
    }

    /**
     * Requests a new ad only when none is loaded, so calling this again after a load finishes does
     * not start another request.
     */
    fun loadRewardedVideoAd() {
        if (!rewardedVideoAd!!.isLoaded)
            rewardedVideoAd.loadAd("YOUR_REWARDED_VIDEO_AD_UNIT_ID", AdRequest.Builder().build())
    }

    fun resume() {
        rewardedVideoAd?.resume(context)
    }

    fun pause() {
        rewardedVideoAd?.pause(context)
    }

    fun showRewardedVideo() {
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded) {
            rewardedVideoAd.show()
        }
    }
}
