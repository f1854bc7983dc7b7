/*
 * Mutable record of one auscultation's fields, all held as strings that start empty.
 */
package com.fenvebex.withapet.data

class AuscultationData {
    var createDhms: String = ""
    var deviceModelCode: String = ""
    var auscultatoryModeCode: String = ""
    var auscultatoryAreaCode: String = ""
    var filterYsno: String = ""
    var duration: String = ""
}
