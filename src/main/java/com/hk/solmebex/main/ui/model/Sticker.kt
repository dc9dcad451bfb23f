/*
 * Models a sticker that is either a bundled drawable or an image file on disk, and builds the
 * lists of stickers and sticker actions that a picker shows. Bundled stickers come from a fixed
 * list of drawable ids. Downloaded ones come from a recursive walk of the
 * Photex/download/.Stickers folder on external storage. The walk returns either a flat list or a
 * map grouped by folder name. The two Observable builders run this work when they are subscribed
 * to. getStickerObserver also refills the shared listOfSticker, which getRandomSticker picks from.
 */
package com.hk.solmebex.main.ui.model

import android.content.Context
import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import com.hk.solmebex.R
import com.hk.solmebex.util.ToolHelper
import io.reactivex.Observable
import java.io.File

/*resourcePath is the drawable resource id of a bundled sticker, and localFilePath is the file path of a downloaded one*/
data class Sticker(val resourcePath: Int = -1, val localFilePath: String = "") : Parcelable {

    /**
     * Reads the fields in the same order that writeToParcel writes them, an int and then a string.
     * The !! holds because localFilePath is non-nullable, so writeToParcel never writes a null
     * string.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resourcePath)
        dest.writeString(localFilePath)
    }

    companion object {
        /**
         * These ids tag the Action items built in getStickerActions. They lie apart from the ids 1
         * and 2 used in Text.
         */
        val STICKER_MAGIC = 30
        val STICKER_GALLERY = 31
        val STICKER_CAMERA = 32
        val STICKER_STORE = 33
        val STICKER_DIALOG_PREVIEW = 34

        /**
         * Shared cache of stickers for random picks. getRandomSticker fills it lazily with bundled
         * stickers only, and getStickerObserver replaces its contents with bundled plus downloaded
         * stickers.
         */
        var listOfSticker = mutableListOf<Sticker>()

        @JvmField
        val CREATOR: Parcelable.Creator<Sticker> = object : Parcelable.Creator<Sticker> {
            override fun createFromParcel(source: Parcel): Sticker = Sticker(source)
            override fun newArray(size: Int): Array<Sticker?> = arrayOfNulls(size)
        }

        /**
         * Returns a mixed list: the four Action items come first, at indexes 0 to 3, and the
         * bundled Sticker items start at index 4. Callers tell the two apart by type.
         */
        fun getActionsAndStickerPath(context: Context): List<Any> {
            val stickersList: ArrayList<Any> = ArrayList()
            stickersList.addAll(getStickerActions(context))
            stickersList.addAll(getAllStickerPath())
            return stickersList
        }

        fun getRandomSticker(context: Context): Sticker {
            // If the cache is still empty, only bundled stickers are loaded here. Downloaded
            // stickers join the random pool only after getStickerObserver has run.
            if (listOfSticker.isEmpty()) {
                listOfSticker =
                        getAllStickerPath()
            }
            // The bounds passed are the first and last valid index. For a cache of 60 stickers
            // that is 0 and 59.
            val ran = ToolHelper.rand(0, listOfSticker.size - 1)
            return listOfSticker.get(ran)
        }

        /**
         * The actions are added in display order: random, store, gallery, then downloaded.
         */
        fun getStickerActions(context: Context): List<Action> {
            val stickerActionList = ArrayList<Action>()
            stickerActionList.add(Action(STICKER_MAGIC, context.getString(R.string.random), R.drawable.ic_magic))
            stickerActionList.add(Action(STICKER_STORE, context.getString(R.string.store), R.mipmap.ic_store_link))
            stickerActionList.add(Action(STICKER_GALLERY, context.getString(R.string.gallery), R.drawable.menudia_bggallery))
            stickerActionList.add(Action(STICKER_DIALOG_PREVIEW, context.getString(R.string.downloaded), R.mipmap.ic_sticker_download))

            return stickerActionList
        }

