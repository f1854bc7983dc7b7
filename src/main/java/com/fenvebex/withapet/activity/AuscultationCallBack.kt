/*
 * Turns an action-sheet choice into navigation by sending the pet shown in the view pager to the
 * heart or lung screen.
 */
package com.fenvebex.withapet.activity

import com.khoiron.actionsheets.callback.ActionSheetCallBack

class AuscultationCallBack(
    private val facade: HomeActivity.EventFacadeByOne,
    private val heartString: String,
    private val lungString: String
) : ActionSheetCallBack {

    override fun data(data: String, position: Int) {
        val srcPetIdx: Int = facade.getPetIdxByViewPager()

        // A label matching neither string does nothing; if both strings were equal, only the heart
        // branch would run.
        when (data) {
            heartString -> facade.goHeart(srcPetIdx)
            lungString -> facade.goLung(srcPetIdx)
        }
    }
}
