/*
 * Shows a dialog for saving or sharing a snapshot of the given FrameLayout. A click on either
 * button draws the layout into a bitmap on the main thread and hands it to TaskSaveImage. That
 * task resizes the bitmap by the size spinner's position, picks the extension from the format
 * spinner, and writes the image through HelperImage. When the task finishes, the dialog is
 * dismissed: a share click opens a chooser with a FileProvider URI, while a save click shows a
 * toast and then an ad.
 */
package com.hk.solmebex.main.ui.misc

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.AsyncTask
import android.support.v4.content.FileProvider
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.Toast

import com.hk.solmebex.R
import com.hk.solmebex.ads.Interstitial
import com.hk.solmebex.ads.RewardedVideo
import com.hk.solmebex.main.helper.HelperImage

import java.io.File

/**
 * The layout is captured again on each button click, and rewardedVideo is only used after a
 * gallery save.
 */
class CustomSaveDialogue(val context: Context,val layout: FrameLayout,val rewardedVideo: RewardedVideo):View.OnClickListener {

    val dialogue :Dialog
    val spinner_format:Spinner
    val spinner_dimensions:Spinner
    val progress_bar:ProgressBar
    val btn_save_gallery:Button
    val btn_share:Button


    init {
        dialogue = Dialog(context, R.style.MyTitledActivityDialogTheme)
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        dialogue.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogue.setCancelable(true)
        dialogue.setContentView(R.layout.dialog_save_share)

        // This runs after setContentView so the window fills the screen width and wraps the height
        // of the inflated layout.
        dialogue.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        // Both buttons share onClick, which dispatches on the view id.
        dialogue.findViewById<Button>(R.id.btn_save_gallery).setOnClickListener(this@CustomSaveDialogue)
        dialogue.findViewById<Button>(R.id.btn_share).setOnClickListener(this)

        spinner_format = dialogue.findViewById(R.id.spinner_format)
        spinner_dimensions  = dialogue.findViewById(R.id.spinner_dimensions)
        progress_bar = dialogue.findViewById(R.id.progress_bar)
        btn_save_gallery = dialogue.findViewById(R.id.btn_save_gallery)
        btn_share = dialogue.findViewById(R.id.btn_share)


        // The order matters: position 0 selects ".png" in TaskSaveImage, and any other position
        // selects ".jpg".
        val formatItems = ArrayList<String>()
        formatItems.add(context.getString(R.string.png_format))
        formatItems.add(context.getString(R.string.jpg_no_transparency))

        // Positions map to convertQuality: 0 keeps the snapshot as it is, and 1 to 6 each set a
        // target size.
        val dimensions = ArrayList<String>()
        dimensions.add(context.getString(R.string.label_default))
        dimensions.add(context.getString(R.string.custom))
        dimensions.add(context.getString(R.string.low))
        dimensions.add(context.getString(R.string.medium))
        dimensions.add(context.getString(R.string.high))
        dimensions.add(context.getString(R.string.very_hight_might_crash))
        dimensions.add(context.getString(R.string.ultra_might_crash))

        val itemAdapterFormat = ArrayAdapter(context, android.R.layout.simple_spinner_item, formatItems)
        val itemAdapterSize = ArrayAdapter(context,android.R.layout.simple_spinner_item,dimensions)
        itemAdapterFormat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        itemAdapterSize.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner_format.adapter = itemAdapterFormat
        spinner_dimensions.adapter = itemAdapterSize




    }
    fun showCustomDialog(){
        // The guard keeps a second click on the trigger from showing the dialog again while it is
        // already open.
        if(!dialogue.isShowing)
            dialogue.show()
    }
    override fun onClick(v: View?) {
        if (v != null) {
            when(v.id){
                // The snapshot is taken here, before the task starts, so the background work only
                // touches the bitmap.
                R.id.btn_save_gallery -> TaskSaveImage().execute(takeScreenShot())
                R.id.btn_share ->  TaskSaveImage(true).execute(takeScreenShot())
                else -> dialogue.dismiss()
            }
        }
    }

