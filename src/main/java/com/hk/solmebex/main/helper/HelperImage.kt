/*
 * Writes a bitmap to a timestamped file in a folder path from Utils, as JPEG or PNG by extension,
 * then hands the path to the media scanner. The stream is closed before scanning, and the File is
 * returned whether or not the write succeeded.
 */
package com.hk.solmebex.main.helper

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log
import com.hk.solmebex.util.Utils
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

class HelperImage {
    companion object {
        fun createImage(context: Context, bm: Bitmap, ext: String) : File {
            // The time in milliseconds, so each save gets a name of its own.
            val currentDateTime = Calendar.getInstance().timeInMillis

            val folder = File(Utils.makeAndGetFolderName("Photex", "Saved"))
            // ext is appended directly, so it must include the dot: a time of 12345 and ".png"
            // give <folder>/Photex12345.png.
            val saveFile = File(
                folder.absolutePath + File.separator + "Photex" +
                        currentDateTime + ext )

            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(saveFile)

                // Only the exact string ".jpg" picks JPEG; ".jpeg" or ".png" both write PNG data.
                if (ext == ".jpg") {
                    bm.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                } else {
                    bm.compress(Bitmap.CompressFormat.PNG, 90, fos)
                }

                fos.flush()
                fos.close()

                // The scan runs asynchronously and the listener is empty, so this method returns
                // before indexing finishes.
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(saveFile.toString()),
                    null,
                    object : MediaScannerConnection.OnScanCompletedListener {
                        override fun onScanCompleted(path: String?, uri: Uri?) {}
                    })

            } catch (e: Exception) {
                Log.d("TAG", "save exception")
                e.printStackTrace()
                // fos is still null if opening the file threw.
                fos?.close()
                saveFile.delete()
            }

            // A file whose writing threw is deleted, so the caller sees that nothing was saved.
            return saveFile
        }
    }
}
