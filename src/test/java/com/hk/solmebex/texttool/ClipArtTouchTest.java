/*
 * Robolectric tests that drive the editor with synthesized touch events and check how clip arts
 * react. touch builds one MotionEvent with one finger per coordinate pair and dispatches it on the
 * activity, so hit-testing picks the view a real finger would reach. A gesture has to begin with
 * ACTION_DOWN, because only that call records the downTime that the later events of the gesture
 * reuse. The first test taps, drags and pinches a text clip art; the second drags an image clip
 * art and works its scale and rotate handles.
 */
package com.hk.solmebex.texttool;

import static com.hk.solmebex.main.Editor.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hk.solmebex.R;
import com.hk.solmebex.imgtool.ImageClipArt;
import com.hk.solmebex.main.Editor;
import com.hk.solmebex.main.ui.ToolMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** E5: clip arts moved, scaled, rotated and selected by fingers on the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClipArtTouchTest {
    private ToolMainActivity editor;
    /**
     * Set only on ACTION_DOWN and reused by every later event, so all events of one gesture share
     * a single down time.
     */
    private long downTime;

    /** One touch event with a finger at each (x, y) pair of screen coordinates. */
    private void touch(int action, float... xy) {
        // Values are read in pairs and integer division drops an odd trailing value, so five
        // floats give two fingers.
        int fingers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow argument order, so pointer index 1 in the POINTER_DOWN and
            // POINTER_UP actions below is the second (x, y) pair.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        // After the coordinates come metaState 0, buttonState 0, x and y precision 1, deviceId 0,
        // edgeFlags 0, a touchscreen source and flags 0.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, fingers, properties, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        editor.dispatchTouchEvent(event);
        // The obtained event goes back to the pool once the activity has handled it.
        event.recycle();
        idle();
    }

    private static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Centre in screen coordinates: a view at (10, 100) that is 200 by 80 gives (110, 140).
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    private RelativeLayout clipArts() {
        return editor.findViewById(R.id.txt_img_layout);
    }

    @Test
    public void textClipArtIsSelectedByTapMovedByDragAndPinchedToScaleAndRotate() throws Exception {
        editor = Editor.start(new Intent(Intent.ACTION_SEND).setClass(Editor.app(), ToolMainActivity.class)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Hello"));
        TextClipArt clipArt = (TextClipArt) clipArts().getChildAt(0);
        RecyclerView tools = editor.findViewById(R.id.rv_gernal);
        ((BottomNavigationView) editor.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.bottom_navigation_frame);
        idle();
        assertEquals(View.VISIBLE, tools.getVisibility());

        float[] c = centre(clipArt);
        touch(MotionEvent.ACTION_DOWN, c);
        touch(MotionEvent.ACTION_UP, c);
        assertEquals(View.VISIBLE, tools.getVisibility());
        // Selection is observed through the tools list (13 actions, "edit" first), the delete icon
        // becoming visible and a border background.
        assertEquals(13, tools.getAdapter().getItemCount());
        assertEquals(editor.getString(R.string.edit), ((TextView) tools.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals(View.VISIBLE, clipArt.getImg_delete_clip().getVisibility());
        assertNotNull(clipArt.findViewById(R.id.rl_clipart_border).getBackground());

        touch(MotionEvent.ACTION_DOWN, c);
        // Two moves end 60 and 50 px from the down point, and the translation must equal that
        // total, so the intermediate step must not be added twice.
        touch(MotionEvent.ACTION_MOVE, c[0] + 20, c[1] + 10);
        touch(MotionEvent.ACTION_MOVE, c[0] + 60, c[1] + 50);
        touch(MotionEvent.ACTION_UP, c[0] + 60, c[1] + 50);
        assertEquals(60, clipArt.getTranslationX(), 0.5);
        assertEquals(50, clipArt.getTranslationY(), 0.5);

        // (x, y) is where the clip art's centre sits after the drag.
        float x = c[0] + 60, y = c[1] + 50;
        touch(MotionEvent.ACTION_DOWN, x - 40, y);
        // The pointer index is shifted into the action's index bits, which marks the second finger
        // as the one going down.
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x - 40, y, x + 40, y);
        // Fingers start 80 px apart horizontally and end 160 px apart vertically: the distance
        // doubles and the line turns a quarter turn, while the midpoint stays at (x, y).
        touch(MotionEvent.ACTION_MOVE, x - 20, y - 60, x + 20, y + 60);
        touch(MotionEvent.ACTION_MOVE, x, y - 80, x, y + 80);
        // The second finger lifts while both are still reported; the final ACTION_UP carries only
        // the first finger.
        touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y - 80, x, y + 80);
        touch(MotionEvent.ACTION_UP, x, y - 80);
        // Doubled distance gives scale 2, the quarter turn gives 90 degrees, and the unmoved
        // midpoint leaves the translation at (60, 50).
        assertEquals(2, clipArt.getScaleX(), 0.01);
        assertEquals(2, clipArt.getScaleY(), 0.01);
        assertEquals(90, clipArt.getRotation(), 0.5);
        assertEquals(60, clipArt.getTranslationX(), 0.5);
        assertEquals(50, clipArt.getTranslationY(), 0.5);
    }

    @Test
    public void imageClipArtMovesByDragAndResizesAndRotatesByItsHandles() throws Exception {
        editor = Editor.start(Editor.launchIntent());
        ((BottomNavigationView) editor.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.bottom_navigation_sticker);
        idle();
        // The first sticker tool adds an ImageClipArt as child 0 of the clip-art layout.
        Editor.tapTool(editor, 0);
        ImageClipArt image = (ImageClipArt) clipArts().getChildAt(0);
        int left = image.getLeft(), top = image.getTop(), width = image.getWidth(), height = image.getHeight();

        int[] at = new int[2];
        image.getImage().getLocationOnScreen(at);
        // The grab point is inside the inner image, a quarter across and three quarters down, not
        // at its centre.
        float[] c = {at[0] + image.getImage().getWidth() / 4f, at[1] + image.getImage().getHeight() * 3 / 4f};
        touch(MotionEvent.ACTION_DOWN, c);
        touch(MotionEvent.ACTION_MOVE, c[0] + 100, c[1] + 40);
        touch(MotionEvent.ACTION_UP, c[0] + 100, c[1] + 40);
        // Unlike the text clip art, the image is moved by its layout position (left and top), not
        // by translation.
        assertEquals(left + 100, image.getLeft());
        assertEquals(top + 40, image.getTop());
        RecyclerView tools = editor.findViewById(R.id.rv_gernal);
        assertEquals(ImageClipArt.getStickerAction(editor).size(), tools.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, image.getBtnscl().getVisibility());

        float[] s = centre(image.getBtnscl());
        touch(MotionEvent.ACTION_DOWN, s);
        touch(MotionEvent.ACTION_MOVE, s[0] + 40, s[1]);
        touch(MotionEvent.ACTION_UP, s[0] + 40, s[1]);
        // A 40 px horizontal drag on the scale handle widens the image by twice that and moves its
        // left edge back by 40 (from left + 100 to left + 60), so it grows evenly on both sides;
        // the height stays the same.
        assertEquals(width + 80, image.getWidth());
        assertEquals(height, image.getHeight());
        assertEquals(left + 60, image.getLeft());

        float[] p = centre(image);
        float[] r = centre(image.getBtnrot());
        touch(MotionEvent.ACTION_DOWN, r);
        // The target is r turned a quarter turn about p: (dx, dy) = r - p maps to p + (-dy, dx),
        // so p + (50, 30) becomes p + (-30, 50). With y pointing down, this is the positive 90
        // degrees asserted below.
        touch(MotionEvent.ACTION_MOVE, p[0] - (r[1] - p[1]), p[1] + (r[0] - p[0]));
        touch(MotionEvent.ACTION_UP, p[0] - (r[1] - p[1]), p[1] + (r[0] - p[0]));
        assertEquals(90, image.getRotation(), 1);
        assertEquals(width + 80, image.getWidth());

        // on the turned sticker a drag of 50 px at 36.9 degrees to its width: 40 px of width, 30 of height
        View handle = image.getBtnscl();
        // These events go straight to the handle with fixed coordinates, so the screen delta is
        // exactly (-30, +40) and the drag is 50 px long.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 270, 340, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 270, 340, 0));
        idle();
        // As with the first handle drag, each axis grows by twice its share of the drag: width +
        // 80 becomes width + 160 and height becomes height + 60. The 2 px tolerance allows for
        // rounding.
        assertEquals(width + 160, image.getWidth(), 2);
        assertEquals(height + 60, image.getHeight(), 2);
    }
}
