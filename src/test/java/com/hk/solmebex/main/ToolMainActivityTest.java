/*
 * Robolectric tests of the editor's start screen, its text round trip through the keyboard, the
 * navigation drawer, back handling, tab switching, content shared in from other apps and the path
 * taken when no ad is served. Each test starts its own editor through the Editor helpers. Text is
 * entered by the chain newText, then type, then answer, which runs KeyboardActivity for real and
 * hands its result back. The drawer slides by animation, so settle draws frames until the slide
 * ends before its state is checked. Fonts are checked through the Typeface's shadow, whose family
 * name is expected to end with the font file's name.
 */
package com.hk.solmebex.main;

import static com.hk.solmebex.main.Editor.app;
import static com.hk.solmebex.main.Editor.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hk.solmebex.R;
import com.hk.solmebex.StoreStandIn;
import com.hk.solmebex.imgtool.ImageClipArt;
import com.hk.solmebex.keyboards.KeyboardActivity;
import com.hk.solmebex.main.ui.ToolMainActivity;
import com.hk.solmebex.mywork.MyWorkActivity;
import com.hk.solmebex.store.ui.AssetStoreActivity;
import com.hk.solmebex.texttool.TextClipArt;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

/** The editor's start, text, drawer, sharing-in and ad jobs (E1, E2, E3, E10, E11, E14). */
@RunWith(RobolectricTestRunner.class)
public class ToolMainActivityTest {

