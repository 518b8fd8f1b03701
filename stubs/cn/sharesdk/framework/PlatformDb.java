// Stand-in for ShareSDK (cn.sharesdk.framework), written for this project: the account data a platform keeps after sign-in.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Filled by a successful authorisation, which never happens in this build, so every value
 * is null.
 */
public class PlatformDb {

    private final HashMap<String, String> mValues = new HashMap<>();

    public String getUserId() {
        return mValues.get("userID");
    }

    public String getToken() {
        return mValues.get("token");
    }

    public String get(String key) {
        return mValues.get(key);
    }

    void clear() {
        mValues.clear();
    }
}
