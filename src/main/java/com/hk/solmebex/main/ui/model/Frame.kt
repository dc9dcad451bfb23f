/*
 * Models a frame as either a bundled drawable resource or an image file under the external storage
 * download folder, and builds the lists a frame picker shows. The companion gathers the bundled
 * frames and scans the download folder recursively, either into one flat list or grouped by
 * folder. It wraps both scans in RxJava observables. `listOfFrames` is a shared cache:
 * `getRandomFrame` fills it only when it is empty, while `getFrameObserver` refills it on every
 * subscription. A `Frame` travels between components as a `Parcelable` that writes its two fields
 * in a fixed order.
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
 * The companion's builders set exactly one of the two fields and leave the other at its default.
 */
data class Frame(val resourcePath: Int= -1, val localFilePath: String= "") :Parcelable {


    /**
     * Reads the int and then the string, the same order `writeToParcel` writes them; the `!!`
     * throws if the parcel holds a null string.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString()!!
    )


    override fun writeToParcel(writeParcel: Parcel, flags: Int) {
        writeParcel.writeInt(resourcePath)
        writeParcel.writeString(localFilePath)
        
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Action ids passed as the first `Action` argument in `getFrameActions`, so a click
         * handler can tell the four actions apart.
         */
        val FRAME_MAGIC = 20
        val FRAME_REMOVE = 21
        val FRAME_STORE = 22
        val FRAME_DIALOG_PREVIEW = 23

        /**
         * Shared by all callers for the life of the process.
         */
        var listOfFrames= mutableListOf<Frame>()

        @JvmField
        val CREATOR: Parcelable.Creator<Frame> = object : Parcelable.Creator<Frame> {
            override fun createFromParcel(source: Parcel): Frame = Frame(source)
            override fun newArray(size: Int): Array<Frame?> = arrayOfNulls(size)
        }

        /**
         * The cache is filled only when empty, so later calls reuse it. For the 21 bundled frames
         * and no downloads, `rand` gets the bounds 0 and 20.
         */
        fun getRandomFrame(context: Context): Frame {
            if (listOfFrames.size <= 0) {
                listOfFrames.addAll(getLocalFrames())
                listOfFrames.addAll(getDownloadedFrames())
            }
            val rand = ToolHelper.rand(0, listOfFrames.size - 1)
            return listOfFrames[rand]
        }

        /**
         * The actions are added in the order random, store, remove, downloaded.
         */
        fun getFrameActions(context: Context): MutableList<Action> {
            val actions = mutableListOf<Action>()
            actions.add(Action(FRAME_MAGIC, context.getString(R.string.random), R.drawable.ic_magic))
            actions.add(Action(FRAME_STORE, context.getString(R.string.store), R.mipmap.ic_store_link))
            actions.add(Action(FRAME_REMOVE, context.getString(R.string.remove), R.drawable.ucrop_ic_reset))
            actions.add(Action(FRAME_DIALOG_PREVIEW, context.getString(R.string.downloaded), R.mipmap.ic_frame_download))
            return actions
        }


        /**
         * Builds 21 frames from fixed drawables, fr2 through fr20 plus fr22 and fr23. A new list
         * is built on every call.
         */
        fun getLocalFrames(): MutableList<Frame> {
            val frames = mutableListOf<Frame>()
            frames.add(Frame(R.drawable.fr2))
            frames.add(Frame(R.drawable.fr3))
            frames.add(Frame(R.drawable.fr4))
            frames.add(Frame(R.drawable.fr5))
            frames.add(Frame(R.drawable.fr6))
            frames.add(Frame(R.drawable.fr7))
            frames.add(Frame(R.drawable.fr8))
            frames.add(Frame(R.drawable.fr9))
            frames.add(Frame(R.drawable.fr10))
            frames.add(Frame(R.drawable.fr11))
            frames.add(Frame(R.drawable.fr12))
            frames.add(Frame(R.drawable.fr13))
            frames.add(Frame(R.drawable.fr14))
            frames.add(Frame(R.drawable.fr15))
            frames.add(Frame(R.drawable.fr16))
            frames.add(Frame(R.drawable.fr17))
            frames.add(Frame(R.drawable.fr18))
            frames.add(Frame(R.drawable.fr19))
            frames.add(Frame(R.drawable.fr20))
            frames.add(Frame(R.drawable.fr22))
            frames.add(Frame(R.drawable.fr23))
            return frames
        }



