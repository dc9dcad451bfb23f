/*
 * Shows the user's backgrounds, stickers or frames as tabbed pages, one tab per folder, choosing
 * the asset kind from whichever extra key the launching intent carries. onCreate shows the
 * spinner, picks the kind and subscribes to that model's folder-grouped observer. The result
 * arrives on the main thread, where each map entry becomes a PreviewFragment page titled with its
 * key; the pages go into a PreviewPagerAdapter that is linked to the tab strip. Every subscription
 * is kept in mCompositeDisposable, which onDestroy clears, so each load is bounded by the
 * activity's life. onClick handles the close and store buttons.
 */
package com.hk.solmebex.ImagePreview

import android.content.Context
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.hk.solmebex.ImagePreview.adapter.PreviewPagerAdapter
import com.hk.solmebex.ImagePreview.fragment.PreviewFragment
import com.hk.solmebex.R
import com.hk.solmebex.main.ui.model.Background
import com.hk.solmebex.main.ui.model.Frame
import com.hk.solmebex.main.ui.model.Sticker
import com.hk.solmebex.store.ui.AssetStoreActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class PreviewActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Collects the load subscriptions made in onCreate so onDestroy can dispose of them all at
     * once, and a load still running when the activity dies then never calls back into its views.
     */
    val mCompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)

        // The spinner is shown before any load starts and is hidden only by the callbacks below,
        // whether the map has entries or is empty.
        val progressBar: ProgressBar = findViewById(R.id.progres_bar)
        progressBar.visibility = View.VISIBLE
        // A failed scan shows no tabs; the spinner is hidden as for an empty one.
        val scanFailed = Consumer<Throwable> { progressBar.visibility = View.GONE }

        // Without an intent there is nothing to say which asset kind to show, so the activity
        // closes.
        if (intent != null) {

            // Extras are checked in the order background, stickers, frames, and the first key
            // present wins, so an intent carrying several keys shows only the earliest. Only the
            // key's presence matters, not its value.
            when {
                intent.hasExtra("extra_from_background") -> {
                    findViewById<TextView>(R.id.txt_title).setText(R.string.background)
                    // The folder scan runs on an IO thread and its result is delivered on the main
                    // thread, because the callback touches views and the fragment manager.
                    val disposable = Background.getAllBackgroundsIncludedFolderObserver()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<LinkedHashMap<String, MutableList<Background>>> {
                            // The keys name the folders and the values hold each folder's items. A
                            // LinkedHashMap is visited in insertion order, so tab order follows
                            // the order in which the observer filled the map; a map with two
                            // entries gives two tabs, titled by the two keys in that order.
                            override fun accept(t: LinkedHashMap<String, MutableList<Background>>) {

                                // The safe call skips all page setup when the layout has no
                                // view_pager, and the spinner then stays visible.
                                findViewById<ViewPager>(R.id.view_pager)?.let { pager ->
                                    val adapter = PreviewPagerAdapter(supportFragmentManager)
                                    // An empty map builds no pages, and only the spinner is
                                    // hidden, so the screen is left without tabs.
                                    if (t.size > 0) {
                                        t.entries.forEach {
                                            adapter.addFragment(
                                                PreviewFragment.newInstance(
                                                    "extra_from_background",
                                                    it.value
                                                ), it.key
                                            )
                                            pager.adapter = adapter
                                            // setupWithViewPager builds its tabs from the
                                            // adapter's page titles, so it has to run after the
                                            // adapter is set on the pager.
                                            findViewById<TabLayout>(R.id.tabs).setupWithViewPager(
                                                findViewById<ViewPager>(
                                                    R.id.view_pager
                                                )
                                            )
                                            findViewById<ProgressBar>(R.id.progres_bar).visibility = View.GONE
                                        }
                                    } else {
                                        findViewById<ProgressBar>(R.id.progres_bar).visibility = View.GONE
                                    }
                                }
                            }

                        }, scanFailed)
                    // Registering the subscription here ties this load to the activity's life,
                    // because onDestroy clears the container.
                    mCompositeDisposable.add(disposable)
                }
                intent.hasExtra("extra_from_stickers") -> {
                    findViewById<TextView>(R.id.txt_title).setText(R.string.stickers)
                    val disposable = Sticker.getAllStickersIncludedFolderObserver()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<LinkedHashMap<String, MutableList<Sticker>>> {
                            override fun accept(t: LinkedHashMap<String, MutableList<Sticker>>) {

                                findViewById<ViewPager>(R.id.view_pager)?.let { pager ->
                                    val adapter = PreviewPagerAdapter(supportFragmentManager)
                                    if (t.size > 0) {
                                        t.entries.forEach {
                                            // The sticker list is passed through the listSticker
                                            // parameter name while the first argument still marks
                                            // the kind; the frames branch does the same with
                                            // listFrame.
                                            adapter.addFragment(
                                                PreviewFragment.newInstance(
                                                    "extra_from_stickers",
                                                    listSticker = it.value
                                                ), it.key
                                            )
                                            pager.adapter = adapter
                                            findViewById<TabLayout>(R.id.tabs).setupWithViewPager(
                                                findViewById<ViewPager>(
                                                    R.id.view_pager
                                                )
                                            )
                                            findViewById<ProgressBar>(R.id.progres_bar).visibility = View.GONE
                                        }
                                    } else {
                                        findViewById<ProgressBar>(R.id.progres_bar).visibility = View.GONE
                                    }
                                }
                            }

                        }, scanFailed)
                    mCompositeDisposable.add(disposable)
                }
                intent.hasExtra("extra_from_frames") -> {
                    findViewById<TextView>(R.id.txt_title).setText(R.string.frames)
                    val disposable = Frame.getAllFrameIncludedFolderObserver()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<LinkedHashMap<String, MutableList<Frame>>> {
                            override fun accept(t: LinkedHashMap<String, MutableList<Frame>>) {

                                findViewById<ViewPager>(R.id.view_pager)?.let { pager ->
                                    val adapter = PreviewPagerAdapter(supportFragmentManager)
                                    if (t.size > 0) {
                                        t.entries.forEach {
                                            adapter.addFragment(
                                                PreviewFragment.newInstance(
                                                    "extra_from_frames",
                                                    listFrame = it.value
                                                ), it.key
                                            )
                                            pager.adapter = adapter
                                            findViewById<TabLayout>(R.id.tabs).setupWithViewPager(
                                                findViewById<ViewPager>(
                                                    R.id.view_pager
                                                )
                                            )
                                            findViewById<ProgressBar>(R.id.progres_bar).visibility = View.GONE
                                        }
                                    } else {
                                        findViewById<ProgressBar>(R.id.progres_bar).visibility = View.GONE
                                    }
                                }
                            }

                        }, scanFailed)
                    mCompositeDisposable.add(disposable)
                }
            }

        } else {
            finish()
        }
    }

    /**
     * Dispatches by view id; a null view or an id that matches neither case falls through the when
     * and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.btn_close -> {
                finish()
            }
            // Starts the store while this screen stays open, since nothing here calls finish.
            R.id.btn_store -> {
                AssetStoreActivity.start(getActivity())
            }
        }
    }

    /**
     * Returns the activity itself as the Context the store launcher takes.
     */
    private fun getActivity(): Context {
        return this
    }

    /**
     * clear disposes every registered subscription but leaves the container usable, and it runs
     * before super.onDestroy so no pending result reaches the views of a destroyed activity.
     */
    override fun onDestroy() {
        mCompositeDisposable.clear()
        super.onDestroy()
    }
}
