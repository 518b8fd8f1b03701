/*
 * Holds one address-book contact: identity, company and position, sex, follower and following
 * counts, follow status, and two badge flags with their logos. The avatar and logo getters expand
 * relative paths with the server prefix from NewMaterialApplication and keep the expanded value in
 * the field. Contacts are Comparable by the first character of each name after
 * CharacterParser.getSelling converts it, so a list of them can be ordered with Collections.sort.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.utils.CharacterParser;
import com.solbevel.youcai.utils.StringUtil;

import java.io.Serializable;

/**
 * 通讯录中的空间任务人数资料
 */
public class WeiboContantBean implements Comparable<WeiboContantBean>, Serializable {

    private String id;
    private String name;
    private String avatar;
    //公司名
    private String company;
    //职位名称
    private String zhiwei;
    //性别 1:男 ；2：女
    private int sex;
    //粉丝数
    private int fans_count;
    //关注数
    private int follow_count;
    //关注状态
    /**
     * 0，未关注
     */
    private int follow_status;

    /**
     * 是否显示圆V标记（1显示）
     */
    private int weiboV;
    private String weiboV_logo;

    /**
     * 专家标识（1显示）
     */
    private int weiboM;
    private String weiboM_logo;

    /**
     * Prefixes the server address only when StringUtil.isEmpty does not report the logo as empty
     * and the logo does not start with "http"; the result replaces the stored logo.
     */
    public String getWeiboV_logo() {
        if(!StringUtil.isEmpty(weiboV_logo) && !weiboV_logo.startsWith("http")){
            weiboV_logo = NewMaterialApplication.getInstance().getServerPre() + weiboV_logo;
        }
        return weiboV_logo;
    }

    public void setWeiboV_logo(String weiboV_logo) {
        this.weiboV_logo = weiboV_logo;
    }

    public int getWeiboM() {
        return weiboM;
    }

    public void setWeiboM(int weiboM) {
        this.weiboM = weiboM;
    }

    /**
     * Same rule as getWeiboV_logo, applied to the expert badge logo.
     */
    public String getWeiboM_logo() {
        if(!StringUtil.isEmpty(weiboM_logo) && !weiboM_logo.startsWith("http")){
            weiboM_logo = NewMaterialApplication.getInstance().getServerPre() + weiboM_logo;
        }
        return weiboM_logo;
    }

    public void setWeiboM_logo(String weiboM_logo) {
        this.weiboM_logo = weiboM_logo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Any non-null avatar that does not start with "http" is prefixed and written back, so
     * repeated calls return the stored form.
     */
    public String getAvatar() {
        if(avatar != null && !avatar.startsWith("http")){
            avatar = NewMaterialApplication.getInstance().getServerPre() + avatar;
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getWeiboV() {
        return weiboV;
    }

    public void setWeiboV(int weiboV) {
        this.weiboV = weiboV;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(int follow_count) {
        this.follow_count = follow_count;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    /**
     * Converts both names with CharacterParser.getSelling and compares only the first character of
     * each result. Two names whose converted forms share a first character therefore compare as
     * equal, whatever follows. If the converted strings start with 'l' and 'z' this returns -1,
     * and the reverse pair returns 1. Index 0 is read directly, so both converted names must be
     * non-empty.
     */
    @Override
    public int compareTo(WeiboContantBean weiboContantBean) {
        char[] arr1 = CharacterParser.getInstance().getSelling(getName()).toCharArray();
        char[] arr2 = CharacterParser.getInstance().getSelling(weiboContantBean.getName()).toCharArray();
        if(arr1[0] < arr2[0]){
            return -1;
        }else if(arr1[0] > arr2[0]){
            return 1;
        }
        return 0;
    }
}
