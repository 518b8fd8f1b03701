/*
 * Holds one job posting's display data: id, title, status, employer and requirement strings,
 * salary, update time and sort_id. Only img_url is altered when read. The class is Serializable,
 * and getImg_url writes the prefixed path back to the field. A bean serialized after that call
 * therefore carries the full address, while one serialized before it carries the raw path.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;

import java.io.Serializable;

/**
 * 人才招聘
 *
 */
public class TalentInfo implements Serializable {

    /**
     * Stored as a String, not a number, so counts must be parsed before any arithmetic.
     */
    private String zan_num; // 赞数
    private int id;
    private String title;
    /**
     * Any int is stored unchanged, including values outside the ones listed.
     */
    private int status; // 招聘状态 0.已结束（已失效）1.自动匹配中 2. 人才推荐中
    private String img_url;
    private String qiye; // 招聘企业
    private String company_xingzhi;// 企业性质
    private String dizhi;// 企业地址
    private String diqu; // 人才地区
    private String jingyan; // 工作经验
    private String xingzhi; // 工作性质
    private String update_time; // 更新时间
    private String salary;//薪资待遇
    private String xueli;//学历
    private String major;//专业

    /**
     * An int here, while SimpleIntroduce, SortItem and TagBean keep sort_id as a String.
     */
    private int sort_id;

    public String getXueli() {
        return xueli;
    }

    public void setXueli(String xueli) {
        this.xueli = xueli;
    }

    public void setZan_num(String zan_num) {
        this.zan_num = zan_num;
    }

    public String getZan_num() {
        return zan_num;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getDizhi() {
        return dizhi;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
    }

    public String getCompany_xingzhi() {
        return company_xingzhi;
    }

    public void setCompany_xingzhi(String company_xingzhi) {
        this.company_xingzhi = company_xingzhi;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Adds the server prefix when the value is not null and doesn't start with "http", and stores
     * the result, so the first such call changes the field. A null path stays null, and an empty
     * one becomes the prefix alone.
     */
    public String getImg_url() {
        if (img_url != null && !img_url.startsWith("http")) {
            img_url = NewMaterialApplication.getInstance().getServerPre() + img_url;
        }
        return img_url;
    }

    public void setQiye(String qiye) {
        this.qiye = qiye;
    }

    public String getQiye() {
        return qiye;
    }

    public void setDiqu(String diqu) {
        this.diqu = diqu;
    }

    public String getDiqu() {
        return diqu;
    }

    public void setJingyan(String jingyan) {
        this.jingyan = jingyan;
    }

    public String getJingyan() {
        return jingyan;
    }

    public void setXingzhi(String xingzhi) {
        this.xingzhi = xingzhi;
    }

    public String getXingzhi() {
        return xingzhi;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setSort_id(int sort_id) {
        this.sort_id = sort_id;
    }

    public int getSort_id() {
        return sort_id;
    }

    @Override
    public String toString() {
        // Leaves out salary, xueli, major, dizhi and company_xingzhi. img_url is printed as
        // currently stored, which is the prefixed form only if getImg_url has already been called.
        return "TalentInfo [zan_num=" + zan_num + ", id=" + id + ", title=" + title + ", status=" + status
                + ", img_url=" + img_url + ", qiye=" + qiye + ", diqu=" + diqu + ", jingyan=" + jingyan + ", xingzhi="
                + xingzhi + ", update_time=" + update_time + ", sort_id=" + sort_id + "]";
    }

}
