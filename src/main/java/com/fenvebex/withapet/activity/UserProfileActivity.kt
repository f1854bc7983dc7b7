/*
 * Edits the stored user profile, which consists of name, contact, address, gender, birth date and
 * picture, either while adding a new user or while editing one. The mode comes from the intent
 * extra, and the fields are filled from the last row of the user database. The app bar's Ok button
 * and the next button both validate, copy the UI back into that same entity, update it in the
 * database and close the screen; in Add mode the next button also opens the pet profile. The
 * picture can come from the system photo picker (API 33+), a gallery pick or a camera capture.
 * Each path ends by showing a scaled bitmap in pictureImageView, which is read back as bytes when
 * saving. Permission requests use request codes 1 (camera) and 2 (storage); when a grant arrives,
 * onRequestPermissionsResult reopens the matching action.
 */
package com.fenvebex.withapet.activity

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputFilter
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ActivityUserProfileBinding
import com.fenvebex.withapet.model.AppData
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.Util
import com.fenvebex.withapet.model.database.User
import com.fenvebex.withapet.utils.Localization
import com.fenvebex.withapet.view.AppBar
import com.fenvebex.withapet.view.BottomBar
import com.fenvebex.withapet.view.ThreeSelectionBar
import com.fenvebex.withapet.view.bar.DebugBar
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Top-level, so its value is shared by every instance of this activity and lasts only while the
 * process lives. initCheckbox restores the checkbox from it and writes every change back.
 */
var userAgreement = false

class UserProfileActivity : AppCompatActivity() {

    private lateinit var binding: ActivityUserProfileBinding
    private var showedDebugBar = false
    /**
     * Set by initIntent, which must run before initAppBar and the next button read it.
     */
    private lateinit var activityMode: ActivityMode
    /**
     * The profile being edited, loaded in loadUserEntity. uiToUserEntity later mutates this same
     * object in place before it is saved.
     */
    private lateinit var userEntity: User.UserEntity
    private var agreed = false

    private val eventFacade: EventFacade = EventFacadeByOne()

    private val debugBarListener = object : DebugBar.BasicListener {
        override fun onClicked1() { LLog.debug() }
        override fun onClicked2() { LLog.debug() }
        override fun onClicked3() { LLog.debug() }
        override fun onClicked4() { LLog.debug() }
        override fun onClicked5() { LLog.debug() }
        override fun onClicked6() { LLog.debug() }
        override fun onClicked7() { LLog.debug() }
        override fun onClicked8() { LLog.debug() }
    }

    /**
     * Only Back and Ok are routed to the facade; the other items are hidden by initAppBar.
     */
    private val appBarListener = object : AppBar.BasicListener {
        override fun onAppBarHamburgerClick() { LLog.debug() }
        override fun onAppBarBackClick() { LLog.debug(); eventFacade.onAppBarBackClick() }
        override fun onAppBarHumanClick() { LLog.debug() }
        override fun onAppBarOkClick() { LLog.debug(); eventFacade.onAppBarOkClick() }
        override fun onAppBarRefresh() { LLog.debug() }
        override fun onShareClick() { LLog.debug() }
    }

    private val threeSelectionBarListener = object : ThreeSelectionBar.BasicListener {
        override fun onClick(item: ThreeSelectionBar.Item) { LLog.debug("item:" + item); eventFacade.onGenderItemClick(item) }
    }

