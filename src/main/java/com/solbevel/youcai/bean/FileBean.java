package com.solbevel.youcai.bean;

import java.io.Serializable;

/**
 * One attachment file. Serializable, so a list of them can be passed to the attachment screen.
 */
public class FileBean implements Serializable {
    private String file_name;
    private String file_ext;
    private long file_size; // bytes
    private String file_path;
    private int template_type;
    private String btn1_title; // 下载按钮文字
    private int is_report; // 1 是研报

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_ext() {
        return file_ext;
    }

    public void setFile_ext(String file_ext) {
        this.file_ext = file_ext;
    }

    public long getFile_size() {
        return file_size;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public int getTemplate_type() {
        return template_type;
    }

    public void setTemplate_type(int template_type) {
        this.template_type = template_type;
    }

    public String getBtn1_title() {
        return btn1_title;
    }

    public void setBtn1_title(String btn1_title) {
        this.btn1_title = btn1_title;
    }

    public int getIs_report() {
        return is_report;
    }

    public void setIs_report(int is_report) {
        this.is_report = is_report;
    }
}
