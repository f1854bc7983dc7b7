/*
 * Shows one pet record from Pet.PetDatabase so it can be added or edited. The companion functions
 * build the start intent with a mode and a pet index. initIntent turns these into activityMode and
 * petEntity, and onCreate then wires up the selection bars, breed picker, birth date picker, photo
 * sources and input checks. displayPetEntity copies the entity into the views. On save,
 * uiToPetEntity rebuilds an entity from the views, keeps idx, process timing and recent readings
 * from petEntity, and inserts or updates it depending on the mode. Most view, lifecycle and result
 * callbacks are routed through eventFacade.
 */
package com.fenvebex.withapet.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ActivityPetProfileBinding
import com.fenvebex.withapet.model.AppData
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.Util
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.view.AppBar
import com.fenvebex.withapet.view.BottomBar
import com.fenvebex.withapet.view.ThreeSelectionBar
import com.fenvebex.withapet.view.TwoSelectionBar
import com.fenvebex.withapet.view.SixSelectionBar
import com.fenvebex.withapet.view.bar.DebugBar
import com.fenvebex.withapet.view.dialog.EtcDialog
import com.fenvebex.withapet.view.dialog.HeartBeatResetPopupDialog
import com.fenvebex.withapet.view.dialog.SearchableSpinnerDialog
import java.io.InputStream
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Year
import java.util.Locale
import java.util.regex.Pattern

class PetProfileActivity : AppCompatActivity() {

    // N0: dog
    // N1: cat

    lateinit var binding: ActivityPetProfileBinding

    /**
     * initDebugBar shows and wires the debug bar only when this is true, and it starts false.
     */
    private var showedDebugBar: Boolean = false

    /**
     * Set once by initIntent before any view code reads it. displayPetEntity reads it to fill the
     * views, and uiToPetEntity reads it for idx, timing, readings and the weight and temperature
     * fallbacks. Deletion and the heartbeat reset use it too. Reading it before initIntent has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var petEntity: Pet.PetEntity

    /**
     * Chooses the title, insert versus update in savePetEntity, and whether the heartbeat reset
     * button is shown.
     */
    private lateinit var activityMode: ActivityMode

    /**
     * Both extras must be present, and a missing one throws NotImplementedError out of onCreate.
     * This must run before initAppBar and initResetButton, which read activityMode, and before
     * displayPetEntity, which reads petEntity.
     */
    private fun initIntent() {
        if (intent.hasExtra("KEY_ACT_MODE") == false) {
            throw NotImplementedError()
        }
        if (intent.hasExtra("KEY_PET_IDX") == false) {
            throw NotImplementedError()
        }

        // The enum travels as a Serializable extra, so it is read back with getSerializableExtra
        // and cast.
        val activityMode: ActivityMode =
            intent.getSerializableExtra("KEY_ACT_MODE") as ActivityMode
        LLog.debug("activityMode:$activityMode")
        this.activityMode = activityMode
        when (this.activityMode) {
            ActivityMode.Add -> {
                initIntentByAdd()
            }

            ActivityMode.Edit -> {
                initIntentByEdit()
            }
        }
    }

    /**
     * In Add mode the record starts from Pet.defaultEntity and petIdx stays 0. displayPetEntity
     * reads that 0 as a signal to show today's date as the birth date.
     */
    private fun initIntentByAdd() {
        binding.headerTitleText.setText(getString(R.string.where_appbar_register_PetProfile))

        petEntity = Pet.defaultEntity
        binding.petHealthReport.setTextColor(resources.getColor(R.color.black))
    }

    /**
     * Stays 0 in Add mode. In Edit mode it holds the index from the intent, and displayPetEntity
     * compares it with 0 to choose the birth text.
     */
    private var petIdx = 0

