/*
 * Hosts the asset store: a toolbar with an up button and a tabbed ViewPager built from pack data
 * read out of the bundled JSON asset. initUI parses that JSON with Gson into an AssetPackage and
 * calls prepareData on it before the pager adapter receives it. It then links the TabLayout to the
 * pager, and asks the server for its listing through StoreRepository, which replaces the bundled
 * one when it arrives. Callers open the screen through start, and onDestroy clears the shared
 * CompositeDisposable.
 */
package com.hk.solmebex.store.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.MenuItem
import com.google.gson.Gson
import com.hk.solmebex.R
import com.hk.solmebex.main.PhotexConstant
import com.hk.solmebex.network.StoreRepository
import com.hk.solmebex.network.ToolApi
import com.hk.solmebex.store.model.AssetPackage
import com.hk.solmebex.store.ui.adapter.AssetViewPagerAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

class AssetStoreActivity : AppCompatActivity() {
    lateinit var assetViewPagerAdapter: AssetViewPagerAdapter
    val TAG = AssetStoreActivity::class.java.simpleName
    val compositeDisposable by lazy { CompositeDisposable() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_asset_store)
        initUI()
    }

    private fun initUI() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val ap = Gson().fromJson(loadJSONFromAsset(), AssetPackage::class.java)
        // prepareData runs before the pager adapter is built, so the adapter receives the prepared
        // data.
        ap.prepareData()
        Log.d(TAG, ap.dataPack.toString())
        showStore(ap)

        // The server's listing replaces the bundled one when it arrives; if the server can't be
        // reached, the bundled listing stays.
        val toolApi = Retrofit.Builder().baseUrl(PhotexConstant.BASE_URL + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(ToolApi::class.java)
        compositeDisposable.add(StoreRepository(toolApi).getStore()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showStore(it) }, { Log.d(TAG, "store not reached", it) }))
    }

    private fun showStore(ap: AssetPackage) {
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        viewPager?.let {
            assetViewPagerAdapter = AssetViewPagerAdapter(getActivity(), supportFragmentManager, ap)
            it.adapter = assetViewPagerAdapter
            findViewById<TabLayout>(R.id.tabs).setupWithViewPager(findViewById(R.id.view_pager))
        }
    }

    fun loadJSONFromAsset(): String {
        var json = ""
        try {
            val input = assets.open("temp.json")
            // The buffer is sized from available(), and one read call fills it with the asset's
            // bytes.
            val size = input.available()
            val buffer = ByteArray(size)
            input.read(buffer)
            input.close()
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            json = String(buffer)
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        return json
    }

    companion object {

        fun start(context: Context) {
            val starter = Intent(context, AssetStoreActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up button acts like the back key, and the event is still passed on to the
        // superclass.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns the activity itself as a Context, so the pager adapter call reads like fragment
     * code.
     */
    private fun getActivity(): Context {
        return this@AssetStoreActivity
    }

    override fun onDestroy() {
        this.compositeDisposable.clear()
        super.onDestroy()
    }
}
