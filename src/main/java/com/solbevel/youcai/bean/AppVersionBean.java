/*
 * Holds a version, an update remark and a download URL; the URL getter turns a relative apk_url
 * into a full one using the application's server prefix.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.utils.StringUtil;

public class AppVersionBean {
    private String version;
    private String update_remark;
    private String apk_url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpdate_remark() {
        return update_remark;
    }

    public void setUpdate_remark(String update_remark) {
        this.update_remark = update_remark;
    }

    public String getApk_url() {
        if (!StringUtil.isEmpty(apk_url)) {
            // Only values not starting with "http" get the prefix, so http and https URLs pass
            // through. A relative "/a.apk" becomes getServerPre() + "/a.apk" and is written back
            // to the field.
            if (!apk_url.startsWith("http")) {
                apk_url = NewMaterialApplication.getInstance().getServerPre() + apk_url;
            }
        }
        return apk_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }
}
