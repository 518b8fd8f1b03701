/*
 * Carries one news item's fields with getters, setters and a toString. getImg_url puts the server
 * address from the application singleton in front of any non-empty stored path and returns null
 * for a null or empty one. It leaves the stored field unchanged, so the prefix is applied fresh on
 * each call.
 */
package com.solbevel.youcai.bean;

import android.text.TextUtils;

import com.solbevel.youcai.base.NewMaterialApplication;

public class NewsItem {
	private int id;
	private String title;// 资讯标题
	private int status;// 1 正常显示 0 删除
	private String source;// 来源
	private String click;// 浏览量
	private String zhaiyao;// 摘要
	private String add_time;// 添加日期
	private String img_url;// 图片地址
	private int category_id;// 分类id
	private String category_name;// 分类名称
	private int sort_id;//排序id
	private String update_time;
	/**
	 * comment_num and zan_num are Strings, so the counts must be parsed before any arithmetic.
	 */
	private String comment_num;//评论
	private String zan_num; //点赞数
	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}
	public String getComment_num() {
		return comment_num;
	}
	public void setZan_num(String zan_num) {
		this.zan_num = zan_num;
	}
	public String getZan_num() {
		return zan_num;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getStatus() {
		return status;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getSource() {
		return source;
	}
	public void setClick(String click) {
		this.click = click;
	}
	public String getClick() {
		return click;
	}
	public void setZhaiyao(String zhaiyao) {
		this.zhaiyao = zhaiyao;
	}
	public String getZhaiyao() {
		return zhaiyao;
	}
	
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public String getAdd_time() {
		return add_time;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public String getImg_url() {
		if(this.img_url != null && !TextUtils.isEmpty(this.img_url)){
          // For example, with prefix P and stored "upload/a.jpg", the result is P +
          // "upload/a.jpg", while the field keeps the relative path.
          return NewMaterialApplication.getInstance().getServerPre()+this.img_url;
        }else{
            // Callers receive null for both a null and an empty stored path, so they must handle a
            // missing picture themselves.
            return null;
        }
	}
	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}
	public int getCategory_id() {
		return category_id;
	}
	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}
	public String getCategory_name() {
		return category_name;
	}
	public void setSort_id(int sort_id) {
		this.sort_id = sort_id;
	}
	public int getSort_id() {
		return sort_id;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public String getUpdate_time() {
		return update_time;
	}
	@Override
	public String toString() {
		// Lists comment_num and zan_num first and then the remaining fields in declaration order.
		// It reads the raw img_url field, so the server prefix does not appear.
		return "NewsItem [comment_num=" + comment_num + ", zan_num=" + zan_num + ", id=" + id + ", title=" + title
				+ ", status=" + status + ", source=" + source + ", click=" + click + ", zhaiyao=" + zhaiyao
				+ ", add_time=" + add_time + ", img_url=" + img_url + ", category_id=" + category_id
				+ ", category_name=" + category_name + ", sort_id=" + sort_id + ", update_time=" + update_time + "]";
	}
	
	
}
