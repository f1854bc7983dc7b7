/*
 * Stateless helpers grouped in one object, covering unit conversion, date formatting, bitmap
 * encoding and orientation, hex dumps of arrays to LLog.debug, writing arrays to the app's
 * internal files directory, a fixed WAV header, locale-specific string arrays, and chart y-axis
 * widening with a banded background texture. No field is shared, so the calls can be made in any
 * order. A few public methods delegate inward: saveFileWithShortArray encodes and then calls
 * saveFileWithByteArray, and modifyOrientation uses the private rotate and flip extensions.
 * adjustYAxis uses the rounding extensions, and applyRoundedCompositeBackground posts its drawing
 * to the surface and paints each band through drawColoredRoundedRect.
 */
package com.fenvebex.withapet.model

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.util.TypedValue
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.drawing.common.TextureBrushStyle
import com.fenvebex.withapet.R
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Period
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor

object Util {
    /**
     * Scales by xdpi, the physical horizontal pixels per inch, rather than the logical density, so
     * results can differ from dpToPx2. With xdpi 320, 100 px gives 100 / 2 = 50 dp, rounded to the
     * nearest Int.
     */
    fun pxToDp1(context: Context, px: Int): Int {
        val densityDpi = context.resources.displayMetrics.xdpi
        val dp = px / (densityDpi / 160)
        return Math.round(dp)
    }

    /**
     * Inverse of pxToDp1, using the same xdpi / 160 factor: with xdpi 480, 10 dp becomes 30 px.
     */
    fun dpToPx1(context: Context, dp: Int): Int {
        val densityDpi = context.resources.displayMetrics.xdpi
        val px = dp * (densityDpi / 160)
        return Math.round(px)
    }

