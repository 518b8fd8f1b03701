package com.solbevel.youcai.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of course comments with the totals of good, average and bad reviews.
 */
public class CailiaoDaxueCoursePinglunBean {
    private ArrayList<CailiaoDaxueCoursePinglun> comment_list;
    private CommentTotal comment_total;

    public ArrayList<CailiaoDaxueCoursePinglun> getComment_list() {
        return comment_list;
    }

    public void setComment_list(ArrayList<CailiaoDaxueCoursePinglun> comment_list) {
        this.comment_list = comment_list;
    }

    public CommentTotal getComment_total() {
        return comment_total;
    }

    public void setComment_total(CommentTotal comment_total) {
        this.comment_total = comment_total;
    }

    /**
     * One course comment or reply. Serializable because it is passed to the comment detail screen.
     */
    public static class CailiaoDaxueCoursePinglun implements Serializable {
        private int id;
        private User user;
        private String add_time;
        private String content;
        private int score;
        private int is_like; // 0未点赞1已点赞
        private int like_count;
        private int child_comment_count;
        private ArrayList<CailiaoDaxueCoursePinglun> child_comment_list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getChild_comment_count() {
            return child_comment_count;
        }

        public void setChild_comment_count(int child_comment_count) {
            this.child_comment_count = child_comment_count;
        }

        public ArrayList<CailiaoDaxueCoursePinglun> getChild_comment_list() {
            return child_comment_list;
        }

        public void setChild_comment_list(ArrayList<CailiaoDaxueCoursePinglun> child_comment_list) {
            this.child_comment_list = child_comment_list;
        }
    }

    /**
     * The comment author.
     */
    public static class User implements Serializable {
        private String user_id;
        private String name;
        private String avatar;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * Counts of the three review bands.
     */
    public static class CommentTotal {
        private int praise; // 好评
        private int average; // 中评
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