    private static String fontFile(TextClipArt clipArt) {
        // The shadow's font description records the family name the test matches against a font
        // file name.
        Typeface typeface = clipArt.getStv_clip_art().getTypeface();
        return ((ShadowTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
    }

    private static TextClipArt onlyClipArt(Activity editor) {
        RelativeLayout layout = editor.findViewById(R.id.txt_img_layout);
        // Also asserts that the canvas holds exactly one child.
        assertEquals(1, layout.getChildCount());
        return (TextClipArt) layout.getChildAt(0);
    }

    private static int centre(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Draws frames for a second, as the display would, so the drawer's slide runs to its end. */
    private static void settle(Activity editor) {
        // DrawerLayout moves its drawer while the view is drawn, so idling the looper alone would
        // not finish the slide.
        View screen = editor.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms, about 960 ms, is enough for the open or close animation to finish.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    private static boolean drawerOpen(Activity editor) {
        return ((DrawerLayout) editor.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
    }

    private static void openDrawer(Activity editor) {
        // The home item is the toolbar button that toggles the drawer.
        shadowOf(editor).clickMenuItem(android.R.id.home);
        settle(editor);
        assertTrue(drawerOpen(editor));
    }

    /** Opens the drawer by its toolbar button and taps the item; returns the activity it started. */
    private static Intent drawerItem(Activity editor, int id) {
        openDrawer(editor);
        // Cleared so that the peek below returns only what this drawer item started.
        shadowOf(editor).clearNextStartedActivities();
        ((NavigationView) editor.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(id, 0);
        settle(editor);
        assertFalse(drawerOpen(editor));
        // Peeked, not taken, so callers can still read the same start as a request-for-result.
        return shadowOf(editor).peekNextStartedActivity();
    }

    private static ToolMainActivity editorWithText(String text) throws InterruptedException {
        ToolMainActivity editor = Editor.start(Editor.launchIntent());
        IntentForResult request = Editor.newText(editor);
        // Font -1 leaves the keyboard's font alone.
        Editor.answer(editor, request, Editor.type(request.intent, text, -1));
        return editor;
    }

    @Test
    public void startShowsEditorWithPaperAndTextTools() throws Exception {
        ToolMainActivity editor = Editor.start(Editor.launchIntent());

        // The editor runs full screen, with the paper colour showing at the centre of the
        // background.
        assertTrue((editor.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(0xFFFAF3E0, centre(editor.findViewById(R.id.img_back_ground)));
        assertNotNull(editor.getSupportActionBar());
        assertTrue(editor.findViewById(R.id.toolbar).isShown());
        assertFalse(drawerOpen(editor));
        // The drawer holds ten items, and the text tab opens with two tools, the first being "New
        // text".
        assertEquals(10, ((NavigationView) editor.findViewById(R.id.navigation_view)).getMenu().size());
        assertEquals(R.id.bottom_navigation_text, ((BottomNavigationView) editor.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        RecyclerView tools = editor.findViewById(R.id.rv_gernal);
        assertTrue(tools.isShown());
        assertEquals(2, tools.getAdapter().getItemCount());
        assertEquals(app().getString(R.string.new_text), ((TextView) tools.findViewHolderForAdapterPosition(0).itemView).getText().toString());
    }

    @Test
    public void newTextFromKeyboardBecomesTextClipArt() throws Exception {
        ToolMainActivity editor = Editor.start(Editor.launchIntent());
        IntentForResult request = Editor.newText(editor);
        // New text asks the keyboard with request code 10, and the progress bar stays visible
        // until the answer comes back.
        assertEquals(10, request.requestCode);
        assertEquals(KeyboardActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.progressBar).getVisibility());

        Editor.answer(editor, request, Editor.type(request.intent, "Salam", 1));

        TextClipArt clipArt = onlyClipArt(editor);
        assertEquals("Salam", clipArt.getStv_clip_art().getText().toString());
        // Font item 1 is expected to give the decorative font file.
        assertTrue(fontFile(clipArt), fontFile(clipArt).endsWith("photex_decorative_font.ttf"));
        assertEquals(View.GONE, editor.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void editReopensKeyboardAndReplacesSelectedText() throws Exception {
        ToolMainActivity editor = editorWithText("Old words");
        TextClipArt clipArt = onlyClipArt(editor);
        // With a text selected, tool 0 becomes an edit. The request uses code 11 and passes the
        // current text under "keyBoardEditText".
        clipArt.performClick();
        idle();
        Editor.tapTool(editor, 0);

        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(11, request.requestCode);
        assertEquals("Old words", request.intent.getStringExtra("keyBoardEditText"));
        Editor.answer(editor, request, Editor.type(request.intent, "New words", 2));

        assertEquals("New words", onlyClipArt(editor).getStv_clip_art().getText().toString());
        // The same TextClipArt object is checked, so the edit changes the existing text in place
        // instead of adding a new one.
        assertTrue(fontFile(clipArt), fontFile(clipArt).endsWith("photex_heading_nastaliqeue_font.ttf"));
    }

    @Test
    public void drawerSendsEachItemsIntent() throws Exception {
        StoreStandIn.ensureRunning();
        ToolMainActivity editor = Editor.start(Editor.launchIntent());
        // Store and My Work are started for result with codes 36 and 37.
        Class<?>[] screens = {AssetStoreActivity.class, MyWorkActivity.class};
        int[] items = {R.id.nvd_store, R.id.nvd_my_work};
        for (int i = 0; i < 2; i++) {
            drawerItem(editor, items[i]);
            IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
            assertEquals(36 + i, request.requestCode);
            assertEquals(screens[i].getName(), request.intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), request.intent).setup().get();
            // Pressing back on the opened screen sets the result that is handed back to the
            // editor.
            screen.onBackPressed();
            // Cleared before the answer, so any activity the answer starts would show up in the
            // peek.
            shadowOf(editor).clearNextStartedActivities();
            Editor.answer(editor, request, screen);
            // no ad is served: the interstitial shows nothing and the editor carries on
            assertNull(shadowOf(editor).peekNextStartedActivity());
            assertFalse(editor.isFinishing());
        }

        // Each of the five link items must send ACTION_VIEW with its URI; Rate us builds a market
        // link from the package name.
        String[] links = {app().getString(R.string.url_web), "market://details?id=com.hk.solmebex",
                app().getString(R.string.url_more_apps), app().getString(R.string.url_facebook), app().getString(R.string.url_social)};
        items = new int[] {R.id.nvd_photex_web, R.id.nvd_rate_us, R.id.nvd_more_apps, R.id.nvd_like_fb, R.id.nvd_photex_social};
        for (int i = 0; i < links.length; i++) {
            Intent view = drawerItem(editor, items[i]);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse(links[i]), view.getData());
        }

        // Share app sends plain text with the share link, wrapped in a chooser.
        Intent chooser = drawerItem(editor, R.id.nvd_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(app().getString(R.string.url_share_app), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void drawerRestartsAndExitsAfterConfirm() throws Exception {
        ToolMainActivity editor = editorWithText("Draft");

        Intent restart = drawerItem(editor, R.id.nvd_restart);
        assertEquals(ToolMainActivity.class.getName(), restart.getComponent().getClassName());
        // Restart relaunches the editor with FLAG_ACTIVITY_CLEAR_TASK. A fresh editor from that
        // intent starts with an empty canvas and its tools shown.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        ToolMainActivity fresh = Editor.start(restart);
        assertEquals(0, ((RelativeLayout) fresh.findViewById(R.id.txt_img_layout)).getChildCount());
        assertTrue(fresh.findViewById(R.id.rv_gernal).isShown());

        drawerItem(editor, R.id.nvd_exit);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.msg_are_you_sure_want_to_exit), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // In the exit dialog the positive button only dismisses it, and the editor keeps running.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(confirm.isShowing());
        assertFalse(editor.isFinishing());

        drawerItem(editor, R.id.nvd_exit);
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.leave), confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The negative button, labelled "leave", is the one that finishes the editor.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backClosesDrawerThenToolsThenLeaves() throws Exception {
        ToolMainActivity editor = Editor.start(Editor.launchIntent());
        openDrawer(editor);

        // Back first closes the drawer, then hides the tools list, and only then finishes the
        // editor.
        editor.onBackPressed();
        settle(editor);
        assertFalse(drawerOpen(editor));
        assertTrue(editor.findViewById(R.id.rv_gernal).isShown());
        editor.onBackPressed();
        idle();
        assertFalse(editor.findViewById(R.id.rv_gernal).isShown());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void textTabReopensTextToolsAndStaysChecked() throws Exception {
        ToolMainActivity editor = Editor.start(Editor.launchIntent());
        BottomNavigationView tabs = editor.findViewById(R.id.bottom_navigation);
        RecyclerView tools = editor.findViewById(R.id.rv_gernal);

        // Clicking the tab's own view goes through the same path as a user's tap. The sticker list
        // starts with Random.
        tabs.findViewById(R.id.bottom_navigation_sticker).performClick();
        idle();
        assertEquals(R.id.bottom_navigation_sticker, tabs.getSelectedItemId());
        assertEquals(app().getString(R.string.random), ((TextView) tools.findViewHolderForAdapterPosition(0).itemView).getText().toString());

        tabs.findViewById(R.id.bottom_navigation_text).performClick();
        idle();
        assertEquals(R.id.bottom_navigation_text, tabs.getSelectedItemId());
        assertTrue(tools.isShown());
        assertEquals(app().getString(R.string.new_text), ((TextView) tools.findViewHolderForAdapterPosition(0).itemView).getText().toString());

        // without the storage permission the sticker tab asks for it, opens nothing and text stays checked
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The tools list was showing before this click and is hidden after it, while the text tab
        // stays checked.
        tabs.findViewById(R.id.bottom_navigation_sticker).performClick();
        idle();
        assertFalse(tools.isShown());
        assertEquals(R.id.bottom_navigation_text, tabs.getSelectedItemId());
        assertNotNull(shadowOf(editor).getLastRequestedPermission());
    }

    @Test
    public void sharedTextAndImageComeIntoTheEditor() throws Exception {
        ToolMainActivity editor = Editor.start(new Intent(Intent.ACTION_SEND).setClass(app(), ToolMainActivity.class)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Shared words"));
        // A shared text becomes the only text on the canvas.
        assertEquals("Shared words", onlyClipArt(editor).getStv_clip_art().getText().toString());

        File png = new File(Environment.getExternalStorageDirectory(), "shared.png");
        // A transparent 40x10 PNG written with ImageIO; its 4:1 ratio is what the wait below looks
        // for.
        ImageIO.write(new BufferedImage(40, 10, BufferedImage.TYPE_INT_ARGB), "png", png);
        Intent image = new Intent(Intent.ACTION_SEND).setClass(app(), ToolMainActivity.class)
                .setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(png));
        ImageView background = Editor.start(image).findViewById(R.id.img_back_ground);
        // the paper is square; the shared 4:1 picture is fitted to the view's width
        Editor.waitFor(() -> {
            Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
            return shown.getWidth() == 4 * shown.getHeight();
        });
        assertEquals(ImageView.ScaleType.FIT_CENTER, background.getScaleType());

        // without the storage permission the picture is left out and the permission asked for
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor = Robolectric.buildActivity(ToolMainActivity.class, image).setup().get();
        // Without the permission the background keeps its default FIT_XY scale, which shows the
        // shared picture was not applied.
        assertEquals(ImageView.ScaleType.FIT_XY, ((ImageView) editor.findViewById(R.id.img_back_ground)).getScaleType());
        assertNotNull(shadowOf(editor).getLastRequestedPermission());
    }

    @Test
    public void withNoAdServedMagicAndSaveCarryOn() throws Exception {
        ToolMainActivity editor = Editor.start(Editor.launchIntent());
        ((BottomNavigationView) editor.findViewById(R.id.bottom_navigation)).findViewById(R.id.bottom_navigation_sticker).performClick();
        idle();
        shadowOf(editor).clearNextStartedActivities();
        Editor.tapTool(editor, 0);
        assertTrue(((RelativeLayout) editor.findViewById(R.id.txt_img_layout)).getChildAt(0) instanceof ImageClipArt);

        shadowOf(editor).clickMenuItem(R.id.menu_save);
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_gallery)).performClick();
        // Saving ends with a toast, so its appearance marks the end of the save.
        Editor.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Photex/Saved").listFiles();
        assertEquals(1, saved.length);
        // No activity is started and the editor keeps running, so nothing in the save path waits
        // on an ad.
        assertNull(shadowOf(editor).peekNextStartedActivity());
        assertFalse(editor.isFinishing());
    }
}
