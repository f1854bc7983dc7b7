/*
 * Mutable pet record whose fields start empty, apart from weight, an Int starting at zero.
 */
package com.fenvebex.withapet.data

class PetProfile {
    var petNumber: String = ""
    var name: String = ""
    var sex: String = ""
    var solarBirthDate: String = ""
    var petAge: String = ""
    var breedCode: String = ""
    var breedName: String = ""
    var petWeight: Int = 0
}
