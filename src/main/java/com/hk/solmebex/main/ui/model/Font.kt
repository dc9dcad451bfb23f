/*
 * Models a font entry that points either to a bundled preview drawable with an index or to a
 * downloaded .ttf or .otf file on external storage, and its companion supplies the catalogues used
 * to choose one. Bundled entries come from a fixed list whose indices match the cases in getFont,
 * which turns an index into a Typeface loaded from the app's assets. Downloaded fonts are found by
 * a recursive walk of one folder tree, returned either as a flat list or grouped by folder name.
 * getFontObserver and getDownloadedFontWithFolderObserver wrap these steps in RxJava Observables.
 * getFontObserver also rebuilds the shared listOfFontPicture that getRandomFont picks from.
 */
package com.hk.solmebex.main.ui.model

import android.content.Context
import android.graphics.Typeface
import android.os.Environment

import com.hk.solmebex.R
import com.hk.solmebex.util.ToolHelper

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

import java.io.File

/**
 * For bundled entries, indexOfFont is the key getFont uses and resourcePath is the preview
 * drawable. Entries built from downloaded files use index -2, keep the default resourcePath, and
 * carry the file's absolute path in localFilePath instead.
 */
class Font(val indexOfFont: Int, val resourcePath: Int = -1, val localFilePath: String = "") {

