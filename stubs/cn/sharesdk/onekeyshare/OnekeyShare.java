// Stand-in for ShareSDK's OnekeyShare module (cn.sharesdk.onekeyshare), written for this project: a share that cannot be sent and says so to its callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Collects a share's content and platform. ShareSDK is not part of this build, so
 * {@link #show(Context)} shares nothing: it reports onError (action Platform.ACTION_SHARE) to
 * the callback, with the chosen platform (null when none was set).
 */
public class OnekeyShare {

    private final HashMap<String, Object> mParams = new HashMap<>();
    private String mPlatform;
    private PlatformActionListener mCallback;
    private ShareContentCustomizeCallback mCustomizeCallback;

    public OnekeyShare() {
    }

    /**
     * Sign in through the web page rather than the platform's app when sharing needs a sign-in.
     */
    public void disableSSOWhenAuthorize() {
        mParams.put("disableSSO", true);
    }

    public void setTitle(String title) {
        mParams.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        mParams.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        mParams.put("text", text);
    }

    public void setImagePath(String imagePath) {
        mParams.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        mParams.put("imageUrl", imageUrl);
    }

    public void setImageArray(String[] imageArray) {
        mParams.put("imageArray", imageArray);
    }

    public void setUrl(String url) {
        mParams.put("url", url);
    }

    public void setComment(String comment) {
        mParams.put("comment", comment);
    }

    public void setSite(String site) {
        mParams.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        mParams.put("siteUrl", siteUrl);
    }

    /**
     * The platform (by name) to share to directly.
     */
    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        mCustomizeCallback = callback;
    }

    /**
     * Would share; here it reports onError to the callback at once.
     */
    public void show(Context context) {
        if (mCallback != null) {
            Platform platform = ShareSDK.getPlatform(mPlatform);
            mCallback.onError(platform, Platform.ACTION_SHARE,
                    new UnsupportedOperationException("ShareSDK is not part of this build: nothing was shared"));
        }
    }
}
