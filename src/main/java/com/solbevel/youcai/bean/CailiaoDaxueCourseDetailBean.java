/*
 * Holds the detail of one course as mutable fields with get/set pairs and no logic of its own.
 * Prices are kept both as doubles and as separate display strings, flags are kept as ints, and the
 * object also carries lists of videos, attachments and banner ads plus three nested types. Nothing
 * links a numeric price to its string twin: each is set on its own, so code that changes one must
 * also set the other. Only the nested video and last-learned types implement Serializable; the
 * outer class and the comment-stats type do not.
 */
package com.solbevel.youcai.bean;

import java.io.Serializable;
import java.util.List;

public class CailiaoDaxueCourseDetailBean {
    private int id;
    /**
     * An int, so any negative value falls outside both cases the comment names; a purchase check
     * must choose between testing > 0 and testing != 0.
     */
    private int hasBuy;  // 大于0就是买过的，等于0就是没买过的
    /**
     * An int flag like the others here; a primitive field that is never set reads as 0.
     */
    private int is_collection;
    private String img_url;
    private String title;
    /**
     * Kept as a double, so arithmetic on it can show binary rounding, such as 0.1 + 0.2 giving
     * 0.30000000000000004; the matching _str fields are display text that this class never derives
     * from the number.
     */
    private double price; //原价
    private double share_price;
    private String share_price_str;
    private double invite_price; // 邀请价
    private String invite_price_str;
    private double vip_price;
    private String vip_price_str;
    /**
     * An int switch whose values are not defined in this class; it reads 0 until it is set.
     */
    private int vip_ad_switch;
    private String share_price_note;
    private String share_price_note_content;
    /**
     * A play count held in an int; it reads 0 until it is set.
     */
    private int total_play;
    private String course_materials;
    private String free_course_materials;
    private String category;
    /**
     * An int, so it defaults to 0 when never set, and a 0 from the data looks the same as a
     * missing value.
     */
    private int share_relief; // 分销
    /**
     * All three lists stay null until their setters run, because the class creates no empty list;
     * code that loops over them must check for null first.
     */
    private List<CailiaoDaxueCourseVideo> course_video_list;
    private List<FileBean> attach_list;
    private List<HomeBanner> list_ad;
    private LatestLearn latested_learn;  // 上次学习到那一节
    /**
     * This type is not Serializable, unlike the video and last-learned types.
     */
    private CailiaoDaxueCourseComment comment_total;
    private String description;
    private String tags;
    /**
     * When the setter never runs, the default 0 means the course is treated as not needing VIP.
     */
    private int need_vip;  // 需要vip权限: 1.需要 0.不需要

    public int getNeed_vip() {
        return need_vip;
    }

    public void setNeed_vip(int need_vip) {
        this.need_vip = need_vip;
    }

    public double getInvite_price() {
        return invite_price;
    }

    public void setInvite_price(double invite_price) {
        this.invite_price = invite_price;
    }

    public String getInvite_price_str() {
        return invite_price_str;
    }

