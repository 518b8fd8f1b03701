package com.solbevel.youcai.dao.impl;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One cached day of a subscription account's article list: for the user userId and the account
 * dingyue_id, the day chache_date ("yyyy/MM/dd") has articleNum articles stored as News2 rows.
 */
@Entity
public class NewsChacheDate {
	@Id(autoincrement = true)
	private Long primary_id;
	private String userId;
	private String dingyue_id;
	private String chache_date;
	private Long articleNum;

	public NewsChacheDate(Long primary_id, String userId, String dingyue_id, String chache_date,
			Long articleNum) {
		this.primary_id = primary_id;
		this.userId = userId;
		this.dingyue_id = dingyue_id;
		this.chache_date = chache_date;
		this.articleNum = articleNum;
	}

	public NewsChacheDate() {
	}

	public Long getPrimary_id() {
		return primary_id;
	}

	public void setPrimary_id(Long primary_id) {
		this.primary_id = primary_id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDingyue_id() {
		return dingyue_id;
	}

	public void setDingyue_id(String dingyue_id) {
		this.dingyue_id = dingyue_id;
	}

	public String getChache_date() {
		return chache_date;
	}

	public void setChache_date(String chache_date) {
		this.chache_date = chache_date;
	}

	public Long getArticleNum() {
		return articleNum;
	}

	public void setArticleNum(Long articleNum) {
		this.articleNum = articleNum;
	}
}
