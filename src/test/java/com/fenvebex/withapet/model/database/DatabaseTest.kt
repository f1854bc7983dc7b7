/*
 * Opens the app's five Room databases through their getInstance singletons and checks that rows
 * survive a write, read and update round trip, and that files left at schema version 2 open with
 * their rows kept. Before and after each test, every cached singleton is closed and cleared by
 * reflection, so getInstance builds a new database in the current test's data folder. The history
 * part pins the DAO's aggregate queries with worked numbers: the latest AI value, per-day averages
 * that skip zeros, and a half-open date range read newest first.
 */
package com.fenvebex.withapet.model.database

import android.app.Application
import android.content.Context
import androidx.room.RoomDatabase
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Modifier
import java.time.LocalDateTime

/**
 * The five Room databases, opened through their own getInstance calls on a fresh app data folder,
 * with the hand-written *_Impl classes and the checked-in DAO SQL. A plain Application keeps the
 * app's own start-up out of this data-layer test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseTest {
    /**
     * Set in setUp before any getInstance call; every database file below is resolved through this
     * context.
     */
    private lateinit var context: Context

    /**
     * The classes whose cached singletons forgetInstances clears; a database class left out here
     * would keep its instance and its open file across tests.
     */
    private val databases = listOf(
        User.UserDatabase::class.java, Pet.PetDatabase::class.java, Option.OptionDatabase::class.java,
        Question.QuestionDatabase::class.java, History.HistoryDatabase::class.java
    )

    /** getInstance keeps one instance per process; drop it so each run opens this data folder. */
    private fun forgetInstances() = databases.forEach { cls ->
        cls.declaredFields.filter { Modifier.isStatic(it.modifiers) && it.type == cls }.forEach {
            // The singleton field is found by type alone (static, and of the class's own type), so
            // it may be private; access is opened before it is read.
            it.isAccessible = true
            (it.get(null) as RoomDatabase?)?.close()
            // Nulling the field after closing makes the next getInstance open a new database
            // instead of handing back the closed one.
            it.set(null, null)
        }
    }

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        // Cleared after the context is taken and before any test body runs, so no instance bound
        // to an earlier test's folder is reused.
        forgetInstances()
    }

    /**
     * Closing here as well releases the database files before the next test gets its own
     * application.
     */
    @After
    fun tearDown() = forgetInstances()

    /** Databases an earlier version of the app left: each opens with its rows kept. */
    @Test
    fun olderDatabasesKeepTheirRows() {
        // The raw connection is created and closed by use before Room opens the same file, so only
        // Room holds it afterwards.
        context.openOrCreateDatabase("question-db", 0, null).use { db ->
            db.execSQL("CREATE TABLE tbQuestion (idx INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, dateTime INTEGER NOT NULL, " +
                "Q1 INTEGER NOT NULL, Q2 INTEGER NOT NULL, Q3 INTEGER NOT NULL, Q4 INTEGER NOT NULL, Q5 INTEGER NOT NULL, " +
                "Q6 INTEGER NOT NULL, Q7 INTEGER NOT NULL, Q8 INTEGER NOT NULL, petWeight REAL NOT NULL, detail TEXT, " +
                "picture BLOB, petIdx INTEGER NOT NULL)")
            // One row with idx 7, a NULL detail and a two-byte picture; values follow the column
            // order of the CREATE TABLE above.
            db.execSQL("INSERT INTO tbQuestion VALUES (7, 1709285400, 1, 2, 3, 4, 1, 2, 3, 4, 5.5, NULL, x'0102', 3)")
            // Marks the file's schema version as 2, which Room reads when it opens the file; the
            // row must come through whatever Room does from that version.
            db.version = 2
        }
        // A NULL detail comes back as an empty string, the REAL 5.5 as 5.5f, and the old picture
        // column is read as picture1, as these assertions pin.
        Question.QuestionDatabase.getInstance(context)!!.dao.getEntity(7).run {
            assertEquals(listOf("", 5.5f, 3), listOf(detail, petWeight, petIdx))
            assertArrayEquals(byteArrayOf(1, 2), picture1)
        }

        context.openOrCreateDatabase("pet-db", 0, null).use { db ->
            db.execSQL("CREATE TABLE tbPet (idx INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, " +
                "patientNum TEXT NOT NULL, type TEXT NOT NULL, typeEtc TEXT NOT NULL, breed TEXT NOT NULL, " +
                "birth INTEGER NOT NULL, gender TEXT NOT NULL, weight REAL NOT NULL, temperature REAL NOT NULL, " +
                "picture BLOB, recentBpm INTEGER NOT NULL, recentBreath INTEGER NOT NULL)")
            // The table has no petSize or processTiming column; the assertion below expects
            // SmallPet and 0 for this row.
            db.execSQL("INSERT INTO tbPet VALUES (4, 'Bori', '', 'Dog', '', 'Maltese', 1615680000, 'Female', 3.5, 38.5, NULL, 90, 24)")
            db.version = 2
        }
        Pet.PetDatabase.getInstance(context)!!.dao.getAllEntity().single().run {
            assertEquals(listOf(4, "Bori", 90, Pet.FilterNum.SmallPet, 0), listOf(idx, name, recentBpm, petSize, processTiming))
        }
    }

    @Test
    fun fiveDatabasesStoreReadAndUpdate() {
        for (name in listOf("user-db", "pet-db", "option-db", "question-db", "history-db")) {
            // A fresh data folder: none of the five files may exist yet, so each getInstance below
            // must create its own file.
            assertFalse(name, context.getDatabasePath(name).exists())
        }
        val birth = LocalDateTime.of(1990, 2, 3, 4, 5, 6)

        // User
        val userDao = User.UserDatabase.getInstance(context)!!.dao
        // The row gets a generated idx, read back through getAllEntity().single(); a second row
        // here would make single() throw.
        userDao.insertEntity(User.defaultEntity.copy(name = "Kim", birth = birth, gender = User.Gender.Female))
        val user = userDao.getAllEntity().single()
        assertEquals(birth, user.birth)
        assertEquals(User.Gender.Female, user.gender)
        // birth moves one year, so the update is checked on the LocalDateTime column as well as on
        // the name.
        userDao.updateEntity(user.copy(name = "Lee", birth = birth.plusYears(1)))
        userDao.getEntity(user.idx).let {
            assertEquals("Lee", it.name)
            assertEquals(birth.plusYears(1), it.birth)
        }

        // Pet
        val petDao = Pet.PetDatabase.getInstance(context)!!.dao
        // processTiming = 3 is read back through the narrow getProcessTiming query, not only
        // through the entity.
        petDao.insertEntity(Pet.defaultEntity.copy(name = "Bori", birth = birth, weight = 4.5f, processTiming = 3))
        val pet = petDao.getAllEntity().single()
        assertEquals(birth, pet.birth)
        assertEquals(3, petDao.getProcessTiming(pet.idx))
        // apply mutates the fetched entity's own fields before updateEntity; birth is checked
        // afterwards to show that the untouched column kept its value.
        petDao.updateEntity(pet.apply { weight = 5.25f; recentBpm = 88 })
        petDao.getEntity(petIdx = pet.idx).let {
            assertEquals(5.25f, it.weight)
            assertEquals(88, it.recentBpm)
            assertEquals(birth, it.birth)
        }

        // Option
        val optionDao = Option.OptionDatabase.getInstance(context)!!.optionDao()
        optionDao.insertOption(Option.OptionEntity(0, favoriteDeviceName = "WP-100"))
        val option = optionDao.getAllOption().single()
        assertEquals("WP-100", option.favoriteDeviceName)
        // The assertion below pins interval code 2 to 60000 ms through timeIntervalToLong.
        optionDao.updateOption(option.copy(timeInterval = 2, favoriteDeviceId = "AA:BB"))
        optionDao.getAllOption().single().let {
            assertEquals(60000L, it.timeIntervalToLong())
            assertEquals("AA:BB", it.favoriteDeviceId)
        }

        // Question
        val questionDao = Question.QuestionDatabase.getInstance(context)!!.dao
        val asked = LocalDateTime.of(2024, 3, 1, 9, 30, 0)
        // insertEntity returns the new row id as a Long; it is narrowed to Int for getEntity.
        val questionIdx = questionDao.insertEntity(
            Question.getDefaultEntity().copy(dateTime = asked, q1 = 2, detail = "cough", petIdx = pet.idx)
        ).toInt()
        val question = questionDao.getEntity(questionIdx)
        assertEquals(asked, question.dateTime)
        assertEquals(2, question.q1)
        questionDao.updateEntity(question.apply { q8 = 4; petWeight = 5.25f })
        questionDao.getAllEntityByPet(pet.idx).single().let {
            assertEquals(4, it.q8)
            assertEquals(5.25f, it.petWeight)
            assertEquals(asked, it.dateTime)
        }

        // History: one row with audio and AI values
        val historyDao = History.HistoryDatabase.getInstance(context)!!.dao
        // Patterned arrays of different lengths, so a swap of the two audio columns or a cut-off
        // blob fails assertArrayEquals.
        val pcm = ByteArray(4000) { (it * 7).toByte() }
        val headset = ByteArray(3000) { (it * 3).toByte() }
        // With ai given, aiAbnormal is 1 - ai and mmvdLevel is 2; without it all three stay null.
        // For 0.25f: aiNormal 0.25, aiAbnormal 0.75, mmvdLevel 2.
        fun row(at: LocalDateTime, bpm: Int, breath: Int, ai: Float? = null) = History.defaultEntity.copy(
            dateTime = at, petIdx = pet.idx, resultBpm = bpm, resultBreath = breath,
            aiNormal = ai, aiAbnormal = ai?.let { 1f - it }, mmvdLevel = ai?.let { 2f }
        )
        val day1 = LocalDateTime.of(2024, 3, 1, 0, 0)
        val day2 = day1.plusDays(1)
        val heartIdx = historyDao.insertEntity(
            row(day1.withHour(10), 70, 0, 0.25f).copy(audioPcmData = pcm, audioHeadsetData = headset)
        ).toInt()
        historyDao.getEntity(heartIdx).let {
            assertEquals(day1.withHour(10), it.dateTime)
            assertArrayEquals(pcm, it.audioPcmData)
            assertArrayEquals(headset, it.audioHeadsetData)
            assertEquals(0.25f, it.aiNormal)
            assertEquals(0.75f, it.aiAbnormal)
            assertEquals(2f, it.mmvdLevel)
        }
        // The update AiRepository makes after an analysis
        historyDao.updateEntity(historyDao.getEntity(heartIdx).copy(aiNormal = 0.5f, aiAbnormal = 0.5f, mmvdLevel = 3f))
        // The update rewrites only the AI values; the blob column must read back unchanged.
        historyDao.getEntity(heartIdx).let {
            assertEquals(0.5f, it.aiNormal)
            assertEquals(3f, it.mmvdLevel)
            assertArrayEquals(pcm, it.audioPcmData)
        }

        // Five more rows over two days; bpm 0 or breath 0 marks a row that measured only the other
        // value.
        historyDao.insertEntity(row(day1.withHour(15), 100, 0))
        historyDao.insertEntity(row(day1.withHour(18), 0, 20))
        historyDao.insertEntity(row(day2.withHour(9), 90, 0, 0.875f))
        historyDao.insertEntity(row(day2.withHour(12), 0, 30))
        historyDao.insertEntity(row(day2.withHour(13), 0, 36))

        // aiNormal of the latest row that has one
        assertEquals(0.875f, historyDao.getRecentAiValue(pet.idx))
        // 0.875 comes from the day2 09:00 row, the latest with aiNormal set; through the pet
        // entity it becomes 87, so 87.5 is not rounded up.
        assertEquals(87, petDao.getEntity(pet.idx).getRecentAiValue(context))
        // A pet id with no rows gives 0f, not null.
        assertEquals(0f, historyDao.getRecentAiValue(pet.idx + 1))

        // Per UTC day, newest first, zeros left out of each average
        val daily = historyDao.getRecentDailyAvgValue(pet.idx, 7)
        // Day2: bpm 90 alone (its two zero-bpm rows skipped), breath (30 + 36) / 2 = 33; day1: bpm
        // (70 + 100) / 2 = 85, breath 20 from its single nonzero row.
        assertEquals(2, daily.size)
        assertEquals(day2.toLocalDate(), daily[0].date.toLocalDate())
        assertEquals(90f, daily[0].bpmAvg)
        assertEquals(33f, daily[0].breathAvg)
        assertEquals(day1.toLocalDate(), daily[1].date.toLocalDate())
        assertEquals(85f, daily[1].bpmAvg)
        assertEquals(20f, daily[1].breathAvg)
        // A limit of 1 keeps only the newest day.
        assertEquals(listOf(day2.toLocalDate()), historyDao.getRecentDailyAvgValue(pet.idx, 1).map { it.date.toLocalDate() })

        // Each getInstance above left its file in the data folder.
        for (name in listOf("user-db", "pet-db", "option-db", "question-db", "history-db")) {
            assertTrue(name, context.getDatabasePath(name).exists())
        }
        // From day2 00:00 up to, not including, day3 00:00, newest first
        assertEquals(listOf(36, 30, 0), historyDao.getEntityByTerm(pet.idx, day2, day2.plusDays(1)).map { it.resultBreath })
    }
}
