/*
 * Checks the IMA ADPCM decoder against an independent encoder: 2 s of 8 kHz breath-like noise is
 * encoded and decoded in 320-sample packets, and the round trip must keep the SNR above 12 dB.
 */
package com.fenvebex.skeeper

import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.device.ImaAdpcmEncoder
import stubs.device.Wav
import kotlin.math.log10

class ImaAdpcmTest {
    /** Breath-like noise, IMA-encoded, decoded packet by packet as Response does it, into one buffer. */
    @Test
    fun decodesWhatAnImaEncoderMadeOfAKnownSignal() {
        val pcm = Wav.lung(20.0, 2.0, 8000, 7)
        val encoder = ImaAdpcmEncoder()
        val decoded = ShortArray(pcm.size)
        ImaAdpcm.reset()
        for (off in pcm.indices step 320) ImaAdpcm.decode(encoder.encode(pcm, off, 320), decoded, off)

        var signal = 0.0
        var error = 0.0
        for (i in pcm.indices) {
            signal += pcm[i].toDouble() * pcm[i]
            error += (pcm[i] - decoded[i]).toDouble() * (pcm[i] - decoded[i])
        }
        // SNR is 10·log10(signal energy / error energy); 12 dB means the error energy is under
        // about 1/16 of the signal's.
        val snr = 10 * log10(signal / error)
        assertTrue("SNR $snr dB", snr > 12)
    }
}
