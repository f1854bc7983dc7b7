/*
 * Handles the report-export reply. A successful body with resultCode 200 stores the report URL on
 * the activity and shares it. Every path (success, parse error, HTTP failure or network failure)
 * deletes the heart wave file, and the lung file when one is set.
 */
package com.fenvebex.withapet.activity

import com.fenvebex.withapet.model.LLog

import kotlin.jvm.internal.Ref

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SendReportCallback(
    private val activity: HomeActivity,
    private val heartFileName: String,
    private val lungFileName: Ref.ObjectRef<String?>
) : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        LLog.debug("Report export response received")

        if (response.isSuccessful) {
            try {
                // The body is placed in a string template, so a null body becomes the text "null".
                // JSONObject rejects that text, and the exception is caught below.
                val resp = JSONObject("${response.body()}")
                LLog.debug("$resp")
                val rc = resp.getInt("resultCode")
                // Any other result code skips sharing, but the finally block still deletes the
                // wave files.
                if (rc == 200) {
                    activity.reportUrl = resp.getJSONObject("data").getString("petReportUrl")
                    activity.shareReport()
                }
            } catch (e: Exception) {
                LLog.debug("Exception in response handling: ${e.message}")
                e.printStackTrace()
            } finally {
                activity.deleteWaveFile(heartFileName)
                // lungFileName is a Ref, so its current element is read when the reply arrives,
                // and a null element skips the lung deletion.
                lungFileName.element?.let { activity.deleteWaveFile(it) }
            }
        } else {
            LLog.debug("Report export response not successful")
            activity.deleteWaveFile(heartFileName)
            lungFileName.element?.let { activity.deleteWaveFile(it) }
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        LLog.debug("Report export request failed: ${t.message}")
        t.printStackTrace()
        activity.deleteWaveFile(heartFileName)
        lungFileName.element?.let { activity.deleteWaveFile(it) }
    }
}
