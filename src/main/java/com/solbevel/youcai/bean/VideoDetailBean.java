package com.solbevel.youcai.bean;

import java.util.ArrayList;

public class VideoDetailBean {
    private String id;
    private String title;
    private String img_url;
    private int click;
    private int collection;
    private int is_favourite;  // 1 已收藏
    private int ad_type;  // 0 广告图
    private int ad_duration;  // 广告时长（秒）
    private HomeBanner jumpDic;
    private ArrayList<VideoEntity> video_list;
    private ArrayList<ContactGroupBean> recormend_books;
    private ArrayList<IndustryResearch> recormend_yanbao;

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

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public int getIs_favourite() {
        return is_favourite;
    }

    public void setIs_favourite(int is_favourite) {
        this.is_favourite = is_favourite;
    }

    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public int getAd_duration() {
        return ad_duration;
    }

    public void setAd_duration(int ad_duration) {
        this.ad_duration = ad_duration;
    }

    public HomeBanner getJumpDic() {
        return jumpDic;
    }

    public void setJumpDic(HomeBanner jumpDic) {
        this.jumpDic = jumpDic;
    }

    public ArrayList<VideoEntity> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(ArrayList<VideoEntity> video_list) {
        this.video_list = video_list;
    }

    public ArrayList<ContactGroupBean> getRecormend_books() {
        return recormend_books;
    }

    public void setRecormend_books(ArrayList<ContactGroupBean> recormend_books) {
        this.recormend_books = recormend_books;
    }

    public ArrayList<IndustryResearch> getRecormend_yanbao() {
        return recormend_yanbao;
    }

    public void setRecormend_yanbao(ArrayList<IndustryResearch> recormend_yanbao) {
        this.recormend_yanbao = recormend_yanbao;
    }

    /**
     * One episode of the video; also posted with RxBus when it is chosen.
     */
    public static class VideoEntity {
        private String id;
        private String title;
        private String content;
        private String video_path;
        private boolean selected;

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

        public String getVideo_path() {
            return video_path;
        }

        public void setVideo_path(String video_path) {
            this.video_path = video_path;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
