/*
 * Models one downloadable asset pack and makes it Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must keep the same field order, because a
 * Parcel is read back in sequence, without names.
 */
package com.hk.solmebex.store.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class Pack(
        val pack_name: String,
        val pack_url: String,
        val pack_thumbnail: String,
        val pack_category: String,
        val downloads_count: Int,
        val _id: String,
        val __v: Int,
        val pack_size: Float,
        val pack_thumbnail_urls: List<String>
) : Parcelable {
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readInt(),
            source.readFloat(),
            source.createStringArrayList()
    )

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    /**
     * The thumbnail list is written last with writeStringList, which pairs with
     * createStringArrayList in the constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(pack_name)
        writeString(pack_url)
        writeString(pack_thumbnail)
        writeString(pack_category)
        writeInt(downloads_count)
        writeString(_id)
        writeInt(__v)
        writeFloat(pack_size)
        writeStringList(pack_thumbnail_urls)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable runtime looks
         * up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Pack> = object : Parcelable.Creator<Pack> {
            override fun createFromParcel(source: Parcel): Pack = Pack(source)
            override fun newArray(size: Int): Array<Pack?> = arrayOfNulls(size)
        }
    }
}
