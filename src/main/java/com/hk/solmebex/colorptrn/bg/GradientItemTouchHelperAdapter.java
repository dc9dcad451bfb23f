package com.hk.solmebex.colorptrn.bg;

/**
 * The interface Gradient item touch helper adapter.
 */
public interface GradientItemTouchHelperAdapter {
    /**
     * On item move boolean.
     *
     * @param fromPosition the from position
     * @param toPosition   the to position
     * @return the boolean
     */
    boolean onItemMove(int fromPosition, int toPosition);
}