    /**
     * applyDimension multiplies by the display density, and toInt truncates: 10 dp at density
     * 2.625 is 26.25, which becomes 26.
     */
    fun dpToPx2(context: Context, dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * Same as dpToPx2, but the sp unit also applies the user's font scale, and the result is
     * truncated the same way.
     */
    fun spToPx2(context: Context, sp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * A new SimpleDateFormat is built on every call, so no formatter is shared between threads.
     * Output uses the default locale and time zone, and hours run 00–23.
     */
    fun dateToMyDateString(date: Date): String {
        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
        return sdf.format(date)
    }

    /**
     * Takes epoch milliseconds and adds seconds to the pattern used by dateToMyDateString.
     */
    fun dateLongToShareString(dateLong: Long): String {
        val date = Date(dateLong)
        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
        return sdf.format(date)
    }

    /**
     * Keeps only month and day, so dates a year apart give the same text.
     */
    fun dateLongToMyDateString(dateLong: Long): String {
        val date = Date(dateLong)
        val sdf = SimpleDateFormat("MM/dd", Locale.getDefault())
        return sdf.format(date)
    }

    /**
     * Locale.ENGLISH fixes the weekday and month names regardless of the device language: a full
     * weekday, an abbreviated month and an unpadded day.
     */
    fun dateLongToHtmlDateString(dateLong: Long): String {
        val date = Date(dateLong)
        val sdf = SimpleDateFormat("EEEE, MMM d, yyyy", Locale.ENGLISH)
        return sdf.format(date)
    }

    fun dateLongToHtmlTimeString(dateLong: Long): String {
        val date = Date(dateLong)
        val sdf = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
        return sdf.format(date)
    }

    /**
     * Renders any drawable, vector or not, at its intrinsic size into a new ARGB_8888 bitmap. The
     * !! throws if getDrawable returns null, and createBitmap throws for a drawable whose
     * intrinsic width or height is not positive.
     */
    fun getBitmapFromVectorDrawable(context: Context, drawableId: Int): Bitmap {
        val drawable: Drawable? = ContextCompat.getDrawable(context, drawableId)
        val bitmap = Bitmap.createBitmap(
            drawable!!.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Without bounds the drawable would draw into an empty rectangle; matching the canvas
        // makes it fill the whole bitmap.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Math.random is in [0, 1), so the result lies in [start, start + range).
     */
    fun getRandom(range: Float, start: Float): Float {
        return (Math.random() * range).toFloat() + start
    }

    /**
     * Logs the size, then at most the first 32 values as hex. %04X pads to four digits, and a
     * negative Int prints as its 32-bit two's complement, for example FFFFFFFF for -1.
     */
    fun printIntArray(title: String, values: IntArray?) {
        if(values == null) {
            LLog.debug(title + ":values:null")
            return
        }

        LLog.debug(title + ":values.size:" + values.size)
        // A 100-element array prints 32 values; a 5-element array prints all 5.
        val displayLine = if (values.size < 32) values.size else 32
        val stringBuilder = StringBuilder()
        for(i in 0 until displayLine) {
            stringBuilder.append(String.format("0x%04X ", values[i]))
        }
        LLog.debug(title + ":values:" + stringBuilder)
    }

    /**
     * Drops the time of day, then measures whole years and months from the birth date to today in
     * the system zone. Someone born 1 year and 3 months ago gives "1" + strYear + " 3" + strMonth,
     * and a future birth date gives negative numbers.
     */
    fun getAgeCalculate(context: Context, birth: LocalDateTime): String {
        val period = Period.between(
            LocalDate.of(birth.year, birth.month, birth.dayOfMonth),
            LocalDate.now()
        )
        val years = period.years
        val months = period.months
        val days = period.days
        val strYear = context.getString(R.string.new_years)
        val strMonth = context.getString(R.string.new_months)
        return "${years.toString()}$strYear ${months.toString()}$strMonth"
    }


    /**
     * %04X on a Short prints negatives as unsigned 16-bit, so -1 becomes FFFF.
     */
    fun printShortArray(title: String, values: ShortArray?) {
        if(values == null) {
            LLog.debug(title + ":values:null")
            return
        }

        LLog.debug(title + ":values.size:" + values.size)
        val displayLine = if (values.size < 32) values.size else 32
        val stringBuilder = StringBuilder()
        for(i in 0 until displayLine) {
            stringBuilder.append(String.format("0x%04X ", values[i]))
        }
        LLog.debug(title + ":values:" + stringBuilder)
    }

    /**
     * %02X on a Byte prints negatives as unsigned 8-bit, so -1 becomes FF.
     */
    fun printByteArray(title: String, values: ByteArray?) {
        if(values == null) {
            LLog.debug(title + ":values:null")
            return
        }

        LLog.debug(title + ":values.size:" + values.size)
        val displayLine = if (values.size < 32) values.size else 32
        val stringBuilder = StringBuilder()
        for(i in 0 until displayLine) {
            stringBuilder.append(String.format("0x%02X ", values[i]))
        }
        LLog.debug(title + ":values:" + stringBuilder)
    }

    @Throws(IOException::class)
    fun saveFileWithShortArray(
        activity: Activity,
        title: String,
        index: Int,
        extension: String,
        data: ShortArray
    ) {
        // Each short takes two bytes, least significant first: 0x1234 is stored as 34 12. The
        // ShortBuffer view writes straight into buffer.
        val buffer = ByteArray(data.size * 2)
        ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(data)
        saveFileWithByteArray(activity, title, index, extension, buffer)
    }

    @Throws(IOException::class)
    fun saveFileWithByteArray(
        activity: Activity,
        title: String,
        index: Int,
        extension: String,
        data: ByteArray
    ) {
        // The file goes in the app's internal files directory, so no storage permission is
        // involved.
        val path = activity.filesDir.absolutePath
        // For title "rec", index 3 and extension "pcm", the name is rec-3.pcm.
        val saveFileName = "$title-$index.$extension"

        var fos: FileOutputStream? = null
        // An IOException from opening or writing is logged and then rethrown to the caller, as is
        // one thrown by close(). A file with the same title-index.extension name is
        // overwritten.
        try {
            fos = FileOutputStream("$path/$saveFileName")
            fos.write(data)
        } catch(e: IOException) {
            LLog.debug("IOException:$e")
            throw e
        } finally {
            fos?.close()
        }
    }

    /**
     * Only a BitmapDrawable can be encoded; any other drawable, or none, returns null. PNG is
     * lossless, so the quality value 90 has no effect.
     */
    fun pictureImageViewToByteArray(imageView: ImageView): ByteArray? {
        if (imageView.drawable is BitmapDrawable) {
            val bitmap = (imageView.drawable as BitmapDrawable)
            val byteArray = ByteArrayOutputStream()
            bitmap.bitmap.compress(Bitmap.CompressFormat.PNG, 90, byteArray)
            return byteArray.toByteArray()
        } else {
            return null
        }
    }

    fun pictureByteArrayToBitmap(byteArray: ByteArray): Bitmap {
        // Decodes the whole array from offset 0 in whatever image format BitmapFactory recognises.
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
    }

    fun pictureBitmapToByteArray(bitmap: Bitmap): ByteArray {
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)
        return outputStream.toByteArray()
    }

    /**
     * Forces a 64 × 64 dp square whatever the aspect ratio, so non-square input is stretched. At
     * density 3 that is 192 × 192 px, and filter = false means nearest-neighbour sampling.
     */
    fun pictureScaledBitmap(context: Context, bitmap: Bitmap): Bitmap {
        return Bitmap.createScaledBitmap(
            bitmap,
            dpToPx2(context, 64),
            dpToPx2(context, 64),
            false
        );
    }

    /**
     * Maps an EXIF orientation tag to the transform that displays the image upright. Orientations
     * not listed, such as normal, transpose and transverse, return the same bitmap instance.
     * Handled cases return a new bitmap and leave the input untouched.
     */
    fun modifyOrientation(bitmap: Bitmap, orientation: Int): Bitmap {
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                bitmap.rotate(90f)
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                bitmap.rotate(180f)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                bitmap.rotate(270f)
            }
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                bitmap.flip(true, false)
            }
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                bitmap.flip(false, true)
            }
            else -> bitmap
        }
    }

    private fun Bitmap.rotate(degrees: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees) }
        // For 90 and 270 degrees the output swaps width and height, and createBitmap moves the
        // rotated image back to the origin.
        return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    }

    private fun Bitmap.flip(horizontal: Boolean, vertical: Boolean): Bitmap {
        // A scale of -1 mirrors along that axis, while 1 leaves the axis unchanged.
        val matrix = Matrix().apply { preScale(if (horizontal) -1f else 1f, if (vertical) -1f else 1f) }
        return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    }

    /**
     * Builds the 44-byte canonical RIFF/WAVE header for mono, 16-bit, 8000 Hz PCM. totalAudioLen
     * is the byte count of the sample data that follows, and every multi-byte field is
     * little-endian.
     */
    fun makeWaveHeader(totalAudioLen: Int): ByteArray {
        val header = ByteArray(44)

        header.apply {
            // The RIFF size counts everything after its own 8 bytes: for 16000 data bytes it is
            // 16000 + 36 = 16036.
            val totalDataLen = totalAudioLen + 44  - 8
            val channels: Byte = 1
            // Works out to 16 × 8000 × 1 / 8 = 16000 bytes per second, computed in Long.
            val bitRate = 16 * 8000L * channels / 8

            // Riff Chunk ID
            this[0] = 'R'.code.toByte()
            this[1] = 'I'.code.toByte()
            this[2] = 'F'.code.toByte()
            this[3] = 'F'.code.toByte()

            // 전체 파일 크기 (파일 크기 - 8)
            this[4] = (totalDataLen and 0xff).toByte()
            this[5] = (totalDataLen shr 8 and 0xff).toByte()
            this[6] = (totalDataLen shr 16 and 0xff).toByte()
            this[7] = (totalDataLen shr 24 and 0xff).toByte()

            // Byte.toString(16) is signed, so a byte above 0x7F logs with a minus sign.
            LLog.debug("$totalAudioLen: ")
            LLog.debug("0:${this[4].toString(16)}")
            LLog.debug("1:${this[5].toString(16)}")
            LLog.debug("2:${this[6].toString(16)}")
            LLog.debug("3:${this[7].toString(16)}")

            // Format Chunk ID
            this[8] = 'W'.code.toByte()
            this[9] = 'A'.code.toByte()
            this[10] = 'V'.code.toByte()
            this[11] = 'E'.code.toByte()

            // Chunk1ID
            this[12] = 'f'.code.toByte()
            this[13] = 'm'.code.toByte()
            this[14] = 't'.code.toByte()
            this[15] = 0x20.toByte()

            // Chunk1 Size
            this[16] = 16.toByte()
            this[17] = 0.toByte()
            this[18] = 0.toByte()
            this[19] = 0.toByte()

            // Audio Format - PCM
            this[20] = 1.toByte()
            this[21] = 0.toByte()

            // # of channels
            this[22] = 1.toByte()
            this[23] = 0.toByte()

            // Sample Rate
            this[24] = (8000 and 0xff).toByte()
            this[25] = (8000 shr 8 and 0xff).toByte()
            this[26] = 0.toByte()
            this[27] = 0.toByte()

            // 16bit이므로 Byte 생산량이 2배가 필요
            this[28] = (bitRate and 0xffL).toByte() // Byte Rate
            this[29] = (bitRate shr 8 and 0xffL).toByte() // Byte Rate
            this[30] = (bitRate shr 16 and 0xffL).toByte() // Byte Rate
            this[31] = (bitRate shr 24 and 0xffL).toByte() // Byte Rate

            // (16/8) * channels -> 1 스펌플에 필요한 바이트 - 2 * 1
            this[32] = 2.toByte()
            this[33] = 0.toByte()

            // 16bit fixed
            this[34] = 16.toByte()
            this[35] = 0.toByte()

            // Data chunk ID "data"
            this[36] = 'd'.code.toByte()
            this[37] = 'a'.code.toByte()
            this[38] = 't'.code.toByte()
            this[39] = 'a'.code.toByte()

            // Total bytes sample data size
            this[40] = (totalAudioLen and 0xff).toByte()
            this[41] = (totalAudioLen shr 8 and 0xff).toByte()
            this[42] = (totalAudioLen shr 16 and 0xff).toByte()
            this[43] = (totalAudioLen shr 24 and 0xff).toByte()
        }
        return header
    }

    fun getStringArrayByLocale(context: Context, stringRes: Int, locale: Locale): Array<String> {
        // Working on a copy leaves the context's own configuration unchanged.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)

        // Resources from the derived context resolve the array for the requested locale rather
        // than for the app's current one.
        val localizedResources = context.createConfigurationContext(configuration).resources

        var stringArray = localizedResources.getStringArray(stringRes)

        return stringArray
    }

    private fun Double.roundUpToNearest(nearest: Double): Double {
        // Exact multiples are returned unchanged: 123.0 rounds up to 130.0, and 120.0 stays 120.0.
        return if (this % nearest == 0.0) this else ceil(this / nearest) * nearest
    }

    private fun Double.roundDownToNearest(nearest: Double): Double {
        // 47.0 rounds down to 40.0.
        return if (this % nearest == 0.0) this else floor(this / nearest) * nearest
    }

    /**
     * When actualRange is under 50, the axis is widened equally on both sides to span 50, then
     * each end is rounded outward to a multiple of 10. Min 60, max 80 and range 20 give a diff of
     * 15, so 45 to 95, which becomes 40 to 100. A range of 50 or more is returned as given,
     * without rounding.
     */
    fun adjustYAxis(yAxisMin: Double, yAxisMax: Double, actualRange: Double): Pair<Double, Double> {
        return if (actualRange < 50) {
            val diff = (50 - actualRange) / 2
            val newYAxisMax = (yAxisMax + diff).roundUpToNearest(10.0)
            val newYAxisMin = (yAxisMin - diff).roundDownToNearest(10.0)
            newYAxisMin to newYAxisMax
        } else {
            yAxisMin to yAxisMax
        }
    }

    fun applyRoundedCompositeBackground(
        ixveVio: IxveVioSurface,
        criteria: Int,
        yAxisMin: Double,
        yAxisMax: Double,
        context: Context,
        horizontalPaddingDp: Float = 0f,
        cornerRadiusDp: Float
    ) {
        // Posting defers the work until the surface has been measured. If it still has no size,
        // nothing is drawn.
        ixveVio.post {
            val width = ixveVio.width
            val height = ixveVio.height
            if (width == 0 || height == 0) return@post

            // Both thresholds are truncated: criteria 100 gives 110 here and 120 below. With axis
            // 40 to 140 and a height of 500, the blue band ends at (110 − 40) / 100 × 500 = 350,
            // and the yellow band runs from 350 to 400.
            val criteriaScaled = (1.1 * criteria).toInt()

            val range = yAxisMax - yAxisMin
            val yScaledStart = ((criteriaScaled - yAxisMin) / range * height).toInt()  // blueEnd = yellowStart
            val yScaledEnd = yScaledStart + (((criteria * 1.2).toInt() - criteriaScaled) / range * height).toInt()  // yellowEnd = redStart

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            // The padding insets all three bands equally on the left and right.
            val horizontalPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                horizontalPaddingDp,
                context.resources.displayMetrics
            ).toInt()

            val radiusPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                cornerRadiusDp,
                context.resources.displayMetrics
            )

            val blueRect = RectF(
                horizontalPadding.toFloat(),
                0f,
                (width - horizontalPadding).toFloat(),
                yScaledStart.toFloat()
            )
            val yellowRect = RectF(
                horizontalPadding.toFloat(),
                yScaledStart.toFloat(),
                (width - horizontalPadding).toFloat(),
                yScaledEnd.toFloat()
            )
            val redRect = RectF(
                horizontalPadding.toFloat(),
                yScaledEnd.toFloat(),
                (width - horizontalPadding).toFloat(),
                height.toFloat()
            )

            val blueColor = ContextCompat.getColor(context, R.color.horizontal_bar_blue)
            val yellowColor = ContextCompat.getColor(context, R.color.new_yellow)
            val redColor = ContextCompat.getColor(context, R.color.red)

            // Each band is rounded on its own, so corners also appear at the inner band edges.
            drawColoredRoundedRect(canvas, radiusPx, blueColor, blueRect)
            drawColoredRoundedRect(canvas, radiusPx, yellowColor, yellowRect)
            drawColoredRoundedRect(canvas, radiusPx, redColor, redRect)

            // Mirroring vertically moves row 0, the band for values near yAxisMin, to the bottom
            // of the image.
            val matrix = Matrix().apply { preScale(1f, -1f) }
            val inverted = Bitmap.createBitmap(
                bitmap, 0, 0,
                bitmap.width, bitmap.height,
                matrix, true
            )

            // Passes the texture to setRenderableSeriesAreaFillStyle, then calls
            // invalidateElement.
            val style = TextureBrushStyle(inverted).also {
                ixveVio.setRenderableSeriesAreaFillStyle(it)
                ixveVio.invalidateElement()
            }
        }
    }


    /**
     * Fills the rectangle with the given color using a new anti-aliased paint. The same radius is
     * used on both axes.
     */
    private fun drawColoredRoundedRect(canvas: Canvas, radiusPx: Float, blueColor: Int, blueRect: RectF) {
        val paint1 = Paint().apply {
            isAntiAlias = true
            color = blueColor
        }

        canvas.drawRoundRect(blueRect, radiusPx, radiusPx, paint1)
    }
}
