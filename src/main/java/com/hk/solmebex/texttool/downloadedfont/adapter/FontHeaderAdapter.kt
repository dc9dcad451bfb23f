/*
 * Shows a list of title strings as tappable headers, marks the one at index currentSelected, and
 * hands the tapped title to the callback. The adapter never changes currentSelected itself. A
 * caller must set it and refresh the rows for the marker to move.
 */
package com.hk.solmebex.texttool.downloadedfont.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hk.solmebex.R

class FontHeaderAdapter(list: List<String>, val clickListener: (String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val mTitles: List<String> = list
    /**
     * This is an index into mTitles, and the default 0 marks the first title. A value outside 0
     * until size marks no title.
     */
    var currentSelected = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_font_header, parent, false)
        return FontHeaderViewHolder(view)
    }

    override fun getItemCount(): Int  = mTitles.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? FontHeaderViewHolder)?.bindView(mTitles[position], clickListener)
    }

    inner class FontHeaderViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bindView(title: String, clickListener: (String) -> Unit) {
            // Given currentSelected = 2, only the third title shows the marker.
            if (currentSelected == adapterPosition) {
                view.findViewById<View>(R.id.current_selected_item).visibility = View.VISIBLE
            } else {
                // The marker is hidden explicitly because a reused row may still show it from an
                // earlier bind.
                view.findViewById<View>(R.id.current_selected_item).visibility = View.GONE
            }
            view.findViewById<TextView>(R.id.txt_font_header).setText(title)
            // The callback gets the title text, not its index, so duplicate titles cannot be told
            // apart.
            view.findViewById<TextView>(R.id.txt_font_header).setOnClickListener() {
                clickListener(title)
            }
        }
    }
}
