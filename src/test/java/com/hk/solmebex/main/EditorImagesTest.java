/*
 * Robolectric tests, run with native graphics, that work the editor's sticker, background, frame
 * and save-and-share tools and check what lands on its canvas views. Each test gets a fresh editor
 * from start(), with storage permission granted and the default background loaded. The outside
 * screens (gallery, camera, uCrop and PreviewActivity) are played by helpers. Each helper takes
 * the editor's next request-for-result, checks its request code, writes the picture that screen
 * would produce and hands the result back through receiveResult. The pictures make results
 * checkable by colour: halves() is red on the left and blue on the right, and answerCrop keeps the
 * right half, so every pick-and-crop should end as a blue square. Downloaded packs are single
 * solid green PNGs.
 */
package com.hk.solmebex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.hk.solmebex.main.Editor.idle;
import static com.hk.solmebex.main.Editor.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.hk.solmebex.FreshFileProvider;
import com.hk.solmebex.R;
import com.hk.solmebex.ImagePreview.PreviewActivity;
import com.hk.solmebex.ImagePreview.adapter.PreviewPagerAdapter;
import com.hk.solmebex.imgtool.ImageClipArt;
import com.hk.solmebex.main.ui.ToolMainActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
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

/** Editor jobs E6 (stickers), E7 (background), E8 (frames) and E9 (save and share). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorImagesTest {
    private Application app;
    private ToolMainActivity editor;
    /**
     * Root folder the tests write downloaded packs under and read saved pictures from, in its
     * Saved subfolder.
     */
    private File photex;

    @Before
    public void start() throws Exception {
        app = Editor.app();
        photex = new File(Environment.getExternalStorageDirectory(), "Photex");
        FreshFileProvider.install();
        editor = Editor.start(Editor.launchIntent());
    }

    @Test
    public void stickers() throws Exception {
        // Random adds one ImageClipArt to the canvas layout, which starts empty.
        tab(R.id.bottom_navigation_sticker);
        tap(R.string.random);
        RelativeLayout layout = editor.findViewById(R.id.txt_img_layout);
        assertEquals(1, layout.getChildCount());
        assertNotNull(((ImageClipArt) layout.getChildAt(0)).getImage().getDrawable());

        tap(R.string.gallery);
        // The sticker path uses request code 17 for the gallery and 18 for its own crop request.
        // Cropping the 40x20 halves picture leaves a 20x20 blue square.
        answerGallery(17);
        answerCrop(18);
        assertEquals(2, layout.getChildCount());
        assertBlueSquare(((ImageClipArt) layout.getChildAt(1)).getImage());

        // The pack holds exactly one green 12x12 file, so the preview grid shows one item and the
        // new sticker's centre pixel identifies it.
        write(new File(photex, "download/.Stickers/hearts/h1.png"), Color.GREEN);
        tab(R.id.bottom_navigation_sticker);
        tap(R.string.downloaded);
        pickInPreview("extra_from_stickers");
        // Stickers are appended in order, so the third one added is child 2.
        assertEquals(3, layout.getChildCount());
        assertEquals(Color.GREEN, centre(((ImageClipArt) layout.getChildAt(2)).getImage()));
    }

    @Test
    public void pickAndCropFailures() throws Exception {
        RelativeLayout layout = editor.findViewById(R.id.txt_img_layout);
        tab(R.id.bottom_navigation_sticker);
        tap(R.string.gallery);
        // A cancelled gallery pick only shows a toast; the assertNull proves no crop request was
        // started after it.
        shadowOf(editor).receiveResult(next(17).intent, Activity.RESULT_CANCELED, null);
        assertEquals(editor.getString(R.string.can_not_retrive_selected_image), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivityForResult());

        tap(R.string.gallery);
        answerGallery(17);
        // Cancelling the crop (code 18) must add nothing to the canvas.
        shadowOf(editor).receiveResult(next(18).intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, layout.getChildCount());

        ImageView background = editor.findViewById(R.id.img_back_ground);
        // Kept so the test can show that a uCrop error leaves the background untouched.
        Object before = background.getDrawable();
        tab(R.id.bottom_navigation_background);
        tap(R.string.gallery);
        // The background path uses request code 24 for the gallery and uCrop's own REQUEST_CROP
        // for the crop, unlike the sticker path.
        answerGallery(24);
        // uCrop reports failure as RESULT_ERROR with the Throwable under EXTRA_ERROR. The editor's
        // toast is "Error = " followed by that throwable's message.
        shadowOf(editor).receiveResult(next(UCrop.REQUEST_CROP).intent, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new IllegalStateException("bad image")));
        assertEquals("Error = bad image", ShadowToast.getTextOfLatestToast());
        assertEquals(before, background.getDrawable());
    }

    @Test
    public void stickerTabAsksForStoragePermission() throws Exception {
        // With the permission denied, choosing the sticker tab must leave the text tab selected,
        // hide the tools list and request WRITE_EXTERNAL_STORAGE.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tab(R.id.bottom_navigation_sticker);
        assertEquals(R.id.bottom_navigation_text, ((BottomNavigationView) editor.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        assertEquals(View.GONE, editor.findViewById(R.id.rv_gernal).getVisibility());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);

        // After the grant, the same tab choice goes through and its Random item works.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tab(R.id.bottom_navigation_sticker);
        assertEquals(R.id.bottom_navigation_sticker, ((BottomNavigationView) editor.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        tap(R.string.random);
        assertEquals(1, ((RelativeLayout) editor.findViewById(R.id.txt_img_layout)).getChildCount());
    }

    @Test
    public void imageClipArtActions() throws Exception {
        tab(R.id.bottom_navigation_sticker);
        tap(R.string.random);
        // Two stickers are added; the second is child 1, above the first.
        tap(R.string.random);
        RelativeLayout layout = editor.findViewById(R.id.txt_img_layout);
        ImageClipArt clip = (ImageClipArt) layout.getChildAt(1);

        // Clicking a sticker selects it, so the tool list then shows its actions. "Back" moves it
        // to index 0, beneath the other sticker.
        clip.performClick();
        tap(R.string.back);
        assertEquals(clip, layout.getChildAt(0));
        clip.performClick();
        // v_flip sets rotationY to 180 and h_flip sets rotationX to 180; the test pins these axes
        // as they are.
        tap(R.string.v_flip);
        assertEquals(180f, clip.getImage().getRotationY(), 0);
        tap(R.string.h_flip);
        assertEquals(180f, clip.getImage().getRotationX(), 0);

        // Rotate shows the two seek bars. Their progress is applied as degrees, so 45 gives
        // rotationX 45 and 30 gives rotationY 30.
        tap(R.string.rotate);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.seekbar_x_rotation).getVisibility());
        ((SeekBar) editor.findViewById(R.id.seekbar_x_rotation)).setProgress(45);
        ((SeekBar) editor.findViewById(R.id.seekbar_y_rotation)).setProgress(30);
        assertEquals(45f, clip.getImage().getRotationX(), 0);
        assertEquals(30f, clip.getImage().getRotationY(), 0);
        // Child 1 is now the other sticker, which must keep its own rotation.
        assertEquals(0f, ((ImageClipArt) layout.getChildAt(1)).getImage().getRotationX(), 0);

        clip.performClick();
        // Dim progress 40 becomes alpha 0.4. It is applied through an animation on the image, so
        // the alpha is read by evaluating that animation at the current time.
        tap(R.string.dim);
        ((SeekBar) editor.findViewById(R.id.seekBar_dim)).setProgress(40);
        Transformation t = new Transformation();
        clip.getImage().getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), t);
        assertEquals(0.4f, t.getAlpha(), 0.001f);

        clip.performClick();
        tap(R.string.delete);
        // Delete first asks for confirmation; both stickers stay until the positive button is
        // pressed.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, layout.getChildCount());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, layout.getChildCount());
        // The sticker that remains must be the other one.
        assertTrue(layout.getChildAt(0) != clip);
    }

    @Test
    public void backgrounds() throws Exception {
        ImageView background = editor.findViewById(R.id.img_back_ground);
        // The palette that both the colour swatches and Random draw from.
        int[] colours = app.getResources().getIntArray(R.array.md_color_array);
        tab(R.id.bottom_navigation_background);
        tap(R.string.color);
        RecyclerView list = editor.findViewById(R.id.rv_gernal);
        // The swatch at adapter position 3 is expected to give colours[0]. Picking a colour clears
        // the image drawable and sets a ColorDrawable as the view's background.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_color).performClick();
        assertNull(background.getDrawable());
        assertEquals(colours[0], ((ColorDrawable) background.getBackground()).getColor());

        tap(R.string.random);
        int random = ((ColorDrawable) background.getBackground()).getColor();
        boolean listed = false;
        // Random is only checked to return some colour of the palette.
        for (int c : colours) listed |= c == random;
        assertTrue(listed);

        tap(R.string.pick);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText hex = picker.findViewById(R.id.cpv_hex);
        hex.requestFocus();
        // The picker's hex field takes ARGB digits, so "FF336699" becomes 0xFF336699.
        hex.setText("FF336699");
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0xFF336699, ((ColorDrawable) background.getBackground()).getColor());

        // Selecting the tab again returns to its top list, where Random sets a picture instead of
        // a colour. The picture loads asynchronously, hence waitFor.
        tab(R.id.bottom_navigation_background);
        tap(R.string.random);
        waitFor(() -> background.getDrawable() instanceof BitmapDrawable);

        tab(R.id.bottom_navigation_background);
        tap(R.string.gallery);
        answerGallery(24);
        answerCrop(UCrop.REQUEST_CROP);
        // A cropped gallery picture is shown with FIT_CENTER.
        assertEquals(ImageView.ScaleType.FIT_CENTER, background.getScaleType());
        assertBlueSquare(background);

        write(new File(photex, "download/.Backgrounds/sky/b1.png"), Color.GREEN);
        tab(R.id.bottom_navigation_background);
        tap(R.string.downloaded);
        pickInPreview("extra_from_background");
        // The downloaded background is decoded off the main thread, so the test polls until the
        // green bitmap is shown.
        waitFor(() -> background.getDrawable() instanceof BitmapDrawable && centre(background) == Color.GREEN);
    }

    @Test
    public void cameraBackground() throws Exception {
        // Registers a camera activity for ACTION_IMAGE_CAPTURE, plus the camera feature and CAMERA
        // permission, so the editor finds a handler and starts it.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        tab(R.id.bottom_navigation_background);
        tap(R.string.camera);
        // Code 26 is the camera request. Its EXTRA_OUTPUT must be a content Uri from the app's
        // FileProvider authority.
        IntentForResult shot = next(26);
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(app.getPackageName() + ".fileprovider", output.getAuthority());
        // The test writes the photo into that Uri itself, as a camera app would. The result then
        // carries no data, and the editor must read the file it supplied.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            // At JPEG quality 95 the cropped centre stays clearly blue, within assertBlueSquare's
            // margins.
            halves().compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(editor).receiveResult(shot.intent, Activity.RESULT_OK, null);
        answerCrop(UCrop.REQUEST_CROP);
        assertBlueSquare(editor.findViewById(R.id.img_back_ground));
    }

    @Test
    public void frames() throws Exception {
        ImageView frame = editor.findViewById(R.id.img_frame);
        tab(R.id.bottom_navigation_frame);
        tap(R.string.random);
        assertNotNull(frame.getDrawable());
        // Remove clears the frame drawable again.
        tap(R.string.remove);
        assertNull(frame.getDrawable());

        write(new File(photex, "download/.Frames/gold/f1.png"), Color.GREEN);
        // The frame tab's list is still showing, so Downloaded is tapped without selecting the tab
        // again.
        tap(R.string.downloaded);
        pickInPreview("extra_from_frames");
        assertEquals(Color.GREEN, centre(frame));
    }

    @Test
    public void saveAndShare() throws Exception {
        shadowOf(editor).clickMenuItem(R.id.menu_save);
        Dialog save = ShadowDialog.getLatestDialog();
        ((Spinner) save.findViewById(R.id.spinner_format)).setSelection(1);
        ((Spinner) save.findViewById(R.id.spinner_dimensions)).setSelection(2);
        save.findViewById(R.id.btn_save_gallery).performClick();
        File saved = new File(photex, "Saved");
        // Saving runs asynchronously and closes the dialog when done, so the test waits for that
        // before listing the folder.
        waitFor(() -> !save.isShowing());
        File[] files = saved.listFiles();
        assertEquals(1, files.length);
        // Saved names are "Photex", then digits, then ".jpg".
        assertTrue(files[0].getName().matches("Photex\\d+\\.jpg"));
        // Only outMimeType is needed from these options; they are used again for the shared file.
        BitmapFactory.Options format = new BitmapFactory.Options();
        Bitmap low = BitmapFactory.decodeFile(files[0].getPath(), format);
        assertEquals("image/jpeg", format.outMimeType);
        // The saved image keeps its aspect ratio and just fits 400x600, so at least one side
        // equals its limit.
        assertTrue(low.getWidth() <= 400 && low.getHeight() <= 600 && (low.getWidth() == 400 || low.getHeight() == 600));
        assertEquals("Image is Saved ", ShadowToast.getTextOfLatestToast());

        shadowOf(editor).clickMenuItem(R.id.menu_save);
        Dialog share = ShadowDialog.getLatestDialog();
        ((TextView) share.findViewById(R.id.btn_share)).performClick();
        // The share runs asynchronously too; the test polls until the chooser has been started.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".fileprovider", stream.getAuthority());
        // The receiving app needs the read grant to open the FileProvider Uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            BitmapFactory.decodeStream(in, null, format);
        }
        // The shared copy is PNG, even though the last save chose JPEG.
        assertEquals("image/png", format.outMimeType);
        // Sharing also writes its file into Saved, making two.
        assertEquals(2, saved.listFiles().length);
    }

    /** Runs PreviewActivity from the editor's intent, taps the one item of the downloaded pack and hands its result back. */
    private void pickInPreview(String extra) throws Exception {
        // All three pack kinds use request code 31. The extra tells PreviewActivity which kind of
        // pack to list.
        IntentForResult request = next(31);
        assertTrue(request.intent.hasExtra(extra));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, request.intent).setup().get();
        TabLayout tabs = preview.findViewById(R.id.tabs);
        // The tabs fill asynchronously: "Local" plus one for the single pack the test wrote.
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("Local", tabs.getTabAt(0).getText().toString());
        tabs.getTabAt(1).select();
        idle();
        ViewPager pager = preview.findViewById(R.id.view_pager);
        // Fragment 1 belongs to the downloaded pack's tab; its root view is the grid.
        RecyclerView grid = (RecyclerView) ((PreviewPagerAdapter) pager.getAdapter()).getMFragments().get(1).getView();
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_preview).performClick();
        // Picking an item finishes the preview with its result set, which is then handed to the
        // editor.
        assertTrue(preview.isFinishing());
        shadowOf(editor).receiveResult(request.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        idle();
    }

    /** Answers the gallery chooser as a gallery app would, with a picture file. */
    private void answerGallery(int requestCode) throws Exception {
        IntentForResult pick = next(requestCode);
        // The gallery request is a chooser wrapping an ACTION_GET_CONTENT intent.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File file = new File(app.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(file)) {
            halves().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers with a file Uri to a PNG in the cache directory.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Plays uCrop's part: crops the right half of the input picture into the output Uri the app asked for. */
    private void answerCrop(int requestCode) throws Exception {
        IntentForResult request = next(requestCode);
        // The crop request must name UCropActivity explicitly.
        assertEquals(new ComponentName(app, UCropActivity.class), request.intent.getComponent());
        Uri in = request.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri out = request.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Bitmap source;
        try (InputStream stream = app.getContentResolver().openInputStream(in)) {
            source = BitmapFactory.decodeStream(stream);
        }
        // For the 40x20 input this takes x 20 to 39, which is a 20x20 square of pure blue.
        Bitmap cropped = Bitmap.createBitmap(source, source.getWidth() / 2, 0, source.getWidth() / 2, source.getHeight());
        // Writes to the output Uri's path, so this helper needs that Uri to be a file Uri.
        try (OutputStream stream = new FileOutputStream(out.getPath())) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // The extras match the ones uCrop's own result carries.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, cropped.getWidth())
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.getHeight()));
        idle();
    }

    /** A 40x20 picture: red left half, blue right half. */
    private static Bitmap halves() {
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        // Only the left 20 columns are painted red; columns 20 to 39 stay blue.
        for (int x = 0; x < 20; x++) for (int y = 0; y < 20; y++) b.setPixel(x, y, Color.RED);
        return b;
    }

    private static void write(File file, int colour) throws Exception {
        // Creates the pack's folders, which do not exist on fresh storage.
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        try (OutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void assertBlueSquare(ImageView view) {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(b.getWidth(), b.getHeight());
        int c = centre(view);
        // The thresholds allow for JPEG drift. The failure message shows the pixel in hex.
        assertTrue(Integer.toHexString(c), Color.blue(c) > 200 && Color.red(c) < 60);
    }

    private static int centre(ImageView view) {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // For a 20x20 bitmap this reads pixel (10, 10).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private IntentForResult next(int requestCode) {
        // Removes the oldest unread request-for-result. The code check makes a request sent out of
        // order fail here.
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    private void tab(int id) {
        ((BottomNavigationView) editor.findViewById(R.id.bottom_navigation)).setSelectedItemId(id);
        idle();
    }

    /** Taps the item of the editor's tool list labelled with the given string. */
    private void tap(int label) {
        RecyclerView list = editor.findViewById(R.id.rv_gernal);
        // Each position is scrolled into view first, because the RecyclerView only binds holders
        // that are on screen. Items without a txt_option view, such as colour swatches, are
        // skipped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            TextView option = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_option);
            if (option != null && editor.getString(label).contentEquals(option.getText())) {
                option.performClick();
                idle();
                return;
            }
        }
        // Reached only when no item carries the label.
        fail("no item " + editor.getString(label));
    }
}
