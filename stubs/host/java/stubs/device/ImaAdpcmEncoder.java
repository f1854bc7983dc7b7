/*
 * Host-side stand-in part (not part of the app): the IMA ADPCM encoder of the device stand-in.
 * Headerless 4-bit IMA/DVI, two samples a byte, low nibble first, standard step and index tables;
 * the predictor and the step index carry over between calls until reset(). This is the layout that
 * the app's skeeper.ImaAdpcm decodes.
 */
package stubs.device;

public final class ImaAdpcmEncoder {
    private static final int[] INDEX_TABLE = {-1, -1, -1, -1, 2, 4, 6, 8};
    private static final int[] STEP_TABLE = {
        7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45,
        50, 55, 60, 66, 73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307,
        337, 371, 408, 449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552,
        1707, 1878, 2066, 2272, 2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484,
        7132, 7845, 8630, 9493, 10442, 11487, 12635, 13899, 15289, 16818, 18500, 20350, 22385,
        24623, 27086, 29794, 32767
    };

    private int predictor, index;

    public void reset() {
        predictor = 0;
        index = 0;
    }

    /** Encodes n samples (n even) from pcm[off] into n/2 bytes. */
    public byte[] encode(short[] pcm, int off, int n) {
        byte[] out = new byte[n / 2];
        for (int i = 0; i < out.length; i++) {
            int lo = encodeSample(pcm[off + 2 * i]);
            int hi = encodeSample(pcm[off + 2 * i + 1]);
            out[i] = (byte) (lo | (hi << 4));
        }
        return out;
    }

    private int encodeSample(int sample) {
        int step = STEP_TABLE[index];
        int diff = sample - predictor, code = 0;
        if (diff < 0) {
            code = 8;
            diff = -diff;
        }
        int vpdiff = step >> 3;
        if (diff >= step) { code |= 4; diff -= step; vpdiff += step; }
        if (diff >= step >> 1) { code |= 2; diff -= step >> 1; vpdiff += step >> 1; }
        if (diff >= step >> 2) { code |= 1; vpdiff += step >> 2; }
        predictor += (code & 8) != 0 ? -vpdiff : vpdiff;
        predictor = Math.max(-32768, Math.min(32767, predictor));
        index = Math.max(0, Math.min(STEP_TABLE.length - 1, index + INDEX_TABLE[code & 7]));
        return code;
    }
}
