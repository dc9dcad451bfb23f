/*
 * Fills a grid with square thumbnails of background, frame or sticker items, loads each one with
 * Glide and reports taps back through clickListener. The cell size is computed once at
 * construction from the screen width and the span count. It is passed with each item to
 * PreviewViewHolder.bindView, which picks the image source, starts the load and wires the click.
 */
package com.hk.solmebex.ImagePreview.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.hk.solmebex.R
import com.hk.solmebex.main.ui.model.Background
import com.hk.solmebex.main.ui.model.Frame
import com.hk.solmebex.main.ui.model.Sticker
import com.hk.solmebex.util.ToolHelper

/**
 * Items are typed Any so that one adapter serves all three model types, and bindView decides for
 * each item how to read its image.
 */
@Suppress("unused")
class PreviewRecyclerAdapter(
    context: Context,
    list: List<Any>,
    spanCount: Int,
    val clickListener: (Any) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var images: List<Any> = list
    /**
     * This is the side of each square cell in pixels, fixed at construction: a 1080-pixel-wide
     * screen with spanCount 3 gives 1080 / 3 = 360. Integer division drops any remainder, and a
     * spanCount of zero throws ArithmeticException.
     */
    var cellSize = ToolHelper.getScreenWidth(context) / spanCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PreviewViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_picture_preview,
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PreviewViewHolder).bindView(images[position], cellSize, clickListener)
    }

    class PreviewViewHolder(val view : View) : RecyclerView.ViewHolder(view) {
        /**
         * Each call builds a new Glide request and a new click listener, replacing those set for
         * the item this recycled holder showed before.
         */
        fun bindView(any: Any, cellSize: Int, clickListener: (Any) -> Unit) {
            // The image is sized to exactly cellSize by cellSize, the sky-blue colour shows until
            // it loads, and RESOURCE stores only the decoded, resized result on disk.
            val options = RequestOptions()
                .override(cellSize, cellSize)
                .placeholder(R.color.skyblue)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            var image: Any = ""
            if (any is Background) {
                // A resourcePath of -1 marks an item with no bundled drawable, so its local file
                // path is loaded instead; Glide takes either the resource id or the path as its
                // model.
                image = if (any.resourcePath != -1) any.resourcePath else any.localFilePath
                view.findViewById<ImageView>(R.id.img_preview)
                    .scaleType = ImageView.ScaleType.CENTER
            } else if (any is Frame) {
                image = if (any.resourcePath != -1) any.resourcePath else any.localFilePath
            } else if (any is Sticker) {
                image = if (any.resourcePath != -1) any.resourcePath else any.localFilePath
            }
            Glide.with(view.findViewById<ImageView>(R.id.img_preview).context)
                .load(image)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The spinner is hidden on failure as well as on success, so it never
                        // keeps spinning, and returning false leaves Glide's normal failure
                        // handling in place.
                        view.findViewById<ProgressBar>(R.id.progressbar_loading).visibility =
                            View.GONE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide place the drawable into the ImageView itself.
                        view.findViewById<ProgressBar>(R.id.progressbar_loading).visibility =
                            View.GONE
                        return false
                    }
                })
                .apply(options)
                .into(view.findViewById<ImageView>(R.id.img_preview))

            view.findViewById<ImageView>(R.id.img_preview).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    // The bound item is passed back instead of its position, so the caller
                    // receives the model object to act on.
                    clickListener.invoke(any)
                }
            })
        }


    }
}
