package com.solbevel.youcai.bean;

/**
 * One subscription (订阅) tag. type 0 marks a label tag, other values a channel tag.
 */
public class DingyueTagBean {
    private int id;
    private String title;
    private int type;
    private int canEdit; // 0 不可编辑
    private int choose; // 1 已订阅
    private HomeBanner jumpDic;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(int canEdit) {
        this.canEdit = canEdit;
    }

    public int getChoose() {
        return choose;
    }

    public void setChoose(int choose) {
        this.choose = choose;
    }

    public HomeBanner getJumpDic() {
        return jumpDic;
    }

    public void setJumpDic(HomeBanner jumpDic) {
        this.jumpDic = jumpDic;
    }
}
