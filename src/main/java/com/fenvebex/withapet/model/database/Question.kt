/*
 * Stores per-pet records in a Room SQLite table, each holding a timestamp, eight integer answers
 * Q1 to Q8, a pet weight, a text detail, up to five image byte arrays and a pet index. The entity
 * class defines the row, getDefaultEntity makes a blank unsaved one, the DAO reads and writes
 * rows, and QuestionDatabase opens the file as a process-wide singleton. Callers get the database
 * through getInstance and then use its dao. DAO calls block, and main-thread queries are allowed.
 * Files at schema version 1 or 2 are rebuilt in place by the two migrations before any DAO call
 * sees the table.
 */
package com.fenvebex.withapet.model.database

import android.content.Context
import androidx.lifecycle.LiveData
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
import androidx.room.TypeConverters
import androidx.room.Update
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.time.LocalDateTime
import java.time.Year

object Question
{

    // Used both in the DAO query strings and in the migration SQL. Changing it points every query
    // at a differently named table, while installed files keep the old one.
    private const val TABLE_NAME = "tbQuestion"
    // File name of the SQLite database that getInstance opens. A different value makes Room open a
    // separate, empty database instead of the stored one.
    private const val DATABASE_NAME = "question-db"

    // One row per record. An idx of 0 with autoGenerate makes Room assign the next key on insert.
    // The picture columns hold raw bytes inside the row and may each be null. dateTime goes
    // through the registered LocalDateTime converter into an INTEGER column, as the migration SQL
    // declares it.
    @Entity(tableName = TABLE_NAME)
    data class QuestionEntity(
        @PrimaryKey(autoGenerate = true)
        val idx: Int,
        @ColumnInfo(name = "dateTime")
        var dateTime:LocalDateTime,
        @ColumnInfo(name = "Q1")
        var q1: Int,
        @ColumnInfo(name = "Q2")
        var q2: Int,
        @ColumnInfo(name = "Q3")
        var q3: Int,
        @ColumnInfo(name = "Q4")
        var q4: Int,
        @ColumnInfo(name = "Q5")
        var q5: Int,
        @ColumnInfo(name = "Q6")
        var q6: Int,
        @ColumnInfo(name = "Q7")
        var q7: Int,
        @ColumnInfo(name = "Q8")
        var q8: Int,
        @ColumnInfo(name = "petWeight")
        var petWeight: Float,           // 반려동물 체중
        @ColumnInfo(name = "detail")
        var detail: String,             // 기타사항
        @ColumnInfo(name = "picture1", typeAffinity = ColumnInfo.BLOB)
        var picture1: ByteArray?,       // 첨부이미지 1
        @ColumnInfo(name = "picture2", typeAffinity = ColumnInfo.BLOB)
        var picture2: ByteArray?,       // 첨부이미지 2
        @ColumnInfo(name = "picture3", typeAffinity = ColumnInfo.BLOB)
        var picture3: ByteArray?,       // 첨부이미지 3
        @ColumnInfo(name = "picture4", typeAffinity = ColumnInfo.BLOB)
        var picture4: ByteArray?,       // 첨부이미지 4
        @ColumnInfo(name = "picture5", typeAffinity = ColumnInfo.BLOB)
        var picture5: ByteArray?,       // 첨부이미지 5
        @ColumnInfo(name = "petIdx")
        var petIdx: Int = 0
    ) {
        // Pictures are compared by content, not by array reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as QuestionEntity

            // Every column takes part, including idx, so two records with identical answers but
            // different keys are not equal.
            if (idx != other.idx) return false
            if (dateTime != other.dateTime) return false
            if (q1 != other.q1) return false
            if (q2 != other.q2) return false
            if (q3 != other.q3) return false
            if (q4 != other.q4) return false
            if (q5 != other.q5) return false
            if (q6 != other.q6) return false
            if (q7 != other.q7) return false
            if (q8 != other.q8) return false
            if (petWeight != other.petWeight) return false
            if (detail != other.detail) return false
            // Nullable arrays need a three-way check: both null counts as equal, exactly one null
            // as unequal, and only when both exist are the bytes compared.
            if (picture1 != null) {
                if (other.picture1 == null) return false
                if (!picture1.contentEquals(other.picture1)) return false
            } else if (other.picture1 != null) return false
            if (picture2 != null) {
                if (other.picture2 == null) return false
                if (!picture2.contentEquals(other.picture2)) return false
            } else if (other.picture2 != null) return false
            if (picture3 != null) {
                if (other.picture3 == null) return false
                if (!picture3.contentEquals(other.picture3)) return false
            } else if (other.picture3 != null) return false
            if (picture4 != null) {
                if (other.picture4 == null) return false
                if (!picture4.contentEquals(other.picture4)) return false
            } else if (other.picture4 != null) return false
            if (picture5 != null) {
                if (other.picture5 == null) return false
                if (!picture5.contentEquals(other.picture5)) return false
            } else if (other.picture5 != null) return false
            return petIdx == other.petIdx
        }

