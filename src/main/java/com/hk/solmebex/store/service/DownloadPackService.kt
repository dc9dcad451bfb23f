/*
 * Runs a foreground service that downloads one pack through the system DownloadManager, shows its
 * progress, then unpacks the archive and reports completion. onStartCommand reads the Pack from
 * the intent, enqueues the download, posts the foreground notification, starts
 * ShowDownloadProgressTask polling and registers a receiver for the completion broadcast. When
 * that broadcast carries the enqueued id, polling is cancelled and DecompressProgressTask checks
 * the zip entries, extracts them, then finalizes the notification and stops the service. Both
 * tasks share mPack, mBuilder, mNotificationManager and mNotificationId, so setUpNotification must
 * run before either task touches the notification.
 */
package com.hk.solmebex.store.service

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.IBinder
import android.os.Parcelable
import android.support.v4.app.NotificationCompat
import android.support.v4.content.LocalBroadcastManager
import com.hk.solmebex.R
import com.hk.solmebex.store.model.Pack
import com.hk.solmebex.store.ui.AssetFragment
import com.hk.solmebex.util.ToolHelper
import com.hk.solmebex.store.util.Decompress
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

class DownloadPackService : Service() {
    val TAG = DownloadPackService::class.java.simpleName
    val dot = "."
    /**
     * Stays -1 until setUpNotification assigns it; every later notify call reuses it so the same
     * entry is updated in place.
     */
    var mNotificationId: Int = -1
    lateinit var mNotificationManager: NotificationManager
    lateinit var mBuilder: NotificationCompat.Builder
    lateinit var mPack: Pack
    val mChannelId = "photex_pro_channel_id"
    val name: CharSequence = "Uploading"
    lateinit var mChannel: NotificationChannel
    lateinit var downloadManager: DownloadManager
    lateinit var mShowDownloadProgressTask: ShowDownloadProgressTask
    /**
     * Holds -1 until enqueue returns; the completion receiver compares incoming ids against it.
     */
    var mDownloadId: Long = -1
    lateinit var mDecompressProgressTask: DecompressProgressTask

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // Without a pack extra there is nothing to download, so the service stops at once; the
        // receiver is still registered so that the unregisterReceiver call in onDestroy has
        // something to remove.
        if (intent != null && intent.hasExtra(AssetFragment.ONE_PACK_INFO)) {
            mPack = intent.getParcelableExtra<Parcelable>(AssetFragment.ONE_PACK_INFO) as Pack
            // Order matters: downloadPackWithDownloadManager assigns downloadManager, which
            // queryDownloadManagerForProgress hands to the polling task, and setUpNotification
            // creates mBuilder before that task updates it.
            mDownloadId = downloadPackWithDownloadManager(mPack)
            setUpNotification()
            queryDownloadManagerForProgress()
            registerDownloadCompleteReceiver()
        } else {
            registerDownloadCompleteReceiver()
            stopForeground(true)
            stopSelf()
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it, so an
        // interrupted download is not resumed here.
        return Service.START_NOT_STICKY
    }

