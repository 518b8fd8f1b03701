/*
 * Shows a dialog pinned to the bottom of the screen, made of scroll wheels for picking a date
 * (type 0), a date and time (type 1), or a province, city and district read from the bundled
 * areas.json asset (type 2), and hands the picks to a ComfirmListener on confirm. Calls must come
 * in order: builder() creates the dialog and views; the visible-item, year-range and title-sync
 * setters must run before setPicker, which builds one WheelView per level, fills its string lists
 * and selects a default; show() comes last. The per-wheel string lists and the values list, one
 * SortItem per wheel slot, are shared state. onChanged rewrites values as wheels move, and the two
 * default-pick setters rewrite it too. When title sync is on, the title text is rebuilt from
 * values.
 */
package com.solbevel.youcai.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.bean.AreaProvice;
import com.solbevel.youcai.bean.AreaProvice.City;
import com.solbevel.youcai.bean.Picker;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.wheelview.OnWheelChangedListener;
import com.solbevel.youcai.view.wheelview.WheelView;
import com.solbevel.youcai.view.wheelview.adapters.ArrayWheelAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 底部弹出的滚轮选择器，支持日期(0)、日期时间(1)、省市区(2)三种类型
 */
public class ActionSheetPicker implements OnWheelChangedListener {


    private Context     mContext;
    private ComfirmListener mListener;

    /**
     * Created in builder(), along with every view field below; any method that touches the dialog,
     * the title or pickerContainer fails on a null field if builder() has not run first.
     */
    private Dialog          mDialog;
    private View            mContainer;
    private RelativeLayout  mTitleRl;
    private TextView        mTitleTv;
    /**
     * Gets, in order, an optional blank spacer, then each wheel followed by its unit label, all
     * added by initWheelView.
     */
    private LinearLayout    pickerContainer;

    /**
     * 默认同步标题 即pickerview 的选择结果默认显示在标题中
     */
    private boolean         mTitleSync = true;

    /**
     * 可见item数量<br/>
     */
    private int             mVisibleItems = 10;

    /**
     * 起始年<br/>
     */
    private int             mBeginYear;

    /**
     * 结束年(不含)<br/>
     */
    private int             mEndYear;

    /**
     * Holds the picker type (0 date, 1 date-time, 2 area), the level (the number of wheels) and
     * the unit labels; setPicker fills in defaults for the last two.
     */
    private Picker mPicker;

    /**
     * Slot i holds the text of wheel i. The confirm button hands this same list object to the
     * listener, so the listener sees later edits to it.
     */
    private ArrayList<SortItem> values             = new ArrayList<>();

    /**
     * Used only when setYearRange(begin, end) has not set both bounds above zero; with 80 the year
     * wheel runs from the current year minus 80 to the current year plus 79, 160 entries.
     */
    private int                  mYearRange             = 80;
    /**
     * Wheels in display order: year, month, day, hour, minute, second, or province, city,
     * district; a wheel's index here is also its slot in values.
     */
    private ArrayList<WheelView> mWheelViews            = new ArrayList<>();
    private ArrayList<String>    years;
    private ArrayList<String>    months;
    private ArrayList<String>    days;
    private ArrayList<String> hour;
    private ArrayList<String> min;
    private ArrayList<String> second;
    private ArrayList<String>    provices;
    private ArrayList<String>    cityList;
    /**
     * District names for the current city; getCountry puts a blank entry first, so index 0 is the
     * blank and real districts start at index 1.
     */
    private ArrayList<String>    countrys;
    private ArrayList<AreaProvice> areaBean;
    /**
     * City objects of the province last matched by getCitys; getCountry and the city lookup in
     * setDefaultAreaPickItem search this list.
     */
    private ArrayList<AreaProvice.City> citys;


    /**
     * Called from the confirm button with the live values list, one entry per wheel in wheel
     * order.
     */
    public interface ComfirmListener{
        public void result(ArrayList<SortItem> values);
    }

    public ActionSheetPicker(Context context){
        this.mContext = context;
    }

