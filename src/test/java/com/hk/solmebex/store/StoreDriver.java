package com.hk.solmebex.store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;

import com.hk.solmebex.R;
import com.hk.solmebex.StoreStandIn;
import com.hk.solmebex.store.service.DownloadPackService;
import com.hk.solmebex.store.ui.AssetStoreActivity;
import com.hk.solmebex.store.ui.PackDetailDownloadActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays Android's part in a pack download from the store (DownloadManager does not download under
 * Robolectric), for the store, preview and downloaded-font tests. Test classes using it add
 * {@code @Config(shadows = StoreDriver.Query.class)}.
 */
public final class StoreDriver {
    private StoreDriver() {
    }

    /** DownloadManager.query with the byte counts as ints too (the stock shadow gives them only as longs); a removed download has no row. */
    @Implements(DownloadManager.class)
    public static class Query extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            MatrixCursor cursor = new MatrixCursor(new String[] {DownloadManager.COLUMN_STATUS,
                    DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_TOTAL_SIZE_BYTES});
            synchronized (ShadowDownloadManager.class) {
                for (long id : ((ShadowQuery) Shadow.extract(query)).getIds()) {
                    if (getRequest(id) == null) continue; // removed from the list: not in the answer
                    ShadowRequest request = Shadow.extract(getRequest(id));
                    cursor.addRow(new Object[] {request.getStatus(), request.getBytesSoFar(), request.getTotalSize()});
                }
            }
            return cursor;
        }
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper's due tasks one at a time, waiting for background threads, until done holds. */
    public static void await(Condition done) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10_000;
        while (!done.holds() && System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                Thread.sleep(20);
            } else {
                looper.runOneTask();
            }
        }
        assertTrue(done.holds());
    }

    /**
     * The store as the editor opens it. Its listing is fetched on this thread while it starts (the
     * io scheduler is the trampoline meanwhile), so the server's answer shows when this returns.
     */
    public static AssetStoreActivity openStore() throws Exception {
        StoreStandIn.ensureRunning();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AssetStoreActivity.Companion.start(host);
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        try {
            return Robolectric.buildActivity(AssetStoreActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    /** Selects the category's tab and returns the row of the named pack. */
    public static View row(AssetStoreActivity store, String category, String pack) {
        TabLayout tabs = store.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (category.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        store.findViewById(R.id.view_pager).findViewsWithText(found, pack, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (row.getId() != R.id.item_pack) row = (View) row.getParent();
        return row;
    }

    /** Taps the pack row's Download button and starts the detail screen the store asks for (null if none). */
    public static PackDetailDownloadActivity tapDownload(AssetStoreActivity store, String category, String pack) {
        ((Button) row(store, category, pack).findViewById(R.id.btn_download)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(store).getNextStartedActivity();
        return intent == null ? null : Robolectric.buildActivity(PackDetailDownloadActivity.class, intent).setup().get();
    }

    /** Starts the service the detail screen sent; Android then reports it among the running services. */
    public static DownloadPackService startService() {
        DownloadPackService service = Robolectric.buildService(DownloadPackService.class,
                shadowOf(app()).getNextStartedService()).create().startCommand(0, 1).get();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app(), DownloadPackService.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        return service;
    }

    /** The request the service enqueued last. */
    public static ShadowDownloadManager.ShadowRequest enqueued() {
        ShadowDownloadManager manager = shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE));
        return Shadow.extract(manager.getRequest(manager.getRequestCount() - 1));
    }

    /** Fetches the request's URL into its destination and returns the bytes fetched. */
    public static long fetch(ShadowDownloadManager.ShadowRequest request) throws Exception {
        File file = new File(request.getDestination().getPath());
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            return Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    public static void report(ShadowDownloadManager.ShadowRequest request, int status, long bytes, long total) {
        synchronized (ShadowDownloadManager.class) {
            request.setStatus(status);
            request.setBytesSoFar(bytes);
            request.setTotalSize(total);
        }
    }

    /** Announces the finished download, as DownloadManager does. */
    public static void announce(ShadowDownloadManager.ShadowRequest request) {
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId()));
    }

    /** The texts a view draws. */
    public static List<String> drawnText(View view) {
        List<String> texts = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    /** Downloads the pack through the store, its detail screen and the service; returns its folder. */
    public static File download(String category, String pack) throws Exception {
        PackDetailDownloadActivity detail = tapDownload(openStore(), category, pack);
        DownloadPackService service = startService();
        ShadowDownloadManager.ShadowRequest request = enqueued();
        long size = fetch(request);
        report(request, DownloadManager.STATUS_SUCCESSFUL, size, size);
        announce(request);
        await(() -> shadowOf(service).isStoppedBySelf());
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(new ArrayList<>());
        detail.finish();
        return new File(request.getDestination().getPath()).getParentFile();
    }
}
