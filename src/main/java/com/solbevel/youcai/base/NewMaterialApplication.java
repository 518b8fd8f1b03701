package com.solbevel.youcai.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.CookieManager;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.online.youcai.R;
import com.solbevel.youcai.activity.MainActivity;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.utils.PreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: server address, the logged-in user (token and profile, kept in
 * SharedPreferences as JSON), an in-memory value store for handing objects between screens, the
 * list of open activities, and a few flags shared by screens for the life of the process.
 * <p>
 * Libraries are initialised by initAll only after the user has accepted the agreement and privacy
 * policy (the "KEY_HAS_ALLOW_XIEYI_POLICY" setting): at start-up when it is already stored, or when
 * the first activity is created after it has been stored.
 */
public class NewMaterialApplication extends Application {

    private static final String USER_PREFERENCE_NAME = "user_data";
    private static final String KEY_USER_TOKEN = "KEY_USER_TOKEN";
    private static final String KEY_USER_INFO = "KEY_USER_INFO";
    private static final String KEY_HAS_ALLOW_XIEYI_POLICY = "KEY_HAS_ALLOW_XIEYI_POLICY";

    private static NewMaterialApplication instance;

    /**
     * Result of the last WeChat payment as reported by the payment callback (0 success, -1 error,
     * -2 cancelled); 100 means no result. The result screens reset it to 100.
     */
    public int payResult = 100;

    private final Gson mGson = new Gson();
    private UserToken mUserToken;
    private UserInfo mUserInfo;
    private boolean isInitialized;

    /** All created and not yet destroyed activities, oldest first. */
    private final List<Activity> mActivities = new ArrayList<>();
    /** Pages of one flow (e.g. registration) that are finished together by clearTempPages. */
    private final List<Activity> mTempPages = new ArrayList<>();
    private final Map<String, Object> mValueStack = new HashMap<>();
    private MainActivity mMainActivity;

    private boolean hasShowLoginPage;
    private boolean isClikAd;
    private int hangyeMaxSize;
    private boolean ifShowCailiaoDaxueGuankanJilu = true;
    private boolean hashNewVersion;
    private String newVersion;
    private int cmf_vip_switch;

