package com.solbevel.youcai.bean;

/**
 * One group notice or join application; status 1 applied (to be reviewed), 2 handled.
 */
public class GroupMessage {
    private String id;
    private String title;
    private String content;
    private String img_url;
    private String add_time_show;
    private int status;
    private HomeBanner jumpDic;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getAdd_time_show() {
        return add_time_show;
    }

    public void setAdd_time_show(String add_time_show) {
        this.add_time_show = add_time_show;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public HomeBanner getJumpDic() {
        return jumpDic;
    }

    public void setJumpDic(HomeBanner jumpDic) {
        this.jumpDic = jumpDic;
    }
}