        /**
         * Mirrors equals: the same fields in the same order, with arrays hashed by content and 0
         * for null, so entities that equals treats as the same also hash the same. Int overflow
         * just wraps, which a hash tolerates.
         */
        override fun hashCode(): Int {
            var result = idx
            result = 31 * result + dateTime.hashCode()
            result = 31 * result + q1.hashCode()
            result = 31 * result + q2.hashCode()
            result = 31 * result + q3.hashCode()
            result = 31 * result + q4.hashCode()
            result = 31 * result + q5.hashCode()
            result = 31 * result + q6.hashCode()
            result = 31 * result + q7.hashCode()
            result = 31 * result + q8.hashCode()
            result = 31 * result + petWeight.hashCode()
            result = 31 * result + detail.hashCode()
            result = 31 * result + (picture1?.contentHashCode() ?: 0)
            result = 31 * result + (picture2?.contentHashCode() ?: 0)
            result = 31 * result + (picture3?.contentHashCode() ?: 0)
            result = 31 * result + (picture4?.contentHashCode() ?: 0)
            result = 31 * result + (picture5?.contentHashCode() ?: 0)
            result = 31 * result + petIdx
            return result
        }
    }

    // Builds an unsaved blank record: idx 0 so an insert gets a generated key, all answers and the
    // weight zero, an empty detail, no pictures and petIdx at its default of 0. The timestamp is
    // midnight on January 1 of the year four before the current one.
    fun getDefaultEntity() : QuestionEntity {

        val dateTime = LocalDateTime.of(Year.now().value - 4, 1,  1 ,0 , 0)
        return QuestionEntity(0, dateTime,
                     0, 0, 0, 0, 0, 0, 0, 0,
                    0f,  "", null, null, null, null, null)
    }


    // Plain mutable holder with a selection flag and two display strings. Nothing in this object
    // reads or writes it.
    data class TableRow( var isSelected:Boolean = false, var name:String = "", var time:String = "")

    @Dao
    interface QuestionDao {

        /**
         * REPLACE turns a clash on idx into a delete of the old row followed by the insert. The
         * returned Long is the rowid of the written row, for example the newly generated idx when
         * the entity carried 0.
         */
        @Insert( onConflict = OnConflictStrategy.REPLACE )
        fun insertEntity(QuestionEntity: QuestionEntity) : Long

        /**
         * Rows are matched by primary key idx. An entity whose idx has no row changes nothing.
         */
        @Update( onConflict = OnConflictStrategy.REPLACE )
        fun updateEntity(QuestionEntity: QuestionEntity)

        @Query("SELECT * FROM $TABLE_NAME WHERE idx=:idx")
        fun getEntity(idx : Int) : QuestionEntity

        /**
         * Several rows can match, and a single-object LiveData takes the first, which under DESC
         * order is the pet's record with the latest dateTime. Room reruns the query and emits
         * again whenever the table changes.
         */
        @Query("SELECT * FROM $TABLE_NAME WHERE petIdx=:petIdx Order By dateTime DESC")
        fun getEntityLive(petIdx : Int) : LiveData<QuestionEntity>

        /**
         * Same filter and order as getEntityLive but returns every match, newest first, or an
         * empty list when the pet has no records.
         */
        @Query("SELECT * FROM $TABLE_NAME WHERE petIdx=:petIdx Order By dateTime DESC")
        fun getAllEntityByPet(petIdx : Int) : List<QuestionEntity>


        /**
         * Orders by generated key rather than by time, across all pets, so the most recently
         * inserted rows come first.
         */
        @Query("SELECT * FROM $TABLE_NAME Order By idx DESC")
        fun getAllEntity() : List<QuestionEntity>

        /**
         * Deleting an idx that has no row is not an error, and nothing changes.
         */
        @Query("Delete FROM $TABLE_NAME WHERE idx = :idx")
        fun deleteEntity( idx : Int)

    }


    // Version 3 is the layout QuestionEntity describes. Room validates the table against the
    // entity after the migrations below have run.
    @Database(entities = [QuestionEntity::class], version = 3, exportSchema = true)
    @TypeConverters(DatabaseHelper.LocalDateTimeConverter::class)
    abstract class QuestionDatabase : RoomDatabase() {

        abstract val dao: QuestionDao


        companion object {

            /**
             * Rebuilds the table into the version 2 layout, with one picture column and a nullable
             * detail. It uses the same create, copy, drop, rename order as MIGRATION_2_3. The copy
             * names its columns, so every column in the SELECT must exist in the version 1 table.
             */
            private val MIGRATION_1_2 = object : Migration(1, 2) {
                private val tempTableName = "${TABLE_NAME}_new"

                override fun migrate(database: SupportSQLiteDatabase) {

                    val createTemp =
                            "CREATE TABLE $tempTableName (" +
                                    "idx INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                                    "dateTime INTEGER NOT NULL," +
                                    "Q1 INTEGER NOT NULL," +
                                    "Q2 INTEGER NOT NULL," +
                                    "Q3 INTEGER NOT NULL," +
                                    "Q4 INTEGER NOT NULL," +
                                    "Q5 INTEGER NOT NULL," +
                                    "Q6 INTEGER NOT NULL," +
                                    "Q7 INTEGER NOT NULL," +
                                    "Q8 INTEGER NOT NULL," +
                                    "petWeight REAL NOT NULL," +
                                    "detail TEXT," +
                                    "picture BLOB," +
                                    "petIdx INTEGER NOT NULL)"
                    database.execSQL(createTemp)

                    val copyTemp = "INSERT INTO $tempTableName " +
                            "(idx, dateTime, Q1, Q2, Q3, Q4, Q5, Q6, Q7, Q8, petWeight, " +
                            "detail, picture, petIdx ) " +
                            "SELECT idx, dateTime, Q1, Q2, Q3, Q4, Q5, Q6, Q7, Q8, petWeight, " +
                            "detail, picture, petIdx FROM $TABLE_NAME"

                    database.execSQL(copyTemp)

                    val dropOld = "DROP TABLE $TABLE_NAME"
                    database.execSQL(dropOld)

                    val renameTemp = "ALTER TABLE $tempTableName RENAME TO $TABLE_NAME"
                    database.execSQL(renameTemp)
                }
            }



            /**
             * Rebuild order matters. The new table is created and filled first, the old one is
             * dropped only after the copy, and the rename comes last so the table ends up with
             * TABLE_NAME again. The copy moves the single picture column of version 2 into
             * picture1, and picture2 to picture5 start empty.
             */
            private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
                private val tempTableName = "${TABLE_NAME}_new"

                override fun migrate(database: SupportSQLiteDatabase) {
                    val createTemp =
                        "CREATE TABLE $tempTableName (" +
                                "idx INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                                "dateTime INTEGER NOT NULL," +
                                "Q1 INTEGER NOT NULL," +
                                "Q2 INTEGER NOT NULL," +
                                "Q3 INTEGER NOT NULL," +
                                "Q4 INTEGER NOT NULL," +
                                "Q5 INTEGER NOT NULL," +
                                "Q6 INTEGER NOT NULL," +
                                "Q7 INTEGER NOT NULL," +
                                "Q8 INTEGER NOT NULL," +
                                "petWeight REAL NOT NULL," +
                                "detail TEXT NOT NULL," +
                                "picture1 BLOB," +
                                "picture2 BLOB," +
                                "picture3 BLOB," +
                                "picture4 BLOB," +
                                "picture5 BLOB," +
                                "petIdx INTEGER NOT NULL)"
                    database.execSQL(createTemp)

                    // IFNULL is needed because detail is NOT NULL in version 3 but nullable in
                    // version 2. A version 2 row with a NULL detail would otherwise make this
                    // INSERT fail and abort the upgrade; with IFNULL, that row arrives with an
                    // empty string.
                    val copyTemp = "INSERT INTO $tempTableName " +
                            "(idx, dateTime, Q1, Q2, Q3, Q4, Q5, Q6, Q7, Q8, petWeight, " +
                            "detail, picture1, petIdx ) " +
                            "SELECT idx, dateTime, Q1, Q2, Q3, Q4, Q5, Q6, Q7, Q8, petWeight, " +
                            "IFNULL(detail, ''), picture, petIdx FROM $TABLE_NAME"

                    database.execSQL(copyTemp)

                    val dropOld = "DROP TABLE $TABLE_NAME"
                    database.execSQL(dropOld)

                    val renameTemp = "ALTER TABLE $tempTableName RENAME TO $TABLE_NAME"
                    database.execSQL(renameTemp)
                }
            }


            /**
             * Volatile makes a freshly built instance visible to other threads at once, so the
             * unlocked check in getInstance does not read a stale null after another thread has
             * finished building.
             */
            @Volatile
            private var INSTANCE: QuestionDatabase? = null

            /**
             * Uses double-checked locking. The outer null test skips the lock once the database
             * exists, and the elvis inside the synchronized block stops a second thread that also
             * passed the outer test from building another instance. applicationContext keeps the
             * singleton from holding a short-lived Activity.
             */
            fun getInstance(context: Context): QuestionDatabase? {
                if (null == INSTANCE) {
                    synchronized(QuestionDatabase::class) {
                        // The 1→2 and 2→3 steps are registered. Any other version jump without a
                        // registered migration makes Room drop and recreate the database, which
                        // deletes every stored row. allowMainThreadQueries lets these blocking DAO
                        // calls run on the UI thread without Room throwing.
                        INSTANCE = INSTANCE ?: Room.databaseBuilder(
                                context.applicationContext,
                                QuestionDatabase::class.java,
                                DATABASE_NAME)

                                .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                            .fallbackToDestructiveMigration()
                            .allowMainThreadQueries().build()
                    }
                }
                // Read without the lock. After the block above has run once in the process, this
                // is the instance it built.
                return INSTANCE
            }

        }
    }


}
