package com.hk.solmebex.colorptrn.bg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hk.solmebex.R;

/**
 * The type Gradient recyler view adap.
 */
public class GradientRecylerViewAdap extends RecyclerView.Adapter<GradientRecylerViewAdap.ItemHolder> {
    /**
     * The Layout inflater.
     */
    private LayoutInflater layoutInflater;
    /**
     * The Item colors.
     */
    private int[] itemColors;
    /**
     * The Colors.
     */
    private int[] colors;
    /**
     * The On item click listener.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Instantiates a new Gradient recyler view adap.
     *
     * @param context the context
     * @param items   the items
     */
    public GradientRecylerViewAdap(Context context, int items[]) {
        layoutInflater = LayoutInflater.from(context);
        this.itemColors = items;

    }


    @Override
    public GradientRecylerViewAdap.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same row layout as GradientRecyclerViewChildAdapter, but the color is set as a
        // GradientDrawable instead of a plain background color.
        View view = layoutInflater.inflate(R.layout.gradient_layout_item, parent, false);
        return new GradientRecylerViewAdap.ItemHolder(view, this);
    }

    /**
     * A new drawable is built on every bind so recycled rows do not share one mutable drawable.
     */
    @Override
    public void onBindViewHolder(GradientRecylerViewAdap.ItemHolder holder, int position) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(itemColors[position]);
        holder.textItemName.setBackgroundDrawable(drawable);
    }

    /**
     * The count comes only from the items array; the colors field is never read.
     */
    @Override
    public int getItemCount() {
        return itemColors.length;
    }

    /**
     * Sets on item click listener.
     *
     * @param listener the listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Gets on item click listener.
     *
     * @return the on item click listener
     */
    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * The interface On item click listener.
     */
    public interface OnItemClickListener {
        /**
         * On item click.
         *
         * @param item     the item
         * @param position the position
         */
        void onItemClick(GradientRecylerViewAdap.ItemHolder item, int position);
    }

    /**
     * The type Item holder.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The Parent.
         */
        private GradientRecylerViewAdap parent;
        /**
         * The Text item name.
         */
        TextView textItemName;

        /**
         * Instantiates a new Item holder.
         *
         * @param itemView the item view
         * @param parent   the parent
         */
        public ItemHolder(View itemView, GradientRecylerViewAdap parent) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.parent = parent;
            textItemName = (TextView) itemView.findViewById(R.id.item_name);


        }

        /**
         * getPosition gives the layout position; no listener means the click is ignored.
         */
        @Override
        public void onClick(View v) {
            GradientRecylerViewAdap.OnItemClickListener listener = parent.getOnItemClickListener();
            if (listener != null) {
                listener.onItemClick(this, getPosition());
            }
        }
    }
}
