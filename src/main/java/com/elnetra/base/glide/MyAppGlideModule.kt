package com.elnetra.base.glide

import android.content.Context
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

/**
 * Central Glide configuration: memory cache, bitmap pool and disk cache sizes
 * and RGB565 as the preferred decode format.
 */
@GlideModule
class MyAppGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Set log level for debug purposes
        builder.setLogLevel(Log.DEBUG)

        // Prefer RGB565 format for memory efficiency
        builder.setDefaultRequestOptions(
            RequestOptions()
                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565) // Decode as RGB565 for lower memory usage
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)    // Apply the same format for GIFs
                .disallowHardwareConfig()
        )

        // Define internal memory caches for bitmap reuse
        val memoryCacheSizeBytes = 1024 * 1024 * 20 // 20 MB
        // Memory cache holds 20 * 1024 * 1024 = 20,971,520 bytes. The product stays well inside
        // Int range before the widening to Long.
        builder.setMemoryCache(LruResourceCache(memoryCacheSizeBytes.toLong()))

        val bitmapPoolSizeBytes = 1024 * 1024 * 30 // 30 MB
        // Bitmap pool is 30 * 1024 * 1024 = 31,457,280 bytes. It is kept apart from the memory
        // cache, so both limits apply at once.
        builder.setBitmapPool(LruBitmapPool(bitmapPoolSizeBytes.toLong()))

        // Set disk cache size
        val diskCacheSizeBytes = 1024 * 1024 * 100 // 100 MB
        // Disk cache lives in the app's internal cache directory, capped at 100 * 1024 * 1024 =
        // 104,857,600 bytes.
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, diskCacheSizeBytes.toLong()))
    }

    /**
     * Nothing is registered, so Glide's default components are used.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // No additional components registered here
    }
}
