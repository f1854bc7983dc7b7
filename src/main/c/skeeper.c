/*
 * libskeeper: the natives of com.fenvebex.skeeper.NativeAudio that the app calls.
 *
 * Heart (mode 0), per 128-sample frame at 8 kHz:
 *   SSISProcess          noise gate: the level of each frame against a tracked noise floor;
 *                        quiet frames are turned down to at most min_noise_gain.
 *   ApplyBiquadGetHBAlt  heart band-pass into the speaker and earjack frames, and beat detection:
 *                        a 25-150 Hz band-pass, rectified and smoothed into an envelope at 100 Hz,
 *                        peak picking against an adaptive threshold with a refractory time taken
 *                        from the envelope's period (autocorrelation), so the second heart sound
 *                        of each beat is not counted. Returns the running beat count.
 *   getBeatMin           beats per minute from the median of the recent beat intervals, 0 while
 *                        the envelope shows no steady period.
 *   getHR                rhythm regularity 0-100 from the spread of the recent intervals, 0
 *                        while the envelope shows no steady period.
 * Lung (mode 2): ApplyBiquadItoF, a 100 Hz - 2 kHz band-pass.
 * Upsample3200To8K: 3.2 kHz to 8 kHz (5:2) by linear interpolation, written at the given offset.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

#define FS 8000.0
#define ENV_DECIMATE 80                 /* 8000 Hz / 80 = 100 Hz envelope */
#define ENV_RATE 100.0
#define HIST 512                        /* envelope history, 5.12 s */
#define ACF_WINDOW 400                  /* 4 s */
#define ACF_MIN_FILL 250
#define LAG_MIN 27                      /* 222 bpm */
#define LAG_MAX 200                     /* 30 bpm */
#define PERIODIC_MIN_R 0.6
#define INTERVALS 8
#define WARMUP 50                       /* 0.5 s of envelope before beats are taken */
/* 32767 / 42.583393 (the caller's speaker weight): a normalised full-scale heart band is a full-scale speaker frame */
#define HEART_OUT_SCALE 769.49

typedef struct {
    double b0, b1, b2, a1, a2;
    double z1, z2;
} Biquad;

static double bq_run(Biquad *q, double x)
{
    double y = q->b0 * x + q->z1;
    q->z1 = q->b1 * x - q->a1 * y + q->z2;
    q->z2 = q->b2 * x - q->a2 * y;
    return y;
}

/* RBJ cookbook low-pass / high-pass, Q = 1/sqrt(2) (Butterworth). */
static void bq_design(Biquad *q, int highpass, double fc, double fs)
{
    double w0 = 2.0 * M_PI * fc / fs;
    double cw = cos(w0), alpha = sin(w0) / (2.0 * M_SQRT1_2);
    double a0 = 1.0 + alpha;
    if (highpass) {
        q->b0 = (1.0 + cw) / 2.0 / a0;
        q->b1 = -(1.0 + cw) / a0;
    } else {
        q->b0 = (1.0 - cw) / 2.0 / a0;
        q->b1 = (1.0 - cw) / a0;
    }
    q->b2 = q->b0;
    q->a1 = -2.0 * cw / a0;
    q->a2 = (1.0 - alpha) / a0;
    q->z1 = q->z2 = 0.0;
}

/* ---- state ---- */
static float in_gain = 0.0001125f, raw_gain = 1.0f;
static int filter_option;

static Biquad sp_hp, sp_lp;     /* speaker: 50-400 Hz */
static Biquad ej_hp, ej_lp;     /* earjack: 20-600 Hz */
static Biquad det_hp, det_lp;   /* beat detection: 25-150 Hz */
static Biquad env_lp;           /* envelope smoothing at 100 Hz: 10 Hz */
static Biquad lung_hp, lung_lp; /* lung: 100-2000 Hz */

/* noise gate */
static float nr_attack = 200.0f, nr_release = 1.25893f, nr_ratio = 0.06309f, nr_min_gain = 0.3981f;
static float nr_floor, nr_gain = 1.0f;

