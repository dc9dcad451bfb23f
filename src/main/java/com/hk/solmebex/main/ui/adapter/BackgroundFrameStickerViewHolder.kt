/*
 * Shows a Background, Frame or Sticker as a 72×72 thumbnail that Glide loads into img_back_ground,
 * and reports taps on it. The three bind methods repeat the same steps for their own type: build
 * the request options, pick the image source, start the load, then set a click listener that
 * passes the bound item back.
 */
package com.hk.solmebex.main.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.hk.solmebex.main.ui.model.Background
import com.hk.solmebex.main.ui.model.Frame
import com.hk.solmebex.main.ui.model.Sticker
import kotlinx.android.synthetic.main.item_frame_background.view.*

class BackgroundFrameStickerViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    fun bindView(background: Background, clickListener: (Background) -> Unit) {
        // RESOURCE caches the decoded, resized image on disk, and override asks Glide for a 72 by
        // 72 pixel result instead of the full source size.
        val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(72, 72)


        // A resourcePath of -1 means the image is loaded from the local file instead
        Glide.with(view.img_back_ground.context)
                .load(if (background.resourcePath != -1) background.resourcePath else background.localFilePath)
                .apply(options)
                .into(view.img_back_ground)
        // The listener is set again on every bind, so a recycled view replaces the listener of its
        // previous item.
        view.img_back_ground.setOnClickListener { clickListener(background) }

    }

    fun bindViewFrame(frame: Frame, clickListener: (Frame) -> Unit) {
        val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(72, 72)


        // The same rule as for backgrounds applies here: a resourcePath of -1 selects
        // localFilePath.
        Glide.with(view.img_back_ground.context)
                .load(if (frame.resourcePath != -1) frame.resourcePath else frame.localFilePath)
                .apply(options)
                .into(view.img_back_ground)
        view.img_back_ground.setOnClickListener { clickListener(frame) }

    }

    fun bindViewSticker(sticker: Sticker, clickListener: (Sticker) -> Unit) {
        val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(72, 72)


        Glide.with(view.img_back_ground.context)
                .load(if (sticker.resourcePath != -1) sticker.resourcePath else sticker.localFilePath)
                .apply(options)
                .into(view.img_back_ground)
        view.img_back_ground.setOnClickListener { clickListener(sticker) }

    }

}
