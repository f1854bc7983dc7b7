/*
 * Routes navigation through ZeroActivity and holds shared screen helpers. Each goZeroAnd method
 * first writes a pet index and a target screen into this singleton's fields, then starts
 * ZeroActivity, so the fields are set before the activity can see the intent. The fields stay set
 * until a later call overwrites them. Quit confirmation, navigation drawer control and
 * keep-screen-on are small wrappers over platform calls.
 */
package com.fenvebex.withapet.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.Gravity
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.fenvebex.withapet.R

object ActivityHelper {

    //for 조작
    enum class NextActivity {
        None, Finish, Home, Heart, Lung, History, Mypage
    }

    /**
     * Process-wide target screen; starts as None and keeps the last requested value until
     * overwritten.
     */
    var nextActivity =
        NextActivity.None

    /**
     * Only the goZeroAnd methods write this; goZero leaves it and nextActivity unchanged.
     */
    var petIdx = 0

    //바로가기.
    fun goZero(context: Context) {
        // No flags are set here, so ZeroActivity may be started again on top of the existing
        // stack.
        val intent = Intent(context, ZeroActivity::class.java)
        context.startActivity(intent)
    }

    //바로가기.
    fun goZeroAndHome(context: Context, petIdxStart: Int = 0) {
        // Defaults to 0 when the caller passes no index.
        petIdx = petIdxStart
        val intent = Intent(context, ZeroActivity::class.java)
        // With CLEAR_TOP plus SINGLE_TOP, if ZeroActivity is already in the task, the activities
        // above it are finished and the existing instance gets the intent through onNewIntent
        // instead of being recreated.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        nextActivity = NextActivity.Home
        context.startActivity(intent)
    }

    //바로가기.
    fun goZeroAndHeart(context: Context, petIdxStart: Int) {
        petIdx = petIdxStart
        val intent = Intent(context, ZeroActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        nextActivity = NextActivity.Heart
        context.startActivity(intent)
    }

    //바로가기.
    fun goZeroAndLung(context: Context, petIdxStart: Int) {
        petIdx = petIdxStart

        val intent = Intent(context, ZeroActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        nextActivity = NextActivity.Lung
        context.startActivity(intent)
    }

    //바로가기.
    fun goZeroAndHistory(context: Context, petIdxStart: Int) {
        petIdx = petIdxStart

        val intent = Intent(context, ZeroActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        nextActivity = NextActivity.History
        context.startActivity(intent)
    }

    //바로가기.
    fun goZeroAndQuestionaire(context: Context, petIdxStart: Int) {
        petIdx = petIdxStart

        val intent = Intent(context, ZeroActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        nextActivity = NextActivity.History
        context.startActivity(intent)
    }

    //바로가기.
    fun goZeroAndMypage(context: Context, petIdxStart: Int) {
        petIdx = petIdxStart

        val intent = Intent(context, ZeroActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        nextActivity = NextActivity.Mypage
        context.startActivity(intent)
    }

    fun backPress(activity: Activity) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        // setCancelable(false) keeps back presses and outside taps from dismissing the dialog, so
        // only its buttons close it.
        builder.setTitle(activity.resources.getString(R.string.quit))
            .setMessage(activity.resources.getString(R.string.quit_dialog_message))
            .setCancelable(false)
            .setNegativeButton(activity.resources.getString(R.string.cancel),
                DialogInterface.OnClickListener { dialog, id -> dialog.dismiss() })
            .setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { dialog, id ->
                ActivityCompat.finishAffinity(activity)
                // finishAffinity closes this activity and those below it with the same affinity,
                // then System.exit ends the whole process.
                System.exit(0)
            })
        val alert: AlertDialog = builder.create()
        alert.show()
    }

    fun drawerOpenDrawer(drawerLayout: DrawerLayout) {
        drawerLayout.openDrawer(Gravity.START)
    }

    fun drawerCloseDrawer(drawerLayout: DrawerLayout, animate: Boolean = false) {
        // animate defaults to false, so the drawer closes instantly.
        drawerLayout.closeDrawer(Gravity.START, animate)
    }

    fun drawerSetLockMode(drawerLayout: DrawerLayout, isLock: Boolean) {
        // LOCKED_CLOSED stops the user from opening the drawer, though code can still open it.
        if(isLock)
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        else
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    fun keepScreen(activity: Activity) {
        // The flag lasts while this window is shown; nothing here clears it.
        activity.window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }
}
