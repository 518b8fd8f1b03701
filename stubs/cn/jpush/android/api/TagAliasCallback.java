// Stand-in for the JPush Android SDK (cn.jpush.android.api), written for this project: told how setting the push alias/tags ended.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /**
     * @param code 0 on success, otherwise an error code (6002: timed out)
     */
    void gotResult(int code, String alias, Set<String> tags);
}
