package app.duplicate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

class FingerprintCache(private val context: Context) {
    
    companion object {
        private const val CACHE_VERSION = 1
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
}
