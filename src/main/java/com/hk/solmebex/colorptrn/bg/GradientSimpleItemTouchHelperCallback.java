package com.hk.solmebex.colorptrn.bg;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * The type Gradient simple item touch helper callback.
 */
public class GradientSimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * The M adapter.
     */
    private final GradientItemTouchHelperAdapter mAdapter;

    /**
     * Instantiates a new Gradient simple item touch helper callback.
     *
     * @param adapter the adapter
     */
    public GradientSimpleItemTouchHelperCallback(GradientItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Drag is limited to left and right, which suits a horizontal list. Swipe is allowed at start
     * and end, but onSwiped does nothing.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * Reporting true lets ItemTouchHelper treat every hover as a completed move; the adapter has
     * already swapped its data.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }


    @Override
    public boolean isLongPressDragEnabled() {

        return true;
    }

    /**
     * This runs on every change of selection state; the listener is told only when a drag or
     * swipe ends.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) onSwapComplete();
    }

    /**
     * Tells the swap listener of the screen's adapter; the pattern screen's callback overrides it.
     */
    protected void onSwapComplete() {
        if(GradientRecyclerViewPatternAdapter.swapCompletedListener != null){
            GradientRecyclerViewPatternAdapter.swapCompletedListener.onSwapComplete();

        }
    }


}
