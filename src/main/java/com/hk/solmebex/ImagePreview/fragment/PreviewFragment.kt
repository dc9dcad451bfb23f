/*
 * Shows a grid of backgrounds, stickers or frames and hands the tapped item back to the hosting
 * activity as its result. newInstance stores a source key and the matching list in the arguments
 * bundle, and onCreate reads the list back with the same key. onViewCreated builds the grid,
 * taking the column count from the screen orientation and giving the adapter actionClick as its
 * click callback. The "extra_from_..." keys must match between newInstance and onCreate, or the
 * list is not read back.
 */
package com.hk.solmebex.ImagePreview.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.hk.solmebex.R
import com.hk.solmebex.ImagePreview.adapter.PreviewRecyclerAdapter
import com.hk.solmebex.main.ui.model.Background
import com.hk.solmebex.main.ui.model.Frame
import com.hk.solmebex.main.ui.model.Sticker
import com.hk.solmebex.misc.GridSpacingItemDecoration
import com.hk.solmebex.util.ToolHelper

import kotlinx.android.synthetic.main.fragment_preview.*

class PreviewFragment : Fragment() {


    val TAG = PreviewFragment::class.java.simpleName

    lateinit var list: List<Any>

    lateinit var mPreviewRecyclerAdapter: PreviewRecyclerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The source key picks which parcelable type to read. A missing bundle or list falls back
        // to an empty list, so no grid is built.
        when (arguments?.getString(FROM)) {
            "extra_from_stickers" -> {
                list = arguments?.getParcelableArrayList<Sticker>(LIST_OF_IMAGES) ?: ArrayList()
            }
            "extra_from_background" -> {
                list = arguments?.getParcelableArrayList<Background>(LIST_OF_IMAGES) ?: ArrayList()
            }
            "extra_from_frames" -> {
                list = arguments?.getParcelableArrayList<Frame>(LIST_OF_IMAGES) ?: ArrayList()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d(TAG, list.size.toString())

        // When the list is empty, the RecyclerView gets no adapter or layout manager and stays
        // blank.
        if (list.isNotEmpty()) {
            // When the fragment is not attached to an activity, nothing is set up. Otherwise that
            // activity is used as the context.
            activity?.let { context ->
                val numberColumns = columnsCount()

                // The adapter and the GridLayoutManager below both use numberColumns, so the cell
                // sizing and the grid layout agree on the column count.
                mPreviewRecyclerAdapter = PreviewRecyclerAdapter(context, list, numberColumns, this::actionClick)

                // The gap between cells is 4, passed through ToolHelper.dpToPx before reaching the
                // decoration.
                val space = ToolHelper.dpToPx(4, context)
                // Set Grid Spacing
                val gridSpacingItemDecoration = GridSpacingItemDecoration(
                        numberColumns, space, true)
                // Tells the RecyclerView that item changes do not change its own size.
                rv_preview.setHasFixedSize(true)
                rv_preview.layoutManager = GridLayoutManager(context, numberColumns)
                rv_preview.itemAnimator = DefaultItemAnimator() // Set Default Item Animator
                rv_preview.addItemDecoration(gridSpacingItemDecoration)
                rv_preview.adapter = mPreviewRecyclerAdapter
                mPreviewRecyclerAdapter.notifyDataSetChanged()
            }
        }
    }

    // Branches on the item's runtime type and stores it under a type-specific extra key that the
    // caller reads. Any other type is ignored. Each branch sets RESULT_OK and finishes the
    // activity, so only one item can be picked per launch.
    private fun actionClick(any: Any) {
        activity?.let { fragmentActivity ->
            when (any) {
                is Background -> {
                    val intent = Intent().apply {
                        putExtra("extra_background", any)
                    }
                    fragmentActivity.setResult(Activity.RESULT_OK, intent)
                    fragmentActivity.finish()
                }
                is Sticker -> {
                    val intent = Intent().apply {
                        putExtra("extra_stickers", any)
                    }
                    fragmentActivity.setResult(Activity.RESULT_OK, intent)
                    fragmentActivity.finish()
                }
                is Frame -> {
                    val intent = Intent().apply {
                        putExtra("extra_frames", any)
                    }
                    fragmentActivity.setResult(Activity.RESULT_OK, intent)
                    fragmentActivity.finish()
                }
            }
        }
    }

    // Three columns in portrait, four otherwise
    fun columnsCount(): Int {
        return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            3
        } else {
            4
        }
    }

    companion object {

        val LIST_OF_IMAGES: String = "list_of_images"
        val FROM: String = "from"

        /**
         * Only the list that matches `from` is stored, and the others are ignored. For example,
         * newInstance("extra_from_frames", listBackground = bgs) stores no list, and the fragment
         * shows nothing. Each list is copied into an ArrayList because the Bundle needs one for
         * parcelable lists.
         */
        fun newInstance(from: String, listBackground: List<Background>? = null,
                        listFrame: List<Frame>? = null,
                        listSticker: List<Sticker>? = null): PreviewFragment {

            val fragment = PreviewFragment()
            val args = Bundle().apply {
                putString(FROM, from)

                when (from) {
                    "extra_from_frames" -> {
                        listFrame?.let { putParcelableArrayList(LIST_OF_IMAGES, ArrayList(it)) }
                    }
                    "extra_from_background" -> {
                        listBackground?.let { putParcelableArrayList(LIST_OF_IMAGES, ArrayList(it)) }
                    }
                    "extra_from_stickers" -> {
                        listSticker?.let { putParcelableArrayList(LIST_OF_IMAGES, ArrayList(it)) }
                    }
                }
            }
            fragment.arguments = args
            return fragment
        }
    }
}
