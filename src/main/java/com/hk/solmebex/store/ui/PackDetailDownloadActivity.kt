/*
 * Shows one pack passed in the launching intent, with its thumbnail in a collapsing header and its
 * preview images in a grid, and downloads it through DownloadPackService. onCreate runs initData
 * first, which reads the pack and may start the download right away, and only then initUI, which
 * needs mPack. The download otherwise starts from the download button. Progress comes back as
 * local broadcasts with action "progress_update", and listener turns their extras into updates of
 * the loading_progress view.
 */
package com.hk.solmebex.store.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.view.MenuItem
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.hk.solmebex.R
import com.hk.solmebex.misc.GridSpacingItemDecoration
import com.hk.solmebex.store.model.Pack
import com.hk.solmebex.store.service.DownloadPackService
import com.hk.solmebex.store.ui.adapter.PacksThumbnailAdapter
import com.hk.solmebex.util.ToolHelper

import kotlinx.android.synthetic.main.activity_pack_detail.*

class PackDetailDownloadActivity : AppCompatActivity() , View.OnClickListener{

    // Placeholder text shown in the progress view from the moment a download starts until the
    // first progress broadcast arrives.
    val mThreeDot : String  ="..."

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pack_detail)
        initData()
        // initData finishes the activity when no pack was passed
        if (isFinishing) return
        initUI()
    }

    override fun onResume() {
        super.onResume()
        // The action in this filter must match the one onReceive checks, or progress updates are
        // dropped.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(listener, IntentFilter("progress_update"))
    }

    override fun onPause() {
        // Registered again by onResume, so the screen takes progress only while it shows.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(listener)
        super.onPause()
    }

    // Set only in initData; initUI, setAdapter and onClick read it, so they must run only after
    // initData has succeeded.
    lateinit var  mPack : Pack;

    private fun initUI() {
        setSupportActionBar(store_toolbar)

        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        collapsing_toolbar.title = mPack.pack_name

        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .dontAnimate()

        // The pack's thumbnail path is appended to the base address; RESOURCE caches the
        // decoded image on disk.
        Glide.with(img_thumbnail_pack.context)
            .load(com.hk.solmebex.main.PhotexConstant.BASE_URL+mPack.pack_thumbnail)
            .apply(options)
            .into(img_thumbnail_pack)

        setAdapter()
    }

    private fun setAdapter() {
        // Computed once so the adapter, spacing decoration and layout manager all agree; portrait
        // gives 3 columns, landscape 4.
        val columnsCount = columnsCount()
        mPacksThumbnailAdapter= PacksThumbnailAdapter(getActivity(), mPack.pack_thumbnail_urls,columnsCount,mPack.pack_category)

        val spacingInPixel = ToolHelper.dpToPx(4,this);

        val mGridSpacingItemDecoration = GridSpacingItemDecoration(columnsCount, spacingInPixel, true)
        rv_thumbnail.layoutManager = GridLayoutManager(this,columnsCount)
        rv_thumbnail.itemAnimator = DefaultItemAnimator()
        rv_thumbnail.addItemDecoration(mGridSpacingItemDecoration)
        rv_thumbnail.adapter = mPacksThumbnailAdapter
        mPacksThumbnailAdapter.notifyDataSetChanged()
    }

    private fun initData() {

        val intent = getIntent()

        // Returning here leaves mPack unset, so nothing may read it afterwards.
        if(intent == null || !intent.hasExtra(AssetFragment.ONE_PACK_INFO ) || intent.extras==null) {
            finish()
            return
        }else{
            mPack = intent.getParcelableExtra(AssetFragment.ONE_PACK_INFO)
            // Only the presence of this extra matters, not its value; it starts the download at
            // once and shows the progress overlay.
            if(intent.hasExtra(AssetFragment.DOWNLOAD_PACK)){
                this.startDownloadService(mPack)
                rl_layer_progress.visibility = View.VISIBLE
                loading_progress.setInnerText(mThreeDot)
            }
        }
    }

    private fun getActivity(): Context{
        return this;
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // Any other view, or a null view, is ignored.
        if(id!=null && id == R.id.fab_download_pack){

            rl_layer_progress.visibility = View.VISIBLE
            loading_progress.setInnerText(mThreeDot)
            startDownloadService(mPack)
        }
    }

    fun columnsCount (): Int {
        val configuration = resources.configuration
        // Any orientation other than portrait, including undefined, yields 4.
        return if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 3 else 4
    }

      lateinit var mPacksThumbnailAdapter: PacksThumbnailAdapter

    fun startDownloadService(pack: Pack){
        // Hides the button so a running download cannot be started twice; the pack goes to the
        // service under the same ONE_PACK_INFO key.
        fab_download_pack.visibility = View.GONE
        var mDownloadServiceIntent = Intent(getActivity(), DownloadPackService::class.java)
        mDownloadServiceIntent.putExtra(AssetFragment.ONE_PACK_INFO, pack)
        startService(mDownloadServiceIntent)
    }

    /**
     * just for progress update
     */
    val listener = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Each extra is checked separately, so one broadcast may carry several.
            if (intent != null && intent.action == "progress_update"){

                if(intent.hasExtra("extra_progress")){
                    // For example, a value of 42 shows "42%" and sets the ring to 42; a value of
                    // the wrong type falls back to -1.
                    val lastPercentCompleted = intent.getIntExtra("extra_progress", -1)
                    loading_progress.setInnerText("$lastPercentCompleted%")
                    loading_progress.setPercentage(lastPercentCompleted)
                }

                if(intent.hasExtra("extra_de_comperessing")){
                    loading_progress.setPercentageTextSize(18.0F);
                    loading_progress.setInnerText(getString(R.string.extracting))
                }

                // After completion, tapping the progress view closes the activity.
                if(intent.hasExtra("extra_download_complete")){
                    loading_progress.setPercentageTextSize(18.0F);
                    loading_progress.setInnerText(getString(R.string.download_complete))
                    loading_progress.setOnClickListener(object: View.OnClickListener{
                        override fun onClick(v: View?) {
                            finish()
                        }
                    })
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow enabled in initUI acts like back; the super result is returned for
            // every item.
            android.R.id.home -> onBackPressed()

        }
        return super.onOptionsItemSelected(item)
    }


}
