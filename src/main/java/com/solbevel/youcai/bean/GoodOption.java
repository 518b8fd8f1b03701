/*
 * Holds one option's id, sku_key, sku_title, price and img_url as strings with plain accessors.
 */
package com.solbevel.youcai.bean;

public class GoodOption {
    private String id;// 规格中的id 值

    private String sku_key;

    private String sku_title;

    /**
     * The price is kept as text, so it must be parsed before any arithmetic.
     */
    private String price;

    private String img_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSku_key() {
        return sku_key;
    }

    public void setSku_key(String sku_key) {
        this.sku_key = sku_key;
    }

    public String getSku_title() {
        return sku_title;
    }

    public void setSku_title(String sku_title) {
        this.sku_title = sku_title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Unlike several sibling beans, this returns the stored value as is, with no server prefix
     * added.
     */
    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
