/*
 * Builds Glide load requests for a URL, each showing a fixed fallback drawable when loading fails.
 */
package com.solbevel.youcai.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.online.youcai.R;

public class GlideUtil {


    public static RequestBuilder<Drawable> load(Context context, String url){
        return Glide.with(context).load(url).apply(RequestOptions.errorOf(R.drawable.default_img));
    }

    /**
     * Same as load, but with a separate fallback image used for avatars.
     */
    public static RequestBuilder<Drawable> loadAvatar(Context context, String url){
        return Glide.with(context).load(url).apply(RequestOptions.errorOf(R.drawable.icon_default));
    }
}
