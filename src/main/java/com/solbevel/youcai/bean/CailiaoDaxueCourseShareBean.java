/*
 * Groups reward data into three parts: one statistics object, a note string, and a list of
 * per-course entries. Each entry pairs one course-info object with a list of user records. Every
 * type here is a plain holder with get/set pairs, with no Serializable and no logic. Lists and
 * nested objects stay null until their setters run.
 */
package com.solbevel.youcai.bean;

import java.util.List;

public class CailiaoDaxueCourseShareBean {
    /**
     * Null until it is set, so the totals must be read through a null check.
     */
    private CailiaoDaxueQuxianInfo reward_statistics;
    private String withdraw_note;
    /**
     * The getter returns this same list reference, so edits made through it change this bean.
     */
    private List<CailiaoDaxueRewardInfo> reward_list;

    public CailiaoDaxueQuxianInfo getReward_statistics() {
        return reward_statistics;
    }

    public void setReward_statistics(CailiaoDaxueQuxianInfo reward_statistics) {
        this.reward_statistics = reward_statistics;
    }

    public String getWithdraw_note() {
        return withdraw_note;
    }

    public void setWithdraw_note(String withdraw_note) {
        this.withdraw_note = withdraw_note;
    }

    public List<CailiaoDaxueRewardInfo> getReward_list() {
        return reward_list;
    }

    public void setReward_list(List<CailiaoDaxueRewardInfo> reward_list) {
        this.reward_list = reward_list;
    }

    /**
     * Two int totals; each reads 0 when never set.
     */
    public static class CailiaoDaxueQuxianInfo {
        private int total_personal;
        private int total_reward;

        public int getTotal_personal() {
            return total_personal;
        }

        public void setTotal_personal(int total_personal) {
            this.total_personal = total_personal;
        }

        public int getTotal_reward() {
            return total_reward;
        }

        public void setTotal_reward(int total_reward) {
            this.total_reward = total_reward;
        }
    }

    /**
     * One course can have many user records: course_info holds a single object and reward_info
     * holds a list.
     */
    public static class CailiaoDaxueRewardInfo {
        private List<CailiaoDaxueUserInfo> reward_info;
        private CailiaoDaxueCourseInfo course_info;

        public CailiaoDaxueCourseInfo getCourse_info() {
            return course_info;
        }

        public void setCourse_info(CailiaoDaxueCourseInfo course_info) {
            this.course_info = course_info;
        }

        public List<CailiaoDaxueUserInfo> getReward_info() {
            return reward_info;
        }

        public void setReward_info(List<CailiaoDaxueUserInfo> reward_info) {
            this.reward_info = reward_info;
        }

        /**
         * Nested two levels deep but static, so it is built as new
         * CailiaoDaxueCourseShareBean.CailiaoDaxueRewardInfo.CailiaoDaxueCourseInfo() with no
         * enclosing instance.
         */
        public static class CailiaoDaxueCourseInfo {
            private int id;
            private String title;
            private String share_price_str;
            /**
             * An int count that reads 0 when unset.
             */
            private int total_learn;
            /**
             * Held as one string; the three parts the comment names are never split apart in this
             * class.
             */
            private String note_str; // 以下3个数据都是: 个人  购买  奖励

            public String getNote_str() {
                return note_str;
            }

            public void setNote_str(String note_str) {
                this.note_str = note_str;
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

            public String getShare_price_str() {
                return share_price_str;
            }

            public void setShare_price_str(String share_price_str) {
                this.share_price_str = share_price_str;
            }

            public int getTotal_learn() {
                return total_learn;
            }

            public void setTotal_learn(int total_learn) {
                this.total_learn = total_learn;
            }
        }

        /**
         * Time is stored as text and is not parsed. Status is an int whose values are not defined
         * here and which reads 0 when unset.
         */
        public static class CailiaoDaxueUserInfo {
            private String user_name;
            private String time;
            private int status;

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
