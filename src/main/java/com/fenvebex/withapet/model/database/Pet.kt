/*
 * Stores pet records in a Room database and turns them into display values: localized type and
 * gender labels, birth-date strings and summary cards. PetEntity is the table row, PetDao holds
 * its queries, and PetDatabase hands out one shared database instance that every read goes
 * through. getPetCardsByLatest reads measured pets through that instance, decodes each stored
 * picture to a Bitmap, and asks the History database for each pet's latest AI value. Enum values
 * such as petSize are stored in the table as their names.
 */
package com.fenvebex.withapet.model.database

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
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
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fenvebex.withapet.R
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.Util
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Year
import java.time.format.DateTimeFormatter

object Pet {
    private const val DATABASE_NAME = "pet-db"
    private const val TABLE_NAME = "tbPet"

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // enum
    ////////////////////////////////////////////////////////////////////////////////////////////////
    enum class Type {
        Dog,
        Cat,
        Etc,
    }

    /**
     * Maps each Type to its string resource, so the label follows the device language; the
     * exhaustive when means a new enum constant will not compile until it gets a label here.
     */
    fun getTypeString(resource: Resources, value: Type): String =
            when (value) {
                Type.Dog -> resource.getString(R.string.all_pet_type_dog)
                Type.Cat -> resource.getString(R.string.all_pet_type_cat)
                Type.Etc -> resource.getString(R.string.all_pet_type_etc)
            }

    enum class Gender {
        Male,
        Female,
        NeuteredMale,
        NeuteredFemale
    }

    fun getGenderString(resource: Resources, value: Gender): String =
            when (value) {
                Gender.Male -> resource.getString(R.string.all_pet_gender_male)
                Gender.Female -> resource.getString(R.string.all_pet_gender_female)
                Gender.NeuteredMale -> resource.getString(R.string.all_pet_gender_ne_male)
                Gender.NeuteredFemale -> resource.getString(R.string.all_pet_gender_ne_female)
            }

    /**
     * A new petSize column is filled with SmallPet, both by defaultEntity and by the 2-to-3
     * migration for existing rows.
     */
    enum class FilterNum {
        SmallPet,
        BigPet,
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // table
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Entity(tableName = TABLE_NAME)
    data class PetEntity(
            @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "petIdx") val idx: Int,
            var name: String,
            var patientNum: String,
            var type: Type,
            var typeEtc: String,
            var breed: String,
            var birth: LocalDateTime,
            var gender: Gender,
            var weight: Float,
            var petSize: FilterNum,
            var temperature: Float,
            var picture: ByteArray?,
            var recentBpm: Int,
            var recentBreath: Int,
            var processTiming: Int,
    ) {
        /**
         * Reads the pet's latest AI value from the History database by this row's idx and scales
         * it by 100, truncating toward zero, so 0.876 becomes 87.
         */
        fun getRecentAiValue(context: Context): Int {
            val db = History.HistoryDatabase.getInstance(context)!!
            return (db.dao.getRecentAiValue(idx) * 100.0f).toInt()
        }

        // The picture is compared by content rather than by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PetEntity

            if (idx != other.idx) return false
            if (name != other.name) return false
            if (patientNum != other.patientNum) return false
            if (type != other.type) return false
            if (typeEtc != other.typeEtc) return false
            if (breed != other.breed) return false
            if (birth != other.birth) return false
            if (gender != other.gender) return false
            if (weight != other.weight) return false
            if (petSize != other.petSize) return false
            if (temperature != other.temperature) return false
            if (picture != null) {
                if (other.picture == null) return false
                if (!picture.contentEquals(other.picture)) return false
            } else if (other.picture != null) return false
            if (recentBpm != other.recentBpm) return false
            if (recentBreath != other.recentBreath) return false
            if (processTiming != other.processTiming) return false

            return true
        }

