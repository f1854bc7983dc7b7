/*
 * Builds the byte commands sent for each message. Each one starts with a header made by writing
 * the message id and a two-digit action in hex and then decoding that text back into bytes.
 * Parameters follow the header. Audio open commands get a parameter block whose layout depends on
 * the protocol version string. Device-name and scheduled-record commands get fixed-width or
 * one-byte fields.
 */
package com.fenvebex.skeeper

import com.fenvebex.withapet.model.LLog
import java.util.Locale

object Request {
    // 文字列型のバイト係数をバイト配列に変換
    private fun hexToBytes(hex: String): ByteArray {
        // Reads the text in pairs of digits, so "0a01" becomes [0x0a, 0x01]. A trailing odd digit
        // becomes its own byte, and an empty string gives an empty array.
        return hex.chunked(2)
                .map { it.uppercase(Locale.US).toInt(16).toByte() }
                .toByteArray()
    }

    // 文字列をバイト配列に変換し、サイズ不足の場合は0で埋める
    private fun toByteArrayWithZeros(str: String, size: Int): ByteArray {
        // The result is always exactly size bytes: longer text is cut off and shorter text is
        // zero-filled. Because toByteArray encodes UTF-8, a multibyte character can be split at
        // the boundary.
        val byteArray = ByteArray(size)
        val strBytes = str.toByteArray()
        strBytes.forEachIndexed { index, byte ->
            if (index < size) byteArray[index] = byte
        }
        return byteArray
    }

    /**
     * Little-endian, so 0x1234 gives [0x34, 0x12]. Bits above the low 16 are dropped.
     */
    private fun shortToByteArray(value: Int): ByteArray {
        val byteArray = ByteArray(2)
        byteArray[0] = value.toByte()
        byteArray[1] = (value shr 8).toByte()
        return byteArray
    }

    // オーディオレコードParam
    private fun getAudioPayload2(action: Int, param: MessageParam?): ByteArray {
        val payload = byteArrayOf()
        // Only Open actions with a parameter carry a block; every other call adds nothing after
        // the header.
        if (param == null || action != MessageAction.Open.value) return payload
        return payload
            .plus(param.mode.toByte())
            .plus(AudioSamplingRate2.sr8_adpcm.value.toByte())
            .plus(
                if (param.mtuSize > 162) {
                    AudioDataSize.data160byte.value.toByte()
                } else {
                    AudioDataSize.data20byte.value.toByte()
                }
            )
            .plus(0.toByte())
            .plus(0.toByte())
            .plus(1.toByte())
            .run {
                // This is the seventh of the ten bytes: it is 1 only for mode 0.
                if (param.mode == 0) {
                    this.plus(1.toByte())
                } else {
                    this.plus(0.toByte())
                }
            }.plus(0.toByte())
            .plus(0.toByte())
            .plus(0.toByte())
    }

    private fun getAudioPayload(action: Int, param: MessageParam?): ByteArray {
        val payload = byteArrayOf()
        if (param == null || action != MessageAction.Open.value) return payload
        // Six bytes: mode, sampling rate, codec, noise reduction, filter and data size. Both the
        // rate and the size follow the same mtuSize > 162 threshold.
        return payload
            .plus(param.mode.toByte())
            .plus(  // サンプリング周波数
                if (param.mtuSize > 162) {
                    AudioSamplingRate.Hertz8k.value.toByte()
                } else {
                    AudioSamplingRate.Hertz3_2k.value.toByte()
                }
            ).plus(AudioCompression.Adpcm.value.toByte())  // コーデック
            .plus(AudioNoiseReduction.Set.value.toByte())  // ノイズリダクション
            .plus(AudioFilter.None.value.toByte())  // フィルター
            .plus(
                if (param.mtuSize > 162) {  // データーバイトサイズ
                    // 160 becomes the signed byte -96, which is sent as 0xA0.
                    160.toByte()
                } else {
                    20.toByte()
                }
            )
    }

