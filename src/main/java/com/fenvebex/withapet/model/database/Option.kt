/*
 * Persists app settings in a one-table Room database built lazily as a process-wide singleton.
 * Callers get it via getInstance, take its DAO, and read or write OptionEntity rows keyed by idx;
 * the entity turns stored integer codes into a millisecond interval and a boolean.
 */
package com.fenvebex.withapet.model.database

import android.content.Context
import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.Update

object Option {
    @Database(entities = [OptionEntity::class], version = 1)
    abstract class OptionDatabase : RoomDatabase() {
        companion object {
            @Volatile
            private var INSTANCE: OptionDatabase? = null

            /**
             * Double-checked locking: the second null check inside the lock stops two threads that
             * both saw null from each building a database.
             */
            fun getInstance(context: Context): OptionDatabase? {
                if (INSTANCE == null) {
                    synchronized(OptionDatabase::class) {
                        // Destructive fallback wipes stored options on a version change without a
                        // migration; main-thread queries let DAO calls run synchronously.
                        if (INSTANCE == null) INSTANCE = Room.databaseBuilder(
                            context.applicationContext,
                            OptionDatabase::class.java, "option-db"
                        ).fallbackToDestructiveMigration().allowMainThreadQueries().build()
                    }
                }

                return INSTANCE
            }
        }

        abstract fun optionDao(): OptionDao
    }

    @Entity
    data class OptionEntity(
        @PrimaryKey val idx: Int,
        @ColumnInfo var graphMode: Int = 0,
        @ColumnInfo var timeInterval: Int = 0,
        @ColumnInfo var recordSortOrder: Int? = 0,
        @ColumnInfo var showIntro: Int = 1,
        @ColumnInfo var autoSoundLevel: Int = 1,
        @ColumnInfo var favoriteDeviceName: String? = null,
        @ColumnInfo var favoriteDeviceId: String? = null,
    ) {
        /**
         * Maps the code to milliseconds, e.g. 1 gives 30000; any other code falls back to 20000.
         */
        fun timeIntervalToLong(): Long =
            when (timeInterval) {
                0 -> 15000
                1 -> 30000
                2 -> 60000
                else -> 20000
            }

        /**
         * Any nonzero value counts as true.
         */
        fun showIntroToBool(): Boolean = showIntro != 0;
    }

    @Dao
    interface OptionDao {
        /**
         * ABORT makes inserting an existing idx fail instead of overwriting it.
         */
        @Insert(onConflict = OnConflictStrategy.ABORT)
        fun insertOption(optionEntity: OptionEntity)

        @Query("SELECT * FROM optionentity")
        fun getAllOption(): List<OptionEntity>;

        @Update(onConflict = OnConflictStrategy.REPLACE)
        fun updateOption(optionEntity: OptionEntity)

        @Query("DELETE FROM OptionEntity WHERE idx = :idx")
        fun deleteOption(idx: Int)

        @Query("DELETE FROM OptionEntity")
        fun deleteAllOption()
    }
}
