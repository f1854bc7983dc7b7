package com.fenvebex.withapet

import androidx.room.RoomDatabase
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.Option
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.model.database.Question
import com.fenvebex.withapet.model.database.User
import java.lang.reflect.Modifier

/**
 * Robolectric runs this in place of App (its name is "Test" + the manifest's application class). Each test
 * gets a fresh data folder; the databases' getInstance keep one instance per process, so they are dropped
 * before the app starts, and each test starts as a fresh install.
 */
class TestApp : App() {
    override fun onCreate() {
        forgetDatabases()
        super.onCreate()
    }

    companion object {
        fun forgetDatabases() = listOf(
            User.UserDatabase::class.java, Pet.PetDatabase::class.java, Option.OptionDatabase::class.java,
            Question.QuestionDatabase::class.java, History.HistoryDatabase::class.java
        ).forEach { cls ->
            cls.declaredFields.filter { Modifier.isStatic(it.modifiers) && it.type == cls }.forEach {
                it.isAccessible = true
                (it.get(null) as RoomDatabase?)?.close()
                it.set(null, null)
            }
        }
    }
}
