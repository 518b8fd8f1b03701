/*
 * Holds one item's ids, title, two image fields, link, summary and share text, and several int
 * codes such as type, imgType, img_src and place. Instances are built either with the no-arg
 * constructor and setters, or with the three-argument constructor that fills only type, article_id
 * and link_url. getImg_url turns a relative path into a full URL with the application's server
 * prefix and stores it back. Every other getter returns its field as stored.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;

import java.io.Serializable;

/**
 * 首页信息流的实体类
 */
public class HomeBanner implements Serializable {

    private String id;
    private String sort_id;
    private String title;
    private String img_url;
    /**
     * img_url2 gets no server prefix; its getter returns the stored value.
     */
    private String img_url2;
    private String link_url;
    private int type;
    private int imgType;
    private int img_src;


    private int article_id;
    private int place;

    private String zhaiyao;
    private String share_id;
    private String share_zhaiyao;
    private String from_id;
    private String con;

    private int type1;

    private int unReadMessage;

    public int getType1() {
        return type1;
    }

    public void setType1(int type1) {
        this.type1 = type1;
    }

    public int getUnReadMessage() {
        return unReadMessage;
    }

    public void setUnReadMessage(int unReadMessage) {
        this.unReadMessage = unReadMessage;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getImg_url2() {
        return img_url2;
    }

    public void setImg_url2(String img_url2) {
        this.img_url2 = img_url2;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public int getImg_src() {
        return img_src;
    }

    public void setImg_src(int img_src) {
        this.img_src = img_src;
    }

    public HomeBanner() {

    }

    /**
     * Every field other than type, article_id and link_url keeps its default, null for Strings and
     * 0 for ints, so getImg_url returns null for such an instance.
     */
    public HomeBanner(int type, int article_id, String link_url) {
        this.type = type;
        this.article_id = article_id;
        this.link_url = link_url;
    }

    public int getPlace() {
        return place;
    }

    public void setPlace(int place) {
        this.place = place;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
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
     * A null img_url passes straight through as null, and a value beginning with "http" is
     * returned unchanged. Anything else gets the server prefix, so "banner/2.jpg" becomes P +
     * "banner/2.jpg" for prefix P.
     */
    public String getImg_url() {
        if (img_url != null && !img_url.startsWith("http")) {
            // The prefixed value is written back to the field, so toString and serialization show
            // the prefixed form only after this getter has run once.
            img_url = NewMaterialApplication.getInstance().getServerPre()
                    + img_url;
        }
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public String getZhaiyao() {
        return zhaiyao;
    }

    public void setZhaiyao(String zhaiyao) {
        this.zhaiyao = zhaiyao;
    }

    public String getShare_id() {
        return share_id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    public String getShare_zhaiyao() {
        return share_zhaiyao;
    }

    public void setShare_zhaiyao(String share_zhaiyao) {
        this.share_zhaiyao = share_zhaiyao;
    }

    public String getCon() {
        return con;
    }

    public void setCon(String con) {
        this.con = con;
    }

    /**
     * Builds the text from the fields directly rather than through the getters. img_url therefore
     * appears as stored, which is unprefixed if getImg_url has not yet been called.
     */
    @Override
    public String toString() {
        return "HomeBanner{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", img_url='" + img_url + '\'' +
                ", img_url2='" + img_url2 + '\'' +
                ", link_url='" + link_url + '\'' +
                ", sort_id='" + sort_id + '\'' +
                ", type=" + type +
                ", imgType=" + imgType +
                ", img_src=" + img_src +
                ", article_id=" + article_id +
                ", place=" + place +
                ", zhaiyao='" + zhaiyao + '\'' +
                ", share_id='" + share_id + '\'' +
                ", share_zhaiyao='" + share_zhaiyao + '\'' +
                ", from_id='" + from_id + '\'' +
                ", con='" + con + '\'' +
                '}';
    }
}
