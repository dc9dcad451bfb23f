/*
 * Holds the server's store response and regroups its flat pack list into an insertion-ordered map
 * keyed by category.
 */
package com.hk.solmebex.store.model

import android.util.Log
import com.google.gson.annotations.Expose

data class AssetPackage(
        val success: Boolean,
        var store: ArrayList<Pack>,
        @Expose(deserialize = false, serialize = false)
        var dataPack: LinkedHashMap<String, List<Pack>> = LinkedHashMap()) {


    fun prepareData(): AssetPackage {

        // Categories keep the order of their first appearance: packs A(x), B(y), C(x) give x→[A,
        // C] and y→[B].
        dataPack = LinkedHashMap()

        // Group the packs by category, then release the flat list
        for (pack in store) {
            if (dataPack.containsKey(pack.pack_category)) {
                val list = dataPack[pack.pack_category] as MutableList<Pack>?
                if (list != null) {
                    list.add(pack)
                    dataPack.put(pack.pack_category, list)
                }
            } else {
                var list = mutableListOf<Pack>()
                list.add(pack)
                dataPack.put(pack.pack_category, list)
            }
        }


        // From here on, the packs exist only in dataPack, because store is empty.
        store = arrayListOf()

        Log.d("data", "Assets")



        return this
    }
}
