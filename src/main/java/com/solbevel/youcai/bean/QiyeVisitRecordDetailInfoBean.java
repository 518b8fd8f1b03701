package com.solbevel.youcai.bean;

public class QiyeVisitRecordDetailInfoBean {
    private int id;
    private String source;
    private String avatar;
    private String name;
    private String zhiwei;
    private String company_name;
    private String add_time_str;
    private int has_mark;  // 0 未标注, 1 已标注

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getAdd_time_str() {
        return add_time_str;
    }

    public void setAdd_time_str(String add_time_str) {
        this.add_time_str = add_time_str;
    }

    public int getHas_mark() {
        return has_mark;
    }

    public void setHas_mark(int has_mark) {
        this.has_mark = has_mark;
    }
}
