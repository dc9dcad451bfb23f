/*
 * Robolectric tests of the text actions offered for a text clip art. Before each test, the editor
 * is started, "Hello World" is typed through the new-text request, and the first clip art and its
 * StrokeTextView are kept in fields that every helper reads; addText and select move those fields
 * to another text. action taps the current clip art and then tap looks its list for the item with
 * the given label. tapColour, press and bar reach the colour list, buttons and seek bars of the
 * panel that is shown. Each test checks view properties, icons, dialogs, toasts or drawn pixels.
 */
package com.hk.solmebex.texttool;

import static com.hk.solmebex.main.Editor.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hk.solmebex.R;
import com.hk.solmebex.imgtool.ImageClipArt;
import com.hk.solmebex.main.Editor;
import com.hk.solmebex.main.ui.ToolMainActivity;
import com.hk.solmebex.store.ui.AssetStoreActivity;
import com.hk.solmebex.texttool.downloadedfont.DownloadedFontActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

/** E4: the text actions on a text clip art typed on the keyboard and tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TextStyleTest {
    /**
     * The editor activity every helper looks its views up in.
     */
    private ToolMainActivity editor;
    /**
     * Container of all clip arts; children keep the order in which they were added.
     */
    private RelativeLayout layout;
    private TextClipArt clipArt;
    private StrokeTextView text;

    /**
     * Runs before each test, so every test starts with a single text clip art at child 0.
     */
    @Before
    public void typeAndSelectText() throws Exception {
        editor = Editor.start(Editor.launchIntent());
        IntentForResult request = Editor.newText(editor);
        Editor.answer(editor, request, Editor.type(request.intent, "Hello World", -1));
        layout = editor.findViewById(R.id.txt_img_layout);
        clipArt = (TextClipArt) layout.getChildAt(0);
        text = clipArt.getStv_clip_art();
    }

    private View item(int position) {
        RecyclerView list = editor.findViewById(R.id.rv_gernal);
        // RecyclerView binds only rows near the visible area and findViewHolderForAdapterPosition
        // returns null for unbound positions, so without this scroll a far item would fail on
        // itemView.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the item labelled labelRes in the list shown. */
    private void tap(int labelRes) {
        String label = editor.getString(labelRes);
        // The item count is read again on each pass, so the search works on whatever list is
        // showing at the time.
        for (int i = 0; i < ((RecyclerView) editor.findViewById(R.id.rv_gernal)).getAdapter().getItemCount(); i++) {
            View view = item(i);
            // Only TextView items can match, and the first one whose text equals the label is
            // clicked.
            if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
                view.performClick();
                idle();
                return;
            }
        }
        // Reached only when no item carries the label, which makes the test fail with that label.
        fail("no item " + label);
    }

    /** Taps the text clip art, then its action labelled labelRes. */
    private void action(int labelRes) {
        // Clicking the clip art first selects it, so the list that tap searches is this text's
        // action list.
        clipArt.performClick();
        idle();
        tap(labelRes);
    }

    private int tapColour(int position) {
        View view = item(position);
        view.performClick();
        idle();
        // The colour is read from the item's background, so tests compare against the swatch
        // actually shown; this cast requires a ColorDrawable background.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private void press(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    private SeekBar bar(int id) {
        return editor.findViewById(id);
    }

    private void assertShown(int groupId) {
        assertEquals(View.VISIBLE, editor.findViewById(groupId).getVisibility());
    }

    private void assertIcons(int[] ids, int... icons) {
        for (int i = 0; i < ids.length; i++) {
            ImageView view = editor.findViewById(ids[i]);
            // Icons are compared by the resource entry name the drawable was created from, so a
            // failure names the wrong icon.
            assertEquals(editor.getResources().getResourceEntryName(icons[i]), editor.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId()));
        }
    }

    private static String fontFile(Typeface typeface) {
        // The family name in the typeface's font description is treated as the font file path; the
        // checks below match on its ending or its file name.
        return ((ShadowTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
    }

    @Test
    public void fontListAppliesBundledRandomAndDownloadedFontsAndOpensStore() throws Exception {
        action(R.string.font);
        RecyclerView list = editor.findViewById(R.id.rv_gernal);
        // The font list fills after the tap, so this waits until item 4 exists before clicking it.
        Editor.waitFor(() -> list.getAdapter().getItemCount() > 4);
        item(4).performClick();
        assertTrue(fontFile(text.getTypeface()), fontFile(text.getTypeface()).endsWith("photex_decorative_font.ttf"));

        Typeface before = text.getTypeface();
        // A random pick can return the same font, so this taps up to ten times until the typeface
        // object changes.
        for (int i = 0; i < 10 && text.getTypeface() == before; i++) {
            tap(R.string.random);
        }
        assertNotSame(before, text.getTypeface());
        assertTrue(fontFile(text.getTypeface()).endsWith(".ttf"));

        // A bundled asset font is copied into this external-storage folder before the
        // downloaded-font screen is opened; its file name is what the applied typeface is expected
        // to have.
        File font = new File(Environment.getExternalStorageDirectory(), "Photex/download/.Fonts/serif/Serif.ttf");
        font.getParentFile().mkdirs();
        try (InputStream in = editor.getAssets().open("dsleter.ttf")) {
            Files.copy(in, font.toPath());
        }
        tap(R.string.downloaded);
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The downloaded-font screen is expected to be started for a result with request code 35.
        assertEquals(35, request.requestCode);
        assertEquals(DownloadedFontActivity.class.getName(), request.intent.getComponent().getClassName());
        // Robolectric only records started activities, so the requested screen is built here with
        // the same intent and its result is handed back through Editor.answer.
        DownloadedFontActivity fonts = Robolectric.buildActivity(DownloadedFontActivity.class, request.intent).setup().get();
        assertEquals("Hello World", ((TextView) fonts.findViewById(R.id.txt_apply_font)).getText().toString());
        RecyclerView samples = fonts.findViewById(R.id.rv_font_detail);
        Editor.waitFor(() -> samples.findViewHolderForAdapterPosition(0) != null);
        samples.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_font_preview).performClick();
        fonts.findViewById(R.id.btn_apply).performClick();
        Editor.answer(editor, request, fonts);
        assertEquals(font.getName(), fontFile(text.getTypeface()));

        tap(R.string.store);
        assertEquals(AssetStoreActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void styleKeepsThePressedStyleAndLightsItsIcon() {
        // Order matches the icon resources passed to each assertIcons call.
        int[] icons = {R.id.img_bold, R.id.img_italic, R.id.img_underline, R.id.img_italic_bold};
        action(R.string.style);
        assertShown(R.id.group_style);

        press(R.id.img_bold);
        assertEquals(Typeface.BOLD, text.getTypeface().getStyle());
        assertIcons(icons, R.mipmap.ic_bold_selected, R.mipmap.ic_italic, R.mipmap.ic_underline, R.mipmap.ic_italic_bold);
        press(R.id.img_italic);
        assertEquals(Typeface.ITALIC, text.getTypeface().getStyle());
        assertIcons(icons, R.mipmap.ic_bold, R.mipmap.ic_italic_selected, R.mipmap.ic_underline, R.mipmap.ic_italic_bold);
        // After bold-italic, underline is added as a paint flag while the style stays BOLD_ITALIC.
        // A second underline press clears only the flag, and the bold-italic icon stays lit.
        press(R.id.img_italic_bold);
        press(R.id.img_underline);
        assertEquals(Typeface.BOLD_ITALIC, text.getTypeface().getStyle());
        assertTrue((text.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertIcons(icons, R.mipmap.ic_bold, R.mipmap.ic_italic, R.mipmap.ic_underline_selected, R.mipmap.ic_italic_bold_selected);
        press(R.id.img_underline);
        assertEquals(0, text.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        assertIcons(icons, R.mipmap.ic_bold, R.mipmap.ic_italic, R.mipmap.ic_underline, R.mipmap.ic_italic_bold_selected);
    }

    @Test
    public void colourFromListRandomAndPicker() {
        action(R.string.color);
        int colour = tapColour(3);
        assertEquals(colour, text.getCurrentTextColor());

        // A random colour can repeat the current one, so this taps up to ten times until it
        // differs.
        for (int i = 0; i < 10 && text.getCurrentTextColor() == colour; i++) {
            tap(R.string.random);
        }
        assertNotEquals(colour, text.getCurrentTextColor());

        tap(R.string.pick);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText hex = picker.findViewById(com.jaredrummler.android.colorpicker.R.id.cpv_hex);
        hex.requestFocus();
        hex.setText("FF123456");
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The hex field's "FF123456" is applied as ARGB, with FF as the alpha.
        assertEquals(0xFF123456, text.getCurrentTextColor());
    }

    @Test
    public void alignAndSizeBySeekBarAndNumberField() {
        int[] icons = {R.id.img_left_alignment, R.id.img_center_alignment, R.id.img_right_alignment};
        action(R.string.align);
        assertShown(R.id.group_alignment);
        press(R.id.img_right_alignment);
        // Masking leaves only the horizontal relative gravity, so vertical gravity bits do not
        // affect the comparison.
        assertEquals(Gravity.END, text.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        assertIcons(icons, R.mipmap.ic_left_align, R.mipmap.ic_center_align, R.mipmap.ic_right_align_selected);
        press(R.id.img_left_alignment);
        assertEquals(Gravity.START, text.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        assertIcons(icons, R.mipmap.ic_left_align_selected, R.mipmap.ic_center_align, R.mipmap.ic_right_align);

        action(R.string.size);
        assertShown(R.id.group_text_size);
        EditText field = editor.findViewById(R.id.ed_text_size);
        // The size panel opens showing 80.
        assertEquals("80", field.getText().toString());
        // Seek bar and number field are kept in step both ways, and the text size equals the value
        // with no tolerance.
        bar(R.id.seekbar_size).setProgress(120);
        assertEquals(120f, text.getTextSize(), 0f);
        assertEquals("120", field.getText().toString());
        field.setText("300");
        assertEquals(300, bar(R.id.seekbar_size).getProgress());
        assertEquals(300f, text.getTextSize(), 0f);
        // 501 is rejected with a toast, and the size stays at the last accepted value of 300.
        field.setText("501");
        assertEquals(editor.getString(R.string.msg_wrong_text_size), ShadowToast.getTextOfLatestToast());
        assertEquals(300f, text.getTextSize(), 0f);
    }

    @Test
    public void rotateAndSpacingLeaveAnImageClipArtAlone() {
        ((BottomNavigationView) editor.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.bottom_navigation_sticker);
        idle();
        item(0).performClick();
        // The sticker is child 1 because the typed text is child 0.
        ImageClipArt image = (ImageClipArt) layout.getChildAt(1);
        image.performClick();
        idle();

        // action taps the text clip art, so the rotation bars act on the text while the sticker's
        // inner image keeps rotationX 0.
        action(R.string.rotate);
        assertShown(R.id.group_rotation);
        bar(R.id.seekbar_x_rotation).setProgress(40);
        bar(R.id.seekbar_y_rotation).setProgress(70);
        assertEquals(40f, text.getRotationX(), 0f);
        assertEquals(70f, text.getRotationY(), 0f);
        assertEquals(0f, image.getImage().getRotationX(), 0f);

        // Selecting the sticker moves the same seek bars to it: its rotationX follows the bar and
        // the text keeps 40 and 70.
        image.performClick();
        idle();
        tap(R.string.rotate);
        bar(R.id.seekbar_x_rotation).setProgress(30);
        assertEquals(30f, image.getImage().getRotationX(), 0f);
        assertEquals(40f, text.getRotationX(), 0f);
        assertEquals(70f, text.getRotationY(), 0f);
        // Going back to the text puts its own 40 on the bar without altering the sticker's 30.
        action(R.string.rotate);
        assertEquals(40, bar(R.id.seekbar_x_rotation).getProgress());
        assertEquals(30f, image.getImage().getRotationX(), 0f);
        assertEquals(0f, image.getImage().getRotationY(), 0f);

        action(R.string.space);
        assertShown(R.id.group_space);
        bar(R.id.seekbar_line).setProgress(15);
        // Line spacing is the progress divided by ten: 15 gives a multiplier of 1.5.
        assertEquals(1.5f, text.getLineSpacingMultiplier(), 0.01f);
        bar(R.id.seekbar_letter).setProgress(3);
        // Letter spacing 3 adds three spaces to each existing space: one space becomes four.
        assertEquals("Hello    World", text.getText().toString());
    }

    @Test
    public void letterSpacingKeepsTheLines() throws Exception {
        select(addText("One two\nthree"));
        action(R.string.space);
        bar(R.id.seekbar_letter).setProgress(2);
        // With progress 2 the single space grows to three, while the newline and the line after it
        // stay as typed.
        assertEquals("One   two\nthree", text.getText().toString());
    }

    @Test
    public void roundedPresetsStayOnTheirOwnText() throws Exception {
        TextClipArt first = clipArt, second = addText("Second");
        // Each preset tap moves this text one step along the cycle.
        for (int i = 1; i <= 5; i++) action(R.string.preset); // preset 5: a blue box
        select(second);
        // After the first text's five taps, seven taps on the second reach preset 7, so the second
        // text's cycle does not continue from the first text's position.
        for (int i = 1; i <= 7; i++) action(R.string.preset); // preset 7: a red box
        // The first text keeps its own box colour after presets are applied to the second.
        assertEquals(0x6E3498DB, ((GradientDrawable) first.getStv_clip_art().getBackground()).getColor().getDefaultColor());
        assertEquals(0x5BCE181E, ((GradientDrawable) text.getBackground()).getColor().getDefaultColor());
    }

    /** Types a further text from the Text tab's "New text". */
    private TextClipArt addText(String typed) throws Exception {
        BottomNavigationView tabs = editor.findViewById(R.id.bottom_navigation);
        // Switching to another tab first makes choosing the Text tab a change of tab rather than a
        // reselection.
        tabs.setSelectedItemId(R.id.bottom_navigation_frame);
        tabs.setSelectedItemId(R.id.bottom_navigation_text);
        idle();
        IntentForResult request = Editor.newText(editor);
        Editor.answer(editor, request, Editor.type(request.intent, typed, -1));
        // The newly typed text is the last child of the layout.
        return (TextClipArt) layout.getChildAt(layout.getChildCount() - 1);
    }

    private void select(TextClipArt next) {
        clipArt = next;
        text = next.getStv_clip_art();
    }

    @Test
    public void presetsCycleAndWrapToTheFirst() {
        // Preset 1 is a maroon fill with a white stroke 18 wide; preset 2 swaps the two colours.
        action(R.string.preset);
        assertEquals(0xFF800000, text.getCurrentTextColor());
        assertEquals(Color.WHITE, text.getStrokeColor());
        assertEquals(18f, text.getStrokeWidth(), 0f);
        action(R.string.preset);
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        assertEquals(0xFF800000, text.getStrokeColor());
        // Taps 3 to 22 reach the last preset, whose stroke is checked next.
        for (int i = 3; i <= 22; i++) {
            action(R.string.preset);
        }
        assertEquals(0xFF020105, text.getStrokeColor());
        // The 23rd tap wraps back to preset 1, so the cycle has 22 presets.
        action(R.string.preset);
        assertEquals(0xFF800000, text.getCurrentTextColor());
        assertEquals(Color.WHITE, text.getStrokeColor());
    }

    @Test
    public void shadowAndBackgroundBox() {
        action(R.string.shadow);
        assertShown(R.id.group_shadow);
        bar(R.id.seek_bar_shadow_x).setProgress(12);
        bar(R.id.seek_bar_shadow_y).setProgress(9);
        bar(R.id.seek_bar_opacity).setProgress(5);
        assertEquals(12f, text.getShadowDx(), 0f);
        assertEquals(9f, text.getShadowDy(), 0f);
        assertEquals(5f, text.getShadowRadius(), 0f);
        assertEquals(Color.BLACK, text.getShadowColor());
        // Choosing a shadow colour from the list keeps the offsets set by the bars.
        int shadow = tapColour(4);
        assertEquals(shadow, text.getShadowColor());
        assertEquals(12f, text.getShadowDx(), 0f);

        action(R.string.background);
        int box = tapColour(5);
        // The background box colour is the solid colour of the text's GradientDrawable.
        assertEquals(box, ((GradientDrawable) text.getBackground()).getColor().getDefaultColor());
    }

    /**
     * Counts exact ARGB matches only, so blended edge pixels are not counted.
     */
    private static int count(Bitmap bitmap, int colour) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                n += bitmap.getPixel(x, y) == colour ? 1 : 0;
            }
        }
        return n;
    }

    private Bitmap drawn() {
        idle();
        // createBitmap rejects a zero width or height, so the text must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888);
        text.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Native graphics mode is requested so that drawing on the canvas produces real pixels to
     * count.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void strokeWidthAndColourShowInTheDrawnText() {
        action(R.string.color);
        int fill = tapColour(3);
        action(R.string.stroke);
        assertShown(R.id.group_stroke);
        bar(R.id.seek_bar_stroke).setProgress(10);
        assertEquals(10f, text.getStrokeWidth(), 0f);
        assertEquals(Color.BLACK, text.getStrokeColor());
        int stroke = tapColour(7);
        assertEquals(stroke, text.getStrokeColor());

        Bitmap bitmap = drawn();
        // More than 200 pixels each of the exact stroke colour and fill colour show that both are
        // drawn.
        assertTrue(count(bitmap, stroke) > 200);
        assertTrue(count(bitmap, fill) > 200);
        // At width 0 not one pixel of the stroke colour remains.
        bar(R.id.seek_bar_stroke).setProgress(0);
        assertEquals(0, count(drawn(), stroke));
    }

    @Test
    public void deleteAsksFirstAndCancelKeepsTheText() {
        // Delete first shows a dialog, and its negative button leaves the text in place.
        action(R.string.delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(clipArt, layout.getChildAt(0));

        // The delete icon on the selected clip art also asks, this time with a new dialog.
        clipArt.performClick();
        idle();
        clipArt.getImg_delete_clip().performClick();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming removes the only clip art and dismisses the dialog.
        assertEquals(0, layout.getChildCount());
        assertFalse(again.isShowing());
    }
}
