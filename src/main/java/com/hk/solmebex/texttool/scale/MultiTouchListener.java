/*
 * Each event first goes to a GestureDetector for taps and long presses. Its pointers are then
 * mapped into the parent's frame and reduced to a centre point, the distance between fingers and
 * their angle. On ACTION_MOVE, the change from the previous event's values is added to the view's
 * translation, scale and rotation. Every event then stores its own values as the new baseline.
 */
package com.hk.solmebex.texttool.scale;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hk.solmebex.texttool.MultiTouchEvents;

/**
 * Touch handler of a clip art: one finger moves the view, two fingers move and rotate it and, with
 * pinchZoom, scale it. Taps and long presses go to the OnGestureControl, the start and end of each
 * gesture to the MultiTouchEvents.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
    private final boolean pinchZoom;
    private OnGestureControl onGestureControl;
    private MultiTouchEvents multiTouchEvents;
    /**
     * Holds up to two pointers as x, y pairs. Only the pairs filled by the current event matter,
     * and distance and angle are applied only when both pairs are filled.
     */
    private final float[] points = new float[4];
    private float lastX, lastY, lastDistance, lastAngle;

    public MultiTouchListener(Context context, View deleteView, FrameLayout parentView, ImageView photoView,
                              boolean pinchZoom) {
        this.pinchZoom = pinchZoom;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onGestureControl != null) {
                    onGestureControl.onClick();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (onGestureControl != null) {
                    onGestureControl.onLongClick();
                }
            }
        });
    }

    public void setOnGestureControl(OnGestureControl onGestureControl) {
        this.onGestureControl = onGestureControl;
    }

    public void setMultiTouchEvents(MultiTouchEvents multiTouchEvents) {
        this.multiTouchEvents = multiTouchEvents;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Points are taken in the parent's frame, so they stay put while the view moves, turns and
        // scales under the fingers.
        MotionEvent e = MotionEvent.obtain(event);
        e.transform(view.getMatrix());
        int action = e.getActionMasked();
        // On ACTION_POINTER_UP the lifting pointer is still in the event, so it is skipped. The
        // baselines then come from the fingers that remain, and the next move does not jump.
        // Example: with three fingers down and the second lifting, pointers 0 and 2 fill the two
        // pairs.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? e.getActionIndex() : -1;
        int n = 0;
        for (int i = 0; i < e.getPointerCount() && n < 2; i++) {
            if (i != skip) {
                points[2 * n] = e.getX(i);
                points[2 * n + 1] = e.getY(i);
                n++;
            }
        }
        e.recycle();
        // The midpoint of two fingers, or the single finger's point. When a second finger lands,
        // its POINTER_DOWN event resets lastX and lastY to the midpoint, so the view does not
        // jump.
        float x = n == 2 ? (points[0] + points[2]) / 2 : points[0];
        float y = n == 2 ? (points[1] + points[3]) / 2 : points[1];
        float distance = (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
        float angle = (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
        if (action == MotionEvent.ACTION_MOVE) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (n == 2) {
                // A lastDistance of 0 means the fingers were at the same point on the last event,
                // so scaling is skipped instead of dividing by zero. Example: fingers 100 px apart
                // that spread to 150 px take a scale of 1.2 to 1.8.
                if (pinchZoom && lastDistance > 0) {
                    float scale = view.getScaleX() * distance / lastDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                // Adds the change in the angle of the line between the fingers, in degrees. A turn
                // from 10 to 40 degrees adds 30 to the rotation.
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        } else if (multiTouchEvents != null && action == MotionEvent.ACTION_DOWN) {
            multiTouchEvents.onStartViewChangeListener();
        } else if (multiTouchEvents != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            multiTouchEvents.onStopViewChangeListener();
        }
        lastX = x;
        lastY = y;
        lastDistance = distance;
        lastAngle = angle;
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true;
    }

    public interface OnGestureControl {
        void onClick();

        void onLongClick();
    }
}
