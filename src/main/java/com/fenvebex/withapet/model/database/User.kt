/*
 * Defines the Room storage for a single user table: an entity with profile fields and an optional
 * photo kept as bytes, a DAO for insert, update, delete and lookup by index, and a singleton
 * database exposing that DAO. Callers get the database through UserDatabase.getInstance and call
 * dao methods, which the builder allows on the main thread. Helpers turn a gender into localized
 * text, convert birth dates to and from ISO date strings, and defaultEntity supplies a blank
 * record to fill before inserting.
 */
package com.fenvebex.withapet.model.database

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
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
import com.fenvebex.withapet.R
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object User {
    enum class Gender {
        Male,
        Female,
    }

    /**
     * Rows live in tbUser; Room treats an idx of 0 as unset and generates one on insert, so a
     * record built from defaultEntity gets a fresh index.
     */
    @Entity(tableName = TABLE_NAME)
    data class UserEntity(
        @PrimaryKey(autoGenerate = true)
        val idx: Int,                   //  유저 인덱스
        @ColumnInfo(name = "name")
        var name: String,               //  유저 이름
        @ColumnInfo(name = "contact")
        var contact: String,            //  유저 연락처
        @ColumnInfo(name = "address")
        var address: String,            //  유저 주소
        @ColumnInfo(name = "gender")
        var gender: Gender,             //  유저 성별
        @ColumnInfo(name = "birth")
        var birth: LocalDateTime,       //  유저 생년월일
        @ColumnInfo(name = "picture", typeAffinity = ColumnInfo.BLOB)
        var picture: ByteArray?         //  유저 사진
    ) {
        /**
         * Decoded again on every read; yields null when no picture is stored or when BitmapFactory
         * cannot decode the bytes.
         */
        val pictureBitmap: Bitmap?
            get() {
                return picture?.let { pictureData ->
                    BitmapFactory.decodeByteArray(pictureData, 0, pictureData.size)
                }
            }

        // 사진 데이터는 배열 내용으로 비교
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as UserEntity

            if (idx != other.idx) return false
            if (name != other.name) return false
            if (contact != other.contact) return false
            if (address != other.address) return false
            if (gender != other.gender) return false
            if (birth != other.birth) return false
            // Arrays compare by identity with ==, so picture bytes are checked element by element;
            // two null pictures count as equal, one null and one set do not.
            val thisPicture = picture
            if (thisPicture != null) {
                val otherPicture = other.picture ?: return false
                if (!thisPicture.contentEquals(otherPicture)) return false
            } else if (other.picture != null) return false

            return true
        }

        override fun hashCode(): Int {
            var result = idx
            result = 31 * result + name.hashCode()
            result = 31 * result + contact.hashCode()
            result = 31 * result + address.hashCode()
            result = 31 * result + gender.hashCode()
            result = 31 * result + birth.hashCode()
            // contentHashCode matches the content check in equals, so equal entities hash alike; a
            // null picture adds 0.
            result = 31 * result + (picture?.contentHashCode() ?: 0)
            return result
        }
    }

    fun getGenderString(resource: Resources, value: Gender) = when (value) {
        Gender.Male -> {
            resource.getString(R.string.all_gender_male)
        }
        Gender.Female -> {
            resource.getString(R.string.all_gender_female)
        }
    }

    val defaultEntity: UserEntity get() {
        return UserEntity(
            idx = 0,
            name = "",
            contact = "",
            address = "",
            gender = Gender.Male,
            birth = LocalDateTime.of(1980, 1, 1, 0, 0),
            picture = null
        )
    }

    /**
     * Keeps only the date, e.g. 1980-01-01T00:00 becomes "1980-01-01"; the reverse parse gives
     * midnight of that day and throws DateTimeParseException on text not in yyyy-MM-dd form.
     */
    fun getBirthString(value: LocalDateTime) = value.format(getBirthFormatter())
    fun getBirthLocalDateTime(value: String) = LocalDate.parse(value, getBirthFormatter()).atStartOfDay()

    private fun getBirthFormatter() = DateTimeFormatter.ISO_LOCAL_DATE

    @Dao
    interface UserDao {
        /**
         * REPLACE makes an insert whose idx already exists overwrite that row instead of failing.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun insertEntity(entity: UserEntity)

        @Update
        fun updateEntity(entity: UserEntity)

        @Query("DELETE FROM $TABLE_NAME WHERE idx = :idx")
        fun deleteEntity(idx: Int)

        @Query("DELETE FROM $TABLE_NAME")
        fun deleteAllEntity()

        @Query("SELECT * FROM $TABLE_NAME WHERE idx = :idx")
        fun getEntity(idx: Int): UserEntity

        @Query("SELECT * FROM $TABLE_NAME")
        fun getAllEntity(): List<UserEntity>
    }

    /**
     * With fallbackToDestructiveMigration below, raising the version without a migration drops and
     * recreates the table, losing stored users.
     */
    @Database(
        entities = [UserEntity::class],
        version = 1,
        exportSchema = false
    )
    /**
     * SQLite cannot hold a LocalDateTime directly, so the converter class maps the birth column.
     */
    @TypeConverters(DatabaseHelper.LocalDateTimeConverter::class)
    abstract class UserDatabase : RoomDatabase() {
        abstract val dao: UserDao

        companion object {
            @Volatile
            private var INSTANCE: UserDatabase? = null
            fun getInstance(context: Context): UserDatabase? {
                // Double-checked locking: the unlocked check skips the lock once built, the elvis
                // inside the lock stops a second build, and @Volatile publishes the instance to
                // other threads.
                if (INSTANCE == null) {
                    synchronized(UserDatabase::class) {
                        INSTANCE = INSTANCE ?: Room.databaseBuilder(
                            context.applicationContext,
                            UserDatabase::class.java,
                            DATABASE_NAME
                        )
                            .fallbackToDestructiveMigration()
                            .allowMainThreadQueries()
                            .build()
                    }
                }
                return INSTANCE
            }
        }
    }

    private const val DATABASE_NAME = "user-db"
    private const val TABLE_NAME = "tbUser"
}
