/*
 * Holds the configuration for the VIP purchase page: a title block, the list of card options
 * offered, and the list of privileges shown with them. The outer class and both nested types only
 * store and return values. The one exception is the pair of tip-color getters in VipInfo, which
 * add a leading '#' to a color string and keep the changed value. Both nested classes are static,
 * so a VipInfo or TitleInfo can be built without an outer instance.
 */
package com.solbevel.youcai.bean;

import java.util.List;

/**
 * vip单项礼包配置
 */
public class VipTypeInfoBean {

    /**
     * title_info中的内容
     */
    private TitleInfo title_info;

    /**
     * vip卡的类型
     */
    private List<VipInfo> vip_list;
    /**
     * vip卡的权益
     */
    private List<QuanyiBean> privilege_list;

    public TitleInfo getTitle_info() {
        return title_info;
    }

    public void setTitle_info(TitleInfo title_info) {
        this.title_info = title_info;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this bean; it
     * is null until set.
     */
    public List<VipInfo> getVip_list() {
        return vip_list;
    }

    public void setVip_list(List<VipInfo> vip_list) {
        this.vip_list = vip_list;
    }

    public List<QuanyiBean> getPrivilege_list() {
        return privilege_list;
    }

    public void setPrivilege_list(List<QuanyiBean> privilege_list) {
        this.privilege_list = privilege_list;
    }

    /**
     * One purchasable card option; is_hot, is_red, tips2_click_type and category are plain ints
     * whose values are not checked here.
     */
    public static class VipInfo{

        private int id;
        private String title;
        private int is_hot;
        /**
         * Both prices are kept as text exactly as set; nothing in this class parses or compares
         * them.
         */
        private String origin_price;
        private String price;
        private String tips;
        private String tips2;
        private String tips_color;
        private String tips2_color;
        private int is_red;
        private int tips2_click_type;
        private int category;

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getTips2() {
            return tips2;
        }

        public void setTips2(String tips2) {
            this.tips2 = tips2;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIs_hot() {
            return is_hot;
        }

        public void setIs_hot(int is_hot) {
            this.is_hot = is_hot;
        }

        public int getIs_red() {
            return is_red;
        }

        public void setIs_red(int is_red) {
            this.is_red = is_red;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public void setOrigin_price(String origin_price) {
            this.origin_price = origin_price;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * The first time this sees a color without a leading '#', it adds one and writes the
         * result back, so the field holds the prefixed form from then on. For example "FF6600"
         * becomes "#FF6600", while "#FF6600" and null come back unchanged.
         */
        public String getTips_color() {
            if(tips_color != null && !tips_color.startsWith("#")){
                tips_color = "#" + tips_color;
            }
            return tips_color;
        }

        /**
         * Stores the value raw; the '#' is added only when getTips_color is called.
         */
        public void setTips_color(String tips_color) {
            this.tips_color = tips_color;
        }

        /**
         * Same rule as getTips_color, applied to the second tip's color.
         */
        public String getTips2_color() {
            if(tips2_color != null && !tips2_color.startsWith("#")){
                tips2_color = "#" + tips2_color;
            }
            return tips2_color;
        }

        public void setTips2_color(String tips2_color) {
            this.tips2_color = tips2_color;
        }

        public int getTips2_click_type() {
            return tips2_click_type;
        }

        public void setTips2_click_type(int tips2_click_type) {
            this.tips2_click_type = tips2_click_type;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }
    }
    /**
     * Text for the page header; the three strings are returned exactly as set, and each is null
     * until set.
     */
    public static class TitleInfo{

        private String description_part_one;
        private String description_part_two;
        private String vip_jieshao;

        public String getDescription_part_one() {
            return description_part_one;
        }

        public void setDescription_part_one(String description_part_one) {
            this.description_part_one = description_part_one;
        }

        public String getDescription_part_two() {
            return description_part_two;
        }

        public void setDescription_part_two(String description_part_two) {
            this.description_part_two = description_part_two;
        }

        public String getVip_jieshao() {
            return vip_jieshao;
        }

        public void setVip_jieshao(String vip_jieshao) {
            this.vip_jieshao = vip_jieshao;
        }
    }
}
