/*
 * Holds one investor's profile as plain String and int fields, each with a getter and setter. The
 * only derived value is the image address: getImg_url returns the stored path unchanged when it
 * already starts with "http", and otherwise puts the server address from the application singleton
 * in front of it. The class implements Serializable, and every field is a String or an int, so
 * instances can go through Java serialization as they are.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;

import java.io.Serializable;

public class InvestorDetail implements Serializable{
	
	private int id;
	private String title; //姓名
	private String img_url; //头像
	private String user_id;
	private String province; //省份
	private String shiqu; //市区
	private String qiye; //公司名称
	private String zhiwei; //职位
	private String guanzhu_tags; //关注的领域
	private String touzijieduan; //投资阶段
	private String danbiketou; //单笔可投
	/**
	 * ManGuanzhu and ComGuanzhu start with a capital letter. Their setters assign the bare field
	 * name, which reaches the field only because the parameter names start in lower case.
	 */
	private String ManGuanzhu;
	private String ComGuanzhu;
	private String fans; //粉丝数
	private String zan_num; //点赞数
	private int renzheng; //0未认证，1认证
	private String email;

	private String touzianli;

	private String chuangyejingli;

	public String getTouzianli() {
		return touzianli;
	}

	public void setTouzianli(String touzianli) {
		this.touzianli = touzianli;
	}

	public String getChuangyejingli() {
		return chuangyejingli;
	}

	public void setChuangyejingli(String chuangyejingli) {
		this.chuangyejingli = chuangyejingli;
	}

	public int getRenzheng() {
		return renzheng;
	}

	public void setRenzheng(int renzheng) {
		this.renzheng = renzheng;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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
	
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	
	public String getImg_url() {
		// img_url must be set before this is called, because a null value makes startsWith throw a
		// NullPointerException.
		if(img_url.startsWith("http")){
            return img_url;
        }else{
            // For example, with server prefix P and img_url "upload/a.jpg", the result is P +
            // "upload/a.jpg". The prefix is added on each call and the field keeps the relative
            // path, so repeated calls never add the prefix twice.
            return NewMaterialApplication.getInstance().getServerPre()+img_url;
        }
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setProvince(String province) {
		this.province = province;
	}
	
	public String getProvince() {
		return province;
	}
	
	public void setShiqu(String shiqu) {
		this.shiqu = shiqu;
	}
	
	public String getShiqu() {
		return shiqu;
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
	
	public void setGuanzhu_tags(String guanzhu_tags) {
		this.guanzhu_tags = guanzhu_tags;
	}
	
	public String getGuanzhu_tags() {
		return guanzhu_tags;
	}
	
	public void setTouzijieduan(String touzijieduan) {
		this.touzijieduan = touzijieduan;
	}
	
	public String getTouzijieduan() {
		return touzijieduan;
	}
	
	public void setDanbiketou(String danbiketou) {
		this.danbiketou = danbiketou;
	}
	
	public String getDanbiketou() {
		return danbiketou;
	}

	public void setManGuanzhu(String manGuanzhu) {
		ManGuanzhu = manGuanzhu;
	}

	public String getManGuanzhu() {
		return ManGuanzhu;
	}

	public void setComGuanzhu(String comGuanzhu) {
		ComGuanzhu = comGuanzhu;
	}

	public String getComGuanzhu() {
		return ComGuanzhu;
	}
	
	public void setFans(String fans) {
		this.fans = fans;
	}
	
	public String getFans() {
		return fans;
	}

}
