/*
 * Room type converters store LocalDateTime as UTC epoch seconds and rebuild it from them.
 */
package com.fenvebex.withapet.model.database

import androidx.room.TypeConverter
import java.time.LocalDateTime
import java.time.ZoneOffset

object DatabaseHelper {
    class LocalDateTimeConverter {
        @TypeConverter
        fun convertLongToLocalDateTime(time: Long): LocalDateTime =
            LocalDateTime.ofEpochSecond(time, 0, ZoneOffset.UTC)

        /**
         * Sub-second precision is dropped, so a round trip loses nanoseconds.
         */
        @TypeConverter
        fun convertLocalDateTimeToLong(localDateTime: LocalDateTime): Long =
            localDateTime.atZone(ZoneOffset.UTC).toInstant().epochSecond
    }
}
