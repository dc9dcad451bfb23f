/*
 * Finds the jpg, jpeg and png files directly inside the Photex folder at the root of external
 * storage, without searching subfolders. They are kept in one shared static list that
 * getAlbumImages() refills on each call. isSupportedFile() decides inclusion from the text after
 * the last dot in each path.
 */
package com.hk.solmebex.work;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class Constants {

    /** This class should not be instantiated. */
    private Constants() {
    }

    public static final String PHOTO_ALBUM = "Photex";
    public static final List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg", "png");
    /**
     * This list is shared; each getAlbumImages() call refills it with the album contents.
     */
    public static ArrayList<String> albumImages = new ArrayList<String>();

    /**
     * Intent Extras.
     */
    public static class Extra {
        public static final String IMAGES = "com.photex.urdu.text.textonphotos.mywork.testImages";
        public static final String IMAGE_POSITION = "com.photex.urdu.text.textonphotos.mywork.IMAGE_POSITION";
    }

    /**
     * Returns the same list object every time, so a caller holding an earlier result sees it
     * cleared and refilled; if the folder is missing, the list comes back empty.
     */
    public static ArrayList<String> getAlbumImages() {
        String path = Environment.getExternalStorageDirectory() + File.separator
                + Constants.PHOTO_ALBUM;
        File file = new File(path);
        albumImages.clear();

        if (file.isDirectory()) {
            // listFiles() can return null on an I/O or permission failure; nothing is added then.
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    String absolutePath = files[i].getAbsolutePath();
                    if (isSupportedFile(absolutePath)) {
                        albumImages.add(absolutePath);
                    }
                }
            }
        }
        return albumImages;
    }

    private static boolean isSupportedFile(String filePath) {
        // Takes the text after the last dot: /x/Photo.JPG gives JPG, which the next line
        // lowercases to jpg, so the file matches.
        String ext = filePath.substring((filePath.lastIndexOf(".") + 1), filePath.length());

        if (Constants.FILE_EXTN.contains(ext.toLowerCase(Locale.getDefault())))
            return true;
        else
            return false;

    }
}