    /**
     * This does nothing when isShare is true. Otherwise it prefers the rewarded video if one is
     * loaded and falls back to the interstitial.
     */
    private fun showAd(isShare:Boolean = false){
        if(!isShare){
            if (rewardedVideo.isLoaded()){
                rewardedVideo.showRewardedVideo()
            }else{
                Interstitial.getInstance(context).showInterstitial()
            }
        }
    }

    private fun takeScreenShot():Bitmap{
        // The bitmap takes the layout's current size, so a layout that has not been measured
        // (width or height 0) makes createBitmap throw.
        val bitmap: Bitmap = Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_8888)
        layout.draw(Canvas(bitmap))
        return  bitmap
    }
    /**
     * For example, position 4 gives a target of 1000x2000, which goes to resizeBitmap.
     */
    private fun convertQuality(posOfQuality:Int,bitmap: Bitmap):Bitmap{
        return    when(posOfQuality){
            1 -> resizeBitmap(bitmap,480,800)
            2 -> resizeBitmap(bitmap,400,600)
            3 ->  resizeBitmap(bitmap,500,900)
            4 -> resizeBitmap(bitmap,1000,2000)
            5 ->  resizeBitmap(bitmap,2000,3000)
            6 -> resizeBitmap(bitmap,3000,4000)
            else -> bitmap
        }
    }
    private fun resizeBitmap(bmp:Bitmap,newWidth:Int,newHeight:Int):Bitmap{
       // The bitmap is returned unchanged when it already meets both targets, so a 1080x1920
       // snapshot at position 1 (480x800) is not scaled down.
       return if(bmp.height >= newHeight && bmp.width >= newWidth){
           Log.i("","bitmapWidth = ${bmp.width}\nbitmapHeight = ${bmp.height}")
           bmp
        }else {
            val originalWidth = bmp.width
            val originalHeight = bmp.height

            Log.i("TAG","originalWidth = $originalWidth\noriginalHeight = $originalHeight")
            // One factor keeps the aspect ratio. For example, 720x1280 with a 1000x2000 target is
            // portrait, so the scale is 2000/1280 = 1.5625, which gives 1125x2000.
            val scale = if (originalWidth > originalHeight) newWidth.toFloat() / originalWidth else newHeight.toFloat() / originalHeight
            val scaledWidth = Math.round(scale * originalWidth)
            val scaledHeight = Math.round(scale * originalHeight)

            Log.i("","newWidth = $scaledWidth\nnewHeight = $scaledHeight")
            Bitmap.createScaledBitmap(bmp,scaledWidth,scaledHeight,true)
        }
    }


    inner class TaskSaveImage(val isShare: Boolean = false):AsyncTask<Bitmap,Unit,Unit>(){

        /**
         * This is set in doInBackground and read in onPostExecute. It stays null when the input
         * bitmap is null.
         */
        var file:File? = null
        override fun doInBackground(vararg params: Bitmap?) {
            if(params[0] !=null)
            {
                val convertedBitmap = convertQuality(spinner_dimensions.selectedItemPosition,params[0]!!)
                val extension =  if(spinner_format.selectedItemPosition == 0) ".png" else ".jpg"
                file = HelperImage.createImage(context,convertedBitmap,extension)

            }
        }

        /**
         * The buttons are disabled so that a second task cannot start while this one is running.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            progress_bar.visibility = View.VISIBLE
            btn_share.isEnabled = false
            btn_save_gallery.isEnabled = false
        }

        override fun onPostExecute(result: Unit?) {
            super.onPostExecute(result)

            try {
                // The UI is restored before the file checks, so the progress bar and buttons reset
                // even when no file was produced.
                progress_bar.visibility = View.GONE
                btn_share.isEnabled = true
                btn_save_gallery.isEnabled = true
                dialogue.dismiss()
                if (file != null) {

                    if (file!!.exists()) {
                        if (isShare) {
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            shareIntent.type = "image/*"
                            // The authority must match the FileProvider declared as packageName +
                            // ".fileprovider", or getUriForFile throws and the catch below prints
                            // the error.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file!!))
                            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_image)))

                        } else {
                            Toast.makeText(context, "Image is Saved ", Toast.LENGTH_SHORT).show()
                            showAd()
                        }
                    }
                }
            }
            catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
}
