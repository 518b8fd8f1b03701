/*
 * Describes one prize drawn on a canvas: its data, the rectangle it covers, a cached bitmap and a
 * callback. A caller tests a touch point with isClick and then calls click to run the listener.
 */
package com.solbevel.youcai.bean;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.utils.StringUtil;

public class Prize {
    private int id;
    private String title;
    /**
     * 礼品图片的url
     */
    private String img_url;
    /**
     * 在画布上的位置
     */
    private Rect rect;
    /**
     * Drawing Cache处理
     */
    private Bitmap prizeImg;
    /**
     * 处理点击事件
     */
    private OnClickListener onClickListener;

    /**
     * 判断是否点击到礼品
     */
    public boolean isClick(Point point){
        // Returns false while no rectangle is set; point itself must not be null. Rect.contains
        // counts the left and top edges but not the right and bottom ones, so with a rect of
        // 0,0,100,100 the point 100,50 falls outside.
        return rect != null && rect.contains(point.x, point.y);
    }
    /**
     * Does nothing when no listener has been set.
     */
    public void click(){
        if (onClickListener != null){
            onClickListener.onClick();
        }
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

    /**
     * Puts the server prefix in front of a non-empty relative path and stores the result back;
     * paths beginning with "http" pass through unchanged.
     */
    public String getImg_url() {
        if (!StringUtil.isEmpty(img_url) && !img_url.startsWith("http")) {
            img_url = NewMaterialApplication.getInstance().getServerPre() + img_url;
        }
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public Bitmap getPrizeImg() {
        return prizeImg;
    }

    public void setPrizeImg(Bitmap prizeImg) {
        this.prizeImg = prizeImg;
    }

    /**
     * Writes the same field as setOnClickListener, so either call replaces the earlier listener.
     */
    public void setOnClickLisenter(OnClickListener onClickListener){
        this.onClickListener = onClickListener;

    }

    @Override
    public String toString() {
        // Leaves out the rect, bitmap and listener, and prints img_url as stored, which is the
        // prefixed form only after getImg_url has run.
        return "Prize{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", img_url='" + img_url + '\'' +
                '}';
    }

    public interface OnClickListener{
        void onClick();
    }
}