    /**
     * Registered in field initialisers because AndroidX requires registerForActivityResult to run
     * before the activity is started; calling it later, for example from a click, throws.
     */
    private val galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            eventFacade.onActivityResultGallery(result)
        }

    /**
     * Receives the camera capture started by openCamera; its result is handled in
     * onActivityResultCamera.
     */
    private val cameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            eventFacade.onActivityResultCamera(result)
        }

    /**
     * Result of the system photo picker used on API 33+ in openGallery. A null uri means the user
     * closed the picker without choosing.
     */
    val newPiker = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        if (uri != null) {
            // The stream is opened only to read the EXIF orientation and is closed by use; the
            // bitmap itself is decoded separately from the same uri.
            contentResolver.openInputStream(uri)?.use {
                val orientation = ExifInterface(it).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )

                val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)

                // The bitmap is rotated according to the EXIF value first, so that scaling and
                // display work on the upright image.
                val rotatedBitmap = Util.modifyOrientation(bitmap, orientation)

                val scaled = Util.pictureScaledBitmap(this, rotatedBitmap)

                binding.pictureImageView.setImageBitmap(scaled)
            }

            Log.d("PhotoPicker", "Selected URI: $uri")
        } else {
            Log.d("PhotoPicker", "No media selected")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()
        binding = ActivityUserProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initIntent and loadUserEntity must come first: initAppBar reads activityMode, while
        // initBirthEditView's click handler and displayUserEntity read userEntity.
        initIntent()
        loadUserEntity()
        initDebugBar()
        initAppBar()
        initBottomBar()
        initEditTextFilters()
        initPictureImageView()
        initThreeSelectionBar()
        initBirthEditView()
        // The agreement checkbox exists only in the China version; shouldSaveUserEntity checks it
        // under the same condition.
        if (Localization.isChinaVersion()) {
            initCheckbox()
        }

        // On valid input the entity is saved first; Add mode then continues to the pet profile.
        // Both modes close this screen. On invalid input, shouldSaveUserEntity has already shown
        // the error.
        binding.userNextButton.setOnClickListener {
            when (shouldSaveUserEntity()) {
                true -> {
                    saveUserEntity()
                    when (activityMode) {
                        ActivityMode.Add -> {
                            startActivity(PetProfileActivity.getIntentByAdd(this))
                        }
                        ActivityMode.Edit -> { }
                    }
                    finish()
                }
                false -> { Log.e("UserProfileActivity", "userNextButton() shouldSaveUserEntity is false") }
            }
        }
        binding.mainBackImage.setOnClickListener {
            /**  上一步 */
            super.onBackPressed()
        }
        // Only name, contact and picture are reset; address, gender and birth keep their current
        // values.
        binding.userProfileReset.setOnClickListener { /**  重置 */
            binding.usernameEditText.setText(null)
            binding.usercontactEditText.setText(null)
            binding.pictureImageView.setImageResource(R.drawable.ic_profile_default)
        }

        // Runs after initThreeSelectionBar so that the stored gender overrides the default N0
        // check.
        displayUserEntity()
    }

    private fun initIntent() {
        // getIntentByAdd and getIntentByEdit both put this extra, so intents built through them
        // always pass this check.
        if (!intent.hasExtra(KEY_ACT_MODE)) {
            TODO()
        }
        // The enum is Serializable, so it comes back from the extra as the same ActivityMode
        // constant.
        val result = intent.getSerializableExtra(KEY_ACT_MODE) as ActivityMode
        LLog.debug("activityMode:" + result)
        activityMode = result
    }

    private fun initDebugBar() {
        if (showedDebugBar) {
            binding.debugBar.visibility = View.VISIBLE
            binding.debugBar.setListener(debugBarListener)
        }
    }

    private fun initAppBar() {
        binding.appBar.setListener(appBarListener)
        binding.appBar.setItemShewed(AppBar.Item.Hamburger, false)
        binding.appBar.setItemShewed(AppBar.Item.Human, false)
        binding.appBar.setItemShewed(AppBar.Item.Back, true)
        binding.appBar.setItemShewed(AppBar.Item.Ok, true)
        binding.appBar.setItemShewed(AppBar.Item.Title, true)
        binding.appBar.setItemShewed(AppBar.Item.Refresh, false)
        binding.appBar.setItemShewed(AppBar.Item.Share, false)
        binding.appBar.setItemColor(false)
        // The title tells Add and Edit apart; the rest of the app bar is the same in both modes.
        when (activityMode) {
            ActivityMode.Add -> {
                binding.appBar.setTitle(binding.appBar.resources.getString(R.string.where_appbar_UserProfile))
            }
            ActivityMode.Edit -> {
                binding.appBar.setTitle(binding.appBar.resources.getString(R.string.where_appbar_edit_UserProfile))
            }
        }
        // The Ok item is relabelled as save; its click runs onAppBarOkClick, which saves and
        // closes without the pet-profile step.
        binding.appBar.setOkButtonText(binding.appBar.resources.getString(R.string.where_sleep_save))
    }
    private fun initBottomBar() {
        binding.bottomBar.setDestination(BottomBar.Destination.Home)
    }
    private fun initEditTextFilters() {
        /**  限制文本为1~20字 */
        binding.usernameEditText.editText.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(20)
        )
        // Contact is capped at 20 characters like the name; address has no length filter.
        binding.usercontactEditText.editText.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(20)
        )
    }

    private fun initPictureImageView() {
        binding.pictureImageView.setOnClickListener {
            LLog.debug()
            eventFacade.onPetImageClick()
        }
    }

    private fun initThreeSelectionBar() {
        // N0 and N1 carry the gender labels in the order uiToUserEntity and displayUserEntity use:
        // N0 is Male, N1 is Female.
        val gender1 = User.getGenderString(resources, User.Gender.Male)
        val gender2 = User.getGenderString(resources, User.Gender.Female)

        binding.threeSelectionBar.setListener(threeSelectionBarListener)
        binding.threeSelectionBar.setItemText(ThreeSelectionBar.Item.N0, gender1)
        binding.threeSelectionBar.setItemText(ThreeSelectionBar.Item.N1, gender2)
        binding.threeSelectionBar.setItemText(ThreeSelectionBar.Item.N2, "2")
        // N2 gets placeholder text and is hidden, so the user can choose only between the two
        // genders.
        binding.threeSelectionBar.setItemShowed(ThreeSelectionBar.Item.N2, false)
        binding.threeSelectionBar.setItemCheck(ThreeSelectionBar.Item.N0)
    }

    private fun initBirthEditView() {
        // The picker opens on userEntity.birth, which changes only in uiToUserEntity, not on the
        // date shown in birthEditText. A stored birth of 2000-03-15 opens the picker with (2000,
        // 2, 15); picking that day returns month 2, and the listener adds one, giving 3.
        binding.birthEditText.setOnClickListener {
            val listener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                LLog.debug("year:" + year + ", month:" + month + ", dayOfMonth:" + dayOfMonth)
                eventFacade.onBirthDateSet(year, month + 1, dayOfMonth) }
            // DatePickerDialog months are zero-based
            DatePickerDialog(this, listener,
                userEntity.birth.year,
                userEntity.birth.monthValue - 1,
                userEntity.birth.dayOfMonth).show()
        }
    }

    private fun initCheckbox() {
        binding.userAgreement.visibility = View.VISIBLE
        binding.userAgreement.text = "我已阅读并同意《隐私政策》《用户协议》"
        // The checkbox starts from the process-wide flag, so ticking it once keeps it ticked on
        // later visits in the same process.
        binding.userAgreement.isChecked = userAgreement
        binding.userAgreement.setOnCheckedChangeListener { _, isChecked ->
            userAgreement = isChecked
        }
    }

    private fun loadUserEntity() {
        // getInstance result is asserted non-null; a null would throw here during onCreate.
        val db = User.UserDatabase.getInstance(this)!!
        // The profile is the last row returned by getAllEntity(). last() throws
        // NoSuchElementException when there are no rows, so at least one user row must exist
        // before this screen opens.
        userEntity = db.dao.getAllEntity().last()
    }

    private fun displayUserEntity() {
        binding.nameTextView.text = userEntity.name
        binding.usernameEditText.setText(userEntity.name)
        binding.usercontactEditText.setText(userEntity.contact)
        binding.addressEditText.setText(userEntity.address)
        // This when is a statement, so a gender outside these two branches leaves the default N0
        // check.
        when (userEntity.gender) {
            User.Gender.Male -> binding.threeSelectionBar.setItemCheck(ThreeSelectionBar.Item.N0)
            User.Gender.Female -> binding.threeSelectionBar.setItemCheck(ThreeSelectionBar.Item.N1)
        }
        binding.birthEditText.setText(User.getBirthString(userEntity.birth))
        // With no stored picture, the image view keeps the image given by the layout.
        userEntity.picture?.let { binding.pictureImageView.setImageBitmap(Util.pictureByteArrayToBitmap(it)) }
    }

    private fun shouldSaveUserEntity(): Boolean {
        // Only the name is required; setError marks the field and the save is abandoned. Contact
        // and address may be empty.
        if (binding.usernameEditText.text().isEmpty()) {
            binding.usernameEditText.setError()
            return false
        }
        // In the China version, saving also requires the agreement checkbox; the check reads the
        // view's state, not the global userAgreement flag.
        if (Localization.isChinaVersion()) {
            if (!binding.userAgreement.isChecked) {
                Toast.makeText(this, "请阅读并同意《隐私政策》和《用户协议》。", Toast.LENGTH_SHORT).show()
                return false
            }
        }
        return true
    }

    private fun saveUserEntity() {
        val entity = uiToUserEntity()
        val db = User.UserDatabase.getInstance(this)!!
        // The entity passed is the same instance read by loadUserEntity, now carrying the values
        // from the UI.
        db.dao.updateEntity(entity)
    }

    private fun uiToUserEntity(): User.UserEntity {
        val username = binding.usernameEditText.text()
        val contact = binding.usercontactEditText.text()
        val address = binding.addressEditText.text()
        // The else branch maps any other result (the hidden N2 or no check) to Male.
        val gender = when (binding.threeSelectionBar.getItemCheck()) {
            ThreeSelectionBar.Item.N0 -> User.Gender.Male
            ThreeSelectionBar.Item.N1 -> User.Gender.Female
            else -> User.Gender.Male
        }
        // The birth is parsed back from the displayed text, so the text must stay in the format
        // produced by User.getBirthString, which both displayUserEntity and onBirthDateSet use.
        val birth = User.getBirthLocalDateTime(binding.birthEditText.text.toString())
        // The picture is taken from whatever the image view currently shows: a picked, captured,
        // stored or reset image.
        val picture = Util.pictureImageViewToByteArray(binding.pictureImageView)
        // Mutating userEntity in place means a failed save still leaves the in-memory entity
        // holding the UI values.
        userEntity.name = username
        userEntity.contact = contact
        userEntity.address = address
        userEntity.gender = gender
        userEntity.birth = birth
        userEntity.picture = picture
        LLog.debug("userEntity:$userEntity")
        return userEntity
    }

    override fun onResume() {
        super.onResume()
        LLog.debug()
        eventFacade.onResume()
    }

    override fun onPause() {
        LLog.debug()
        eventFacade.onPause()
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only requestCode and grantResults are forwarded; the facade decides which action to
        // retry.
        eventFacade.onRequestPermissionsResult(requestCode, grantResults)
    }

    companion object {

        private const val KEY_ACT_MODE = "KEY_ACT_MODE"

        /**
         * Both factory methods set KEY_ACT_MODE, which initIntent requires.
         */
        fun getIntentByAdd(context: Context): Intent {
            val intent = Intent(context, UserProfileActivity::class.java)
            intent.putExtra(KEY_ACT_MODE, ActivityMode.Add)
            return intent
        }

        fun getIntentByEdit(context: Context): Intent {
            val intent = Intent(context, UserProfileActivity::class.java)
            intent.putExtra(KEY_ACT_MODE, ActivityMode.Edit)
            return intent
        }

        /**
         * Add continues to the pet profile after saving; Edit only saves and closes.
         */
        enum class ActivityMode {
            Add, Edit
        }
    }

    private interface EventFacade {
        fun onResume()
        fun onPause()
        fun onAppBarBackClick()
        fun onAppBarOkClick()
        fun onPetImageClick()
        fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
        fun onActivityResultGallery(result: ActivityResult)
        fun onActivityResultCamera(result: ActivityResult)
        fun onBirthDateSet(year: Int, month: Int, dayOfMonth: Int)
        fun onGenderItemClick(item: ThreeSelectionBar.Item)
    }

    private inner class EventFacadeByOne : EventFacade {

        override fun onResume() {}

        override fun onPause() {}

        override fun onAppBarBackClick() {
            finish()
        }

        /**
         * Same validation and save as the next button, but it never starts PetProfileActivity, in
         * either mode.
         */
        override fun onAppBarOkClick() {
            when (shouldSaveUserEntity()) {
                true -> { LLog.debug(); saveUserEntity(); finish() }
                false -> { LLog.debug() }
            }
        }

        override fun onPetImageClick() {
            val items = arrayOf<CharSequence>(
                getString(R.string.all_msg_picture_album),
                getString(R.string.all_msg_picture_camera)
            )
            // lateinit lets the item-click lambda dismiss the dialog, which is assigned on
            // create() before any click can happen.
            lateinit var dialog: AlertDialog
            val alertBuilder = AlertDialog.Builder(this@UserProfileActivity)
            alertBuilder.setTitle(R.string.all_msg_picture_select)
            // The checked item is -1, so nothing is preselected; index 0 opens the gallery and any
            // other index opens the camera.
            alertBuilder.setSingleChoiceItems(items, -1) { _, item ->
                when (item) {
                    0 -> { LLog.debug("0"); openGallery() }
                    else -> { LLog.debug("else"); openCamera() }
                }
                dialog.dismiss()
            }
            dialog = alertBuilder.create()
            dialog.show()
        }

        /**
         * The request codes match checkPermission's flag: 1 from openCamera, 2 from openGallery.
         * Only the first grant result is checked before the action is retried.
         */
        override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
            // An interrupted permission request delivers an empty result array
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 1) {
                    openCamera()
                }
                if (requestCode == 2) {
                    openGallery()
                }
            }
        }

        override fun onActivityResultGallery(result: ActivityResult) {
            val imageView = binding.pictureImageView
            if (result.resultCode != Activity.RESULT_OK) {
                return
            }
            // A RESULT_OK without data, or data without a uri, leaves the current picture
            // unchanged.
            result.data ?: return
            result.data.apply {
                val imageUri = result.data!!.data ?: return
                contentResolver.openInputStream(imageUri)?.use {
                    val ei = ExifInterface(it)
                    val orientation = ei.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )
                    // Same steps as the photo-picker callback: read the EXIF orientation from a
                    // stream, decode the bitmap from the uri, rotate, scale, then display.
                    var bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri)

                    bitmap = Util.modifyOrientation(bitmap, orientation)

                    bitmap = Util.pictureScaledBitmap(this@UserProfileActivity, bitmap)

                    imageView.setImageBitmap(bitmap)
                }
            }
        }

        /**
         * ACTION_IMAGE_CAPTURE without an output uri returns only a small thumbnail bitmap in the
         * "data" extra. No EXIF rotation is applied on this path, only scaling.
         */
        override fun onActivityResultCamera(result: ActivityResult) {
            val imageView = binding.pictureImageView
            if (result.resultCode != Activity.RESULT_OK) {
                return
            }
            result.data ?: return

            val extras = result.data!!.extras ?: return

            // A missing or non-Bitmap "data" extra leaves the picture unchanged.
            var imageBitmap = (extras.get("data") as? Bitmap) ?: return

            imageBitmap = Util.pictureScaledBitmap(this@UserProfileActivity, imageBitmap)

            imageView.setImageBitmap(imageBitmap)
        }

        /**
         * Receives a 1-based month, since the date listener already added one. For example, (2000,
         * 3, 15) becomes 2000-03-15T00:00.
         */
        override fun onBirthDateSet(year: Int, month: Int, dayOfMonth: Int) {
            val localDate = LocalDate.of(year, month, dayOfMonth)
            val localDateTime = LocalDateTime.from(localDate.atStartOfDay())
            val string = User.getBirthString(localDateTime)
            // Only the text changes here; uiToUserEntity parses it back into userEntity.birth at
            // save time.
            binding.birthEditText.setText(string)
        }

        /**
         * Gender needs no handling on tap, because uiToUserEntity reads the checked item at save
         * time.
         */
        override fun onGenderItemClick(item: ThreeSelectionBar.Item) {}
    }

    private fun openGallery() {
        // On API 33+ the photo picker is used and no storage permission is requested; older
        // versions need AppData.STORAGE_PERMISSION first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            launchNewPhotoPicker()
        } else if (checkPermission(AppData.STORAGE_PERMISSION, 2)) {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            galleryLauncher.launch(intent)
        }
    }

    private fun openCamera() {
        // Code 1 ties a camera grant back to openCamera in onRequestPermissionsResult.
        if (checkPermission(AppData.CAMERA_PERMISSION, 1)) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            cameraLauncher.launch(intent)
        }
    }

    /**
     * Returns true only when every permission in the array is granted; an empty array returns
     * true.
     */
    private fun checkPermission(permission: Array<String>, flag: Int): Boolean {
        for (permissionItem in permission) {
            if (ContextCompat.checkSelfPermission(this, permissionItem) != PackageManager.PERMISSION_GRANTED) {
                // At the first missing permission the whole array is requested at once, and false
                // means the caller's action waits for the permission result.
                ActivityCompat.requestPermissions(this, permission, flag)
                return false
            }
        }
        return true
    }


    private fun launchNewPhotoPicker() {
        newPiker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /**
     * Every touch event hides the soft keyboard for the focused view. The event is then dispatched
     * as usual, so taps still reach their targets.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        currentFocus?.let {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
        return super.dispatchTouchEvent(ev)
    }

}
