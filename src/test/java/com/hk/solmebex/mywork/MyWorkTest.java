/*
 * Tests the saved-work screen that the editor's navigation drawer opens, using Robolectric with
 * native graphics so real images can be written and decoded. setUp fixes the application and the
 * Photex/Saved folder under external storage, and calls FreshFileProvider.install before each
 * test. picture writes small single-colour files into that folder, and openMyWork drives the
 * drawer and builds the screen from the intent the editor started. The tests then check the grid,
 * the slider, sharing and deletion against those files.
 */
package com.hk.solmebex.mywork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.hk.solmebex.main.Editor.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.hk.solmebex.FreshFileProvider;
import com.hk.solmebex.R;
import com.hk.solmebex.main.Editor;
import com.hk.solmebex.main.ui.ToolMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** M1: My Work from the editor's drawer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWorkTest {
    private Application app;
    /**
     * Folder the screen lists; tests create it through picture, and noneSaved relies on it holding
     * no images.
     */
    private File saved;

    @Before
    public void setUp() throws Exception {
        app = Editor.app();
        saved = new File(Environment.getExternalStorageDirectory(), "Photex/Saved");
        FreshFileProvider.install();
    }

    @Test
    public void gridSliderDeleteAndShare() throws Exception {
        // The two modification times decide the order: the test expects the newer picture at
        // position 0 and the older at position 1.
        File older = picture("Photex1.png", Color.RED, 1_000_000L);
        File newer = picture("Photex2.jpg", Color.BLUE, 2_000_000L);
        MyWorkActivity work = openMyWork();
        RecyclerView grid = work.findViewById(R.id.recycler_view_picture);
        assertEquals(2, grid.getAdapter().getItemCount());

        // Tapping grid position 1 opens the slider on the same index, so the slider shows the
        // older picture.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        ViewPager slider = work.findViewById(R.id.view_pager_slide);
        assertEquals(2, slider.getAdapter().getCount());
        assertEquals(1, slider.getCurrentItem());

        shadowOf(work).clickMenuItem(R.id.menu_share);
        Intent send = shadowOf(work).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream must be the content URI whose authority is the package name plus
        // ".fileprovider", and it must carry a read grant, so the receiving app can open the file.
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", older),
                send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        shadowOf(work).clickMenuItem(R.id.menu_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(older.exists());
        // The file survives until the dialog's positive button is pressed, and only the picture on
        // screen is removed.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(older.exists());
        assertTrue(newer.exists());
        // With one picture left the slider moves back to index 0.
        assertEquals(1, slider.getAdapter().getCount());
        assertEquals(0, slider.getCurrentItem());

        shadowOf(work).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(newer.exists());
        shadowOf(work).clickMenuItem(R.id.menu_share); // nothing is left to share
        assertEquals(app.getString(R.string.there_is_no_saved_work), ShadowToast.getTextOfLatestToast());
        work.onBackPressed();
        idle();
        // After the last deletion and going back, the grid reloads from the now empty folder.
        assertEquals(0, ((RecyclerView) work.findViewById(R.id.recycler_view_picture)).getAdapter().getItemCount());

    }

    @Test
    public void noneSaved() throws Exception {
        MyWorkActivity work = openMyWork();
        assertEquals(app.getString(R.string.there_is_no_saved_work), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) work.findViewById(R.id.recycler_view_picture)).getAdapter().getItemCount());
    }

    private MyWorkActivity openMyWork() throws Exception {
        ToolMainActivity editor = Editor.start(Editor.launchIntent());
        ((NavigationView) editor.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nvd_my_work, 0);
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // The editor starts My Work for a result with request code 37.
        assertEquals(37, started.requestCode);
        // The screen is built from the captured intent rather than launched, and then idled so its
        // listing has loaded.
        MyWorkActivity work = Robolectric.buildActivity(MyWorkActivity.class, started.intent).setup().get();
        idle();
        return work;
    }

    private File picture(String name, int colour, long modified) throws Exception {
        // Creates the folder the first time a picture is made; later calls find it already there.
        saved.mkdirs();
        File file = new File(saved, name);
        Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        try (OutputStream out = new FileOutputStream(file)) {
            // The suffix picks the encoder, and quality 90 matters only for the JPEG file.
            b.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
        return file;
    }
}
