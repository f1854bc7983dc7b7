/*
 * Stores measurement history records in a Room database and defines the enums and small result
 * types that describe them. HistoryEntity is both the table row and a Parcelable, so an object
 * read through HistoryDao can be passed between Android components. Its hand-written parcel format
 * writes fields in one fixed order, and createFromParcel reads them back in that same order.
 * HistoryDatabase.getInstance lazily builds one shared database and applies MIGRATION_1_2 and
 * MIGRATION_2_3 when an older file is opened. Enum values are parceled by constant name, and some
 * DAO queries compare against those names as literals, so renaming a constant changes query
 * results.
 */
package com.fenvebex.withapet.model.database

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.Update
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fenvebex.withapet.R
import com.fenvebex.withapet.view.LungSetMiddleBar
import java.time.LocalDateTime

object History {
    /**
     * File name of the SQLite database; changing it makes Room open a different, empty file
     * instead of the existing history.
     */
    private const val DATABASE_NAME = "history-db"
    /**
     * A compile-time constant because it is interpolated into annotation arguments: the entity
     * table name, every DAO query and both migrations use it.
     */
    private const val TABLE_NAME = "tbHistory"

    /**
     * This is a getter, not a stored value, so each read builds a new entity stamped with the
     * current time. An idx of 0 lets Room's autoGenerate assign a fresh key on insert. The
     * Second20 term here has no mapping in measureTermToGroup1Item, which throws for it.
     */
    val defaultEntity: HistoryEntity get() {
        return HistoryEntity(
            0,
            LocalDateTime.now(),
            MeasureWhat.Heart,
            MeasureHow.Immediately,
            MeasureTerm.Second20,
            MeasureLungPetState.Sleep,
            MeasureLungHow.Deep,
            DeviceAudioFormat.Fs8kAdPcm,
            null,
            null,
            0,
            0f,
            0,
            0,
            0,
            ResultOpinion.Normal,
            0,
            0f,
            0f,
        )
    }

