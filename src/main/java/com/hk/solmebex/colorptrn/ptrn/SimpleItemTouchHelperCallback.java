package com.hk.solmebex.colorptrn.ptrn;

import com.hk.solmebex.colorptrn.bg.GradientSimpleItemTouchHelperCallback;

/**
 * The gradient screen's drag-to-reorder callback over the pattern adapter, reporting swaps to
 * RecyclerViewPatternAdapter's listener.
 */
public class SimpleItemTouchHelperCallback extends GradientSimpleItemTouchHelperCallback {

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        super(adapter::onItemMove);
    }

    @Override
    protected void onSwapComplete() {
        if (RecyclerViewPatternAdapter.swapCompletedListener != null) {
            RecyclerViewPatternAdapter.swapCompletedListener.onSwapComplete();
        }
    }
}
