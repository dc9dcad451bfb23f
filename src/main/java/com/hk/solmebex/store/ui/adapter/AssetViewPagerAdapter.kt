/*
 * Turns an AssetPackage's dataPack map into ViewPager pages, one AssetFragment per map entry, with
 * the entry key as the page title. getItem looks up a position's key in title and builds the
 * fragment from a mutable copy of that key's list.
 */
package com.hk.solmebex.store.ui.adapter

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.hk.solmebex.store.model.AssetPackage
import com.hk.solmebex.store.ui.AssetFragment

class AssetViewPagerAdapter(val context: Context,fm: FragmentManager
                            ,val assetStore:AssetPackage) : FragmentStatePagerAdapter(fm) {

    var title : MutableList<String> = ArrayList()

    /**
     * Keys are copied only once, in the map's iteration order, so title fixes the page order.
     */
    init {
        for (x in assetStore.dataPack){
            title.add(x.key)
        }
    }

    override fun getItem(position: Int): Fragment {
        val s = title[position]
        return AssetFragment.getInstance(assetStore.dataPack[s]!!.toMutableList())
    }

    override fun getCount(): Int {
        return assetStore.dataPack.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return title[position]
    }
}
