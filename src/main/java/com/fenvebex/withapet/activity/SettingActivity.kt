/*
 * Runs the settings screen: it shows the stored user's name and picture, the app and firmware
 * versions, opens the auto-settings screen, and runs a firmware update over Bluetooth. onCreate
 * sets up each view, then asks BleUtils for the available firmware version and keeps it in
 * newFwVersion. View listeners pass events to EventFacadeByOne, which holds the screen's
 * behaviour. A firmware update goes from the firmware tile to the device dialog, then to
 * selectedDevice and startFirmwareUpdate, and finally to FirmwareUpdate, which reports back
 * through fwUpdateCallback. initProgressHUD must run before any callback, because progressBar is
 * lateinit.
 */
package com.fenvebex.withapet.activity

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fenvebex.withapet.App
import com.fenvebex.withapet.FirmwareUpdate
import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ActivitySettingBinding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.Util
import com.fenvebex.withapet.model.database.User
import com.fenvebex.withapet.model.preference.PreferencesHelper
import com.fenvebex.withapet.utils.BleUtils
import com.fenvebex.withapet.view.AppBar
import com.fenvebex.withapet.view.BottomBar
import com.fenvebex.withapet.view.ThreeSelectionBar
import com.fenvebex.withapet.view.bar.DebugBar
import com.fenvebex.withapet.view.dialog.SelectDeviceForFirmwareUpdateDialog
import io.github.rupinderjeet.kprogresshud.KProgressHUD
import no.nordicsemi.android.nrftoolbox.dfu.fragment.UploadCancelFragment

class SettingActivity : AppCompatActivity()
{
    private lateinit var binding: ActivitySettingBinding
    private lateinit var progressBar: KProgressHUD

    /**
     * Null until the device dialog reports a choice; startFirmwareUpdate passes whatever is here
     * to FirmwareUpdate.
     */
    var selectedDevice: BluetoothDevice? = null
    /**
     * initDebugBar shows and wires the debug bar only when this is true.
     */
    private var showedDebugBar = false

    private val eventFacade = EventFacadeByOne()

    /**
     * Empty until the getFirmwareInfo callback assigns it. It is passed to each FirmwareUpdate,
     * and after a successful update it becomes App.instance.fwVersion.
     */
    private var newFwVersion = ""
    private val TAG = "SettingActivity"
    private val EXTERNAL_STORAGE_PATH =
        Environment.DIRECTORY_DOWNLOADS.toString()

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        LLog.debug()

        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initDebugBar()
        initAppBar()
        initBottomBar()
        initFirmwareVersion()
        initAppVersion()
        initAuto()
        initFw()
        initThreeSelectionBar()

        // The lambda only stores the reported version. Nothing on screen changes until an update
        // completes.
        BleUtils.getFirmwareInfo(this, this) { newFwVersion = it }

