/*
 * Lists Action rows mixed with Background thumbnails in one RecyclerView. getItemViewType picks
 * the layout from each element's class, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder binds by the same class check, so these three must stay in step. A tap sends
 * the tapped element itself to the shared listener.
 */
package com.hk.solmebex.main.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.hk.solmebex.R
import com.hk.solmebex.main.ui.model.Action
import com.hk.solmebex.main.ui.model.Background

class BackgroundActionAdapter(list: List<Any>, val clickListener: (Any) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val ITEM_TYPE_ACTION = 0
    val ITEM_TYPE_FRAME_BACKGROUND = 1

    /**
     * This is a copy of the constructor list, so later edits to that list do not reach the
     * adapter. Changes made through this property need the usual RecyclerView notify calls.
     */
    var mOptions: MutableList<Any> = list.toMutableList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var inflater = LayoutInflater.from(parent.context)
        if (viewType == ITEM_TYPE_FRAME_BACKGROUND) {
            val view = inflater.inflate(R.layout.item_frame_background, parent, false)
            return BackgroundFrameStickerViewHolder(view)
        }
        val view = inflater.inflate(R.layout.item_action, parent, false)
        return ActionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mOptions.size
    }

    override fun getItemViewType(position: Int): Int {
        if (mOptions[position] is Action)
            return ITEM_TYPE_ACTION
        return ITEM_TYPE_FRAME_BACKGROUND
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val o = mOptions[position]
        if (o is Action) {
            (holder as ActionViewHolder).bindView(o, clickListener)
            return
        }
        if (o is Background) {
            (holder as BackgroundFrameStickerViewHolder).bindView(o, clickListener)
            return
        }

    }


}
