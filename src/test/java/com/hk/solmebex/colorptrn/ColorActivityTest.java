/*
 * Drives the editor end to end: a text shared into ToolMainActivity is selected, its colour list's
 * "Color pattern" option starts ColorActivity for request 14, and each test restyles the text
 * there before the real result is handed back to the editor. Child screens ColorPatterns and
 * ImagePatternActivity are built by hand from the intents the shadows recorded, and their results
 * are fed back to ColorActivity with returnTo. The editor is created once per test instance and
 * reused, so a second openColorActivity call in the same test reselects the same last clip with
 * its earlier styling applied.
 */
package com.hk.solmebex.colorptrn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.hk.solmebex.main.Editor.click;
import static com.hk.solmebex.main.Editor.dragFirstOntoSecond;
import static com.hk.solmebex.main.Editor.idle;
import static com.hk.solmebex.main.Editor.tap;
import static com.hk.solmebex.main.Editor.tapItem;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.hk.solmebex.R;
import com.hk.solmebex.colorptrn.img.ImagePatternActivity;
import com.hk.solmebex.colorptrn.ptrn.ColorPatterns;
import com.hk.solmebex.main.ui.ToolMainActivity;
import com.hk.solmebex.texttool.StrokeTextView;
import com.hk.solmebex.texttool.TextClipArt;

import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** E12: the selected text restyled through ColorActivity, started from the editor's colour list. */
@RunWith(RobolectricTestRunner.class)
public class ColorActivityTest {
    /**
     * Four words, so a two-colour pattern gives one span per word, as {start[0], start[1],
     * start[0], start[1]}.
     */
    private static final String TEXT = "one two three four";
    /**
     * Built by the first openColorActivity call and kept for the rest of the test, so its clips
     * and their styling accumulate.
     */
    private ToolMainActivity editor;
    /**
     * The intent that started ColorActivity; handBack passes it to receiveResult so the editor's
     * result arrives under request 14.
     */
    private Intent sent;

    @Test
    public void boxShadowStrokeAndColourStyleTheText() {
        ColorActivity screen = openColorActivity();
        int[] palette = screen.getResources().getIntArray(R.array.colorsArray);
        TextView preview = screen.findViewById(R.id.txt_helloMC);
        assertEquals(TEXT, preview.getText().toString());
        // Spinner entries index the part being styled: 0 text, 1 background box, 2 shadow, 3
        // stroke.
        pick(screen, 1); // background box
        tapItem(screen, R.id.recyclerViewMC, 5);
        // The expected paddings are one step past the preview's current ones: one tap on width
        // plus and one on height minus.
        int width = preview.getPaddingLeft() + 1, height = preview.getPaddingTop() - 1;
        click(screen, R.id.txtseeBarWidthtPlusMC);
        click(screen, R.id.txtseeBarHeightminusMC);
        pick(screen, 2); // shadow
        tapItem(screen, R.id.recyclerViewMC, 4);
        ((SeekBar) screen.findViewById(R.id.sb_y_shadowMC)).setProgress(40);
        ((SeekBar) screen.findViewById(R.id.sb_x_shadowMC)).setProgress(50);
        pick(screen, 3); // stroke
        tapItem(screen, R.id.recyclerViewMC, 6);
        ((SeekBar) screen.findViewById(R.id.sb_y_StrokeMC)).setProgress(10);
        pick(screen, 0); // text
        tapItem(screen, R.id.recyclerViewMC, 2);
        click(screen, R.id.btnDoneMC);

        StrokeTextView text = handBack(screen);
        assertEquals(palette[2], text.getCurrentTextColor());
        GradientDrawable box = (GradientDrawable) text.getBackground();
        // The box is checked against a fixed translucent red with alpha 100, not against
        // palette[5].
        assertEquals(Color.argb(100, 255, 0, 0), box.getColor().getDefaultColor());
        // Width is read on the preview's left and the text's right, height on the preview's bottom
        // and the text's top, so the stepped values must reach those sides of both views.
        assertEquals(width, preview.getPaddingLeft());
        assertEquals(height, preview.getPaddingBottom());
        assertEquals(width, text.getPaddingRight());
        assertEquals(height, text.getPaddingTop());
        assertEquals(8f, text.getShadowDx(), 0f);
        assertEquals(8f, text.getShadowDy(), 0f);
        assertEquals(palette[4], text.getShadowColor());
        assertEquals(10f, text.getStrokeWidth(), 0f);
        assertEquals(palette[6], text.getStrokeColor());
        // Only solid colours were chosen, so no shader may be left on the paint.
        assertNull(text.getPaint().getShader());
    }

