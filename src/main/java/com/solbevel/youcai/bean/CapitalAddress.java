/*
 * Holds two lists of Address entries, one for hot regions and one for all regions. Address is an
 * inner class, not a static one, so each instance needs an enclosing CapitalAddress: outside code
 * must write outer.new Address(), and anything that builds it by reflection must supply the outer
 * object. Every Address field is a String, counts included.
 */
package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * 添加文章联动地址bean
 */
public class CapitalAddress {


    private ArrayList<Address> hot_region;
    private ArrayList<Address> all_region;

    public ArrayList<Address> getHot_region() {
        return hot_region;
    }

    public void setHot_region(ArrayList<Address> hot_region) {
        this.hot_region = hot_region;
    }

    public ArrayList<Address> getAll_region() {
        return all_region;
    }

    public void setAll_region(ArrayList<Address> all_region) {
        this.all_region = all_region;
    }


    public class Address {

        private String id;
        private String title;
        /**
         * A String, so sorting it as text puts "10" before "9"; numeric order needs
         * Integer.parseInt first.
         */
        private String articles_num;
        /**
         * Held as a whole String rather than a char, so an empty or null value has to be handled
         * before taking its first character.
         */
        private String first_letter;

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

        public String getArticles_num() {
            return articles_num;
        }

        public void setArticles_num(String articles_num) {
            this.articles_num = articles_num;
        }

        public String getFirst_letter() {
            return first_letter;
        }

        public void setFirst_letter(String first_letter) {
            this.first_letter = first_letter;
        }
    }

}
