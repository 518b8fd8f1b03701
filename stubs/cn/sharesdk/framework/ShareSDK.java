// Stand-in for ShareSDK (cn.sharesdk.framework), written for this project: gives the (never available) platforms by name.
package cn.sharesdk.framework;

import java.util.HashMap;

public final class ShareSDK {

    private static final HashMap<String, Platform> sPlatforms = new HashMap<>();

    private ShareSDK() {
    }

    /**
     * The platform of that name (one object per name), or null for a null name.
     */
    public static synchronized Platform getPlatform(String name) {
        if (name == null) {
            return null;
        }
        Platform platform = sPlatforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            sPlatforms.put(name, platform);
        }
        return platform;
    }
}
