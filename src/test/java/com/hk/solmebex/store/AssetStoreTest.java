/*
 * Tests the pack store against a local server whose files live under stubs/store: the category
 * tabs and pack rows, a pack's detail screen, downloading and unzipping a pack, and how the store
 * listing follows the server. Each test drives the app through StoreDriver. openStore builds the
 * store, row and tapDownload work its tabs, and startService, enqueued, fetch, report and announce
 * play DownloadManager's part step by step. await runs main-looper tasks until a condition holds.
 * The Config line registers StoreDriver.Query so DownloadManager queries answer from the requests'
 * recorded status. Tests that add zips to the server folder delete them in finally, because the
 * listing of every later test is read from that folder.
 */
package com.hk.solmebex.store;

import static com.hk.solmebex.store.StoreDriver.app;
import static com.hk.solmebex.store.StoreDriver.await;
import static com.hk.solmebex.store.StoreDriver.drawnText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hk.solmebex.R;
import com.hk.solmebex.main.PhotexConstant;
import com.hk.solmebex.store.model.Pack;
import com.hk.solmebex.store.service.DownloadPackService;
import com.hk.solmebex.store.ui.AssetFragment;
import com.hk.solmebex.store.ui.AssetStoreActivity;
import com.hk.solmebex.store.ui.PackDetailDownloadActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDownloadManager.ShadowRequest;
import org.robolectric.shadows.ShadowToast;

