/*
 * Handles a tap on an image clip art by making it the activity's current clip and showing its
 * actions in the shared horizontal list rv_gernal. The activity's disableAll runs first, then
 * imageMainClip is set and the list is made visible. The action list is built only when rv_gernal
 * doesn't already hold an ActionsAdapter tagged for image clip art.
 */
package com.hk.solmebex.main.ui

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.hk.solmebex.R
import com.hk.solmebex.imgtool.ImageClipArt
import com.hk.solmebex.main.ui.adapter.ActionsAdapter

internal class ImageClipArtClickListener(val mainActivity: ToolMainActivity, private val imageClipArt: ImageClipArt) : View.OnClickListener {
    override fun onClick(view: View?) {

        mainActivity.disableAll()
        mainActivity.imageMainClip = imageClipArt
        mainActivity.findViewById<RecyclerView>(R.id.rv_gernal).visibility = View.VISIBLE
        // imageMainClip is set before this check, so it changes even when the list already on
        // screen is reused and nothing is rebuilt.
        if (mainActivity.findViewById<RecyclerView>(R.id.rv_gernal).adapter != null && mainActivity.findViewById<RecyclerView>(R.id.rv_gernal).adapter is ActionsAdapter && (mainActivity.findViewById<RecyclerView>(R.id.rv_gernal).adapter as ActionsAdapter).actionAdapterFor == ActionsAdapter.ACTION_ADAPTER_FOR_IMAGE_CLIPART) {
            return
        }
        mainActivity.findViewById<RecyclerView>(R.id.rv_gernal).layoutManager = LinearLayoutManager(mainActivity.getActivity(), LinearLayoutManager.HORIZONTAL, false)
        // Action taps go to imageActionItemClicked. Afterwards the adapter is tagged
        // ACTION_ADAPTER_FOR_IMAGE_CLIPART so that the next clip art tap takes the early return
        // above.
        mainActivity.findViewById<RecyclerView>(R.id.rv_gernal).adapter = ActionsAdapter(ImageClipArt.getStickerAction(mainActivity.getActivity())) { action -> mainActivity.imageActionItemClicked(action) }
        (mainActivity.findViewById<RecyclerView>(R.id.rv_gernal).adapter as ActionsAdapter).actionAdapterFor = ActionsAdapter.ACTION_ADAPTER_FOR_IMAGE_CLIPART
        (mainActivity.findViewById<RecyclerView>(R.id.rv_gernal).adapter as ActionsAdapter).notifyDataSetChanged()
    }
}
