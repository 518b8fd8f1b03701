/*
 * Payload for a global error dialog: a code, a place, the message text and a button list.
 * ResponseListener.showDialog reads the content and the list, laying out one to three ButtonBean
 * entries.
 */
package com.solbevel.youcai.http;

import java.util.ArrayList;

/**
 * 错误码数据
 */
public class EData {
    private int code;
    private int place;
    private String content;//对话框内容
    /**
     * A null or empty list hides the dialog's whole button row.
     */
    private ArrayList<ButtonBean> btn_list;// 按钮列表

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getPlace() {
        return place;
    }

    public void setPlace(int place) {
        this.place = place;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<ButtonBean> getBtn_list() {
        return btn_list;
    }

    public void setBtn_list(ArrayList<ButtonBean> btn_list) {
        this.btn_list = btn_list;
    }
}
