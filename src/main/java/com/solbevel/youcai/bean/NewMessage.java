package com.solbevel.youcai.bean;

public class NewMessage {
    private String title;
    private String content;
    private String post_time;
    private String is_read;  // "0" 未读, "1" 已读
    private HomeBanner jumpDic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPost_time() {
        return post_time;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public HomeBanner getJumpDic() {
        return jumpDic;
    }

    public void setJumpDic(HomeBanner jumpDic) {
        this.jumpDic = jumpDic;
    }
}
