package com.hk.solmebex.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.hk.solmebex.R;
import com.hk.solmebex.keyboards.KeyboardActivity;
import com.hk.solmebex.main.ui.ToolMainActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Drives the editor and its keyboard as a user does, for the editor and keyboard tests. */
public class Editor {
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static Intent launchIntent() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** The editor started by intent with the storage permission granted, its background loaded. */
    public static ToolMainActivity start(Intent intent) throws InterruptedException {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ToolMainActivity editor = Robolectric.buildActivity(ToolMainActivity.class, intent).setup().get();
        ImageView background = editor.findViewById(R.id.img_back_ground);
        waitFor(() -> background.getDrawable() instanceof BitmapDrawable);
        return editor;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Taps item {@code position} of the editor's shared tools list. */
    public static void tapTool(Activity editor, int position) {
        tapItem(editor, R.id.rv_gernal, position);
    }

    /** Taps item {@code position} of the screen's list {@code listId}. */
    public static void tapItem(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** A finger's tap on view {@code id}: down and up at its centre, dispatched as a touch screen does. */
    public static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Long-press drags the first swatch of a reorderable row onto the second and lets go. */
    public static void dragFirstOntoSecond(RecyclerView row) {
        View first = row.getChildAt(0), second = row.getChildAt(1);
        float y = first.getHeight() / 2f, x0 = first.getLeft() + first.getWidth() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y, 0));
        ((ItemTouchHelper) row.getItemDecorationAt(0)).startDrag(row.getChildViewHolder(first));
        float x1 = x0 + second.getLeft() - first.getLeft() + 1;
        for (int action : new int[] {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            row.dispatchTouchEvent(MotionEvent.obtain(0, 10, action, x1, y, 0));
        }
        idle();
    }

    /** Taps "New text" and returns the keyboard request the editor sent. */
    public static IntentForResult newText(Activity editor) {
        tapTool(editor, 0);
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    /** Runs the keyboard on the editor's intent: types text, picks font item fontItem (-1: none), Done. */
    public static KeyboardActivity type(Intent intent, String text, int fontItem) {
        KeyboardActivity keyboard = Robolectric.buildActivity(KeyboardActivity.class, intent).setup().get();
        ((EditText) keyboard.findViewById(R.id.ed_keyboard)).setText(text);
        if (fontItem >= 0) {
            RecyclerView fonts = keyboard.findViewById(R.id.rv_keyboard_font);
            fonts.findViewHolderForAdapterPosition(fontItem).itemView.performClick();
        }
        ((Button) keyboard.findViewById(R.id.btn_keyboard_done)).performClick();
        idle();
        return keyboard;
    }

    /** Hands the keyboard's actual result back to the editor. */
    public static void answer(Activity editor, IntentForResult request, Activity answering) {
        shadowOf(editor).receiveResult(request.intent, shadowOf(answering).getResultCode(), shadowOf(answering).getResultIntent());
        idle();
    }
}