/* beat tracker */
static double env_acc;
static int env_acc_n;
static double hist[HIST];
static long env_n;                   /* envelope samples so far */
static double env_prev1, env_prev2;
static double env_mean, env_peak;
static int beat_count;
static double last_beat = -1.0;      /* in envelope samples */
static double intervals[INTERVALS];  /* seconds */
static int n_intervals, next_interval;
static double period;                /* envelope samples, 0 = none */
static int periodic;

/* upsampler */
static short up_prev;

static void design_filters(void)
{
    bq_design(&sp_hp, 1, 50.0, FS);
    bq_design(&sp_lp, 0, 400.0, FS);
    bq_design(&ej_hp, 1, 20.0, FS);
    bq_design(&ej_lp, 0, 600.0, FS);
    bq_design(&det_hp, 1, 25.0, FS);
    bq_design(&det_lp, 0, 150.0, FS);
    bq_design(&env_lp, 0, 10.0, ENV_RATE);
    bq_design(&lung_hp, 1, 100.0, FS);
    bq_design(&lung_lp, 0, 2000.0, FS);
}

static void clear_bpms(void)
{
    n_intervals = 0;
    next_interval = 0;
    last_beat = -1.0;
}

static void reset_tracker(void)
{
    env_acc = 0.0;
    env_acc_n = 0;
    memset(hist, 0, sizeof hist);
    env_n = 0;
    env_prev1 = env_prev2 = 0.0;
    env_mean = env_peak = 0.0;
    beat_count = 0;
    period = 0.0;
    periodic = 0;
    clear_bpms();
}

/* Period of the envelope over the last few seconds: the first autocorrelation peak that comes
 * close to the highest one (so a multiple of the period, or the first-to-second sound spacing,
 * is not taken). */
static void update_period(void)
{
    int w = env_n < ACF_WINDOW ? (int)env_n : ACF_WINDOW;
    double x[ACF_WINDOW], r[LAG_MAX + 2], mean = 0.0, rmax = 0.0;
    int i, lag, lag_max = LAG_MAX, best = 0;

    if (w < ACF_MIN_FILL) return;
    if (lag_max > w / 2) lag_max = w / 2;
    for (i = 0; i < w; i++) {
        x[i] = hist[(env_n - w + i) % HIST];
        mean += x[i];
    }
    mean /= w;
    for (i = 0; i < w; i++) x[i] -= mean;
    for (lag = LAG_MIN - 1; lag <= lag_max + 1; lag++) {
        double sxy = 0.0, sxx = 0.0, syy = 0.0;
        for (i = 0; i + lag < w; i++) {
            sxy += x[i] * x[i + lag];
            sxx += x[i] * x[i];
            syy += x[i + lag] * x[i + lag];
        }
        r[lag] = (sxx > 0.0 && syy > 0.0) ? sxy / sqrt(sxx * syy) : 0.0;
    }
    for (lag = LAG_MIN; lag <= lag_max; lag++)
        if (r[lag] > r[lag - 1] && r[lag] >= r[lag + 1] && r[lag] > rmax) rmax = r[lag];
    periodic = rmax >= PERIODIC_MIN_R;
    if (!periodic) {
        period = 0.0;
        return;
    }
    for (lag = LAG_MIN; lag <= lag_max; lag++) {
        if (r[lag] > r[lag - 1] && r[lag] >= r[lag + 1] && r[lag] >= 0.8 * rmax) {
            best = lag;
            break;
        }
    }
    {
        double den = r[best - 1] - 2.0 * r[best] + r[best + 1];
        double off = den != 0.0 ? 0.5 * (r[best - 1] - r[best + 1]) / den : 0.0;
        if (off > 0.5) off = 0.5;
        if (off < -0.5) off = -0.5;
        period = best + off;
    }
}

static void add_interval(double seconds)
{
    intervals[next_interval] = seconds;
    next_interval = (next_interval + 1) % INTERVALS;
    if (n_intervals < INTERVALS) n_intervals++;
}