    @Test
    public void plusAndMinusTapsStepTheSelectedEntry() {
        ColorActivity screen = openColorActivity();
        SeekBar red = screen.findViewById(R.id.seekBarRedMC), alpha = screen.findViewById(R.id.seekBarAlphaMC);
        // Recorded before switching entries, to show later that the bars reload each entry's own
        // values.
        int textRed = red.getProgress();
        pick(screen, 2); // shadow
        click(screen, R.id.btnMenuMC);
        tapItem(screen, R.id.recyclerViewMC, 4);
        tap(screen, R.id.txtseeBarredPlusMC);
        // One red plus tap after choosing palette[4] is expected to give 0x41, that is
        // palette[4]'s red plus one.
        assertEquals(0x41, red.getProgress());
        pick(screen, 3); // stroke
        int strokeAlpha = alpha.getProgress();
        tap(screen, R.id.txtseeBarAlphaMinusMC);
        assertEquals(strokeAlpha - 1, alpha.getProgress());
        pick(screen, 0);
        // Back on the text entry the red bar shows the text's colour again, not the shadow's
        // edited red.
        assertEquals(textRed, red.getProgress());
        click(screen, R.id.btnDoneMC);
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(0x41, Color.red(result.getIntExtra("shadowColor", 0)));
        // The stroke alpha edit must survive both into the result extra and onto the editor's text
        // after handBack.
        assertEquals(strokeAlpha - 1, Color.alpha(result.getIntExtra("strokeColor", 0)));
        assertEquals(strokeAlpha - 1, Color.alpha(handBack(screen).getStrokeColor()));
    }

    @Test
    public void gradientThenColourPatternFromColorPatterns() {
        ColorActivity screen = openColorActivity();
        ColorPatterns patterns = openFrom(screen, R.id.btnCreateColorPatternMC, ColorPatterns.class);
        int[] preset = patterns.getResources().getIntArray(R.array.colorsArrayPattern3);
        int red = patterns.getResources().getIntArray(R.array.colorsArray)[5];
        tapPreset(patterns, 2);
        RecyclerView row = patterns.findViewById(R.id.recyclerViewPattern);
        // Tapping preset row 2 loads colorsArrayPattern3 into the pattern row; its first three
        // swatches are checked.
        for (int i = 0; i < 3; i++) assertEquals(preset[i], swatch(row, i));
        row.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.text).performClick(); // own colour in the third place
        idle();
        tapItem(patterns, R.id.recyclerView, 5);
        // Green sits in bits 8 to 15 of an ARGB int, so one green step adds 0x100 to palette[5] in
        // the third place.
        tap(patterns, R.id.txtseeBarGreenPlus);
        assertEquals(red + 0x100, swatch(row, 2));
        click(patterns, R.id.btnMenu);
        ((Spinner) patterns.findViewById(R.id.spinnerPattern)).setSelection(2);
        idle();
        click(patterns, R.id.btnGradiant);
        returnTo(screen, patterns);
        click(screen, R.id.btnDoneMC);
        StrokeTextView text = handBack(screen);
        assertTrue(text.getPaint().getShader() instanceof LinearGradient);
        // The text's shader must be the very gradient object ColorPatterns holds statically, not a
        // copy.
        assertSame(ColorPatterns.getGradient(), text.getPaint().getShader());
        // With a gradient applied, no per-word colour spans are left on the text.
        assertEquals(0, wordColours(text).length);

