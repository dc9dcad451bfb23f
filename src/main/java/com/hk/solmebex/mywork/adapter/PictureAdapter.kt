/*
 * A RecyclerView adapter over a file list that the caller owns, exposed as the public imageFiles.
 * Each row is made square once, when it is created. Binding loads the file through Glide at that
 * size and sets new click and long-click handlers that pass the bound File to the constructor's
 * callbacks.
 */
package com.hk.solmebex.mywork.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hk.solmebex.R
import com.hk.solmebex.util.ToolHelper

import java.io.File

/**
 * Square thumbnails, one column wide, of the given picture files; a tap hands on the File.
 */
class PictureAdapter(context: Context, files: MutableList<File>, spanCount: Int,
                     val clickListener: (Any) -> Unit, val longClickListener: (Any) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val imageFiles: MutableList<File> = files
    /**
     * Screen width divided by span count, computed once. With a 1080 px screen and 3 spans, each
     * cell is 360 px: that becomes the row height, and Glide decodes and crops the image to 360 by
     * 360.
     */
    private val cellSize = ToolHelper.getScreenWidth(context) / spanCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_picture, parent, false)
        view.layoutParams.height = cellSize
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun getItemCount(): Int {
        return imageFiles.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val file = imageFiles[position]
        val image = holder.itemView.findViewById<ImageView>(R.id.img_thumbnail)
        Glide.with(image.context).load(file).apply(RequestOptions().override(cellSize, cellSize).centerCrop()).into(image)
        image.setOnClickListener { clickListener(file) }
        image.setOnLongClickListener {
            longClickListener(file)
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }
}
