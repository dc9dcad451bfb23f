/*
 * Shows each drawable id in imageList as an image in a RecyclerView and reports taps. Each holder
 * keeps its adapter and, on click, asks it for the listener set through setOnItemClickListener,
 * passing the holder and its position; with no listener set, the tap is ignored.
 */
package com.hk.solmebex.colorptrn.img;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hk.solmebex.R;

import java.util.ArrayList;

public class ImagePatternAdapter extends RecyclerView.Adapter<ImagePatternAdapter.ItemHolder> {
    LayoutInflater layoutInflater;
    Context context;
    /**
     * Kept as given, not copied; getItemCount and onBindViewHolder read it directly.
     */
    ArrayList<Integer> imageList;

    public ImagePatternAdapter(Context context, ArrayList<Integer> imageList) {
        this.context = context;
        this.imageList = imageList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the view itself, while parent still
        // supplies the layout params.
        View view = layoutInflater.inflate(R.layout.pattern_image_item, parent, false);
        return new ItemHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.imgPattern.setImageResource(imageList.get(position));
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ItemHolder item, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }


    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgPattern;
        private ImagePatternAdapter parent;

        public ItemHolder(View itemView, ImagePatternAdapter parent) {
            super(itemView);
            imgPattern = (ImageView) itemView.findViewById(R.id.imgPattern);
            this.parent = parent;
            // The whole row takes the click, not just the image.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            OnItemClickListener listener = parent.getOnItemClickListener();
            if (listener != null) {
                // getPosition is read at click time, so the index reflects the holder's current
                // place.
                listener.onItemClick(this, getPosition());
            }
        }
    }

}
