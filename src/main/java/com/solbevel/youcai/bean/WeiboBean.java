/*
 * Models one post: its text, time strings, counters, the viewer's like, follow and favourite
 * status, its author, images or video, share data, and another WeiboBean held in fromArticle.
 * Several getters turn a stored relative path into a full address by prepending
 * NewMaterialApplication.getInstance().getServerPre() when the value does not start with "http",
 * and they store the result back into the field. Because of that write-back, the first getter call
 * changes the object, and toString prints each field in whatever form it holds at that moment.
 * WeiboUser, WeiboAlbum, WeiboVideo and ShareInfo are non-static inner classes, so each instance
 * is bound to an enclosing WeiboBean.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class WeiboBean implements Serializable {
    private String id;
    //1是图文 2是视频
    private int type;
    private String content;
    private String add_time_show;
    private String add_time;
    private int forward_count;
    private int comment_count;
    private int thumbup_count;
    private int favourite_count;
    private int thumbup_status;
    private HomeBanner shareInfo;
    /**
     * 是否已关注
     * 1：是
     */
    private int follow_status;
    /**
     * 是否已收藏
     * 1：是
     */
    private int favourite_status;
    private WeiboUser user;
    private ArrayList<WeiboAlbum> albums;
    private WeiboVideo video;
    /**
     * A post of this same type, so a chain of nested posts can be held; toString prints it
     * recursively, so the output grows with the depth of the chain.
     */
    private WeiboBean fromArticle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFavourite_status() {
        return favourite_status;
    }

    public void setFavourite_status(int favourite_status) {
        this.favourite_status = favourite_status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time_show() {
        return add_time_show;
    }

    public void setAdd_time_show(String add_time_show) {
        this.add_time_show = add_time_show;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getForward_count() {
        return forward_count;
    }

    public void setForward_count(int forward_count) {
        this.forward_count = forward_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getThumbup_count() {
        return thumbup_count;
    }

    public void setThumbup_count(int thumbup_count) {
        this.thumbup_count = thumbup_count;
    }

    public int getFavourite_count() {
        return favourite_count;
    }

    public void setFavourite_count(int favourite_count) {
        this.favourite_count = favourite_count;
    }

    public int getThumbup_status() {
        return thumbup_status;
    }

    public void setThumbup_status(int thumbup_status) {
        this.thumbup_status = thumbup_status;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public WeiboUser getUser() {
        return user;
    }

    public void setUser(WeiboUser user) {
        this.user = user;
    }

    /**
     * Returns the stored list itself, or null when no images were set.
     */
    public ArrayList<WeiboAlbum> getAlbums() {
        return albums;
    }

    public void setAlbums(ArrayList<WeiboAlbum> albums) {
        this.albums = albums;
    }

    public WeiboVideo getVideo() {
        return video;
    }

    public void setVideo(WeiboVideo video) {
        this.video = video;
    }

    public WeiboBean getFromArticle() {
        return fromArticle;
    }

    public void setFromArticle(WeiboBean fromArticle) {
        this.fromArticle = fromArticle;
    }

    public HomeBanner getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(HomeBanner shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Author data attached to a post. As an inner class it can only be created through an
     * enclosing WeiboBean, and Java serialization writes that enclosing post along with it.
     */
    public class WeiboUser implements Serializable{
        private String id;
        private String name;
        private String avatar;

        /**
         * 是否显示圆V标记（1显示）
         */
        private int weiboV;
        private String weiboV_logo;

        /**
         * 专家标识（1显示）
         */
        private int weiboM;
        private String weiboM_logo;

        public int getWeiboM() {
            return weiboM;
        }

        public void setWeiboM(int weiboM) {
            this.weiboM = weiboM;
        }

        /**
         * Prefixes the server address only when StringUtil.isEmpty does not report the logo as
         * empty and the logo does not start with "http"; the prefixed string then replaces the
         * field. With a prefix P, "m.png" becomes P + "m.png", while a value already starting with
         * "http" is returned unchanged.
         */
        public String getWeiboM_logo() {
            if(!StringUtil.isEmpty(weiboM_logo) && !weiboM_logo.startsWith("http")){
                weiboM_logo = NewMaterialApplication.getInstance().getServerPre() + weiboM_logo;
            }
            return weiboM_logo;
        }

        public void setWeiboM_logo(String weiboM_logo) {
            this.weiboM_logo = weiboM_logo;
        }

        public int getWeiboV() {
            return weiboV;
        }

        public void setWeiboV(int weiboV) {
            this.weiboV = weiboV;
        }

        /**
         * Same rule as getWeiboM_logo, applied to the V badge logo.
         */
        public String getWeiboV_logo() {
            if(!StringUtil.isEmpty(weiboV_logo) && !weiboV_logo.startsWith("http")){
                weiboV_logo = NewMaterialApplication.getInstance().getServerPre() + weiboV_logo;
            }
            return weiboV_logo;
        }

        public void setWeiboV_logo(String weiboV_logo) {
            this.weiboV_logo = weiboV_logo;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Never returns null: a missing name comes back as an empty string, while the field itself
         * stays null.
         */
        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Unlike the logo getters, this checks only for null, so any non-null avatar that does not
         * start with "http" is prefixed and stored back into the field.
         */
        public String getAvatar() {
            if(avatar != null && !avatar.startsWith("http")){
                avatar = NewMaterialApplication.getInstance().getServerPre() + avatar;
            }
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * Reads the fields directly, so the avatar and V logo appear prefixed only if their
         * getters have already run; weiboM and weiboM_logo are not included.
         */
        @Override
        public String toString() {
            return "WeiboUser{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", weiboV=" + weiboV +
                    ", weiboV_logo='" + weiboV_logo + '\'' +
                    '}';
        }
    }

    /**
     * One image of a post; only original_path is expanded to a full address.
     */
    public class WeiboAlbum implements Serializable{
        private String original_path;

        private String thumb_path;

        public String getOriginal_path() {
            if(original_path != null && !original_path.startsWith("http")){
                original_path = NewMaterialApplication.getInstance().getServerPre() + original_path;
            }
            return original_path;
        }

        public void setOriginal_path(String original_path) {
            this.original_path = original_path;
        }

        /**
         * Returned exactly as stored, with no server prefix added.
         */
        public String getThumb_path() {
            return thumb_path;
        }

        public void setThumb_path(String thumb_path) {
            this.thumb_path = thumb_path;
        }
    }

    /**
     * The two paths, first_pic and video_path, are expanded the same way as image paths;
     * video_seconds is kept as text and click as an int.
     */
    public class WeiboVideo implements Serializable{
        //视频的第一帧图片
        private String first_pic;
        //视频地址
        private String video_path;
        //视频时长
        private String video_seconds;
        //视频点击量
        private int click;

        /**
         * Expands a relative cover path with the server prefix and keeps the expanded value in the
         * field.
         */
        public String getFirst_pic() {
            if(first_pic != null && !first_pic.startsWith("http")){
                first_pic = NewMaterialApplication.getInstance().getServerPre() + first_pic;
            }
            return first_pic;
        }

        public void setFirst_pic(String first_pic) {
            this.first_pic = first_pic;
        }

        /**
         * Same rule as getFirst_pic, applied to the video address.
         */
        public String getVideo_path() {
            if(video_path != null && !video_path.startsWith("http")){
                video_path = NewMaterialApplication.getInstance().getServerPre() + video_path;
            }
            return video_path;
        }

        public void setVideo_path(String video_path) {
            this.video_path = video_path;
        }

        public String getVideo_seconds() {
            return video_seconds;
        }

        public void setVideo_seconds(String video_seconds) {
            this.video_seconds = video_seconds;
        }

        public int getClick() {
            return click;
        }

        public void setClick(int click) {
            this.click = click;
        }
    }

    /**
     * 分享的那片文章
     */
    public class ShareInfo implements Serializable{
        /**
         * Fields of a shared article; only img_url is expanded, while link_url is returned exactly
         * as stored.
         */
        private String id;
        private String title;
        private String img_url;
        private String zhaiyao;
        //1是视频
        private int type;
        //视频的话就是一个文章的id
        private int article_id;
        private String link_url;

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

        /**
         * Expands a relative image path with the server prefix and stores the result back into the
         * field.
         */
        public String getImg_url() {
            if(img_url != null && !img_url.startsWith("http")){
                img_url = NewMaterialApplication.getInstance().getServerPre() + img_url;
            }
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getZhaiyao() {
            return zhaiyao;
        }

        public void setZhaiyao(String zhaiyao) {
            this.zhaiyao = zhaiyao;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getArticle_id() {
            return article_id;
        }

        public void setArticle_id(int article_id) {
            this.article_id = article_id;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }
    }

    /**
     * Prints raw field values, so paths appear expanded only after their getters have run. The
     * user and fromArticle fields use their own toString. WeiboAlbum defines no toString, so each
     * album in the list prints as its class name and hash code.
     */
    @Override
    public String toString() {
        return "WeiboBean{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", content='" + content + '\'' +
                ", add_time_show='" + add_time_show + '\'' +
                ", add_time='" + add_time + '\'' +
                ", forward_count=" + forward_count +
                ", comment_count=" + comment_count +
                ", thumbup_count=" + thumbup_count +
                ", favourite_count=" + favourite_count +
                ", thumbup_status=" + thumbup_status +
                ", follow_status=" + follow_status +
                ", favourite_status=" + favourite_status +
                ", user=" + user +
                ", albums=" + albums +
                ", video=" + video +
                ", fromArticle=" + fromArticle +
                ", shareInfo=" + shareInfo +
                '}';
    }
}
