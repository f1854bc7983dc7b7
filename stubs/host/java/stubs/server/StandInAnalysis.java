/*
 * Stand-in for the analysis server's model (not part of the app). The real heart-sound model cannot
 * be had, so this is a plain stand-in: it measures a few simple features of the uploaded WAV
 * (loudness, zero-crossing rate, clipping, spectral centroid and spread, how much of the time the
 * envelope is filled, how regular its rhythm is) and turns them into scores by fixed formulas.
 * Different recordings give different scores; the scores mean nothing clinically.
 */
package stubs.server;

import java.util.Arrays;
import java.util.Locale;
import stubs.device.Wav;

final class StandInAnalysis {
    final double normal, abnormal;       // data.aiAuscultationModel.aiResult
    final double[] mmvd = new double[6]; // NORMAL, ABNORMAL, B1, B2, CnD, ARTIFACT (model/MMVDIndex)

    StandInAnalysis(Wav wav) {
        short[] x = wav.samples;
        int rate = wav.sampleRate, n = Math.max(1, x.length);
        double sum2 = 0;
        int zc = 0, clip = 0;
        for (int i = 0; i < x.length; i++) {
            sum2 += (double) x[i] * x[i];
            if (i > 0 && (x[i] >= 0) != (x[i - 1] >= 0)) zc++;
            if (Math.abs(x[i]) >= 32000) clip++;
        }
        double db = 10 * Math.log10(sum2 / n / (32768.0 * 32768.0) + 1e-12);
        double zcr = (double) zc / n, clipFrac = (double) clip / n;

        // Averaged power spectrum (256-point frames, Hann window).
        int N = 256;
        double[] power = new double[N / 2];
        for (int off = 0; off + N <= x.length; off += N) {
            double[] re = new double[N], im = new double[N];
            for (int i = 0; i < N; i++) re[i] = x[off + i] * (0.5 - 0.5 * Math.cos(2 * Math.PI * i / (N - 1)));
            fft(re, im);
            for (int k = 0; k < N / 2; k++) power[k] += re[k] * re[k] + im[k] * im[k];
        }
        double ptot = 1e-12, pc = 0;
        for (int k = 1; k < N / 2; k++) { ptot += power[k]; pc += power[k] * k * rate / (double) N; }
        double centroid = pc / ptot, ps = 0;
        for (int k = 1; k < N / 2; k++) { double f = k * rate / (double) N - centroid; ps += power[k] * f * f; }
        double spread = Math.sqrt(ps / ptot);

        // 20 ms envelope: filled fraction and rhythm regularity (autocorrelation at 0.3..2 s).
        int hop = Math.max(1, rate / 50), m = x.length / hop;
        double[] env = new double[Math.max(1, m)];
        for (int j = 0; j < m; j++) {
            double s = 0;
            for (int i = j * hop; i < (j + 1) * hop; i++) s += Math.abs(x[i]);
            env[j] = s / hop;
        }
        double[] sorted = env.clone();
        Arrays.sort(sorted);
        double p95 = sorted[(int) (0.95 * (sorted.length - 1))] + 1e-9;
        int filled = 0;
        double mean = 0;
        for (double e : env) { if (e > 0.3 * p95) filled++; mean += e / env.length; }
        double fill = (double) filled / env.length, var = 1e-12, regularity = 0;
        for (double e : env) var += (e - mean) * (e - mean);
        for (int lag = 15; lag <= 100 && lag < env.length; lag++) {
            double c = 0;
            for (int j = 0; j + lag < env.length; j++) c += (env[j] - mean) * (env[j + lag] - mean);
            regularity = Math.max(regularity, c / var);
        }
        regularity = clamp(regularity);

        double artifact = 1 - (1 - sig((-50 - db) / 3)) * (1 - sig((clipFrac - 0.005) / 0.002))
                * (1 - sig((zcr - 0.25) / 0.03) * (1 - regularity));
        double murmur = clamp(0.5 * sig((fill - 0.45) / 0.08) + 0.3 * sig((centroid - 250) / 60) + 0.2 * (1 - regularity));
        double severity = clamp(0.5 * murmur + 0.5 * sig((spread - 300) / 100));
        normal = round(1 - murmur);
        abnormal = round(murmur);

        double abn = (1 - artifact) * murmur;
        double[] w = new double[3];
        double ws = 0;
        for (int k = 0; k < 3; k++) { w[k] = Math.exp(-Math.pow(severity - (0.2 + 0.3 * k), 2) / 0.05); ws += w[k]; }
        mmvd[0] = (1 - artifact) * (1 - murmur);
        mmvd[1] = 0.15 * abn;
        for (int k = 0; k < 3; k++) mmvd[2 + k] = 0.85 * abn * w[k] / ws;
        mmvd[5] = artifact;
        for (int k = 0; k < 6; k++) mmvd[k] = round(mmvd[k]);
    }

    String modelResult() {
        return format(new double[] {normal, abnormal});
    }

    String mmvdResult() {
        return format(mmvd);
    }

    private static String format(double[] v) {
        StringBuilder sb = new StringBuilder();
        for (double d : v) sb.append(sb.length() == 0 ? "" : ",").append(String.format(Locale.US, "%.4f", d));
        return sb.toString();
    }

    private static double sig(double z) { return 1 / (1 + Math.exp(-z)); }
    private static double clamp(double v) { return Math.max(0, Math.min(1, v)); }
    private static double round(double v) { return Math.round(v * 10000) / 10000.0; }

    private static void fft(double[] re, double[] im) {
        int n = re.length;
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) j ^= bit;
            j ^= bit;
            if (i < j) { double t = re[i]; re[i] = re[j]; re[j] = t; t = im[i]; im[i] = im[j]; im[j] = t; }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double a = -2 * Math.PI / len;
            for (int i = 0; i < n; i += len) {
                for (int k = 0; k < len / 2; k++) {
                    double c = Math.cos(a * k), s = Math.sin(a * k);
                    int p = i + k, q = p + len / 2;
                    double tr = re[q] * c - im[q] * s, ti = re[q] * s + im[q] * c;
                    re[q] = re[p] - tr; im[q] = im[p] - ti; re[p] += tr; im[p] += ti;
                }
            }
        }
    }
}