        // 그래프 선택은 안보이게 한다.
        binding.graphTextView.visibility = View.GONE
        // initThreeSelectionBar has already wired and checked this bar, so the saved graph mode is
        // kept even though the user cannot change it here.
        binding.threeSelectionBar.visibility = View.GONE
    }

    private fun initDebugBar()
    {
        if (showedDebugBar) {
            binding.debugBar.visibility = View.VISIBLE
            binding.debugBar.setListener(debugBarListener)
        }
    }

    private val debugBarListener = object: DebugBar.BasicListener
    {
        override fun onClicked1() { LLog.debug() }
        override fun onClicked2() { LLog.debug() }
        override fun onClicked3() { LLog.debug() }
        override fun onClicked4() { LLog.debug() }
        override fun onClicked5() { LLog.debug() }
        override fun onClicked6() { LLog.debug() }
        override fun onClicked7() { LLog.debug() }
        override fun onClicked8() { LLog.debug() }
    }

    private fun initAppBar()
    {
        binding.appBar.setListener(appBarListener)

        binding.appBar.setItemShewed(AppBar.Item.Hamburger, false)
        binding.appBar.setItemShewed(AppBar.Item.Human, false)
        binding.appBar.setItemShewed(AppBar.Item.Back, true)
        binding.appBar.setItemShewed(AppBar.Item.Ok, false)
        binding.appBar.setItemShewed(AppBar.Item.Title, true)
        binding.appBar.setItemShewed(AppBar.Item.Refresh, false)
        binding.appBar.setItemShewed(AppBar.Item.Share, false)

        binding.appBar.setItemColor(true)

        val title = binding.appBar.resources.getString(R.string.where_appbar_Setting)
        binding.appBar.setTitle(title)
    }

    private val appBarListener = object: AppBar.BasicListener
    {
        override fun onAppBarHamburgerClick() { LLog.debug() }
        override fun onAppBarBackClick() {
            LLog.debug()
            eventFacade.onAppBarBackClick()
        }
        override fun onAppBarHumanClick() { LLog.debug() }
        override fun onAppBarOkClick() { LLog.debug() }
        override fun onAppBarRefresh() { LLog.debug() }
        override fun onShareClick() { LLog.debug() }
    }

    private fun initFirmwareVersion()
    {
        LLog.debug("app.fwV = ${App.instance.fwVersion}")

        binding.firmwareVersionTextView.text = getFormattedVersion(App.instance.fwVersion)
    }

    /**
     * Turns a raw version string into "V" plus three parts: one digit, then two digits, then three
     * digits, with leading zeros dropped from the last two. For example, "102003" gives "V1.2.3"
     * and "123456" gives "V1.23.456".
     */
    private fun getFormattedVersion(fwVersion: String): String {
        // Any three-character value maps to the fixed "V1.0.0", whatever its characters are.
        if (fwVersion.length == 3) {
            return "V1.0.0"
        } else if (fwVersion.length >= 6) {
            try {
                val num1 = fwVersion.substring(0, 1)
                val num2 = fwVersion.substring(1, 3)
                val num3 = fwVersion.substring(3, 6)
                return "V$num1.${Integer.parseInt(num2)}.${Integer.parseInt(num3)}"
            } catch (e: NumberFormatException) {
                // A non-digit in the second or third part gives an empty label instead of an
                // exception.
                return ""
            }
        }
        // Lengths 0 to 2, 4 and 5 also give an empty label.
        return ""
    }


    private fun initBottomBar()
    {
        binding.bottomBar.setDestination(BottomBar.Destination.Home)
    }

    private fun initAppVersion() {
        val version = applicationContext.packageManager
            .getPackageInfo(applicationContext.packageName, 0).versionName
        binding.appVersionTextView.text = "V$version"
    }

    private fun initAuto() {
        binding.constraintLayout2.setOnClickListener {
            LLog.debug()
            eventFacade.onAutoClick()
        }
    }

    /**
     * A new HUD is built on every tap of the firmware tile. Its determinate range of 100 matches
     * the percent values from onProgressChanged. It starts dismissed and only appears when
     * startFwUpdate shows it.
     */
    private fun initProgressHUD()
    {
        progressBar = KProgressHUD(this)
        progressBar.setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
            .setCancellable(false)
            .setMaxProgress(100)
        progressBar.dismiss()
    }

    private fun initFw() {
        binding.constraintLayoutFW.setOnClickListener {
            LLog.debug()
            // This must come before onFwUpgradeClick, because the update callbacks use
            // progressBar, which is lateinit.
            initProgressHUD()
            eventFacade.onFwUpgradeClick()
        }
    }

    private fun initThreeSelectionBar()
    {
        binding.threeSelectionBar.setListener(threeSelectionBarListener)

        binding.threeSelectionBar.setItemText(ThreeSelectionBar.Item.N0, R.string.where_title_amplitude)
        binding.threeSelectionBar.setItemText(ThreeSelectionBar.Item.N1, R.string.where_title_emphasis)
        binding.threeSelectionBar.setItemShowed(ThreeSelectionBar.Item.N2, false)
        // N0 is checked first as the default, and the when below then replaces it with the saved
        // mode.
        binding.threeSelectionBar.setItemCheck(ThreeSelectionBar.Item.N0)

        when (PreferencesHelper.getGraphMode(this))  {
            PreferencesHelper.GraphMode.Amplitude  -> binding.threeSelectionBar.setItemCheck(ThreeSelectionBar.Item.N0)
            PreferencesHelper.GraphMode.Emphasis   -> binding.threeSelectionBar.setItemCheck(ThreeSelectionBar.Item.N1)
        }
    }

    private val threeSelectionBarListener = object: ThreeSelectionBar.BasicListener
    {
        override fun onClick(item: ThreeSelectionBar.Item) {
            LLog.debug("item:$item")
            eventFacade.onGraphItemClick(item)
        }
    }

    override fun onResume()
    {
        super.onResume()
        LLog.debug()
        eventFacade.onResume()
    }

    override fun onPause()
    {
        LLog.debug()
        eventFacade.onPause()
        super.onPause()
    }

    /**
     * Collects screen-level events so that view setup and screen behaviour stay separate.
     */
    private interface EventFacade
    {
        fun onResume()
        fun onPause()
        fun onAppBarBackClick()
        fun onAutoClick()
        fun onGraphItemClick(item: ThreeSelectionBar.Item)
        fun onFwUpgradeClick()
    }

    private inner class EventFacadeByOne: EventFacade
    {
        override fun onResume()
        {
            // Reloads the user on every resume, so changes made on other screens show up here. The
            // !! and last() throw if the database is null or has no users.
            val dao = User.UserDatabase.getInstance(this@SettingActivity)!!.dao
            val user = dao.getAllEntity().last()

            binding.nameTextView.text = user.name
            // With no stored picture, the image view keeps whatever it already shows.
            if (user.picture != null) {
                binding.pictureImageView.setImageBitmap(
                    Util.pictureByteArrayToBitmap(
                        user.picture!!
                    )
                )
            }
        }

        override fun onPause() {
            // No Impl
        }

        override fun onAppBarBackClick() {
            finish()
        }

        override fun onAutoClick() {
            val intent = Intent(this@SettingActivity, SettingAutoActivity::class.java)
            startActivity(intent)
        }

        override fun onFwUpgradeClick() {
            val listener = object: SelectDeviceForFirmwareUpdateDialog.BasicListener
            {
                override fun onClick(selectedDevice: BluetoothDevice) {
                    // Stores the device on the activity first, because startFirmwareUpdate reads
                    // it from there.
                    this@SettingActivity.selectedDevice = selectedDevice
                    startFirmwareUpdate()
                }

                override fun onFail() {
                    // The toast says "please try again" in Korean.
                    Toast.makeText(this@SettingActivity,"다시 시도해주세요",Toast.LENGTH_SHORT).show()
                }

            }
            // The dialog reports either a chosen device or a failure through this listener.
            SelectDeviceForFirmwareUpdateDialog(listener).show(supportFragmentManager, "TAG")
        }

        override fun onGraphItemClick(item: ThreeSelectionBar.Item)
        {
            // Any item other than N0 or N1 falls back to Amplitude, so the saved mode is always
            // one of the two.
            val graphMode = when (item) {
                ThreeSelectionBar.Item.N0 -> PreferencesHelper.GraphMode.Amplitude
                ThreeSelectionBar.Item.N1 -> PreferencesHelper.GraphMode.Emphasis
                else                      -> PreferencesHelper.GraphMode.Amplitude
            }

            PreferencesHelper.setGraphMode(this@SettingActivity, graphMode)
        }
    }

    /**
     * Receives update progress from FirmwareUpdate and turns it into HUD, text and toast changes
     * on this screen.
     */
    private val fwUpdateCallback = object : FirmwareUpdate.FwUpdateCallback
    {

        override fun startFwUpdate() {
            progressBar.show()
        }
        override fun showUploadCancelDialog() {
            // Ask the DFU service to pause (action 0) while the cancel dialog is shown.
            LocalBroadcastManager.getInstance(this@SettingActivity).sendBroadcast(Intent(
                "no.nordicsemi.android.dfu.broadcast.BROADCAST_ACTION").putExtra(
                "no.nordicsemi.android.dfu.extra.EXTRA_ACTION", 0))

            // The cancel dialog is shown after the pause broadcast, so the transfer is held while
            // the user decides.
            val dialog = UploadCancelFragment.getInstance()

            dialog.show(supportFragmentManager,TAG)
        }
        override fun onProgressChanged(percent: Int) {
            progressBar.setProgress(percent)
        }
        // Records the new version globally, refreshes the label and hides the firmware tile, so
        // this screen cannot start the update again.
        override fun onDfuCompleted() {
            progressBar.dismiss()
            App.instance.fwVersion = newFwVersion
            binding.firmwareVersionTextView.text = getFormattedVersion(newFwVersion)
            binding.constraintLayoutFW.visibility = View.GONE
            Toast.makeText(this@SettingActivity,resources.getString(R.string.firmware_update_completed),Toast.LENGTH_LONG).show()

            // Remove firmware update file.
            val fwUpdate =  FirmwareUpdate(this@SettingActivity,null, null, newFwVersion)
            fwUpdate.removeUpdateFile()
        }

        // On failure the version label and firmware tile are left unchanged, so the user can try
        // again.
        override fun onDfuFailed() {
            progressBar.dismiss()
            Toast.makeText(this@SettingActivity,
                resources.getString(R.string.firmware_update_failed),Toast.LENGTH_LONG).show()
        }

    }

    // Starts the firmware update on the selected device.
    fun startFirmwareUpdate() {
        // Builds a new FirmwareUpdate on each call, using the current selectedDevice and
        // newFwVersion.
        FirmwareUpdate(this,selectedDevice,fwUpdateCallback, newFwVersion).initFirmwareUpdate()
    }
}
