/*
 * Shows a list of packs in a vertical RecyclerView and opens the pack detail screen when a row or
 * its download button is tapped. The list arrives through the fragment arguments: getInstance
 * stores it under PACKS_INFO, onCreate reads it back, and onViewCreated hands it to AssetAdapter
 * with two click callbacks. A download tap first checks whether DownloadPackService is running. If
 * it is, a toast is shown instead of opening the screen. Both launches use request code 30.
 */
package com.hk.solmebex.store.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hk.solmebex.R
import com.hk.solmebex.main.PhotexConstant
import com.hk.solmebex.store.model.Pack
import com.hk.solmebex.store.service.DownloadPackService
import com.hk.solmebex.store.ui.adapter.AssetAdapter
import com.hk.solmebex.util.ToolHelper
import com.hk.solmebex.util.Util

class AssetFragment : Fragment() {
    var packs: MutableList<Pack> = ArrayList()
    lateinit var adapter: AssetAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // If no arguments were set, packs keeps its empty list and the adapter shows no rows.
            packs = args.get(PACKS_INFO) as MutableList<Pack>
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_asset, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an attached activity there is no context for the layout manager, so the list is
        // left unset.
        if (getActivity() == null) return

        getView()!!.findViewById<RecyclerView>(R.id.rv_pack_asset).layoutManager = LinearLayoutManager(getActivity())
        getView()!!.findViewById<RecyclerView>(R.id.rv_pack_asset).setHasFixedSize(true)

        // The first lambda is the download-button callback and the second the whole-row callback.
        // Both pass an untyped object that the handlers act on only when it is a Pack.
        adapter = AssetAdapter(packs, {
            //btn download
            packItemDownloadClicked(it)
        }, {
            //whole item
            packItemClicked(it)
        })

        getView()!!.findViewById<RecyclerView>(R.id.rv_pack_asset).adapter = adapter
        adapter.notifyDataSetChanged()
    }


    private fun packItemDownloadClicked(obj: Any) {
        if (obj is Pack) {
            getActivity()?.let {
                if (!ToolHelper.isMyServiceRunning(it, DownloadPackService::class.java)) {
                    val intent = Intent(getActivity(), PackDetailDownloadActivity::class.java)
                    intent.putExtra(ONE_PACK_INFO, obj)
                    // This extra is the only difference from packItemClicked, which opens the same
                    // screen for the same pack without it.
                    intent.putExtra(DOWNLOAD_PACK, true)
                    startActivityForResult(intent, PhotexConstant.RC_DOWNLOAD_PACK)
                } else {
                    Util.mToast(
                        it,
                        getString(R.string.msg_already_downloading)
                    )
                }
            }
        }
    }

    private fun packItemClicked(obj: Any) {
        if (obj is Pack) {
            val intent = Intent(getActivity(), PackDetailDownloadActivity::class.java)
            intent.putExtra(ONE_PACK_INFO, obj)
            startActivityForResult(intent, PhotexConstant.RC_DOWNLOAD_PACK)
        }
    }

    companion object {
        val PACKS_INFO = "packs_info"
        val ONE_PACK_INFO = "one_packs_info"
        val DOWNLOAD_PACK = "download_pack"
        val FETCH_NAMESPACE = "AssetFragment"
        val GROUP_ID = FETCH_NAMESPACE.hashCode()

        fun getInstance(packsData: MutableList<Pack>): AssetFragment {
            val fragment = AssetFragment()
            val bundle = Bundle()
            // The list is copied into an ArrayList because putParcelableArrayList takes that type,
            // which also requires Pack to be Parcelable.
            bundle.putParcelableArrayList(PACKS_INFO, ArrayList(packsData))
            fragment.arguments = bundle
            return fragment
        }
    }
}