        /**
         * Builds a new list on each call, so callers such as getRandomSticker can keep and change
         * the result without affecting later calls. The order of the entries is the order in which
         * they are added here.
         */
        fun getAllStickerPath(): MutableList<Sticker> {
            val list = mutableListOf<Sticker>()


            list.add(Sticker(R.drawable.fl_5))
            list.add(Sticker(R.drawable.cn_3))
            list.add(Sticker(R.drawable.cn_4))
            list.add(Sticker(R.drawable.cn_5))
            list.add(Sticker(R.drawable.cn_7))
            list.add(Sticker(R.drawable.cn_8))
            //Flower Stickers


            list.add(Sticker(R.drawable.fl_1))
            list.add(Sticker(R.drawable.fl_2))
            list.add(Sticker(R.drawable.fl_4))
            list.add(Sticker(R.drawable.fl_6))
            list.add(Sticker(R.drawable.fl_7))
            list.add(Sticker(R.drawable.fl_8))
            list.add(Sticker(R.drawable.fl_9))
            list.add(Sticker(R.drawable.fl_10))
            list.add(Sticker(R.drawable.gn_1))
            list.add(Sticker(R.drawable.gn_2))
            list.add(Sticker(R.drawable.gn_3))
            list.add(Sticker(R.drawable.gn_4))
            list.add(Sticker(R.drawable.gn_5))
            list.add(Sticker(R.drawable.gn_6))
            list.add(Sticker(R.drawable.gn_7))
            list.add(Sticker(R.drawable.gn_8))
            list.add(Sticker(R.drawable.gn_9))
            list.add(Sticker(R.drawable.gn_10))
            list.add(Sticker(R.drawable.bd_1))
            list.add(Sticker(R.drawable.bd_2))
            //Islamic
            list.add(Sticker(R.drawable.islam_01))
            list.add(Sticker(R.drawable.islam_02))
            list.add(Sticker(R.drawable.islam_03))
            list.add(Sticker(R.drawable.islam_05))
            list.add(Sticker(R.drawable.islam_06))
            list.add(Sticker(R.drawable.islam_10))
            list.add(Sticker(R.drawable.islam_11))
            list.add(Sticker(R.drawable.islam_12))
            list.add(Sticker(R.drawable.islam_13))
            list.add(Sticker(R.drawable.islam_14))
            list.add(Sticker(R.drawable.islam_16))
            list.add(Sticker(R.drawable.islam_17))
            list.add(Sticker(R.drawable.islam_18))
            list.add(Sticker(R.drawable.islam_19))
            list.add(Sticker(R.drawable.islam_20))
            list.add(Sticker(R.drawable.lv_1))
            list.add(Sticker(R.drawable.lv_2))
            list.add(Sticker(R.drawable.lv_3))
            list.add(Sticker(R.drawable.lv_4))
            list.add(Sticker(R.drawable.lv_5))
            list.add(Sticker(R.drawable.lv_6))
            list.add(Sticker(R.drawable.lv_7))
            list.add(Sticker(R.drawable.lv_8))
            list.add(Sticker(R.drawable.lv_9))
            //Heading
            list.add(Sticker(R.drawable.heading_steekar_1))
            list.add(Sticker(R.drawable.heading_steekar_2))
            list.add(Sticker(R.drawable.heading_steekar_3))
            list.add(Sticker(R.drawable.heading_steekar_4))
            list.add(Sticker(R.drawable.heading_steekar_5))
            list.add(Sticker(R.drawable.heading_steekar_6))
            list.add(Sticker(R.drawable.heading_steekar_7))
            list.add(Sticker(R.drawable.heading_steekar_8))
            list.add(Sticker(R.drawable.heading_steekar_9))
            list.add(Sticker(R.drawable.heading_steekar_10))
            list.add(Sticker(R.drawable.heading_steekar_11))
            list.add(Sticker(R.drawable.heading_steekar_12))

            return list
        }

        /**
         * Returns an empty list when the .Stickers folder does not exist. Otherwise it holds every
         * matching image under that folder, at any depth.
         */
        fun getDownloadedSticker(): MutableList<Sticker> {
            val stickerPathList = mutableListOf<Sticker>()
            val sdDir = Environment.getExternalStorageDirectory()
            val file = File(sdDir.absolutePath + File.separator + "Photex" + File.separator + "download" + File.separator + ".Stickers")

            getImages(file, stickerPathList)

            return stickerPathList
        }

