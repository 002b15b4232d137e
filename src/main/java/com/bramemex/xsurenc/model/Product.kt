/*
 * Carries one product's id, text fields, integer price and three picture sizes, and lets it cross
 * Android component boundaries as a Parcelable. writeToParcel writes the nine fields in
 * declaration order, and CREATOR.createFromParcel hands the Parcel to the secondary constructor,
 * which reads them back in that same order.
 */
package com.bramemex.xsurenc.model

import android.os.Parcel
import android.os.Parcelable

data class Product(var id: Int,
              var name:String,
              var description:String,
              var model:String,
              var price:Int,
              var vendor: String,
              var picture_large:String,
              var picture_medium:String,
              var picture_small:String
) : Parcelable {
    /**
     * Each read must mirror writeToParcel position for position, ints and strings alike, since
     * reordering either side shifts every later value. Each readString is forced non-null with !!,
     * so a null string in the parcel throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(model)
        parcel.writeInt(price)
        parcel.writeString(vendor)
        parcel.writeString(picture_large)
        parcel.writeString(picture_medium)
        parcel.writeString(picture_small)
    }

    /**
     * Returning 0 sets no content flags, meaning the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            return Product(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, for the framework to fill with
         * products.
         */
        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }


}
