/*
 * Robolectric tests that start PreviewActivity the way the editor does, with one boolean extra
 * that names the kind. StoreDriver.download returns a pack's folder, and the tests compare it with
 * the parent folder of each returned file. open waits until the tabs read Local and that pack.
 * pick selects a tab, lets the main looper run, waits for the first grid cell, taps it, checks
 * that the activity finished with RESULT_OK and returns the result Intent. Glide is torn down
 * after each test so its state does not carry into the next one.
 */
package com.hk.solmebex.ImagePreview;

import static com.hk.solmebex.store.StoreDriver.app;
import static com.hk.solmebex.store.StoreDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hk.solmebex.ImagePreview.adapter.PreviewPagerAdapter;
import com.hk.solmebex.R;
import com.hk.solmebex.main.ui.model.Background;
import com.hk.solmebex.main.ui.model.Frame;
import com.hk.solmebex.main.ui.model.Sticker;
import com.hk.solmebex.store.StoreDriver;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** P1: the preview of bundled and downloaded stickers, frames and backgrounds. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StoreDriver.Query.class)
public class PreviewActivityTest {
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void aDownloadedStickerPackHasItsTabAndItsStickerIsReturned() throws Exception {
        // The downloaded pack's folder. The returned sticker's file must sit directly inside it.
        File pack = StoreDriver.download("Stickers", "Shapes");

        PreviewActivity preview = open("extra_from_stickers", "Shapes");
        assertEquals(app().getString(R.string.stickers), ((TextView) preview.findViewById(R.id.txt_title)).getText().toString());
        // Tab 1 is the downloaded pack, so this sticker comes from the pack's files.
        Sticker sticker = pick(preview, 1).getParcelableExtra("extra_stickers");
        assertEquals(pack, new File(sticker.getLocalFilePath()).getParentFile());
        assertTrue(new File(sticker.getLocalFilePath()).isFile());

        // A second preview, tab 0, the bundled tab. The test requires this sticker's resource path
        // not to be -1.
        Sticker bundled = pick(open("extra_from_stickers", "Shapes"), 0).getParcelableExtra("extra_stickers");
        assertNotEquals(-1, bundled.getResourcePath());
    }

    @Test
    public void framesAndBackgroundsComeBackUnderTheirOwnExtras() throws Exception {
        File frames = StoreDriver.download("Frames", "Borders");
        // Each kind comes back under its own result extra: extra_frames here, extra_background
        // below.
        Frame frame = pick(open("extra_from_frames", "Borders"), 1).getParcelableExtra("extra_frames");
        assertEquals(frames, new File(frame.getLocalFilePath()).getParentFile());

        File backgrounds = StoreDriver.download("Backgrounds", "Solids");
        Background background = pick(open("extra_from_background", "Solids"), 1).getParcelableExtra("extra_background");
        assertEquals(backgrounds, new File(background.getLocalFilePath()).getParentFile());
    }

    @Test
    public void anUnreadableDownloadFolderLeavesTheBundledTab() throws Exception {
        for (String kind : new String[] {"extra_from_frames", "extra_from_background"}) {
            // The download folder name depends on the kind and starts with a dot.
            String folder = kind.equals("extra_from_frames") ? ".Frames" : ".Backgrounds";
            File notAFolder = new File(Environment.getExternalStorageDirectory(), "Photex/download/" + folder);
            notAFolder.getParentFile().mkdirs();
            assertTrue(notAFolder.createNewFile()); // it exists but lists nothing: listFiles() gives null
            PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, new Intent(app(), PreviewActivity.class).putExtra(kind, true)).setup().get();
            // No pack tab will appear, so the test waits instead for the progress bar to become
            // GONE, which marks the end of loading.
            await(() -> preview.findViewById(R.id.progres_bar).getVisibility() == View.GONE);
            TabLayout tabs = preview.findViewById(R.id.tabs);
            // Only the Local tab remains, for both kinds.
            assertEquals(1, tabs.getTabCount());
            assertEquals("Local", tabs.getTabAt(0).getText().toString());
        }
    }

    /** The preview as the editor starts it; waits for its tabs: Local and the one downloaded pack. */
    private static PreviewActivity open(String from, String pack) throws Exception {
        Intent intent = new Intent(app(), PreviewActivity.class).putExtra(from, true);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        TabLayout tabs = preview.findViewById(R.id.tabs);
        // Tabs appear only after the activity finishes loading, so the test waits for them instead
        // of reading them right after setup.
        await(() -> tabs.getTabCount() == 2);
        assertEquals(Arrays.asList("Local", pack), Arrays.asList(tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString()));
        return preview;
    }

    /** Taps the first item of the tab and returns the preview's result. */
    private static Intent pick(PreviewActivity preview, int tab) throws Exception {
        ((TabLayout) preview.findViewById(R.id.tabs)).getTabAt(tab).select();
        // Runs the work the tab switch posted, so the pager shows the chosen page before its
        // fragment's view is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = preview.findViewById(R.id.view_pager);
        // The pager adapter's fragment for this tab has the grid as its root view.
        RecyclerView grid = (RecyclerView) ((PreviewPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        // A cell exists only after the grid has laid out its loaded items.
        await(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_preview).performClick();
        // A single tap must end the preview with a result.
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        return shadowOf(preview).getResultIntent();
    }
}