/** The store: its tabs and rows (S1), a pack's detail (S2), downloading a pack (S3), the store listing (S4). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StoreDriver.Query.class)
public class AssetStoreTest {
    @After
    public void tearDown() {
        // Glide keeps a shared instance across tests, so it is torn down after each one to avoid
        // carrying loaded images and threads into the next test.
        Glide.tearDown();
    }

    @Test
    public void storeShowsATabPerCategoryAndARowPerPack() throws Exception {
        AssetStoreActivity store = StoreDriver.openStore();
        assertEquals(Arrays.asList("Backgrounds", "Fonts", "Frames", "Stickers"), titles(store));

        // Each entry is the category, the pack name, the size text the row shows in MB, and the
        // thumbnail file under stubs/store/thumbs/<category>/<pack>/.
        String[][] packs = {{"Backgrounds", "Solids", "0.001", "dark"}, {"Fonts", "Dejavu", "0.397", "DejaVuSansMono"},
                {"Frames", "Borders", "0.001", "medium"}, {"Stickers", "Shapes", "0.003", "circle"}};
        for (String[] pack : packs) {
            View row = StoreDriver.row(store, pack[0], pack[1]);
            assertEquals(pack[1], ((TextView) row.findViewById(R.id.txt_pack_name)).getText().toString());
            // For example, Dejavu's row must read "Size 0.397MB".
            assertEquals("Size " + pack[2] + "MB", ((TextView) row.findViewById(R.id.txt_pack_detail)).getText().toString());
            assertTrue(row.findViewById(R.id.btn_download).isShown());
            ImageView thumbnail = row.findViewById(R.id.img_thumbnail);
            // Thumbnails arrive through Glide off the main thread, so the check is polled until
            // the image matches or await fails after ten seconds.
            await(() -> shows(thumbnail, pack[0] + "/" + pack[1] + "/" + pack[3]));
        }
    }

    @Test
    public void tappingARowShowsThePackWithItsThumbnails() throws Exception {
        AssetStoreActivity store = StoreDriver.openStore();
        StoreDriver.row(store, "Backgrounds", "Solids").performClick();
        Intent intent = shadowOf(store).getNextStartedActivity();
        PackDetailDownloadActivity detail = Robolectric.buildActivity(PackDetailDownloadActivity.class, intent).setup().get();

        assertEquals("Solids", ((CollapsingToolbarLayout) detail.findViewById(R.id.collapsing_toolbar)).getTitle());
        await(() -> shows(detail.findViewById(R.id.img_thumbnail_pack), "Backgrounds/Solids/dark"));
        RecyclerView grid = detail.findViewById(R.id.rv_thumbnail);
        String[] cells = {"dark", "light", "mid"};
        assertEquals(cells.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < cells.length; i++) {
            int cell = i;
            await(() -> shows(grid.findViewHolderForAdapterPosition(cell).itemView, "Backgrounds/Solids/" + cells[cell]));
        }
        // Opening the detail screen alone must not start the download service; only the fab does.
        assertNull(shadowOf(app()).getNextStartedService());

        // the fab downloads the pack shown
        detail.findViewById(R.id.fab_download_pack).performClick();
        // The fab hides itself and the progress layer appears as soon as it is tapped.
        assertEquals(View.GONE, detail.findViewById(R.id.fab_download_pack).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_layer_progress).getVisibility());
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(DownloadPackService.class.getName(), service.getComponent().getClassName());
        // The service receives the chosen Pack as a parcelable under the ONE_PACK_INFO key.
        assertEquals("Solids", ((Pack) service.getParcelableExtra(AssetFragment.Companion.getONE_PACK_INFO())).getPack_name());
    }

    @Test
    public void downloadUnzipsThePackAndTheDetailScreenFollowsIt() throws Exception {
        AssetStoreActivity store = StoreDriver.openStore();
        PackDetailDownloadActivity detail = StoreDriver.tapDownload(store, "Stickers", "Shapes");
        View progress = detail.findViewById(R.id.loading_progress);
        assertTrue(progress.isShown());
        // Before any progress arrives, the progress view draws "...".
        assertEquals(Arrays.asList("..."), drawnText(progress));

        StoreDriver.startService();
        ShadowRequest request = StoreDriver.enqueued();
        // The request URL is BASE_URL followed by /packs/<category>/<pack>.zip.
        assertEquals(PhotexConstant.BASE_URL + "/packs/Stickers/Shapes.zip", request.getUri().toString());

        // a second download is refused while this one runs
        assertNull(StoreDriver.tapDownload(store, "Backgrounds", "Solids"));
        assertEquals(app().getString(R.string.msg_already_downloading), ShadowToast.getTextOfLatestToast());

        long size = StoreDriver.fetch(request);
        StoreDriver.report(request, DownloadManager.STATUS_RUNNING, size / 2, size);
        // The expected text uses integer division: with 3000 bytes, 1500*100/3000 gives "50%", and
        // with 3001 bytes, 1500*100/3001 gives "49%".
        await(() -> drawnText(progress).contains(size / 2 * 100 / size + "%"));
        StoreDriver.report(request, DownloadManager.STATUS_SUCCESSFUL, size, size);
        await(() -> drawnText(progress).contains("100%"));
        // The completion broadcast carries the download id and starts extraction; the view shows
        // the extracting text and then the completion text.
        StoreDriver.announce(request);
        await(() -> drawnText(progress).contains(app().getString(R.string.extracting)));
        await(() -> drawnText(progress).contains(app().getString(R.string.download_complete)));

        File pack = new File(Environment.getExternalStorageDirectory(), "Photex/download/.Stickers/Shapes");
        // The zip's pictures must land in the hidden .Stickers category folder under the pack's
        // name.
        assertTrue(Arrays.asList(pack.list()).containsAll(Arrays.asList("circle.png", "square.png", "triangle.png")));
        // Once the download is complete, tapping the progress view closes the detail screen.
        progress.performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aFailedDownloadEndsTheService() throws Exception {
        StoreDriver.tapDownload(StoreDriver.openStore(), "Frames", "Borders");
        DownloadPackService service = StoreDriver.startService();
        ShadowRequest request = StoreDriver.enqueued();
        // The failure is reported with no bytes and no total.
        StoreDriver.report(request, DownloadManager.STATUS_FAILED, 0, 0);
        await(() -> service.getMShowDownloadProgressTask().getStatus() == AsyncTask.Status.FINISHED); // polling ends at the failure
        StoreDriver.announce(request);
        await(() -> shadowOf(service).isStoppedBySelf());
        // The pack folder is expected to exist but hold nothing after a failed download.
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "Photex/download/.Frames/Borders").list().length);
    }

    @Test
    public void aDownloadRemovedFromTheListEndsThePolling() throws Exception {
        StoreDriver.tapDownload(StoreDriver.openStore(), "Frames", "Borders");
        DownloadPackService service = StoreDriver.startService();
        ((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE)).remove(StoreDriver.enqueued().getId());
        await(() -> service.getMShowDownloadProgressTask().getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(service.getMShowDownloadProgressTask().isCancelled()); // as it would be had doInBackground thrown
    }

    @Test
    public void aPackWithoutFolderEntriesUnzipsWhole() throws Exception {
        // The zip is written straight into the server's pack folder, so it is served like any
        // bundled pack.
        Path zip = Paths.get("stubs/store/packs/Stickers/Nested.zip");
        try {
            try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
                out.putNextEntry(new ZipEntry("inner/dot.png")); // no entry of its own for inner/
                out.write(new byte[] {1, 2, 3});
                out.closeEntry();
            }
            File pack = StoreDriver.download("Stickers", "Nested");
            assertTrue(new File(pack, "inner/dot.png").isFile());
        } finally {
            // Deleted even if the test fails, so later listings do not contain the extra pack.
            Files.deleteIfExists(zip);
        }
    }

    @Test
    public void thePausedDetailScreenTakesNoProgress() throws Exception {
        AssetStoreActivity store = StoreDriver.openStore();
        StoreDriver.row(store, "Stickers", "Shapes").findViewById(R.id.btn_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<PackDetailDownloadActivity> detail = Robolectric.buildActivity(PackDetailDownloadActivity.class, shadowOf(store).getNextStartedActivity()).setup();
        View progress = detail.get().findViewById(R.id.loading_progress);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app());
        detail.pause();
        // While the screen is paused, a progress broadcast must leave the view drawing "...".
        broadcasts.sendBroadcastSync(new Intent("progress_update").putExtra("extra_progress", 42));
        assertEquals(Arrays.asList("..."), drawnText(progress));
        detail.resume();
        broadcasts.sendBroadcastSync(new Intent("progress_update").putExtra("extra_progress", 43));
        // After resuming, the next broadcast is drawn as its value with a percent sign.
        assertEquals(Arrays.asList("43%"), drawnText(progress));
    }

    @Test
    public void storeListsThePacksTheServerHolds() throws Exception {
        Path packs = Paths.get("stubs/store/packs");
        // Copies of the Shapes zip are added under an existing category and a new one, so their
        // rows show the same 0.003MB size.
        List<Path> added = Arrays.asList(packs.resolve("Stickers/Arrows.zip"), packs.resolve("Textures/Grain.zip"));
        try {
            for (Path pack : added) {
                Files.createDirectories(pack.getParent());
                Files.copy(packs.resolve("Stickers/Shapes.zip"), pack);
            }
            AssetStoreActivity store = StoreDriver.openStore();
            // The new Textures folder on the server becomes a fifth tab after the four bundled
            // categories.
            assertEquals(Arrays.asList("Backgrounds", "Fonts", "Frames", "Stickers", "Textures"), titles(store));
            for (String[] pack : new String[][] {{"Stickers", "Arrows"}, {"Stickers", "Shapes"}, {"Textures", "Grain"}}) {
                View row = StoreDriver.row(store, pack[0], pack[1]);
                assertEquals("Size 0.003MB", ((TextView) row.findViewById(R.id.txt_pack_detail)).getText().toString());
            }
        } finally {
            for (Path pack : added) Files.deleteIfExists(pack);
            // The Textures folder can only be removed here because the loop above has emptied it.
            Files.deleteIfExists(packs.resolve("Textures"));
        }
    }

    @Test
    public void withoutTheServerTheBundledListingStays() throws Exception {
        List<Throwable> unhandled = new ArrayList<>();
        // Errors RxJava cannot deliver are collected, so the test can require that a failed fetch
        // raises none.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        int closed;
        // Binding port 0 takes a free port, and closing the socket straight away leaves a port
        // where connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        ProxySelector direct = ProxySelector.getDefault();
        // Every URL is routed through a proxy on that closed port, so the store's fetch fails.
        ProxySelector.setDefault(new ProxySelector() { // the network reaches nothing
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException failure) {
            }
        });
        try {
            AssetStoreActivity store = StoreDriver.openStore();
            // The store still shows the four bundled categories and their packs.
            assertEquals(Arrays.asList("Backgrounds", "Fonts", "Frames", "Stickers"), titles(store));
            assertEquals("Solids", ((TextView) StoreDriver.row(store, "Backgrounds", "Solids").findViewById(R.id.txt_pack_name)).getText().toString());
            assertEquals(Collections.emptyList(), unhandled);
        } finally {
            // Restores the default proxy selector and the RxJava hooks so later tests reach the
            // server again.
            ProxySelector.setDefault(direct);
            RxJavaPlugins.reset();
        }
    }

    /**
     * Tab texts in tab order.
     */
    private static List<String> titles(AssetStoreActivity store) {
        TabLayout tabs = store.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        return titles;
    }

    /** Whether the view (or the cell's image) shows the stand-in's thumbnail: its mean colour, Glide's bitmap. */
    private static boolean shows(View view, String thumbnail) throws IOException {
        // Idles the main looper first so Glide's finished loads are set on the view before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Drawable drawable = ((ImageView) view).getDrawable();
        // Nothing loaded yet, or a drawable that is not a bitmap, counts as not shown, so await
        // keeps polling.
        if (!(drawable instanceof BitmapDrawable)) return false;
        int shown = mean(((BitmapDrawable) drawable).getBitmap());
        int expected = mean(BitmapFactory.decodeStream(new FileInputStream("stubs/store/thumbs/" + thumbnail + ".png")));
        // Each channel of the mean colour must be within 12 of the file's mean, which allows for
        // scaling and compression of the loaded image.
        return Math.abs(Color.red(shown) - Color.red(expected)) < 12 && Math.abs(Color.green(shown) - Color.green(expected)) < 12
                && Math.abs(Color.blue(shown) - Color.blue(expected)) < 12;
    }

    /**
     * Returns the average colour of every pixel, with alpha left out.
     */
    private static int mean(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Sums are kept in longs so a large bitmap cannot overflow them.
        long r = 0, g = 0, b = 0;
        for (int p : pixels) {
            r += Color.red(p);
            g += Color.green(p);
            b += Color.blue(p);
        }
        // Integer division truncates: a red pixel and a black pixel average to red 127.
        return Color.rgb((int) (r / pixels.length), (int) (g / pixels.length), (int) (b / pixels.length));
    }
}
