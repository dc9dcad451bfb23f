/*
 * Checks the keyboard screen the editor starts for a new text: the typed text and the chosen font
 * come back as extras on Done, editing that text reopens the keyboard prefilled, and an empty text
 * or Cancel adds no clip to the picture. The editor is started, and requests answered, through
 * Editor's helpers, which feed the keyboard's real result back to the editor under the request it
 * recorded.
 */
package com.hk.solmebex.keyboards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.hk.solmebex.R;
import com.hk.solmebex.main.Editor;
import com.hk.solmebex.main.ui.ToolMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowTypeface;

/** K1: the keyboard the editor opens for a new or an edited text. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardActivityTest {

    private static KeyboardActivity open(IntentForResult request) {
        // Builds the keyboard from the exact intent the editor recorded, so it sees the extras the
        // editor sent.
        return Robolectric.buildActivity(KeyboardActivity.class, request.intent).setup().get();
    }

    @Test
    public void typedTextAndChosenFontComeBackOnDone() throws Exception {
        ToolMainActivity editor = Editor.start(Editor.launchIntent());
        IntentForResult request = Editor.newText(editor);
        KeyboardActivity keyboard = open(request);
        EditText field = keyboard.findViewById(R.id.ed_keyboard);
        assertEquals("", field.getText().toString());

        field.setText("Hello");
        ((RecyclerView) keyboard.findViewById(R.id.rv_keyboard_font)).findViewHolderForAdapterPosition(2).itemView.performClick();
        String shown = ((ShadowTypeface) Shadow.extract(field.getTypeface())).getFontDescription().getFamilyName();
        // The typeface is identified by its font file name, which must end the family name
        // Robolectric records.
        assertTrue(shown, shown.endsWith("photex_heading_nastaliqeue_font.ttf"));
        ((Button) keyboard.findViewById(R.id.btn_keyboard_done)).performClick();

        assertTrue(keyboard.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(keyboard).getResultCode());
        Intent result = shadowOf(keyboard).getResultIntent();
        assertEquals("Hello", result.getStringExtra("keyBoardText"));
        // The chosen item sits at list position 2, and the result's font extra is expected to be
        // 3, one more.
        assertEquals(3, result.getIntExtra("font", -1));

        // editing that text opens the keyboard prefilled with it
        Editor.answer(editor, request, keyboard);
        ((RelativeLayout) editor.findViewById(R.id.txt_img_layout)).getChildAt(0).performClick();
        Editor.idle();
        // Tool 0 on the selected clip is expected to start the keyboard again, as the next
        // recorded request shows.
        Editor.tapTool(editor, 0);
        field = open(shadowOf(editor).getNextStartedActivityForResult()).findViewById(R.id.ed_keyboard);
        assertEquals("Hello", field.getText().toString());
    }

    @Test
    public void emptyTextOrCancelAddsNothing() throws Exception {
        ToolMainActivity editor = Editor.start(Editor.launchIntent());
        RelativeLayout picture = editor.findViewById(R.id.txt_img_layout);

        IntentForResult request = Editor.newText(editor);
        // An empty text with font 1 must add no clip and leave the progress bar hidden.
        Editor.answer(editor, request, Editor.type(request.intent, "", 1));
        assertEquals(0, picture.getChildCount());
        assertEquals(View.GONE, editor.findViewById(R.id.progressBar).getVisibility());

        // Returns to the text tab before the second new-text request.
        editor.findViewById(R.id.bottom_navigation_text).performClick();
        Editor.idle();
        request = Editor.newText(editor);
        KeyboardActivity keyboard = open(request);
        ((EditText) keyboard.findViewById(R.id.ed_keyboard)).setText("Never mind");
        ((Button) keyboard.findViewById(R.id.btn_keyboard_cancel)).performClick();
        assertTrue(keyboard.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(keyboard).getResultCode());
        // The cancelled result is still handed back, and the picture must stay empty.
        Editor.answer(editor, request, keyboard);
        assertEquals(0, picture.getChildCount());
        assertEquals(View.GONE, editor.findViewById(R.id.progressBar).getVisibility());
    }
}
