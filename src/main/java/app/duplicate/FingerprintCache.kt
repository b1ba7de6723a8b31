package app.duplicate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * Fingerprints of the photos in shared storage and the rule that tells look-alike photos apart.
 * Fingerprints are cached in memory and in cacheDir/fingerprint_cache/hash_cache.json, keyed by
 * the photo's absolute path, so a later visit decodes only new or changed photos.
 */
class FingerprintCache(private val context: Context) {
    
    companion object {
        private const val CACHE_VERSION = 1

        /** Smallest side, in pixels, that a photo is decoded at before it is hashed. */
        private const val DECODE_MIN_SIDE = 64

        /** Side of the thumbnail whose low frequencies make the pHash. */
        private const val PHASH_SIZE = 32

        /** Side of the block of lowest frequencies that gives the pHash's 64 bits. */
        private const val PHASH_LOW = 8

        /** Most differing bits of each hash for two photos still to count as alike. */
        const val DHASH_THRESHOLD = 10
        const val PHASH_THRESHOLD = 10

        /** Cosines of the 32-point DCT-II: [u * PHASH_SIZE + x] = cos((2x + 1) u pi / 64). */
        private val dctCos = DoubleArray(PHASH_SIZE * PHASH_SIZE) { i ->
            val u = i / PHASH_SIZE
            val x = i % PHASH_SIZE
            Math.cos((2 * x + 1) * u * Math.PI / (2 * PHASH_SIZE))
        }

        /**
         * The likeness rule: two photos look alike when both of their hashes differ in at most
         * [DHASH_THRESHOLD] and [PHASH_THRESHOLD] bits. A copy saved again at another size or
         * quality stays within a few bits; different pictures differ in about half of them.
         */
        fun isSimilar(first: PhotoFingerprint, second: PhotoFingerprint): Boolean {
            return java.lang.Long.bitCount(first.dHash xor second.dHash) <= DHASH_THRESHOLD &&
                java.lang.Long.bitCount(first.pHash xor second.pHash) <= PHASH_THRESHOLD
        }

        /**
         * Mean brightness (0 to 255) of each cell when the [width] x [height] pixels are cut into
         * [columns] x [rows] cells, row by row. Averaging whole cells keeps the result the same for
         * a photo and a copy of it at another size.
         */
        private fun grayGrid(pixels: IntArray, width: Int, height: Int, columns: Int, rows: Int): DoubleArray {
            val grid = DoubleArray(columns * rows)
            for (row in 0 until rows) {
                val y0 = row * height / rows
                val y1 = maxOf(y0 + 1, (row + 1) * height / rows)
                for (column in 0 until columns) {
                    val x0 = column * width / columns
                    val x1 = maxOf(x0 + 1, (column + 1) * width / columns)
                    var sum = 0.0
                    for (y in y0 until minOf(y1, height)) {
                        for (x in x0 until minOf(x1, width)) {
                            val color = pixels[y * width + x]
                            val red = (color shr 16) and 0xFF
                            val green = (color shr 8) and 0xFF
                            val blue = color and 0xFF
                            sum += 0.299 * red + 0.587 * green + 0.114 * blue
                        }
                    }
                    val count = (minOf(y1, height) - y0) * (minOf(x1, width) - x0)
                    grid[row * columns + column] = if (count > 0) sum / count else 0.0
                }
            }
            return grid
        }

        /**
         * Difference hash: on a 9x8 grid, one bit per pair of horizontal neighbours, set when the
         * left cell is brighter than the right one.
         */
        fun dHash(pixels: IntArray, width: Int, height: Int): Long {
            val grid = grayGrid(pixels, width, height, 9, 8)
            var hash = 0L
            for (row in 0 until 8) {
                for (column in 0 until 8) {
                    hash = hash shl 1
                    if (grid[row * 9 + column] > grid[row * 9 + column + 1]) hash = hash or 1L
                }
            }
            return hash
        }

        /**
         * Perceptual hash: the 2-D DCT of a 32x32 grid; one bit for each of the 8x8 lowest
         * frequencies, set when it is above their median.
         */
        fun pHash(pixels: IntArray, width: Int, height: Int): Long {
            val grid = grayGrid(pixels, width, height, PHASH_SIZE, PHASH_SIZE)
            // Rows first: rowDct[y][u] for the PHASH_LOW lowest horizontal frequencies u.
            val rowDct = DoubleArray(PHASH_SIZE * PHASH_LOW)
            for (y in 0 until PHASH_SIZE) {
                for (u in 0 until PHASH_LOW) {
                    var sum = 0.0
                    for (x in 0 until PHASH_SIZE) sum += grid[y * PHASH_SIZE + x] * dctCos[u * PHASH_SIZE + x]
                    rowDct[y * PHASH_LOW + u] = sum
                }
            }
            // Then columns: low[v][u] for the PHASH_LOW lowest vertical frequencies v.
            val low = DoubleArray(PHASH_LOW * PHASH_LOW)
            for (v in 0 until PHASH_LOW) {
                for (u in 0 until PHASH_LOW) {
                    var sum = 0.0
                    for (y in 0 until PHASH_SIZE) sum += rowDct[y * PHASH_LOW + u] * dctCos[v * PHASH_SIZE + y]
                    low[v * PHASH_LOW + u] = sum
                }
            }
            val sorted = low.sortedArray()
            val median = (sorted[sorted.size / 2 - 1] + sorted[sorted.size / 2]) / 2
            var hash = 0L
            for (value in low) {
                hash = hash shl 1
                if (value > median) hash = hash or 1L
            }
            return hash
        }
    }
    
