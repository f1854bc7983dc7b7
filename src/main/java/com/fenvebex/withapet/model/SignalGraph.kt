/*
 * Maps sample data to normalized display levels for heart and lung traces through stateless
 * companion functions. The heart and lung mappings multiply by height and later divide by it
 * again, so height cancels out and only needs to be nonzero.
 */
package com.fenvebex.withapet.model

class SignalGraph {
    companion object {

        fun calcHeartLevel(input: List<Float>, height: Float): Float {
            var scale = 1.0f
            var min: Float = 1.0f
            // Empty input keeps max 0 as the peak and returns 0. Because of the else-if, a sample
            // lowers min only when it does not raise max.
            var max: Float = 0.0f

            val size = input.size
            for (x in 0 until size) {
                if (input[x] > max) {
                    max = input[x]
                } else if (input[x] < min) {
                    min = input[x]
                }
            }
            // Pick the extreme with the larger magnitude
            val peak = if (-min > max) min else max

            var v = peak * scale

            // The cube law v³/900 shrinks small peaks, e.g. 15 becomes 3.75, and it meets the
            // linear part at 30, just as the outer branches meet it at 240.
            val isHighResLevel = -30.0f < v && v < 30.0f
            val isNormalLevel = -240.0f < v && v < 240.0f

            v = if (isHighResLevel) {
                (v * v * v) * (1f / (30f * 30f))
            } else if (isNormalLevel) {
                v
            } else if (v < 0f) {
                // Beyond ±240 growth slows to 0.2 per unit, e.g. 300 becomes 252.
                v * 0.2f - 192f
            } else {
                v * 0.2f + 192f
            }

            val gradientWPerly = 0.0025f * height
            val waveHeartBeat = 0.3f // HearBeat Sound 장축 Level

            // Once height cancels, the net factor is 0.0025 × 0.3 × 2 = 0.0015, so a peak of -50
            // returns -0.075.
            v = v * gradientWPerly * waveHeartBeat * 2

            return v / height
        }

        fun calcLevel2(input: ShortArray): Float {
            var v = 0f

            val size = input.size
            input.iterator().forEach {
                v += (it * it).toFloat()
            }
            // The mean square is then scaled down, and an empty array gives NaN. E.g. with every
            // sample at 1000: 1,000,000 / 32767 / 260 ≈ 0.117.
            v /= size
            v /= Short.MAX_VALUE
            v /= 130f * 2f

            return v
        }

        fun calcHeartByOrigin(input: Float, height: Float) : Float {
            return 0f
        }

        public fun calcLungLevel(input: Float, height: Float): Float {
            var v = input

            val inputScale = 0.45f
            val scaled = v * inputScale
            val level: Float
            val imsi: Float
            // Piecewise mapping of the scaled input onto the display level
            if (scaled < 20) {
                level = scaled * 5 / 20
            } else {
                if (scaled < 260) {
                    imsi = -395 * (scaled - 260)
                    level = imsi / -240 + 400
                } else {
                    imsi = 185 * (scaled - 260)
                    level = imsi / 2140 + 400
                }
            }

            val gradientWPerly = 0.0025f * height
            val waveLungSound = 0.7f // lung Sound 장축 Level
            // After height cancels, the level is multiplied by 0.0035, so 268.3 returns about
            // 0.939.
            val temp = level * (gradientWPerly * waveLungSound)
            v = temp * 2

            return v / height
        }
    }
}
