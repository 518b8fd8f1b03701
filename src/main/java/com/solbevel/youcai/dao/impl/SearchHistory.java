package com.solbevel.youcai.dao.impl;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One search keyword of the search screens. category tells the screens apart (a type number as
 * text, or keys such as "catory_meeting"), so each screen lists and clears only its own history.
 */
@Entity
public class SearchHistory {
	@Id(autoincrement = true)
	private Long primary_id;
	private String category;
	private String keywords;

	public SearchHistory(Long primary_id, String category, String keywords) {
		this.primary_id = primary_id;
		this.category = category;
		this.keywords = keywords;
	}

	public SearchHistory() {
	}

	public Long getPrimary_id() {
		return primary_id;
	}

	public void setPrimary_id(Long primary_id) {
		this.primary_id = primary_id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
}
