/*
 * Shows one pet's profile and health cards, picked by a pet index that arrives in the launching
 * Intent. onCreate reads that index, sets up the app bar, the bottom bar and the optional debug
 * bar, and hooks up the "more" button. On every onResume the pet is read again from the database
 * and the views are filled, so edits made on the profile screen show up when the user comes back.
 * All lifecycle and click handling goes through one EventFacade object, which either navigates
 * through ActivityHelper or opens the edit screen with the same index.
 */
package com.fenvebex.withapet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ActivityDetailPetBinding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.Util
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.model.database.Pet.PetDatabase
import com.fenvebex.withapet.model.database.Pet.PetEntity
import com.fenvebex.withapet.model.database.Pet.Type
import com.fenvebex.withapet.view.AppBar
import com.fenvebex.withapet.view.BottomBar
import com.fenvebex.withapet.view.NormalHealthCard
import com.fenvebex.withapet.view.bar.DebugBar

class DetailPetActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDetailPetBinding

    /**
     * Set once in initIntent from the Intent extra. The default of 0 is never used, because
     * initIntent throws when the extra is missing.
     */
    private var petIdx = 0
    /**
     * Created along with the activity, but its methods read binding and petIdx when called, so
     * they depend on onCreate having run first.
     */
    private val eventFacade = EventFacadeByOne()

    // debug bar and its listener
    private var showedDebugBar = false
    /**
     * Attached only when showedDebugBar is true; every button just logs.
     */
    private val debugBarListener: DebugBar.BasicListener = object : DebugBar.BasicListener {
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

    // app bar and its listener
    private val appBarListener: AppBar.BasicListener = object : AppBar.BasicListener {
        override fun onAppBarHamburgerClick() {
            LLog.debug()
        }

        // Back and Title are the only app bar items left visible by initAppBar, and Back closes
        // this screen through the facade.
        override fun onAppBarBackClick() {
            eventFacade.onAppBarBackClick()
        }

        override fun onAppBarHumanClick() {
            LLog.debug()
        }

        override fun onAppBarOkClick() {
            LLog.debug()
        }

        override fun onAppBarRefresh() {
            LLog.debug()
        }

        override fun onShareClick() {
            LLog.debug()
        }

    }

    // bottom bar and its listener
    private val bottomBarListener: BottomBar.BasicListener = object : BottomBar.BasicListener {
        // Home is marked as the current destination in initBottomBar, so this only logs.
        override fun onBottomBarHomeClick() {
            LLog.debug()
        }

        // The heart, lung, history and my buttons pass navigation to the facade, which calls
        // ActivityHelper with petIdx.
        override fun onBottomBarHeartClick() {
            LLog.debug()
            eventFacade.onBottomBarHeartClick()
        }

        override fun onBottomBarLungClick() {
            LLog.debug()
            eventFacade.onBottomBarLungClick()
        }

        override fun onBottomBarHistoryClick() {
            LLog.debug()
            eventFacade.onBottomBarHistoryClick()
        }

        override fun onBottomBarMyClick() {
            LLog.debug()
            eventFacade.onBottomBarMyClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()

        // The binding must be inflated before the init calls below, because each of them reaches
        // views through it.
        binding = ActivityDetailPetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initIntent runs first so that a missing extra stops creation before any view is wired.
        this.initIntent()
        this.initDebugBar()
        this.initAppBar()
        this.initBottomBar()
        this.initPetProfile()
    }

    private fun initIntent() {
        // Without the extra there is no pet to show, so creation fails with NotImplementedError.
        if(!intent.hasExtra(KEY_PET_IDX))
            throw NotImplementedError()

        this.petIdx = intent.getIntExtra(KEY_PET_IDX, 0)
        LLog.debug("petIdx:$petIdx")
    }

    private fun initDebugBar() {
        if(showedDebugBar) {
            binding.debugBar.visibility = View.VISIBLE
            binding.debugBar.setListener(this.debugBarListener)
        }
    }

    private fun initAppBar() {
        this.binding.appBar.setListener(this.appBarListener)
        // Hides every item except Back and Title.
        this.binding.appBar.setItemShewed(AppBar.Item.Hamburger, false)
        this.binding.appBar.setItemShewed(AppBar.Item.Human, false)
        this.binding.appBar.setItemShewed(AppBar.Item.Back, true)
        this.binding.appBar.setItemShewed(AppBar.Item.Refresh, false)
        this.binding.appBar.setItemShewed(AppBar.Item.Share, false)
        this.binding.appBar.setItemShewed(AppBar.Item.Title, true)
        this.binding.appBar.setItemColor(false)
        this.binding.appBar.setTitle(resources.getString(R.string.where_appbar_PetProfile_detail))
    }

    private fun initBottomBar() {
        this.binding.bottomBar.setListener(this.bottomBarListener)
        this.binding.bottomBar.setDestination(BottomBar.Destination.Home)
    }

    private fun initPetProfile() {
        // Opens the edit screen for this pet; see onPetMoreClick.
        this.binding.petMoreImageView.setOnClickListener {
            eventFacade.onPetMoreClick()
        }
    }



    /**
     * Card 1 is always the heart rate. Dogs get four cards, with AI as card 2. Any other type gets
     * three cards, and card 4 is hidden. For example, Type.Cat puts recentBreath on card 2 as Lung
     * and weight on card 3 as Weight.
     */
    private fun setValueOnHealthCard(entity : PetEntity) {
        binding.healthCard1.setType(NormalHealthCard.Type.Heart)
        binding.healthCard1.setBodyText(entity.recentBpm)

        if(entity.type == Type.Dog) { //  heart, Ai, lung, weight
            binding.healthCard2.setType(NormalHealthCard.Type.AI)
            binding.healthCard3.setType(NormalHealthCard.Type.Lung)
            binding.healthCard4.setType(NormalHealthCard.Type.Weight)
            // Visibility is set back explicitly because the else branch hides card 4, and a later
            // resume can follow a type change made on the edit screen.
            binding.healthCard4.visibility = View.VISIBLE
            // The same AI value feeds both the body text and the bottom text of card 2.
            val detailAI = entity.getRecentAiValue(this)
            binding.healthCard2.setBodyText(detailAI)
            binding.healthCard2.setAiBottomText(detailAI)
            binding.healthCard3.setBodyText(entity.recentBreath)
            binding.healthCard4.setBodyText(entity.weight)
        } else { // heart, lung, weight
            binding.healthCard2.setType(NormalHealthCard.Type.Lung)
            binding.healthCard3.setType(NormalHealthCard.Type.Weight)
            binding.healthCard4.visibility = View.GONE
            binding.healthCard2.setBodyText(entity.recentBreath)
            binding.healthCard3.setBodyText(entity.weight)
        }
    }

    override fun onResume() {
        super.onResume()
        LLog.debug()

        eventFacade.onResume()
    }

    override fun onPause() {
        LLog.debug()
        // The facade is paused before super.onPause, the reverse of onResume's order.
        eventFacade.onPause()
        super.onPause()
    }

    /**
     * Collects lifecycle and click behaviour in one place so the bar listeners stay thin forwards.
     */
    private interface EventFacade {
        fun onResume()
        fun onPause()

        fun onAppBarBackClick()

        fun onBottomBarHeartClick()
        fun onBottomBarLungClick()
        fun onBottomBarHistoryClick()
        fun onBottomBarMyClick()

        fun onPetMoreClick()
    }

    private inner class EventFacadeByOne : EventFacade {
        override fun onResume() {
            // The pet is looked up synchronously inside onResume on every resume, so returning
            // from the edit screen shows fresh data.
            val pet = PetDatabase.getInstance(this@DetailPetActivity)!!.dao.getEntity(petIdx)

            // A null picture leaves whatever image the view already has.
            pet.picture?.apply {
                binding.petImageView.setImageBitmap(Util.pictureByteArrayToBitmap(this))
            }
            // For example, name "Coco" and patientNum 12 show "Coco | 12".
            binding.petNameTextView.text = "${pet.name} | ${pet.patientNum}"
            binding.petBreedTextView.text = pet.breed
            binding.petSubBirthTextView.text = "${resources.getString(R.string.where_detailPat_sub_prefix_birth)} ${Pet.getBirthString(pet.birth)}"
            binding.petSubGenderTextView.text = "${resources.getString(R.string.where_detailPat_sub_prefix_gender)} ${Pet.getGenderString(resources, pet.gender)}"
            binding.petSubBreedTextView.text = "${resources.getString(R.string.where_detailPat_sub_prefix_breed)} ${pet.breed}"

            // Dog and Cat use a localized type name, while Etc shows the free text stored in
            // typeEtc.
            binding.petSubTypeTextView.text = "${resources.getString(R.string.where_detailPat_sub_prefix_type)} ${
                when (pet.type) {
                    Type.Dog, Type.Cat -> {
                        Pet.getTypeString(resources, pet.type)
                    }
                    Type.Etc -> {
                        pet.typeEtc
                    }
                }
            }"

            setValueOnHealthCard(pet)
        }

        override fun onPause() {
        }

        override fun onAppBarBackClick() {
            // Closes this screen and returns to the one below it on the back stack.
            finish()
        }

        override fun onBottomBarHeartClick() {
            ActivityHelper.goZeroAndHeart(this@DetailPetActivity, petIdx)
        }

        override fun onBottomBarLungClick() {
            ActivityHelper.goZeroAndLung(this@DetailPetActivity, petIdx)
        }

        override fun onBottomBarHistoryClick() {
            ActivityHelper.goZeroAndHistory(this@DetailPetActivity, petIdx)
        }

        override fun onBottomBarMyClick() {
            ActivityHelper.goZeroAndMypage(this@DetailPetActivity, petIdx)
        }

        override fun onPetMoreClick() {
            // Passes the same index to the edit screen; when the user comes back, onResume redraws
            // with any changes.
            val intent = PetProfileActivity.getIntentByEdit(this@DetailPetActivity, petIdx)
            startActivity(intent)
        }
    }


    companion object {
        /**
         * Shared by getIntent and initIntent, so launching through getIntent always satisfies
         * initIntent's check.
         */
        private const val KEY_PET_IDX = "KEY_PET_IDX"
        /**
         * Builds the launch Intent with the pet index under KEY_PET_IDX; callers should use this
         * rather than building the Intent themselves.
         */
        fun getIntent(context: Context, petIdx: Int): Intent {
            val intent = Intent(context, DetailPetActivity::class.java)
            intent.putExtra(KEY_PET_IDX, petIdx)
            return intent
        }

    }
}
