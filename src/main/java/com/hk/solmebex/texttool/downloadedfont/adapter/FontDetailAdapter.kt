/*
 * Shows each font as a preview row that renders the same sample text in that font, which is loaded
 * from the font's local file, and reports taps on a row back to the caller. The list asks for rows
 * as it needs them. onBindViewHolder picks the font at the row's position and passes it, with the
 * click callback, to the holder. The holder then sets the row's typeface, text and click listener.
 */
package com.hk.solmebex.texttool.downloadedfont.adapter

import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hk.solmebex.R
import com.hk.solmebex.main.ui.model.Font
import java.io.File

class FontDetailAdapter(list: List<Font>, val text: String, val clickListener: (Font) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is a var. Assigning a new list does not redraw rows unless the caller also notifies the
     * adapter of the change.
     */
    var fonts: List<Font> = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_font_preview, parent, false)
        return FontViewHolder(view)
    }

    override fun getItemCount(): Int  = fonts.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val font = fonts[position]
        (holder as? FontViewHolder)?.bindView(font, clickListener)
    }

    inner class FontViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bindView(font: Font, clickListener: (Font) -> Unit) {

            // createFromFile throws if the path is missing or the file is not a usable font. In
            // that case the TextView keeps whatever typeface it already had.
            try {
                val file = File(font.localFilePath)
                val typeFace = Typeface.createFromFile(file)
                view.findViewById<TextView>(R.id.txt_font_preview).setTypeface(typeFace)
            } catch (e: Exception) {
                // unreadable font file: keep the default typeface
            }

            view.findViewById<TextView>(R.id.txt_font_preview).setText(text)
            // The listener is set again on every bind, so a reused row always reports the font it
            // now shows.
            view.findViewById<TextView>(R.id.txt_font_preview).setOnClickListener() {
                clickListener(font)
            }
        }
    }
}
