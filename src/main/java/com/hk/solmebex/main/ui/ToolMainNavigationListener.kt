/*
 * Drives the bottom navigation by filling the shared list rv_gernal with background, frame or
 * sticker choices, or by handing off to the keyboard action. Each list branch calls disableAll,
 * shows the list and reuses an adapter of the matching type if one is attached. Otherwise it
 * installs an empty adapter of that type and clears the activity's compositeDisposable. It then
 * subscribes to the matching model's observable, loading on the io scheduler and delivering on the
 * main thread, and keeps the subscription in compositeDisposable.
 */
package com.hk.solmebex.main.ui

import android.support.design.widget.BottomNavigationView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MenuItem
import android.view.View
import com.hk.solmebex.R
import com.hk.solmebex.main.ui.adapter.BackgroundActionAdapter
import com.hk.solmebex.main.ui.adapter.FrameActionAdapter
import com.hk.solmebex.main.ui.adapter.StickerActionAdapter
import com.hk.solmebex.main.ui.model.Background
import com.hk.solmebex.main.ui.model.Frame
import com.hk.solmebex.main.ui.model.Sticker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class ToolMainNavigationListener(val mainActivity: ToolMainActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Read-only alias that returns mainActivity on each access.
     */
    val activity get() = mainActivity
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.nv_background -> {
                // Every list branch calls disableAll before changing rv_gernal, but the keyboard
                // branch doesn't.
                mainActivity.disableAll()
                mainActivity.findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.VISIBLE
                // If the background adapter is already attached, the list is only made visible
                // again and no reload starts; the item stays selected, as in the frames branch.
                if (mainActivity.findViewById<RecyclerView>(R.id.rv_gernal).adapter != null && mainActivity.findViewById<RecyclerView>(R.id.rv_gernal).adapter is BackgroundActionAdapter) {
                    return true
                }
                mainActivity.findViewById<RecyclerView>(R.id.rv_gernal).layoutManager = LinearLayoutManager(mainActivity.getActivity(), LinearLayoutManager.HORIZONTAL, false)
                // The adapter starts with an empty list. Emitted items go to
                // BackgroundListObserver, errors to BackgroundErrorObserver and completion to
                // BackgroundCompleteObserver, and each of them gets this listener.
                mainActivity.findViewById<RecyclerView>(R.id.rv_gernal).adapter = BackgroundActionAdapter(ArrayList(), BackgroundActionClickedLambda(this))
                // Clearing disposes every subscription still held, such as a frame or sticker load
                // that hasn't finished, before the background load is added.
                mainActivity.compositeDisposable.clear()
                // subscribeOn(Schedulers.io()) runs the loading off the main thread, and
                // observeOn(AndroidSchedulers.mainThread()) delivers results on the main thread
                // where the adapter can be updated.
                val disposable = Background.getBackgroundObserver(mainActivity.getActivity()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(BackgroundListObserver<Any>(this), BackgroundErrorObserver<Any>(this), BackgroundCompleteObserver(this))
                mainActivity.compositeDisposable.add(disposable)
                return true
            }
            R.id.nv_frames -> {
                mainActivity.disableAll()
                mainActivity.findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.VISIBLE
                // An attached FrameActionAdapter is kept as it is and the item stays selected
                // without a reload.
                if (mainActivity.findViewById<RecyclerView>(R.id.rv_gernal).adapter != null && mainActivity.findViewById<RecyclerView>(R.id.rv_gernal).adapter is FrameActionAdapter) {
                    return true
                }
                mainActivity.findViewById<RecyclerView>(R.id.rv_gernal).layoutManager = LinearLayoutManager(mainActivity.getActivity(), LinearLayoutManager.HORIZONTAL, false)
                // Here the old subscriptions are cleared before the new adapter is attached,
                // whereas the background branch clears them after. In both cases the clearing
                // happens before the new load is subscribed.
                mainActivity.compositeDisposable.clear()
                mainActivity.findViewById<RecyclerView>(R.id.rv_gernal).adapter = FrameActionAdapter(ArrayList(), FrameActionClickedLambda(this))
                val disposable = Frame.getFrameObserver(mainActivity.getActivity()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(FrameListObserver<Any>(this), FrameErrorObserver<Any>(this), FrameCompleteObserver(this))
                mainActivity.compositeDisposable.add(disposable)

                return true
            }
            R.id.nv_keyboard -> {
                // The list and compositeDisposable are left untouched, and the work is left to
                // showKeyboardAction.
                mainActivity.showKeyboardAction()
                return true
            }
            R.id.nv_stickers -> {
                mainActivity.disableAll()
                mainActivity.findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.VISIBLE
                // Same early return as the background branch, the item selected while the sticker
                // adapter stays in place.
                if (mainActivity.findViewById<RecyclerView>(R.id.rv_gernal).adapter != null && mainActivity.findViewById<RecyclerView>(R.id.rv_gernal).adapter is StickerActionAdapter) {
                    return true
                }
                mainActivity.findViewById<RecyclerView>(R.id.rv_gernal).layoutManager = LinearLayoutManager(mainActivity.getActivity(), LinearLayoutManager.HORIZONTAL, false)
                mainActivity.compositeDisposable.clear()
                mainActivity.findViewById<RecyclerView>(R.id.rv_gernal).adapter = StickerActionAdapter(ArrayList(), StickerActionClickedLambda(this))
                // Sticker results follow the same threading as the other loads, with
                // StickerListObserver, StickerErrorObserver and StickerCompleteObserver all given
                // this listener.
                val disposable = Sticker.getStickerObserver(mainActivity.getActivity()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(StickerListObserver<Any>(this), StickerErrorObserver<Any>(this), StickerCompleteObserver(this))
                mainActivity.compositeDisposable.add(disposable)
                return true
            }

        }
        // Returning false for any other item id leaves that item unselected in the
        // BottomNavigationView.
        return false
    }

}

/**
 * Second name for the same listener type, so either name refers to one class.
 */
internal typealias NavigationItemSelectedHandler = ToolMainNavigationListener