    /**
     * Concurrent maps let lookups and inserts happen from several threads without external
     * locking.
     */
    private val hashCache = ConcurrentHashMap<String, PhotoFingerprint>()
    private val pixelCache = ConcurrentHashMap<String, IntArray>()
    
    private val cacheDir by lazy {
        File(context.cacheDir, "fingerprint_cache")
    }
    
    /**
     * The directory is not created here; a missing file is handled by loadHashCache returning
     * early.
     */
    private val hashCacheFile: File? by lazy {
        File(cacheDir, "hash_cache.json")
    }
    
    private val pixelCacheFile: File? by lazy {
        File(cacheDir, "pixel_cache.dat")
    }
    
    init {
        // This options object is built and then dropped, so it has no effect on later decoding.
        BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.RGB_565 // Giảm từ ARGB_8888 xuống RGB_565
            inJustDecodeBounds = false
        }
        
        // Any failure escaping loadHashCache removes both files so the next start begins from an
        // empty cache.
        try {
            loadHashCache()
            Log.d("Alo123", "📁 Loaded cache: ${hashCache.size} hashes, ${pixelCache.size} pixels")
        } catch (e: Exception) {
            Log.w("Alo123", "⚠️ Lỗi load cache: ${e.message}")
            // Xóa cache file bị lỗi
            try {
                val hashFile = hashCacheFile
                if (hashFile != null && hashFile.exists()) {
                    hashFile.delete()
                    Log.d("Alo123", "🗑️ Deleted hash cache file")
                }
                val pixelFile = pixelCacheFile
                if (pixelFile != null && pixelFile.exists()) {
                    pixelFile.delete()
                    Log.d("Alo123", "🗑️ Deleted pixel cache file")
                }
            } catch (deleteError: Exception) {
                Log.w("Alo123", "Lỗi xóa cache files: ${deleteError.message}")
            }
        }
    }
    
    /**
     * Load cache từ file JSON
     */
    fun loadHashCache() {
        val cacheFile = hashCacheFile
        if (cacheFile == null || !cacheFile.exists()) {
            Log.d("Alo123", "🔍 Hash cache file not available")
            return
        }
        
        try {
            val jsonString = cacheFile.readText()
            val json = JSONObject(jsonString)
            
            // Kiểm tra version để ignore cache cũ
            if (json.optInt("version", 0) != CACHE_VERSION) {
                Log.d("Alo123", "🔄 Cache version mismatch, clearing old cache")
                return
            }
            
            val data = json.getJSONObject("data")
            
            val keys = data.keys()
            
            while (keys.hasNext()) {
                val key = keys.next()
                val item = data.getJSONObject(key)
                // Keys are absolute file paths; entries for files that no longer exist are
                // dropped.
                val file = File(key)
                
                // Quick existence check trước khi parse
                if (!file.exists()) continue
                
                // Verify timestamp một lần duy nhất
                val cachedTime = item.getLong("lastModified")
                val cachedSize = item.getLong("fileSize")
                
                // Both modification time and size must match the cached values, so an edited file
                // is fingerprinted again rather than reusing a stale hash.
                if (file.lastModified() != cachedTime || file.length() != cachedSize) {
                    continue
                }
                
                val fp = item.getJSONObject("fingerprint")
                val fingerprint = PhotoFingerprint(
                    dHash = fp.getLong("dHash"),
                    pHash = fp.getLong("pHash"),
                    lastModified = cachedTime
                )
                
                hashCache[key] = fingerprint
            }
            
        } catch (e: Exception) {
            Log.w("Alo123", "Lỗi parse hash cache JSON: ${e.message}")
        }
    }

    /**
     * The fingerprint of [file]: the cached one while the file's modification time is the one it
     * was taken at, otherwise taken from the file's pixels and cached. Null when the file cannot be
     * decoded as an image.
     */
    fun getFingerprint(file: File): PhotoFingerprint? {
        val key = file.absolutePath
        val lastModified = file.lastModified()
        val cached = hashCache[key]
        if (cached != null && cached.lastModified == lastModified) return cached
        val bitmap = decodeThumbnail(file) ?: return null
        val fingerprint = try {
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            PhotoFingerprint(
                dHash = dHash(pixels, bitmap.width, bitmap.height),
                pHash = pHash(pixels, bitmap.width, bitmap.height),
                lastModified = lastModified
            )
        } finally {
            bitmap.recycle()
        }
        hashCache[key] = fingerprint
        return fingerprint
    }

    /**
     * Decodes [file] at the largest power-of-two reduction that keeps its smaller side at
     * [DECODE_MIN_SIDE] pixels or more, so a photo and its copies at other sizes come out alike.
     */
    private fun decodeThumbnail(file: File): Bitmap? {
        return try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            file.inputStream().buffered().use { BitmapFactory.decodeStream(it, null, bounds) }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
            var sampleSize = 1
            while (minOf(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= DECODE_MIN_SIDE) {
                sampleSize *= 2
            }
            val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
            file.inputStream().buffered().use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: Exception) {
            Log.w("Alo123", "Failed to decode ${file.path}: ${e.message}")
            null
        } catch (e: OutOfMemoryError) {
            null
        }
    }

    /**
     * Groups [files] by likeness: each group starts at the first photo not yet grouped and takes
     * every later one that [isSimilar] calls alike to it. Groups of one are dropped, and photos that
     * cannot be decoded are left out.
     */
    fun findDuplicateGroups(files: List<File>): List<List<File>> {
        val fingerprints = files.mapNotNull { file -> getFingerprint(file)?.let { file to it } }
        val grouped = BooleanArray(fingerprints.size)
        val groups = ArrayList<List<File>>()
        for (i in fingerprints.indices) {
            if (grouped[i]) continue
            val (file, fingerprint) = fingerprints[i]
            val group = arrayListOf(file)
            for (j in i + 1 until fingerprints.size) {
                if (!grouped[j] && isSimilar(fingerprint, fingerprints[j].second)) {
                    grouped[j] = true
                    group.add(fingerprints[j].first)
                }
            }
            if (group.size > 1) groups.add(group)
        }
        return groups
    }

    /**
     * Writes the fingerprints to hash_cache.json in the form loadHashCache reads, each with the
     * file's size; files that no longer exist are left out.
     */
    fun saveHashCache() {
        val cacheFile = hashCacheFile ?: return
        try {
            val data = JSONObject()
            for ((key, fingerprint) in hashCache) {
                val file = File(key)
                if (!file.exists()) continue
                data.put(
                    key,
                    JSONObject()
                        .put("lastModified", fingerprint.lastModified)
                        .put("fileSize", file.length())
                        .put(
                            "fingerprint",
                            JSONObject().put("dHash", fingerprint.dHash).put("pHash", fingerprint.pHash)
                        )
                )
            }
            cacheDir.mkdirs()
            cacheFile.writeText(JSONObject().put("version", CACHE_VERSION).put("data", data).toString())
        } catch (e: Exception) {
            Log.w("Alo123", "Failed to save hash cache: ${e.message}")
        }
    }
}
