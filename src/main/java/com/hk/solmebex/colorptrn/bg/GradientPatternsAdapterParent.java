package com.hk.solmebex.colorptrn.bg;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hk.solmebex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Gradient patterns adapter parent.
 */
public class GradientPatternsAdapterParent extends RecyclerView.Adapter<GradientPatternsAdapterParent.ItemHolder> {
    /**
     * The List.
     */
    private ArrayList<List<int[]>> list;
    /**
     * The Context.
     */
    private Context context;
    /**
     * The On item click listener.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * The Parent item clicked listener.
     */
    private ParentItemClickedListener parentItemClickedListener;
    /**
     * The Layout inflater.
     */
    private LayoutInflater layoutInflater;
    /**
     * The Position clicked parent.
     */
    public static int positionClickedParent;

    /**
     * Instantiates a new Gradient patterns adapter parent.
     *
     * @param context the context
     * @param colors  the colors
     */
    public  GradientPatternsAdapterParent(Context context, ArrayList<List<int[]>> colors) {
        // The list and the context are kept as given, so later changes to the list show up in
        // getItemCount without a copy.
        layoutInflater = LayoutInflater.from(context);
        this.list = colors;
        this.context = context;
    }


    @Override
    public GradientPatternsAdapterParent.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.gradient_item_recylerview_patterns, parent, false);
        return new ItemHolder(view, this);
    }

    /**
     * Each bind builds a new layout manager and a new child adapter for the inner list, so
     * recycling a row drops whatever scroll state the inner list had.
     */
    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        holder.recyclerViewItem.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerViewItem.setLayoutManager(manager);
        // Only the first int[] of each inner list is shown; an empty inner list makes get(0)
        // throw.
        GradientRecyclerViewChildAdapter adapter = new GradientRecyclerViewChildAdapter(context, list.get(position).get(0));
        holder.recyclerViewItem.setAdapter(adapter);
        // addTo reuses the support already tagged on a recycled inner view, so this call replaces
        // the listener left over from the row's earlier position instead of stacking another.
        GradientItemClickSupport.addTo(holder.recyclerViewItem)
                .setOnItemClickListener(new GradientItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position1, View v) {
                        // The outer position captured at bind time is reported, not position1, so
                        // any swatch in a row selects the whole row. If rows are moved without a
                        // rebind, this value can be stale.
                        positionClickedParent = position;
                        if (parentItemClickedListener != null)
                            parentItemClickedListener.onParentItemClicked(position);
                    }
                });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Sets on item click listener.
     *
     * @param listener the listener
     */
    public void setOnItemClickListener(GradientPatternsAdapterParent.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    /**
     * Gets on item click listener.
     *
     * @return the on item click listener
     */
    public GradientPatternsAdapterParent.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Sets parent item clicked listener.
     *
     * @param parentItemClickedListener the parent item clicked listener
     */
    public void setParentItemClickedListener(GradientPatternsAdapterParent.ParentItemClickedListener parentItemClickedListener) {
        this.parentItemClickedListener = parentItemClickedListener;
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
        void onItemClick(GradientPatternsAdapterParent.ItemHolder item, int position);
    }

    /**
     * The interface Parent item clicked listener.
     */
    public interface ParentItemClickedListener {
        /**
         * Parent item clicked listener.
         *
         * @param position the position
         */
        void onParentItemClicked(int position);
    }

    /**
     * The type Item holder.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The Parent.
         */
        private GradientPatternsAdapterParent parent;
        /**
         * The Recycler view item.
         */
        RecyclerView recyclerViewItem;


        /**
         * Instantiates a new Item holder.
         *
         * @param itemView the item view
         * @param parent   the parent
         */
        public ItemHolder(View itemView, GradientPatternsAdapterParent parent) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.parent = parent;
            recyclerViewItem = (RecyclerView) itemView.findViewById(R.id.recyclerViewChild);

        }

        /**
         * getPosition is the old name for the layout position, which can differ from the adapter
         * position while changes are pending.
         */
        @Override
        public void onClick(View v) {
            GradientPatternsAdapterParent.OnItemClickListener listener = parent.getOnItemClickListener();
            if (listener != null) {
                listener.onItemClick(this, getPosition());
            }
        }
    }


}
