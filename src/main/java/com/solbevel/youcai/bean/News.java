/*
 * Models one news list entry: ids, int flags, String counters and text fields, a list of Image,
 * and a HomeBanner reference. Unlike NameCard and NewsItem, getImg_url here returns the stored
 * path without any server prefix. Serializing an instance also serializes homeBanner and the Image
 * list, so those objects must be serializable whenever they are set.
 */
package com.solbevel.youcai.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class News implements Serializable {
    private int viewType;
	private int id;
	private String title;
	/**
	 * is_recommend, is_hot and is_top are int flags, so each reads 0 until it is set.
	 */
	private int is_recommend;
	private int is_hot;
	private int is_top;
	private String source;
	private String zhaiyao;
	private String img_url;
	private String click;
	private String category;
	private int status;
	private String second_tags;
	/**
	 * zan_num, collect_num, share_num and click are Strings rather than ints. Callers must parse
	 * them before doing arithmetic, and a null or non-numeric value fails at that parse, not here.
	 */
	private String zan_num; //点赞数 
	private String sort_id;
	private String update_time;
	private String collect_num;
	private String share_num;
	private int hasAttach;

	private String clkt_tag;

    private HomeBanner homeBanner; //用来做广告标记
	public HomeBanner getHomeBanner() {
		return homeBanner;
	}

	/**
	 * Returns this, so an entry that carries a banner can be built in one expression, for example
	 * new News().setHomeBanner(banner).
	 */
	public News setHomeBanner(HomeBanner homeBanner) {
		this.homeBanner = homeBanner;
		return this;
	}

	public String getCollect_num() {
		return collect_num;
	}

	public void setCollect_num(String collect_num) {
		this.collect_num = collect_num;
	}

	public String getShare_num() {
		return share_num;
	}

	public void setShare_num(String share_num) {
		this.share_num = share_num;
	}

	/**
	 * This is an ordinary field even though it is declared between accessors. Its capitalised name
	 * List is what getList and setList read and write.
	 */
	private ArrayList<Image> List;

	public int getIs_top() {
		return is_top;
	}

	public void setIs_top(int is_top) {
		this.is_top = is_top;
	}

	public int getHasAttach() {
		return hasAttach;
	}

	public void setHasAttach(int hasAttach) {
		this.hasAttach = hasAttach;
	}

	public String getClkt_tag() {
		return clkt_tag;
	}

	public void setClkt_tag(String clkt_tag) {
		this.clkt_tag = clkt_tag;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public ArrayList<Image> getList() {
		return List;
	}

	public void setList(ArrayList<Image> list) {
		List = list;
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

	public void setIs_recommend(int is_recommend) {
		this.is_recommend = is_recommend;
	}

	public int getIs_recommend() {
		return is_recommend;
	}

	public void setIs_hot(int is_hot) {
		this.is_hot = is_hot;
	}

	public int getIs_hot() {
		return is_hot;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	public void setZhaiyao(String zhaiyao) {
		this.zhaiyao = zhaiyao;
	}

	public String getZhaiyao() {
		return zhaiyao;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getClick() {
		return click;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	/**
	 * Returns the raw stored path exactly as set. No server prefix is added here.
	 */
	public String getImg_url() {
		return img_url;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategory() {
		return category;
	}

	public void setSecond_tags(String second_tags) {
		this.second_tags = second_tags;
	}

	public String getSecond_tags() {
		return second_tags;
	}

	public void setSort_id(String sort_id) {
		this.sort_id = sort_id;
	}

	public String getSort_id() {
		return sort_id;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getUpdate_time() {
		return update_time;
	}

	/**
	 * viewType reads 0 until it is set, so every entry that needs another value must be given it
	 * explicitly.
	 */
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public int getViewType() {
		return viewType;
	}

}
