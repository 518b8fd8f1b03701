/*
 * Builds display-option presets for Universal Image Loader, one fresh DisplayImageOptions per
 * static call, so callers pass the result straight to the loader's display request. Most presets
 * cache on disk and in memory, decode to RGB_565 (two bytes per pixel instead of four with
 * ARGB_8888), clear the target view before loading, and reuse one drawable as the loading,
 * empty-URI and failure placeholder. They differ in that drawable and in scale type:
 * EXACTLY_STRETCHED scales the bitmap to the view size, enlarging it if needed, while
 * IN_SAMPLE_INT only downsamples by a whole-number factor.
 */
package com.solbevel.youcai.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.online.youcai.R;

public class ImageLoadOption {

    /**
     * Preset for user avatars: icon_default stands in while loading, for a null or empty URI, and
     * on failure.
     */
    public static DisplayImageOptions getUserIconDefaultOption(){
        return new DisplayImageOptions.Builder().cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.icon_default)
                .showImageForEmptyUri(R.drawable.icon_default)
                .showImageOnLoading(R.drawable.icon_default)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }


    /**
     * Same settings as the avatar preset, but with bg_add as the placeholder in all three cases.
     */
    public static DisplayImageOptions getIconAddDefaultOption(){
        return new DisplayImageOptions.Builder().cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.bg_add)
                .showImageForEmptyUri(R.drawable.bg_add)
                .showImageOnLoading(R.drawable.bg_add)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Same settings again, with the app logo mipmap as the placeholder.
     */
    public static DisplayImageOptions getAppDefalutOption(){
        return new DisplayImageOptions.Builder().cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.mipmap.app_logo)
                .showImageForEmptyUri(R.mipmap.app_logo)
                .showImageOnLoading(R.mipmap.app_logo)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * The only preset with no placeholders and no view reset: the view keeps its old content until
     * the new bitmap fades in over 1000 ms.
     */
    public static DisplayImageOptions getnullImgOption(){
        return new DisplayImageOptions.Builder().cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .resetViewBeforeLoading(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(1000)).build();
    }

    /**
     * Profile background preset; bg_profile_putong fills the view while loading, for an empty URI,
     * and on failure.
     */
    public static DisplayImageOptions getProfileBackgroundOption(){
        return new DisplayImageOptions.Builder().cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.bg_profile_putong)
                .showImageForEmptyUri(R.drawable.bg_profile_putong)
                .showImageOnLoading(R.drawable.bg_profile_putong)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Uses IN_SAMPLE_INT rather than stretching, so a large banner is decoded smaller but never
     * enlarged; live_banner is the placeholder.
     */
    public static DisplayImageOptions getLiveAdDefaultOption(){
        return new DisplayImageOptions.Builder().cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.live_banner)
                .showImageForEmptyUri(R.drawable.live_banner)
                .showImageOnLoading(R.drawable.live_banner)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Turns off both caches, so every display fetches and decodes the image again; trans_bg is the
     * placeholder.
     */
    public static DisplayImageOptions getNoCancheOption(){
        return new DisplayImageOptions.Builder().cacheOnDisk(false)
                .cacheInMemory(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.trans_bg)
                .showImageForEmptyUri(R.drawable.trans_bg)
                .showImageOnLoading(R.drawable.trans_bg)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Group icon preset: cached, downsampled with IN_SAMPLE_INT, with icon_contact_green as the
     * placeholder.
     */
    public static DisplayImageOptions getGroupDefaultIconOption(){
        return new DisplayImageOptions.Builder().cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.icon_contact_green)
                .showImageForEmptyUri(R.drawable.icon_contact_green)
                .showImageOnLoading(R.drawable.icon_contact_green)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }
}