        // Second round on the same editor and clip: a fresh ColorPatterns starts from
        // colorsArrayPattern again.
        screen = openColorActivity();
        patterns = openFrom(screen, R.id.btnCreateColorPatternMC, ColorPatterns.class);
        int[] start = patterns.getResources().getIntArray(R.array.colorsArrayPattern);
        tapItem(patterns, R.id.recyclerView, 5); // recolours the first place of the fresh pattern
        click(patterns, R.id.btnGradiant);
        returnTo(screen, patterns);
        click(screen, R.id.btnDoneMC);
        text = handBack(screen);
        // Applying word colours leaves the text with one trailing space added.
        assertEquals(TEXT + " ", text.getText().toString());
        // The first place was recoloured to red, so words alternate red and start[1], and the
        // earlier gradient is dropped.
        assertArrayEquals(new int[] {red, start[1], red, start[1]}, wordColours(text));
        assertNull(text.getPaint().getShader());
    }

    @Test
    public void textureFromImagePatternActivity() {
        ColorActivity screen = openColorActivity();
        ImagePatternActivity textures = openFrom(screen, R.id.btnTestColorPatternMC, ImagePatternActivity.class);
        GridView grid = textures.findViewById(R.id.grid_view);
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        idle();
        click(textures, R.id.btnSave);
        // ImagePatternActivity returns the grid index 3, while ColorActivity's own result, checked
        // below, reports 4, one more.
        assertEquals(3, shadowOf(textures).getResultIntent().getIntExtra("position", -1));
        returnTo(screen, textures);
        assertTrue(((TextView) screen.findViewById(R.id.txt_helloMC)).getPaint().getShader() instanceof BitmapShader);
        click(screen, R.id.btnDoneMC);
        assertEquals(4, shadowOf(screen).getResultIntent().getIntExtra("position", -1));
        StrokeTextView text = handBack(screen);
        assertTrue(text.getPaint().getShader() instanceof BitmapShader);
    }

    @Test
    public void cancelKeepsTheTextAsItWas() {
        ColorActivity screen = openColorActivity();
        StrokeTextView text = selectedText();
        int colour = text.getCurrentTextColor();
        // Kept by identity: cancelling must leave the very same drawable in place, not an equal
        // one.
        Object background = text.getBackground();
        ColorPatterns patterns = openFrom(screen, R.id.btnCreateColorPatternMC, ColorPatterns.class);
        tapPreset(patterns, 0);
        click(patterns, R.id.btnCancel);
        returnTo(screen, patterns);
        // A cancelled ColorPatterns must not apply word spans to the preview.
        assertFalse(((TextView) screen.findViewById(R.id.txt_helloMC)).getText() instanceof Spanned);
        pick(screen, 1);
        tapItem(screen, R.id.recyclerViewMC, 5);
        click(screen, R.id.btnCancelMC);
        // The box edit made before cancelling must not reach the text once the cancelled result is
        // handed back.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        handBack(screen);
        assertEquals(colour, text.getCurrentTextColor());
        assertSame(background, text.getBackground());
        assertEquals(TEXT, text.getText().toString());
    }

    @Test
    public void draggingAPatternColourReordersTheWords() {
        ColorActivity screen = openColorActivity();
        ColorPatterns patterns = openFrom(screen, R.id.btnCreateColorPatternMC, ColorPatterns.class);
        RecyclerView row = patterns.findViewById(R.id.recyclerViewPattern);
        int[] start = patterns.getResources().getIntArray(R.array.colorsArrayPattern);
        int[] palette = patterns.getResources().getIntArray(R.array.colorsArray);
        click(patterns, R.id.btnMenu); // the palette and bars in place of the presets
        dragFirstOntoSecond(row);
        // The first drag swaps the two places, so the words swap colours too.
        int[] swapped = {start[1], start[0], start[1], start[0]};
        assertArrayEquals(swapped, wordColours(patterns.findViewById(R.id.txt_hello)));
        tapItem(patterns, R.id.recyclerView, 5); // the selected first colour moved with the drag
        assertArrayEquals(new int[] {start[1], palette[5], start[1], palette[5]}, wordColours(patterns.findViewById(R.id.txt_hello)));

        // Trace: [s0, s1] became [s1, s0] with the selection moved to place 1, which palette[5]
        // recoloured to [s1, p5]; this drag gives [p5, s1], then place 0 is selected and
        // palette[2] makes [p2, s1].
        dragFirstOntoSecond(row);
        row.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text).performClick(); // moved, not bound again
        idle();
        tapItem(patterns, R.id.recyclerView, 2);
        int[] recoloured = {palette[2], start[1], palette[2], start[1]};
        assertArrayEquals(recoloured, wordColours(patterns.findViewById(R.id.txt_hello)));
        click(patterns, R.id.btnGradiant);
        returnTo(screen, patterns);
        click(screen, R.id.btnDoneMC);
        assertArrayEquals(recoloured, wordColours(handBack(screen)));
    }

    /** The editor with a text shared into it, selected, its colour list open, "Color pattern" tapped. */
    private ColorActivity openColorActivity() {
        // Built lazily so a test can reopen ColorActivity on the same editor with its earlier
        // edits.
        if (editor == null) {
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, TEXT);
            editor = Robolectric.buildActivity(ToolMainActivity.class, share).setup().get();
            idle();
        }
        ViewGroup clips = editor.findViewById(R.id.txt_img_layout);
        // The last child is the most recently added clip, the one created from the shared text.
        clips.getChildAt(clips.getChildCount() - 1).performClick();
        idle();
        tapOption(editor.getString(R.string.color));
        tapOption(editor.getString(R.string.color_pattern));
        // getNextStartedActivityForResult removes the record, so each call sees only the request
        // started since the last one.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(14, started.requestCode);
        assertEquals(ColorActivity.class.getName(), started.intent.getComponent().getClassName());
        // ColorActivity must receive exactly the selected clip's text.
        assertEquals(selectedText().getText().toString(), started.intent.getStringExtra("text"));
        sent = started.intent;
        return start(ColorActivity.class, sent);
    }

    private StrokeTextView selectedText() {
        ViewGroup clips = editor.findViewById(R.id.txt_img_layout);
        // Throws ClassCastException if the last child is not a TextClipArt.
        return ((TextClipArt) clips.getChildAt(clips.getChildCount() - 1)).getStv_clip_art();
    }

    private void tapOption(String label) {
        RecyclerView list = editor.findViewById(R.id.rv_gernal);
        // Only attached children are scanned, so the option must currently be laid out on screen;
        // otherwise the AssertionError below is thrown.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // contentEquals compares characters only, so a styled label still matches.
            if (item instanceof TextView && label.contentEquals(((TextView) item).getText())) {
                item.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no option " + label);
    }

    /** Hands the screen's real result to the editor under request 14; returns the selected text. */
    private StrokeTextView handBack(Activity screen) {
        // The result is read only after the screen has finished itself.
        assertTrue(screen.isFinishing());
        shadowOf(editor).receiveResult(sent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        return selectedText();
    }

    private <T extends Activity> T openFrom(Activity screen, int button, Class<T> type) {
        click(screen, button);
        // Peeked rather than taken, so returnTo can later take this same record to route the
        // child's result.
        Intent intent = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The child must receive the same text extra that ColorActivity was started with.
        assertEquals(screen.getIntent().getStringExtra("text"), intent.getStringExtra("text"));
        return start(type, intent);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start, resume and visible, and idle then
        // drains posted work.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    private void returnTo(Activity screen, Activity from) {
        assertTrue(from.isFinishing());
        // Takes the request the parent recorded and replays it with the child's result, so the
        // parent's onActivityResult sees the matching request code.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    private void tapPreset(ColorPatterns patterns, int row) {
        RecyclerView presets = patterns.findViewById(R.id.recyclerViewParent);
        // The preset row's view holder must be bound and laid out, or
        // findViewHolderForAdapterPosition returns null here.
        RecyclerView swatches = presets.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.recyclerViewChild);
        swatches.getChildAt(0).performClick();
        idle();
    }

    /** The colour of each word: the non-empty ForegroundColorSpans in text order. */
    private static int[] wordColours(TextView view) {
        // No spans at all gives an empty array rather than null.
        if (!(view.getText() instanceof Spanned)) return new int[0];
        Spanned text = (Spanned) view.getText();
        // Keyed by span start, so values come out in text order; two spans at one start keep only
        // the later one from getSpans.
        TreeMap<Integer, Integer> words = new TreeMap<>();
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            // Zero-length spans are skipped so they do not count as words.
            if (text.getSpanEnd(span) > text.getSpanStart(span)) words.put(text.getSpanStart(span), span.getForegroundColor());
        }
        int[] colours = new int[words.size()];
        int i = 0;
        for (int colour : words.values()) colours[i++] = colour;
        return colours;
    }

    private static int swatch(RecyclerView row, int position) {
        View item = row.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text);
        // Reads the swatch colour from its GradientDrawable background's default colour.
        return ((GradientDrawable) item.getBackground()).getColor().getDefaultColor();
    }

    private static void pick(ColorActivity screen, int entry) {
        ((Spinner) screen.findViewById(R.id.spinnerColorsMC)).setSelection(entry);
        idle();
    }
}
