package com.solbevel.youcai.bean;

/**
 * Detail of an investment institution (投资机构).
 */
public class InvestmentInstitutionDetail {
    private String id;
    private String title;
    private String img_url;
    private String clsj; // 成立时间
    private String zongbu; // 总部
    private String wangzhi; // 网址
    private String content; // HTML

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

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getClsj() {
        return clsj;
    }

    public void setClsj(String clsj) {
        this.clsj = clsj;
    }

    public String getZongbu() {
        return zongbu;
    }

    public void setZongbu(String zongbu) {
        this.zongbu = zongbu;
    }

    public String getWangzhi() {
        return wangzhi;
    }

    public void setWangzhi(String wangzhi) {
        this.wangzhi = wangzhi;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
