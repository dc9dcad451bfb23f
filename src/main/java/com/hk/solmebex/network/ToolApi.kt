/*
 * Retrofit endpoint that returns the raw store listing as a single RxJava emission.
 */
package com.hk.solmebex.network

import com.hk.solmebex.store.model.AssetPackage
import io.reactivex.Single
import retrofit2.http.GET

interface ToolApi {

    @GET("store/get-store")
    fun getStore(): Single<AssetPackage>
}