    override fun onDestroy() {
        // When the service stopped before starting a task, reading the unset lateinit field
        // throws; the catch keeps that from skipping the receiver unregistration below.
        try {
            if (mShowDownloadProgressTask != null && (mShowDownloadProgressTask.status == AsyncTask.Status.RUNNING || mShowDownloadProgressTask.status == AsyncTask.Status.PENDING))
                mShowDownloadProgressTask.cancel(true)

            if (mDecompressProgressTask != null && (mDecompressProgressTask.status == AsyncTask.Status.RUNNING || mDecompressProgressTask.status == AsyncTask.Status.PENDING))
                mDecompressProgressTask.cancel(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        unregisterReceiver(downloadCompleteReceiver)
        super.onDestroy()
    }


    private fun setUpNotification() {
        // Keeps the low 32 bits of the current time, so the id may be negative; it only needs to
        // be stable for this service's lifetime.
        mNotificationId = System.currentTimeMillis().toInt()
        mNotificationManager = getSystemService(Service.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only on API 26 and later; clearing the sound keeps the
        // frequent progress updates silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mChannel = NotificationChannel(mChannelId, name, NotificationManager.IMPORTANCE_DEFAULT)
            mChannel.setSound(null, null)
            mNotificationManager.createNotificationChannel(mChannel)
        }

        mBuilder = NotificationCompat.Builder(this, mChannelId)
        // Starts with an indeterminate bar, since no byte counts are known until the first poll.
        mBuilder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(mPack.pack_name)
                .setContentText(getString(R.string.downloading) + " " + mPack.pack_category)
                .setOngoing(true)
                .setChannelId(mChannelId)
                .setProgress(0, 0, true)

        // Promotes the service to the foreground with this notification, so it keeps running while
        // the download and extraction take place.
        startForeground(mNotificationId, mBuilder.build())
    }

    private fun queryDownloadManagerForProgress() {
        mShowDownloadProgressTask = ShowDownloadProgressTask(downloadManager)
        mShowDownloadProgressTask.execute(mDownloadId)
    }

    private fun registerDownloadCompleteReceiver() {
        // The system sends this broadcast for every finished download, not just this one.
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        registerReceiver(downloadCompleteReceiver, filter)
    }

    private val downloadCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the download enqueued by this service moves on to extraction; other ids are
            // ignored.
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)

            if (id == mDownloadId) {
                if (mShowDownloadProgressTask != null &&
                        (mShowDownloadProgressTask.status == AsyncTask.Status.PENDING ||
                        mShowDownloadProgressTask.status == AsyncTask.Status.RUNNING)) {
                    // Polling stops before extraction starts, so a late progress update cannot
                    // overwrite the extracting text.
                    mShowDownloadProgressTask.cancel(true)
                }
                DecompressProgressTask().execute()
            }
        }
    }

    private fun downloadPackWithDownloadManager(pack: Pack): Long {
        // For example, category "frames" and name "gold" give the relative path ".frames/gold",
        // which ToolHelper turns into the destination file.
        val url = com.hk.solmebex.main.PhotexConstant.BASE_URL + pack.pack_url
        downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(url))
        // The system's own notification is hidden because the service posts its own progress
        // notification.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
        request.setTitle(pack.pack_name)
        request.setDescription("Downloading " + pack.pack_category)
        val path = dot + pack.pack_category + File.separator + pack.pack_name
        request.setDestinationUri(Uri.fromFile(File(ToolHelper.getFilePathForDownload(url, path))))
        return downloadManager.enqueue(request)
    }

    private fun downloadPackWithPRDownloader(pack: Pack): Long {
        return 0
    }

    /**
     * Returns true only if every entry, once resolved against destDir, lands on destDir or below
     * it. For example, with base "/d/pack", the entry "../x" resolves to "/d/x" and yields false.
     * An unreadable or missing zip also yields false, so extraction is skipped.
     */
    private fun entriesStayInside(zipPath: String, destDir: String): Boolean {
        try {
            val base = File(destDir).canonicalFile
            ZipFile(zipPath).use { zip ->
                for (entry in zip.entries()) {
                    val target = File(base, entry.name).canonicalFile
                    // The separator is appended so that a sibling such as "/d/pack2" is not taken
                    // as lying inside "/d/pack".
                    if (target != base && !target.path.startsWith(base.path + File.separator)) return false
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * Polls the DownloadManager row for the given id on a worker thread and turns byte counts into
     * a percentage for the notification and local listeners.
     */
    inner class ShowDownloadProgressTask(val manager: DownloadManager) : AsyncTask<Long, Int, Unit>() {
        var downloading = true
        /**
         * Last reported percentage; a value is published only when it differs from this.
         */
        var dl_progress = 0

        override fun doInBackground(vararg params: Long?) {
            val id = params[0]
            var dl_progress_status = -1
            var total_size = -1
            var downloaded_bytes_so_far = -1

            if (id != null) {
                // poll the download manager until the download succeeds or fails, is removed from
                // its list, or the task is cancelled
                while (downloading && !isCancelled) {
                    val query = DownloadManager.Query()
                    query.setFilterById(id)
                    val cursor = manager.query(query)
                    // No row means the download was removed from the manager's list, so polling
                    // ends.
                    if (!cursor.moveToFirst()) {
                        cursor.close()
                        break
                    }
                    downloaded_bytes_so_far = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    total_size = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                    dl_progress_status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))

                    if (dl_progress_status == DownloadManager.STATUS_SUCCESSFUL || dl_progress_status == DownloadManager.STATUS_FAILED) {
                        downloading = false
                    }

                    // Example: 2,500,000 of 10,000,000 bytes gives 250,000,000L / 10,000,000 = 25.
                    // The 100L makes the product a Long, so byte counts above about 21 MB do not
                    // overflow Int.
                    if (total_size != 0 && downloaded_bytes_so_far != 0) {
                        val progress = (downloaded_bytes_so_far * 100L / total_size).toInt()

                        if (dl_progress != progress) {
                            dl_progress = progress
                            onProgressUpdate(dl_progress)
                        }
                    }
                    cursor.close()
                }
            }
        }

        /**
         * Runs instead of onPostExecute once a cancelled doInBackground returns; it only resets
         * the flags.
         */
        override fun onCancelled() {
            downloading = false
            dl_progress = 100
            super.onCancelled()
        }

        override fun onProgressUpdate(vararg values: Int?) {
            val progress = values[0]
            if (progress != null) {
                val progressUpdate = Intent()
                // Listeners on "progress_update" tell the phases apart by extra: extra_progress
                // here, extra_de_comperessing before extraction, and extra_download_complete at
                // the end.
                progressUpdate.action = "progress_update"
                progressUpdate.putExtra("extra_progress", progress)
                LocalBroadcastManager.getInstance(this@DownloadPackService).sendBroadcast(progressUpdate)
                // Switches the bar to determinate on a 0 to 100 scale matching the computed
                // percentage.
                mBuilder.setProgress(100, progress, false)
                        .setContentText(getString(R.string.downloading) + " " + mPack.pack_category + " " + progress + "%")

                mNotificationManager.notify(mNotificationId, mBuilder.build())
            }
            super.onProgressUpdate(*values)

        }
    }

    /**
     * Runs after the download completes: it announces extraction, unzips the downloaded file on a
     * worker thread, then announces completion and stops the service.
     */
    @SuppressLint("StaticFieldLeak")
    inner class DecompressProgressTask : AsyncTask<Unit, Void, Unit>() {

        override fun onPreExecute() {
            super.onPreExecute()
            val progressUpdate = Intent()
            progressUpdate.action = "progress_update"
            progressUpdate.putExtra("extra_de_comperessing", true)
            LocalBroadcastManager.getInstance(this@DownloadPackService).sendBroadcast(progressUpdate)

            mBuilder.setProgress(0, 0, true)
                    .setContentText(getString(R.string.extracting) + " " + mPack.pack_category)
            // Clears any actions on the builder, so the extracting and finished notifications show
            // none.
            mBuilder.mActions.clear()
            mNotificationManager.notify(mNotificationId, mBuilder.build())
        }

        override fun doInBackground(vararg params: Unit) {
            // Rebuilds the same URL and relative path used when enqueueing, so zipFileAtPath names
            // the downloaded file.
            val url = com.hk.solmebex.main.PhotexConstant.BASE_URL + mPack.pack_url
            val path = dot + mPack.pack_category + File.separator + mPack.pack_name
            val zipFileAtPath = ToolHelper.getFilePathForDownload(url, path)
            // Extraction happens only for URLs ending in ".zip" (case-insensitive) whose entries
            // pass entriesStayInside; in any other case nothing is extracted, yet onPostExecute
            // still reports completion.
            val subPath = ToolHelper.getFilePathForSubPath(path) + File.separator
            // A failed extraction leaves no partial pack behind.
            if (url.toLowerCase().endsWith(".zip") && entriesStayInside(zipFileAtPath, subPath))
                if (!Decompress(zipFileAtPath, subPath).unzip()) File(subPath).deleteRecursively()

        }

        override fun onPostExecute(result: Unit?) {
            super.onPostExecute(result)
            val progressUpdate = Intent()
            progressUpdate.action = "progress_update"
            progressUpdate.putExtra("extra_download_complete", true)
            LocalBroadcastManager.getInstance(this@DownloadPackService).sendBroadcast(progressUpdate)
            // Removing the foreground notification and then posting the same id again leaves a
            // dismissible "done" entry that outlives the service.
            stopForeground(true)
            mBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done)
            mBuilder.setProgress(0, 0, false)
            mBuilder.setOngoing(false)
            mBuilder.setContentText(getString(R.string.download_complete))
            mNotificationManager.notify(mNotificationId, mBuilder.build())
            // Ends the service, which runs onDestroy and unregisters the completion receiver.
            stopSelf()
        }

    }

    /**
     * Reads the status, reason and local filename from the cursor's current row and turns them
     * into text labels: failed and paused rows get a reason label, pending and running rows a
     * status label, and successful rows both a status label and the filename.
     */
    private fun DownloadStatus(cursor: Cursor, downloadId: Long) {
        //column for download  status
        val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
        val status = cursor.getInt(columnIndex)
        //column for reason code if the download failed or paused
        val columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON)
        val reason = cursor.getInt(columnReason)
        //get the download filename
        val filenameIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME)
        val filename = cursor.getString(filenameIndex)

        var statusText = ""
        var reasonText = ""

        when (status) {
            DownloadManager.STATUS_FAILED ->
                when (reason) {
                    DownloadManager.ERROR_CANNOT_RESUME -> reasonText = "ERROR_CANNOT_RESUME"
                    DownloadManager.ERROR_DEVICE_NOT_FOUND -> reasonText = "ERROR_DEVICE_NOT_FOUND"
                    DownloadManager.ERROR_FILE_ALREADY_EXISTS -> reasonText = "ERROR_FILE_ALREADY_EXISTS"
                    DownloadManager.ERROR_FILE_ERROR -> reasonText = "ERROR_FILE_ERROR"
                    DownloadManager.ERROR_HTTP_DATA_ERROR -> reasonText = "ERROR_HTTP_DATA_ERROR"
                    DownloadManager.ERROR_INSUFFICIENT_SPACE -> reasonText = "ERROR_INSUFFICIENT_SPACE"
                    DownloadManager.ERROR_TOO_MANY_REDIRECTS -> reasonText = "ERROR_TOO_MANY_REDIRECTS"
                    DownloadManager.ERROR_UNHANDLED_HTTP_CODE -> reasonText = "ERROR_UNHANDLED_HTTP_CODE"
                    DownloadManager.ERROR_UNKNOWN -> reasonText = "ILLEGAL_ARGUMENT"
                }
            DownloadManager.STATUS_PAUSED ->
                when (reason) {
                    DownloadManager.PAUSED_QUEUED_FOR_WIFI -> reasonText = "PAUSED_QUEUED_FOR_WIFI"
                    DownloadManager.PAUSED_UNKNOWN -> reasonText = "PAUSED_UNKNOWN"
                    DownloadManager.PAUSED_WAITING_FOR_NETWORK -> reasonText = "PAUSED_WAITING_FOR_NETWORK"
                    DownloadManager.PAUSED_WAITING_TO_RETRY -> reasonText = "PAUSED_WAITING_TO_RETRY"
                }
            DownloadManager.STATUS_PENDING -> statusText = "STATUS_PENDING"
            DownloadManager.STATUS_RUNNING -> statusText = "STATUS_RUNNING"
            DownloadManager.STATUS_SUCCESSFUL -> {
                statusText = "STATUS_SUCCESSFUL"
                reasonText = "Filename:\n" + filename
            }
        }
    }

    /**
     * Only started with startService-style intents; binding is not supported, so null is returned.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
