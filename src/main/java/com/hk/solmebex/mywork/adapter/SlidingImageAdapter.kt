package com.hk.solmebex.mywork.adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide

import java.io.File

/**
 * One page per picture file of the shared list; every page is rebuilt on a change, so a removed
 * file's page goes once the adapter is notified.
 */
class SlidingImageAdapter(private val context: Context, private val files: MutableList<File>) : PagerAdapter() {

    override fun getCount(): Int {
        return files.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(context)
        Glide.with(context).load(files[position]).into(image)
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
}
