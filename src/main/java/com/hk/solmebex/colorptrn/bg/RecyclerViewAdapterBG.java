package com.hk.solmebex.colorptrn.bg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hk.solmebex.R;

/**
 * Adapter displaying color items in a recyclerview.
 */
public class RecyclerViewAdapterBG extends RecyclerView.Adapter<RecyclerViewAdapterBG.ItemHolder> {
    /**
     * The Layout inflater.
     */
    private LayoutInflater layoutInflater;
    /**
     * The Item colors.
     */
    private int[] itemColors;
    /**
     * The On item click listener.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Instantiates a new Recycler view adapter bg.
     *
     * @param context    the context
     * @param itemsColor the items color
     */
    public RecyclerViewAdapterBG(Context context, int[] itemsColor) {
        layoutInflater = LayoutInflater.from(context);
        itemColors = itemsColor;
    }


    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.pattren_layout_item, parent, false);
        return new ItemHolder(view, this);
    }

    /**
     * The highlight follows ColorActivityBG.clicked_position, so changing that value only shows up
     * after the rows are rebound. The selected item gets a 4-pixel gray outline.
     */
    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // A new drawable is made on each bind so a recycled row does not keep the outline from its
        // earlier position.
        GradientDrawable drawable = new GradientDrawable();
        if (position == ColorActivityBG.clicked_position) {
            drawable.setColor(itemColors[position]);
            drawable.setStroke(4, Color.GRAY);
            holder.textItemName.setBackgroundDrawable(drawable);
        } else {
            drawable.setColor(itemColors[position]);
            holder.textItemName.setBackgroundDrawable(drawable);
        }

    }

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
        void onItemClick(ItemHolder item, int position);
    }

    /**
     * The type Item holder.
     */
    public static  class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The Parent.
         */
        private RecyclerViewAdapterBG parent;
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
        public ItemHolder(View itemView, RecyclerViewAdapterBG parent) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.parent = parent;
            textItemName = (TextView) itemView.findViewById(R.id.item_name);


        }

        /**
         * The position comes from getPosition, the layout position, so it can lag behind the
         * adapter position while changes are pending.
         */
        @Override
        public void onClick(View v) {
            RecyclerViewAdapterBG.OnItemClickListener listener = parent.getOnItemClickListener();
            if (listener != null) {
                listener.onItemClick(this, getPosition());
            }
        }
    }

}