    /**
     * Loads the stored entity by index, with a non-null database instance required by the !!. It
     * then hides deletePetButton and relabels petHealthReport so that it opens a delete
     * confirmation instead.
     */
    private fun initIntentByEdit() {
        binding.headerTitleText.setText(getString(R.string.where_appbar_edit_PetProfile))


        // The default of 0 is not reached, because initIntent has already required this extra.
        petIdx = intent.getIntExtra(KEY_PET_IDX, 0)

        val database: Pet.PetDatabase = Pet.PetDatabase.getInstance(this)!!

        val petEntity: Pet.PetEntity = database.dao.getEntity(petIdx)
        LLog.debug("entity:$petEntity")

        this.petEntity = petEntity

        binding.deletePetButton.visibility = View.GONE

        binding.petHealthReport.setText(getString(R.string.where_history_delete))
        binding.petHealthReport.setTextColor(resources.getColor(R.color.black))

        binding.petHealthReport.setOnClickListener {
            val build = AlertDialog.Builder(this)
                .setMessage(R.string.where_pet_profile_delete_dialog_msg)
                .setNegativeButton(R.string.no) { dia: DialogInterface, _: Int ->
                    dia.dismiss()
                }
                .setPositiveButton(R.string.yes) { _: DialogInterface, _: Int ->
                    deletePetEntity()
                }
                .create()
            // The window can only be sized once the dialog is showing. On a screen 1080 px wide,
            // for example, the dialog becomes 1026 px wide.
            build.setOnShowListener { dialogInterface: DialogInterface ->
                val maxWidth = resources.displayMetrics.widthPixels
                val width = (maxWidth * 0.95).toInt()
                build.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            build.show()
        }
    }

    /**
     * Order matters here. The binding must exist before initIntent writes to views, and the
     * selection bars must be set up before displayPetEntity checks their stored items.
     * initTextListener must also precede displayPetEntity so that filling the name already
     * recolours the register button.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()
        binding = ActivityPetProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initIntent()

        initDebugBar()

        initAppBar()

        initBottomBar()

        initPictureImageView()

        initThreeSelectionBar()
        initBreedPlusButton()
        initBreedAutoComplete()


        initSixSelectionBar()


        initBirthEditView()

        initTwoSelectionBar()

        initTextListener()

        // This runs after the selection bars are set up, so the stored type, gender and size replace
        // their N0 defaults.
        displayPetEntity()

        initResetButton()

        // shouldSavePetEntity only checks that the name is filled in. When it fails, the name is
        // empty, so the check inside checkAndShowAlert also fails and the alert is shown.
        binding.registPetButton.setOnClickListener {

            if (shouldSavePetEntity() == true) {
                LLog.debug()
                savePetEntity()
                finish()
            } else {
                LLog.debug()
                checkAndShowAlert()
            }
        }

        // The filter is installed after displayPetEntity has filled this field, so it governs only
        // later edits.
        binding.patientNumEditText.editText.filters = arrayOf(CustomInputFilter())

        //kg 입력 벨리데이션
        binding.weightEditText.editText.addTextChangedListener(object : TextWatcher {
            // Remembers the text before each edit so onTextChanged can put it back.
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

                beforeNum = s.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val newText = s.toString()
                // Allows up to four digits, optionally followed by a dot and at most one digit,
                // and the empty string. For example "12.5", ".5" and "." pass, while "12.55" and
                // "12345" fail.
                val regex = "^(\\d{0,4}(\\.\\d{0,1})?)?$".toRegex()

                if (!regex.matches(newText)) {
                    val restored = beforeNum
                    // The setText call re-enters this watcher with the restored text. That text
                    // passed the regex before, so the restore does not loop. The cursor goes one
                    // place before the end, for example position 3 for "12.5", or 0 when empty.
                    binding.weightEditText.editText.setText(restored)
                    binding.weightEditText.editText.setSelection(if (restored.length - 1 < 0) 0 else restored.length - 1)
                }
            }

            var beforeNum: String = ""

            // Runs after the regex check, so the value has at most four whole digits. For example
            // "2500" becomes "1000.0", which passes the regex and is not above 1000, so the
            // re-entered watcher leaves it alone.
            override fun afterTextChanged(p0: Editable?) {
                val weight = p0.toString()
                if (weight.isNotEmpty()) {
                    try {
                        if (weight.toFloat() > 1000f) {
                            binding.weightEditText.editText.setText(1000f.toString())
                            binding.weightEditText.editText.setSelection(1000f.toString().length)
                        }
                    } catch (e: NumberFormatException) {
                        // unparsable input is left as it is
                    }
                }
            }
        })

        // Runs the inherited back handling without saving anything.
        binding.headerTitleBack.setOnClickListener {
            super.onBackPressed()
        }

        // Reset 제작
        binding.petProfileReset.setOnClickListener {
            // Confirming only calls resetPetProfile, which changes views and never writes to the
            // database.
            val build = AlertDialog.Builder(this)
                .setMessage(getString(R.string.profile_reset_setting))
                .setNegativeButton(this.getString(R.string.cancel)) { dia: DialogInterface, _: Int ->
                    dia.dismiss()
                }
                .setPositiveButton(this.getString(R.string.new_reset)) { dia: DialogInterface, _: Int ->
                    resetPetProfile()
                }
                .create()
            build.show()
        }
    }

    /**
     * Clears the name, breed, neutered check and picture, and selects type N0 and gender N0. The
     * birth date becomes January 1 four years before the current year. Patient number, weight,
     * temperature and size keep their text. Nothing is stored until the user saves.
     */
    private fun resetPetProfile() {
        binding.nameEditText.setText(null)
        binding.threeSelectionBar.setItemCheck(ThreeSelectionBar.Item.N0)
        binding.breedAutoComplete.setText("", false)
        binding.birthEditText.setText(
            Pet.getBirthString(
                LocalDateTime.of(
                    Year.now().value - 4,
                    1,
                    1,
                    0,
                    0
                )
            )
        )

        binding.sixSelectionBar.setItemCheck(ThreeSelectionBar.Item.N0)
        binding.checkNeutered.isChecked = false

        binding.pictureImageView.setImageResource(R.drawable.ic_profile_default)

    }


    /**
     * Has no effect while showedDebugBar is false.
     */
    private fun initDebugBar() {
        if (showedDebugBar == true) {
            binding.debugBar.visibility = View.VISIBLE
            binding.debugBar.setListener(debugBarListener)
        }
    }

    /**
     * Each of the eight buttons only writes a debug log.
     */
    private val debugBarListener = object : DebugBar.BasicListener {
        override fun onClicked1() {
            LLog.debug()
        }

        override fun onClicked2() {
            LLog.debug()
        }

        override fun onClicked3() {
            LLog.debug()
        }

        override fun onClicked4() {
            LLog.debug()
        }

        override fun onClicked5() {
            LLog.debug()
        }

        override fun onClicked6() {
            LLog.debug()
        }

        override fun onClicked7() {
            LLog.debug()
        }

        override fun onClicked8() {
            LLog.debug()
        }
    }

    /**
     * Reads activityMode, so it must run after initIntent. Only the back, Ok and title items are
     * shown, and the Ok button is labelled with the save string.
     */
    private fun initAppBar() {
        binding.appBar.setListener(appBarListener)

        binding.appBar.apply {
            setItemShewed(AppBar.Item.Hamburger, false)
            setItemShewed(AppBar.Item.Human, false)
            setItemShewed(AppBar.Item.Back, true)
            setItemShewed(AppBar.Item.Ok, true)
            setItemShewed(AppBar.Item.Title, true)
            setItemColor(false)
            when (activityMode) {
                ActivityMode.Add -> {
                    setTitle(resources.getString(R.string.where_appbar_register_PetProfile))
                }

                ActivityMode.Edit -> {
                    setTitle(resources.getString(R.string.where_appbar_edit_PetProfile))
                }
            }
            setOkButtonText(resources.getString(R.string.where_sleep_save))
        }
    }

    /**
     * Only back and Ok do real work, through eventFacade. The other callbacks just log.
     */
    private val appBarListener = object : AppBar.BasicListener {
        override fun onAppBarHamburgerClick() {
            LLog.debug()
        }

        override fun onAppBarBackClick() {
            LLog.debug()
            eventFacade.onAppBarBackClick()
        }

        override fun onAppBarHumanClick() {
            LLog.debug()
        }

        override fun onAppBarOkClick() {
            LLog.debug()
            eventFacade.onAppBarOkClick()
        }

        override fun onAppBarRefresh() {
            LLog.debug()
        }

        override fun onShareClick() {
            LLog.debug()
        }
    }

    private fun initBottomBar() {
        binding.bottomBar.setDestination(BottomBar.Destination.Home)
    }

    /**
     * A tap opens the album or camera chooser built in eventFacade.onPetImageClick.
     */
    private fun initPictureImageView() {
        binding.pictureImageView.setOnClickListener {
            LLog.debug()
            eventFacade.onPetImageClick()
        }
    }

    /**
     * N0 is dog and N1 is cat. N2 gets the Etc label but is hidden, so the user can only pick one
     * of the first two. N0 starts checked until displayPetEntity applies the stored type.
     */
    private fun initThreeSelectionBar() {
        val resources = resources
        val dogText = Pet.getTypeString(resources, Pet.Type.Dog)
        val catText = Pet.getTypeString(resources, Pet.Type.Cat)
        val etcText = Pet.getTypeString(resources, Pet.Type.Etc)

        binding.threeSelectionBar.apply {
            setListener(threeSelectionBarListener)
            setItemText(ThreeSelectionBar.Item.N0, dogText)
            setItemText(ThreeSelectionBar.Item.N1, catText)
            setItemText(ThreeSelectionBar.Item.N2, etcText)
            setItemCheck(ThreeSelectionBar.Item.N0)
            setItemShowed(ThreeSelectionBar.Item.N2, false)
        }
    }

    /**
     * Each type change replaces the breed adapter with the list for that type. Any other item
     * falls back to the dog list. The breed text already entered is kept.
     */
    private val threeSelectionBarListener = object : ThreeSelectionBar.BasicListener {
        override fun onClick(item: ThreeSelectionBar.Item) {

            Log.d("BreedAutoComplete", "Clicked Item: $item")
            when (item) {
                ThreeSelectionBar.Item.N0 -> {
                    Log.d("BreedAutoComplete", "Dog selected")
                    setBreedAutoComplete(getBreedArray(R.array.dog_breed))
                }

                ThreeSelectionBar.Item.N1 -> {
                    Log.d("BreedAutoComplete", "Cat selected")
                    setBreedAutoComplete(getBreedArray(R.array.cat_breed))
                }

                else -> {
                    Log.d("BreedAutoComplete", "Etc selected")
                    setBreedAutoComplete(getBreedArray(R.array.dog_breed)) // Default to dog breeds
                }
            }
        }
    }

    /**
     * The dialog's text field is single-line. On Ok, the trimmed input is added to a fresh adapter
     * for the current type and written into the breed field. Passing false to setText keeps the
     * filter dropdown from opening. An empty input is accepted and clears the breed.
     */
    private fun initBreedPlusButton() {
        binding.breedPlusButton.setOnClickListener {
            val editText = EditText(this).apply {
                setSingleLine(true)
            }
            AlertDialog.Builder(this).apply {
                setTitle(getString(R.string.where_pet_profile_title_breed_manually))
                setView(editText)
                setPositiveButton(getString(R.string.ok)) { _, _ ->
                    val userInput = editText.text.toString().trim()
                    addBreedArrayOnAdapter(userInput)
                    binding.breedAutoComplete.setText(userInput,
                        false) // Set the value in breedAutoComplete
                }
                setNegativeButton(getString(R.string.cancel)) { _, _ -> /* Do nothing */
                }
                show()
            }
        }
    }

    /**
     * Reads the type selected at the moment of the click, so switching type changes which list the
     * dialog offers. onCreate calls this, and so does the click listener that displayPetEntity
     * installs.
     */
    private fun initBreedAutoComplete() {
        binding.breedAutoComplete.setOnClickListener {

            val selectedItem = binding.threeSelectionBar.getItemCheck()
            Log.d("BreedAutoComplete", "Selected Item: $selectedItem")

            val breedList = when (selectedItem) {
                ThreeSelectionBar.Item.N0 -> getBreedArray(R.array.dog_breed)
                ThreeSelectionBar.Item.N1 -> getBreedArray(R.array.cat_breed)
                else -> getBreedArray(R.array.dog_breed) // Default to dogs
            }
            Log.d("BreedAutoComplete", "breedList: $breedList")

            SearchableSpinnerDialog(this, breedList) { selectedBreed ->
                // Handle the selected breed
                binding.breedAutoComplete.setText(selectedBreed, false)
            }.show()

        }

    }

    // Loads the breed list from the given string array resource.
    private fun getBreedArray(breedArrayResId: Int): ArrayList<String> {
        // Each call returns a new mutable copy, so callers can append to it without touching the
        // resource or lists from earlier calls.
        val breedArray = resources.getStringArray(breedArrayResId)
        Log.d("BreedAutoComplete", "Fetched breed array: ${breedArray.toList().toString()}")
        return ArrayList(breedArray.toList())
    }

    // The ArrayAdapter is set to the AutoCompleteTextView for displaying the filtered breed list
    private fun setBreedAutoComplete(breedList: ArrayList<String>) {
        Log.d("BreedAutoComplete", "Setting breed list: $breedList")
        // The adapter keeps a reference to breedList, so the dismiss listener's appends appear
        // once notifyDataSetChanged is called.
        val adapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, breedList)
        binding.breedAutoComplete.setAdapter(adapter)
        binding.breedAutoComplete.setOnItemClickListener { parent, view, position, id ->
            Log.d("BreedAutoComplete", "Selected breed: ${parent.getItemAtPosition(position)}")
        }

        // Save user's input when dropdown is dismissed
        binding.breedAutoComplete.setOnDismissListener {
            // Only exact matches count as present. Text differing in case or spelling is appended
            // once, and later identical text is skipped.
            val typedBreed = binding.breedAutoComplete.text.toString().trim()
            if (!breedList.contains(typedBreed)) {
                breedList.add(typedBreed)
                adapter.notifyDataSetChanged()
            }
        }
    }

