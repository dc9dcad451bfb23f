/*
 * Wraps the ToolApi store call so that each emitted AssetPackage arrives already grouped by
 * category.
 */
package com.hk.solmebex.network

import android.util.Log
import com.hk.solmebex.store.model.AssetPackage
import io.reactivex.Single

class StoreRepository(val toolapi: ToolApi) {

    fun getStore(): Single<AssetPackage> {
        return toolapi.getStore().map {
            Log.d("Getstore", "in map ")
            it.prepareData()
        }
    }
}
