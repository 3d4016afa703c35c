/*
 * Glide module that keeps Glide's default components and sets the disk cache and decode format
 * when Glide is built. Images are cached in the app's internal cache directory under
 * glide_image_cache, capped at 1920991232 bytes, and decoded preferring ARGB_8888, which uses four
 * bytes per pixel.
 */
package com.gartadex.shoppingguide.util.picload;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide的基础配置
 */
public class DtkGlideModule implements GlideModule {

    /**
     * Registers nothing, so Glide's default loaders and decoders stay in place.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {
    }

    /**
     * 设置缓存大小和图片格式
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 设置缓存路径和缓存大小
        builder.setDiskCache(new InternalCacheDiskCacheFactory(
                context,
                "glide_image_cache",
                1920991232));
        // 图片格式
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }
}
