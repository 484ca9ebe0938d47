/*
 * Loads an image file small enough for a given box in two passes. A bounds-only decode reads the
 * size; a second decode subsamples by a power of two; a final scale brings the result to the exact
 * fit.
 */
package com.alritix.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapScaler {

    /**
     * Decodes the image at [aPath] scaled down, keeping its aspect ratio, to fit [aMaxWidth] x
     * [aMaxHeight]; a smaller image keeps its size. Null when the file is no image.
     */
    fun scale(aPath: String, aMaxWidth: Int, aMaxHeight: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(aPath, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) return null

        // decode at the largest power-of-two reduction that still covers the target
        var sampleSize = 1
        // Example: a 4000×3000 image into 500×500. Sample size 2 and then 4 still cover it, while
        // 8 would give 375 in height, so decoding at 4 yields 1000×750. The ratio min(0.5,
        // 0.67)=0.5 then scales that to 500×375.
        while (options.outWidth / (sampleSize * 2) >= aMaxWidth && options.outHeight / (sampleSize * 2) >= aMaxHeight) {
            sampleSize *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        val bitmap = BitmapFactory.decodeFile(aPath, options) ?: return null

        val ratio = minOf(aMaxWidth.toFloat() / bitmap.width, aMaxHeight.toFloat() / bitmap.height)
        if (ratio >= 1f) return bitmap
        val scaled = Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * ratio).toInt()),
                maxOf(1, (bitmap.height * ratio).toInt()), true)
        // The decoded bitmap is recycled unless createScaledBitmap handed back the same object.
        if (scaled != bitmap) bitmap.recycle()
        return scaled
    }
}
