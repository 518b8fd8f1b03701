package com.solbevel.youcai.dao.impl;

import com.solbevel.youcai.base.NewMaterialApplication;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity
public class News2{
	@Id(autoincrement = true)
	private Long primary_id;
	private String id;
	private String title;
	private String img_url;
	private String first_tags;
	private String second_tags;
	private String add_time;
	private String list_date;
	private String article_type;
	private String article_position;
	private String userId;
	private String extra1;
	private String extra2;
	@Property
	private String dingyue_id;
	public String getExtra2() {
		return extra2;
	}
	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}
	public String getExtra1() {
		return extra1;
	}
	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}
	public String getArticle_position() {
		return article_position;
	}
	public void setArticle_position(String article_position) {
		this.article_position = article_position;
	}
	public String getArticle_type() {
		return article_type;
	}
	public void setArticle_type(String article_type) {
		this.article_type = article_type;
	}
	public String getList_date() {
		return list_date;
	}
	public void setList_date(String list_date) {
		this.list_date = list_date;
	}
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public String getSecond_tags() {
		return second_tags;
	}
	public void setSecond_tags(String second_tags) {
		this.second_tags = second_tags;
	}
	public String getFirst_tags() {
		return first_tags;
	}
	public void setFirst_tags(String first_tags) {
		this.first_tags = first_tags;
	}
	public String getImg_url() {
		if (img_url != null && !img_url.startsWith("http")) {
			img_url = NewMaterialApplication.getInstance().getServerPre() + img_url;
		}
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public Long getPrimary_id() {
		return primary_id;
	}
	public void setPrimary_id(Long primary_id) {
		this.primary_id = primary_id;
	}
	public String getUserId() {
		return this.userId;
	}
	public void setUserId(String userId) {
		this.userId= userId;
	}
	public String getDingyue_id() {
		return dingyue_id;
	}
	public void setDingyue_id(String dingyue_id) {
		this.dingyue_id = dingyue_id;
	}
	@Generated(hash = 764317993)
	public News2(Long primary_id, String id, String dingyue_id, String title, String img_url, String first_tags,
			String second_tags, String add_time, String list_date, String article_type, String article_position,
			String userId, String extra1, String extra2) {
		this.primary_id = primary_id;
		this.id = id;
		this.dingyue_id = dingyue_id;
		this.title = title;
		this.img_url = img_url;
		this.first_tags = first_tags;
		this.second_tags = second_tags;
		this.add_time = add_time;
		this.list_date = list_date;
		this.article_type = article_type;
		this.article_position = article_position;
		this.userId = userId;
		this.extra1 = extra1;
		this.extra2 = extra2;
	}
	@Generated(hash = 1967277441)
	public News2() {
	}

}
