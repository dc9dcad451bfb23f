/*
 * Callbacks for a tap, a long press and the start and end of a view change.
 */
package com.hk.solmebex.texttool;

public interface MultiTouchEvents {
	
	public void onSingleTap();
	public void onLongClick();
	public void onStartViewChangeListener();
	public void onStopViewChangeListener();

}
