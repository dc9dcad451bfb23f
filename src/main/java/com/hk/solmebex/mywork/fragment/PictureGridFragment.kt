/*
 * Shows saved pictures in a grid and opens the image slider at the picture that is tapped.
 * onViewCreated builds a PictureAdapter from ToolHelper.getSavedPicture and sets up the
 * RecyclerView, finding it through the host activity and not through the fragment's view. The
 * adapter calls back into onClickListener with the tapped item. That method finds the item's index
 * in the adapter's imageFiles and asks MyWorkActivity to load an ImageSliderFragment built from
 * that index and list.
 */
package com.hk.solmebex.mywork.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.hk.solmebex.R
import com.hk.solmebex.misc.GridSpacingItemDecoration
import com.hk.solmebex.mywork.MyWorkActivity
import com.hk.solmebex.mywork.adapter.PictureAdapter
import com.hk.solmebex.util.ToolHelper

import java.io.File

class PictureGridFragment : Fragment() {
    lateinit var pictureAdapter: PictureAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_picture_grid, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val columnsCount = columnsCount()
        activity?.run {
            // Item spacing passes 2 through dpToPx; the true flag gives edge spacing as well.
            val spacingInPixel = ToolHelper.dpToPx(2, this)
            // The decoration gets the same column count as the GridLayoutManager so that its
            // spacing lines up with the columns.
            val dividerDecoration = GridSpacingItemDecoration(columnsCount, spacingInPixel, true)
            // The click handlers are passed as function references, and the adapter gets the
            // column count again by calling columnsCount().
            pictureAdapter = PictureAdapter(this, ToolHelper.getSavedPicture() as MutableList<File>, columnsCount(), ::onClickListener, ::onLongClickListener)
            this.findViewById<RecyclerView>(R.id.recycler_view_picture).setHasFixedSize(true)
            this.findViewById<RecyclerView>(R.id.recycler_view_picture).layoutManager = GridLayoutManager(this, columnsCount)
            this.findViewById<RecyclerView>(R.id.recycler_view_picture).itemAnimator = DefaultItemAnimator()
            this.findViewById<RecyclerView>(R.id.recycler_view_picture).addItemDecoration(dividerDecoration)
            this.findViewById<RecyclerView>(R.id.recycler_view_picture).adapter = pictureAdapter
            // Notifying right after the adapter is attached makes the grid bind the current list
            // of saved pictures.
            pictureAdapter.notifyDataSetChanged()
        }

    }

    /**
     * The item arrives typed as Any, and only a File triggers navigation; the host activity must
     * be a MyWorkActivity for the cast to succeed.
     */
    private fun onClickListener(action: Any) {
        activity?.run {
            if (action is File) {
                // indexOf compares files by path, so the slider opens at the tapped picture's
                // place in the same list it receives.
                val position = pictureAdapter.imageFiles.indexOf(action)
                (this as MyWorkActivity).loadFragment(ImageSliderFragment.newInstance(
                        position, pictureAdapter.imageFiles
                )
                )
            }
        }
    }

    private fun onLongClickListener(action: Any) {
    }

    /**
     * Portrait gives 3 columns and every other orientation gives 4; the fragment must be attached,
     * because resources is read here.
     */
    fun columnsCount(): Int {
        val columnCount =
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    3
                } else {
                    4
                }
        return columnCount
    }

    companion object {
        fun newInstance(): PictureGridFragment {
            return PictureGridFragment()
        }
    }
}
