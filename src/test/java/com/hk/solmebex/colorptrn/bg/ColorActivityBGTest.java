/*
 * Opens ColorActivityBG from the editor's Color tab under RC_BACKGROUND_OF_COLOR_ACTIVITY,
 * optionally GradientColorPatterns from it, then hands each result back to the editor and checks
 * its img_back_ground view. Gradient state is checked through static fields on Util and
 * GradientColorPatterns. The picker's controller is kept so that, after the gradient screen
 * finishes, the picker's stop, restart and resume can be driven by hand; only then does the picker
 * react, finishing on a chosen gradient and staying open after Back.
 */
package com.hk.solmebex.colorptrn.bg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.hk.solmebex.main.Editor.click;
import static com.hk.solmebex.main.Editor.dragFirstOntoSecond;
import static com.hk.solmebex.main.Editor.idle;
import static com.hk.solmebex.main.Editor.tap;
import static com.hk.solmebex.main.Editor.tapItem;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.hk.solmebex.R;
import com.hk.solmebex.main.Editor;
import com.hk.solmebex.main.PhotexConstant;
import com.hk.solmebex.main.ui.ToolMainActivity;
import com.hk.solmebex.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** E13: from the editor's Color tab, ColorActivityBG's colour or GradientColorPatterns' gradient becomes the background. */
@RunWith(RobolectricTestRunner.class)
public class ColorActivityBGTest {
    private ToolMainActivity editor;
    /**
     * The editor's latest request; handBack replies to it with the picker's result.
     */
    private IntentForResult request;
    /**
     * Kept so the picker's lifecycle can be driven after returning from GradientColorPatterns.
     */
    private ActivityController<ColorActivityBG> picker;

    @Test
    public void pickedColourBecomesTheBackground() throws Exception {
        ColorActivityBG screen = openPicker();
        int[] palette = screen.getResources().getIntArray(R.array.colorsArray);
        tapItem(screen, R.id.recyclerViewBG, 5);
        tap(screen, R.id.txtseeBarGreenPlusBG);
        tap(screen, R.id.txtseeBarGreenPlusBG);
        ((SeekBar) screen.findViewById(R.id.seekBarAlphaBG)).setProgress(200);
        // palette[5] after two green plus taps is its green plus 2, and alpha is set to 200.
        int picked = Color.argb(200, Color.red(palette[5]), Color.green(palette[5]) + 2, Color.blue(palette[5]));
        // The alpha is masked off, so only the preview's RGB part is compared.
        assertEquals(picked & 0xFFFFFF, ((ColorDrawable) ((ImageView) screen.findViewById(R.id.imgbgcolorBG)).getBackground()).getColor() & 0xFFFFFF);
        click(screen, R.id.btnDoneBG);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(picked, shadowOf(screen).getResultIntent().getIntExtra("colorCode", 0));
        // A single picked colour sets GradID to COLOR_SING.
        assertEquals(Util.COLOR_SING, Util.GradID);
        ImageView background = handBack(screen);
        // The image's drawable is cleared so the background colour shows through.
        assertNull(background.getDrawable());
        assertEquals(picked, ((ColorDrawable) background.getBackground()).getColor());

        screen = openPicker();
        click(screen, R.id.btnCancelBG);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        // A cancelled picker returns no colorCode, and the earlier colour stays on the editor.
        assertFalse(shadowOf(screen).getResultIntent().hasExtra("colorCode"));
        assertEquals(picked, ((ColorDrawable) handBack(screen).getBackground()).getColor());
    }

