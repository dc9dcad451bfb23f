/*
 * Rewarded video ad listener whose callbacks all have empty bodies, so loading, playback, closing,
 * failure and reward events are received and then ignored.
 */
package com.hk.solmebex.main.ui

import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAdListener

class InitRewardedVideoListener internal constructor() : RewardedVideoAdListener {

    /**
     * Nothing is granted to the user when a reward arrives.
     */
    override fun onRewarded(rewardItem: RewardItem?) {

    }

    override fun onRewardedVideoAdLeftApplication() {}

    override fun onRewardedVideoAdClosed() {}

    /**
     * The error code is dropped; nothing here retries the load.
     */
    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {}

    override fun onRewardedVideoAdLoaded() {}

    override fun onRewardedVideoAdOpened() {}

    override fun onRewardedVideoStarted() {}

    override fun onRewardedVideoCompleted() {}
}