    // Adds the breed to the adapter and returns its index
    private fun addBreedArrayOnAdapter(newBreed: String): Int {
        // Get the selected item from the ThreeSelectionBar
        val type = binding.threeSelectionBar.getItemCheck()
        // The list is rebuilt from the resource on each call, so only the most recent manual entry
        // is kept in the adapter. indexOf returns the first match, so a name already in the
        // resource gives its original position, not the appended one.
        val breedList = when (type) {
            ThreeSelectionBar.Item.N0 -> getBreedArray(R.array.dog_breed)
            ThreeSelectionBar.Item.N1 -> getBreedArray(R.array.cat_breed)
            else -> getBreedArray(R.array.dog_breed) // Default to dog breeds
        }

        breedList.add(newBreed)
        val adapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, breedList)
        binding.breedAutoComplete.setAdapter(adapter)
        return breedList.indexOf(newBreed) //Return the index of the newly added breed
    }


    /**
     * The gender bar uses ThreeSelectionBar.Item keys, with N0 for male and N1 for female, and N2
     * hidden. Neutering is a separate checkbox, and uiToPetEntity combines the two.
     */
    private fun initSixSelectionBar() {
        val resources = resources
        val maleText = Pet.getGenderString(resources, Pet.Gender.Male)
        val femaleText = Pet.getGenderString(resources, Pet.Gender.Female)


        binding.sixSelectionBar.apply {
            setListener(threeSelectionBarListener2)
            setItemText(ThreeSelectionBar.Item.N0, maleText)
            setItemText(ThreeSelectionBar.Item.N1, femaleText)

            setItemCheck(ThreeSelectionBar.Item.N0)
            setItemShowed(ThreeSelectionBar.Item.N2, false)
        }
    }

    /**
     * Forwards to eventFacade.onPetGenderItemClick. The checked item itself is read only at save
     * time.
     */
    private val threeSelectionBarListener2 = object : ThreeSelectionBar.BasicListener {
        override fun onClick(item: ThreeSelectionBar.Item) {
            LLog.debug("item:$item")
            eventFacade.onPetGenderItemClick(item)
        }
    }

    private val sixSelectionBarListener = object : SixSelectionBar.BasicListener {
        override fun onClick(item: SixSelectionBar.Item) {
            LLog.debug("item:$item")
        }
    }

    /**
     * Both the field and its layout open the same picker. It starts on the date captured when this
     * method ran, not on the date in the field. DatePicker months run from 0 to 11, hence the -1
     * going in and the +1 coming out. For example, March is 2 in the picker and 3 for
     * LocalDate.of.
     */
    private fun initBirthEditView() {
        val date = LocalDate.now()

        binding.birthEditText.setOnClickListener {
            val listener = DatePickerDialog.OnDateSetListener { _: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
                LLog.debug("year:$year, month:$month, dayOfMonth:$dayOfMonth")
                eventFacade.onBirthDateSet(year, month + 1, dayOfMonth)
            }
            DatePickerDialog(this, listener, date.year, date.monthValue - 1, date.dayOfMonth).show()
        }
        binding.birthEditTextLayout.setOnClickListener {
            val listener = DatePickerDialog.OnDateSetListener { _: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
                LLog.debug("year:$year, month:$month, dayOfMonth:$dayOfMonth")
                eventFacade.onBirthDateSet(year, month + 1, dayOfMonth)
            }
            DatePickerDialog(this, listener, date.year, date.monthValue - 1, date.dayOfMonth).show()
        }
    }

    /**
     * Copies petEntity into the views. Each selection bar and the neutered checkbox is set from
     * the stored enums, overriding the defaults from the init methods. A null picture leaves the
     * layout's image in place.
     */
    private fun displayPetEntity() {
        // entity 내용으로 설정
        binding.nameTextView.text = petEntity.name
        binding.nameEditText.setText(petEntity.name)
        binding.patientNumEditText.setText(petEntity.patientNum)
        // This replaces the listener set in initBreedAutoComplete. A click here installs that
        // listener again and passes the click on to it.
        binding.breedAutoComplete.setOnClickListener {
            when (petEntity.type) {
                Pet.Type.Dog, Pet.Type.Etc -> {
                    val breedList = getBreedArray(R.array.dog_breed)
                    initBreedAutoComplete()
                }

                Pet.Type.Cat -> {
                    val breedList = getBreedArray(R.array.cat_breed)
                    initBreedAutoComplete()
                }
            }
            binding.breedAutoComplete.performClick()
        }

        // Shows the stored breed as the name in the current language, as resolved by getBreedName.
        binding.breedAutoComplete.setText(getBreedName(petEntity.breed, petEntity.type), false)
        val date = LocalDate.now()

        val birth: String = petEntity.birth.toString()

        // A petIdx of 0, as in Add mode, shows today's date. Otherwise the field shows the part of
        // LocalDateTime.toString before "T", which is the ISO date.
        if (petIdx == 0) {
            binding.birthEditText.setText(Pet.getBirthString(date.atStartOfDay()))
        } else {
            binding.birthEditText.setText(birth.split("T")[0])
        }

        // 성별, 중성화 여부
        when (petEntity.gender) {
            // One gender enum drives two controls, the bar item and the checkbox. uiToPetEntity
            // reverses this, so NeuteredFemale becomes N1 with the box checked and back again.
            Pet.Gender.Male -> {
                binding.sixSelectionBar.setItemCheck(ThreeSelectionBar.Item.N0)
                binding.checkNeutered.isChecked = false
            }

            Pet.Gender.Female -> {
                binding.sixSelectionBar.setItemCheck(ThreeSelectionBar.Item.N1)
                binding.checkNeutered.isChecked = false

            }

            Pet.Gender.NeuteredMale -> {
                binding.sixSelectionBar.setItemCheck(ThreeSelectionBar.Item.N0)
                binding.checkNeutered.isChecked = true

            }

            Pet.Gender.NeuteredFemale -> {
                binding.sixSelectionBar.setItemCheck(ThreeSelectionBar.Item.N1)
                binding.checkNeutered.isChecked = true

            }
        }

        // 종류
        when (petEntity.type) {
            Pet.Type.Dog -> {
                binding.threeSelectionBar.setItemCheck(ThreeSelectionBar.Item.N0)
            }

            Pet.Type.Cat -> {
                binding.threeSelectionBar.setItemCheck(ThreeSelectionBar.Item.N1)
            }

            // Etc has no visible item because N2 is hidden, so the bar keeps the N0 check from
            // initThreeSelectionBar.
            Pet.Type.Etc -> {
            }
        }

        // 크기
        when (petEntity.petSize) {
            // SmallPet maps to N0 and BigPet to N1. uiToPetEntity reads the same mapping back.
            Pet.FilterNum.SmallPet -> binding.petSizeSelection.setItemCheck(TwoSelectionBar.Item.N0)
            Pet.FilterNum.BigPet -> binding.petSizeSelection.setItemCheck(TwoSelectionBar.Item.N1)
        }

        // 무게 체크
        binding.weightEditText.apply {
            // A Float prints with a decimal, for example 5.0f as "5.0", which passes the weight
            // watcher's regex.
            setText(petEntity.weight.toString())
        }

        //온도 체크
        binding.temperatureEditText.apply {
            setText(petEntity.temperature.toString())
        }

        // 프로필 사진
        petEntity.picture?.let { byteArray ->
            binding.pictureImageView.setImageBitmap(Util.pictureByteArrayToBitmap(byteArray))
        }

    }

    /**
     * The breed lists are treated as parallel across locales: a match at index i in any listed
     * locale returns item i of the current list. If there is no match anywhere, the unknown_breed
     * text is shown, and a later save stores whatever the field then holds.
     */
    private fun getBreedName(breed: String, type: Pet.Type): String {
        val breedArrayResId = when (type) {
            Pet.Type.Dog, Pet.Type.Etc -> R.array.dog_breed
            Pet.Type.Cat -> R.array.cat_breed
        }
        val breedList = getBreedArray(breedArrayResId)
        val langList = arrayOf(
            Locale.ENGLISH,
            Locale.KOREAN,
            Locale.JAPANESE,
            Locale.SIMPLIFIED_CHINESE,
            Locale.TRADITIONAL_CHINESE,
            Locale("es")
        )

        // look the breed up in the other languages and map it to the current one by index
        var idx = breedList.indexOf(breed)
        if (idx == -1) {
            for (l in langList) {
                // Reads the same resource under locale l, so a breed saved while another language
                // was active can still be found.
                idx = Util.getStringArrayByLocale(this, breedArrayResId, l).indexOf(breed)
                if (idx != -1) break
            }
        }
        return if (idx != -1) breedList[idx] else getString(R.string.unknown_breed)
    }


    /**
     * matches() must cover the whole source, so only a single digit or hyphen passes. A pasted
     * chunk such as "12" is dropped completely. On a deletion the source is empty and fails the
     * match, but returning "" is the same empty replacement, so deleting still works.
     */
    private class CustomInputFilter : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            val pattern = Pattern.compile("^[0-9-]") // 숫자 또는 "-"만 허용
            val matcher = pattern.matcher(source)

            return if (matcher.matches()) {
                source
            } else {
                ""
            }
        }
    }

    /**
     * Saving is allowed only when the name is filled in. On failure it marks the name field with
     * an error first.
     */
    private fun shouldSavePetEntity(): Boolean {
        fun isFloatString(testString: String): Boolean {
            return try {
                val floatValue = testString.toFloat()
                LLog.debug("float:$floatValue")
                true
            } catch (nfe: NumberFormatException) {
                false
            }
        }

        if (binding.nameEditText.text().isEmpty()) {
            binding.nameEditText.setError()
            return false
        } else {
            return true
        }
    }

    private fun deletePetEntity() {
        // Only the idx of the loaded entity is used, and it comes from petEntity, not from the UI.
        val pet = petEntity

        val database: Pet.PetDatabase = Pet.PetDatabase.getInstance(this)!!

        // The row is removed by index alone, and navigation afterwards is left to
        // ActivityHelper.goZeroAndHome.
        database.dao.deleteEntity(pet.idx)
        ActivityHelper.goZeroAndHome(this)
    }

    /**
     * The register button turns gray while the name is empty and purple otherwise. It only
     * reflects the state; the click handler still runs either way.
     */
    private fun initTextListener() {
        binding.nameEditText.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                if (binding.nameEditText.text().isEmpty()) {
                    binding.registPetButton.setBackgroundResource(R.drawable.round_button_gray)

                } else {
                    binding.registPetButton.setBackgroundResource(R.drawable.round_button_purple)
                }
            }
        })
    }

    /**
     * Add inserts a new row, and Edit updates the row whose idx was copied from the loaded entity.
     */
    private fun savePetEntity() {

        val pet = uiToPetEntity()

        val database: Pet.PetDatabase = Pet.PetDatabase.getInstance(this)!!

        when (activityMode) {
            ActivityMode.Add -> {
                database.dao.insertEntity(pet)
            }

            ActivityMode.Edit -> {
                database.dao.updateEntity(pet)
            }
        }
    }

    /**
     * Reads every view back into a new entity. The bar lookups use !!, which relies on the init
     * methods having checked an item. The constructor arguments are positional, so their order
     * must match Pet.PetEntity.
     */
    private fun uiToPetEntity(): Pet.PetEntity {
        val name: String = binding.nameEditText.text().toString()
        val patientNumText: String = binding.patientNumEditText.text().toString()
        val type: Pet.Type = when (binding.threeSelectionBar.getItemCheck()!!) {
            ThreeSelectionBar.Item.N0 -> Pet.Type.Dog
            ThreeSelectionBar.Item.N1 -> Pet.Type.Cat
            ThreeSelectionBar.Item.N2 -> Pet.Type.Etc
        }
        // The custom type name is the N2 label that EtcDialog can set. It is empty for dog and
        // cat.
        val etcType: String = if (type == Pet.Type.Etc) {
            binding.threeSelectionBar.getItemN2String()
        } else {
            ""
        }
        //순종
        val breed: String = binding.breedAutoComplete.text.toString()
        //생일
        val birth: LocalDateTime = Pet.getBirthLocalDateTime(binding.birthEditText.text.toString())
        // For example, N1 with the neutered box checked gives NeuteredFemale, and N0 unchecked
        // gives Male. The hidden N2 maps to the male values.
        val gender: Pet.Gender = if (binding.checkNeutered.isChecked) {

            when (binding.sixSelectionBar.getItemCheck()!!) {
                ThreeSelectionBar.Item.N0 -> Pet.Gender.NeuteredMale
                ThreeSelectionBar.Item.N1 -> Pet.Gender.NeuteredFemale
                ThreeSelectionBar.Item.N2 -> Pet.Gender.NeuteredMale
            }
        } else {
            when (binding.sixSelectionBar.getItemCheck()!!) {
                ThreeSelectionBar.Item.N0 -> Pet.Gender.Male
                ThreeSelectionBar.Item.N1 -> Pet.Gender.Female
                ThreeSelectionBar.Item.N2 -> Pet.Gender.Male
            }
        }

        // A weight or temperature text that is empty or not a number keeps the loaded entity's
        // value.
        val weight: Float = binding.weightEditText.text().toString().toFloatOrNull() ?: petEntity.weight
        val size : Pet.FilterNum = when(binding.petSizeSelection.getItemCheck()!!) {
            TwoSelectionBar.Item.N0 -> Pet.FilterNum.SmallPet
            TwoSelectionBar.Item.N1 -> Pet.FilterNum.BigPet
        }
        val temperature: Float = binding.temperatureEditText.text().toString().toFloatOrNull() ?: petEntity.temperature
        // Taken from the image view rather than petEntity, so a newly picked or captured photo is
        // what gets stored.
        val picture: ByteArray? = Util.pictureImageViewToByteArray(binding.pictureImageView)
        val idx: Int = petEntity.idx
        // Process timing and the recent bpm and breath readings are not editable here, so they are
        // copied from the loaded entity and an edit leaves them unchanged.
        val recentProcessTiming = petEntity.processTiming
        val bpm: Int = petEntity.recentBpm
        val bre: Int = petEntity.recentBreath

        val pet = Pet.PetEntity(
            idx, name, patientNumText, type, etcType, breed, birth,
            gender, weight, size, temperature, picture, bpm, bre, recentProcessTiming)

        return pet
    }

    /**
     * Forwards to the facade, whose onResume is empty.
     */
    override fun onResume() {
        super.onResume()
        LLog.debug()
        eventFacade.onResume()
    }

    /**
     * The facade call runs before super.onPause.
     */
    override fun onPause() {
        LLog.debug()
        eventFacade.onPause()
        super.onPause()
    }

    /**
     * Request code 1 comes from openCamera and 2 from openGallery, so a grant lets the facade
     * rerun the action that asked for it.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        eventFacade.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * From API 33 the system photo picker is used and no storage permission is needed. Below that,
     * storage permission is checked under request code 2. If it is missing, nothing opens until
     * onRequestPermissionsResult retries.
     */
    private fun openGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) launchNewPhotoPicker() else if (checkPermission(
                AppData.STORAGE_PERMISSION,
                2
            )
        ) {
            val galleryIntent = Intent(Intent.ACTION_PICK)
            galleryIntent.setType("image/*")
            galleryLauncher.launch(galleryIntent)
        }
    }

    /**
     * ACTION_IMAGE_CAPTURE is sent without an output URI, so the result carries only a small
     * bitmap in the "data" extra, which onActivityResultCamera reads.
     */
    private fun openCamera() {
        if (checkPermission(
                AppData.CAMERA_PERMISSION,
                1
            )
        ) {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            cameraLauncher.launch(cameraIntent)
        }
    }

    /**
     * Returns true only when every permission is granted, and an empty array counts as granted. At
     * the first missing one it requests the whole array under permissionFlag and returns false.
     */
    private fun checkPermission(permission: Array<String>, permissionFlag: Int): Boolean {
        for (permissions in permission) {
            if (ContextCompat.checkSelfPermission(this, permissions)
                != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(this, permission, permissionFlag)
                return false
            }
        }
        return true
    }

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity is started, as registerForActivityResult requires.
     */
    private val galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            eventFacade.onActivityResultGallery(result)

        }

    private val cameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            eventFacade.onActivityResultCamera(result)
        }


    /**
     * The uri is null when the user cancels, and then nothing changes. The first stream is used
     * only for the EXIF orientation and is closed. The bitmap is decoded again from the uri,
     * rotated to that orientation, scaled, and shown.
     */
    val newPiker: ActivityResultLauncher<PickVisualMediaRequest> = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        var inputStream: InputStream? = null
        if (uri != null) {
            inputStream = contentResolver.openInputStream(uri)
            if (inputStream != null) {
                val exif = ExifInterface(inputStream)
                val exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)
                inputStream.close()
                var bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                bitmap = Util.modifyOrientation(bitmap, exifOrientation)
                bitmap = Util.pictureScaledBitmap(this, bitmap)
                binding.pictureImageView.setImageBitmap(bitmap)
            }
        }
    }

    /**
     * Limits the picker to images.
     */
    private fun launchNewPhotoPicker() {
        newPiker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }


    /**
     * On every touch the keyboard is hidden if any view has focus. The event is then passed on
     * unchanged, so the touched view still receives it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (this.currentFocus != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(this.currentFocus!!.windowToken, 0)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Size N0 starts checked. The bar has no listener, so its choice is read only in
     * uiToPetEntity.
     */
    private fun initTwoSelectionBar() {
        binding.petSizeSelection.apply {
            setItemText(TwoSelectionBar.Item.N0, "Small Pet")
            setItemText(TwoSelectionBar.Item.N1, "Big Pet")

            setItemCheck(TwoSelectionBar.Item.N0)
        }
    }


    companion object {
        private const val KEY_ACT_MODE = "KEY_ACT_MODE"
        private const val KEY_PET_IDX = "KEY_PET_IDX"

        /**
         * Sent as a Serializable intent extra and read back in initIntent.
         */
        enum class ActivityMode {
            Add,
            Edit
        }

        /**
         * Sends index 0 because initIntent rejects an intent without KEY_PET_IDX.
         */
        fun getIntentByAdd(context: Context): Intent {
            return Intent(context, PetProfileActivity::class.java).apply {
                putExtra(KEY_ACT_MODE, ActivityMode.Add)
                putExtra(KEY_PET_IDX, 0)
            }
        }

        /**
         * petIdx must be the idx of a stored row, because initIntentByEdit loads it directly.
         */
        fun getIntentByEdit(context: Context, petIdx: Int): Intent {
            return Intent(context, PetProfileActivity::class.java).apply {
                putExtra(KEY_ACT_MODE, ActivityMode.Edit)
                putExtra(KEY_PET_IDX, petIdx)
            }
        }
    }


    /**
     * The heartbeat reset applies only to a stored pet, so Add mode hides the button.
     */
    private fun initResetButton() {
        when (activityMode) {
            ActivityMode.Edit -> {
                binding.resetPetHBButton.visibility = View.VISIBLE
                binding.resetPetHBButton.setOnClickListener { resetProcessTimingPopup() }
            }

            else -> {
                // add기능에서는 필요 없으므로 gone으로 설정
                binding.resetPetHBButton.visibility = View.GONE
            }
        }
    }

    /**
     * The dialog is given this activity through setActivity. resetProcessTiming below is public,
     * so code outside this class can run it.
     */
    private fun resetProcessTimingPopup() {
        HeartBeatResetPopupDialog(this).run {
            setActivity(this@PetProfileActivity)
            show()
        }
    }

    /**
     * Writes to the database at once from petEntity, not from the views, so unsaved edits are not
     * stored here. Because petEntity now holds 0, a later save through uiToPetEntity keeps the
     * reset.
     */
    fun resetProcessTiming() {
        val database: Pet.PetDatabase = Pet.PetDatabase.getInstance(this)!!

        petEntity.processTiming = 0;
        database.dao.updateEntity(petEntity)
    }

    /**
     * Requires a name, a type, a breed, a birth text and a gender.
     */
    private fun shouldEnableRegisterButton(): Boolean {
        return binding.nameEditText.text().isNotEmpty() &&
                binding.threeSelectionBar.getItemCheck() != null &&
                binding.breedAutoComplete.text.toString().isNotEmpty() &&
                binding.birthEditText.text.toString().isNotEmpty() &&
                binding.sixSelectionBar.getItemCheck() != null
    }

    /**
     * Saves and closes when every required field is filled in. Otherwise it shows the
     * check_pet_profile alert and stays on the screen.
     */
    private fun checkAndShowAlert() {
        if (!shouldEnableRegisterButton()) {
            AlertDialog.Builder(this)
                .setMessage(this.getString(R.string.check_pet_profile))
                .setPositiveButton(this.getString(R.string.ok)) { dialog, _ -> dialog.dismiss()
                }
                .create().show()
        } else {
            savePetEntity()
            finish()
        }
    }

    /*
    ===============================================================================================
                                     EventFacade
    ===============================================================================================
     */

    private interface EventFacade {

        fun onAppBarBackClick()

        fun onAppBarOkClick()

        fun onPetImageClick()

        fun onBirthDateSet(year: Int, month: Int, dayOfMonth: Int)

        fun onPetTypeItemClick(item: ThreeSelectionBar.Item)

        fun onPetGenderItemClick(item: ThreeSelectionBar.Item)

        fun onResume()

        fun onPause()

        fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)

        fun onActivityResultGallery(result: ActivityResult)

        fun onActivityResultCamera(result: ActivityResult)


    }

    /**
     * An inner class, so it can reach binding and the activity's methods. The listeners above use
     * it only inside callbacks that run after construction, so declaring it further down is fine.
     */
    private val eventFacade = EventFacadeByOne()

    private inner class EventFacadeByOne : EventFacade {

        // Closes without saving.
        override fun onAppBarBackClick() {
            finish()
        }

        // When the name is empty, the only visible effect is the error that shouldSavePetEntity
        // sets on the name field.
        override fun onAppBarOkClick() {
            if (shouldSavePetEntity() == true) {
                LLog.debug()
                savePetEntity()
                finish()
            } else {
                LLog.debug()
            }
        }

        override fun onPetImageClick() {
            val pictureDialogItems = arrayOf<CharSequence>(
                getString(R.string.all_msg_picture_album),
                getString(R.string.all_msg_picture_camera)
            )

            val builder = AlertDialog.Builder(this@PetProfileActivity)
            builder.setTitle(R.string.all_msg_picture_select)
            lateinit var dialog: AlertDialog
            // No item is preselected (-1). Choice 0 opens the gallery and any other choice opens
            // the camera. The lateinit dialog is assigned before show, so it exists by the time a
            // click arrives.
            builder.setSingleChoiceItems(pictureDialogItems, -1) { _, which: Int ->
                if (which == 0) {
                    LLog.debug("0")
                    openGallery()
                } else {
                    LLog.debug("else")
                    openCamera()
                }
                dialog.dismiss()
            }
            dialog = builder.create()
            dialog.show()
        }

        // The month arrives already 1-based from the picker listener. The date becomes a
        // LocalDateTime at midnight and is formatted by Pet.getBirthString, the format
        // uiToPetEntity later parses.
        override fun onBirthDateSet(year: Int, month: Int, dayOfMonth: Int) {
            LocalDate.of(year, month, dayOfMonth).atStartOfDay().also {
                val birthString: String = Pet.getBirthString(it)
                binding.birthEditText.setText(birthString)
            }
        }

        // N0 and N1 swap the breed list. N2 opens EtcDialog, and the name entered there becomes
        // N2's label, which uiToPetEntity stores as etcType.
        override fun onPetTypeItemClick(item: ThreeSelectionBar.Item) {

            when (item) {
                ThreeSelectionBar.Item.N0 -> setBreedAutoComplete(getBreedArray(R.array.dog_breed))

                ThreeSelectionBar.Item.N1 -> setBreedAutoComplete(getBreedArray(R.array.cat_breed))

                ThreeSelectionBar.Item.N2 -> EtcDialog().apply {
                    setListener(object : EtcDialog.BasicListener {
                        override fun onClick(string: String) {
                            binding.threeSelectionBar.setItemText(ThreeSelectionBar.Item.N2, string)
                        }
                    })
                }.run {
                    this.show(supportFragmentManager, "TAG")
                }

            }
        }

        override fun onPetGenderItemClick(item: ThreeSelectionBar.Item) {

        }

        override fun onResume() {

        }

        override fun onPause() {

        }

        override fun onRequestPermissionsResult(
            requestCode: Int,
            grantResults: IntArray
        ) {
            // Only the first result is checked. Code 1 reruns the camera and code 2 reruns the
            // gallery.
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

            var inputStream: InputStream? = null
            val pictureImageView = binding.pictureImageView
            // A cancelled pick, missing data or an unreadable stream leaves the current picture
            // unchanged. Otherwise the steps follow the photo picker callback: read EXIF from one
            // stream and close it, decode from the uri, rotate, scale.
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val selectedImage = data.data
                    if (selectedImage != null) {
                        inputStream = contentResolver.openInputStream(selectedImage)
                        if (inputStream != null) {
                            val exif = ExifInterface(inputStream)
                            val exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_NORMAL)
                            inputStream.close()
                            var bitmap = MediaStore.Images.Media.getBitmap(contentResolver, selectedImage)

                            bitmap = Util.modifyOrientation(bitmap, exifOrientation)
                            bitmap = Util.pictureScaledBitmap(this@PetProfileActivity, bitmap)
                            pictureImageView.setImageBitmap(bitmap)

                        }
                    }
                }
            }
        }

        override fun onActivityResultCamera(result: ActivityResult) {
            val pictureImageView = binding.pictureImageView
            // Only the thumbnail from the extras is used, and it is scaled but not rotated. A
            // cancel or a missing bitmap keeps the current picture.
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                var thumbnail = data?.extras?.get("data") as? Bitmap
                if (thumbnail != null) {
                    thumbnail = Util.pictureScaledBitmap(this@PetProfileActivity, thumbnail)
                    pictureImageView.setImageBitmap(thumbnail)
                }
            }
        }

    }
}
