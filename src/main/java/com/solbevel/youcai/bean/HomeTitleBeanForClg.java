package com.solbevel.youcai.bean;

/**
 * Section header of the material hall (材料馆) page: a title, a subtitle and a right-hand action text.
 */
public class HomeTitleBeanForClg {
    private String title;
    private String msg;
    private String remark;

    public HomeTitleBeanForClg(String title, String msg, String remark) {
        this.title = title;
        this.msg = msg;
        this.remark = remark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