    /**
     * One row per recording. The only nullable columns are the two audio blobs and the three AI
     * scores; all others are NOT NULL, as in the migration schemas, which Room checks against this
     * class when it opens the database. The var fields can be changed after loading, for example
     * before calling updateEntity.
     */
    @Entity(tableName = TABLE_NAME)
    data class HistoryEntity(
        @PrimaryKey(autoGenerate = true)
        val idx: Int,
        var dateTime: LocalDateTime,
        val measureWhat: MeasureWhat,
        var measureHow: MeasureHow,
        val measureTerm: MeasureTerm,
        val measureLungPetState: MeasureLungPetState,
        val measureLungHow: MeasureLungHow,
        val deviceAudioFormat: DeviceAudioFormat,
        var audioPcmData: ByteArray?,
        var audioHeadsetData: ByteArray?,
        val processFrequency: Long,
        val processGainCompress: Float,
        val resultBeat: Int,
        val resultBpm: Int,
        val resultBreath: Int,
        val resultOpinion: ResultOpinion,
        var petIdx: Int,
        var petWeight: Float,
        var petTemperature: Float,
        var aiNormal: Float? = null,
        var aiAbnormal: Float? = null,
        var mmvdLevel: Float? = null
    ): Parcelable {

        /**
         * Overridden because a data class would compare ByteArray fields by reference; here both
         * audio arrays are compared by content. aiNormal, aiAbnormal and mmvdLevel are not
         * checked, so two entities that differ only in those scores are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Uses an exact class match rather than an is check, so only HistoryEntity instances
            // can be equal.
            if (javaClass != other?.javaClass) return false

            other as HistoryEntity

            if (idx != other.idx) return false
            if (dateTime != other.dateTime) return false
            if (measureWhat != other.measureWhat) return false
            if (measureHow != other.measureHow) return false
            if (measureTerm != other.measureTerm) return false
            if (measureLungPetState != other.measureLungPetState) return false
            if (measureLungHow != other.measureLungHow) return false
            if (deviceAudioFormat != other.deviceAudioFormat) return false
            // contentEquals works on nullable arrays: two nulls are equal, but a null and an empty
            // array are not.
            if (!audioPcmData.contentEquals(other.audioPcmData)) return false
            if (!audioHeadsetData.contentEquals(other.audioHeadsetData)) return false
            if (processFrequency != other.processFrequency) return false
            if (processGainCompress != other.processGainCompress) return false
            if (resultBeat != other.resultBeat) return false
            if (resultBpm != other.resultBpm) return false
            if (resultBreath != other.resultBreath) return false
            if (resultOpinion != other.resultOpinion) return false
            if (petIdx != other.petIdx) return false
            if (petWeight != other.petWeight) return false
            if (petTemperature != other.petTemperature) return false

            return true
        }

        /**
         * Mixes the same fields that equals checks, in the same order, so equal entities hash
         * alike; a null array contributes 0.
         */
        override fun hashCode(): Int {
            var result = idx
            result = 31 * result + dateTime.hashCode()
            result = 31 * result + measureWhat.hashCode()
            result = 31 * result + measureHow.hashCode()
            result = 31 * result + measureTerm.hashCode()
            result = 31 * result + measureLungPetState.hashCode()
            result = 31 * result + measureLungHow.hashCode()
            result = 31 * result + deviceAudioFormat.hashCode()
            result = 31 * result + (audioPcmData?.contentHashCode() ?: 0)
            result = 31 * result + (audioHeadsetData?.contentHashCode() ?: 0)
            result = 31 * result + processFrequency.hashCode()
            result = 31 * result + processGainCompress.hashCode()
            result = 31 * result + resultBeat
            result = 31 * result + resultBpm
            result = 31 * result + resultBreath
            result = 31 * result + resultOpinion.hashCode()
            result = 31 * result + petIdx
            result = 31 * result + petWeight.hashCode()
            result = 31 * result + petTemperature.hashCode()
            return result
        }

        /**
         * Prints arrays element by element, so a long recording produces a very long string.
         */
        override fun toString(): String {
            return "HistoryEntity(idx=$idx, dateTime=$dateTime, measureWhat=$measureWhat, measureHow=$measureHow, measureTerm=$measureTerm, measureLungPetState=$measureLungPetState, measureLungHow=$measureLungHow, deviceAudioFormat=$deviceAudioFormat, audioPcmData=${audioPcmData?.contentToString()}, audioHeadsetData=${audioHeadsetData?.contentToString()}, processFrequency=$processFrequency, processGainCompress=$processGainCompress, resultBeat=$resultBeat, resultBpm=$resultBpm, resultBreath=$resultBreath, resultOpinion=$resultOpinion, petIdx=$petIdx, petWeight=$petWeight, petTemperature=$petTemperature, aiNormal=$aiNormal, aiAbnormal=$aiAbnormal, mmvdLevel=$mmvdLevel)"
        }

        /**
         * 0 means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order is the wire format: createFromParcel reads the same fields in the same
         * sequence, so adding or moving a field needs the same change in both places.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(idx)
            // LocalDateTime is Serializable, so it goes through Java serialization and comes back
            // via readSerializable with a cast.
            dest.writeSerializable(dateTime)
            // Enums travel as their constant names and are rebuilt with valueOf, which throws for
            // an unknown name.
            dest.writeString(measureWhat.name)
            dest.writeString(measureHow.name)
            dest.writeString(measureTerm.name)
            dest.writeString(measureLungPetState.name)
            dest.writeString(measureLungHow.name)
            dest.writeString(deviceAudioFormat.name)
            // writeByteArray accepts null and createByteArray restores it as null, so the optional
            // blobs need no presence flag.
            dest.writeByteArray(audioPcmData)
            dest.writeByteArray(audioHeadsetData)
            dest.writeLong(processFrequency)
            dest.writeFloat(processGainCompress)
            dest.writeInt(resultBeat)
            dest.writeInt(resultBpm)
            dest.writeInt(resultBreath)
            dest.writeString(resultOpinion.name)
            dest.writeInt(petIdx)
            dest.writeFloat(petWeight)
            dest.writeFloat(petTemperature)
            // Nullable floats use a presence flag. Null writes 0 alone; a value writes 1 and then
            // the float, so 0.8 becomes the int 1 followed by 0.8.
            aiNormal.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeFloat(it)
                }
            }

            aiAbnormal.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeFloat(it)
                }
            }

            mmvdLevel.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeFloat(it)
                }
            }
        }

        /**
         * Named CREATOR so the companion compiles to the static CREATOR field that Android looks
         * up to rebuild parceled objects.
         */
        companion object CREATOR : Parcelable.Creator<HistoryEntity> {
            override fun createFromParcel(parcel: Parcel): HistoryEntity {
                // Arguments follow constructor order, which matches writeToParcel's order. The !!
                // calls assume every enum name was written non-null.
                return HistoryEntity(
                    parcel.readInt(),
                    parcel.readSerializable() as LocalDateTime,
                    MeasureWhat.valueOf(parcel.readString()!!),
                    MeasureHow.valueOf(parcel.readString()!!),
                    MeasureTerm.valueOf(parcel.readString()!!),
                    MeasureLungPetState.valueOf(parcel.readString()!!),
                    MeasureLungHow.valueOf(parcel.readString()!!),
                    DeviceAudioFormat.valueOf(parcel.readString()!!),
                    parcel.createByteArray(),
                    parcel.createByteArray(),
                    parcel.readLong(),
                    parcel.readFloat(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    ResultOpinion.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readInt().let { if (it != 0) parcel.readFloat() else null },
                    parcel.readInt().let { if (it != 0) parcel.readFloat() else null },
                    parcel.readInt().let { if (it != 0) parcel.readFloat() else null }
                )
            }

            /**
             * Supplies typed arrays for Parcel to fill when reading arrays of entities.
             */
            override fun newArray(size: Int): Array<HistoryEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Target of getRecentDailyAvgValue; Room fills it from the query's date, bpmAvg and breathAvg
     * column aliases.
     */
    data class DailyAvgValue(var date: LocalDateTime = LocalDateTime.now(), var bpmAvg: Float = 0.0f, var breathAvg: Float = 0.0f)

    /**
     * Target of the bpm and breath aggregate queries, filled by the min, max and avg column
     * aliases.
     */
    class CalculateEntity(var min: Int = 0, var max: Int = 0, var avg: Int = 0)

    /**
     * A blocking DAO whose methods run synchronously on the caller's thread. Most list queries
     * order by idx descending, so the highest generated key comes first.
     */
    @Dao
    interface HistoryDao {
        @Query("SELECT * FROM $TABLE_NAME WHERE idx=:idx")
        fun getEntity(idx: Int): HistoryEntity

        @Query("SELECT * FROM $TABLE_NAME WHERE petIdx=:petIdx order by idx desc")
        fun getAllEntityByPet(petIdx: Int): List<HistoryEntity>

        /**
         * Overload that adds a filter on measureWhat.
         */
        @Query("SELECT * FROM $TABLE_NAME WHERE petIdx=:petIdx and measureWhat=:measureWhat order by idx desc")
        fun getAllEntityByPet(petIdx: Int, measureWhat: MeasureWhat): List<HistoryEntity>

        @Query("SELECT * FROM $TABLE_NAME order by idx desc")
        fun getAllEntity(): List<HistoryEntity>

        /**
         * Returns only rows that have an aiAbnormal score; the next two queries use the same
         * filter.
         */
        @Query("SELECT * FROM $TABLE_NAME where aiAbnormal IS NOT NULL order by idx desc")
        fun getAllAiEntity(): List<HistoryEntity>

        @Query("SELECT * FROM $TABLE_NAME where aiAbnormal IS NOT NULL order by idx desc LIMIT :limit")
        fun getRecentAiEntity(limit: Int): List<HistoryEntity>

        /**
         * Continues after getRecentAiEntity: passing the dateTime of the oldest row already loaded
         * returns up to limit older scored rows. The comparison is strict, so rows with exactly
         * that time are skipped.
         */
        @Query("SELECT * FROM $TABLE_NAME where aiAbnormal IS NOT NULL and dateTime < :dateTime order by idx desc LIMIT :limit")
        fun getMoreAiEntity(limit: Int, dateTime: LocalDateTime): List<HistoryEntity>

        /**
         * Reads aiAbnormal from the pet's highest-idx row only, whether or not that row has a
         * score.
         */
        @Query("SELECT aiAbnormal FROM $TABLE_NAME where petIdx = :petIdx order by idx desc limit 1")
        fun getRecentAiValue(petIdx: Int): Float

        /**
         * Groups the pet's rows by calendar day and averages bpm and breath per day. Rows with
         * resultBpm 0 are left out, and at most count days are returned, latest day first. For
         * example, 72 and 80 bpm on one day give a bpmAvg of 76.
         */
        @Query("SELECT strftime('%Y-%m-%d', datetime) as date, AVG(resultBpm) as bpmAvg, AVG(resultBreath) as breathAvg FROM $TABLE_NAME WHERE petIdx = :petIdx AND resultBpm != 0 GROUP BY date ORDER BY date DESC LIMIT :count")
        fun getRecentDailyAvgValue(petIdx: Int, count: Int): List<DailyAvgValue>

        /**
         * Excludes rows whose measureLungPetState equals the literal 'Stability', so this string
         * must match that enum constant's name.
         */
        @Query("SELECT * FROM $TABLE_NAME where petIdx=:petIdx and measureLungPetState != 'Stability' order by idx desc LIMIT :limit")
        fun getRecentAiEntityASC(petIdx: Int, limit: Int): List<HistoryEntity>

        /**
         * Same filter and ordering as getRecentAiEntityASC; both return the newest rows first.
         */
        @Query("SELECT * FROM $TABLE_NAME where petIdx=:petIdx and measureLungPetState != 'Stability' order by idx desc LIMIT :limit")
        fun getRecentAiEntityDESC(petIdx: Int, limit: Int): List<HistoryEntity>

        /**
         * Aggregates over all of the pet's rows, including those with resultBpm 0.
         */
        @Query("SELECT min(resultBpm) AS min, MAX(resultBpm) AS max, AVG(resultBpm) AS avg FROM $TABLE_NAME WHERE petIdx = :petIdx")
        fun getBpmCalculateEntity(petIdx: Int): CalculateEntity

        /**
         * Breath counterpart of getBpmCalculateEntity; rows with resultBreath 0 also count.
         */
        @Query("SELECT min(resultBreath) AS min, MAX(resultBreath) AS max, AVG(resultBreath) AS avg FROM $TABLE_NAME WHERE petIdx = :petIdx")
        fun getBreathCalculateEntity(petIdx: Int): CalculateEntity

        /**
         * BETWEEN includes both st and et.
         */
        @Query("SELECT * FROM $TABLE_NAME WHERE petIdx=:petIdx and dateTime BETWEEN :st AND :et")
        fun getEntityByTerm(petIdx: Int, st: LocalDateTime, et: LocalDateTime): List<HistoryEntity>

        /**
         * Returns the new rowid. With REPLACE, an entity whose non-zero idx already exists
         * overwrites that row, while idx 0 gets a newly generated key.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun insertEntity(historyEntity: HistoryEntity): Long

        /**
         * Matches by idx; an entity whose idx has no row changes nothing.
         */
        @Update(onConflict = OnConflictStrategy.REPLACE)
        fun updateEntity(historyEntity: HistoryEntity)

        @Query("delete from $TABLE_NAME where idx=:idx")
        fun deleteEntity(idx: Int)

        /**
         * Clears every history row for all pets.
         */
        @Query("delete from $TABLE_NAME")
        fun deleteAllEntity()
    }

    /**
     * Version 3 must equal the end version of the newest migration; opening an older file runs the
     * registered migrations in sequence.
     */
    @Database(entities = [HistoryEntity::class], version = 3)
    @TypeConverters(DatabaseHelper.LocalDateTimeConverter::class)
    abstract class HistoryDatabase: RoomDatabase() {
        /**
         * Room generates the implementation of this abstract property.
         */
        abstract val dao: HistoryDao

        companion object {
            /**
             * Rebuilds the table rather than altering it: create a new table with the full schema,
             * copy the rows, drop the old table, then rename. The new schema must match
             * HistoryEntity exactly, or Room rejects the migrated database.
             */
            private val MIGRATION_1_2 = object : Migration(1, 2) {
                private val tempTableName = "${TABLE_NAME}_new"

                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL(
                        "CREATE TABLE $tempTableName (" +
                                "idx INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + // 일련번호
                                "dateTime INTEGER NOT NULL," + // 측정 일시
                                "measureWhat TEXT NOT NULL," + // 폐음,심음 구분
                                "measureHow TEXT NOT NULL," + // 즉시, 예약
                                "measureTerm TEXT NOT NULL," + // 15s, 20s, 30s, 60s
                                "measureLungPetState TEXT NOT NULL," + // 수면,안정
                                "measureLungHow TEXT NOT NULL," + // 깊이
                                "deviceAudioFormat TEXT NOT NULL," +
                                "audioPcmData BLOB," + // 녹취 원 데이터 BLOB
                                "audioHeadsetData BLOB," + // 녹취 원 데이터 BLOB
                                "processFrequency INTEGER NOT NULL," + // 주파수
                                "processGainCompress REAL NOT NULL," + // 증폭 압축
                                "resultBeat INTEGER NOT NULL," + // 주기, 심음 전용
                                "resultBpm INTEGER NOT NULL," + // 심박수, 심음 전용
                                "resultBreath INTEGER NOT NULL," + // 호흡수, 폐음 전용
                                "resultOpinion TEXT NOT NULL," + // 소견
                                "petIdx INTEGER NOT NULL," + // 펫 일련번호
                                "petWeight REAL NOT NULL," +
                                "petTemperature REAL NOT NULL," +
                                "aiNormal REAL," +
                                "aiAbnormal REAL," +
                                "mmvdLevel REAL)"
                    )

                    // Only the 19 listed columns are copied, so aiNormal, aiAbnormal and mmvdLevel
                    // are NULL in every copied row. Copying idx keeps the existing keys.
                    database.execSQL("INSERT INTO $tempTableName " +
                            "(idx, dateTime, measureWhat, measureHow, measureTerm, measureLungPetState, measureLungHow, deviceAudioFormat, audioPcmData, audioHeadsetData, processFrequency, processGainCompress, resultBeat, resultBpm, resultBreath, resultOpinion, petIdx, petWeight, petTemperature ) " +
                            "SELECT idx, dateTime, measureWhat, measureHow, measureTerm, measureLungPetState, measureLungHow, deviceAudioFormat, audioPcmData, audioHeadsetData, processFrequency, processGainCompress, resultBeat, resultBpm, resultBreath, resultOpinion, petIdx, petWeight, petTemperature FROM $TABLE_NAME")

                    // The drop must come before the rename, since the new table takes over the old
                    // name.
                    database.execSQL("DROP TABLE $TABLE_NAME")
                    database.execSQL("ALTER TABLE $tempTableName RENAME TO $TABLE_NAME")
                }
            }

            /**
             * Same rebuild steps and schema as MIGRATION_1_2, taking a version 2 file to version
             * 3.
             */
            private val MIGRATION_2_3 = object : Migration(2, 3) {
                private val tempTableName = "${TABLE_NAME}_new"

                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL(
                        "CREATE TABLE $tempTableName (" +
                                "idx INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + // 일련번호
                                "dateTime INTEGER NOT NULL," + // 측정 일시
                                "measureWhat TEXT NOT NULL," + // 폐음,심음 구분
                                "measureHow TEXT NOT NULL," + // 즉시, 예약
                                "measureTerm TEXT NOT NULL," + // 15s, 20s, 30s, 60s
                                "measureLungPetState TEXT NOT NULL," + // 수면,안정
                                "measureLungHow TEXT NOT NULL," + // 깊이
                                "deviceAudioFormat TEXT NOT NULL," +
                                "audioPcmData BLOB," + // 녹취 원 데이터 BLOB
                                "audioHeadsetData BLOB," + // 녹취 원 데이터 BLOB
                                "processFrequency INTEGER NOT NULL," + // 주파수
                                "processGainCompress REAL NOT NULL," + // 증폭 압축
                                "resultBeat INTEGER NOT NULL," + // 주기, 심음 전용
                                "resultBpm INTEGER NOT NULL," + // 심박수, 심음 전용
                                "resultBreath INTEGER NOT NULL," + // 호흡수, 폐음 전용
                                "resultOpinion TEXT NOT NULL," + // 소견
                                "petIdx INTEGER NOT NULL," + // 펫 일련번호
                                "petWeight REAL NOT NULL," +
                                "petTemperature REAL NOT NULL," +
                                "aiNormal REAL," +
                                "aiAbnormal REAL," +
                                "mmvdLevel REAL)"
                    )

                    // The column list again names only the 19 columns, so the three AI columns in
                    // the rebuilt table start as NULL.
                    database.execSQL("INSERT INTO $tempTableName " +
                            "(idx, dateTime, measureWhat, measureHow, measureTerm, measureLungPetState, measureLungHow, deviceAudioFormat, audioPcmData, audioHeadsetData, processFrequency, processGainCompress, resultBeat, resultBpm, resultBreath, resultOpinion, petIdx, petWeight, petTemperature ) " +
                            "SELECT idx, dateTime, measureWhat, measureHow, measureTerm, measureLungPetState, measureLungHow, deviceAudioFormat, audioPcmData, audioHeadsetData, processFrequency, processGainCompress, resultBeat, resultBpm, resultBreath, resultOpinion, petIdx, petWeight, petTemperature FROM $TABLE_NAME")

                    database.execSQL("DROP TABLE $TABLE_NAME")
                    database.execSQL("ALTER TABLE $tempTableName RENAME TO $TABLE_NAME")
                }
            }

            /**
             * Volatile so that a database built on one thread is seen by other threads without
             * entering the lock.
             */
            @Volatile
            private var INSTANCE: HistoryDatabase? = null

            /**
             * Double-checked locking: the unlocked null check skips synchronization once the
             * database is built. The ?: inside the lock stops a thread that waited on the lock
             * from building a second instance.
             */
            fun getInstance(context: Context): HistoryDatabase? {
                if (INSTANCE == null) {
                    synchronized(HistoryDatabase::class) {
                        // Uses the application context so the singleton does not hold on to an
                        // Activity. allowMainThreadQueries keeps Room from throwing when DAO
                        // methods are called on the UI thread. If no migration path exists, the
                        // destructive fallback drops the tables and their rows.
                        INSTANCE = INSTANCE ?: Room.databaseBuilder(context.applicationContext, HistoryDatabase::class.java, DATABASE_NAME)
                            .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                            .fallbackToDestructiveMigration() // 마이그레이션 경로가 없으면 테이블 재생성
                            .allowMainThreadQueries()
                            .build()
                    }
                }
                return INSTANCE
            }
        }
    }

    enum class MeasureWhat {
        Heart,
        Lung
    }

    enum class MeasureHow {
        Immediately,
        Reservation
    }

    /**
     * Each constant supplies its duration and a fixed label; the label is literal text, so
     * Second60 shows 00:60 rather than 01:00.
     */
    enum class MeasureTerm {
        Second15 {
            override val milliseconds: Long
                get() = 15_000L

            override val tableString: String get() {
                return "00:15"
            }
        },
        Second20 {
            override val milliseconds: Long
                get() = 20_000L

            override val tableString: String get() {
                return "00:20"
            }
        },
        Second30 {
            override val milliseconds: Long
                get() = 30_000L

            override val tableString: String get() {
                return "00:30"
            }
        },
        Second60 {
            override val milliseconds: Long
                get() = 60_000L

            override val tableString: String get() {
                return "00:60"
            }
        };

        abstract val tableString: String
        abstract val milliseconds: Long
        companion object {
            /**
             * Maps the three UI choices to terms; no choice yields Second20.
             */
            val group1ItemToMeasureTerm: (LungSetMiddleBar.Group1Item) -> MeasureTerm = { group1Item ->
                when (group1Item) {
                    LungSetMiddleBar.Group1Item.N0 -> Second15
                    LungSetMiddleBar.Group1Item.N1 -> Second30
                    LungSetMiddleBar.Group1Item.N2 -> Second60
                }
            }

            val measureTermToGroup1Item: (MeasureTerm) -> LungSetMiddleBar.Group1Item = { measureTerm ->
                when (measureTerm) {
                    Second15 -> LungSetMiddleBar.Group1Item.N0
                    // Second20 has no UI item, so converting it throws; callers must not pass it,
                    // and that includes the term from defaultEntity.
                    Second20 -> throw IllegalAccessError("Don't enter")
                    Second30 -> LungSetMiddleBar.Group1Item.N1
                    Second60 -> LungSetMiddleBar.Group1Item.N2
                }
            }
        }
    }

    /**
     * Stability is also matched as a literal string in two DAO queries.
     */
    enum class MeasureLungPetState {
        Sleep,
        Stability;

        companion object {
            /**
             * The two lambdas are inverses of each other: N0 maps to Sleep and N1 maps to
             * Stability.
             */
            val group0ItemToMeasureLungPetState: (LungSetMiddleBar.Group0Item) -> MeasureLungPetState = { item ->
                when (item) {
                    LungSetMiddleBar.Group0Item.N0 -> Sleep
                    LungSetMiddleBar.Group0Item.N1 -> Stability
                }
            }

            val measureLungPetStateToGroup0Item: (MeasureLungPetState) -> LungSetMiddleBar.Group0Item = { item ->
                when (item) {
                    Sleep -> LungSetMiddleBar.Group0Item.N0
                    Stability -> LungSetMiddleBar.Group0Item.N1
                }
            }
        }
    }

    enum class MeasureLungHow {
        Deep,
        Normal
    }

    /**
     * There is a single constant, so parcel round trips for this field can only produce Fs8kAdPcm.
     */
    enum class DeviceAudioFormat {
        Fs8kAdPcm
    }

    /**
     * Each opinion supplies a string resource id for display, taken from the generated R class.
     */
    enum class ResultOpinion {
        Normal {
            override val stringResourceId
                get() = R.string.where_measure_msg_normal
        },
        Abnormal {
            override val stringResourceId
                get() = R.string.where_measure_msg_abnormal
        };

        abstract val stringResourceId: Int
    }

    /**
     * A mutable row of already formatted text for a display table; the defaults let an empty row
     * be created and filled in field by field.
     */
    data class TableRow(
        var isSelected: Boolean = false,
        var name: String = "",
        var time: String = "",
        var record: String = "",
        var resultValue: String = "",
        var aiAbnormal: Int = 0,
        var state: String = "",
        var measureWhat: MeasureWhat = MeasureWhat.Heart,
        var isRecorded: Boolean = false
    )
}
