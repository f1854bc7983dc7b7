/*
 * Host-side helper for the stand-ins (not part of the app): reads and writes 16-bit PCM WAV files,
 * and makes small synthetic test recordings (a lub-dub heart at a given rate, breath-like noise,
 * plain noise). Used by the device stand-in, the server stand-in and the tests.
 */
package stubs.device;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Random;

public final class Wav {
    public final int sampleRate;
    public final short[] samples; // mono

    public Wav(int sampleRate, short[] samples) {
        this.sampleRate = sampleRate;
        this.samples = samples;
    }

    public static Wav read(File file) throws IOException {
        return parse(Files.readAllBytes(file.toPath()));
    }

    /** Parses RIFF/WAVE with 16-bit PCM data; several channels are mixed to mono. */
    public static Wav parse(byte[] bytes) throws IOException {
        ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        if (bytes.length < 12 || b.getInt(0) != 0x46464952 || b.getInt(8) != 0x45564157) {
            throw new IOException("not a RIFF/WAVE file");
        }
        int rate = 0, channels = 0, bits = 0, pos = 12;
        while (pos + 8 <= bytes.length) {
            int id = b.getInt(pos), size = b.getInt(pos + 4), body = pos + 8;
            if (id == 0x20746d66) { // "fmt "
                int format = b.getShort(body) & 0xffff;
                channels = b.getShort(body + 2);
                rate = b.getInt(body + 4);
                bits = b.getShort(body + 14);
                if (format != 1 && format != 0xfffe) throw new IOException("not PCM: format " + format);
            } else if (id == 0x61746164) { // "data"
                if (rate <= 0 || channels <= 0 || bits != 16) throw new IOException("need 16-bit PCM");
                int len = Math.min(size < 0 ? Integer.MAX_VALUE : size, bytes.length - body);
                int frames = len / (2 * channels);
                short[] out = new short[frames];
                for (int i = 0; i < frames; i++) {
                    int sum = 0;
                    for (int c = 0; c < channels; c++) sum += b.getShort(body + 2 * (i * channels + c));
                    out[i] = (short) (sum / channels);
                }
                return new Wav(rate, out);
            }
            pos = body + size + (size & 1);
            if (size < 0) break;
        }
        throw new IOException("no data chunk");
    }

    /** Linear resampling to another rate. */
    public short[] resample(int rate) {
        if (rate == sampleRate) return samples.clone();
        int n = (int) ((long) samples.length * rate / sampleRate);
        short[] out = new short[n];
        for (int i = 0; i < n; i++) {
            double x = (double) i * sampleRate / rate;
            int j = (int) x;
            double f = x - j;
            int a = samples[Math.min(j, samples.length - 1)], c = samples[Math.min(j + 1, samples.length - 1)];
            out[i] = (short) Math.round(a + (c - a) * f);
        }
        return out;
    }

    public static byte[] bytes(short[] samples, int rate) {
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * samples.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(0x46464952).putInt(36 + 2 * samples.length).putInt(0x45564157);
        b.putInt(0x20746d66).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16);
        b.putInt(0x61746164).putInt(2 * samples.length);
        for (short s : samples) b.putShort(s);
        return b.array();
    }

    public static File write(File file, short[] samples, int rate) throws IOException {
        Files.write(file.toPath(), bytes(samples, rate));
        return file;
    }

    /**
     * A synthetic heart: each beat is S1 (low, longer) then S2 (a little higher, shorter) after the
     * systole, plus a faint noise floor.
     */
    public static short[] heart(int bpm, double seconds, int rate, long seed) {
        Random rnd = new Random(seed);
        double[] x = new double[(int) (seconds * rate)];
        double period = 60.0 / bpm, systole = 0.37 * Math.sqrt(period);
        for (double t0 = 0.1; t0 < seconds; t0 += period) {
            addBurst(x, rate, t0, 0.10, 0.025, new double[] {50, 95}, 0.75);
            addBurst(x, rate, t0 + systole, 0.07, 0.015, new double[] {80, 140}, 0.5);
        }
        for (int i = 0; i < x.length; i++) x[i] += 0.01 * rnd.nextGaussian();
        return toShorts(x, 0.6);
    }

    /** Breath-like noise: band-limited noise, louder while breathing in, at a given rate. */
    public static short[] lung(double breathsPerMinute, double seconds, int rate, long seed) {
        Random rnd = new Random(seed);
        double[] x = new double[(int) (seconds * rate)];
        double lp = 0, hp = 0, prev = 0, period = 60.0 / breathsPerMinute;
        for (int i = 0; i < x.length; i++) {
            double phase = ((double) i / rate % period) / period;
            double env = phase < 0.4 ? Math.sin(Math.PI * phase / 0.4) : 0.45 * Math.sin(Math.PI * (phase - 0.4) / 0.6);
            double w = rnd.nextGaussian();
            lp += 0.35 * (w - lp);          // low-pass ~ 500 Hz at 8 kHz
            hp = 0.97 * (hp + lp - prev);   // high-pass ~ 40 Hz
            prev = lp;
            x[i] = env * hp + 0.005 * w;
        }
        return toShorts(x, 0.5);
    }

    /** Plain white noise. */
    public static short[] noise(double seconds, int rate, long seed) {
        Random rnd = new Random(seed);
        double[] x = new double[(int) (seconds * rate)];
        for (int i = 0; i < x.length; i++) x[i] = rnd.nextGaussian();
        return toShorts(x, 0.3);
    }

    private static void addBurst(double[] x, int rate, double t0, double len, double tau, double[] freqs, double amp) {
        int start = (int) (t0 * rate), n = (int) (len * rate);
        for (int i = 0; i < n && start + i < x.length; i++) {
            double t = (double) i / rate, env = Math.exp(-t / tau) * Math.min(1, t / 0.004), v = 0;
            for (double f : freqs) v += Math.sin(2 * Math.PI * f * t) / freqs.length;
            x[start + i] += amp * env * v;
        }
    }

    // Scales so that the peak is `peak` of full scale.
    private static short[] toShorts(double[] x, double peak) {
        double max = 1e-9;
        for (double v : x) max = Math.max(max, Math.abs(v));
        short[] out = new short[x.length];
        for (int i = 0; i < x.length; i++) out[i] = (short) Math.round(x[i] / max * peak * 32767);
        return out;
    }
}
