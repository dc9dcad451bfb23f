package com.hk.solmebex.colorptrn.bg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hk.solmebex.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The type Gradient recycler view pattern adapter.
 */
public class GradientRecyclerViewPatternAdapter extends RecyclerView.Adapter<GradientRecyclerViewPatternAdapter.ItemHolder>  implements GradientItemTouchHelperAdapter {
    /**
     * The Swap completed listener.
     */
    public static SwapCompletedListener swapCompletedListener;
    /**
     * The M items.
     */
    public static List<Integer> mItems = new ArrayList<>();
    /**
     * The Current clicked position.
     */
    public static int currentClickedPosition = 0;
    /**
     * The Item added.
     */
    public static  ArrayList<Boolean> mItemAdded =  new ArrayList<>();
    /**
     * The Initial list size.
     */
    public static int initialListSize;


    /**
     * Instantiates a new Gradient recycler view pattern adapter.
     *
     * @param context the context
     * @param items  the items
     */
    public GradientRecyclerViewPatternAdapter(Context context, int[] items) {
        // All state is static, so creating a new adapter replaces the items every other instance
        // reads. mItems is cleared, but mItemAdded is not, so the flag list only grows; presets
        // and added colours can still outgrow it, which onBindViewHolder makes up.
        initialListSize = items.length;
        mItems.clear();
        currentClickedPosition = 0;
        for (int j = 0; j < items.length; j++) {
            mItems.add(items[j]);
            mItemAdded.add(true);
        }
    }

    @Override
    public GradientRecyclerViewPatternAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gradient_item_color_pattern_swipe, parent, false);

        return new GradientRecyclerViewPatternAdapter.ItemHolder(itemView);
    }

    /**
     * The selected position gets a 5-pixel gray outline. An item whose mItemAdded flag is false
     * gets no new background, so it keeps whatever a recycled view had before.
     */
    @Override
    public void onBindViewHolder(final GradientRecyclerViewPatternAdapter.ItemHolder holder, final int position) {
        GradientDrawable drawable = new GradientDrawable();
        while (mItemAdded.size() <= position) mItemAdded.add(true);
        if(position == currentClickedPosition && mItemAdded.get(position))
        {
            drawable.setColor(mItems.get(position));
            drawable.setStroke(5, Color.GRAY);
            holder.textItemName.setBackgroundDrawable(drawable);
        }
        else if (mItemAdded.get(position) && position != currentClickedPosition) {
            drawable.setColor(mItems.get(position));
            holder.textItemName.setBackgroundDrawable(drawable);
        }




        // The click stores the holder's current position, right also after a drag, and redraws
        // every row, so the outline moves to the new item.
        holder.textItemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentClickedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    /**
     * Moves one item by swapping it with each neighbor along the way, so the rows in between shift
     * by one. For example, from 0 to 3 in [a,b,c,d] gives [b,c,d,a]. currentClickedPosition
     * follows its colour; the mItemAdded flags are not moved with it.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mItems, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mItems, i, i - 1);
            }

        }
        currentClickedPosition = positionAfterMove(currentClickedPosition, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    /**
     * Where the item at {@code position} stands once the item at fromPosition has moved to
     * toPosition: the moved item goes to toPosition, and those it passed shift by one.
     */
    public static int positionAfterMove(int position, int fromPosition, int toPosition) {
        if (position == fromPosition) return toPosition;
        if (fromPosition < position && position <= toPosition) return position - 1;
        if (toPosition <= position && position < fromPosition) return position + 1;
        return position;
    }

    /**
     * The type Item holder.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder
            implements GradientRecylerViewAdap.OnItemClickListener {
        /**
         * The Text item name.
         */
        View textItemName;
        /**
         * The Layout top item.
         */
        LinearLayout layoutTopItem;


        /**
         * Instantiates a new Item holder.
         *
         * @param itemView the item view
         */
        public ItemHolder(View itemView) {
            super(itemView);
            textItemName = itemView.findViewById(R.id.text);
            layoutTopItem = (LinearLayout) itemView.findViewById(R.id.layout_top_item);

        }

        @Override
        public void onItemClick(GradientRecylerViewAdap.ItemHolder item, int position) {

        }
    }

    /**
     * Sets swap completed listener.
     *
     * @param swapCompletedListener the swap completed listener
     */
    public void setSwapCompletedListener(SwapCompletedListener swapCompletedListener){
        // Writes the static field, so the last listener set is the one used for all instances and
        // by the touch callback.
        this.swapCompletedListener = swapCompletedListener;
    }

    /**
     * Gets updated list.
     *
     * @return the updated list
     */
    public List<Integer> getUpdatedList(){

        // Returns the live static list, not a copy; later drags change what the caller holds.
        return mItems;
    }

    /**
     * Gets current clicked position.
     *
     * @return the current clicked position
     */
    public int getCurrentClickedPosition(){
        return currentClickedPosition ;
    }

    /**
     * Sets current clicked position.
     *
     * @param currentClickedPosition the current clicked position
     */
    public void setCurrentClickedPosition(int currentClickedPosition){
        this.currentClickedPosition = currentClickedPosition;

    }

    /**
     * The interface Swap completed listener.
     */
    public interface SwapCompletedListener{
        /**
         * On swap complete.
         */
        void onSwapComplete();
    }
}
