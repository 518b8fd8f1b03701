/*
 * Shows a paged list of card visitors fetched by POST, with a keyword search box, pull-to-refresh,
 * load-more and a filter sheet. Each of these inputs writes into one shared parameter map,
 * mParams, sets the page number, and calls loadData. The success handler of loadData then either
 * replaces the list (page 1) or appends to it, and switches load-more on or off. The filter sheet
 * is inflated once on first open. Its confirm button copies the chosen options and time ranges
 * into mParams, and each later open copies mParams back into the sheet's widgets. mParams must be
 * created by initData before any listener can fire.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.FangkeAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.FangkeBean;
import com.solbevel.youcai.bean.Picker;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetPicker;
import com.solbevel.youcai.view.ActionSheetXmlDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 名片访客
 */
public class MingpianFangkeActivity extends BaseActivity {

    /**
     * Page number of the most recent request. loadData reads it to choose between clearing and
     * appending, and the failure paths step it back after a failed load-more.
     */
    private int mCurrentPageindex = 1;//当前页数
    /**
     * Holds every request field and is the single record of the filters currently applied.
     * Listeners and the confirm handler change it, loadData sends it, and showSaixuanDialog reads
     * it back into the sheet.
     */
    private HashMap<String, Object> mParams;//访问参数

    private SmartRefreshLayout smartRefreshLayout;
    private FangkeAdapter mAdapter;//访客列表

    private EditText searchEt;
    private ActionSheetXmlDialog saixuanDialog;
    /**
     * Only the date part of the preset ranges is formatted here, and the time is appended by hand.
     * The resulting text uses slashes and a colon, so the confirm handler can join start and end
     * with a hyphen and the sheet can split them apart again.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * These sheet widgets stay null until showSaixuanDialog first inflates the sheet, so only code
     * reached through that method may touch them.
     */
    private RadioGroup sourceRg;
    private RadioGroup zhuanhuaRg;
    private RadioGroup mobileRg;
    private RadioGroup createTimeRg;
    private RadioGroup activeTimeRg;
    private TextView createStartTimeTv;
    private TextView createEndTimeTv;
    private TextView activeStarTimeTv;
    private TextView activeEndTimeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views by id.
        setContentView(R.layout.activity_mingpian_fangke);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("名片访客");

