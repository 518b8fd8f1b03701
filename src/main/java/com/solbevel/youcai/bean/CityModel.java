package com.solbevel.youcai.bean;

/**
 * One city of the province_data.xml asset.
 */
public class CityModel {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