    public static NewMaterialApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityTracker());
        if (hasAllowedPolicy()) {
            initAll();
        }
    }

    private boolean hasAllowedPolicy() {
        return PreferencesUtils.getBoolean(this, KEY_HAS_ALLOW_XIEYI_POLICY);
    }

    /**
     * Initialises the libraries that need it (Universal Image Loader). Runs once; later calls do
     * nothing.
     */
    public synchronized void initAll() {
        if (isInitialized) {
            return;
        }
        isInitialized = true;
        initImageLoader();
    }

    private void initImageLoader() {
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        // Images loaded without options are still cached on disk, which the image grids need to
        // find the cached file of a loaded picture.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * Base address of the server, without a trailing slash (string resource server_pre).
     */
    public String getServerPre() {
        return getString(R.string.server_pre);
    }

    private SharedPreferences getUserPreferences() {
        return getSharedPreferences(USER_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The saved login token, or null when nobody is logged in.
     */
    public synchronized UserToken getUserToken() {
        if (mUserToken == null) {
            String json = getUserPreferences().getString(KEY_USER_TOKEN, null);
            if (json != null) {
                mUserToken = mGson.fromJson(json, UserToken.class);
            }
        }
        return mUserToken;
    }

    /**
     * Saves the token of a new login. A later expired-login reply may open the login page again.
     */
    public synchronized void saveUserToken(UserToken userToken) {
        mUserToken = userToken;
        getUserPreferences().edit().putString(KEY_USER_TOKEN, userToken == null ? null : mGson.toJson(userToken)).commit();
        hasShowLoginPage = false;
    }

    /**
     * The saved profile of the logged-in user, or null. The same object is returned each time, so
     * changes made to it are seen by every screen until the next saveUserInfo.
     */
    public synchronized UserInfo getUserInfo() {
        if (mUserInfo == null) {
            String json = getUserPreferences().getString(KEY_USER_INFO, null);
            if (json != null) {
                mUserInfo = mGson.fromJson(json, UserInfo.class);
            }
        }
        return mUserInfo;
    }

    public synchronized void saveUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        getUserPreferences().edit().putString(KEY_USER_INFO, userInfo == null ? null : mGson.toJson(userInfo)).commit();
    }

    /**
     * Logged in means both a token and a profile are saved; screens read the profile right after
     * this check.
     */
    public boolean isLogin() {
        return getUserToken() != null && getUserInfo() != null;
    }

    /**
     * Forgets the logged-in user: token and profile, in memory and on disk.
     */
    public synchronized void clearUserData() {
        mUserToken = null;
        mUserInfo = null;
        getUserPreferences().edit().remove(KEY_USER_TOKEN).remove(KEY_USER_INFO).commit();
    }

    /**
     * Logs out: clears the user data and the WebView cookies of the web pages.
     */
    public void clearCookieData() {
        clearUserData();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    public void addTempPages(Activity activity) {
        if (!mTempPages.contains(activity)) {
            mTempPages.add(activity);
        }
    }

    public void removeTempPage(Activity activity) {
        mTempPages.remove(activity);
    }

    /**
     * Finishes every temp page. The list is emptied first, so a page whose finish calls this again
     * does not loop.
     */
    public void clearTempPages() {
        List<Activity> pages = new ArrayList<>(mTempPages);
        mTempPages.clear();
        for (Activity page : pages) {
            if (!page.isFinishing()) {
                page.finish();
            }
        }
    }

    /**
     * Objects handed from one screen to another, by key, for the life of the process.
     */
    public Map<String, Object> getValueStack() {
        return mValueStack;
    }

    public void put(String key, Object value) {
        mValueStack.put(key, value);
    }

    public Object get(String key) {
        return mValueStack.get(key);
    }

    /**
     * The running main screen, or null when there is none.
     */
    public MainActivity getMainActivity() {
        return mMainActivity;
    }

    /**
     * Called by MainActivity with itself when created, and with null when destroyed.
     */
    public void setMainActivity(MainActivity mainActivity) {
        this.mMainActivity = mainActivity;
    }

    /**
     * Closes the app by finishing every open activity, newest first.
     */
    public void exitAPP() {
        List<Activity> activities = new ArrayList<>(mActivities);
        mTempPages.clear();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Folder for camera pictures taken for upload, ending with a separator, on external storage.
     */
    public String getImageCacheFolder() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "solbevel"
                + File.separator + "images" + File.separator;
    }

    public boolean isHasShowLoginPage() {
        return hasShowLoginPage;
    }

    public void setHasShowLoginPage(boolean hasShowLoginPage) {
        this.hasShowLoginPage = hasShowLoginPage;
    }

    /**
     * Whether the welcome ad has been tapped, so the timed jump to the main screen is skipped.
     */
    public boolean isClikAd() {
        return isClikAd;
    }

    public void setClikAd(boolean clikAd) {
        isClikAd = clikAd;
    }

    /** How many industries (行业) may be chosen on the industry screens. */
    public int getHangyeMaxSize() {
        return hangyeMaxSize;
    }

    public void setHangyeMaxSize(int hangyeMaxSize) {
        this.hangyeMaxSize = hangyeMaxSize;
    }

    /** How many industries are chosen at the moment, kept as "KEY_HANGYE_SIZE" in the value stack that the tag grids read. */
    public int getHangyeCurrentSize() {
        Object size = mValueStack.get("KEY_HANGYE_SIZE");
        return size == null ? 0 : (Integer) size;
    }

    public void setHangyeCurrentSize(int hangyeCurrentSize) {
        mValueStack.put("KEY_HANGYE_SIZE", hangyeCurrentSize);
    }

    /**
     * Whether the "last watched" card of the materials university is shown; true until the user
     * closes it, for the rest of the process.
     */
    public boolean isIfShowCailiaoDaxueGuankanJilu() {
        return ifShowCailiaoDaxueGuankanJilu;
    }

    public void setIfShowCailiaoDaxueGuankanJilu(boolean ifShowCailiaoDaxueGuankanJilu) {
        this.ifShowCailiaoDaxueGuankanJilu = ifShowCailiaoDaxueGuankanJilu;
    }

    /** Whether a newer app version is known; nothing sets it, so it stays false. */
    public boolean isHashNewVersion() {
        return hashNewVersion;
    }

    /** Name of the newer version, when isHashNewVersion is true. */
    public String getNewVersion() {
        return newVersion;
    }

    /** The CMF membership switch (1 on); nothing sets it, so it stays 0. */
    public int getCmf_vip_switch() {
        return cmf_vip_switch;
    }

    /**
     * Keeps mActivities current, and runs initAll for the first activity created after the policy
     * has been accepted.
     */
    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivities.add(activity);
            if (!isInitialized && hasAllowedPolicy()) {
                initAll();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mActivities.remove(activity);
            mTempPages.remove(activity);
        }
    }
}
