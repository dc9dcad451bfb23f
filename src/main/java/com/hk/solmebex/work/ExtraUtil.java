package com.hk.solmebex.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ExtraUtil {
    public static final int NUM_OF_COLUMNS = 3;

    // Gridview image padding
    public static final int GRID_PADDING = 8;
    public static final List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg", "png");

    // Context
    private Context _context;

    public ExtraUtil(Context context) {
        this._context = context;
    }

    /**
     * Returns a new list on each call, empty when the folder is missing or has no supported
     * images. In both of those cases a toast tells the user.
     */
    public ArrayList<String> getFilePaths() {
        ArrayList<String> filePaths = new ArrayList<String>();

        File file = new File(Environment.getExternalStorageDirectory()
                + File.separator + "Photex");
        if (file.isDirectory()) {
            // Can be null when the directory cannot be read, even though isDirectory() passed; it
            // then counts as empty.
            File[] listFile = file.listFiles();
            if (listFile != null && listFile.length > 0) {
                for (int i = 0; i < listFile.length; i++) {

                    String filePath = listFile[i].getAbsolutePath();
                    if (isSupportedFile(filePath)) {
                        filePaths.add(filePath);
                    }
                }
            } else {
                // Shown only when the folder has no entries at all or can't be listed. A folder
                // holding only
                // unsupported files returns an empty list with no toast.
                Toast.makeText(_context,
                        "Photex is empty. Please load some images in it !",
                        Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(_context, "No Image Found Please Save Some Images",
                    Toast.LENGTH_SHORT).show();
        }

        return filePaths;
    }


    private boolean isSupportedFile(String filePath) {
        String ext = filePath.substring((filePath.lastIndexOf(".") + 1), filePath.length());
        if (ExtraUtil.FILE_EXTN.contains(ext.toLowerCase(Locale.getDefault())))
            return true;
        else
            return false;

    }

	/*
     * getting screen width
	 */

    @SuppressLint("NewApi")
    public int getScreenWidth() {
        int screenWidth;
        WindowManager wm = (WindowManager) _context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        // Display.getSize exists from API 13. On older devices the call throws NoSuchMethodError,
        // and the deprecated width and height getters are used instead.
        try {
            display.getSize(point);
        } catch (NoSuchMethodError ignore) { // Older device
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        // This is the full display width, not a per-column width.
        screenWidth = point.x;
        return screenWidth;
    }

}
