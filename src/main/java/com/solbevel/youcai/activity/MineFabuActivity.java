/*
 * Shows a menu of the kinds of content the user has published and opens the matching screen when a
 * row is tapped. initView makes this activity the click listener of every row, and onClickEvent
 * switches on the tapped view's id. Most rows open CommonMinePublishActivity and differ only in
 * the "type" string extra. The rl_meeting, rl_zhuanti and rl_cmf_fabu rows open their own screens
 * with no extra. The screen starts no network request of its own, so bindEvent, initData and both
 * response callbacks are empty.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 我的发布
 */
public class MineFabuActivity extends BaseActivity {

    /**
     * Only sets the layout. The findViewById calls in initView need this layout in place before
     * they run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_fabu);

    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("我发布的");
        // A row left out of these calls never reports clicks. A row id left out of the switch in
        // onClickEvent is ignored when tapped, because that switch has no default case.
        findViewById(R.id.rl_meeting).setOnClickListener(this);
        findViewById(R.id.rl_project).setOnClickListener(this);
        findViewById(R.id.rl_product).setOnClickListener(this);

        findViewById(R.id.rl_rencai).setOnClickListener(this);
        findViewById(R.id.rl_mingpian).setOnClickListener(this);
        findViewById(R.id.rl_gongxu).setOnClickListener(this);
        findViewById(R.id.rl_qiuzhi).setOnClickListener(this);

        findViewById(R.id.rl_zhuanti).setOnClickListener(this);
        findViewById(R.id.rl_chanyeyuan).setOnClickListener(this);
        findViewById(R.id.rl_jsfa).setOnClickListener(this);
        findViewById(R.id.rl_jsxq).setOnClickListener(this);

        findViewById(R.id.rl_xinwen).setOnClickListener(this);
        findViewById(R.id.rl_test_xuqiu).setOnClickListener(this);
        findViewById(R.id.rl_test_fuwu).setOnClickListener(this);
        findViewById(R.id.rl_factory).setOnClickListener(this);

        findViewById(R.id.rl_factory_xuqiu).setOnClickListener(this);
        findViewById(R.id.rl_master_xuqiu).setOnClickListener(this);
        findViewById(R.id.rl_cmf_fabu).setOnClickListener(this);
        findViewById(R.id.rl_ceshi_jigou).setOnClickListener(this);

        findViewById(R.id.rl_ceshi_device).setOnClickListener(this);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        // Shared by the cases that pass an extra, and each of them assigns it before use. Cases
        // that need no extra build their Intent inline instead.
        Intent i;
        switch (v.getId()) {
            case R.id.rl_meeting:
                // Opens the meeting screen directly, with no extra.
                startActivity(new Intent(mContext, MyFabuMeetingActivity.class));
                break;
            case R.id.rl_project:
                // The "type" text is the only extra sent, and it is the only difference between
                // this case and the other CommonMinePublishActivity cases. Editing its wording
                // changes what that screen receives.
                i = new Intent(MineFabuActivity.this, CommonMinePublishActivity.class);
                i.putExtra("type", "我的项目");
                startActivity(i);
                break;
            case R.id.rl_product:
                i = new Intent(MineFabuActivity.this, CommonMinePublishActivity.class);
                i.putExtra("type", "我的新品");
                startActivity(i);
                break;
            case R.id.rl_rencai:
                i = new Intent(MineFabuActivity.this, CommonMinePublishActivity.class);
                i.putExtra("type", "我的招聘");
                startActivity(i);
                break;
            case R.id.rl_mingpian:
                i = new Intent(MineFabuActivity.this, CommonMinePublishActivity.class);
                i.putExtra("type", "我的名片");
                startActivity(i);
                break;
            case R.id.rl_gongxu:
                i = new Intent(MineFabuActivity.this, CommonMinePublishActivity.class);
                i.putExtra("type", "我的供需");
                startActivity(i);
                break;
            case R.id.rl_qiuzhi:
                i = new Intent(MineFabuActivity.this, CommonMinePublishActivity.class);
                i.putExtra("type", "我的求职");
                startActivity(i);
                break;
            case R.id.rl_zhuanti:
                // Like the meeting row, this opens a dedicated screen and passes nothing.
                startActivity(new Intent(this, MyZhuanTiActivity.class));
                break;
            case R.id.rl_chanyeyuan:
                i = new Intent(MineFabuActivity.this, CommonMinePublishActivity.class);
                i.putExtra("type", "我的产业园");
                startActivity(i);
                break;
            case R.id.rl_jsfa:
                i = new Intent(MineFabuActivity.this, CommonMinePublishActivity.class);
                i.putExtra("type", "我的技术方案");
                startActivity(i);
                break;
            case R.id.rl_jsxq:
                i = new Intent(MineFabuActivity.this, CommonMinePublishActivity.class);
                i.putExtra("type", "我的技术需求");
                startActivity(i);
                break;
            case R.id.rl_xinwen:
                i = new Intent(MineFabuActivity.this, CommonMinePublishActivity.class);
                i.putExtra("type", "我的新闻");
                startActivity(i);
                break;
            case R.id.rl_test_xuqiu:
                i = new Intent(MineFabuActivity.this, CommonMinePublishActivity.class);
                i.putExtra("type", "我的测试需求");
                startActivity(i);
                break;
            case R.id.rl_test_fuwu:
                i = new Intent(MineFabuActivity.this, CommonMinePublishActivity.class);
                i.putExtra("type", "我的测试服务");
                startActivity(i);
                break;
            case R.id.rl_factory:
                i = new Intent(MineFabuActivity.this, CommonMinePublishActivity.class);
                i.putExtra("type", "我的闲置工厂");
                startActivity(i);
                break;
            case R.id.rl_factory_xuqiu:
                i = new Intent(MineFabuActivity.this, CommonMinePublishActivity.class);
                i.putExtra("type", "我的加工需求");
                startActivity(i);
                break;
            case R.id.rl_master_xuqiu:
                i = new Intent(MineFabuActivity.this, CommonMinePublishActivity.class);
                i.putExtra("type", "我的智力需求");
                startActivity(i);
                break;
            case R.id.rl_cmf_fabu:
                // Starts MineFabuActivityForCMF without a "keyType" extra, so that screen reads
                // the default 0 and opens on its first tab.
                startActivity(new Intent(this, MineFabuActivityForCMF.class));
                break;
            // The only row that first checks login. If checkLogin returns false, nothing is
            // opened. It starts the publish form with the item code ITEM_JIGOU instead of opening a
            // list.
            case R.id.rl_ceshi_jigou:
                if(LoginUtils.checkLogin(mContext)){
                    startActivity(new Intent(mContext, FabuActivity.class)
                            .putExtra("item", ValueConstants.ITEM_JIGOU));
                }
                break;
            case R.id.rl_ceshi_device:
                i = new Intent(MineFabuActivity.this, CommonMinePublishActivity.class);
                // Its type string does not follow the "我的…" form used by the other rows, so match
                // it as written.
                i.putExtra("type", "我发布的设备");
                startActivity(i);
                break;
        }
    }

    /**
     * Empty because this screen starts no request. The same holds for onFailed below.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

}
