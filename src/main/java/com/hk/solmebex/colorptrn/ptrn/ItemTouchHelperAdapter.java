/*
 * Lets a list be told an item was dragged between positions.
 */
package com.hk.solmebex.colorptrn.ptrn;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

}
