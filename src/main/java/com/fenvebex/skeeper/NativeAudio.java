/*
 * Java side of the native library "skeeper". The static block loads the library when the class is
 * first initialized, and every method except compressor is native and runs inside that library.
 * compressor is plain Java: a soft clip on float samples that needs no native state.
 */
package com.fenvebex.skeeper;

public class NativeAudio {

    static {
        // Runs once, when the class loads and before any native method can be bound. If the
        // library can't be found, this throws UnsatisfiedLinkError and none of these methods can
        // be used.
        System.loadLibrary("skeeper");
    }

    public static native boolean ProcessSamples(short in, float[] out);

    public static native void GetNRBuffer(float[] out);

    public static native long GetAutoGain();

    public static native void Upsample3200To8K(short[] in, int srcLen, short[] out, int dstLen);

    public static native void setFilter(int option);

    public static native void BTReset(int startBTReset, int inStayInBT);

    public static native void ClearBPMs();

    public static native void SSISInit(int outSampleCount, int outSmallSampleCount, boolean UseWideSamples);

    public static native void SSISDeinit();

    public static native void SSISProcess(short[] outSamples, short[] CandidatesBPMs, short[] halvedBPM);

    public static native float getHR(int option);

    public static native int ApplyBiquadGetHB(short[] in_sample, float[] out_candidates, boolean is_after_sec);

    public static native int ApplyBiquadGetHBAlt(short[] in_sample, float[] out_candidates, float[] debug);

    public static native int ApplyBiquadGetHBVariable(short[] in_sample, float[] input_data_buffer, float[] out_candidates, int BandPassStep);

    public static native void ApplyBiquadPost(float[] input, short[] outputBuffer);

    public static native void InsertLvCandi(short[] candi);

    public static native void SetInputGain(float gain, float raw);

    public static native void ApplyBiquadOnly(short[] in_sample);

    public static native void ApplyBiquadItoF(short[] in_sample, float NormalizingOffset, float[] input_data_buffer);

    public static native int getBeatMin(int hr);

    public static native void SetInputGainDefault(boolean decrease);

    public static native void InitNoiseRemoval(float scale_attack, float scale_release, float scale_ratio, float min_noise_gain);

    public static native void InitBiquadOtherParam();

    /**
     * Values outside ±32767 are clamped. Inside that range, 1.5x minus a cubic term bends the
     * curve so it meets the clamp. Examples: x = 1000 gives 1500 − 0.466 ≈ 1499.53, and x = 32767
     * gives 49150.5 − 16383.5 ≈ 32767, so the output is continuous at the limit. NaN fails both
     * tests and comes back as NaN.
     */
    public static float compressor(float x) {
        if (x > 32767.0f) {
            return 32767.0f;
        }
        if (x < -32767.0f) {
            return -32767.0f;
        }
        return (3.0f * x / 2.0f) - (4.656897e-10f * x * x * x);
    }
}