        /**
         * Returns an empty list when the Photex/download/.Frames folder does not exist.
         */
        fun getDownloadedFrames(): MutableList<Frame> {
            val frames = mutableListOf<Frame>()
            val storeDic = "${Environment.getExternalStorageDirectory()
                .absolutePath}${File.separator}Photex${File.separator}download${File.separator}.Frames"
            getImages(File(storeDic), frames)
            return frames
        }

        /**
         * Walks subfolders depth first and appends into the caller's list. `listFiles` returns
         * null when the path is not a readable directory, which then adds nothing. The extension
         * check is case-sensitive, so a file ending in ".JPG" is skipped.
         */
        private fun getImages(dicFile: File, listFrames: MutableList<Frame>) {
            if (dicFile.exists()) {
                for (file in dicFile.listFiles() ?: return) {
                    if (file.isDirectory) {
                        getImages(file, listFrames)
                    } else {
                        if (file.absolutePath.endsWith(".jpg") || file.absolutePath.endsWith(".png") || file.absolutePath.endsWith(
                                ".webp"
                            )
                        ) {
                            listFrames.add(Frame(localFilePath =file.absolutePath ))
                        }

                    }

                }
            }
        }

        /**
         * Each subscription emits twice and then completes. The first emission is the actions
         * followed by the bundled frames, and the second is the downloaded frames. Every
         * subscription refills `listOfFrames` with both lists. Any exception is passed to
         * `onError` instead of being thrown.
         */
        fun getFrameObserver(context: Context):Observable<MutableList<Any>> {
           return Observable.create<MutableList<Any>> {
               try {


                   val actions= mutableListOf<Any>()
                   actions.addAll(getFrameActions(context))
                   val locals= getLocalFrames()
                   listOfFrames.clear()
                   listOfFrames.addAll(locals)
                   actions.addAll(locals)
                   it.onNext(actions)

                   val downloads= mutableListOf<Any>()
                   val downloadedFrames= getDownloadedFrames()
                   listOfFrames.addAll(downloadedFrames)
                   downloads.addAll(downloadedFrames)
                   it.onNext(downloads)
                   it.onComplete()

               }catch (ex:Exception){
                   it.onError(ex)
               }
           }
       }


        /**
         * "Local" is inserted first, and the linked map keeps insertion order, so downloaded
         * folders follow it in scan order.
         */
        fun getAllFrameIncludedFolder():LinkedHashMap<String,MutableList<Frame>>{
            val linkedResult= linkedMapOf<String, MutableList<Frame>>()
            linkedResult["Local"] = getLocalFrames()
            val storeDic = "${Environment.getExternalStorageDirectory()
                .absolutePath}${File.separator}Photex${File.separator}download${File.separator}.Frames"
            getFrameWithFolder(File(storeDic), linkedResult)
            return linkedResult
        }

        /**
         * Files are grouped under a key built from their parent folder's name. For example, files
         * in a folder named LOVE go under "Love", and files lying directly in .Frames go under
         * ".frames". A folder named local would map to "Local" and add to the bundled list.
         */
        private fun getFrameWithFolder(dicFile: File, linkedHashMap: LinkedHashMap<String, MutableList<Frame>>){
            if(dicFile.exists()){
                for(file in dicFile.listFiles() ?: return){
                    if(file.isDirectory){
                        getFrameWithFolder(file,linkedHashMap)
                    }else{
                        // Frames are grouped by the capitalized name of their containing folder
                        val paths =file.parent.split("/")
                        // The last path segment is the folder's own name, since the parent path is
                        // split on "/".
                        val folder= paths[paths.size-1]
                        val folderName= "${folder.substring(0, 1).toUpperCase()}${folder.substring(
                            1
                        ).toLowerCase()}"

                        if(linkedHashMap.containsKey(folderName)){
                            val list= linkedHashMap[folderName]
                            if(list!=null){
                                // Files that `checkIsImage` rejects are skipped. A folder holding
                                // no accepted image gets no key.
                                if(ToolHelper.checkIsImage(file)){
                                    list.add(Frame(localFilePath =file.absolutePath ))
                                    linkedHashMap[folderName]=list
                                }
                            }
                        }else{
                            if(ToolHelper.checkIsImage(file)){
                                linkedHashMap[folderName]= mutableListOf(Frame(localFilePath =file.absolutePath ))
                            }

                        }

                    }

                }
            }
        }

        /**
         * Runs the grouped scan on subscription, emits the single map and then completes; any
         * exception becomes `onError`.
         */
        fun getAllFrameIncludedFolderObserver():Observable<LinkedHashMap<String, MutableList<Frame>>>{
            return Observable.create<LinkedHashMap<String, MutableList<Frame>>> {
                try {
                    it.onNext(getAllFrameIncludedFolder())
                    it.onComplete()
                }catch (ex: Exception){
                    it.onError(ex)
                }
            }
        }

    }

}
