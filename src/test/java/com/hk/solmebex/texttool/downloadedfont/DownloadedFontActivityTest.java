/*
 * Robolectric tests for DownloadedFontActivity, each starting it through open() with the text to
 * preview. The main test gets one font pack from StoreDriver and unzips the same zip into a
 * sibling folder, so two packs share one parent folder. It then checks that the headers list both
 * folders, that a header click or a swipe changes which pack's samples show, and that Apply
 * returns the chosen file's path. The other tests cover the screen with no packs and the screen
 * started with no text. The helpers below are shared by all three tests.
 */
package com.hk.solmebex.texttool.downloadedfont;

import static com.hk.solmebex.store.StoreDriver.app;
import static com.hk.solmebex.store.StoreDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hk.solmebex.R;
import com.hk.solmebex.store.StoreDriver;
import com.hk.solmebex.store.util.Decompress;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

/** F1: the downloaded fonts, by folder, as samples of the text; Apply returns the chosen font's path. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StoreDriver.Query.class)
public class DownloadedFontActivityTest {
    @After
    public void tearDown() {
        // Clears Glide's global instance so image loading set up for one test's activity is not
        // reused by the next.
        Glide.tearDown();
    }

    @Test
    public void fontsAreListedByFolderAndTheChosenOneIsApplied() throws Exception {
        // The returned folder is treated as a pack folder holding Dejavu.zip; its parent is where
        // the second pack goes.
        File dejavu = StoreDriver.download("Fonts", "Dejavu");
        // a second pack: the same zip unzipped as the service unzips a pack
        File classic = new File(dejavu.getParentFile(), "Classic");
        // Both folders get the same fonts, which is why assertShows expects the same two file
        // names whichever header is selected.
        new Decompress(new File(dejavu, "Dejavu.zip").getPath(), classic.getPath() + File.separator).unzip();

        // The surrounding spaces check that the preview trims them; open() compares against "Hello
        // fonts".
        DownloadedFontActivity fonts = open("  Hello fonts ");
        RecyclerView headers = fonts.findViewById(R.id.rv_font_heading);
        RecyclerView samples = fonts.findViewById(R.id.rv_font_detail);
        // Headers bind after the view is set up, so the test waits until the adapter exists and
        // position 1 is bound before reading items.
        await(() -> headers.getAdapter() != null && headers.findViewHolderForAdapterPosition(1) != null);
        List<String> titles = new ArrayList<>();
        // Folder order is not fixed, so the titles are collected and checked with contains rather
        // than by position.
        for (int i = 0; i < 2; i++) titles.add(text(header(headers, i).findViewById(R.id.txt_font_header)));
        assertTrue(titles.contains("Dejavu") && titles.contains("Classic"));
        // With nothing chosen yet, the first header is the selected one.
        assertShows(headers, samples, 0);

        header(headers, 1).findViewById(R.id.txt_font_header).performClick();
        assertShows(headers, samples, 1);
        // A negative dx flings from x=280 to x=80, which moves the selection from header 1 back to
        // 0; the positive fling below goes from 40 to 240 and returns to 1.
        swipe(fonts.findViewById(R.id.parent_layout), -200);
        assertShows(headers, samples, 0);
        swipe(fonts.findViewById(R.id.parent_layout), 200);
        assertShows(headers, samples, 1);

        samples.findViewHolderForAdapterPosition(1).itemView.performClick();
        String chosen = fontName(((TextView) samples.findViewHolderForAdapterPosition(1).itemView).getTypeface());
        // Tapping a sample must copy its typeface onto the preview text.
        assertEquals(chosen, fontName(((TextView) fonts.findViewById(R.id.txt_apply_font)).getTypeface()));
        fonts.findViewById(R.id.btn_apply).performClick();
        assertTrue(fonts.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fonts).getResultCode());
        File font = new File(shadowOf(fonts).getResultIntent().getStringExtra("font_path"));
        assertEquals(chosen, font.getName());
        // titles.get(1) is the header selected after the last swipe, so the returned file must sit
        // in that pack's folder.
        assertEquals(titles.get(1), font.getParentFile().getName());
    }

    @Test
    public void withoutFontsItSaysSoAndCancelReturnsNoFont() throws Exception {
        DownloadedFontActivity fonts = open("Hello");
        // No pack is downloaded here, so the test waits for loading to end before checking that
        // the message is visible.
        await(() -> fonts.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertTrue(fonts.findViewById(R.id.txt_msg_download).isShown());
        // With no packs there is nothing to switch to; this swipe only has to pass without an
        // exception.
        swipe(fonts.findViewById(R.id.parent_layout), 200);

        fonts.findViewById(R.id.btn_apply).performClick();
        // Apply with no font chosen keeps the screen open and shows a toast instead.
        assertFalse(fonts.isFinishing());
        assertEquals(app().getString(R.string.please_choose_an_font), ShadowToast.getTextOfLatestToast());

        fonts.findViewById(R.id.fab_cancel).performClick();
        assertTrue(fonts.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(fonts).getResultCode());
        Intent result = shadowOf(fonts).getResultIntent();
        // Cancel may set no result intent at all, so both null and an intent without font_path are
        // accepted.
        assertTrue(result == null || !result.hasExtra("font_path"));
    }

    @Test
    public void withoutTheTextTheScreenCloses() {
        Intent intent = new Intent(app(), DownloadedFontActivity.class);
        // Without the FontText extra the activity is already finishing once setup() returns.
        assertTrue(Robolectric.buildActivity(DownloadedFontActivity.class, intent).setup().get().isFinishing());
    }

    /** The screen as the editor starts it for the selected text (request 35). */
    private static DownloadedFontActivity open(String text) {
        Intent intent = new Intent(app(), DownloadedFontActivity.class).putExtra("FontText", text);
        DownloadedFontActivity fonts = Robolectric.buildActivity(DownloadedFontActivity.class, intent).setup().get();
        assertEquals(text.trim(), text(fonts.findViewById(R.id.txt_apply_font)));
        return fonts;
    }

    /** Header selected is marked, and the samples are the pack's two fonts showing the text. */
    private static void assertShows(RecyclerView headers, RecyclerView samples, int selected) {
        // Runs work posted to the main looper, such as adapter updates after a selection, before
        // the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 2; i++) {
            // The marker must be visible on the selected header and hidden on the other one.
            assertEquals(i == selected, header(headers, i).findViewById(R.id.current_selected_item).isShown());
        }
        assertEquals(2, samples.getAdapter().getItemCount());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            TextView sample = (TextView) samples.findViewHolderForAdapterPosition(i).itemView;
            // The preview is found through the sample's root view, so every sample must show the
            // same text as the preview.
            assertEquals(text(sample.getRootView().findViewById(R.id.txt_apply_font)), sample.getText().toString());
            shown.add(fontName(sample.getTypeface()));
        }
        assertTrue(shown.containsAll(Arrays.asList("DejaVuSansMono.ttf", "DejaVuSerif.ttf")));
    }

    private static View header(RecyclerView headers, int position) {
        return headers.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The font file's name (what the typeface was made from). */
    private static String fontName(Typeface typeface) {
        // The shadow keeps the description the typeface was built from, and these tests compare
        // fonts by it.
        return ((ShadowTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
    }

    /** A finger flung dx pixels across the screen's top. */
    private static void swipe(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        // The start point keeps the fling on screen: dx=200 runs from 40 to 240 and dx=-200 from
        // 280 to 80, always at y=20.
        float x = dx > 0 ? 40 : 280;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        // The move goes halfway at t+20 and the up ends the full distance at t+40, giving a short
        // fling across the view.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, 20, 0));
        // Lets handlers posted by the gesture run before the caller makes its assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
