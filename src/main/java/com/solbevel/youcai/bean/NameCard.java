/*
 * Stores one contact card's fields with getters, setters and a toString that lists every field.
 * getImg_url completes a relative image path by putting the server address from the application
 * singleton in front of it. It writes the result back into the field, so later reads, toString and
 * serialization all see the full address.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.utils.StringUtil;

import java.io.Serializable;

public class NameCard implements Serializable {
	private int id;// 名片id，唯一
	private String title;// 联系人姓名
	private int status;// 1 正常显示 0 删除
	private String email; //邮箱
    private String qiye;//企业
    private String zhiwei;//职位
	private String dizhi;//城市
	private String img_url;// 名片图片
	private int sort_id;// 排序id
	private String update_time;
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

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setQiye(String qiye) {
		this.qiye = qiye;
	}

	public String getQiye() {
		return qiye;
	}

	public void setZhiwei(String zhiwei) {
		this.zhiwei = zhiwei;
	}

	public String getZhiwei() {
		return zhiwei;
	}

	public void setDizhi(String dizhi) {
		this.dizhi = dizhi;
	}

	public String getDizhi() {
		return dizhi;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getImg_url() {
		// Null or empty paths are returned unchanged, and paths that already start with "http" are
		// kept as they are. The completed address starts with "http", so a second call does not
		// add the prefix again.
		if(!StringUtil.isEmpty(img_url)&&!img_url.startsWith("http")){
            img_url = NewMaterialApplication.getInstance().getServerPre()+img_url;
        }
		return img_url;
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
		// toString reads the img_url field directly. It shows the relative path until getImg_url
		// has been called once.
		return "NameCard [id=" + id + ", title=" + title + ", status=" + status + ", email=" + email + ", qiye=" + qiye
				+ ", zhiwei=" + zhiwei + ", dizhi=" + dizhi + ", img_url=" + img_url + ", sort_id=" + sort_id
				+ ", update_time=" + update_time + "]";
	}


}
