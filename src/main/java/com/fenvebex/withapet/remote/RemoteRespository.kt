package com.fenvebex.withapet.remote

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The first server: analysis, share upload and the full report. Its address is the setting
 * "withapet.server", which points at this machine unless set.
 */
object RemoteRespository {
    internal val client: OkHttpClient by lazy { OkHttpClient() }

    fun <T> createBaseService(service: Class<T>): T =
        build(System.getProperty("withapet.server", "http://127.0.0.1:8089/")).create(service)

    // Replies are handed to the main thread, as Retrofit does on a device.
    internal fun build(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(ScalarsConverterFactory.create())
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()
}