        searchEt = (EditText)findViewById(R.id.searchEt);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keyword is always stored and the list reloads from page 1, including when
                // the box is cleared. mParams is created in initData, so this
                // listener relies on initData having run before any text change.
                mParams.put("keyword", s.toString());// 加载参数
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down always restarts at page 1, so the success handler clears the old
                // rows before adding the new ones.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number advances before the request, and it is rolled back if the
                // request fails.
                mCurrentPageindex = mCurrentPageindex + 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });

        RecyclerView rvLogs = (RecyclerView) findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        rvLogs.setLayoutManager(layoutManager);
        DelegateAdapter adapta = new DelegateAdapter(layoutManager, true);

        mAdapter = new FangkeAdapter(mContext);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<FangkeBean>() {
            @Override
            public void onItemClick(View view, FangkeBean data) {
                // The visitor's id is passed as the "keyId" extra.
                startActivity(new Intent(mContext, FangkeDetailActivity.class).putExtra("keyId", data.getId()));//访客详情
            }
        });

        adapta.addAdapter(mAdapter);
        rvLogs.setAdapter(adapta);
    }

    @Override
    protected void bindEvent() {
        // The activity itself is the click listener, and taps are routed to onClickEvent.
        findViewById(R.id.saixuanLL).setOnClickListener(this);//筛选
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        mParams = new HashMap<String, Object>();
        //访问参数
        mParams.put("pageindex", mCurrentPageindex);
        // The page size of 40 is tied to the 40 in the success handler's has-more check. Changing
        // only one of them breaks the detection of the last page.
        mParams.put("pagesize", 40);
        // A zero for source, exchange and has_mobile means all. These match the cases that check
        // the All buttons when the sheet opens. An empty string for either time means no range.
        mParams.put("source", 0);
        mParams.put("exchange", 0);
        mParams.put("has_mobile", 0);
        mParams.put("add_time", "");
        mParams.put("active_time", "");

        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // A new request is built on every call from whatever page and filters mParams holds at
        // that moment.
        RequestJavaBean<BaseResult<ArrayList<FangkeBean>>> request = new RequestJavaBean<BaseResult<ArrayList<FangkeBean>>>(UrlConstants.GET_CARD_VISITOR,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<FangkeBean>>>() {
        }.getType());
        request.addEncryptMap(mParams);//添加加密参数
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<FangkeBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<FangkeBean>>> response) {
                BaseResult<ArrayList<FangkeBean>> result = response.get();
                // Status 1 is success. Any other status on a page above 1 undoes the increment
                // made by load-more, so the next load-more asks for the same page again. On page 1
                // there is nothing to undo.
                if(result.getStatus() == 1) {
                    ArrayList<FangkeBean> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // After a search, a refresh or a filter confirm the page is 1, so the old rows
                    // are dropped. A load-more to page 2 appends instead.
                    if(mCurrentPageindex == 1) mAdapter.clear();//请求第一页,清除列表
                    mAdapter.addData(ds);//追加数据
                    //判断有无更多数据
                    if(ds.size() < 40) {
                        // A page shorter than the page size means the server has run out of rows.
                        // For example, 25 rows turns load-more off and 40 rows keeps it on. When
                        // the total is an exact multiple of 40, one extra load returns 0 rows and
                        // only then turns it off.
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                // Both indicators are finished because loadData does not know whether a refresh or
                // a load-more started it.
                smartRefreshLayout.finishRefresh();//结束刷新
                smartRefreshLayout.finishLoadmore();//结束加载
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<FangkeBean>>> response) {
                // This is the same rollback as for a non-success status: only a load-more past
                // page 1 is undone.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefreshLayout.finishRefresh();//结束刷新
                smartRefreshLayout.finishLoadmore();//结束加载
            }
        }, true, false);
    }

    @Override
    protected void onClickEvent(View v) {
        if(v.getId() == R.id.saixuanLL) {
            showSaixuanDialog();//筛选
        }
    }

    /**
     * 筛选窗口
     */
    private void showSaixuanDialog() {
        // The sheet and its listeners are built only on the first call. Later calls skip straight
        // to copying mParams into the widgets.
        if(saixuanDialog == null) {
            View sheetView = LayoutInflater.from(mContext).inflate(R.layout.dialog_fangke_saixuan, null);
            sourceRg = (RadioGroup)sheetView.findViewById(R.id.sourceRg);
            zhuanhuaRg = (RadioGroup)sheetView.findViewById(R.id.zhuanhuaRg);
            mobileRg = (RadioGroup)sheetView.findViewById(R.id.mobileRg);
            createTimeRg = (RadioGroup)sheetView.findViewById(R.id.createTimeRg);
            activeTimeRg = (RadioGroup)sheetView.findViewById(R.id.activeTimeRg);
            createStartTimeTv = (TextView) sheetView.findViewById(R.id.createStartTimeTv);
            createEndTimeTv = (TextView) sheetView.findViewById(R.id.createEndTimeTv);
            activeStarTimeTv = (TextView) sheetView.findViewById(R.id.activeStarTimeTv);
            activeEndTimeTv = (TextView) sheetView.findViewById(R.id.activeEndTimeTv);

            //加入时间设置
            createTimeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        // Selecting "All" empties both text views. The confirm handler treats an
                        // empty start or end as no range. The reset button also clears both text
                        // views itself, since re-checking a checked button fires no listener.
                        case R.id.createTimeAllRb:
                            createStartTimeTv.setText("");
                            createEndTimeTv.setText("");
                            break;
                        case R.id.createTime15Rb:
                            // The start is 15 days of milliseconds before now, set to 00:00, and
                            // the end is today at 23:59. The range therefore covers 16 calendar
                            // dates including today, in the device's default time zone.
                            createStartTimeTv.setText(dateFormat.format(new Date(System.currentTimeMillis() - 15 * 86400000L)) + " 00:00");

                            createEndTimeTv.setText(dateFormat.format(new Date(System.currentTimeMillis())) + " 23:59");
                            break;
                        case R.id.createTime7Rb:
                            createStartTimeTv.setText(dateFormat.format(new Date(System.currentTimeMillis() - 7 * 86400000L)) + " 00:00");

                            createEndTimeTv.setText(dateFormat.format(new Date(System.currentTimeMillis())) + " 23:59");
                            break;
                        case R.id.createTime3Rb:
                            createStartTimeTv.setText(dateFormat.format(new Date(System.currentTimeMillis() - 3 * 86400000L)) + " 00:00");

                            createEndTimeTv.setText(dateFormat.format(new Date(System.currentTimeMillis())) + " 23:59");
                            break;
                    }
                }
            });
            // This works like the join-time listener above, but fills the visit-time text views.
            activeTimeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.activeTimeAllRb:
                            activeStarTimeTv.setText("");
                            activeEndTimeTv.setText("");
                            break;
                        case R.id.activeTime15Rb:
                            activeStarTimeTv.setText(dateFormat.format(new Date(System.currentTimeMillis() - 15 * 86400000L)) + " 00:00");

                            activeEndTimeTv.setText(dateFormat.format(new Date(System.currentTimeMillis())) + " 23:59");
                            break;
                        case R.id.activeTime7Rb:
                            activeStarTimeTv.setText(dateFormat.format(new Date(System.currentTimeMillis() - 7 * 86400000L)) + " 00:00");

                            activeEndTimeTv.setText(dateFormat.format(new Date(System.currentTimeMillis())) + " 23:59");
                            break;
                        case R.id.activeTime3Rb:
                            activeStarTimeTv.setText(dateFormat.format(new Date(System.currentTimeMillis() - 3 * 86400000L)) + " 00:00");

                            activeEndTimeTv.setText(dateFormat.format(new Date(System.currentTimeMillis())) + " 23:59");
                            break;
                    }
                }
            });

            //选择开始时间
            sheetView.findViewById(R.id.createStartTimeFl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker's five results are read in order as year, month, day, hour and
                    // minute. They are written in the same slash and colon layout as the presets,
                    // so the confirm and reopen code treat picked and preset times alike.
                    ActionSheetPicker actionSheetPicker = new ActionSheetPicker(mContext).builder().setPicker(new Picker(1, 5)).setComfirmListener(new ActionSheetPicker.ComfirmListener() {
                        @Override
                        public void result(ArrayList<SortItem> picks) {
                            String year = picks.get(0).getItem();
                            String month = picks.get(1).getItem();
                            String day = picks.get(2).getItem();
                            String hour = picks.get(3).getItem();
                            String minute = picks.get(4).getItem();

                            createStartTimeTv.setText(year + "/" + month + "/" + day + " " + hour + ":" + minute);
                        }
                    });

                    //选择器初始化
                    String curDate = createStartTimeTv.getText().toString();
                    // Slashes in the current text are turned into hyphens before the text becomes
                    // the picker's starting value. An empty text leaves the picker at its own
                    // default.
                    if(!StringUtil.isEmpty(curDate)) {
                        actionSheetPicker.setDefaultDateTimePickItem(curDate.replace("/", "-"));
                    }
                    actionSheetPicker.show();
                }
            });

            // Same flow as the start picker, but for the end of the join-time range.
            sheetView.findViewById(R.id.createEndTimeFl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSheetPicker actionSheetPicker = new ActionSheetPicker(mContext).builder().setPicker(new Picker(1, 5)).setComfirmListener(new ActionSheetPicker.ComfirmListener() {
                        @Override
                        public void result(ArrayList<SortItem> picks) {
                            String year = picks.get(0).getItem();
                            String month = picks.get(1).getItem();
                            String day = picks.get(2).getItem();
                            String hour = picks.get(3).getItem();
                            String minute = picks.get(4).getItem();

                            createEndTimeTv.setText(year + "/" + month + "/" + day + " " + hour + ":" + minute);
                        }
                    });

                    //选择器初始化
                    String curDate = createEndTimeTv.getText().toString();
                    if(!StringUtil.isEmpty(curDate)) {
                        actionSheetPicker.setDefaultDateTimePickItem(curDate.replace("/", "-"));
                    }
                    actionSheetPicker.show();
                }
            });

            // Same flow for the start of the visit-time range.
            sheetView.findViewById(R.id.activeStarTimeFl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSheetPicker actionSheetPicker = new ActionSheetPicker(mContext).builder().setPicker(new Picker(1, 5)).setComfirmListener(new ActionSheetPicker.ComfirmListener() {
                        @Override
                        public void result(ArrayList<SortItem> picks) {
                            String year = picks.get(0).getItem();
                            String month = picks.get(1).getItem();
                            String day = picks.get(2).getItem();
                            String hour = picks.get(3).getItem();
                            String minute = picks.get(4).getItem();

                            activeStarTimeTv.setText(year + "/" + month + "/" + day + " " + hour + ":" + minute);
                        }
                    });

                    //选择器初始化
                    String curDate = activeStarTimeTv.getText().toString();
                    if(!StringUtil.isEmpty(curDate)) {
                        actionSheetPicker.setDefaultDateTimePickItem(curDate.replace("/", "-"));
                    }
                    actionSheetPicker.show();
                }
            });

            // Same flow for the end of the visit-time range.
            sheetView.findViewById(R.id.activeEndTimeFl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSheetPicker actionSheetPicker = new ActionSheetPicker(mContext).builder().setPicker(new Picker(1, 5)).setComfirmListener(new ActionSheetPicker.ComfirmListener() {
                        @Override
                        public void result(ArrayList<SortItem> picks) {
                            String year = picks.get(0).getItem();
                            String month = picks.get(1).getItem();
                            String day = picks.get(2).getItem();
                            String hour = picks.get(3).getItem();
                            String minute = picks.get(4).getItem();

                            activeEndTimeTv.setText(year + "/" + month + "/" + day + " " + hour + ":" + minute);
                        }
                    });

                    //选择器初始化
                    String curDate = activeEndTimeTv.getText().toString();
                    if(!StringUtil.isEmpty(curDate)) {
                        actionSheetPicker.setDefaultDateTimePickItem(curDate.replace("/", "-"));
                    }
                    actionSheetPicker.show();
                }
            });

            //重置
            sheetView.findViewById(R.id.resetTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset changes only the sheet's widgets. mParams is untouched until confirm,
                    // so the filters in effect stay as they were until the user confirms.
                    sourceRg.check(R.id.sourceAllRb);
                    zhuanhuaRg.check(R.id.zhuanhuaAllRb);
                    mobileRg.check(R.id.mobileAllRb);
                    createTimeRg.check(R.id.createTimeAllRb);
                    activeTimeRg.check(R.id.activeTimeAllRb);
                    createStartTimeTv.setText("");
                    createEndTimeTv.setText("");
                    activeStarTimeTv.setText("");
                    activeEndTimeTv.setText("");
                }
            });

            //确定
            sheetView.findViewById(R.id.comfirmTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first. Its views stay readable, so the values below
                    // are still taken from the sheet.
                    saixuanDialog.dismiss();

                    //来源
                    View sourceRb = sheetView.findViewById(sourceRg.getCheckedRadioButtonId());
                    // Each radio button's tag must be an integer string, and that number becomes
                    // the request value. The checked button is looked up inside sheetView because
                    // it belongs to the sheet.
                    mParams.put("source", Integer.parseInt(sourceRb.getTag().toString()));

                    //转化
                    View zhuanhuaRb = sheetView.findViewById(zhuanhuaRg.getCheckedRadioButtonId());
                    mParams.put("exchange", Integer.parseInt(zhuanhuaRb.getTag().toString()));

                    //手机
                    View mobileRb = sheetView.findViewById(mobileRg.getCheckedRadioButtonId());
                    mParams.put("has_mobile", Integer.parseInt(mobileRb.getTag().toString()));

                    //加入时间
                    String start = createStartTimeTv.getText().toString();
                    String end = createEndTimeTv.getText().toString();
                    if(!StringUtil.isEmpty(start) && !StringUtil.isEmpty(end)) {
                        // A range is sent only when both ends are filled, as "start-end". If
                        // either end is empty, an empty string is sent, meaning no range.
                        mParams.put("add_time", start + "-" + end);
                    } else {
                        mParams.put("add_time", "");
                    }

                    //访问时间
                    String activeStart = activeStarTimeTv.getText().toString();
                    String activeEnd = activeEndTimeTv.getText().toString();
                    if(!StringUtil.isEmpty(activeStart) && !StringUtil.isEmpty(activeEnd)) {
                        // Same rule as the join time: both ends joined by a hyphen, or an empty
                        // string.
                        mParams.put("active_time", activeStart+"-"+activeEnd);
                    } else {
                        mParams.put("active_time", "");
                    }

                    // A new filter restarts at page 1, so the list is replaced rather than
                    // appended to.
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    loadData();
                }
            });

            //筛选窗口
            saixuanDialog = new ActionSheetXmlDialog(mContext).builder(sheetView, 0.6f);
        }

        //来源
        int source = (int)mParams.get("source");
        // The stored value is the boxed Integer put in earlier. The code maps back to a button: 0
        // All, 1 Haibao, 2 Wenzhang, 3 Fangke. Any other number leaves the previous check in
        // place.
        switch (source) {
            case 0:
                sourceRg.check(R.id.sourceAllRb);
                break;
            case 2:
                sourceRg.check(R.id.sourceWenzhangRb);
                break;
            case 3:
                sourceRg.check(R.id.sourceFangkeRb);
                break;
            case 1:
                sourceRg.check(R.id.sourceHaibaoRb);
                break;
        }

        //转化
        int exchange = (int)mParams.get("exchange");
        // The mapping is 0 All, 1 Yes, 2 No, matching the tags read by the confirm handler.
        switch (exchange) {
            case 0:
                zhuanhuaRg.check(R.id.zhuanhuaAllRb);
                break;
            case 1:
                zhuanhuaRg.check(R.id.zhuanhuaYesRb);
                break;
            case 2:
                zhuanhuaRg.check(R.id.zhuanhuaNoRb);
                break;
        }

        //手机
        int mobile = (int)mParams.get("has_mobile");
        // Same 0 All, 1 Yes, 2 No mapping for whether a mobile number is present.
        switch (mobile) {
            case 0:
                mobileRg.check(R.id.mobileAllRb);
                break;
            case 1:
                mobileRg.check(R.id.mobileYesRb);
                break;
            case 2:
                mobileRg.check(R.id.mobileNoRb);
                break;
        }

        //加入时间
        String createTime = (String)mParams.get("add_time");
        // Splitting on the hyphen gives exactly two parts only when neither time text contains a
        // hyphen. Any other count leaves the text views unchanged. An empty add_time also leaves
        // them as they are, so unconfirmed edits to the texts can still be showing.
        if(!StringUtil.isEmpty(createTime)) {
            String[] timeIntervals = createTime.split("-");
            if(timeIntervals.length == 2) {
                createStartTimeTv.setText(timeIntervals[0]);
                createEndTimeTv.setText(timeIntervals[1]);
            }
        }

        //访问时间
        String activeTime = (String)mParams.get("active_time");
        // Same restore for the visit-time range.
        if(!StringUtil.isEmpty(activeTime)) {
            String[] activeIntervals = activeTime.split("-");
            if(activeIntervals.length == 2) {
                activeStarTimeTv.setText(activeIntervals[0]);
                activeEndTimeTv.setText(activeIntervals[1]);
            }
        }

        // The sheet is shown only after the sync, so it opens on the filters currently applied
        // rather than on unconfirmed choices from an earlier visit.
        saixuanDialog.show();
    }
}