        fun getAllStickerIncludedFolder(): LinkedHashMap<String, MutableList<Sticker>> {
            // A LinkedHashMap keeps insertion order, so "Local" stays the first key and the folder
            // groups follow in the order they are first seen.
            val stickerPathList = LinkedHashMap<String, MutableList<Sticker>>()
            //Add all bundled stickers under the "Local" key
            stickerPathList.put("Local", getAllStickerPath())
            val sdDir = Environment.getExternalStorageDirectory()
            val file = File(sdDir.absolutePath + File.separator + "Photex" + File.separator + "download" + File.separator + ".Stickers")
            getStickerWithFolder(file, stickerPathList)
            return stickerPathList
        }

        /**
         * listFiles can return null, for example when the path cannot be read. The safe call then
         * skips that folder instead of throwing.
         */
        private fun getStickerWithFolder(dicFile: File, stickerList: LinkedHashMap<String, MutableList<Sticker>>) {
            if (dicFile.exists()) {
                val fileList = dicFile.listFiles()
                fileList?.forEach {
                    if (it.isDirectory) {
                        getStickerWithFolder(it, stickerList)
                    } else {
                        // images are grouped by their parent folder name, capitalized
                        val folder = it.parent.split("/")[it.parent.split("/").size - 1]
                        val folderName = "${folder.substring(0, 1).toUpperCase()}${folder.substring(1).toLowerCase()}"
                        if (stickerList.containsKey(folderName)) {
                            val list = stickerList[folderName]
                            if (list != null) {
                                // Non-image files in a folder that already has a group are
                                // skipped.
                                if (ToolHelper.checkIsImage(it))
                                    list.add(Sticker(localFilePath = it.absolutePath))
                                stickerList[folderName] = list
                            }
                        } else {
                            // A group is created only when its first image is found, so folders
                            // without images never get a key.
                            if (ToolHelper.checkIsImage(it)) {
                                val list = mutableListOf<Sticker>()
                                list.add(Sticker(localFilePath = it.absolutePath))
                                stickerList[folderName] = list
                            }
                        }
                    }
                }
            }
        }

        private fun getImages(dicFile: File, stickerList: MutableList<Sticker>) {

            if (dicFile.exists()) {
                val fileList = dicFile.listFiles()
                fileList?.forEach {
                    if (it.isDirectory) {
                        getImages(it, stickerList)
                    } else {
                        // The extension match is case-sensitive, so files such as a.JPG are not
                        // listed. getStickerWithFolder uses ToolHelper.checkIsImage instead.
                        if (it.absolutePath.endsWith(".jpg") || it.absolutePath.endsWith(".png") || it.absolutePath.endsWith(".webp"))
                            stickerList.add(Sticker(localFilePath = it.absolutePath))
                    }
                }
            }
        }

        /**
         * The folder walk runs on each subscription, on the subscriber's scheduler. Any exception
         * thrown during the walk is passed to onError and not thrown to the caller.
         */
        fun getAllStickersIncludedFolderObserver(): Observable<LinkedHashMap<String, MutableList<Sticker>>> {
            return Observable.create { emitter ->
                try {
                    emitter.onNext(getAllStickerIncludedFolder())
                    emitter.onComplete()
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        }

        /**
         * Emits two lists. The first holds the actions plus the bundled stickers. The second holds
         * only the downloaded stickers, so a subscriber must append it to the first.
         */
        fun getStickerObserver(context: Context): Observable<List<Any>> {
            return Observable.create { emitter ->
                try {
                    val localStickerList = mutableListOf<Any>()
                    localStickerList.addAll(getStickerActions(context))
                    val allStickers = getAllStickerPath()
                    // Both emissions refill listOfSticker, so getRandomSticker can then pick
                    // downloaded stickers too.
                    listOfSticker.clear()
                    listOfSticker.addAll(allStickers)
                    localStickerList.addAll(allStickers)
                    // This list is sent before the storage scan begins, so subscribers get it
                    // without waiting for the disk walk.
                    emitter.onNext(localStickerList)

                    val downloadedStickerList = mutableListOf<Any>()
                    val allDownloadedStickers = getDownloadedSticker()
                    listOfSticker.addAll(allDownloadedStickers)
                    downloadedStickerList.addAll(allDownloadedStickers)
                    emitter.onNext(downloadedStickerList)

                    emitter.onComplete()
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        }
    }
}
