/*
 * Wraps one interstitial ad that starts loading when it is created and loads again after each
 * show. The companion SingletonHolder shares a single instance, built from the context passed to
 * the first getInstance call.
 */
package com.hk.solmebex.ads

import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

class Interstitial(context: Context) {

    var interstitialAd: InterstitialAd? = null

    init {
        interstitialAd = InterstitialAd(context)
        interstitialAd?.adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID"
        loadAd()
    }

    // Loading next ad after showing current
    fun showInterstitial(loadNext: Boolean = true) {
        // When no ad is ready, the call shows nothing and only starts a load.
        if (interstitialAd != null && interstitialAd?.isLoaded == true) {
            interstitialAd?.show()
            if (loadNext) {
                loadAd()
            }
        } else {
            loadAd()
        }
    }

    fun loadAd() {
        // Skips the request while a load is pending or an ad is already loaded.
        if (interstitialAd != null && interstitialAd?.isLoading == false && interstitialAd?.isLoaded == false) {
            val adRequest = AdRequest.Builder().build()
            interstitialAd?.loadAd(adRequest)
        }
    }

    fun isAdLoaded(): Boolean {
        return interstitialAd!!.isLoaded
    }

    companion object : SingletonHolder<Interstitial, Context>(::Interstitial)
}
