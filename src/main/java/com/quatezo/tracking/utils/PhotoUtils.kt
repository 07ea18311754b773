package com.quatezo.tracking.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.quatezo.tracking.data.remote.dto.request.UploadImageRequest
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max

object PhotoUtils {

    private const val MAX_EDGE = 1280

    /**
     * Shrinks the photo at image.path so its longer edge is at most MAX_EDGE px, stamps the plate,
     * licence, time and position in its lower-left corner, and writes it back as JPEG in place.
     * Returns true when the text was written (the upload then says so), false when the file could
     * not be read or written, in which case it is left as it was.
     */
    @Suppress("UNUSED_PARAMETER")
    fun overrideSize(context: Context, image: UploadImageRequest): Boolean = try {
        val file = File(image.path)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        var sample = 1
        while (max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_EDGE) sample *= 2
        val decoded = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("cannot decode ${file.path}")
        val scale = MAX_EDGE.toFloat() / max(decoded.width, decoded.height)
        val bitmap = (if (scale < 1f) {
            Bitmap.createScaledBitmap(decoded, (decoded.width * scale).toInt(), (decoded.height * scale).toInt(), true)
        } else decoded).copy(Bitmap.Config.ARGB_8888, true)

        val lines = listOf(
            "${image.carPlate} ${image.license}".trim(),
            SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(Date(image.timeStamp)),
            "${image.lat}, ${image.lng}"
        )
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = max(bitmap.width, bitmap.height) / 40f
            setShadowLayer(2f, 1f, 1f, Color.BLACK)
        }
        val canvas = Canvas(bitmap)
        lines.reversed().forEachIndexed { index, line ->
            canvas.drawText(line, paint.textSize / 2, bitmap.height - paint.textSize * (0.6f + 1.2f * index), paint)
        }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    } catch (e: Exception) {
        Timber.e(e)
        false
    }
}