    /**
     * 设置默认配置
     */
    public ActionSheetPicker builder(){
        // The root view is inflated with no parent and then becomes the dialog's content view
        // below.
        mContainer =  LayoutInflater.from(mContext).inflate(R.layout.action_container, null);

        // Making the minimum width the screen width lets the sheet span the whole bottom edge.
        mContainer.setMinimumWidth(ScreenUtils.getScreenWidth(mContext));
        mTitleRl = (RelativeLayout) mContainer.findViewById(R.id.titleRl);
        pickerContainer = (LinearLayout) mContainer.findViewById(R.id.pickerContainer);
        // Confirm reports values only if a listener is set, and dismisses the dialog either way.
        mContainer.findViewById(R.id.comfirmTv).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(mListener!=null)
                    mListener.result(values);
                mDialog.dismiss();
            }
        });

        mContainer.findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mTitleTv = (TextView) mContainer.findViewById(R.id.titleTv);
        mTitleTv.setText("请选择");

        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialog.setContentView(mContainer);
        Window dialogWindow = mDialog.getWindow();
        // Left-bottom gravity with x and y set to 0, plus the full-width container, anchors the
        // sheet to the bottom edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM); // dialog显示在左下角
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        return this;
    }

    public ActionSheetPicker setTitle(String title){
        mTitleTv.setText(title);
        return this;
    }

    public ActionSheetPicker setTitleVisiable(boolean visiable){
        mTitleRl.setVisibility(visiable?View.VISIBLE:View.GONE);
        return this;
    }


    public ActionSheetPicker setTitleSync(boolean titleSync) {
        this.mTitleSync = titleSync;
        return this;
    }

    /**
     * Read only in initWheelView, so it must be called before setPicker to take effect.
     */
    public ActionSheetPicker setVisibleItems(int visibleItems) {
        this.mVisibleItems = visibleItems;
        return this;
    }

    /**
     * Both years must be above zero, or initDateData falls back to the relative range. The end
     * year is left out, so 2000 and 2010 give ten entries, 2000 through 2009.
     */
    public ActionSheetPicker setYearRange(int beginYear,int endYear) {
        this.mBeginYear = beginYear;
        this.mEndYear = endYear;
        return this;
    }

    /**
     * Number of years on each side of the current year; read only by initDateData, so it must come
     * before setPicker.
     */
    public ActionSheetPicker setYearRange(int range) {
        this.mYearRange = range;
        return this;
    }

    /**
     * Sets up the wheels for the picker's type and selects a default. Wheels are appended to
     * mWheelViews and pickerContainer, so this is meant to be called once per builder().
     */
    public ActionSheetPicker setPicker(Picker picker) {
        this.mPicker = picker;
        switch (picker.getPickerType()){
            case 0:
                // Units are replaced only when null and the level only when 0, so values set by
                // the caller are kept; three units and three wheels give year, month and day.
                if(mPicker.getUnit()==null)
                    mPicker.setUnit(new String[]{"年","月","日"});
                if(mPicker.getLevel()==0)
                    mPicker.setLevel(3);
                initWheelView();
                initDateData();
                int year = Calendar.getInstance().get(Calendar.YEAR);
                int month = Calendar.getInstance().get(Calendar.MONTH)+1;
                int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                // Zero-padding matches the entries in the month and day lists, which are padded
                // too; month 3 becomes "03", which indexOf can then find.
                String monthpre =(month<10)?"0"+month:month+"";
                String daypre = (day<10)?"0"+day:day+"";
                setDefaultDateTimePickItem(year+"-"+monthpre+"-"+daypre);
                break;

            case 1:
                // Six units and six wheels, one per date and time field.
                if(mPicker.getUnit()==null)
                    mPicker.setUnit(new String[]{"年","月","日","时","分","秒"});
                if(mPicker.getLevel()==0)
                    mPicker.setLevel(6);
                initWheelView();
                initDateData();
                initTimeData();
                int dateTimeYear = Calendar.getInstance().get(Calendar.YEAR);
                int dateTimeMonth = Calendar.getInstance().get(Calendar.MONTH)+1;
                int dateTimeDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                int dateTimeHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                int dateTimeMin = Calendar.getInstance().get(Calendar.MINUTE);
                int dateTimeSecond = Calendar.getInstance().get(Calendar.SECOND);
                // Each field is padded to two digits so that setDefaultDateTimePickItem finds it
                // in the padded lists; the string takes the form yyyy-MM-dd HH:mm:ss.
                String dateTimeMonthpre =(dateTimeMonth<10)?"0"+dateTimeMonth:dateTimeMonth+"";
                String dateTimeDaypre = (dateTimeDay<10)?"0"+dateTimeDay:dateTimeDay+"";
                String dateTimeHourpre = (dateTimeHour<10)?"0"+dateTimeHour:dateTimeHour+"";
                String dateTimeMinpre = (dateTimeMin<10)?"0"+dateTimeMin:dateTimeMin+"";
                String dateTimeSecondpre = (dateTimeSecond<10)?"0"+dateTimeSecond:dateTimeSecond+"";
                setDefaultDateTimePickItem(dateTimeYear+"-"+dateTimeMonthpre+"-"+dateTimeDaypre+" "+dateTimeHourpre+":"+dateTimeMinpre+":"+dateTimeSecondpre);
                break;

            case 2:
                // The third unit is blank, so there are three units and initWheelView adds the
                // leading spacer.
                if(mPicker.getUnit()==null)
                    mPicker.setUnit(new String[]{"省","市",""});
                if(mPicker.getLevel()==0)
                    mPicker.setLevel(3);
                initWheelView();
                // Selects the first province and its first city itself, so no default pick follows
                // here.
                initAreaData();
                break;
        }

        return this;
    }

    /**
     * Builds one WheelView per level, each taking equal width through weight 1 and width 0,
     * followed by its unit label at a fixed 40dp.
     */
    private void initWheelView(){
        LinearLayout.LayoutParams wheelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,1);
        LinearLayout.LayoutParams unitParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPxInt(mContext,40),ViewGroup.LayoutParams.MATCH_PARENT);
        // With an odd number of units (three for types 0 and 2), a blank label of the same 40dp
        // width goes to the left of the first wheel; with six units none is added.
        if(mPicker.getUnit().length%2 == 1){
            TextView commentText = new TextView(mContext);
            commentText.setLayoutParams(unitParams);
            commentText.setTextColor(Color.parseColor("#A8A49F"));
            commentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            commentText.setGravity(Gravity.CENTER);
            pickerContainer.addView(commentText);
        }
        // A unit label is added only for indices inside the unit array, so a level above the unit
        // count leaves the extra wheels without labels.
        for (int i = 0;i<mPicker.getLevel();i++) {
            WheelView wheelView = new WheelView(mContext);
            wheelView.setLayoutParams(wheelParams);
            // This object listens to every wheel, and onChanged tells them apart by comparing the
            // wheel with the entries of mWheelViews.
            wheelView.addChangingListener(this);
            wheelView.setVisibleItems(mVisibleItems);
            mWheelViews.add(wheelView);
            pickerContainer.addView(wheelView);

            if(mPicker.getUnit().length>i) {
                TextView commentText = new TextView(mContext);
                commentText.setLayoutParams(unitParams);
                commentText.setTextColor(Color.parseColor("#A8A49F"));
                commentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                commentText.setGravity(Gravity.CENTER);
                commentText.setText(mPicker.getUnit()[i]);
                pickerContainer.addView(commentText);
            }
        }
    }


    /**
     * Fills the year and month lists and the day list for the first year and month, then gives
     * them to wheels 0, 1 and 2 as far as the level allows. Needs initWheelView to have made at
     * least one wheel.
     */
    private void initDateData(){
        years = new ArrayList<>();
        months = new ArrayList<>();
        days = new ArrayList<>();

        // Explicit bounds take precedence; if neither they nor a positive mYearRange apply, years
        // stays empty and the month and day wheels get no adapter.
        if(mBeginYear>0&&mEndYear>0){
            for (int i = mBeginYear; i < mEndYear; i++) {

                years.add(i + "");
            }
        }else if(mYearRange>0){
            int maxYear = Calendar.getInstance().get(Calendar.YEAR)+mYearRange;
            // Starts 2 * range below maxYear, so the list covers range years before the current
            // year and range minus one after it.
            for (int i = maxYear-(mYearRange*2); i < maxYear; i++) {
                years.add(i + "");
            }
        }

        // Months "01" to "12", padded to two digits as the default-pick strings are.
        for (int i = 1; i < 13; i++) {
            if(i<10){
                months.add("0"+i);
            }else{
                months.add(i+"");
            }

        }

        WheelView yearWv = mWheelViews.get(0);
        yearWv.setViewAdapter(new ArrayWheelAdapter<>(mContext, years.toArray(new String[]{})));


        if(years.size()>0&&mPicker.getLevel()>1){
            WheelView monthWv = mWheelViews.get(1);
            monthWv.setViewAdapter(new ArrayWheelAdapter<>(mContext, months.toArray(new String[]{})));
            if(months.size()>0&&mPicker.getLevel()>2){
                // 按第一个年份和月份初始化天数据
                getDaysByYearMonth(Integer.parseInt(years.get(0)), Integer.parseInt(months.get(0)));
                WheelView dayWv = mWheelViews.get(2);
                dayWv.setViewAdapter(new ArrayWheelAdapter<>(mContext, days.toArray(new String[]{})));
            }

        }
    }

    /**
     * Called only for type 1. It fetches wheel 3 directly, so the level must be at least 4. Hours
     * run "00" to "23", minutes and seconds "00" to "59".
     */
    private void initTimeData(){
        hour = new ArrayList<>();
        min = new ArrayList<>();
        second = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if(i<10){
                hour.add("0"+i);
            }else{
                hour.add(i+"");
            }
        }

        for (int i = 0; i < 60; i++) {
            if(i<10){
                min.add("0"+i);
                second.add("0"+i);
            }else{
                min.add(i+"");
                second.add(i+"");
            }

        }

        WheelView hourWv = mWheelViews.get(3);
        hourWv.setViewAdapter(new ArrayWheelAdapter<>(mContext, hour.toArray(new String[]{})));

        if(hour.size()>0&&mPicker.getLevel()>4){
            WheelView minWv = mWheelViews.get(4);
            minWv.setViewAdapter(new ArrayWheelAdapter<>(mContext, min.toArray(new String[]{})));
            if(months.size()>0&&mPicker.getLevel()>5){
                WheelView secondWv = mWheelViews.get(5);
                secondWv.setViewAdapter(new ArrayWheelAdapter<>(mContext, second.toArray(new String[]{})));
            }

        }
    }

    /**
     * Loads areas.json, parses it, fills the province wheel, cascades to the first province's
     * cities and the first city's districts, then selects that first pick.
     */
    private void initAreaData(){
        provices = new ArrayList<>();
        citys = new ArrayList<>();
        cityList  = new ArrayList<>();
        countrys = new ArrayList<>();
        try {
            // Lines are joined without separators, which is fine for JSON, where line breaks are
            // only whitespace.
            InputStreamReader instreamReader = new InputStreamReader(mContext.getAssets().open("areas.json"), "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(instreamReader);
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            bufferedReader.close();
            instreamReader.close();
            // Gson maps the JSON array to a list of AreaProvice; each one's getState() is the
            // province name shown on wheel 0.
            areaBean = new Gson().fromJson(builder.toString(),new TypeToken<ArrayList<AreaProvice>>(){}.getType());
            for (AreaProvice areaProvice : areaBean) {
                provices.add(areaProvice.getState());
            }

            WheelView provinceWv = mWheelViews.get(0);
            provinceWv.setViewAdapter(new ArrayWheelAdapter<>(mContext, provices.toArray(new String[]{})));

            if(provices.size()>0&&mPicker.getLevel()>1){
                // The first province drives the city list, and the first city drives the district
                // list, matching what the wheels show at position 0.
                getCitys(provices.get(0));
                WheelView cityWv = mWheelViews.get(1);
                cityWv.setViewAdapter(new ArrayWheelAdapter<>(mContext, cityList.toArray(new String[]{})));
                if(cityList.size()>0&&mPicker.getLevel()>2){
                    getCountry(cityList.get(0));
                    WheelView countryWv = mWheelViews.get(2);
                    countryWv.setViewAdapter(new ArrayWheelAdapter<>(mContext, countrys.toArray(new String[]{})));
                }
            }
            // Since getCountry always adds the blank entry, countrys is non-empty whenever the
            // district list was built, and the default district is then the blank at index 0.
            if(countrys.size()>0){
                setDefaultAreaPickItem(provices.get(0),cityList.get(0),countrys.get(0));
            }else if(cityList.size()>0){
                setDefaultAreaPickItem(provices.get(0),cityList.get(0),"");
            }else{
                setDefaultAreaPickItem(provices.get(0),"","");
            }

        } catch (Exception e) {
            // Any failure, including a missing asset, a parse error or an empty province list, is
            // only printed; wheels already given adapters keep them.
            e.printStackTrace();
        }
    }

    /**
     * Has an effect only for type 2. Looks up each name in the current lists, moves the wheels
     * there and rebuilds the lower lists along the way; the search stops at the first name that is
     * not found.
     */
    public ActionSheetPicker setDefaultAreaPickItem(String province,String city,String country){
        //仅地址选择器生效
        if(mPicker.getPickerType()== 2){
            WheelView provinceWv,cityWv,countryWv;
            int provinceIndex = provices.indexOf(province);
            if(provinceIndex!=-1){
                // Each setCurrentItem below runs onChanged, which also writes values, so the
                // picked names are collected here and put into values once at the end.
                ArrayList<SortItem> picked = new ArrayList<>();
                provinceWv = mWheelViews.get(0);
                provinceWv.setCurrentItem(provinceIndex);
                province = provices.get(provinceIndex);
                picked.add( new SortItem(province));
                if(mPicker.getLevel()>1){
                    getCitys(province);
                    cityWv = mWheelViews.get(1);
                    cityWv.setViewAdapter(new ArrayWheelAdapter<>(mContext, cityList.toArray(new String[]{})));
                    // A City holding only the name is built as the search key, so the indexOf
                    // below depends on City's own equals.
                    City treeSet = new AreaProvice().new City();
                    treeSet.setCity(city);
                    int cityIndex = citys.indexOf(treeSet);
                    if(cityIndex!=-1){
                        cityWv.setCurrentItem(cityIndex);
                        city = cityList.get(cityIndex);
                        picked.add( new SortItem(city));
                        if(mPicker.getLevel()>2){
                            getCountry(city);
                            countryWv = mWheelViews.get(2);
                            countryWv.setViewAdapter(new ArrayWheelAdapter<>(mContext, countrys.toArray(new String[]{})));
                            // A blank country matches the blank entry that getCountry puts at
                            // index 0.
                            int countryIndex = countrys.indexOf(country);
                            if(countryIndex!=-1){
                                countryWv.setCurrentItem(countryIndex);
                                country = countrys.get(countryIndex);
                                picked.add( new SortItem(country));
                            }
                        }
                    }
                }
                // values is replaced only when the province was found; otherwise it keeps its old
                // content, but the title below is still rebuilt from it.
                values.clear();
                values.addAll(picked);
            }
            // The area title is the picked names joined with no separator.
            if(mTitleSync){
                String ttitle = "";
                for (SortItem value : values) {
                    Log.i("TAG","---------------item:"+value.getItem());
                    ttitle+=value.getItem();
                }

                Log.i("TAG","---------------title:"+ttitle);
                mTitleTv.setText(ttitle);
            }
        }
        return this;
    }

    /**
     * Expects "yyyy-MM-dd" with an optional " HH:mm:ss", each field zero-padded to match the
     * lists. Moves the wheels level by level and then rewrites values and the title from the
     * parsed text.
     */
    public ActionSheetPicker setDefaultDateTimePickItem(String dateTime){
        try {
                String date = "",time = "00:00:00";
                String[] dateTimes = dateTime.split(" ");
                date = dateTimes.length>0?dateTimes[0]:"";
                // A missing time part becomes midnight, so a date-only string still splits into
                // three time fields.
                time = dateTimes.length>1?dateTimes[1]:"00:00:00";

                // Fewer than three date parts or three time parts throws an index error, caught
                // below, and values and the title stay unchanged.
                String year = date.split("-")[0];
                String month = date.split("-")[1];
                String day = date.split("-")[2];

                WheelView yearWv,monthWv,dayWv,hourWv,minWv,secondWv;

                int hourIndex = -1,minuteIndex = -1,secondIndex = -1;
                String hourTime = time.split(":")[0];
                String minTime = time.split(":")[1];
                String secondTime = time.split(":")[2];

                int yearIndex = years.indexOf(year);
                int monthIndex = months.indexOf(month);
                int dayIndex = days.indexOf(day);
                // Time indexes are looked up only for type 1; for type 0 they stay -1, so the
                // cascade below stops after the day.
                if(mPicker.getPickerType()==1){
                    hourIndex = hour.indexOf(hourTime);
                    minuteIndex = min.indexOf(minTime);
                    secondIndex = second.indexOf(secondTime);
                }
                // Each wheel is set only if its own text was found and every wheel above it was
                // set too.
                if(yearIndex!=-1&&mPicker.getLevel()>0){
                    yearWv = mWheelViews.get(0);
                    yearWv.setCurrentItem(yearIndex);
                    if(monthIndex!=-1&&mPicker.getLevel()>1){
                        monthWv = mWheelViews.get(1);
                        monthWv.setCurrentItem(monthIndex);
                        // The day list now holds the days of this year and month.
                        dayIndex = days.indexOf(day);
                        if(dayIndex!=-1&&mPicker.getLevel()>2){
                            dayWv = mWheelViews.get(2);
                            dayWv.setCurrentItem(dayIndex);
                            if(hourIndex!=-1&&mPicker.getLevel()>3){
                                hourWv = mWheelViews.get(3);
                                hourWv.setCurrentItem(hourIndex);
                                if(minuteIndex!=-1&&mPicker.getLevel()>4){
                                    minWv = mWheelViews.get(4);
                                    minWv.setCurrentItem(minuteIndex);
                                    if(secondIndex!=-1&&mPicker.getLevel()>5){
                                        secondWv = mWheelViews.get(5);
                                        secondWv.setCurrentItem(secondIndex);
                                    }
                                }
                            }
                        }
                    }
                }

                // values is filled from the parsed strings, not from the wheels, so a year missing
                // from the list still ends up in values and the title.
                values.clear();
                values.add( new SortItem(year));
                values.add( new SortItem(month));
                values.add( new SortItem(day));
                // Needs at least three units, and six for type 1; too short a unit array throws
                // and is caught below.
                String ttitle = year + mPicker.getUnit()[0]+ month + mPicker.getUnit()[1]+ day + mPicker.getUnit()[2];
                if(mPicker.getPickerType()==1){
                    values.add( new SortItem(hourTime));
                    values.add( new SortItem(minTime));
                    values.add( new SortItem(secondTime));
                    ttitle += " "+hourTime + mPicker.getUnit()[3]+ minTime + mPicker.getUnit()[4]+ secondTime + mPicker.getUnit()[5];
                }
                if(mTitleSync){
                    mTitleTv.setText(ttitle);
                }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  this;
    }

    /**
     * Rebuilds cityList with the names of the matching province's cities. citys is replaced only
     * when a province matches, so getCountry then searches that province.
     */
    private void getCitys(String province){
        cityList.clear();
        for (AreaProvice areaProvice : areaBean) {
            if (province.equals(areaProvice.getState())) {
                citys.clear();
                citys.addAll(areaProvice.getCities());
                for (City city : citys) {
                    cityList.add(city.getCity());
                }
            }
        }
    }

    /**
     * The blank first entry lets the district wheel show no district; areas are appended for the
     * city whose name matches within the current citys.
     */
    private void getCountry(String city){
        countrys.clear();
        countrys.add("");
        for (City areaCity : citys) {
            if (city.equals(areaCity.getCity())) {
                for (String area : areaCity.getAreas()) {
                    countrys.add(area);
                }
            }
        }
    }

    /**
     * Appends the padded day numbers "01" up to the month's length to the shared days list and
     * returns that list; callers must clear it first, or the days pile up. The month is 1-based.
     */
    public ArrayList<String> getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);// 把日期设置为当月第一天
        // roll changes only the day field, so rolling back from day 1 wraps to the month's last
        // day without changing the month; for February of a leap year this gives 29.
        calendar.roll(Calendar.DATE, -1);// 日期回滚一天，也就是最后一天
        int maxDate = calendar.get(Calendar.DATE);
        for (int i = 1; i <= maxDate; i++) {
            if(i<10){
                days.add("0"+i);
            }else{
                days.add(i+"");
            }
        }
        return days;
    }


    public ActionSheetPicker setComfirmListener(ComfirmListener comfirmListener) {
        this.mListener = comfirmListener;
        return this;
    }


    /**
     * Acts on the dialog made by builder(), so it must come after it.
     */
    public ActionSheetPicker setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetPicker setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Shows the dialog built by builder(); the wheels already hold the default pick from
     * setPicker.
     */
    public ActionSheetPicker show() {
        mDialog.show();
        return this;
    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Area wheels cascade downward: a province change resets the city and district, and a city
        // change resets the district. Date wheels write their own slot and, for year or month,
        // rebuild the day list.
        switch (mPicker.getPickerType()){
            case 2:
                String province,city ="",country = "";
                WheelView countryWv,cityWv;
                //选择省
                if(mPicker.getLevel()>0&&wheel==mWheelViews.get(0)){
                    // newValue is the new wheel position, used directly as an index into the list
                    // that wheel shows.
                    province = provices.get(newValue);
                    // Remove, set and insert at the same index updates the slot in place. When
                    // values is shorter, the item is appended instead, so it lands in the right
                    // slot only if the earlier slots are filled.
                    if(values.size()>0){
                        SortItem item = values.remove(0);
                        item.setItem(province);
                        values.add(0,item);
                    }else{
                        SortItem item = new SortItem(province);
                        values.add(item);
                    }
                    //选择城市
                    if(mPicker.getLevel()>1){
                        getCitys(province);
                        cityWv = mWheelViews.get(1);
                        cityWv.setViewAdapter(new ArrayWheelAdapter<>(mContext, cityList.toArray(new String[]{})));
                        // A new province resets the city to its first entry, and values slot 1 is
                        // set to match.
                        city = cityList.get(0);
                        if(values.size()>1){
                            SortItem item = values.remove(1);
                            item.setItem(city);
                            values.add(1,item);
                        }else{
                            SortItem item = new SortItem(city);
                            values.add(item);
                        }
                        //选择区町
                        if(mPicker.getLevel()>2){
                            getCountry(city);
                            // A size above 1 means the city has at least one real district; index
                            // 1 is then selected, and slot 2 is written here as well, so values
                            // holds the first real district. Otherwise slot 2 gets the blank.
                            if(countrys.size()>1){
                                countryWv = mWheelViews.get(2);
                                countryWv.setViewAdapter(new ArrayWheelAdapter<>(mContext, countrys.toArray(new String[]{})));
                                country = countrys.get(1);
                                countryWv.setCurrentItem(1);
                            }
                            if(values.size()>2){
                                SortItem item = values.remove(2);
                                item.setItem(country);
                                values.add(2,item);
                            }else{
                                SortItem item = new SortItem(country);
                                values.add(item);
                            }
                        }
                    }
                }else if(mPicker.getLevel()>1&&wheel == mWheelViews.get(1)){
                    //选择城市
                        city = cityList.get(newValue);
                    // City wheel moved: slot 1 takes the new city, and the district list is
                    // rebuilt for it.
                    if(values.size()>1){
                        SortItem item = values.remove(1);
                        item.setItem(city);
                        values.add(1,item);
                    }else{
                        SortItem item = new SortItem(city);
                        values.add(item);
                    }
                    if(mPicker.getLevel()>2){
                        getCountry(city);
                        countryWv = mWheelViews.get(2);
                        countryWv.setViewAdapter(new ArrayWheelAdapter<>(mContext, countrys.toArray(new String[]{})));
                        // Position 1 is the first real district when one exists; the country text
                        // falls back to blank when the list holds only the blank entry.
                        countryWv.setCurrentItem(1);
                        if(countrys.size()>1){
                            country = countrys.get(1);
                        }
                        if(values.size()>2){
                            SortItem item = values.remove(2);
                            item.setItem(country);
                            values.add(2,item);
                        }else{
                            SortItem item = new SortItem(country);
                            values.add(item);
                        }
                    }
                }else if(mPicker.getLevel()>2&&wheel == mWheelViews.get(2)){
                    //选择地区
                    country = countrys.get(newValue);
                    // District wheel moved: only slot 2 changes.
                    if(values.size()>2){
                        SortItem item = values.remove(2);
                        item.setItem(country);
                        values.add(2,item);
                    }else{
                        SortItem item = new SortItem(country);
                        values.add(item);
                    }
                }
                // Area title is the slot texts joined with no separator.
                if(mTitleSync){
                    String ttitle = "";
                    for (SortItem value : values) {
                        ttitle+=value.getItem();
                    }
                    Log.i("TAG", "----------------------ttitle:" + ttitle);
                    mTitleTv.setText(ttitle);
                }
                break;
            case 0:
            case 1:
                String year,month ="",day = "";
                String hourTime,minTime,secondTime;
                WheelView monthWv, dayWv,hourWv,minWv,secondWv;
                // Changing year or month updates its own slot, and then the day list below.
                if (mPicker.getLevel() > 0 && wheel == mWheelViews.get(0)) {
                    // Year wheel moved: only slot 0 changes here; the day list is rebuilt below.
                    year = years.get(newValue);
                    if(values.size()>0){
                        SortItem item = values.remove(0);
                        item.setItem(year);
                        values.add(0,item);
                    }else{
                        SortItem item = new SortItem(year);
                        values.add(item);
                    }
                }else if(mPicker.getLevel()>1&&wheel == mWheelViews.get(1)){
                    month = months.get(newValue);
                    if(values.size()>1){
                        SortItem item = values.remove(1);
                        item.setItem(month);
                        values.add(1,item);
                    }else{
                        SortItem item = new SortItem(month);
                        values.add(item);
                    }
                }else if(mPicker.getLevel()>2&&wheel == mWheelViews.get(2)){
                    // days holds the list for the current year and month, so newValue indexes the
                    // visible day.
                    day = days.get(newValue);
                    if(values.size()>2){
                        SortItem item = values.remove(2);
                        item.setItem(day);
                        values.add(2,item);
                    }else{
                        SortItem item = new SortItem(day);
                        values.add(item);
                    }
                }else if(mPicker.getLevel()>3&&wheel == mWheelViews.get(3)){
                    hourTime = hour.get(newValue);
                    if(values.size()>3){
                        SortItem item = values.remove(3);
                        item.setItem(hourTime);
                        values.add(3,item);
                    }else{
                        SortItem item = new SortItem(hourTime);
                        values.add(item);
                    }

                }else if(mPicker.getLevel()>4&&wheel == mWheelViews.get(4)){
                    minTime = min.get(newValue);
                    if(values.size()>4){
                        SortItem item = values.remove(4);
                        item.setItem(minTime);
                        values.add(4,item);
                    }else{
                        SortItem item = new SortItem(minTime);
                        values.add(item);
                    }
                }  else if(mPicker.getLevel()>5&&wheel == mWheelViews.get(5)){
                    secondTime = second.get(newValue);
                    if(values.size()>5){
                        SortItem item = values.remove(5);
                        item.setItem(secondTime);
                        values.add(5,item);
                    }else{
                        SortItem item = new SortItem(secondTime);
                        values.add(item);
                    }
                }
                // The day wheel lists the days of the chosen year and month; a day past the end
                // of a shorter month moves to its last day, and the day slot follows.
                if(mPicker.getLevel()>2&&(wheel == mWheelViews.get(0)||wheel == mWheelViews.get(1))){
                    // Cleared first because getDaysByYearMonth appends.
                    days.clear();
                    // Year and month are read from both wheels' current items rather than from
                    // values, so the day list follows what the wheels show.
                    getDaysByYearMonth(Integer.parseInt(years.get(mWheelViews.get(0).getCurrentItem())), Integer.parseInt(months.get(mWheelViews.get(1).getCurrentItem())));
                    dayWv = mWheelViews.get(2);
                    dayWv.setViewAdapter(new ArrayWheelAdapter<>(mContext, days.toArray(new String[]{})));
                    // The day slot is set to the text at the day wheel's current position in the
                    // new list.
                    if(values.size()>2)
                        values.get(2).setItem(days.get(dayWv.getCurrentItem()));
                }
                // Each slot gets its unit appended, and slot 2 (the day) also gets a leading
                // space; the unit array must be at least as long as values.
                if(mTitleSync){
                    String ttitle = "";
                    for (int i =0;i<values.size();i++) {
                        if(i<2){
                            ttitle+= values.get(i).getItem()+mPicker.getUnit()[i];
                        }else if(i==2){
                            ttitle += " "+values.get(i).getItem()+mPicker.getUnit()[i];
                        }else{
                            ttitle+=values.get(i).getItem()+mPicker.getUnit()[i];
                        }
                    }
                    mTitleTv.setText(ttitle);
                }
                break;
        }


    }



}
