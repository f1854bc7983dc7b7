package com.fenvebex.withapet.remote

/**
 * The second server: the heart-only report. Its address is the setting "withapet.server2", which
 * points at this machine unless set.
 */
object RemoteRespository2 {
    fun <T> createBaseService(service: Class<T>): T =
        RemoteRespository.build(System.getProperty("withapet.server2", "http://127.0.0.1:8089/")).create(service)
}
