package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * The case (案例) form; serialised with Gson as the "obj" parameter when a case is submitted.
 */
public class AnliSubmitBean {
    private int material_id;
    private String title;
    private String content;
    private String albums; // 图片地址, comma separated
    private String anli_hangye;
    private String designer;
    private String brand;
    private String designer_company;
    private ArrayList<AnliComponentDesBean> parts;

    public int getMaterial_id() {
        return material_id;
    }

    public void setMaterial_id(int material_id) {
        this.material_id = material_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAlbums() {
        return albums;
    }

    public void setAlbums(String albums) {
        this.albums = albums;
    }

    public String getAnli_hangye() {
        return anli_hangye;
    }

    public void setAnli_hangye(String anli_hangye) {
        this.anli_hangye = anli_hangye;
    }

    public String getDesigner() {
        return designer;
    }

    public void setDesigner(String designer) {
        this.designer = designer;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDesigner_company() {
        return designer_company;
    }

    public void setDesigner_company(String designer_company) {
        this.designer_company = designer_company;
    }

    public ArrayList<AnliComponentDesBean> getParts() {
        return parts;
    }

    public void setParts(ArrayList<AnliComponentDesBean> parts) {
        this.parts = parts;
    }
}
