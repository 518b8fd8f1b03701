package com.solbevel.youcai.bean;

/**
 * The description part of a college (学院) course.
 */
public class CourseInfo {
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
