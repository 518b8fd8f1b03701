package com.solbevel.youcai.utils;

import com.solbevel.youcai.bean.CityModel;
import com.solbevel.youcai.bean.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler for the asset province_data.xml:
 * <pre>
 * &lt;root&gt;
 *     &lt;province name="广东省"&gt;
 *         &lt;city name="广州市"/&gt;
 *         ...
 *     &lt;/province&gt;
 * &lt;/root&gt;
 * </pre>
 * Each province element becomes a ProvinceModel holding its city elements as CityModels, in file
 * order. Other elements (e.g. districts inside a city) are skipped.
 */
public class XmlParserHandler extends DefaultHandler {
    private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
    private ProvinceModel currentProvince;

    /**
     * The provinces read so far; complete after parsing has ended.
     */
    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startDocument() {
        provinceList = new ArrayList<ProvinceModel>();
        currentProvince = null;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String name = localName == null || localName.length() == 0 ? qName : localName;
        if ("province".equals(name)) {
            currentProvince = new ProvinceModel();
            currentProvince.setName(attributes.getValue("name"));
            currentProvince.setCityList(new ArrayList<CityModel>());
        } else if ("city".equals(name) && currentProvince != null) {
            CityModel city = new CityModel();
            city.setName(attributes.getValue("name"));
            currentProvince.getCityList().add(city);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String name = localName == null || localName.length() == 0 ? qName : localName;
        if ("province".equals(name) && currentProvince != null) {
            provinceList.add(currentProvince);
            currentProvince = null;
        }
    }
}
