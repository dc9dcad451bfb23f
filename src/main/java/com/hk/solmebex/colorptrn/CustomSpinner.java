/*
 * Reports a Spinner's drop-down list opening and closing to one listener. performClick sets
 * mOpened and calls onSpinnerOpened before the list is shown. onWindowFocusChanged reports a close
 * only when focus comes back while mOpened is set, and then clears the flag, so a focus return
 * with no click before it reports nothing.
 */
package com.hk.solmebex.colorptrn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner that tells its listener when its list opens (performClick) and when it closes (the
 * window gets its focus back from the list).
 */
public class CustomSpinner extends Spinner {

    public interface OnSpinnerEventsListener {
        void onSpinnerOpened();

        void onSpinnerClosed();
    }

    private OnSpinnerEventsListener mListener;
    /**
     * Set by performClick and cleared by the first focus return after it, so each open is matched
     * by at most one close report.
     */
    private boolean mOpened = false;

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpinnerEventsListener(OnSpinnerEventsListener onSpinnerEventsListener) {
        mListener = onSpinnerEventsListener;
    }

    @Override
    public boolean performClick() {
        mOpened = true;
        if (mListener != null) {
            mListener.onSpinnerOpened();
        }
        return super.performClick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (mOpened && hasWindowFocus) {
            mOpened = false;
            if (mListener != null) {
                mListener.onSpinnerClosed();
            }
        }
    }
}
