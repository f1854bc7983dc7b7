/*
 * Parses a binary payload into a scheduled-record status snapshot. After skipping the first 4
 * bytes, it reads twelve one-byte header fields, then as many track entries as the progress byte
 * gives, then a 20-byte received-time text. The local helpers share one offset that each read
 * advances, so the order of the reads fixes the byte layout. All fields stay raw Ints, and the
 * nested enums list code values that the parser never applies.
 */
package com.fenvebex.skeeper

data class ScheduledRecordRead (
    val addressMax: Int,
    val address: Int,
    val enable: Int,
    val mode: Int,
    val measurementTime: Int,
    val interval: Int,
    val intervalTime: Int,
    val iteration: Int,
    val retry: Int,
    val format: Int,
    val status: Int,
    val progress: Int,
    val tracks: List<Track>,
    val receivedTime: String
){
    /**
     * One entry per track read by the parser, which always builds errs with exactly retryCount
     * elements.
     */
    data class Track (
        val result: Int,
        val retryCount: Int,
        val recordTick: Int,
        val transferTick: Int,
        val transferred: Int,
        val errs: List<Int>,
        val recordTime: String
    ){

        /**
         * Codes for Track.result; the parser keeps result as a plain Int and does not map it to
         * these.
         */
        public enum class Result(val value: Int){
            Ok(0),
            Retry(1),
            OutOfBound(2),
        }

        public enum class Transferred(val value: Int){
            StateNone(0),
            StateHolding(1),
            StateTransferred(2),
        }
    }

    /**
     * Mode and MeasurementTime list codes for the mode and measurementTime bytes, which also stay
     * plain Ints.
     */
    public enum class Mode(val value: Int) {
        Heart(0),
        Lung(1),
    }

    public enum class MeasurementTime (val value: Int) {
        Sec15 (0),
        Sec20 (1),
    }

    companion object {
        public fun crateScheduledRecordRead(payload: ByteArray): ScheduledRecordRead {
            // Starting at 4 means payload[0..3] are never read; every helper reads at offset and
            // then moves it past the bytes it took.
            var offset = 4

            // The first byte is lowest, so bytes 34 12 give 0x1234; in a 4-byte slice whose last
            // byte is 0x80 or more, the result is a negative Int.
            fun ByteArray.toLittleEndian(): Int {
                return this.foldIndexed(0) { i, acc, byte ->
                    (acc or (byte.toUByte().toInt() shl (i * 8)))
                }
            }

            // Throws when size is negative or fewer than size bytes remain after offset;
            // fixed-width reads rely on array bounds checks instead.
            fun ensureAvailable(size: Int) {
                if (size < 0 || size > payload.size - offset) {
                    throw IndexOutOfBoundsException("size: $size, offset: $offset, payload: ${payload.size}")
                }
            }

            // The byte is sign-extended, so 0x00..0x7F give 0..127 and 0x80..0xFF give -128..-1.
            fun readByte(): Int {
                // 必要なデータを抜き出して変換
                val crateValue = (payload[offset].toInt())
                // オフセットを更新
                offset += 1
                return crateValue
            }

            fun readShort(name: String): Int {
                // 必要なデータを抜き出して変換
                val crateValue = (payload.sliceArray(offset..1 + offset).toLittleEndian())
                // オフセットを更新
                offset += 2
                return crateValue
            }

            fun readInt(name: String): Int {
                // 必要なデータを抜き出して変換
                val crateValue = (payload.sliceArray(offset..3 + offset).toLittleEndian())
                // オフセットを更新
                offset += 4
                return crateValue
            }

            val aAddressMax = readByte()

            val aAddress = readByte()

            val aEnable = readByte()

            val aMode = readByte()

            val aMeasurementTime = readByte()

            val aInterval = readByte()

            val aIntervalTime = readByte()

            val aIteration = readByte()

            val aRetry = readByte()

            val aFormat = readByte()

            val aStatus = readByte()

            val aProgress = readByte()

            val aTracks = mutableListOf<Track>()

            // A progress of zero or below (a byte of 0x80 or more) yields no tracks. Each track
            // takes 11 fixed bytes, then retryCount error bytes, then 20 time bytes, so retryCount
            // 2 means 33 bytes.
            for (n in 0..<aProgress){
                var aResult = readByte()

                var aRetryCount = readByte()

                var aRecordTick = readInt("recordTick")

                var aTransferTick = readInt("transferTick")

                var aTransferred = readByte()

                // A negative retryCount, from a byte of 0x80 or more, fails here with
                // IndexOutOfBoundsException before IntArray sees it.
                ensureAvailable(aRetryCount)
                // Error codes are sign-extended like readByte, but read by index without moving
                // offset; the offset advances once on the next line.
                var aErrs = IntArray(aRetryCount) { payload[offset + it].toInt() }.toList()
                offset += aRetryCount

                ensureAvailable(20)
                // The 20 bytes are decoded as UTF-8 and every NUL char is removed, so both
                // trailing zero padding and any inner NULs disappear.
                var aRecordTime = payload.sliceArray(offset..19 + offset).toString(Charsets.UTF_8).replace("\u0000","")
                offset += 20
                aTracks.add(Track(aResult, aRetryCount, aRecordTick, aTransferTick, aTransferred, aErrs, aRecordTime))

            }
            // The received time follows the last track, so where it sits depends on every
            // retryCount read above.
            ensureAvailable(20)
            val aReceivedTime = payload.sliceArray(offset..19 + offset).toString(Charsets.UTF_8).replace("\u0000","")
            offset += 20

            return ScheduledRecordRead(
                aAddressMax,
                aAddress,
                aEnable,
                aMode,
                aMeasurementTime,
                aInterval,
                aIntervalTime,
                aIteration,
                aRetry,
                aFormat,
                aStatus,
                aProgress,
                aTracks.toList(),
                aReceivedTime
            )
        }
    }
}