/* One envelope sample at 100 Hz. */
static void envelope_sample(double v)
{
    hist[env_n % HIST] = v;
    env_n++;
    env_mean += 0.01 * (v - env_mean);                      /* 1 s */
    env_peak = v > env_peak * 0.99654 ? v : env_peak * 0.99654;   /* halves in 2 s */

    if (env_n > WARMUP && env_prev1 > env_prev2 && env_prev1 >= v) {
        double threshold = env_mean + 0.5 * (env_peak - env_mean);
        if (env_prev1 > threshold) {
            double den = env_prev2 - 2.0 * env_prev1 + v;
            double off = den != 0.0 ? 0.5 * (env_prev2 - v) / den : 0.0;
            double t = (double)(env_n - 2) + off;
            double refractory = periodic ? 0.65 * period : 0.3 * ENV_RATE;
            if (last_beat < 0.0 || t - last_beat >= refractory) {
                beat_count++;
                if (last_beat >= 0.0) {
                    double seconds = (t - last_beat) / ENV_RATE;
                    if (seconds <= 2.5) add_interval(seconds);
                }
                last_beat = t;
            }
        }
    }
    env_prev2 = env_prev1;
    env_prev1 = v;
    if (env_n % 25 == 0) update_period();
}

static void detect_sample(double x)
{
    double d = bq_run(&det_lp, bq_run(&det_hp, x));
    env_acc += fabs(d);
    if (++env_acc_n == ENV_DECIMATE) {
        envelope_sample(bq_run(&env_lp, env_acc / ENV_DECIMATE));
        env_acc = 0.0;
        env_acc_n = 0;
    }
}

static int compare_double(const void *a, const void *b)
{
    double x = *(const double *)a, y = *(const double *)b;
    return x < y ? -1 : x > y;
}

static double median_interval(void)
{
    double s[INTERVALS];
    memcpy(s, intervals, sizeof(double) * n_intervals);
    qsort(s, n_intervals, sizeof(double), compare_double);
    return n_intervals % 2 ? s[n_intervals / 2] : 0.5 * (s[n_intervals / 2 - 1] + s[n_intervals / 2]);
}

/* ---- JNI ---- */
#define NATIVE(ret, name) JNIEXPORT ret JNICALL Java_com_fenvebex_skeeper_NativeAudio_##name

NATIVE(jboolean, ProcessSamples)(JNIEnv *env, jclass cls, jshort count, jfloatArray out)
{
    jsize n = out ? (*env)->GetArrayLength(env, out) : 0;
    jfloat *o;
    (void)cls;
    (void)count;
    if (n > 0) {
        o = (*env)->GetFloatArrayElements(env, out, NULL);
        memset(o, 0, sizeof(jfloat) * n);
        (*env)->ReleaseFloatArrayElements(env, out, o, 0);
    }
    return JNI_TRUE;
}

NATIVE(void, Upsample3200To8K)(JNIEnv *env, jclass cls, jshortArray in, jint srcLen, jshortArray out, jint dstOffset)
{
    jsize in_len = (*env)->GetArrayLength(env, in), out_len = (*env)->GetArrayLength(env, out);
    jint n_out, k;
    jshort *src, *dst;
    (void)cls;
    if (srcLen > in_len) srcLen = in_len;
    if (srcLen <= 0 || dstOffset < 0 || dstOffset >= out_len) return;
    n_out = srcLen * 5 / 2;
    if (n_out > out_len - dstOffset) n_out = out_len - dstOffset;
    src = (*env)->GetShortArrayElements(env, in, NULL);
    dst = malloc(sizeof(jshort) * n_out);
    for (k = 0; k < n_out; k++) {
        /* output k sits at input position 0.4 k, where position 0 is the last sample of the previous call */
        int p = (k * 2) / 5, frac = (k * 2) % 5;
        double a = p == 0 ? up_prev : src[p - 1];
        double b = src[p];
        dst[k] = (jshort)lrint(a + (b - a) * frac / 5.0);
    }
    up_prev = src[srcLen - 1];
    (*env)->ReleaseShortArrayElements(env, in, src, JNI_ABORT);
    (*env)->SetShortArrayRegion(env, out, dstOffset, n_out, dst);
    free(dst);
}

