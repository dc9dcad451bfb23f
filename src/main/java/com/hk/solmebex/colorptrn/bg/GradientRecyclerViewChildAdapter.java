package com.hk.solmebex.colorptrn.bg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hk.solmebex.R;

/**
 * The type Gradient recycler view child adapter.
 */
public class GradientRecyclerViewChildAdapter extends RecyclerView.Adapter<GradientRecyclerViewChildAdapter.ItemHolder> {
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
    private GradientRecyclerViewChildAdapter.OnItemClickListener onItemClickListener;

    /**
     * Instantiates a new Gradient recycler view child adapter.
     *
     * @param context    the context
     * @param itemsColor the items color
     */
    public GradientRecyclerViewChildAdapter(Context context, int[] itemsColor) {
        // The array is kept without a copy; its length sets the item count and each entry is used
        // directly as a color int.
        layoutInflater = LayoutInflater.from(context);
        itemColors = itemsColor;
    }


    @Override
    public GradientRecyclerViewChildAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.gradient_layout_item, parent, false);
        return new GradientRecyclerViewChildAdapter.ItemHolder(view, this);
    }

    /**
     * Only the background color is set; the swatch text is left as the layout gives it.
     */
    @Override
    public void onBindViewHolder(GradientRecyclerViewChildAdapter.ItemHolder holder, int position) {

        holder.textItemName.setBackgroundColor(itemColors[position]);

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
    public void setOnItemClickListener(GradientRecyclerViewChildAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Gets on item click listener.
     *
     * @return the on item click listener
     */
    public GradientRecyclerViewChildAdapter.OnItemClickListener getOnItemClickListener() {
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
        void onItemClick(GradientRecyclerViewChildAdapter.ItemHolder item, int position);
    }

    /**
     * The type Item holder.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The Parent.
         */
        private GradientRecyclerViewChildAdapter parent;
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
        public ItemHolder(View itemView, GradientRecyclerViewChildAdapter parent) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.parent = parent;
            textItemName = (TextView) itemView.findViewById(R.id.item_name);


        }

        /**
         * Reports the layout position through getPosition; nothing happens when no listener has
         * been set.
         */
        @Override
        public void onClick(View v) {
            GradientRecyclerViewChildAdapter.OnItemClickListener listener = parent.getOnItemClickListener();
            if (listener != null) {
                listener.onItemClick(this, getPosition());
            }
        }
    }

}
