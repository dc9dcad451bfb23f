/*
 * Binds one Action to an item_action row: its name becomes the text, its resource id a drawable
 * shown above the text, and a tap passes that same Action to the caller's listener.
 */
package com.hk.solmebex.main.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import com.hk.solmebex.main.ui.model.Action
import kotlinx.android.synthetic.main.item_action.view.*

class ActionViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    fun bindView(action: Action, clickListener: (Action) -> Unit) {
        view.txt_option.text = action.optionName
        try {
            view.txt_option.setCompoundDrawablesWithIntrinsicBounds(0, action.resourcePath, 0, 0)
        } catch (e: Exception) {
        }

        view.txt_option.setOnClickListener { clickListener(action) }
    }
}
