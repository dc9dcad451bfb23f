package com.hk.solmebex.main.ui

import android.util.Log
import io.reactivex.functions.Action

/**
 * Used for retrieving data through RxJava Observable.
 *
 */
internal class FrameCompleteObserver (private val navigationHandler: NavigationItemSelectedHandler) : Action {
    /**
     * Completion is only logged, because each emission has already refreshed the list.
     */
    override fun run() {
        Log.d(navigationHandler.activity.TAG, "onComplete")
    }
}
