/*
 * Turns a Spinner's touch and selection events into open and close callbacks; the constructor
 * registers this object as both listeners on the spinner it is given.
 */
package com.hk.solmebex.colorptrn.ptrn;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

abstract class OnOpenListener implements View.OnTouchListener, AdapterView.OnItemSelectedListener
{
    public OnOpenListener(Spinner spinner) {
        spinner.setOnTouchListener(this);
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            onOpen();
        }
        // Returning false leaves the event unconsumed, so the spinner still opens its dropdown.
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        onClose();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        onClose();
    }

    public abstract void onOpen();
    public abstract void onClose();

}
