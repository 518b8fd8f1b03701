// Stand-in for ShareSDK (cn.sharesdk.framework), written for this project: a sign-in/share platform that is never available.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * A platform (Wechat, QQ, SinaWeibo...) by name. ShareSDK is not part of this build: no
 * account is ever authorised (isAuthValid() is false, getDb() holds nothing), and
 * {@link #showUser(String)} reports onError to the listener instead of signing in.
 */
public class Platform {

    /**
     * The action of showUser (fetching the signed-in user's information).
     */
    public static final int ACTION_USER_INFOR = 8;
    /**
     * The action of a share.
     */
    public static final int ACTION_SHARE = 9;

    /**
     * Settings of one share, as changed by a ShareContentCustomizeCallback.
     */
    public static class ShareParams {

        private final HashMap<String, Object> mParams = new HashMap<>();

        public void setShareType(int shareType) {
            mParams.put("shareType", shareType);
        }

        public void setWxUserName(String wxUserName) {
            mParams.put("wxUserName", wxUserName);
        }

        public void setWxPath(String wxPath) {
            mParams.put("wxPath", wxPath);
        }
    }

    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    /**
     * Always false: nothing is ever authorised.
     */
    public boolean isAuthValid() {
        return false;
    }

    /**
     * Forgets the stored account (there is none).
     */
    public void removeAccount(boolean removeCookie) {
        mDb.clear();
    }

    /**
     * Whether to sign in through the web page instead of the platform's app; kept for callers,
     * no sign-in happens either way.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /**
     * Would sign in and fetch the user's information; here it tells the listener onError at
     * once, since ShareSDK is not available.
     */
    public void showUser(String account) {
        if (mListener != null) {
            mListener.onError(this, ACTION_USER_INFOR,
                    new UnsupportedOperationException("ShareSDK is not part of this build: cannot sign in with " + mName));
        }
    }
}
