/*
 * Sends the report-export upload for HomeActivity. When a lung recording is present, it posts the
 * heart and lung wave parts through exportReport; otherwise it posts only the heart part through
 * exportReportOnlyHeart. The flag passed to makeData follows the same choice.
 */
package com.fenvebex.withapet.activity

import com.fenvebex.withapet.remote.RemoteRespository
import com.fenvebex.withapet.remote.RemoteRespository2
import com.fenvebex.withapet.remote.RetrofitService

import kotlin.jvm.internal.Ref

import okhttp3.MultipartBody

suspend fun HomeActivity.sendReportRequest(
    waveBodyLung: Ref.ObjectRef<MultipartBody.Part?>,
    waveBody: MultipartBody.Part,
    heartFileName: String,
    lungFileName: Ref.ObjectRef<String?>
) {
    val call = if (waveBodyLung.element != null) {
        // 심폐가 다 한 경우
        RemoteRespository.createBaseService(RetrofitService::class.java).exportReport(
            waveBody,
            waveBodyLung.element!!,
            makeData(true).toString()
        )
    } else {
        // 심장만으로 한경우
        RemoteRespository2.createBaseService(RetrofitService::class.java).exportReportOnlyHeart(
            waveBody,
            makeData(false).toString()
        )
    }
    // enqueue returns at once, so this suspend function does not wait for the reply;
    // SendReportCallback later handles the result and file cleanup.
    call.enqueue(
        SendReportCallback(
            this,
            heartFileName,
            lungFileName
        )
    )
}