    @Test
    public void presetGradientBecomesTheBackground() throws Exception {
        ColorActivityBG screen = openPicker();
        GradientColorPatterns gradient = openGradient(screen);
        RecyclerView presets = gradient.findViewById(R.id.recyclerViewParentGR);
        RecyclerView swatches = presets.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerViewChild);
        swatches.getChildAt(0).performClick();
        idle();
        ((Spinner) gradient.findViewById(R.id.spinnerPatternGR)).setSelection(2);
        idle();
        // Preset row 0 is expected to carry colorsArrayPattern1; spinner entry 2 is expected to
        // give a left-to-right orientation.
        int[] preset = gradient.getResources().getIntArray(R.array.colorsArrayPattern1);
        GradientDrawable shown = (GradientDrawable) ((ImageView) gradient.findViewById(R.id.txt_helloGR)).getBackground();
        assertArrayEquals(preset, shown.getColors());
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, shown.getOrientation());
        click(gradient, R.id.btnGradiantGR);
        assertTrue(gradient.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gradient).getResultCode());

        // Returning to the picker: after this cycle the picker has finished itself and the
        // gradient statics are set.
        picker.pause().stop().restart().start().resume();
        assertTrue(screen.isFinishing());
        assertTrue(Util.isGradAct);
        assertEquals(Util.COLOR_GRADT, Util.GradID);
        assertArrayEquals(preset, GradientColorPatterns.colorArray);
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, GradientColorPatterns.gradientOrientation);
        assertTrue(Util.isColorBack);
        GradientDrawable background = (GradientDrawable) handBack(screen).getDrawable();
        assertArrayEquals(preset, background.getColors());
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, background.getOrientation());

        // a plain colour from the list, then the picker cancelled: the earlier gradient does not come back
        ((RecyclerView) editor.findViewById(R.id.rv_gernal)).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_color).performClick();
        // The list item at adapter position 3 is expected to hold md_color_array's first colour.
        int plain = editor.getResources().getIntArray(R.array.md_color_array)[0];
        screen = openPicker();
        click(screen, R.id.btnCancelBG);
        ImageView cancelled = handBack(screen);
        // Cancelling the picker must show the plain colour, not the gradient chosen earlier.
        assertNull(cancelled.getDrawable());
        assertEquals(plain, ((ColorDrawable) cancelled.getBackground()).getColor());
    }

    @Test
    public void gradientFromOwnColoursThenBackKeepsThePicker() throws Exception {
        ColorActivityBG screen = openPicker();
        GradientColorPatterns gradient = openGradient(screen);
        int[] start = gradient.getResources().getIntArray(R.array.colorsArrayPattern);
        int[] palette = gradient.getResources().getIntArray(R.array.colorsArray);
        click(gradient, R.id.layout_add_color1GR);
        tapItem(gradient, R.id.recyclerViewGR, 5);
        tap(gradient, R.id.txtseeBarGreenPlusGR);
        // The added third place takes palette[5], and one green step adds 0x100 to it.
        assertArrayEquals(new int[] {start[0], start[1], palette[5] + 0x100}, GradientColorPatterns.colorArray);
        RecyclerView row = gradient.findViewById(R.id.recyclerViewPatternGR);
        // Trace: [s0, s1, p5+0x100] becomes [s1, s0, p5+0x100]; the holder at place 0 is then
        // selected and palette[2] makes [p2, s0, p5+0x100].
        dragFirstOntoSecond(row);
        row.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text).performClick(); // moved, not bound again
        idle();
        tapItem(gradient, R.id.recyclerViewGR, 2);
        int[] own = {palette[2], start[0], palette[5] + 0x100};
        assertArrayEquals(own, GradientColorPatterns.colorArray);
        click(gradient, R.id.btnReverseGR);
        int[] reversed = {palette[5] + 0x100, start[0], palette[2]};
        // Reverse is checked on the preview drawable, which lists the three places back to front.
        assertArrayEquals(reversed, ((GradientDrawable) ((ImageView) gradient.findViewById(R.id.txt_helloGR)).getBackground()).getColors());
        click(gradient, R.id.btnBackGR);
        assertTrue(gradient.isFinishing());

        picker.pause().stop().restart().start().resume();
        // Back from the gradient screen leaves the picker open and a single colour as the mode.
        assertFalse(screen.isFinishing());
        assertFalse(Util.isGradAct);
        assertEquals(Util.COLOR_SING, Util.GradID);

        gradient = openGradient(screen); // a fresh pattern: the palette recolours its first place
        tapItem(gradient, R.id.recyclerViewGR, 1);
        assertArrayEquals(new int[] {palette[1], start[1]}, GradientColorPatterns.colorArray);
    }

    /** The editor's Color tab, its "Color pattern" item tapped: the picker it starts for request 27. */
    private ColorActivityBG openPicker() throws InterruptedException {
        // Built once per test; later openPicker calls reuse it with its current background.
        if (editor == null) editor = Editor.start(Editor.launchIntent());
        ((BottomNavigationView) editor.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.bottom_navigation_color);
        idle();
        // Item 2 of the Color tab's list is the one that starts the picker.
        tapItem(editor, R.id.rv_gernal, 2);
        request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PhotexConstant.RC_BACKGROUND_OF_COLOR_ACTIVITY, request.requestCode);
        assertEquals(ColorActivityBG.class.getName(), request.intent.getComponent().getClassName());
        picker = Robolectric.buildActivity(ColorActivityBG.class, request.intent).setup();
        idle();
        assertFalse(picker.get().isFinishing()); // stays open when first opened
        return picker.get();
    }

    /** Hands the picker's real result back to the editor; returns the editor's background. */
    private ImageView handBack(ColorActivityBG screen) {
        assertTrue(screen.isFinishing());
        shadowOf(editor).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        return editor.findViewById(R.id.img_back_ground);
    }

    private GradientColorPatterns openGradient(ColorActivityBG screen) {
        click(screen, R.id.btnGradBG);
        // The test returns to the picker by driving its lifecycle, not with receiveResult.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(GradientColorPatterns.class.getName(), intent.getComponent().getClassName());
        GradientColorPatterns gradient = Robolectric.buildActivity(GradientColorPatterns.class, intent).setup().get();
        idle();
        return gradient;
    }
}
