/*
 * Writes the message of each error from an RxJava stream to the debug log under the activity's
 * TAG.
 */
package com.hk.solmebex.main.ui

import android.util.Log
import io.reactivex.functions.Consumer

/**
 * Used for retrieving data through RxJava Observable.
 *
 */
internal class BackgroundErrorObserver  <T> (private val navigationHandler: NavigationItemSelectedHandler) : Consumer<Throwable> {
    override fun accept(it: Throwable?) {
        // A null throwable gives a null message here rather than throwing.
        Log.d(navigationHandler.activity.TAG, it?.message)
    }
}
