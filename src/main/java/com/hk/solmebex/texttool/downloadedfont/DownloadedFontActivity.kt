/*
 * Shows the fonts already downloaded, grouped by folder, and lets the user preview one on the text
 * passed in and send back its file path. onCreate reads the "FontText" extra and disables the
 * buttons, then loads a folder-to-fonts map on an IO thread. From that map it builds a horizontal
 * list of folder names and a vertical list of the selected folder's fonts. Header taps and swipes
 * both go through titleItemClicked, which moves the header selection and swaps the font list.
 * Tapping a font stores it in mNewFont and restyles the preview, and Apply returns the stored
 * font's path as the activity result.
 */
package com.hk.solmebex.texttool.downloadedfont

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import com.hk.solmebex.R
import com.hk.solmebex.main.ui.model.Font
import com.hk.solmebex.store.ui.AssetStoreActivity
import com.hk.solmebex.texttool.downloadedfont.adapter.FontDetailAdapter
import com.hk.solmebex.texttool.downloadedfont.adapter.FontHeaderAdapter
import com.hk.solmebex.util.OnSwipeListener
import com.hk.solmebex.util.Util

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.android.synthetic.main.activity_downloaded_font.*

class DownloadedFontActivity : AppCompatActivity(), View.OnClickListener, View.OnTouchListener {


    val TAG = DownloadedFontActivity::class.java.simpleName
    // Preview text from the intent, trimmed and capped at 30 characters; it is also given to the
    // detail adapter to render each font sample.
    lateinit var mFontText: String

    lateinit var fontHeaderAdapter: FontHeaderAdapter
    lateinit var fontDetailAdapter: FontDetailAdapter

    val mListOfHeader: MutableList<String> = arrayListOf()
    // Insertion-ordered map from folder name to its fonts; it is assigned only when the loaded map
    // is non-empty, so getSelectedFont relies on a successful, non-empty load first.
    lateinit var mFontsWithFolderMap: LinkedHashMap<String, MutableList<Font>>

    lateinit var gestureDetector : GestureDetector

    // Starts as a Font with index -3, which onClick treats as "no font chosen yet".
    lateinit var mNewFont: Font