    fun getPayload(id: Int, action: Int, mode: Int, mtuSize: Int, protocolVersion: String): ByteArray {
        // id 0x12 with action 1 gives "1201" and so [0x12, 0x01]. The id is not padded, so the
        // digit pairs line up with the id only when its hex form has an even length.
        val index = "${id.toString(16)}${action.toString(16).padStart(2, '0')}"
        var param: ByteArray = byteArrayOf()
        LLog.debug("mode:${mode}, protocolVersion:${protocolVersion}")
        if (id == MessageId.Audio.value) {
            // Only version "100" uses the six-byte layout, with mode shifted up by one; any other
            // string uses the ten-byte layout with mode as passed.
            param = if (protocolVersion == "100") {
                getAudioPayload(action, MessageParam(mode+1, mtuSize))
            } else {
                getAudioPayload2(action, MessageParam(mode, mtuSize))
            }
        }
        return hexToBytes(index).plus(param)
    }

    fun getPayload(id: Int): ByteArray {
        // Protocol Version
        val index: String = if (id == MessageId.ProtocolVersion.value) {
            val versionId = MessageId.ProtocolVersion.value.toString(16)
            versionId + 1.toString(16).padStart(2, '0')
        } else {
            ""
        }
        return hexToBytes(index)
    }


    // 基本
    fun getPayload(id: Int, action: Int): ByteArray {
        val index = "${id.toString(16)}${action.toString(16).padStart(2, '0')}"
        return hexToBytes(index)
    }

    fun getPayloadSystemInfo(): ByteArray {
        val systemInfoId = MessageId.SystemInfo.value.toString(16)
        val readAction = MessageAction.Read.value.toString(16)
        val index = systemInfoId +
                readAction.padStart(2, '0')
        return hexToBytes(index)
    }

    // 個別


    // userDeviceNameを変更する
    fun getPayloadByDeviceName(name: String): ByteArray {
        val userDeviceNameId = MessageId.UserDeviceName.value.toString(16)
        val writeAction = MessageAction.Write.value.toString(16)
        val header = userDeviceNameId +
                writeAction.padStart(2, '0')
        // The prefix literal counts toward the 32-byte field, which leaves less room for the name.
        return hexToBytes(header)
            .plus(toByteArrayWithZeros("WP-100 $name", 32))
    }

    // スケジュール録音
    private fun getPayloadByScheduledRecordRead(addressType: Int): ByteArray {
        // Unlike getPayload, every field here is padded to two digits, so each one maps to exactly
        // one byte.
        val f: (Int) -> String = { value -> value.toString(16).padStart(2, '0') }
        val scheduledRecordId: String = f(MessageId.ScheduledRecord.value)
        val readAction: String = f(MessageAction.Read.value)
        val addressTypeString: String = f(addressType)
        // スケジュール録音のリードコマンドはアドレスが0のやつと1の2種類あるみたい
        val readScheduledRecordIdStep: String = scheduledRecordId + readAction
        return hexToBytes(readScheduledRecordIdStep)
            .plus(hexToBytes(addressTypeString))
    }

    /**
     * Each access builds a new three-byte array: id, read action, address type.
     */
    val payloadByScheduledRecordReadAddress0: ByteArray get() {
        return getPayloadByScheduledRecordRead(0)
    }
    val payloadByScheduledRecordReadAddress1: ByteArray get() {
        return getPayloadByScheduledRecordRead(1)
    }

    /**
     * Four bytes: id, transfer action, address and track. Each value must fit in one byte to stay
     * as a single byte.
     */
    fun getPayloadByScheduledRecordTransfer(address: Int, track: Int): ByteArray {
        val f: (Int) -> String = { value -> value.toString(16).padStart(2, '0') }
        val scheduledRecordId = f(MessageId.ScheduledRecord.value)
        val action = f(MessageAction.Transfer.value)
        val addressFmt = f(address)
        val trackFmt = f(track)
        val ss1 = scheduledRecordId + action
        val ss2 = addressFmt + trackFmt
        return hexToBytes(ss1).plus(hexToBytes(ss2))
    }
}
