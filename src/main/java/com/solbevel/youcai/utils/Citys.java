package com.solbevel.youcai.utils;

import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.CityModel;
import com.solbevel.youcai.bean.ProvinceModel;

import org.json.JSONArray;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Provinces and their cities for the region filters, read once per process from the asset
 * province_data.xml (the same file as the region wheel, see XmlParserHandler).
 */
public class Citys {
    private static final String ASSET_NAME = "province_data.xml";
    private static List<ProvinceModel> sProvinces;

    public Citys() {
        loadProvinces();
    }

    private static synchronized void loadProvinces() {
        if (sProvinces != null) {
            return;
        }
        List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();
        InputStream input = null;
        try {
            input = NewMaterialApplication.getInstance().getAssets().open(ASSET_NAME);
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            provinces = handler.getDataList();
        } catch (Exception e) {
            // A missing or broken asset leaves no provinces.
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        sProvinces = provinces;
    }

    /**
     * Names of all provinces, in file order.
     */
    public String[] getProvice() {
        String[] names = new String[sProvinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = sProvinces.get(i).getName();
        }
        return names;
    }

    /**
     * Names of the cities of the named province as a JSON array of strings; empty for an unknown
     * province.
     */
    public JSONArray getCitys(String province) {
        JSONArray array = new JSONArray();
        for (ProvinceModel model : sProvinces) {
            if (model.getName() != null && model.getName().equals(province)) {
                for (CityModel city : model.getCityList()) {
                    array.put(city.getName());
                }
                break;
            }
        }
        return array;
    }
}
