/*
 * Returns HashMap.put's result for the device model key, which is the key's prior value and so
 * null for a fresh map.
 */
package com.fenvebex.withapet.activity

import com.google.gson.JsonObject

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.reportDataCreateAndSend(): String? {
    val jsonObject = JsonObject()
    return HashMap<String, String>().put("deviceModelCode", "wp-100")
}
