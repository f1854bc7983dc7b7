/*
 * Mutable holder for two device strings, both starting empty.
 */
package com.fenvebex.withapet.data

class FirmwareInfo {
    var deviceModelCode: String = ""
    var hardwareVersion: String = ""
}
