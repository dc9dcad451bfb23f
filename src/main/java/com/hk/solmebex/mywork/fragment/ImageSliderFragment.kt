/*
 * Shows image files in a swipeable pager that opens at a chosen index, with menu actions to delete
 * or share the image on screen. newInstance puts the index and a copy of the file list into the
 * arguments, and onCreate reads them back into currentPosition and files before initUI gives files
 * to the adapter. Both menu actions use the pager's currentItem as an index into files, so the
 * order of files must match the pager's pages.
 */
package com.hk.solmebex.mywork.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.FileProvider
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.hk.solmebex.R
import com.hk.solmebex.mywork.adapter.SlidingImageAdapter
import com.hk.solmebex.util.ToolHelper
import com.hk.solmebex.util.Util

import java.io.File
import java.util.ArrayList

class ImageSliderFragment : Fragment() {
    var currentPosition = 0
    lateinit var files: MutableList<File>
    lateinit var slidingPagerAdapter: SlidingImageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true)
        // Both keys are set by newInstance; if there are no arguments, currentPosition stays 0 and
        // files is never assigned.
        arguments?.run {
            currentPosition = getInt(CURRENT_POSITION, 0)
            // The cast matches newInstance, which always stores an ArrayList under LIST_FILE.
            files = getSerializable(LIST_FILE) as ArrayList<File>
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_image_slider, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    private fun initUI() {
        // This runs from onViewCreated, so the fragment's view exists; the pager is set up only if
        // the layout contains it.
        view!!.findViewById<ViewPager>(R.id.view_pager_slide)?.let {
            slidingPagerAdapter = SlidingImageAdapter(activity!!, files)
            it.adapter = slidingPagerAdapter
            // The current item is set after the adapter so that the index refers to its pages; a
            // position of 2 opens the third file.
            it.currentItem = currentPosition
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.menu_image_slider, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.menu_delete -> {
                // With an empty list no dialog is shown, because there is nothing to delete.
                if (files.size > 0) {
                    AlertDialog.Builder(activity!!)
                            .setMessage(getString(R.string.msg_are_you_sure_want_to_delete))
                            .setPositiveButton(getString(R.string.yes), DialogInterface.OnClickListener { dialogInterface, i ->
                                // Delete current file
                                if (files.size > 0) {
                                    // The index comes from the pager at the moment Yes is tapped;
                                    // on page 1 of three images, files[1] is chosen.
                                    val file = files[view!!.findViewById<ViewPager>(R.id.view_pager_slide).currentItem]
                                    files.remove(file)
                                    // The list entry is removed and the adapter notified before
                                    // the file on disk is deleted, and the disk delete happens
                                    // only if the file still exists.
                                    slidingPagerAdapter.notifyDataSetChanged()
                                    if (file.exists()) {
                                        file.delete()
                                    }
                                }
                            })
                            .setNegativeButton(getString(R.string.keep), { dialog: DialogInterface, i: Int -> dialog.dismiss() })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show()
                } else {
                    Util.mToast(activity, getString(R.string.there_is_no_saved_work))
                }
            }
            R.id.menu_share -> {
                // As for delete, an empty list only tells that there is no saved work.
                if (files.size > 0) activity?.run {
                    val file = files[view!!.findViewById<ViewPager>(R.id.view_pager_slide).currentItem]
                    // FileProvider resolves this authority from the app's own package name, and
                    // the file must lie under a path that this provider is set up to serve.
                    val authority = "${this.packageName}.fileprovider"
                    val uri = FileProvider.getUriForFile(this, authority, file)
                    ToolHelper.shareFile(this, uri, "image/*")
                } else Util.mToast(activity, getString(R.string.there_is_no_saved_work))
            }
        }
        return super.onOptionsItemSelected(item)
    }


    companion object {
        val CURRENT_POSITION = "current_position"
        val LIST_FILE = "list_file"
        /**
         * The list is copied into an ArrayList because Bundle.putSerializable needs a Serializable
         * value.
         */
        fun newInstance(currentPosition: Int, files: List<File>): ImageSliderFragment {
            val fragment = ImageSliderFragment()
            val bundle = Bundle()
            bundle.putInt(CURRENT_POSITION, currentPosition)
            bundle.putSerializable(LIST_FILE, ArrayList<File>(files))
            fragment.arguments = bundle
            return fragment
        }
    }
}
