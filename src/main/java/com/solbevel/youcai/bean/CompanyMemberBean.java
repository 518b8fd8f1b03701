/*
 * Holds one company member's fields as plain get/set pairs. The only logic is in getImg_url, which
 * turns a relative image path into a full address on first read by putting the application's
 * server prefix in front of it.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.utils.StringUtil;

public class CompanyMemberBean {
    private String id;
    private String title;
    private String img_url;
    private String contact;
    private String zhiwei;
    private String contact_mobile;
    private String product;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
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
     * A value that StringUtil.isEmpty reports as empty, or one starting with "http", is returned
     * as stored. Otherwise the path is prefixed: for example "pic/a.png" becomes getServerPre() +
     * "pic/a.png". That result is written back into img_url, so later reads return the prefixed
     * value.
     */
    public String getImg_url() {
        if(!StringUtil.isEmpty(img_url) && !img_url.startsWith("http")) {
            img_url = NewMaterialApplication.getInstance().getServerPre() + img_url;
        }
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public String getContact_mobile() {
        return contact_mobile;
    }

    public void setContact_mobile(String contact_mobile) {
        this.contact_mobile = contact_mobile;
    }
}
