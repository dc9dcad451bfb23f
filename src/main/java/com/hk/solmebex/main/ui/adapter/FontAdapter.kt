/*
 * Shows a mixed list of Action and Font entries in one RecyclerView. getItemViewType sorts each
 * entry into a view type. onCreateViewHolder inflates the matching layout and holder.
 * onBindViewHolder checks the entry's class again before casting the holder to bind it. Both
 * holder kinds get the same clickListener, so that one callback must tell the entry types apart.
 */
package com.hk.solmebex.main.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.hk.solmebex.R
import com.hk.solmebex.main.ui.model.Action
import com.hk.solmebex.main.ui.model.Font
import kotlinx.android.synthetic.main.item_font.view.*

class FontAdapter(list: List<Any>, val clickListener: (Any) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // toMutableList copies the constructor list, so later changes to the caller's list do not
    // reach the adapter.
    val mOptions: MutableList<Any> = list.toMutableList()
    var ITEM_TYPE_ACTION: Int = 0
        private set
    val ITEM_TYPE_FONT: Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType.equals(ITEM_TYPE_FONT)) {
            val view = inflater.inflate(R.layout.item_font, parent, false)
            FontViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_action, parent, false)
            ActionViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return mOptions.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any entry that is not an Action maps to the font type and gets a FontViewHolder, even if
        // it is not a Font.
        return if (mOptions[position] is Action) ITEM_TYPE_ACTION
        else ITEM_TYPE_FONT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val o = mOptions[position]

        if (o is Action) {
            holder as ActionViewHolder
            holder.bindView(o, clickListener)
        } else if (o is Font) {
            holder as FontViewHolder
            // A (Any) -> Unit listener fits where (Font) -> Unit is expected because function
            // types are contravariant in their parameter.
            holder.bindView(o, clickListener)
        }
    }

    class FontViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bindView(font: Font, clickListener: (Font) -> Unit) {

            // DiskCacheStrategy.RESOURCE keeps only the decoded, transformed image on disk, not
            // the source data.
            val options: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)

            Glide.with(view.iv_font_thumb.context)
                    .load(font.resourcePath)
                    .apply(options)
                    .into(view.iv_font_thumb)

            // Each bind replaces the previous listener, so a recycled holder reports its current
            // font and not an earlier one.
            view.iv_font_thumb.setOnClickListener { clickListener(font) }
        }

    }
}
