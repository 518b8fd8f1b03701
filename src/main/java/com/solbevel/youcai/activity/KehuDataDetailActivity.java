/*
 * Shows one customer record for editing, or a blank form for a new customer when the intent
 * carries no "keyBean" extra, and sends create, update, delete and follow-up changes to the
 * server. initView fills the form from the passed bean and keeps the status field in step with the
 * radio group. The save, delete and follow-up actions copy those fields and the bean's id into
 * request maps. Each success callback acts only when the result status is 1: saving or deleting
 * then posts an update event and closes the screen, while adding a follow-up clears the note and
 * reloads the record list into the adapter.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.KehuDataFollowRecordAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.KehuFollowRecordBean;
import com.solbevel.youcai.bean.KehuInfoBean;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class KehuDataDetailActivity extends BaseActivity {

    /**
     * Null when creating a new customer. deleteKehu and saveOrReviseKehuFollowRecord read its id
     * without a check, so they depend on it being set.
     */
    private KehuInfoBean kehuInfoBean;
    /**
     * Customer status code 0 to 3, set by the radio group listener and sent unchanged by
     * saveKehuInfo; for a new customer it starts at the int default of 0.
     */
    private int status;
    private TimePickerView timePickerView;
    private TextView tvSelectTime;
    private EditText etCompanyName, etUserName, etUserTel, etUserZhiwei, etUserSource, etFollowDes;
    private RecyclerView recyclerView;
    private KehuDataFollowRecordAdapter kehuDataFollowRecordAdapter;
    private RadioGroup radioGroup;
    private TextView tvDelete, tvSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kehu_data_detail);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("客户详情");
        // The extra picks the mode: without it the screen creates a customer, so delete and the
        // follow-up section are hidden; with it they are shown and status starts from the bean.
        kehuInfoBean = (KehuInfoBean) getIntent().getSerializableExtra("keyBean");
        if (kehuInfoBean == null) {
            findViewById(R.id.tvDelete).setVisibility(View.GONE);
            findViewById(R.id.llFollowRecord).setVisibility(View.GONE);
            findViewById(R.id.vLine).setVisibility(View.GONE);
        } else {
            status = kehuInfoBean.getStatus();
            findViewById(R.id.tvDelete).setVisibility(View.VISIBLE);
            findViewById(R.id.llFollowRecord).setVisibility(View.VISIBLE);
            findViewById(R.id.vLine).setVisibility(View.VISIBLE);
        }
        initTimePicker();
        tvSelectTime = (TextView) findViewById(R.id.tvSelectTime);
        etCompanyName = (EditText) findViewById(R.id.etCompanyName);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etUserTel = (EditText) findViewById(R.id.etUserTel);
        etUserZhiwei = (EditText) findViewById(R.id.etUserZhiwei);
        etUserSource = (EditText) findViewById(R.id.etUserSource);
        etFollowDes = (EditText) findViewById(R.id.etFollowDes);
        // String concatenation turns each getter result into text, so a null field shows as the
        // word null rather than an empty box.
        if (kehuInfoBean != null) {
            etCompanyName.setText("" + kehuInfoBean.getCompany_name());
            etUserName.setText("" + kehuInfoBean.getName());
            etUserTel.setText("" + kehuInfoBean.getMobile());
            etUserZhiwei.setText("" + kehuInfoBean.getZhiwei());
            etUserSource.setText("" + kehuInfoBean.getCustomer_source());
            // The follow-up time starts at the current moment in getTime's format; for a new
            // customer the label keeps whatever text the layout gives it.
            tvSelectTime.setText("" + getTime(new Date()));
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        kehuDataFollowRecordAdapter = new KehuDataFollowRecordAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(kehuDataFollowRecordAdapter);

        tvDelete = (TextView) findViewById(R.id.tvDelete);
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvDelete.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        // Each case maps a button id, not a position, to a status code. The listener is attached
        // before the initial check that follows, so that check runs it too and writes the same
        // code back. The initial check uses status as a child index, so status must lie within the
        // group's child count.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbUncontact:
                        status = 0;
                        break;
                    case R.id.rbFollowing:
                        status = 1;
                        break;
                    case R.id.rbHasChengjiao:
                        status = 2;
                        break;
                    case R.id.rbClose:
                        status = 3;
                        break;
                }
            }
        });
        ((RadioButton) radioGroup.getChildAt(status)).setChecked(true);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.llSelectTime).setOnClickListener(this);
        findViewById(R.id.tvSaveFollowRecord).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Only an existing customer has follow-up records, so a new one leaves the list empty.
        if (kehuInfoBean != null) {
            loadKehuFollowRecords(kehuInfoBean.getId());
        }
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.llSelectTime:
                // The picker is built in initTimePicker; the guard skips the click if it was not
                // created.
                if (timePickerView != null) {
                    timePickerView.show(v);
                }
                break;
            case R.id.tvDelete:
                // Deletion runs only after the user taps the red item in the confirmation sheet.
                new ActionSheetDialog(this)
                        .builder()
                        .setTitle("确认是否删除")
                        .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        deleteKehu();
                                    }
                                }).create().show();

                break;
            case R.id.tvSave:
                saveKehuInfo();
                break;
            case R.id.tvSaveFollowRecord:
                saveOrReviseKehuFollowRecord();
                break;
        }
    }

    /**
     * Fetches the follow-up records for the customer id and replaces the adapter's data. It is
     * called on start and again after each saved follow-up.
     */
    private void loadKehuFollowRecords(int id) {
        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("id", id);
        // The TypeToken keeps the generic list type, which a plain class literal loses to erasure,
        // so the response parses into KehuFollowRecordBean items.
        RequestJavaBean<BaseResult<ArrayList<KehuFollowRecordBean>>> mRequestJavaBean = new RequestJavaBean<>(UrlConstants.GET_KEHU_FOLLOW_RECORD_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<KehuFollowRecordBean>>>() {
        }.getType());
        mRequestJavaBean.addEncryptMap(mHashMap);
        HttpServer.getInstance().addRequest(mContext, 0, mRequestJavaBean, new RequestListener<BaseResult<ArrayList<KehuFollowRecordBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<KehuFollowRecordBean>>> response) {
                BaseResult<ArrayList<KehuFollowRecordBean>> mBaseResult = response.get();
                // Data changes only on status 1 with a non-null list; otherwise the adapter keeps
                // what it showed before.
                if (mBaseResult.getStatus() == 1) {
                    if (mBaseResult.getDs() != null) {
                        kehuDataFollowRecordAdapter.changeData(mBaseResult.getDs());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<KehuFollowRecordBean>>> response) {

            }
        }, true, false);
    }

    /**
     * Sends the trimmed form fields and the chosen status. On success it shows the server message,
     * tells other pages to update and closes.
     */
    private void saveKehuInfo() {
        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("company_name", etCompanyName.getText().toString().trim());
        mHashMap.put("name", etUserName.getText().toString().trim());
        mHashMap.put("mobile", etUserTel.getText().toString().trim());
        mHashMap.put("zhiwei", etUserZhiwei.getText().toString().trim());
        mHashMap.put("customer_source", etUserSource.getText().toString().trim());
        mHashMap.put("status", status);
        // Only an existing customer adds its id, so a new customer's request carries just the
        // field values.
        if (kehuInfoBean != null) {
            mHashMap.put("id", kehuInfoBean.getId());
        }
        RequestJavaBean<BaseResult> mRequestJavaBean = new RequestJavaBean<>(UrlConstants.ADD_OR_UPDATE_KEHU_INFO, RequestMethod.POST, BaseResult.class);
        mRequestJavaBean.addEncryptMap(mHashMap);
        HttpServer.getInstance().addRequest(this, 0, mRequestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult mBaseResult = response.get();
                if (mBaseResult.getStatus() == 1) {
                    showToast(mBaseResult.getMsg());
                    // The event is tagged with this class's simple name and posted before finish,
                    // while the activity still exists.
                    RxBus.getDefault().post(new UpDataPageEvent(KehuDataDetailActivity.class.getSimpleName()));
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);

    }

    /**
     * Reached only from the delete sheet, and the delete view is visible only when kehuInfoBean is
     * set.
     */
    private void deleteKehu() {
        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("id", kehuInfoBean.getId());
        RequestJavaBean<BaseResult> mRequestJavaBean = new RequestJavaBean<>(UrlConstants.DELETE_KEHU_INFO, RequestMethod.POST, BaseResult.class);
        mRequestJavaBean.addEncryptMap(mHashMap);
        HttpServer.getInstance().addRequest(this, 0, mRequestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult mBaseResult = response.get();
                if (mBaseResult.getStatus() == 1) {
                    RxBus.getDefault().post(new UpDataPageEvent(KehuDataDetailActivity.class.getSimpleName()));
                    showToast(mBaseResult.getMsg());
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Sends a follow-up note tied to the customer id, using the time shown in the label and the
     * raw note text, which, unlike the customer fields, is not trimmed.
     */
    private void saveOrReviseKehuFollowRecord() {
        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("bind_id", kehuInfoBean.getId());
        // The label text is sent as is, so the time goes out in getTime's pattern or as the
        // layout's text if no time was chosen.
        mHashMap.put("add_time", tvSelectTime.getText().toString());
        mHashMap.put("remark", etFollowDes.getText().toString());
        RequestJavaBean<BaseResult> mRequestJavaBean = new RequestJavaBean<>(UrlConstants.SAVE_OR_UPDATE_KEHU_RECORD_INFO, RequestMethod.POST, BaseResult.class);
        mRequestJavaBean.addEncryptMap(mHashMap);
        HttpServer.getInstance().addRequest(this, 0, mRequestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult mBaseResult = response.get();
                if (mBaseResult.getStatus() == 1) {
                    showToast(mBaseResult.getMsg());
                    // The note is cleared and the list reloaded only after the server accepts the
                    // record, so a rejected note stays for another try.
                    etFollowDes.setText("");
                    loadKehuFollowRecords(kehuInfoBean.getId());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Builds a bottom-sheet date-time picker whose confirmed choice is written to tvSelectTime
     * through getTime.
     */
    private void initTimePicker() {//Dialog 模式下，在底部弹出

        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvSelectTime.setText("" + getTime(date));
                Log.i("pvTime", "onTimeSelect:" + getTime(date));
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)//是否显示为对话框样式
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // Guarded because the dialog may be absent; when present, its container is stretched to
        // full width with no side margins and pinned to the bottom.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);

            // The window gets the slide animation, bottom gravity and a light 0.3 dim behind it,
            // but only if the dialog has a window.
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Formats with a pattern of four-digit year, then two-digit month, day, 24-hour hour, minute
     * and second, in the device's default locale and time zone; a new formatter is made on each
     * call, and the log line records the raw milliseconds.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }
}
