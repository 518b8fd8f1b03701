/*
 * Holds one tag entry with title, content, ids, an article count and a class_layer level. When
 * read, relative img_url and link_url values are turned into full addresses and written back to
 * their fields.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;

public class TagBean {
    private String title;
    private String content;
    private String img_url;
    private String sort_id;
    /**
     * id, sort_id and articles_num are all Strings, so numeric use needs parsing by the caller.
     */
    private String id;

    private String link_url;
    private String articles_num;

    private int class_layer;// 1现实二级分类，2显示三级分类

    public int getClass_layer() {
        return class_layer;
    }

    public void setClass_layer(int class_layer) {
        this.class_layer = class_layer;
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
     * When the stored value is not null and doesn't start with "http", prepends the server prefix
     * and stores the result, so "/t.png" becomes prefix + "/t.png". An empty string is not null,
     * so it becomes the prefix alone.
     */
    public String getImg_url() {
        if (img_url != null && !img_url.startsWith("http")) {
            img_url = NewMaterialApplication.getInstance().getServerPre() + img_url;
        }
        return img_url;
    }

    /**
     * Follows the same rule as getImg_url. A value starting with "https" also starts with "http",
     * so it is returned unchanged.
     */
    public String getLink_url() {
        if (link_url != null && !link_url.startsWith("http")) {
            link_url = NewMaterialApplication.getInstance().getServerPre() + link_url;
        }
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getArticles_num() {
        return articles_num;
    }

    public void setArticles_num(String articles_num) {
        this.articles_num = articles_num;
    }

}
