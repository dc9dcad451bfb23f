/*
 * Fills a RecyclerView with a list that mixes Action entries and Sticker entries. Action entries
 * get the item_action layout and an ActionViewHolder. Every other entry gets the
 * item_frame_background layout and a BackgroundFrameStickerViewHolder. onBindViewHolder casts the
 * holder by checking the entry's class, so that check must match the type chosen in
 * getItemViewType. One clickListener serves both kinds of row.
 */
package com.hk.solmebex.main.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.hk.solmebex.R
import com.hk.solmebex.main.ui.model.Action
import com.hk.solmebex.main.ui.model.Sticker

class StickerActionAdapter(list: List<Any>, val clickListener: (Any) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val mOptions: MutableList<Any> = list.toMutableList()
    var ITEM_TYPE_ACTION: Int = 0
        private set
    val ITEM_TYPE_FRAME_STICKER_BACKGROUND: Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == ITEM_TYPE_FRAME_STICKER_BACKGROUND) {
            val view = inflater.inflate(R.layout.item_frame_background, parent, false)
            BackgroundFrameStickerViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_action, parent, false)
            ActionViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return mOptions.size
    }

    override fun getItemViewType(position: Int): Int {
        // An entry that is neither an Action nor a Sticker still gets the frame-background holder,
        // but onBindViewHolder leaves it unbound.
        return if (mOptions[position] is Action) ITEM_TYPE_ACTION
        else ITEM_TYPE_FRAME_STICKER_BACKGROUND
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val o = mOptions[position]
        if (o is Action) {
            holder as ActionViewHolder
            holder.bindView(o, clickListener)
        } else if (o is Sticker) {
            holder as BackgroundFrameStickerViewHolder
            // Stickers use the same layout and holder as frames and differ only in calling
            // bindViewSticker.
            holder.bindViewSticker(o, clickListener)
        }
    }

}
