/*
 * Shows a bottom-sheet dialog with two linked wheels for picking a province and then one of its
 * cities. builder() inflates the layout, wires the buttons and wheel listeners, creates the
 * dialog, then loads province_data.xml from assets and fills the wheels. It must run before
 * setCancelable, setCanceledOnTouchOutside or show, which all use the dialog it creates. The
 * current province and city names are shared state: onChanged updates them as either wheel moves,
 * and they are handed to the ComfirmListener when the confirm button is tapped.
 */
package com.solbevel.youcai.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.online.youcai.R;
import com.solbevel.youcai.bean.CityModel;
import com.solbevel.youcai.bean.ProvinceModel;
import com.solbevel.youcai.utils.XmlParserHandler;
import com.solbevel.youcai.view.wheelview.OnWheelChangedListener;
import com.solbevel.youcai.view.wheelview.WheelView;
import com.solbevel.youcai.view.wheelview.adapters.ArrayWheelAdapter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ActionSheetDialogWeel implements OnWheelChangedListener {
    private Dialog dialog;
    private WheelView wheelView_one;
    private WheelView wheelView_two;
    private Display display;
    private Context context;
    /**
     * Names currently shown on the wheels; seeded from the first parsed province and city, then
     * kept in step by updateCities and onChanged.
     */
    protected String mCurrentProviceName;
    protected String mCurrentCityName;
    /**
     * Province names in XML order; position i on the province wheel maps to index i here.
     */
    protected String[] mProvinceDatas;
    /**
     * key - 省 value - 市s
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    private ComfirmListener mListener;

    public interface ComfirmListener {
        void result(String procince, String city);
    }

    public ActionSheetDialogWeel(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public ActionSheetDialogWeel builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_actionsheetdialog_weel, null);
        // A minimum width equal to the display width, together with left-bottom gravity and zero
        // offsets below, makes the sheet span the bottom edge.
        view.setMinimumWidth(display.getWidth());
        wheelView_one = (WheelView) view.findViewById(R.id.wheelView_one);
        wheelView_two = (WheelView) view.findViewById(R.id.wheelView_two);
        view.findViewById(R.id.tv_comfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the names the wheels last set, so with no wheel movement the first
                // province and its first city are returned.
                if (mListener != null) mListener.result(mCurrentProviceName, mCurrentCityName);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        wheelView_one.addChangingListener(this);
        wheelView_two.addChangingListener(this);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        // Data must be loaded before fillData, which builds the province adapter from
        // mProvinceDatas.
        initProvinceDatas();
        fillData();
        return this;
    }

    private void fillData() {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, mProvinceDatas);
        // 设置可见条目数量
        wheelView_one.setViewAdapter(adapter);
        wheelView_one.setVisibleItems(7);
        wheelView_two.setVisibleItems(7);
        // Called once here so the city wheel matches the initial province position before any
        // scroll.
        updateCities();
    }

    private void updateCities() {
        // Rebuilds the city wheel for the selected province and resets it to its first city.
        // Example: province position 2 looks up mProvinceDatas[2] in the map; a province missing
        // from the map gets a single empty entry so the wheel still has one row.
        int pCurrent = wheelView_one.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            cities = new String[]{""};
        }
        wheelView_two.setViewAdapter(new ArrayWheelAdapter<String>(context, cities));
        wheelView_two.setCurrentItem(0);
        // An empty city array leaves mCurrentCityName at its previous value.
        if (cities.length > 0) mCurrentCityName = cities[0];
    }

    /**
     * 设置监听
     */
    public ActionSheetDialogWeel setComfirmListener(ComfirmListener mListener) {
        this.mListener = mListener;
        return this;
    }

    /**
     * 设置dialog是否可以取消
     */
    public ActionSheetDialogWeel setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 设置dialog是否可以在界面外取消
     */
    public ActionSheetDialogWeel setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    protected void initProvinceDatas() {
        List<ProvinceModel> provinceList = null;
        AssetManager asset = context.getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            // XmlParserHandler collects ProvinceModel objects, each with its CityModel list, while
            // the SAX parser streams the asset.
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            provinceList = handler.getDataList();
            if (provinceList!=null && !provinceList.isEmpty()) {
                mCurrentProviceName = provinceList.get(0).getName();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (cityList!=null && !cityList.isEmpty()) {
                    mCurrentCityName = cityList.get(0).getName();
                }
            }
            mProvinceDatas = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据
                mProvinceDatas[i] = provinceList.get(i).getName();
                List<CityModel> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    // 遍历省下面的所有市的数据
                    cityNames[j] = cityList.get(j).getName();
                }
                // 省-市的数据，保存到mCitisDatasMap
                mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
            }
        } catch (Throwable e) {
            // Any failure, including a missing asset or bad XML, is only printed; the fields keep
            // whatever was filled before it.
            e.printStackTrace();
        }

    }

    public ActionSheetDialogWeel show() {
        dialog.show();
        return this;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Province wheel moves rebuild the city list; city wheel moves only read the name at the
        // new index from the current province's array.
        if (wheel == wheelView_one) {
            updateCities();
        } else if (wheel == wheelView_two) {
            int pCurrent = wheelView_two.getCurrentItem();
            mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        }
    }
}
