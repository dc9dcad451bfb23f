package com.hk.solmebex.colorptrn.ptrn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hk.solmebex.R;
import com.hk.solmebex.colorptrn.RecyclerViewAdapter;
import com.hk.solmebex.colorptrn.bg.GradientRecyclerViewPatternAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Colour list that can be reordered by dragging, with one item marked as selected. State lives in
 * static fields, so all instances share it.
 */
public class RecyclerViewPatternAdapter extends RecyclerView.Adapter<RecyclerViewPatternAdapter.ItemHolder> implements ItemTouchHelperAdapter {
    public static List<Integer> mItems = new ArrayList<>();
    public static ArrayList<Boolean> mItemAdded = new ArrayList<>();
    private Context context ;
    public static int  currentClickedPosition = 0;
    public RecyclerViewPatternAdapter(Context context,int[] valList) {
        this.context = context;
        // Only recorded here; later reorders do not change it.
        initialListSize=valList.length;
        // mItems is cleared but mItemAdded is not, so mItemAdded keeps growing with every new
        // adapter and its size can exceed mItems.
        mItems.clear();
        currentClickedPosition = 0;
        for(int i = 0 ; i < valList.length ; i++){
            mItems.add(valList[i]);
            mItemAdded.add(true);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {


        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pattren_item_color_swipe, parent, false);
        return new ItemHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        GradientDrawable gd = new GradientDrawable();
        // Presets and added colours can outgrow the flag list; each shown colour counts as added.
        while (mItemAdded.size() <= position) mItemAdded.add(true);
        // The selected item gets a 5 px grey outline; other items get a fill only.
        if(position==currentClickedPosition&&mItemAdded.get(position)){
            gd.setColor(mItems.get(position));
            gd.setStroke(5,Color.GRAY);
            holder.textItemName.setBackgroundDrawable(gd);
        }else if(mItemAdded.get(position) && !(position==currentClickedPosition)){
            gd.setColor(mItems.get(position));
            holder.textItemName.setBackgroundDrawable(gd);
        }

        holder.textItemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The holder's current position, which stays right after a drag; the full refresh
                // then redraws every outline.
                currentClickedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();

            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Moves the item one step at a time. Example: from 1 to 3 swaps (1,2) and (2,3), so
        // [a,b,c,d] becomes [a,c,d,b].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mItems, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mItems, i, i - 1);
            }
        }

        // The selected index follows its colour: the moved item, or a neighbour it shifted by one.
        currentClickedPosition = GradientRecyclerViewPatternAdapter.positionAfterMove(currentClickedPosition, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ItemHolder extends RecyclerView.ViewHolder implements RecyclerViewAdapter.OnItemClickListener {
        LinearLayout layoutTopItem;
        View textItemName;
        private RecyclerViewPatternAdapter parent;

        public ItemHolder(View v) {
            super(v);
            textItemName = v.findViewById(R.id.text);
            layoutTopItem= (LinearLayout) v.findViewById(R.id.layout_top_item);
        }

        @Override
        public void onItemClick(RecyclerViewAdapter.ItemHolder item, int position) {

        }
    }

    public interface SwapCompletedListener {
        public void onSwapComplete();
    }

    public static SwapCompletedListener swapCompletedListener;
    public static int initialListSize ;

    public void setSwapCompletedListener(SwapCompletedListener swapCompletedListener) {
        // Writes the static field, so the listener is shared by all instances.
        this.swapCompletedListener = swapCompletedListener;
    }

    /**
     * Returns the live static list, not a copy.
     */
    public List<Integer> getUpdatedList() {
        return mItems;
    }

    public int getCurrentClickedPosition() {
        return currentClickedPosition;
    }

    public void setCurrentClickedPosition(int currentClickedPosition) {
        this.currentClickedPosition = currentClickedPosition;
    }
}
