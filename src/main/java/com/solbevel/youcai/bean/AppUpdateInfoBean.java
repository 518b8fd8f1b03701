/*
 * Plain holder for update information: version and apk_url as strings, an update_remark text and
 * four int settings. Nothing here compares versions or builds a full URL, unlike the apk_url
 * getter in AppVersionBean.
 */
package com.solbevel.youcai.bean;

public class AppUpdateInfoBean {
    private String version;
    private String update_remark;
    /**
     * pop_time, use_https, vip_pop and force_update default to 0 when never set, and nothing here
     * limits them to particular values.
     */
    private int pop_time;
    private String apk_url;
    private int use_https;
    private int vip_pop;
    private int force_update;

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

    public int getPop_time() {
        return pop_time;
    }

    public void setPop_time(int pop_time) {
        this.pop_time = pop_time;
    }

    public String getApk_url() {
        return apk_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public int getUse_https() {
        return use_https;
    }

    public void setUse_https(int use_https) {
        this.use_https = use_https;
    }

    public int getVip_pop() {
        return vip_pop;
    }

    public void setVip_pop(int vip_pop) {
        this.vip_pop = vip_pop;
    }

    public int getForce_update() {
        return force_update;
    }

    public void setForce_update(int force_update) {
        this.force_update = force_update;
    }
}
