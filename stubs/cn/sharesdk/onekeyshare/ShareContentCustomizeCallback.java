// Stand-in for ShareSDK's OnekeyShare module (cn.sharesdk.onekeyshare), written for this project: lets the caller change a share's settings per platform.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
