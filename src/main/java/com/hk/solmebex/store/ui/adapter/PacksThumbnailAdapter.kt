/*
 * Shows a grid of thumbnails from a list of relative paths, each loaded by Glide from
 * PhotexConstant.BASE_URL joined to the path. The cell size is worked out once at construction and
 * passed into every bind, so each image is requested as a square of that size. packCategory
 * decides whether the image is center-cropped.
 */
package com.hk.solmebex.store.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.hk.solmebex.R
import com.hk.solmebex.util.ToolHelper

class PacksThumbnailAdapter(context: Context,list: List<String>,spanCount:Int,val packCategory:String)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Integer division; for example, a width of 1080 from ToolHelper.getScreenWidth and a
     * spanCount of 3 give 360 px cells. A spanCount of 0 raises ArithmeticException.
     */
    var cellsize:Int = ToolHelper.getScreenWidth(context) / spanCount
    var thumbnailUrls:List<String> = list

    class PacksThumbnailHolder(val view:View): RecyclerView.ViewHolder(view){
        fun bindView(url:String, cellSize:Int, packCategory:String){
            // Nothing is cached on disk, so every bind fetches the image again, and the blue
            // colour shows until it loads.
            var options = RequestOptions()
                    .override(cellSize,cellSize)
                    .placeholder(R.color.blue)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
            // Only the exact, case-sensitive string "Fonts" skips center cropping; every other
            // category is cropped to fill the square.
            if(packCategory != "Fonts"){
                options = options.centerCrop()
            }
            Glide.with(view.findViewById<ImageView>(R.id.img_thumbnail).context)
                    .load(com.hk.solmebex.main.PhotexConstant.BASE_URL+url)
                    .apply(options)
                    .into(view.findViewById<ImageView>(R.id.img_thumbnail))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PacksThumbnailHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_picture,parent,false))

    }

    override fun getItemCount(): Int {
        return thumbnailUrls.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates PacksThumbnailHolder.
        holder as PacksThumbnailHolder
        holder.bindView(thumbnailUrls[position],cellsize,packCategory)
    }
}
