/*
 * Shows a five-question meeting needs questionnaire in a vlayout-backed RecyclerView and posts the
 * answers to UrlConstants.MEETING_XUQIU. initView builds the list and its adapter, initData fills
 * the adapter with questions and options, and onClickEvent flattens each question's checked
 * options into one comma-joined string keyed by the question's position. The activity id and the
 * follow-up screen come from the launching Intent extras "keyId", "keyType" and "keyBean". A reply
 * status of 1 clears the temporary pages, opens either the ticket order detail or the sign-up
 * feedback screen, and closes this one.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.MeetingXuqiuAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.MeetingXuqiuBean;
import com.solbevel.youcai.bean.XChildBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeetingXuqiuActivity extends BaseActivity{
    /**
     * Created in initView and filled in initData, so initData depends on initView having run
     * first; onClickEvent reads the answers back from it by index.
     */
    private MeetingXuqiuAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_xuqiu);
    }

    //监听返回按钮
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NewMaterialApplication.getInstance().clearTempPages();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("会议需求问卷");

        KeyboardUtils.initInputLayout(mContext, findViewById(R.id.rootLl));

        // Title-bar back clears the temporary pages and then finishes, matching what onKeyDown
        // does for the hardware key.
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewMaterialApplication.getInstance().clearTempPages();
                finish();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // A dedicated pool keeps up to 20 recycled views of item type 0 instead of the
        // RecyclerView default of five.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);

        // All questions share one linear section with a white background and 10 dp gaps above and
        // below, converted to pixels for the screen density.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
        linearLayoutHelper.setMarginTop(ScreenUtils.dpToPxInt(mContext, 10));
        linearLayoutHelper.setMarginBottom(ScreenUtils.dpToPxInt(mContext, 10));

        mAdapter = new MeetingXuqiuAdapter(mContext, linearLayoutHelper);
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent() {
        // The activity itself is the listener; onClickEvent recognises the confirm button by its
        // id.
        findViewById(R.id.comfirmTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Questions must be added in the order their answers are sent: onClickEvent maps list
        // indexes 0 to 4 onto how_to_know, join_factor, why_join, join_times and advice, so
        // inserting or reordering a question here shifts every key.
        MeetingXuqiuBean bean1 = new MeetingXuqiuBean();
        bean1.setTitle("1、您是从什么途径了解本次论坛信息?");
        bean1.setSingle(false);

        ArrayList<XChildBean> xChildBeans = new ArrayList<>();
        xChildBeans.add(new XChildBean("新材料在线微信订阅号", false));
        xChildBeans.add(new XChildBean("好友朋友圈", false));
        xChildBeans.add(new XChildBean("微信群", false));
        xChildBeans.add(new XChildBean("新材料在线APP", false));
        xChildBeans.add(new XChildBean("新材料在线官方网站", false));
        xChildBeans.add(new XChildBean("好友推荐", false));
        xChildBeans.add(new XChildBean("行业媒体", false));
        xChildBeans.add(new XChildBean("协议/联盟", false));
        xChildBeans.add(new XChildBean("其他", false));
        bean1.setList(xChildBeans);

        MeetingXuqiuBean bean2 = new MeetingXuqiuBean();
        bean2.setTitle("2、您参加活动主要考虑因素是什么？");
        bean2.setSingle(false);

        ArrayList<XChildBean> xChildBeans2 = new ArrayList<>();
        xChildBeans2.add(new XChildBean("会议的内容（把握行业趋势）", false));
        xChildBeans2.add(new XChildBean("会议的专业性（有针对性）", false));
        xChildBeans2.add(new XChildBean("到会的嘉宾分量", false));
        xChildBeans2.add(new XChildBean("会议的费用", false));
        xChildBeans2.add(new XChildBean("会议的地点", false));
        xChildBeans2.add(new XChildBean("会议的影响力（利于市场营销）", false));
        xChildBeans2.add(new XChildBean("会议的配套活动", false));
        bean2.setList(xChildBeans2);

        MeetingXuqiuBean bean3 = new MeetingXuqiuBean();
        bean3.setTitle("3、您为什么参加本次活动？");
        bean3.setSingle(false);

        ArrayList<XChildBean> xChildBeans3 = new ArrayList<>();
        xChildBeans3.add(new XChildBean("了解行业发展方向", false));
        xChildBeans3.add(new XChildBean("了解新工艺、新技术", false));
        xChildBeans3.add(new XChildBean("寻求专家解决生产中遇到的问题", false));
        xChildBeans3.add(new XChildBean("发掘可合作的客户", false));
        xChildBeans3.add(new XChildBean("与客户见面，维系感情", false));
        xChildBeans3.add(new XChildBean("寻找供应商", false));
        xChildBeans3.add(new XChildBean("寻找采购商", false));
        xChildBeans3.add(new XChildBean("寻求合作", false));
        xChildBeans3.add(new XChildBean("推广新产品、新技术", false));
        // Unlike the other options of question 3, it is built with true; when checked and
        // reporting isHasInput, onClickEvent sends it as its title, a colon and its typed content.
        xChildBeans3.add(new XChildBean("其他（可手动填写）", true));
        bean3.setList(xChildBeans3);

        MeetingXuqiuBean bean4 = new MeetingXuqiuBean();
        bean4.setTitle("4、您是第几次参加寻材问料主办活动?");
        bean4.setSingle(true);

        ArrayList<XChildBean> xChildBeans4 = new ArrayList<>();
        xChildBeans4.add(new XChildBean("第一次", false));
        xChildBeans4.add(new XChildBean("第二次", false));
        xChildBeans4.add(new XChildBean("第三次", false));
        xChildBeans4.add(new XChildBean("超过三次", false));
        bean4.setList(xChildBeans4);

        MeetingXuqiuBean bean5 = new MeetingXuqiuBean();
        bean5.setTitle("5、您本次参会的主要需求是什么？（方便会议期间给您做对接服务）");
        bean5.setSingle(true);

        ArrayList<XChildBean> xChildBeans5 = new ArrayList<>();
        // The one entry has a null title and is checked from the start, so it always passes the
        // isChecked test in onClickEvent and gets no "title:" prefix when treated as an input
        // entry.
        xChildBeans5.add(new XChildBean(null, true).setChecked(true));
        bean5.setList(xChildBeans5);

        mAdapter.addDataOnly(bean1);
        mAdapter.addDataOnly(bean2);
        mAdapter.addDataOnly(bean3);
        mAdapter.addDataOnly(bean4);
        mAdapter.addData(bean5);
    }

    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == R.id.comfirmTv) {
            // One map carries activity_id from the "keyId" extra plus one string per question,
            // which is empty when nothing was checked.
            HashMap<String, Object> map = new HashMap<>();
            map.put("activity_id", getIntent().getStringExtra("keyId"));
            for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                String content = "";
                List<XChildBean> list = mAdapter.getDatas().get(i).getList();
                // Each checked option is appended with a trailing comma; checking "微信群" and "好友推荐"
                // gives "微信群,好友推荐," before trimming.
                for (XChildBean xChildBean : list) {
                    if (xChildBean.isChecked()) {
                        if (!xChildBean.isHasInput()) {
                            content += xChildBean.getTitle() + ",";
                        } else {
                            // An input entry gets a "title:" prefix only when it has a title, so
                            // the untitled answer of question 5 is sent as its content alone.
                            content += (xChildBean.getTitle() == null ? "" : xChildBean.getTitle() + ":") + xChildBean.getContent() + ",";
                        }
                    }
                }
                // Drops the single trailing comma, turning "微信群,好友推荐," into "微信群,好友推荐"; an empty
                // string is left unchanged.
                if (!StringUtil.isEmpty(content) && content.endsWith(",")) {
                    content = content.substring(0, content.length() - 1);
                }
                // The index selects the key; an index above 4 would be logged but not sent.
                if (i == 0) {
                    map.put("how_to_know", StringUtil.nullStrToEmpty(content));
                } else if (i == 1) {
                    map.put("join_factor", StringUtil.nullStrToEmpty(content));
                } else if (i == 2) {
                    map.put("why_join", StringUtil.nullStrToEmpty(content));
                } else if (i == 3) {
                    map.put("join_times", StringUtil.nullStrToEmpty(content));
                } else if (i == 4) {
                    map.put("advice", StringUtil.nullStrToEmpty(content));
                }
                Logger.e(mAdapter.getDatas().get(i).getTitle() + "===>" + StringUtil.nullStrToEmpty(content));
            }
            showProgressDialog();
            // The map is attached through addEncryptMap to a POST request whose reply is parsed
            // into BaseResult.
            RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.MEETING_XUQIU, RequestMethod.POST, BaseResult.class);
            requestJavaBean.addEncryptMap(map);
            HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
                @Override
                public void onSucceed(int what, Response<BaseResult> response) {
                    dissmissProgressDialog();
                    // Only status 1 moves on; any other status just leaves the form open after the
                    // dialog is hidden.
                    if (response.get().getStatus() == 1) {
                        NewMaterialApplication.getInstance().clearTempPages();
                        // keyType defaults to 0 when the extra is absent, which leads to the
                        // sign-up feedback screen; only 1 leads to the ticket order detail, which
                        // also receives the serialized "keyBean".
                        int keyType = getIntent().getIntExtra("keyType", 0);
                        if (keyType == 1) {//门票报名
                            startActivity(new Intent(mContext, TicketOrderDetailActivity.class).putExtra("keyBean", getIntent().getSerializableExtra("keyBean")).putExtra("keyId", getIntent().getStringExtra("keyId")));
                        } else {//报名
                            startActivity(new Intent(mContext, SignUpFeedbackActivity.class).putExtra("keyId", getIntent().getStringExtra("keyId")));
                        }
                        finish();
                    }
                }

                @Override
                public void onFailed(int what, Response<BaseResult> response) {
                    // A failed request only hides the progress dialog, and the user stays on the
                    // form.
                    dissmissProgressDialog();
                }
            }, true, false);
        }
    }
}