    companion object {
        /**
         * FONT_MAGIC, FONT_DOWNLOADED and FONT_STORE are the ids of the three Action entries that
         * getFontActions puts at the head of the picker list.
         */
        val FONT_MAGIC = 61
        val FONT_DOWNLOADED = 62
        val FONT_STORE = 63
        /**
         * Shared cache that getRandomFont draws from. getRandomFont fills it lazily with bundled
         * fonts only. getFontObserver clears it and refills it with bundled fonts followed by
         * downloaded ones.
         */
        var listOfFontPicture: MutableList<Font> = ArrayList()

        /**
         * When the cache is empty, it is filled with the bundled list before picking. The pick
         * passes 0 and size - 1 as the bounds to ToolHelper.rand, so the bounds cover every cached
         * entry.
         */
        fun getRandomFont(context: Context): Font {
            if (listOfFontPicture.size <= 0) {
                listOfFontPicture = getAllFontPicturePath()
            }
            return listOfFontPicture[ToolHelper.rand(0, listOfFontPicture.size - 1)]
        }

        fun getFontActions(context: Context): List<Action> {
            // The three actions are added in a fixed order: random, store, then downloaded.
            val actions: MutableList<Action> = ArrayList()
            actions.add(Action(FONT_MAGIC, context.getString(R.string.random), R.drawable.ic_magic))
            actions.add(Action(FONT_STORE, context.getString(R.string.store), R.mipmap.ic_store_link))
            actions.add(Action(FONT_DOWNLOADED, context.getString(R.string.downloaded), R.mipmap.ic_downloaded_font))
            return actions
        }

        /**
         * Builds a new list on each call. The indices skip 2 and 8, so a font's position in the
         * list differs from its indexOfFont. For example, list position 2 holds index 3, and list
         * position 7 holds index 9.
         */
        fun getAllFontPicturePath(): MutableList<Font> {
            val font: MutableList<Font> = ArrayList()
            font.add(Font(0, R.drawable.noorinastlaeeq))
            font.add(Font(1, R.drawable.photex_decorative_font))
            font.add(Font(3, R.drawable.photex_heading_nastaliqeue_font))
            font.add(Font(4, R.drawable.photex_lahori_black_font))
            font.add(Font(5, R.drawable.photex_naskh_bold))
            font.add(Font(6, R.drawable.photex_pencil_nastalique))
            font.add(Font(7, R.drawable.photex_simlpe_nastalique_font))
            font.add(Font(9, R.drawable.photext_tiga_black_font))
            font.add(Font(10, R.drawable.akram))
            font.add(Font(11, R.drawable.aseer))
            font.add(Font(12, R.drawable.irqam))
            font.add(Font(13, R.drawable.khatesulasa))
            font.add(Font(14, R.drawable.trade_arabic_bold))
            font.add(Font(15, R.drawable.sulas))
            font.add(Font(16, R.drawable.diwani))
            font.add(Font(17, R.drawable.exbec))
            font.add(Font(18, R.drawable.makkah_contour))
            font.add(Font(19, R.drawable.ruqa))
            font.add(Font(20, R.drawable.sadaf))
            font.add(Font(21, R.drawable.talat))
            font.add(Font(22, R.drawable.masjid))
            font.add(Font(23, R.drawable.carton))
            font.add(Font(24, R.drawable.dsleter))
            font.add(Font(25, R.drawable.edbsi))
            font.add(Font(26, R.drawable.egyptienn))
            font.add(Font(27, R.drawable.ferrorosso))
            font.add(Font(28, R.drawable.flash))
            font.add(Font(29, R.drawable.fruitopia))
            font.add(Font(30, R.drawable.quadaptor))
            font.add(Font(31, R.drawable.sfsportsnight))
            font.add(Font(32, R.drawable.thematchine))
            font.add(Font(33, R.drawable.fruitopia))
            font.add(Font(34, R.drawable.quadaptor))
            return font
        }

        /**
         * Maps an index to an asset file name through one when case per bundled index. Any index
         * without a case falls to the else branch and loads jameel.ttf, just like index 0. This
         * includes 2, 8 and the -2 used for downloaded fonts. Each call creates a new Typeface
         * from assets, with no caching here.
         */
        fun getFont(context: Context, fontPosition: Int): Typeface? {
            val font: Typeface?
            when (fontPosition) {
                0 -> {
                    font = Typeface.createFromAsset(context.assets, "jameel.ttf")
                }
                1 -> {
                    font = Typeface.createFromAsset(context.assets, "photex_decorative_font.ttf")
                }
                3 -> {
                    font = Typeface.createFromAsset(context.assets, "photex_heading_nastaliqeue_font.ttf")
                }
                4 -> {
                    font = Typeface.createFromAsset(context.assets, "photex_lahori_black_font.ttf")
                }
                5 -> {
                    font = Typeface.createFromAsset(context.assets, "photex_naskh_bold.ttf")
                }
                6 -> {
                    font = Typeface.createFromAsset(context.assets, "photex_pencil_nastalique.ttf")
                }
                7 -> {
                    font = Typeface.createFromAsset(context.assets, "photex_simlpe_nastalique_font.ttf")
                }
                9 -> {
                    font = Typeface.createFromAsset(context.assets, "photext_tiga_black_font.ttf")
                }
                10 -> {
                    font = Typeface.createFromAsset(context.assets, "Akram.ttf")
                }
                11 -> {
                    font = Typeface.createFromAsset(context.assets, "Electron.ttf")
                }
                12 -> {
                    font = Typeface.createFromAsset(context.assets, "Iqram.ttf")
                }
                13 -> {
                    font = Typeface.createFromAsset(context.assets, "Khat-e-Sulas Shipped.ttf")
                }
                14 -> {
                    font = Typeface.createFromAsset(context.assets, "tradarabicbold.ttf")
                }
                15 -> {
                    font = Typeface.createFromAsset(context.assets, "Sulus.ttf")
                }
                16 -> {
                    font = Typeface.createFromAsset(context.assets, "diwani.ttf")
                }
                17 -> {
                    font = Typeface.createFromAsset(context.assets, "xebec.ttf")
                }
                18 -> {
                    font = Typeface.createFromAsset(context.assets, "makkah.ttf")
                }
                19 -> {
                    font = Typeface.createFromAsset(context.assets, "rouqa.ttf")
                }
                20 -> {
                    font = Typeface.createFromAsset(context.assets, "sadaf.ttf")
                }
                21 -> {
                    font = Typeface.createFromAsset(context.assets, "talat.ttf")
                }
                22 -> {
                    font = Typeface.createFromAsset(context.assets, "masjid.ttf")
                }
                23 -> {
                    font = Typeface.createFromAsset(context.assets, "carton.ttf")
                }
                24 -> {
                    font = Typeface.createFromAsset(context.assets, "dsleter.ttf")
                }
                25 -> {
                    font = Typeface.createFromAsset(context.assets, "edbsi.ttf")
                }
                26 -> {
                    font = Typeface.createFromAsset(context.assets, "egyptienne.ttf")
                }
                27 -> {
                    font = Typeface.createFromAsset(context.assets, "ferrorosso.ttf")
                }
                28 -> {
                    font = Typeface.createFromAsset(context.assets, "flash.ttf")
                }
                29 -> {
                    font = Typeface.createFromAsset(context.assets, "XMYekan.ttf")
                }
                30 -> {
                    font = Typeface.createFromAsset(context.assets, "jnasta04.ttf")
                }
                31 -> {
                    font = Typeface.createFromAsset(context.assets, "sfsportsnight.ttf")
                }
                32 -> {
                    font = Typeface.createFromAsset(context.assets, "themachine.ttf")
                }
                33 -> {
                    font = Typeface.createFromAsset(context.assets, "fruitopia.ttf")
                }
                34 -> {
                    font = Typeface.createFromAsset(context.assets, "quadaptor.ttf")
                }
                else -> {
                    font = Typeface.createFromAsset(context.assets, "jameel.ttf")
                }
            }
            return font
        }

        /**
         * Returns every .ttf or .otf file found anywhere under the fixed font folder as a flat
         * list of index -2 entries. The list is empty when that folder is missing.
         */
        fun getDownloadedFont(): MutableList<Font> {
            val fontList: MutableList<Font> = ArrayList()

            // The folder is resolved from the external storage root at each call.
            // getDownloadedFontWithFolder builds the same path.
            val dPath = File(Environment.getExternalStorageDirectory().absolutePath + File.separator + "Photex" + File.separator + "download" + File.separator + ".Fonts")

            getFontFiles(dPath, fontList)
            return fontList
        }


        /**
         * Walks the tree depth-first, recursing into each subfolder before moving on to the next
         * entry. Results are appended to the caller's list, so the order follows the order of
         * listFiles at each level.
         */
        private fun getFontFiles(dicFile: File, fontList: MutableList<Font>) {
            if (dicFile.exists()) {
                // listFiles() returns null when the path is not a readable directory; that folder
                // adds nothing.
                for (file in dicFile.listFiles() ?: return) {
                    if (file.isDirectory) {
                        getFontFiles(file, fontList)
                    } else {
                        // The extension check lowercases the path first, so a file named
                        // "Nask.TTF" is accepted, while any other extension is skipped.
                        if (!file.absolutePath.toLowerCase().endsWith(".ttf") && !file.absolutePath.toLowerCase().endsWith(".otf")) {
                            continue
                        }
                        fontList.add(Font(-2, localFilePath = file.absolutePath))
                    }
                }
            }
        }

        /**
         * Emits a single list: the three actions, then the bundled fonts. After that emission it
         * scans the downloaded folder only to add those fonts to listOfFontPicture, and then
         * completes. An exception from any step, including the disk walk, goes to onError instead.
         */
        fun getFontObserver(context: Context): Observable<List<Any>> {
            return Observable.create { emitter: ObservableEmitter<List<Any>> ->
                try {
                    val list: MutableList<Any> = ArrayList()
                    list.addAll(getFontActions(context))
                    val bundledFonts = getAllFontPicturePath()
                    // Each subscription refills listOfFontPicture, so no font is counted twice.
                    listOfFontPicture.clear()
                    listOfFontPicture.addAll(bundledFonts)
                    list.addAll(bundledFonts)
                    // The list is emitted before the downloaded-font scan, so subscribers receive
                    // it without waiting for the disk walk.
                    emitter.onNext(list)
                    val listDownloadedFont: MutableList<Any> = ArrayList()
                    val downloadedFonts = getDownloadedFont()
                    // Downloaded fonts are appended after the bundled ones, so later getRandomFont
                    // calls can pick them too.
                    listOfFontPicture.addAll(downloadedFonts)
                    listDownloadedFont.addAll(downloadedFonts)
                    emitter.onComplete()
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        }

        /**
         * Groups downloaded fonts by the name of the folder that holds them. Using a LinkedHashMap
         * keeps the groups in the order in which each folder first yields a font.
         */
        fun getDownloadedFontWithFolder(): LinkedHashMap<String, MutableList<Font>> {
            val fontList: LinkedHashMap<String, MutableList<Font>> = LinkedHashMap()

            val dPath = File(Environment.getExternalStorageDirectory().absolutePath + File.separator + "Photex" + File.separator + "download" + File.separator + ".Fonts")

            getFontWithFolder(dPath, fontList)
            return fontList
        }

        /**
         * Recursive like getFontFiles, but each font file is filed under a key made from its
         * direct parent folder rather than added to one list.
         */
        private fun getFontWithFolder(dicFile: File, fontList: LinkedHashMap<String, MutableList<Font>>) {
            if (dicFile.exists()) {
                for (file in dicFile.listFiles() ?: return) {
                    if (file.isDirectory) {
                        getFontWithFolder(file, fontList)
                    } else {
                        val parent = file.parent
                        // The last path segment of the parent is the folder name. For example,
                        // ".../.Fonts/URDU/a.ttf" gives "URDU", which the next step turns into the
                        // key "Urdu". Files lying directly in .Fonts get the key ".fonts".
                        val folderArray = parent.split("/")
                        val folderName = folderArray[folderArray.size - 1]
                        // Fonts are grouped by their parent folder name, capitalized
                        val key = "${folderName.substring(0, 1).toUpperCase()}${folderName.substring(1).toLowerCase()}"
                        // A key is created only once the first font file in that folder is seen.
                        // Because of this, folders holding no .ttf or .otf files never appear in
                        // the map.
                        if (fontList.containsKey(key)) {
                            fontList[key]?.let {
                                if (!file.absolutePath.toLowerCase().endsWith(".ttf") && !file.absolutePath.toLowerCase().endsWith(".otf")) {
                                    // Here return@let skips only the current file and leaves the
                                    // loop running, just like continue does in the else branch.
                                    return@let
                                }
                                it.add(Font(-2, localFilePath = file.absolutePath))
                                fontList[key] = it
                            }
                        } else {
                            if (!file.absolutePath.toLowerCase().endsWith(".ttf") && !file.absolutePath.toLowerCase().endsWith(".otf")) {
                                continue
                            }
                            val fontListFromFolder: MutableList<Font> = ArrayList()
                            fontListFromFolder.add(Font(-2, localFilePath = file.absolutePath))
                            fontList[key] = fontListFromFolder
                        }
                    }
                }
            }
        }

        /**
         * The whole folder walk runs inside subscribe on whatever scheduler the caller picks. It
         * then emits the map once and completes, or passes an exception to onError.
         */
        fun getDownloadedFontWithFolderObserver(): Observable<LinkedHashMap<String, MutableList<Font>>> {
            return Observable.create { emitter: ObservableEmitter<LinkedHashMap<String, MutableList<Font>>> ->
                try {
                    emitter.onNext(getDownloadedFontWithFolder())
                    emitter.onComplete()
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        }
    }
}
