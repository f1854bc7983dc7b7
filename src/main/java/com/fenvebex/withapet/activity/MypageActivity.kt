/*
 * Shows the current user's name and picture on the My tab and sends each row's tap to another
 * screen. The pet index from the launch intent is kept only so that bottom-bar navigation opens
 * the other tabs for the same pet. Clicks and the refresh on resume all go through one
 * EventFacadeByOne instance. Because of this, the profile is reloaded each time the screen returns
 * to the foreground, for example after editing it.
 */
package com.fenvebex.withapet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenvebex.withapet.databinding.ActivityMypageBinding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.Util
import com.fenvebex.withapet.model.database.User
import com.fenvebex.withapet.view.BottomBar

/**
 * The "My" tab: the user's name and picture with edit, and the rows that open Duration, FAQ,
 * the firmware update and the app information (both in Settings).
 */
class MypageActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMypageBinding
    /**
     * Defaults to 0 when the intent has no pet index. Every bottom-bar jump passes it on
     * unchanged.
     */
    private var petIdx = 0

    /**
     * Built when the activity is constructed, before onCreate runs. Its onResume writes to
     * binding, so it depends on onCreate having inflated the layout first.
     */
    private val eventFacade = EventFacadeByOne()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()
        binding = ActivityMypageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initIntent()
        initBottomBar()
        initAppVersion()

        binding.editImageView.setOnClickListener { eventFacade.onEditClick() }
        binding.layoutDuration.setOnClickListener { eventFacade.onDurationClick() }
        binding.layoutFaq.setOnClickListener { eventFacade.onFaqClick() }
        binding.layoutFirmwareupdate.setOnClickListener { eventFacade.onFirmwareUpdateClick() }
        binding.layoutAppinfo.setOnClickListener { eventFacade.onAppInfoClick() }
    }

    override fun onResume() {
        super.onResume()
        LLog.debug()
        eventFacade.onResume()
    }

    override fun onBackPressed() {
        ActivityHelper.backPress(this)
    }

    private fun initIntent() {
        petIdx = intent.getIntExtra(KEY_PET_IDX, 0)
        LLog.debug("petIdx:$petIdx")
    }

    private fun initBottomBar() {
        binding.bottomBar.apply {
            setListener(bottomBarListener)
            setDestination(BottomBar.Destination.My)
        }
    }

    /**
     * Shows versionName with a leading V, so a version of 1.2.0 is shown as V1.2.0.
     */
    private fun initAppVersion() {
        val version = applicationContext.packageManager
            .getPackageInfo(applicationContext.packageName, 0).versionName
        binding.txtAppversion.text = "V$version"
    }

    /**
     * Every tab except My hands the current petIdx to ActivityHelper, so the target screen opens
     * for the same pet.
     */
    private val bottomBarListener = object : BottomBar.BasicListener {
        override fun onBottomBarHomeClick() { ActivityHelper.goZeroAndHome(this@MypageActivity, petIdx) }
        override fun onBottomBarHeartClick() { ActivityHelper.goZeroAndHeart(this@MypageActivity, petIdx) }
        override fun onBottomBarLungClick() { ActivityHelper.goZeroAndLung(this@MypageActivity, petIdx) }
        override fun onBottomBarHistoryClick() { ActivityHelper.goZeroAndQuestionaire(this@MypageActivity, petIdx) }
        // Nothing happens here because this screen is already the My destination.
        override fun onBottomBarMyClick() {}
    }

    private interface EventFacade {
        fun onResume()
        fun onEditClick()
        fun onDurationClick()
        fun onFaqClick()
        fun onFirmwareUpdateClick()
        fun onAppInfoClick()
    }

    private inner class EventFacadeByOne : EventFacade {
        /**
         * Runs on every resume, so a name or picture changed in UserProfileActivity appears on
         * return. last() throws if the user table is empty. A null picture leaves the image
         * already in the view.
         */
        override fun onResume() {
            // The last user row is the current user, as on Home and Settings.
            val user = User.UserDatabase.getInstance(this@MypageActivity)!!.dao.getAllEntity().last()
            binding.nameTextView.text = user.name
            user.picture?.let { binding.pictureImageView.setImageBitmap(Util.pictureByteArrayToBitmap(it)) }
        }

        override fun onEditClick() {
            startActivity(UserProfileActivity.getIntentByEdit(this@MypageActivity))
        }

        override fun onDurationClick() {
            startActivity(Intent(this@MypageActivity, DurationActivity::class.java))
        }

        override fun onFaqClick() {
            startActivity(Intent(this@MypageActivity, FaqActivity::class.java))
        }

        // Settings holds the firmware version and its update row.
        override fun onFirmwareUpdateClick() {
            startActivity(Intent(this@MypageActivity, SettingActivity::class.java))
        }

        // Settings also shows the app version.
        override fun onAppInfoClick() {
            startActivity(Intent(this@MypageActivity, SettingActivity::class.java))
        }
    }

    companion object {
        private const val KEY_PET_IDX = "KEY_PET_IDX"

        /**
         * Builds the launch intent. initIntent reads the pet index back under the same key.
         */
        fun getIntent(context: Context, petIdx: Int) =
            Intent(context, MypageActivity::class.java).apply {
                putExtra(KEY_PET_IDX, petIdx)
            }
    }
}
