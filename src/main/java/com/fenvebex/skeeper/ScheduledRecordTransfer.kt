/*
 * Parses a payload that carries one packet of a scheduled record transfer. After skipping 4 bytes,
 * it reads a 13-byte little-endian header through helpers that share one offset, and every byte
 * after the header becomes the packet. Every header read here is unsigned, unlike the signed byte
 * reads in ScheduledRecordRead.
 */
package com.fenvebex.skeeper

data class ScheduledRecordTransfer (
    val address: Int,
    val track: Int,
    val format: Int,
    val transferTick: Int,
    val packetSum: Int,
    val packetNumber: Int,
    val paddings: Int,
    val packet: List<Byte>
){
    companion object {
        public fun crateScheduledRecordTransfer(payload: ByteArray): ScheduledRecordTransfer {
            var offset = 4

            fun ByteArray.toLittleEndian(): Int {
                return this.foldIndexed(0) { i, acc, byte ->
                    (acc or (byte.toUByte().toInt() shl (i * 8)))
                }
            }

            // With toUByte before toInt, the value always falls in 0..255.
            fun readByte(): Int {
                // 必要なデータを抜き出して変換
                val crateValue = (payload[offset].toUByte().toInt())
                // オフセットを更新
                offset += 1
                return crateValue
            }

            // Two bytes, low first, so the result always falls in 0..65535.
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

            val aAddress = readByte()

            val aTrack = readByte()

            val aFormat = readByte()

            // Reads payload indices 7..10; a byte of 0x80 or more at index 10 makes the tick
            // negative.
            val aTransferTick = readInt("transferTick")

            val aPacketSum = readShort("packetSum")

            val aPacketNumber = readShort("packetNumber")

            val aPaddings = readShort("paddings")

            // The header ends before index 17, so a 17-byte payload gives an empty packet, and a
            // shorter one has already failed with an index exception in the header reads. This
            // slice is not shortened by aPaddings.
            val aPacket = payload.sliceArray(offset..<payload.size)

            return ScheduledRecordTransfer(
                aAddress,
                aTrack,
                aFormat,
                aTransferTick,
                aPacketSum,
                aPacketNumber,
                aPaddings,
                aPacket.toList()
            )
        }
    }
}
