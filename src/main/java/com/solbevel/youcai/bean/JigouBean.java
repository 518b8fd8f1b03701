package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * One institution (机构) with its projects.
 */
public class JigouBean {
    private String id;
    private String name;
    private String img_url;
    private String zhaiyao;
    private int xiangmu_count;
    private ArrayList<OrganizeProject> xiangmu_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_url() {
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

    public int getXiangmu_count() {
        return xiangmu_count;
    }

    public void setXiangmu_count(int xiangmu_count) {
        this.xiangmu_count = xiangmu_count;
    }

    public ArrayList<OrganizeProject> getXiangmu_list() {
        return xiangmu_list;
    }

    public void setXiangmu_list(ArrayList<OrganizeProject> xiangmu_list) {
        this.xiangmu_list = xiangmu_list;
    }
}
