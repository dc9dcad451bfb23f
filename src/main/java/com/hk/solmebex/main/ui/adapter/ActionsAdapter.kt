/*
 * Shows a fixed list of Action items in a RecyclerView, each as an ActionViewHolder row. Every tap
 * is forwarded to the click listener given to the constructor.
 */
package com.hk.solmebex.main.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.hk.solmebex.R
import com.hk.solmebex.main.ui.model.Action

class ActionsAdapter(list: List<Action>, val clickListener: (Action) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * These are distinct ids 1 to 4 that can be assigned to actionAdapterFor, whose default of
         * 0 matches none of them.
         */
        val ACTION_ADAPTER_FOR_TEXT_CLIPART = 1
        val ACTION_ADAPTER_FOR_IMAGE_CLIPART = 2
        val ACTION_ADAPTER_FOR_TEXT_OPTION = 3
        val ACTION_ADAPTER_FOR_STICKER = 4
    }

    var actionAdapterFor = 0
    private val mOptions: List<Action> = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_action, parent, false)
        return ActionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mOptions.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This check is always true here, because onCreateViewHolder builds only ActionViewHolder
        // rows whatever the viewType.
        if (holder is ActionViewHolder)
            holder.bindView(mOptions[position], clickListener)
    }


}