    // Holds the font-loading subscription so onDestroy can dispose it.
    val mCompositeDisposable = CompositeDisposable()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_downloaded_font)
        initData()
        // initData closes the screen when there is no text; the rest of the setup needs it
        if (isFinishing) return
        initUI()

        // Loading runs on the IO scheduler and results arrive on the main thread, because the
        // callback touches views.
        val disposable = Font.getDownloadedFontWithFolderObserver()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ map ->
                    btn_store.isEnabled = true
                    btn_apply.isEnabled = true
                    if (map.size > 0) {
                        mFontsWithFolderMap = map
                        Log.d(TAG, map.size.toString())
                        // Keys are read in map order, so the header order follows the folder order
                        // of the map.
                        for (key in map.keys) {
                            mListOfHeader.add(key)
                        }
                        fontHeaderAdapter = FontHeaderAdapter(mListOfHeader, {titleItemClicked(it)})
                        rv_font_heading.setHasFixedSize(true)
                        rv_font_heading.adapter = fontHeaderAdapter
                        rv_font_heading.layoutManager = LinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL, false )
                        fontHeaderAdapter.notifyDataSetChanged()

                        // The first detail list comes from whichever header the adapter currently
                        // marks as selected.
                        var fontList = getSelectedFont(fontHeaderAdapter.mTitles[fontHeaderAdapter.currentSelected])

                        fontDetailAdapter = FontDetailAdapter(fontList, mFontText, {fontPreviewClicked(it)})
                        rv_font_detail.setHasFixedSize(true)
                        rv_font_detail.layoutManager = LinearLayoutManager(getActivity())
                        rv_font_detail.adapter = fontDetailAdapter
                        fontDetailAdapter.notifyDataSetChanged()
                        ViewCompat.setNestedScrollingEnabled(rv_font_heading, false)
                        ViewCompat.setNestedScrollingEnabled(rv_font_detail, false)
                    } else {
                        // With an empty map no adapters are built; only the download hint is
                        // shown.
                        txt_msg_download.visibility = View.VISIBLE
                    }

                    progressBar.visibility = View.GONE
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        progressBar.visibility = View.GONE
                        Log.d(TAG, throwable.message)
                    }
                })
        mCompositeDisposable.add(disposable)

    }

    private fun initData() {
        if (null != intent && intent.hasExtra("FontText")) {
            mFontText = intent.getStringExtra("FontText")
            mFontText = mFontText.trim()//remove space
            // For example, a 45-character text keeps only its first 30 characters.
            mFontText = if (mFontText.length > 30) mFontText.substring(0, 30) else mFontText
        } else {
            // Without the extra there is no text to preview, so the activity closes.
            finish()
        }

        mNewFont = Font(-3)
    }

    private fun initUI() {
        txt_apply_font.setText(mFontText)

        btn_store.isEnabled = false
        btn_apply.isEnabled = false
        progressBar.visibility = View.VISIBLE

        // Touches on the parent layout are routed to the gesture detector through onTouch.
        parent_layout.setOnTouchListener(this)

        gestureDetector = GestureDetector(getActivity(), object : OnSwipeListener(){
            override fun onSwipe(direction: Direction?): Boolean {
                // no folders are listed until fonts have loaded, or when none are downloaded
                if (!::fontHeaderAdapter.isInitialized) return false
                if (direction == Direction.left){
                    // A left swipe selects the previous header; from index 0 this gives -1, which
                    // fails the bounds check, so nothing changes.
                    val selected = fontHeaderAdapter.currentSelected - 1

                    if (selected >= 0 && selected <= (fontHeaderAdapter.mTitles.size - 1)){
                       titleItemClicked(fontHeaderAdapter.mTitles[selected])
                    }
                } else if (direction == Direction.right){
                    // A right swipe selects the next header; with 3 titles and index 2 selected,
                    // this gives 3, which is past the end and is ignored.
                    val selected = fontHeaderAdapter.currentSelected + 1

                    if (selected <= (fontHeaderAdapter.mTitles.size - 1)){
                        titleItemClicked(fontHeaderAdapter.mTitles[selected])
                    }
                }
                return super.onSwipe(direction)
            }
        })

    }

    internal fun getSelectedFont(key: String): List<Font> {
        // An unknown folder key yields an empty list rather than null.
        return mFontsWithFolderMap[key] ?: arrayListOf()
    }

    internal fun fontPreviewClicked(item: Font) {
        // The preview typeface is loaded directly from the font's local file path; a missing or
        // unreadable file keeps the preview and the chosen font as they were.
        val typeface = try { Typeface.createFromFile(File(item.localFilePath)) } catch (e: RuntimeException) { return }
        mNewFont = item
        txt_apply_font.typeface = typeface
    }

    internal fun titleItemClicked(key: String) {
        // indexOf gives -1 when the key is not among the titles.
        fontHeaderAdapter.currentSelected = fontHeaderAdapter.mTitles.indexOf(key)

        fontHeaderAdapter.notifyDataSetChanged()

        fontDetailAdapter.fonts = getSelectedFont(key)
        fontDetailAdapter.notifyDataSetChanged()
    }

    override fun onClick(view: View?) {
        when (view?.id) {

            // A result is returned only once a font has been picked, meaning the index is no
            // longer -3; the path travels under the "font_path" extra.
            R.id.btn_apply -> if (mNewFont.indexOfFont != -3) {
                val returnPathData = Intent()
                returnPathData.putExtra("font_path", mNewFont.localFilePath)
                setResult(AppCompatActivity.RESULT_OK, returnPathData)
                finish()
            } else {
                Util.mToast(getActivity(), getString(R.string.please_choose_an_font))
            }

            R.id.fab_cancel -> {
                // Cancel returns the launching intent as the result data.
                setResult (AppCompatActivity.RESULT_CANCELED, this.intent)
                finish()
            }

            R.id.btn_store -> {
                AssetStoreActivity.start(getActivity())
            }
        }
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        gestureDetector.onTouchEvent(event)
        // Returning true consumes every touch, so the detector receives the whole gesture
        // sequence.
        return true
    }

    override fun onDestroy() {
        // Clearing disposes the load, so its callback cannot touch views after the activity is
        // gone.
        mCompositeDisposable.clear()
        super.onDestroy()
    }

    // Returns the activity itself wherever a Context is needed for adapters, toasts and
    // navigation.
    fun getActivity(): Context{
        return this
    }
}
