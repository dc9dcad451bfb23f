/*
 * Backs a ViewPager with a list of fragments and their tab titles, which addFragment fills before
 * the pager uses them.
 */
package com.hk.solmebex.ImagePreview.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class PreviewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * This list runs parallel with mFragmentTitles: addFragment appends to both, so index i holds
     * one page and its title, and getItem and getPageTitle depend on that.
     */
    val mFragments: ArrayList<Fragment> = ArrayList()
    val mFragmentTitles: ArrayList<String> = ArrayList()

    fun addFragment(fragment: Fragment, title: String) {
        mFragments.add(fragment)
        mFragmentTitles.add(title)
    }

    override fun getItem(position: Int): Fragment? {
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }


    override fun getPageTitle(position: Int): CharSequence? {
        return mFragmentTitles[position]
    }
}