NATIVE(void, setFilter)(JNIEnv *env, jclass cls, jint option)
{
    (void)env;
    (void)cls;
    filter_option = option;
}

NATIVE(void, BTReset)(JNIEnv *env, jclass cls, jint mode, jint stay)
{
    (void)env;
    (void)cls;
    (void)mode;
    (void)stay;
    design_filters();
    reset_tracker();
}

NATIVE(void, ClearBPMs)(JNIEnv *env, jclass cls)
{
    (void)env;
    (void)cls;
    clear_bpms();
}

NATIVE(void, SSISInit)(JNIEnv *env, jclass cls, jint sampleCount, jint frameSize, jboolean wide)
{
    (void)env;
    (void)cls;
    (void)sampleCount;
    (void)frameSize;
    (void)wide;
    nr_floor = 0.0f;
    nr_gain = 1.0f;
}

/* Noise gate: reads a, writes the gated frame to c; b is not used. */
NATIVE(void, SSISProcess)(JNIEnv *env, jclass cls, jshortArray a, jshortArray b, jshortArray c)
{
    jsize n = (*env)->GetArrayLength(env, a), i;
    jshort *x, *y;
    double sum = 0.0;
    float rms, threshold, target, g0, step;
    (void)cls;
    (void)b;
    if ((*env)->GetArrayLength(env, c) < n) n = (*env)->GetArrayLength(env, c);
    if (n <= 0) return;
    x = (*env)->GetShortArrayElements(env, a, NULL);
    y = malloc(sizeof(jshort) * n);
    for (i = 0; i < n; i++) sum += (double)x[i] * x[i];
    rms = (float)sqrt(sum / n);
    if (rms < 1.0f) rms = 1.0f;
    /* floor: follows the level down at once, up slowly (time constant nr_attack frames) */
    if (nr_floor <= 0.0f || rms < nr_floor) nr_floor = rms;
    else nr_floor += (rms - nr_floor) / nr_attack;
    /* frames 12 dB (1/sqrt(nr_ratio)) above the floor pass; quieter ones are scaled down with their level */
    threshold = nr_floor / sqrtf(nr_ratio);
    target = rms >= threshold ? 1.0f : rms / threshold;
    if (target < nr_min_gain) target = nr_min_gain;
    /* opens at once, closes by at most 1/nr_release a frame */
    if (target < nr_gain / nr_release) target = nr_gain / nr_release;
    g0 = nr_gain;
    step = (target - g0) / n;
    for (i = 0; i < n; i++) {
        float v = x[i] * (g0 + step * (i + 1));
        y[i] = (jshort)(v > 32767.0f ? 32767 : v < -32768.0f ? -32768 : lrintf(v));
    }
    nr_gain = target;
    (*env)->ReleaseShortArrayElements(env, a, x, JNI_ABORT);
    (*env)->SetShortArrayRegion(env, c, 0, n, y);
    free(y);
}

NATIVE(jfloat, getHR)(JNIEnv *env, jclass cls, jint option)
{
    double mean = 0.0, var = 0.0, cv;
    int i;
    (void)env;
    (void)cls;
    (void)option;
    if (!periodic || n_intervals < 3) return 0.0f;
    for (i = 0; i < n_intervals; i++) mean += intervals[i];
    mean /= n_intervals;
    for (i = 0; i < n_intervals; i++) var += (intervals[i] - mean) * (intervals[i] - mean);
    cv = sqrt(var / n_intervals) / mean;
    return (jfloat)(100.0 * (1.0 - 2.0 * cv));
}

/* Heart band-pass of in into the speaker frame (out1) and the earjack frame (out2), beat detection
 * on in; returns the running beat count. */
