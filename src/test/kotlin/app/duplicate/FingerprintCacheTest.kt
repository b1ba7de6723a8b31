/*
 * Checks FingerprintCache's two hashes per photo: how isSimilar judges two fingerprints, how
 * findDuplicateGroups clusters files, and when a fingerprint saved to the JSON cache file is
 * reused. The photos are JPEGs drawn here from gradient pictures and written to a temporary
 * folder. One picture saved at two sizes and qualities must still match, while different pictures
 * must not. The cache tests write a marker value into the saved file and read it back through a
 * new instance: a fingerprint that keeps the marker came from the cache, and one that lost it was
 * computed again from the file.
 */
package app.duplicate

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import java.io.File
import java.nio.file.Files
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The likeness rule of duplicate photos and the validity check of the fingerprint cache. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FingerprintCacheTest {
    /**
     * Robolectric's application. The cache file is found under this context's cacheDir.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds the class once per test, so each test gets a new temporary folder and files
     * don't carry over.
     */
    private val folder = Files.createTempDirectory("photos").toFile()

    /** A picture with gradients everywhere, drawn at [width] x [height]; [kind] picks one of three. */
    private fun picture(kind: Int, width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Every shape is placed in fractions of w and h, so the same kind drawn at another size is
        // the same picture resized.
        val w = width.toFloat()
        val h = height.toFloat()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        when (kind) {
            0 -> {
                paint.shader = LinearGradient(0f, 0f, w, 0f, Color.BLACK, Color.WHITE, Shader.TileMode.CLAMP)
                canvas.drawRect(0f, 0f, w, h, paint)
                paint.shader = LinearGradient(0f, 0f, 0f, h, Color.RED, Color.BLUE, Shader.TileMode.CLAMP)
                canvas.drawCircle(w * 0.3f, h * 0.5f, h * 0.3f, paint)
            }
            1 -> {
                paint.shader = LinearGradient(0f, 0f, 0f, h, Color.WHITE, Color.DKGRAY, Shader.TileMode.CLAMP)
                canvas.drawRect(0f, 0f, w, h, paint)
                paint.shader = LinearGradient(0f, 0f, w, h, Color.GREEN, Color.BLACK, Shader.TileMode.CLAMP)
                canvas.drawRect(w * 0.55f, h * 0.1f, w * 0.95f, h * 0.6f, paint)
            }
            else -> {
                paint.shader = LinearGradient(w, 0f, 0f, h, Color.YELLOW, Color.BLACK, Shader.TileMode.MIRROR)
                canvas.drawRect(0f, 0f, w, h, paint)
                paint.shader = null
                paint.color = Color.WHITE
                // Four white bars across the bottom 30 percent, each a tenth of the width wide,
                // starting at 0, 1/4, 1/2 and 3/4 of the width.
                for (i in 0 until 4) canvas.drawRect(w * i / 4f, h * 0.7f, w * i / 4f + w / 10f, h, paint)
            }
        }
        return bitmap
    }

    private fun save(bitmap: Bitmap, name: String, quality: Int = 95): File {
        val file = File(folder, name)
        // Saved as JPEG at the given quality. The 70 used for the smaller copies adds compression
        // loss on top of the resize.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        return file
    }

    @Test
    fun aPhotoSavedAgainAtAnotherSizeLooksAlikeAndOtherPicturesDoNot() {
        val cache = FingerprintCache(context)
        val original = cache.getFingerprint(save(picture(0, 640, 480), "a.jpg"))!!
        val smaller = cache.getFingerprint(save(picture(0, 320, 240), "a_small.jpg", quality = 70))!!
        val other = cache.getFingerprint(save(picture(1, 640, 480), "b.jpg"))!!
        val third = cache.getFingerprint(save(picture(2, 500, 500), "c.jpg"))!!

        assertTrue(FingerprintCache.isSimilar(original, smaller))
        assertFalse(FingerprintCache.isSimilar(original, other))
        assertFalse(FingerprintCache.isSimilar(original, third))
        assertFalse(FingerprintCache.isSimilar(other, third))
    }

    @Test
    fun bothHashesMustStayWithinTheirThresholds() {
        val base = PhotoFingerprint(dHash = 0L, pHash = 0L, lastModified = 0L)
        // 1023, which has ten set bits; elevenBits is 2047, which has eleven.
        val tenBits = (1L shl 10) - 1
        val elevenBits = (1L shl 11) - 1
        // Ten differing bits in both hashes still count as alike. One more bit in either hash
        // alone breaks it, so each hash is checked against its own limit of ten.
        assertTrue(FingerprintCache.isSimilar(base, base.copy(dHash = tenBits, pHash = tenBits)))
        assertFalse(FingerprintCache.isSimilar(base, base.copy(dHash = elevenBits)))
        assertFalse(FingerprintCache.isSimilar(base, base.copy(pHash = elevenBits)))
        // Bits count wherever they are, the sign bit too.
        assertTrue(FingerprintCache.isSimilar(base, base.copy(dHash = Long.MIN_VALUE, pHash = 1L)))
    }

    @Test
    fun photosAreGroupedByLikenessAndGroupsOfOneAreDropped() {
        val a = save(picture(0, 640, 480), "a.jpg")
        val b = save(picture(1, 600, 400), "b.jpg")
        val aSmall = save(picture(0, 320, 240), "a_small.jpg", quality = 70)
        val c = save(picture(2, 500, 500), "c.jpg")
        val bLarge = save(picture(1, 900, 600), "b_large.jpg")
        // Text under a .jpg name. It appears in no group, and the call still returns the groups of
        // the real photos.
        val notAPhoto = File(folder, "notes.jpg").apply { writeText("not an image") }

        val groups = FingerprintCache(context).findDuplicateGroups(listOf(a, b, aSmall, c, bLarge, notAPhoto))

        // Groups follow input order, and so do the files inside them: a's group leads because a
        // came first. c matches nothing, so its group of one is dropped.
        assertEquals(listOf(listOf(a, aSmall), listOf(b, bLarge)), groups)
    }

    @Test
    fun aCachedFingerprintIsUsedOnlyWhileTimeAndSizeMatch() {
        val kept = save(picture(0, 320, 240), "kept.jpg")
        val resized = save(picture(1, 320, 240), "resized.jpg")
        val touched = save(picture(2, 320, 240), "touched.jpg")
        val first = FingerprintCache(context)
        val real = listOf(kept, resized, touched).associateWith { first.getFingerprint(it)!! }
        // Writes the three fingerprints to fingerprint_cache/hash_cache.json under cacheDir, where
        // a new instance reads them.
        first.saveHashCache()

        // The saved cache is read back by a new instance: marked entries show where a value came from.
        val cacheFile = File(context.cacheDir, "fingerprint_cache/hash_cache.json")
        val json = JSONObject(cacheFile.readText())
        val data = json.getJSONObject("data")
        for (file in listOf(kept, resized, touched)) {
            // Only dHash is replaced by the marker; pHash stays the real value, which the kept
            // entry's pHash is later compared with.
            data.getJSONObject(file.absolutePath).getJSONObject("fingerprint").put("dHash", 12345L)
        }
        cacheFile.writeText(json.toString())

        // resized keeps its time but grows by ten bytes; touched keeps its size but is a minute
        // older. Each breaks one half of the time-and-size check.
        val time = resized.lastModified()
        resized.appendBytes(ByteArray(10))
        resized.setLastModified(time)
        touched.setLastModified(touched.lastModified() - 60_000)

        val second = FingerprintCache(context)
        // Only kept matches on both time and size, so only kept returns the marker. The other two
        // are computed again and give their real dHash.
        assertEquals(12345L, second.getFingerprint(kept)!!.dHash)
        assertEquals(real.getValue(kept).pHash, second.getFingerprint(kept)!!.pHash)
        assertEquals(real.getValue(resized).dHash, second.getFingerprint(resized)!!.dHash)
        assertEquals(real.getValue(touched).dHash, second.getFingerprint(touched)!!.dHash)
        // The marker must differ from kept's real dHash; otherwise the first check couldn't tell a
        // cached value from a computed one.
        assertNotEquals(12345L, real.getValue(kept).dHash)
    }

    @Test
    fun aCacheOfAnotherVersionIsIgnored() {
        val photo = save(picture(0, 320, 240), "a.jpg")
        val real = FingerprintCache(context).getFingerprint(photo)!!
        val cacheFile = File(context.cacheDir, "fingerprint_cache/hash_cache.json")
        cacheFile.parentFile!!.mkdirs()
        val entry = JSONObject()
            .put("lastModified", photo.lastModified())
            .put("fileSize", photo.length())
            .put("fingerprint", JSONObject().put("dHash", 1L).put("pHash", 2L))
        // An entry for this photo with matching time and size but a version other than the
        // expected one. Its hashes 1 and 2 would come back if the version were not checked.
        cacheFile.writeText(JSONObject().put("version", 2).put("data", JSONObject().put(photo.absolutePath, entry)).toString())

        // The new instance discards the file for its version and computes the fingerprint again,
        // equal to the first one.
        assertEquals(real, FingerprintCache(context).getFingerprint(photo))
    }
}
