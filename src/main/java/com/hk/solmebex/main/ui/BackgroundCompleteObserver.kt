package com.hk.solmebex.main.ui

import android.util.Log
import io.reactivex.functions.Action

/**
 * Used for retrieving data through RxJava Observable.
 *
 */
internal class BackgroundCompleteObserver (private val navigationHandler: NavigationItemSelectedHandler) : Action {
    /**
     * Completion is only logged. The list was already filled by each emission.
     */
    override fun run() {
        Log.d(navigationHandler.activity.TAG, "onComplete")
    }
}
