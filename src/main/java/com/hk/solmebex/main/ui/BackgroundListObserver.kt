/*
 * Adds each list emitted by an RxJava stream to the options of the BackgroundActionAdapter on the
 * activity's rv_gernal RecyclerView, then tells that adapter to redraw.
 */
package com.hk.solmebex.main.ui

import android.support.v7.widget.RecyclerView
import com.hk.solmebex.R
import com.hk.solmebex.main.ui.adapter.BackgroundActionAdapter
import io.reactivex.functions.Consumer

/**
 * Used for retrieving data through RxJava Observable.
 *
 */
internal class BackgroundListObserver <T> (private val navigationHandler: NavigationItemSelectedHandler) : Consumer<List<Any>> {
    /**
     * The adapter must already be a BackgroundActionAdapter, or the cast throws.
     */
    override fun accept(it: List<Any>?) {
        // A null list adds nothing, but the adapter is still notified below.
        if (it != null) {
            (navigationHandler.activity.findViewById<RecyclerView>(R.id.rv_gernal).adapter as
                    BackgroundActionAdapter).mOptions.addAll(it)
        }

        (navigationHandler.activity.findViewById<RecyclerView>(R.id.rv_gernal).adapter as
                BackgroundActionAdapter).
                notifyDataSetChanged()
    }
}