NATIVE(jint, ApplyBiquadGetHBAlt)(JNIEnv *env, jclass cls, jshortArray in, jfloatArray out1, jfloatArray out2)
{
    jsize n = (*env)->GetArrayLength(env, in), i;
    jshort *x;
    jfloat *sp, *ej;
    double scale = (double)in_gain * raw_gain * HEART_OUT_SCALE;
    (void)cls;
    if ((*env)->GetArrayLength(env, out1) < n) n = (*env)->GetArrayLength(env, out1);
    if ((*env)->GetArrayLength(env, out2) < n) n = (*env)->GetArrayLength(env, out2);
    x = (*env)->GetShortArrayElements(env, in, NULL);
    sp = (*env)->GetFloatArrayElements(env, out1, NULL);
    ej = (*env)->GetFloatArrayElements(env, out2, NULL);
    for (i = 0; i < n; i++) {
        double v = x[i];
        sp[i] = (jfloat)(bq_run(&sp_lp, bq_run(&sp_hp, v)) * scale);
        ej[i] = (jfloat)(bq_run(&ej_lp, bq_run(&ej_hp, v)) * scale);
        detect_sample(v);
    }
    (*env)->ReleaseShortArrayElements(env, in, x, JNI_ABORT);
    (*env)->ReleaseFloatArrayElements(env, out1, sp, 0);
    (*env)->ReleaseFloatArrayElements(env, out2, ej, 0);
    return beat_count;
}

NATIVE(void, SetInputGain)(JNIEnv *env, jclass cls, jfloat gain, jfloat raw)
{
    (void)env;
    (void)cls;
    in_gain = gain;
    raw_gain = raw;
}

/* Lung band-pass, int to float: out = band(in) * offset * raw gain. */
NATIVE(void, ApplyBiquadItoF)(JNIEnv *env, jclass cls, jshortArray in, jfloat offset, jfloatArray out)
{
    jsize n = (*env)->GetArrayLength(env, in), i;
    jshort *x;
    jfloat *y;
    (void)cls;
    if ((*env)->GetArrayLength(env, out) < n) n = (*env)->GetArrayLength(env, out);
    x = (*env)->GetShortArrayElements(env, in, NULL);
    y = (*env)->GetFloatArrayElements(env, out, NULL);
    for (i = 0; i < n; i++)
        y[i] = (jfloat)(bq_run(&lung_lp, bq_run(&lung_hp, x[i])) * offset * raw_gain);
    (*env)->ReleaseShortArrayElements(env, in, x, JNI_ABORT);
    (*env)->ReleaseFloatArrayElements(env, out, y, 0);
}

/* Beats per minute from the recent intervals; 0 until there are three, or while the envelope has
 * no steady period. Where the intervals disagree with that period by more than a fifth (beats
 * missed or doubled), the period is used. */
NATIVE(jint, getBeatMin)(JNIEnv *env, jclass cls, jint hr)
{
    double bpm, bpm_period;
    (void)env;
    (void)cls;
    (void)hr;
    if (!periodic || n_intervals < 3) return 0;
    bpm = 60.0 / median_interval();
    bpm_period = 60.0 * ENV_RATE / period;
    if (fabs(bpm - bpm_period) > 0.2 * bpm_period) bpm = bpm_period;
    return (jint)lrint(bpm);
}

NATIVE(void, InitNoiseRemoval)(JNIEnv *env, jclass cls, jfloat attack, jfloat release, jfloat ratio, jfloat minGain)
{
    (void)env;
    (void)cls;
    nr_attack = attack > 1.0f ? attack : 1.0f;
    nr_release = release > 1.0f ? release : 1.0f;
    nr_ratio = ratio > 0.0f ? ratio : 1.0f;
    nr_min_gain = minGain;
    nr_floor = 0.0f;
    nr_gain = 1.0f;
}

NATIVE(void, InitBiquadOtherParam)(JNIEnv *env, jclass cls)
{
    (void)env;
    (void)cls;
    design_filters();
}
