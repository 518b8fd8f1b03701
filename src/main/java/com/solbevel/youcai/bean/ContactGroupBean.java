/*
 * Serializable record of one contact group as get/set pairs. getImg_url is the only method with
 * logic: it turns a relative image path into a full address on first read and stores the result.
 * The tips_* fields and share_tips are plain strings passed through unchanged.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.utils.StringUtil;

import java.io.Serializable;

public class ContactGroupBean implements Serializable {
    private String id;
    private String title;
    private String img_url;
    private String remark;
    private String user_id;
    private String user_name;
    /**
     * The counts and flag-style fields below are ints, so any that the data leaves out read as 0.
     */
    private int member_count;
    private int click;
    private int is_hot;
    private int join_status; //是否加入该组
    /**
     * needVip and pop_vip are distinct ints, and this class enforces no link between them.
     */
    private int needVip;
    private int pop_vip;
    /**
     * need_improve_info and need_improve_info_str are separate fields, and this class does not
     * keep the text in step with the numeric value.
     */
    private int need_improve_info;
    private String need_improve_info_str;
    private String tips_time;//添加记录得提示
    private String tips_content;//添加记录得提示
    private String tips_user_name;//添加记录得提示
    private String hangye;

    public String getShare_tips() {
        return share_tips;
    }

    public void setShare_tips(String share_tips) {
        this.share_tips = share_tips;
    }

    /**
     * share_tips is declared here, apart from the other fields, and is serialized along with them.
     */
    private String share_tips;

    public String getHangye() {
        return hangye;
    }

    public void setHangye(String hangye) {
        this.hangye = hangye;
    }

    public String getTips_user_name() {
        return tips_user_name;
    }

    public void setTips_user_name(String tips_user_name) {
        this.tips_user_name = tips_user_name;
    }

    public String getTips_content() {
        return tips_content;
    }

    public void setTips_content(String tips_content) {
        this.tips_content = tips_content;
    }

    public String getTips_time() {
        return tips_time;
    }

    public void setTips_time(String tips_time) {
        this.tips_time = tips_time;
    }

    public int getNeed_improve_info() {
        return need_improve_info;
    }

    public void setNeed_improve_info(int need_improve_info) {
        this.need_improve_info = need_improve_info;
    }

    public String getNeed_improve_info_str() {
        return need_improve_info_str;
    }

    public void setNeed_improve_info_str(String need_improve_info_str) {
        this.need_improve_info_str = need_improve_info_str;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public int getNeedVip() {
        return needVip;
    }

    public void setNeedVip(int needVip) {
        this.needVip = needVip;
    }

    public int getPop_vip() {
        return pop_vip;
    }

    public void setPop_vip(int pop_vip) {
        this.pop_vip = pop_vip;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads and may rewrite the field. A value StringUtil.isEmpty reports as empty, or one
     * starting with "http", is returned as stored. Otherwise, for example, "g/1.jpg" becomes
     * getServerPre() + "g/1.jpg" and that result replaces img_url, so a bean serialized after this
     * call carries the prefixed path.
     */
    public String getImg_url() {
        if(!StringUtil.isEmpty(img_url) && !img_url.startsWith("http")) {
            img_url = NewMaterialApplication.getInstance().getServerPre() + img_url;
        }
        return img_url;
    }

    /**
     * Stores the value raw; any prefixing happens only on the next getImg_url call.
     */
    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    /**
     * join_status is a plain int set from outside, and nothing here changes it when member_count
     * changes.
     */
    public int getJoin_status() {
        return join_status;
    }

    public void setJoin_status(int join_status) {
        this.join_status = join_status;
    }
}
