/*
 * Shows a list of Pack records in a RecyclerView, one card per pack with a round thumbnail, its
 * name and its size in MB. The thumbnail is loaded by Glide from PhotexConstant.BASE_URL joined to
 * the pack's thumbnail path. The caller passes in the list and two callbacks. onCreateViewHolder
 * inflates item_asset_pack, and onBindViewHolder passes the pack at that position and both
 * callbacks to PackViewHolder.bindView. The download button calls the first callback and a tap on
 * the card calls the second, each with the bound pack.
 */
package com.hk.solmebex.store.ui.adapter

import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.hk.solmebex.R
import com.hk.solmebex.store.model.Pack

import de.hdodenhof.circleimageview.CircleImageView

class AssetAdapter(list: List<Pack>,val clickListener: (Pack)->Unit,val clickListenerItem: (Pack) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * The list is kept as given, and both item count and binding read it, so positions follow its
     * order.
     */
    private val mPacks:List<Pack> = list



    class PackViewHolder(val view: View): RecyclerView.ViewHolder(view){
        /**
         * Runs on every bind and replaces the click listeners each time, so a recycled view always
         * reports the pack it now shows.
         */
        fun bindView(pack: Pack,clickListener: (Pack) -> Unit,clickListenerItem: (Pack) -> Unit){
            // Caches the decoded resource on disk, skips the fade-in, and shows the launcher icon
            // until the image arrives.
            val options = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .placeholder(R.mipmap.ic_launcher)

            val img_thumbnail = view.findViewById<CircleImageView>(R.id.img_thumbnail)
            Glide.with(view.findViewById<TextView>(R.id.txt_pack_name).context)
                    .load(com.hk.solmebex.main.PhotexConstant.BASE_URL+pack.pack_thumbnail)
                    .apply(options)
                    .into(img_thumbnail)
            view.findViewById<TextView>(R.id.txt_pack_name).text = pack.pack_name
            // For example, a pack_size of 12 shows "Size 12MB"; the value is printed with no unit
            // conversion.
            view.findViewById<TextView>(R.id.txt_pack_detail).text = "Size ${pack.pack_size}MB"
            view.findViewById<Button>(R.id.btn_download).setOnClickListener {
                clickListener(pack)
            }
            view.findViewById<CardView>(R.id.item_pack).setOnClickListener {
                clickListenerItem(pack)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PackViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_asset_pack,parent,false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates PackViewHolder, so this check always passes.
        if(holder is PackViewHolder){
            holder.bindView(mPacks[position],clickListener,clickListenerItem)
        }


    }

    override fun getItemCount(): Int {
        return mPacks.size
    }
}
