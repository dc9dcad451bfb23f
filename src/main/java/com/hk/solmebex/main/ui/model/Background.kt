/*
 * Describes a screen background as either a bundled drawable id or an image file path, and builds
 * the lists a background picker shows. Bundled drawables and images found under a download folder
 * on external storage are gathered into plain lists, into a per-folder map, or emitted through
 * RxJava observables that do the scan when subscribed. The companion's listOfBackground is shared
 * state: getBackgroundObserver appends to it, and getRandomBackground fills it only when it is
 * empty. Instances cross component boundaries as Parcelables.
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

/**
 * Only one source is filled per instance: the bundled constructor calls pass just resourcePath,
 * and the file scans pass just localFilePath, leaving the other at its default.
 */
class Background(val resourcePath: Int = -1, val localFilePath: String = ""
) : Parcelable {

    /**
     * The BACKGROUND_* values are Action ids, distinct from each other (10 to 15), so a handler
     * can tell which picker action was chosen; private set stops outside code from changing them.
     */
    companion object {
        var BACKGROUND_MAGIC = 10
            private set
        var BACKGROUND_PLAIN_COLOR = 11
            private set
        var BACKGROUND_GALLERY = 12
            private set
        var BACKGROUND_CAMERA = 13
            private set
        var BACKGROUND_STORE = 14
            private set
        var BACKGROUND_DIALOG_PREVIEW = 15
            private set

        /**
         * Shared cache that nothing shown ever clears, so entries stay for the life of the
         * process.
         */
        var listOfBackground: MutableList<Background> = mutableListOf()

        @JvmField
        val CREATOR: Parcelable.Creator<Background> = object : Parcelable.Creator<Background> {
            override fun createFromParcel(source: Parcel): Background = Background(source)
            override fun newArray(size: Int): Array<Background?> = arrayOfNulls(size)
        }

        /**
         * The fill happens only when the cache is empty, and the 31 bundled drawables mean it is
         * never empty afterwards. With 31 bundled and 4 downloaded images, the bounds passed to
         * ToolHelper.rand are 0 and 34.
         */
        fun getRandomBackground(context: Context): Background {
            if (listOfBackground.size <= 0){
                listOfBackground.addAll(getAllBackgroundFromLocal())
                listOfBackground.addAll(getDownloadedBackgrounds())
            }
            val rand = ToolHelper.rand(0, (listOfBackground.size - 1))
            return listOfBackground[rand]
        }

        /**
         * The insertion order here is the order the actions are listed: random, store, color,
         * gallery, camera, downloaded.
         */
        fun getBackgroundActions(context: Context): List<Action> {
            val actions = mutableListOf<Action>()
            actions.add(Action(BACKGROUND_MAGIC, context.getString(R.string.random), R.drawable.ic_magic))
            actions.add(Action(BACKGROUND_STORE, context.getString(R.string.store), R.mipmap.ic_store_link))
            actions.add(Action(BACKGROUND_PLAIN_COLOR, context.getString(R.string.color), R.drawable.menudia_bgcolor))
            actions.add(Action(BACKGROUND_GALLERY, context.getString(R.string.gallery), R.drawable.menudia_bggallery))
            actions.add(Action(BACKGROUND_CAMERA, context.getString(R.string.camera), R.drawable.menudia_bgcamera))
            actions.add(Action(BACKGROUND_DIALOG_PREVIEW, context.getString(R.string.downloaded), R.mipmap.ic_download_background))
            return actions
        }

        /**
         * Builds a new list of 31 drawables on every call, so callers may change it without
         * affecting each other.
         */
        fun getAllBackgroundFromLocal(): MutableList<Background> {
            val backgrounds: MutableList<Background> = mutableListOf()

            backgrounds.add(Background(R.drawable.ism_1))
            backgrounds.add(Background(R.drawable.ism_2))
            backgrounds.add(Background(R.drawable.ism_3))
            backgrounds.add(Background(R.drawable.ism_4))
            backgrounds.add(Background(R.drawable.ism_5))
            backgrounds.add(Background(R.drawable.ism_6))
            backgrounds.add(Background(R.drawable.ism_7))
            backgrounds.add(Background(R.drawable.ism_8))
            backgrounds.add(Background(R.drawable.ism_9))

            backgrounds.add(Background(R.drawable.bb))
            backgrounds.add(Background(R.drawable.bb_1))
            backgrounds.add(Background(R.drawable.bb_2))
            backgrounds.add(Background(R.drawable.bb_3))

            backgrounds.add(Background(R.drawable.genrl_1))
            backgrounds.add(Background(R.drawable.genrl_2))
            backgrounds.add(Background(R.drawable.genrl_3))
            backgrounds.add(Background(R.drawable.genrl_4))
            backgrounds.add(Background(R.drawable.genrl_5))
            backgrounds.add(Background(R.drawable.genrl_6))
            backgrounds.add(Background(R.drawable.genrl_7))
            backgrounds.add(Background(R.drawable.genrl_8))
            backgrounds.add(Background(R.drawable.genrl_9))

            backgrounds.add(Background(R.drawable.poetry_1))
            backgrounds.add(Background(R.drawable.poetry_2))
            backgrounds.add(Background(R.drawable.poetry_3))
            backgrounds.add(Background(R.drawable.poetry_4))
            backgrounds.add(Background(R.drawable.poetry_5))

            backgrounds.add(Background(R.drawable.temp1))
            backgrounds.add(Background(R.drawable.temp2))
            backgrounds.add(Background(R.drawable.temp3))
            backgrounds.add(Background(R.drawable.temp4))
            return backgrounds
        }

        /**
         * Returns an empty list when the folder does not exist; reading it needs access to
         * external storage.
         */
        fun getDownloadedBackgrounds(): MutableList<Background> {
            val backgrounds: MutableList<Background> = mutableListOf()
            val dicFile = File(Environment.getExternalStorageDirectory().absolutePath + File.separator + "Photex" +
                    File.separator + "download" +File.separator + ".Backgrounds")

            getImages(dicFile, backgrounds)

            return backgrounds
        }

        /**
         * Walks subfolders depth first. The extension test is case-sensitive, so a file ending in
         * ".JPG" is not added.
         */
        private fun getImages(dicFile: File, backgrounds: MutableList<Background>) {
            if (dicFile.exists()){
                // listFiles() returns null when the path cannot be listed; that folder adds nothing.
                for (file in dicFile.listFiles() ?: return) {
                    if (file.isDirectory) getImages(file, backgrounds)
                    else {
                        val path = file.absolutePath
                        if (path.endsWith(".jpg") ||
                            path.endsWith(".png") ||
                            path.endsWith(".webp")){
                            backgrounds.add(Background(localFilePath = file.absolutePath))
                        }
                    }
                }
            }
        }

        /**
         * Emits twice: first the actions followed by the bundled backgrounds, then only the
         * downloaded ones, so a subscriber should append the second list instead of replacing the
         * first. The work runs on whatever scheduler the subscription uses, and any exception goes
         * to onError.
         */
        fun getBackgroundObserver(context: Context): Observable<List<Any>>{
            return Observable.create<List<Any>>{emitter ->
                try {
                    run {
                        val actionsAndBackgrounds = mutableListOf<Any>()
                        actionsAndBackgrounds.addAll(getBackgroundActions(context))
                        val localBackgrounds = getAllBackgroundFromLocal()
                        // Each subscription appends to the shared cache again, so subscribing
                        // twice adds the same backgrounds twice.
                        listOfBackground.addAll(localBackgrounds)
                        actionsAndBackgrounds.addAll(localBackgrounds)

                        emitter.onNext(actionsAndBackgrounds)

                        //get downloaded backgrounds
                        val backgrounds = mutableListOf<Any>()
                        val downloadedBackgrounds = getDownloadedBackgrounds()
                        listOfBackground.addAll(downloadedBackgrounds)
                        backgrounds.addAll(downloadedBackgrounds)

                        emitter.onNext(backgrounds)

                        emitter.onComplete()
                    }
                }catch (e: Exception){
                    emitter.onError(e)
                }
            }
        }

        /**
         * LinkedHashMap keeps insertion order, so "Local" comes first and the downloaded folders
         * follow in the order the scan first meets them.
         */
        fun getAllBackgroundsIncludedFolder(): LinkedHashMap<String, MutableList<Background>>{
            val map = LinkedHashMap<String, MutableList<Background>>()

            map["Local"] = getAllBackgroundFromLocal()

            val dicFile = File(Environment.getExternalStorageDirectory().absolutePath + File.separator + "Photex" +
                    File.separator + "download" +File.separator + ".Backgrounds")

            getBackgroundWithFolder(dicFile, map)

            return map
        }

        /**
         * Groups each image under the name of the folder that directly contains it; nested folders
         * get their own keys rather than their parent's.
         */
        private fun getBackgroundWithFolder(dicFile: File, map: LinkedHashMap<String, MutableList<Background>>) {
            if (dicFile.exists()){
                for (file in dicFile.listFiles() ?: return) {
                    if (file.isDirectory) getBackgroundWithFolder(file, map)
                    else {
                        val parent = file.parent
                        val split = parent.split("/")
                        val parentName = split[split.size - 1]
                        // For example, ".../.Backgrounds/NATURE/a.jpg" gives "Nature", and a file
                        // lying directly in the root folder gives ".backgrounds", because
                        // uppercasing "." leaves it unchanged.
                        val folderName = parentName.substring(0,1).toUpperCase() + parentName.substring(1).toLowerCase()
                        // A folder whose name normalises to "Local" adds its images to the bundled
                        // list instead of making a new key.
                        if (map.containsKey(key = folderName)){
                            val backgrounds = map[folderName]
                            if (backgrounds != null && ToolHelper.checkIsImage(file)) {
                                backgrounds.add(Background(localFilePath = file.absolutePath))
                                map[folderName] = backgrounds
                            }
                        }else {
                            if (ToolHelper.checkIsImage(file)) {
                                val backgrounds = mutableListOf<Background>()
                                backgrounds.add(Background(localFilePath = file.absolutePath))
                                map[folderName] = backgrounds
                            }
                        }
                    }
                }
            }
        }

        /**
         * Scans once per subscription and emits the whole map as a single item; exceptions go to
         * onError.
         */
        fun getAllBackgroundsIncludedFolderObserver(): Observable<LinkedHashMap<String, MutableList<Background>>> {
            return Observable.create{ emitter ->
                try {
                    emitter.onNext(getAllBackgroundsIncludedFolder())
                    emitter.onComplete()
                }catch (e: Exception){
                    emitter.onError(e)
                }
            }
        }

    }

    /**
     * Reads the int and then the string, the same order writeToParcel writes them.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resourcePath)
        dest.writeString(localFilePath)
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents() = 0
}
