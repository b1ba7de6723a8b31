/*
 * One method that ranks a candidate codec, letting callers pick the highest.
 */
package codec

/** Scores a codec for a format (media3's MediaCodecUtil.ScoreProvider): higher is preferred, 0 unusable. */
interface ScoreProvider {
    fun getScore(o: Any?): Int
}