        override fun hashCode(): Int {
            var result = idx
            result = 31 * result + name.hashCode()
            result = 31 * result + patientNum.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + typeEtc.hashCode()
            result = 31 * result + breed.hashCode()
            result = 31 * result + birth.hashCode()
            result = 31 * result + gender.hashCode()
            result = 31 * result + weight.hashCode()
            result = 31 * result + petSize.hashCode()
            result = 31 * result + temperature.hashCode()
            result = 31 * result + (picture?.contentHashCode() ?: 0)
            result = 31 * result + recentBpm
            result = 31 * result + recentBreath
            result = 31 * result + processTiming
            return result
        }
    }

    /**
     * A getter, so each read builds a new, separate entity that callers may change freely. Birth
     * is midnight on January 1 of the year four years before the current one. With idx 0 and
     * autoGenerate, Room treats the key as unset and assigns a new one when this entity is
     * inserted.
     */
    val defaultEntity: PetEntity get() {
        return PetEntity(
                idx = 0,
                name = "",
                patientNum = "",
                type = Type.Dog,
                typeEtc = "",
                breed = "",
                birth = LocalDateTime.of((Year.now().value - 4), 1, 1, 0, 0),
                gender = Gender.Male,
                weight = 0F,
                petSize = FilterNum.SmallPet,
                temperature = 0F,
                picture = null,
                recentBpm = 0,
                recentBreath = 0,
                processTiming = 0,
        )
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // dao
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Dao interface PetDao {
        @Query("SELECT * FROM ${TABLE_NAME} ORDER BY petIdx DESC")
        fun getAllEntity(): List<PetEntity>

        /**
         * Only pets with a recorded heart rate above zero are returned, so pets never measured do
         * not appear on the cards.
         */
        @Query("SELECT * from ${TABLE_NAME} WHERE recentBpm > 0 ORDER BY petIdx DESC")
        fun getAllEntityByLatest(): List<PetEntity>

        @Query("SELECT * from ${TABLE_NAME} WHERE petIdx = :petIdx")
        fun getEntity(petIdx: Int): PetEntity

        /**
         * With REPLACE, inserting an entity whose petIdx already exists overwrites that row
         * instead of failing.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE) fun insertEntity(entity: PetEntity)

        @Update fun updateEntity(entity: PetEntity)

        @Query("DELETE FROM ${TABLE_NAME} WHERE petIdx = :idx") fun deleteEntity(idx: Int)

        @Query("DELETE FROM ${TABLE_NAME}") fun deleteAllEntity()

        @Query("SELECT processTiming from tbPet where petIdx = :idx")
        fun getProcessTiming(idx: Int): Int
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // database
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Database(entities = [PetEntity::class], version = 4)
    abstract class PetDatabase : RoomDatabase() {
        abstract val dao: PetDao
        companion object {
            /**
             * Volatile so a database built by one thread is seen fully built by others during the
             * double-checked check in getInstance.
             */
            @Volatile private var database: PetDatabase? = null

            private val MIGRATION_2_3 =
                    object : Migration(2, 3) {
                        override fun migrate(database: SupportSQLiteDatabase) {
                            // Rows that existed before version 3 get SmallPet, matching the
                            // FilterNum constant name.
                            database.execSQL("ALTER TABLE $TABLE_NAME ADD COLUMN petSize TEXT DEFAULT 'SmallPet' NOT NULL")
                        }
                    }

            private val MIGRATION_3_4 =
                    object : Migration(3, 4) {
                        override fun migrate(database: SupportSQLiteDatabase) {
                            // Rows that existed before version 4 get a processTiming of 0, the
                            // same value defaultEntity uses.
                            database.execSQL("ALTER TABLE $TABLE_NAME ADD COLUMN processTiming INTEGER DEFAULT 0 NOT NULL")
                        }
                    }

            /**
             * Double-checked locking: the unlocked null test skips the lock once the instance
             * exists, and the second test inside the lock stops two threads from both building it.
             * The application context is used so the database does not hold on to an Activity.
             * Migrations cover 2 to 3 and 3 to 4; any other upgrade path is handled by the
             * destructive fallback, which drops and recreates the table and loses its rows.
             * Main-thread queries are allowed, so callers such as getPetCardsByLatest may run on
             * the UI thread.
             */
            fun getInstance(context: Context): PetDatabase? {
                if (database == null) {
                    synchronized(PetDatabase::class) {
                        if (database == null) database =
                                Room.databaseBuilder(
                                                context.applicationContext,
                                                PetDatabase::class.java,
                                                DATABASE_NAME
                                        )
                                        .fallbackToDestructiveMigration()
                                        .allowMainThreadQueries()
                                        .addMigrations(MIGRATION_2_3, MIGRATION_3_4)
                                        .build()
                    }
                }
                // Declared nullable, but once this method has run the field is set, so callers
                // unwrap the result with !!.
                return database
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // etc
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private fun getBirthFormatter(): DateTimeFormatter {
        // ISO_LOCAL_DATE gives the year-month-day form, for example 2019-01-01, with no time part.
        return DateTimeFormatter.ISO_LOCAL_DATE
    }

    /**
     * The time of day is dropped; only the date is written.
     */
    fun getBirthString(value: LocalDateTime): String {
        val formatter = getBirthFormatter()
        return value.format(formatter)
    }

    /**
     * Parses a date-only string and returns midnight of that day, so a round trip through
     * getBirthString keeps the date but resets the time to 00:00. Input not in the ISO date form
     * throws DateTimeParseException.
     */
    fun getBirthLocalDateTime(value: String): LocalDateTime {
        val formatter = getBirthFormatter()
        return LocalDate.parse(value, formatter).atStartOfDay()
    }

    data class PetCard(
            var idx: Int = 0,
            var name: String = "",
            var type: Type = Type.Dog,
            var breed: String = "",
            var heartRate: Int = 0,
            var breathRate: Int = 0,
            var picture: Bitmap? = null,
            var aiValue: Int = 0
    )

    /**
     * Builds one card per pet that has a heart rate above zero, in the same highest-index-first
     * order as the query. Each card needs its own History lookup for the AI value, so the number
     * of queries grows with the number of pets.
     */
    fun getPetCardsByLatest(context: Context, resource: Resources): MutableList<PetCard> {
        val db = PetDatabase.getInstance(context)!!
        val listEntity = db.dao.getAllEntityByLatest()
        val list = mutableListOf<PetCard>()
        listEntity.forEach { entity ->
            val card = PetCard()
            card.idx = entity.idx
            card.name = entity.name
            card.type = entity.type
            card.breed = entity.breed
            card.heartRate = entity.recentBpm
            card.breathRate = entity.recentBreath
            // Pets without a stored picture keep the card's null Bitmap, so the view must handle a
            // missing image.
            if (entity.picture != null) {
                card.picture = Util.pictureByteArrayToBitmap(entity.picture !!)
            }
            card.aiValue = entity.getRecentAiValue(context = context)
            list.add(card)
        }
        /**
         * Logs each finished card as a debug aid; the returned list is not changed.
         */
        list.forEach { card -> LLog.debug("${card.toString()}") }
        return list
    }
}
