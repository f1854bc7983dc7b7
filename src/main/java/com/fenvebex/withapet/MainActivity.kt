/*
 * Splash screen that, on creation, rewrites stored pet breeds to their English names and, after
 * permission and consent checks, opens IntroActivity after 3 seconds. onResume asks for Bluetooth
 * and then location permission outside the China build, and hands over to EventFacadeByOne only
 * once neither is pending. That inner class owns the splash Handler and the privacy dialog. In the
 * China build it asks for consent stored under the "privacy" preference; otherwise it checks
 * location again. onPause cancels the pending splash and dismisses the dialog, so each resume
 * starts the sequence over, and private helpers log database and java.time behavior from a debug
 * bar.
 */
package com.fenvebex.withapet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.fenvebex.skeeper.ClientPlayer
import com.fenvebex.skeeper.NativeAudio
import com.fenvebex.withapet.activity.IntroActivity
import com.fenvebex.withapet.activity.test.Test00Activity
import com.fenvebex.withapet.activity.test.Test01Activity
import com.fenvebex.withapet.activity.test.Test02Activity
import com.fenvebex.withapet.activity.test.Test03Activity
import com.fenvebex.withapet.activity.test.Test04Activity
import com.fenvebex.withapet.databinding.ActivityMainBinding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.ShareContent
import com.fenvebex.withapet.model.Util
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.model.database.User
import com.fenvebex.withapet.utils.BleUtils
import com.fenvebex.withapet.utils.Localization
import com.fenvebex.withapet.view.bar.DebugBar
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.ZoneOffset
import java.util.Locale

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding

    /**
     * Starts false and is only read here: when true, the debug bar is shown and
     * EventFacadeByOne.onResume returns before the splash timer, so the screen stays open for
     * testing.
     */
    private var showedDebugBar = false

    /**
     * Created with the activity and kept for its lifetime, so the Handler and dialog it holds are
     * the ones onPause later clears; being inner, it can call startActivity and finish on this
     * activity.
     */
    private val eventFacade = EventFacadeByOne()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initDebugBar()
        // Runs on every creation, including recreation; pets whose breed is already English are
        // left alone, so repeated runs do not change data again.
        migrationBreedIndex()

        // The China build hides both splash logo views and leaves the rest of the layout as
        // inflated.
        if (Localization.isChinaVersion()) {
            binding.imgSplashLogoAi.visibility = View.GONE
            binding.imgSplashLogoTitle.visibility = View.GONE
        }
    }

    private fun initDebugBar() {
        if (showedDebugBar) {
            binding.debugBar.visibility = View.VISIBLE
            binding.debugBar.setListener(debugBarListener)
        }
    }

    private val debugBarListener = object : DebugBar.BasicListener{
        override fun onClicked1() { LLog.debug();
            NativeAudio.getHR(0)
        }

        override fun onClicked2() { LLog.debug()
            val player = ClientPlayer(this@MainActivity)
            // The headset state is passed as 1 when App reports a plugged-in headset and 0
            // otherwise; the device is whatever App.instance currently holds.
            player.create(App.instance.bluetoothDevice, 0, if (App.instance.headsetPluggedIn) 1 else 0, 450)
        }

        override fun onClicked3() { LLog.debug()
        }

        override fun onClicked4() { LLog.debug()
        }

        override fun onClicked5() { LLog.debug()
        }

        override fun onClicked6() { LLog.debug()
        }

        override fun onClicked7() { LLog.debug()
        }

        override fun onClicked8() { LLog.debug()
            goTest04()
        }
    }

    // Rewrites breeds stored in a localized name to their English name at the same index.
    private fun migrationBreedIndex() {
        val context = this@MainActivity

        // The !! operator throws NullPointerException if getInstance returns null, which would
        // stop onCreate.
        val petDatabase = Pet.PetDatabase.getInstance(context)!!
        val petDao = petDatabase.dao
        val petList = petDao.getAllEntity()


        petList.forEach { pet ->
            var breedArray: ArrayList<String> = arrayListOf()
            // Defaults to the English dog list, which also serves Etc pets; only cats switch it to
            // the English cat list below.
            var prevBreedList = Util.getStringArrayByLocale(context, R.array.dog_breed, Locale.ENGLISH)

            when (pet.type) {
                Pet.Type.Cat -> {
                    breedArray = getBreedArray(R.array.cat_breed)
                    prevBreedList = Util.getStringArrayByLocale(context, R.array.cat_breed, Locale.ENGLISH)
                }
                Pet.Type.Dog, Pet.Type.Etc -> {
                    breedArray = getBreedArray(R.array.dog_breed)
                }
            }
            // A breed found in the English list is already migrated and is skipped; only a name
            // missing from it is looked up in the current-locale list.
            val breedIdxInList = prevBreedList.indexOf(pet.breed)
            if (breedIdxInList < 0) {
                // Example: a breed stored as the current-locale name at index 3 of cat_breed is
                // missing from the English list, so newBreedIdx is 3 and the pet gets the English
                // entry at index 3. A name found in neither list is left unchanged and not
                // written.
                val newBreedIdx = breedArray.indexOf(pet.breed)
                if (newBreedIdx > -1) {
                    try {
                        pet.breed = prevBreedList[newBreedIdx]
                    } catch (e: ArrayIndexOutOfBoundsException) {
                        // The English list may be shorter; the breed is kept as is.
                    }
                    // The update runs whenever the localized index was found, even if the English
                    // lookup threw and the breed stayed the same.
                    petDao.updateEntity(pet)
                }
            }
        }
    }

    /**
     * resources resolves the array in the current locale, unlike Util.getStringArrayByLocale
     * above, which is given Locale.ENGLISH; the migration relies on both arrays sharing one order.
     */
    private fun getBreedArray(breedArrayResId: Int): ArrayList<String> =
        ArrayList(resources.getStringArray(breedArrayResId).toList())

    private fun goTest00() {
        startActivity(Intent(this, Test00Activity::class.java))
    }

    private fun goTest01() {
        startActivity(Intent(this, Test01Activity::class.java))
    }

    private fun goTest02() {
        startActivity(Intent(this, Test02Activity::class.java))
    }

    private fun goTest03() {
        startActivity(Intent(this, Test03Activity::class.java))
    }

    /**
     * Reached from the eighth debug bar button; the other goTest helpers have no caller in this
     * class.
     */
    private fun goTest04() {
        startActivity(Intent(this, Test04Activity::class.java))
    }

    private fun onUserDatabaseClicked1() {
        LLog.debug()
        val userDatabase = User.UserDatabase.getInstance(this@MainActivity)!!
        val userDao = userDatabase.dao
        val entity = User.defaultEntity
        // Each call inserts User.defaultEntity again; how a repeated insert is handled depends on
        // the DAO.
        userDao.insertEntity(entity)
    }

    private fun onUserDatabaseClicked2() {
        LLog.debug()
        val userDatabase = User.UserDatabase.getInstance(this@MainActivity)!!
        val userDao = userDatabase.dao
        val result = userDao.getAllEntity()

        for ((idx, item) in result.withIndex()) {
            val log = "entity[${idx}]:${item}"
            LLog.debug(log)
        }
    }

    private fun onPetDatabaseClicked3() {
        LLog.debug()
        val petDatabase = Pet.PetDatabase.getInstance(this@MainActivity)!!
        val petDao = petDatabase.dao
    }

    private fun onPetDatabaseClicked4() {
        LLog.debug()
        val petDatabase = Pet.PetDatabase.getInstance(this@MainActivity)!!
        val petDao = petDatabase.dao
        val result = petDao.getAllEntity()

        // Logs every stored pet with its position, for checking the breed migration by hand.
        for ((idx, item) in result.withIndex()) {
            val log = "entity[${idx}]:${item}"
            LLog.debug(log)
        }
    }

    private fun onHistoryDatabaseClicked5() {
        LLog.debug()
        val historyDatabase = History.HistoryDatabase.getInstance(this@MainActivity)!!
        val historyDao = historyDatabase.dao
        val entity = History.defaultEntity
        historyDao.insertEntity(entity)
    }

    private fun onHistoryDatabaseClicked6() {
        LLog.debug()
        val historyDatabase = History.HistoryDatabase.getInstance(this@MainActivity)!!
        val historyDao = historyDatabase.dao
        val result = historyDao.getAllEntity()
        for ((idx, item) in result.withIndex()) {
            val log = "entity[${idx}]:${item}"
            LLog.debug(log)
        }
    }

    private fun onJavaTimeClicked7() {
        LLog.debug()

        // The local date's midnight is read as a UTC instant, so epochMilli is exactly epochSecond
        // * 1000, and ofEpochSecond with ZoneOffset.UTC restores the same LocalDateTime that was
        // logged as "c".
        val startOfDay = LocalDate.now().atStartOfDay()

        val epochSecond = startOfDay.atZone(ZoneOffset.UTC).toInstant().epochSecond
        val epochMilli = startOfDay.atZone(ZoneOffset.UTC).toInstant().toEpochMilli()

        LLog.debug("c:$startOfDay")
        LLog.debug("e:$epochSecond")
        LLog.debug("e:$epochMilli")

        val restored = LocalDateTime.ofEpochSecond(epochSecond, 0, ZoneOffset.UTC)

        LLog.debug("l:$restored")
    }

    private fun onJavaTimeClicked8() {
        LLog.debug()

        val now = YearMonth.now()

        val current = now
        // YearMonth is immutable: plusMonths returns a new value, so the call whose result is
        // discarded below leaves now, and so current, unchanged, and the second round of logs
        // matches the first.
        val nextMonth = now.plusMonths(1L)

        val nextMonthAgain = now.plusMonths(1L)

        LLog.debug("a:$current")
        LLog.debug("b:$nextMonth")
        LLog.debug("c:$nextMonthAgain")

        now.plusMonths(1L)

        LLog.debug("a:$current")
        LLog.debug("b:$nextMonth")
        LLog.debug("c:$nextMonthAgain")

        // The two next-month values are equal by value, so == logs true; === compares identity,
        // which equal values do not imply.
        LLog.debug("==" + (nextMonth == nextMonthAgain).toString())
        LLog.debug("===" + (nextMonth === nextMonthAgain).toString())
    }

    override fun onResume() {
        super.onResume()
        LLog.debug()

        // Bluetooth is checked before location, and each request returns early, so the splash
        // timer is not started until a later resume finds neither permission still needed.
        if (!Localization.isChinaVersion()) {
            val context = this@MainActivity
            if (BleUtils.shouldReqPermissionForBT(context)) {
                val activity = this@MainActivity as Activity
                val noticeTitle = getString(R.string.all_msg_title_bluetooth)
                val noticeContent = getString(R.string.all_msg_message_bluetooth)
                BleUtils.reqBT(activity, context, noticeTitle, noticeContent)
                return
            }

            if (BleUtils.shouldRequestPermissionForLocation(context)) {
                val activity = this@MainActivity as Activity
                val noticeTitle = getString(R.string.all_msg_title_location)
                val noticeContent = getString(R.string.all_msg_message_location)
                BleUtils.requestLocationPermission(activity, context, noticeTitle, noticeContent)
                return
            }

            App.instance.initHeadsetReceiver()

            eventFacade.onResume()
        } else {
            // The China build skips both permission checks and goes straight to the consent flow
            // in eventFacade.
            App.instance.initHeadsetReceiver()

            eventFacade.onResume()
        }
    }

    override fun onPause() {
        LLog.debug()
        // The facade is paused before super.onPause, so the pending splash callback is removed and
        // the dialog closed while the activity is still pausing.
        eventFacade.onPause()
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        LLog.debug()

        // Only the request code and results are forwarded; the permission names are not used.
        eventFacade.onRequestPermissionsResult(requestCode, grantResults)
    }

    private interface EventFacade {
        fun onResume()
        fun onSplashTimeout()
        fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
        fun onPause()
    }

    private inner class EventFacadeByOne : EventFacade {
        /**
         * Bound to the main Looper, so the splash callback runs on the UI thread where
         * startActivity and finish are called.
         */
        private val splashHandler = Handler(Looper.getMainLooper())
        private var privacyDialog: AlertDialog? = null

        override fun onResume() {
            if (!Localization.isChinaVersion()) {
                if (showedDebugBar) {
                    return
                }
                if (BleUtils.shouldRequestPermissionForLocation(this@MainActivity as Context)) {
                    BleUtils.requestLocationPermission(this@MainActivity as Activity,
                        this@MainActivity as Context, getString(R.string.all_msg_title_location), getString(R.string.all_msg_message_location))
                    return
                }
                onResumePost(this@MainActivity)
            } else {
                val pref = PreferenceManager.getDefaultSharedPreferences(this@MainActivity as Context)
                // Consent defaults to false, so a fresh install sees the dialog; once stored as
                // true, later resumes go straight to onResumePost.
                val isPrivacyAgreed = pref.getBoolean("privacy", false)

                if (isPrivacyAgreed) {
                    onResumePost(this@MainActivity)
                } else {
                    // The dialog is kept in privacyDialog so onPause can dismiss it; a new one is
                    // built on each resume while consent is missing.
                    privacyDialog = AlertDialog.Builder(this@MainActivity as Context)
                        .setTitle("隐私政策")
                        .setMessage("""SKEEPER 隐私政策
                            |与 Acme Co., Ltd. 的 Skeeper 设备联动的 Skeeper 应用根据《个人信息保护法》制定以下处理方针，以保护用户的个人信息及权益，并顺利处理与个人信息相关的用户投诉。本方针自 2017 年 2 月 10 日起施行。
                            |Skeeper 应用收集的信息
                            |Skeeper 设备是一种通过内置麦克风能够听取心脏声音的设备，并通过蓝牙与 Skeeper 应用连接。与 Skeeper 相关的应用（如 Skeeper Pro、医疗用智能听诊器等）将收集以下信息：
                            |用户输入的年龄（可选）、性别、出生日期
                            |使用 Skeeper 设备录制的用户心音
                            |为防止通话过程中使用而获取的手机通话状态
                            |通过蓝牙使用的位置相关信息
                            |收集信息的用途
                            |所收集的心音将根据用户输入的年龄和性别进行分类，仅用于心音分析及初步诊断。同时，用户制作的心音内容可以直接公开给其他用户。
                            |联系邮箱地址
                            |contact@acme.example
                            |WITHaPET 隐私政策
                            |与 Acme Co., Ltd. 的 WITHaPET 设备联动的 WITHaPET 应用根据《个人信息保护法》制定以下处理方针，以保护用户的个人信息及权益，并顺利处理与个人信息相关的用户申诉。本方针自 2017 年 2 月 10 日起施行。
                            |WITHaPET 应用收集的信息
                            |WITHaPET 设备是一种通过内置麦克风能够听取心脏声音的设备，并通过蓝牙与 WITHaPET 应用连接。WITHaPET 应用将收集以下信息：
                            |用户输入的年龄（可选）、性别、出生日期
                            |使用 WITHaPET 设备录制的用户心音
                            |为防止通话过程中使用而获取的手机通话状态
                            |通过蓝牙使用的位置相关信息
                            |收集信息的用途
                            |所收集的心音将根据用户输入的年龄和性别进行分类，仅用于心音分析及初步诊断。同时，用户制作的心音内容可以直接公开给其他用户。
                            |联系邮箱地址
                            |contact@acme.example""".trimMargin())
                        .setPositiveButton("同意井接受") { _, _ ->
                            val editor = pref.edit()
                            // apply writes the preference asynchronously, and onResumePost starts
                            // at once without waiting for the write.
                            editor.putBoolean("privacy", true)
                            editor.apply()
                            onResumePost(this@MainActivity)
                        }
                        .setNegativeButton("暂不同意") { _, _ ->
                            finishAffinity()
                        }
                        .show()
                }
            }
        }

        private fun onResumePost(context: MainActivity) {
            // Share files are deleted before the splash timer is posted, only when ShareContent
            // reports they should be.
            val shareContent = ShareContent(context)

            if (shareContent.shouldDeleteShareFiles()) {
                shareContent.deleteShareFiles()
            }

            // The callback runs on the main thread after 3000 ms. onPause removes a callback that
            // has not fired yet, and the next onResume posts a new one.
            splashHandler.postDelayed({ context.eventFacade.onSplashTimeout() }, 3000L)
        }

        override fun onSplashTimeout() {
            startActivity(Intent(this@MainActivity, IntroActivity::class.java))
            // finish removes the splash from the back stack, so Back from IntroActivity does not
            // return here.
            finish()
        }

        override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
            LLog.debug()
            when (requestCode) {
                REQUEST_ACCESS_COARSE_LOCATION_ID -> {
                    // firstOrNull is null for an empty result, as when a request is cancelled, so
                    // that case falls into the else branch, as a grant does; both branches only
                    // log.
                    if (grantResults.firstOrNull() == PackageManager.PERMISSION_DENIED) {
                        LLog.debug()
                    } else {
                        LLog.debug()
                    }
                }
                else -> {}
            }
        }

        override fun onPause() {
            // A null token removes every pending callback and message on this Handler, including a
            // splash timeout that has not fired yet.
            splashHandler.removeCallbacksAndMessages(null)
            privacyDialog?.dismiss()
            // Cleared so a later pause does not dismiss a dialog that is already gone.
            privacyDialog = null
        }
    }

    private fun hasPermission(context: Context, permissionType: String): Boolean {
        // True only when the permission is currently granted to this app's context.
        return ContextCompat.checkSelfPermission(context, permissionType) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermission(activity: Activity, permission: String, requestCode: Int) {
        // The request code comes back in onRequestPermissionsResult, where only
        // REQUEST_ACCESS_COARSE_LOCATION_ID is matched.
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    }

    companion object {
        /**
         * The only request code matched in EventFacadeByOne.onRequestPermissionsResult; any other
         * code falls into the empty else branch.
         */
        private const val REQUEST_ACCESS_COARSE_LOCATION_ID = 2
    }
}
