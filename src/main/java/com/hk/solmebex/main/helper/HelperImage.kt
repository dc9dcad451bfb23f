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
        @Suppress("LocalVariableName")
        fun createImage(context: Context, bm: Bitmap, ext: String) : File {
            val mCal = Calendar.getInstance()
            // MILLISECOND is only the millisecond within the current second, 0 to 999, so the file
            // name can take just a thousand distinct values.
            val CurrentDateTime = mCal.get(Calendar.MILLISECOND)

            val folder = File(Utils.makeAndGetFolderName("Photex", "Saved"))
            val saveFile = File(
                folder.absolutePath + File.separator + "Photex" +
                        CurrentDateTime + ext )

            try {
                val fos = FileOutputStream(saveFile)

                // Only the exact string ".jpg" selects JPEG; any other extension is written as PNG
                // data.
                if (ext == ".jpg") {
                    bm.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                } else {
                    // PNG is lossless, so the quality value 90 has no effect here.
                    bm.compress(Bitmap.CompressFormat.PNG, 90, fos)
                }

                fos.flush()
                fos.close()

                // The scan runs after close so the media index sees the finished file.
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
            }

            // The file is returned even when writing threw, so it may be absent or partial.
            return saveFile
        }
    }
}
