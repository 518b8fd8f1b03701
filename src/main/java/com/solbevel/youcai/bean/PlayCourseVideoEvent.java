package com.solbevel.youcai.bean;

/**
 * Posted with RxBus to tell the episode list which course video is now playing.
 */
public class PlayCourseVideoEvent {
    private int id;

    public PlayCourseVideoEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
