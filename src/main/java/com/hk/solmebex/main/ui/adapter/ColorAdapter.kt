/*
 * Shows a list that mixes Action rows with plain colour swatches. getItemViewType marks Action
 * elements as ITEM_TYPE_ACTION and everything else as a colour. onCreateViewHolder inflates
 * item_action or item_color for that type, and onBindViewHolder casts each element to match its
 * holder. A tap returns the Action or the colour Int to the one listener.
 */
package com.hk.solmebex.main.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hk.solmebex.R
import com.hk.solmebex.main.ui.model.Action
import kotlinx.android.synthetic.main.item_color.view.*

class ColorAdapter(list: List<Any>, val clickListener: (Any) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * These are ids 11 to 15 for actionAdapterFor, which starts at
         * COLOR_ADAPTER_FOR_BACKGROUND.
         */
        val COLOR_ADAPTER_FOR_BACKGROUND = 11
        val COLOR_ADAPTER_FOR_CLIPART = 12
        val COLOR_ADAPTER_FOR_CLIPART_STROKE = 13
        val COLOR_ADAPTER_FOR_CLIPART_BACKGROUND = 14
        val COLOR_ADAPTER_FOR_CLIPART_SHADOW = 15
    }

    val ITEM_TYPE_ACTION = 1
    val ITEM_TYPE_ACTION_COLOR = 2
    var actionAdapterFor = COLOR_ADAPTER_FOR_BACKGROUND
    private val mColorAndOptions: List<Any> = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == ITEM_TYPE_ACTION) {
            val view = inflater.inflate(R.layout.item_action, parent, false)
            return ActionViewHolder(view)
        }

        val view = inflater.inflate(R.layout.item_color, parent, false)
        return ColorViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val o = mColorAndOptions[position]
        if (holder is ActionViewHolder)
            holder.bindView(o as Action, clickListener)

        else if (holder is ColorViewHolder)
            // Every element that is not an Action reaches this cast, so it must be an Int colour
            // or the bind throws ClassCastException.
            holder.bindView(o as Int, clickListener)
    }

    override fun getItemCount(): Int {
        return mColorAndOptions.size
    }

    override fun getItemViewType(position: Int): Int {
        if (mColorAndOptions[position] is Action)
            return ITEM_TYPE_ACTION
        return ITEM_TYPE_ACTION_COLOR
    }

    class ColorViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bindView(color: Int, clickListener: (Int) -> Unit) {
            // The Int is a packed ARGB value; for example, 0xFFFF0000 paints opaque red.
            view.iv_color.setBackgroundColor(color)

            view.iv_color.setOnClickListener { clickListener(color) }
        }
    }
}
