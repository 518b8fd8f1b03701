/*
 * Holds one project record as plain fields, with a getter and setter for each, and implements
 * Serializable so a whole instance can be written into an Android Bundle or Intent extra. Apart
 * from getImg_url, every accessor passes the stored value through unchanged. Int status fields
 * read 0 until set, and text fields read null. getImg_url calls
 * NewMaterialApplication.getInstance() on every read, so the application instance must be
 * available whenever the image address is requested.
 */
package com.solbevel.youcai.bean;

import android.text.TextUtils;

import com.solbevel.youcai.base.NewMaterialApplication;

import java.io.Serializable;

public class ProjectDetail implements Serializable{
    private int id;
    private String title;
    private String img_url;
    private String content;
    private String click;
    private String rzmubiao;
    private String churanggufen;
    private String fuwu_type;
    /**
     * Kept as an int code, while the readable label lives separately in rongzi_status_name; the
     * two setters do not keep each other in step.
     */
    private int rongzi_status;
    private String rongzi_status_name;
    private int qingkuang_status;
    private int jihua_status;
    private int is_red;
    //项目情况
    private String xiangmu_qingkang;
    //商业计划
    private String shangye_jihua;

    public int getQingkuang_status() {
        return qingkuang_status;
    }

    public void setQingkuang_status(int qingkuang_status) {
        this.qingkuang_status = qingkuang_status;
    }

    public int getJihua_status() {
        return jihua_status;
    }

    public void setJihua_status(int jihua_status) {
        this.jihua_status = jihua_status;
    }

    public String getRongzi_status_name() {
        return rongzi_status_name;
    }

    public void setRongzi_status_name(String rongzi_status_name) {
        this.rongzi_status_name = rongzi_status_name;
    }

    public void setId(int id){
        this.id = id;
    }

    public int getId(){
        return this.id;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle(){
        return this.title;
    }

    public void setImg_url(String img_url){
        this.img_url = img_url;
    }

    /**
     * Builds the full address on every read instead of storing it. A null or zero-length img_url
     * (TextUtils.isEmpty covers both) yields null; otherwise getServerPre() is prepended, so a
     * stored "upload/a.jpg" comes back as getServerPre() + "upload/a.jpg". The field itself is
     * never modified by this read.
     */
    public String getImg_url(){
        if(img_url!=null && !TextUtils.isEmpty(img_url)){
            return NewMaterialApplication.getInstance().getServerPre() + this.img_url;
        }else {
            return null;
        }
    }

    public void setContent(String content){
        this.content = content;
    }

    public String getContent(){
        return this.content;
    }

    public void setClick(String click){
        this.click = click;
    }

    public String getClick(){
        return this.click;
    }

    public void setRzmubiao(String rzmubiao){
        this.rzmubiao = rzmubiao;
    }

    public String getRzmubiao(){
        return this.rzmubiao;
    }

    public void setChuranggufen(String churanggufen){
        this.churanggufen = churanggufen;
    }

    public String getChuranggufen(){
        return this.churanggufen;
    }

    public void setFuwu_type(String fuwu_type){
        this.fuwu_type = fuwu_type;
    }

    public String getFuwu_type(){
        return this.fuwu_type;
    }

    public void setRongzi_status(int rongzi_status){
        this.rongzi_status = rongzi_status;
    }

    public int getRongzi_status(){
        return this.rongzi_status;
    }

    public void setIs_red(int is_red){
        this.is_red = is_red;
    }

    public int getIs_red(){
        return this.is_red;
    }

    public void setXiangmu_qingkang(String xiangmu_qingkang){
        this.xiangmu_qingkang = xiangmu_qingkang;
    }

    public String getXiangmu_qingkang(){
        return this.xiangmu_qingkang;
    }

    public void setShangye_jihua(String shangye_jihua){
        this.shangye_jihua = shangye_jihua;
    }

    public String getShangye_jihua(){
        return this.shangye_jihua;
    }

    @Override
    public String toString() {
        // Prints the raw img_url field, not the prefixed form from getImg_url, and leaves out
        // rongzi_status_name, qingkuang_status and jihua_status.
        return "ProjectDetail [id=" + id + ", title=" + title + ", img_url=" + img_url + ", content=" + content + ", click=" + click + ", rzmubiao=" + rzmubiao + ", churanggufen=" + churanggufen + ", fuwu_type=" + fuwu_type + ", rongzi_status=" + rongzi_status + ", is_red=" + is_red + ", xiangmu_qingkang=" + xiangmu_qingkang + ", shangye_jihua=" + shangye_jihua + "]";
    }

}