    public void setInvite_price_str(String invite_price_str) {
        this.invite_price_str = invite_price_str;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<FileBean> getAttach_list() {
        return attach_list;
    }

    public void setAttach_list(List<FileBean> attach_list) {
        this.attach_list = attach_list;
    }

    public List<HomeBanner> getList_ad() {
        return list_ad;
    }

    public void setList_ad(List<HomeBanner> list_ad) {
        this.list_ad = list_ad;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getVip_ad_switch() {
        return vip_ad_switch;
    }

    public void setVip_ad_switch(int vip_ad_switch) {
        this.vip_ad_switch = vip_ad_switch;
    }

    public double getVip_price() {
        return vip_price;
    }

    public void setVip_price(double vip_price) {
        this.vip_price = vip_price;
    }

    public String getVip_price_str() {
        return vip_price_str;
    }

    public void setVip_price_str(String vip_price_str) {
        this.vip_price_str = vip_price_str;
    }

    public int getTotal_play() {
        return total_play;
    }

    public void setTotal_play(int total_play) {
        this.total_play = total_play;
    }

    public double getShare_price() {
        return share_price;
    }

    public void setShare_price(double share_price) {
        this.share_price = share_price;
    }

    public String getShare_price_str() {
        return share_price_str;
    }

    public void setShare_price_str(String share_price_str) {
        this.share_price_str = share_price_str;
    }

    public int getShare_relief() {
        return share_relief;
    }

    public void setShare_relief(int share_relief) {
        this.share_relief = share_relief;
    }

    public String getShare_price_note() {
        return share_price_note;
    }

    public void setShare_price_note(String share_price_note) {
        this.share_price_note = share_price_note;
    }

    public String getShare_price_note_content() {
        return share_price_note_content;
    }

    public void setShare_price_note_content(String share_price_note_content) {
        this.share_price_note_content = share_price_note_content;
    }

    public String getFree_course_materials() {
        return free_course_materials;
    }

    public void setFree_course_materials(String free_course_materials) {
        this.free_course_materials = free_course_materials;
    }

    public String getCourse_materials() {
        return course_materials;
    }

    public void setCourse_materials(String course_materials) {
        this.course_materials = course_materials;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getHasBuy() {
        return hasBuy;
    }

    public void setHasBuy(int hasBuy) {
        this.hasBuy = hasBuy;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    /**
     * Returns the stored list reference itself, so a change made through the returned list shows
     * in this bean.
     */
    public List<CailiaoDaxueCourseVideo> getCourse_video_list() {
        return course_video_list;
    }

    public void setCourse_video_list(List<CailiaoDaxueCourseVideo> course_video_list) {
        this.course_video_list = course_video_list;
    }

    public LatestLearn getLatested_learn() {
        return latested_learn;
    }

    public void setLatested_learn(LatestLearn latested_learn) {
        this.latested_learn = latested_learn;
    }

    public CailiaoDaxueCourseComment getComment_total() {
        return comment_total;
    }

    public void setComment_total(CailiaoDaxueCourseComment comment_total) {
        this.comment_total = comment_total;
    }

    /**
     * Static, so it can be created without an outer bean. It is Serializable with no
     * serialVersionUID, so the runtime computes one from the class shape, and adding or removing a
     * field stops older serialized data from reading back.
     */
    public static class CailiaoDaxueCourseVideo implements Serializable{
        /**
         * A boolean that defaults to false; it is held only on the client, so it keeps whatever
         * value the caller sets.
         */
        private boolean selected;  // 自定义的
        /**
         * An int flag whose allowed values are not defined here; it reads 0 when unset.
         */
        private int free_play;
        private int id;
        private String title;
        private String video_path;
        /**
         * Duration is kept as text and is not parsed, so ordering or adding durations needs
         * conversion first.
         */
        private String duration;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getFree_play() {
            return free_play;
        }

        public void setFree_play(int free_play) {
            this.free_play = free_play;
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

        public String getVideo_path() {
            return video_path;
        }

        public void setVideo_path(String video_path) {
            this.video_path = video_path;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
    }

    /**
     * Holds only an id and a title; it is Serializable for the same reason and with the same
     * no-serialVersionUID rule as the video type above.
     */
    public static class LatestLearn implements Serializable{
        private int id;
        private String title;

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
    }

    /**
     * Not Serializable, and all three scores are ints that read 0 until they are set.
     */
    public static class CailiaoDaxueCourseComment {
        private int praise;  // 课程好评
        /**
         * An int, so a fractional average such as 4.5 cannot be held here; only whole numbers
         * survive.
         */
        private int average; // 平均分
        private int bad_review; // 差评

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public int getAverage() {
            return average;
        }

        public void setAverage(int average) {
            this.average = average;
        }

        public int getBad_review() {
            return bad_review;
        }

        public void setBad_review(int bad_review) {
            this.bad_review = bad_review;
        }
    }
}
