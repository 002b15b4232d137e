/*
 * Carousel settings read from Config's data_carousel JSON object, as integers.
 */
package com.bramemex.xsurenc.model

data class DataCarousel(
  val enabled: Int,
  val interval: Int,
)
