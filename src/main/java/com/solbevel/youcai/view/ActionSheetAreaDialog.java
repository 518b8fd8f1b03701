package com.solbevel.youcai.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.view.wheelview.OnWheelChangedListener;
import com.solbevel.youcai.view.wheelview.WheelView;
import com.solbevel.youcai.view.wheelview.adapters.ArrayWheelAdapter;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Bottom sheet with three linked wheels: province, its cities and the chosen city's districts,
 * read from the province_data.xml asset (province / city / district elements with a name
 * attribute). Confirm reports the three names; call builder() before anything else.
 */
public class ActionSheetAreaDialog implements OnWheelChangedListener {
    private Context context;
    private Dialog dialog;
    private Display display;
    private WheelView wheelView_province;
    private WheelView wheelView_city;
    private WheelView wheelView_district;
    private ComfirmListener mListener;

    /** province name -> city name -> district names, in file order */
    private Map<String, Map<String, List<String>>> mAreaData = new LinkedHashMap<String, Map<String, List<String>>>();
    private String[] mProvinceDatas = new String[0];
    private String[] mCityDatas = new String[0];
    private String[] mDistrictDatas = new String[0];
    private String mCurrentProvince = "";
    private String mCurrentCity = "";
    private String mCurrentDistrict = "";

    public interface ComfirmListener {
        void result(String province, String city, String area);
    }

    public ActionSheetAreaDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public ActionSheetAreaDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet_area, null);
        view.setMinimumWidth(display.getWidth());
        wheelView_province = (WheelView) view.findViewById(R.id.wheelView_province);
        wheelView_city = (WheelView) view.findViewById(R.id.wheelView_city);
        wheelView_district = (WheelView) view.findViewById(R.id.wheelView_district);
        ((TextView) view.findViewById(R.id.tv_comfirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.result(mCurrentProvince, mCurrentCity, mCurrentDistrict);
                }
                dialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.tv_cancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        initAreaData();
        wheelView_province.setVisibleItems(7);
        wheelView_city.setVisibleItems(7);
        wheelView_district.setVisibleItems(7);
        wheelView_province.setViewAdapter(new ArrayWheelAdapter<String>(context, mProvinceDatas));
        updateCities();
        wheelView_province.addChangingListener(this);
        wheelView_city.addChangingListener(this);
        wheelView_district.addChangingListener(this);
        return this;
    }

    private void initAreaData() {
        try {
            InputStream input = context.getAssets().open("province_data.xml");
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            parser.parse(input, new DefaultHandler() {
                private Map<String, List<String>> cities;
                private List<String> districts;

                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) {
                    String name = attributes.getValue("name");
                    if ("province".equals(qName)) {
                        cities = new LinkedHashMap<String, List<String>>();
                        mAreaData.put(name, cities);
                    } else if ("city".equals(qName) && cities != null) {
                        districts = new ArrayList<String>();
                        cities.put(name, districts);
                    } else if ("district".equals(qName) && districts != null) {
                        districts.add(name);
                    }
                }
            });
            input.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        mProvinceDatas = mAreaData.keySet().toArray(new String[0]);
    }

    private void updateCities() {
        int current = wheelView_province.getCurrentItem();
        mCurrentProvince = current < mProvinceDatas.length ? mProvinceDatas[current] : "";
        Map<String, List<String>> cities = mAreaData.get(mCurrentProvince);
        mCityDatas = cities == null ? new String[0] : cities.keySet().toArray(new String[0]);
        wheelView_city.setViewAdapter(new ArrayWheelAdapter<String>(context, mCityDatas));
        wheelView_city.setCurrentItem(0);
        updateDistricts();
    }

    private void updateDistricts() {
        int current = wheelView_city.getCurrentItem();
        mCurrentCity = current < mCityDatas.length ? mCityDatas[current] : "";
        Map<String, List<String>> cities = mAreaData.get(mCurrentProvince);
        List<String> districts = cities == null ? null : cities.get(mCurrentCity);
        mDistrictDatas = districts == null ? new String[0] : districts.toArray(new String[0]);
        wheelView_district.setViewAdapter(new ArrayWheelAdapter<String>(context, mDistrictDatas));
        wheelView_district.setCurrentItem(0);
        mCurrentDistrict = mDistrictDatas.length > 0 ? mDistrictDatas[0] : "";
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == wheelView_province) {
            updateCities();
        } else if (wheel == wheelView_city) {
            updateDistricts();
        } else if (wheel == wheelView_district) {
            mCurrentDistrict = newValue < mDistrictDatas.length ? mDistrictDatas[newValue] : "";
        }
    }

    public ActionSheetAreaDialog setComfirmListener(ComfirmListener listener) {
        this.mListener = listener;
        return this;
    }

    public ActionSheetAreaDialog show() {
        dialog.show();
        return this;
    }
}
