/*
 * Carries home-page data: a category list, one latest-played course, and two course lists,
 * recommended and newest, each with its own int page field. Both lists use the same item type,
 * CailiaoDaxueTuijianCourse, so a change to that class affects both. Each list and its page number
 * are set separately, and nothing keeps them in step. Only the category type is Serializable.
 */
package com.solbevel.youcai.bean;

import java.io.Serializable;
import java.util.List;

public class CailiaoDaxueHomePageDataBean {
    private List<CailiaoDaxueCategory> category_info; // 分类
    private LatestPlayCourse latested_play_course;
    /**
     * The field name is used as written, so the getter and setter names follow its spelling;
     * renaming the field also renames those accessors for every caller.
     */
    private List<CailiaoDaxueTuijianCourse> recormend_course;   // 推荐
    private List<CailiaoDaxueTuijianCourse> latested_course;     // 最新
    /**
     * Independent of the list beside it; it reads 0 when never set.
     */
    private int recormend_course_page;
    private int latested_course_page;

    public LatestPlayCourse getLatested_play_course() {
        return latested_play_course;
    }

    public void setLatested_play_course(LatestPlayCourse latested_play_course) {
        this.latested_play_course = latested_play_course;
    }

    public List<CailiaoDaxueCategory> getCategory_info() {
        return category_info;
    }

    public void setCategory_info(List<CailiaoDaxueCategory> category_info) {
        this.category_info = category_info;
    }

    public List<CailiaoDaxueTuijianCourse> getRecormend_course() {
        return recormend_course;
    }

    public void setRecormend_course(List<CailiaoDaxueTuijianCourse> recormend_course) {
        this.recormend_course = recormend_course;
    }

    public int getRecormend_course_page() {
        return recormend_course_page;
    }

    public void setRecormend_course_page(int recormend_course_page) {
        this.recormend_course_page = recormend_course_page;
    }

    public List<CailiaoDaxueTuijianCourse> getLatested_course() {
        return latested_course;
    }

    public void setLatested_course(List<CailiaoDaxueTuijianCourse> latested_course) {
        this.latested_course = latested_course;
    }

    public int getLatested_course_page() {
        return latested_course_page;
    }

    public void setLatested_course_page(int latested_course_page) {
        this.latested_course_page = latested_course_page;
    }

    /**
     * Serializable with no serialVersionUID, so the runtime computes one from the fields and any
     * change to them breaks reading older serialized copies.
     */
    public static class CailiaoDaxueCategory implements Serializable{
        private int id;
        private String title;
        private String img_url;
        /**
         * An int count that reads 0 when unset.
         */
        private int course_count;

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

        public int getCourse_count() {
            return course_count;
        }

        public void setCourse_count(int course_count) {
            this.course_count = course_count;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }

    /**
     * Both ids are ints that default to 0, so an unset id cannot be told apart from a real id of
     * 0.
     */
    public static class LatestPlayCourse {
        private int course_id;     // 课程id
        private int course_video_id;  // 课程第几小节
        private String title;
        private String img_url;

        public int getCourse_id() {
            return course_id;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public int getCourse_video_id() {
            return course_video_id;
        }

        public void setCourse_video_id(int course_video_id) {
            this.course_video_id = course_video_id;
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
    }

    /**
     * Serves both the recommended and the newest lists, so fields added here appear in both.
     */
    public static class CailiaoDaxueTuijianCourse {
        private int id;
        private String title;
        private String img_url;
        private int total_learn;
        private String tags;
        private String btn_str;
        /**
         * Per the getter's comment, 1 means btn_str should be shown and 0 means nothing is shown;
         * any other value is not covered.
         */
        private int learn_status;
        /**
         * An int flag that reads 0 when unset; its values are not defined here.
         */
        private int has_free;

        // learn_status = 0：没听过(不显示) 1：听过(被听)=1(使用btn_str)
        public int getLearn_status() {
            return learn_status;
        }

        public void setLearn_status(int learn_status) {
            this.learn_status = learn_status;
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

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public int getTotal_learn() {
            return total_learn;
        }

        public void setTotal_learn(int total_learn) {
            this.total_learn = total_learn;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        /**
         * This class does not enforce the link between this text and learn_status, so a caller
         * must check learn_status before showing it.
         */
        public String getBtn_str() {
            return btn_str;
        }

        public void setBtn_str(String btn_str) {
            this.btn_str = btn_str;
        }

        public int getHas_free() {
            return has_free;
        }

        public void setHas_free(int has_free) {
            this.has_free = has_free;
        }
    }

}
