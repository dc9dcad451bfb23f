package com.hk.solmebex.main.ui

import android.util.Log
import io.reactivex.functions.Action

/**
 * Used for retrieving data through RxJava Observable.
 *
 */
internal class StickerCompleteObserver (private val navigationHandler: NavigationItemSelectedHandler) : Action {
    /**
     * Completion is only logged, and the adapter is not touched here.
     */
    override fun run() {
        Log.d(navigationHandler.activity.TAG, "onComplete")
    }
}
