/*
 * Plain data holder for one answer record: an int id, text content, a preformatted time string, a
 * qid and two int markers. Each field is read and written only through its own getter and setter,
 * with no checks.
 */
package com.solbevel.youcai.bean;

public class AnswerBean {
    private int id;
    private String content;
    private String add_time_str;
    private int qid;
    /**
     * is_accepted and is_new default to 0 until their setters run, and any int is stored as given.
     */
    private int is_accepted;
    private int is_new;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time_str() {
        return add_time_str;
    }

    public void setAdd_time_str(String add_time_str) {
        this.add_time_str = add_time_str;
    }

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public int getIs_accepted() {
        return is_accepted;
    }

    public void setIs_accepted(int is_accepted) {
        this.is_accepted = is_accepted;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }
}
