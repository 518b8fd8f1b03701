package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.RenzhengBean;

/**
 * 红包领取结果: shows the red packet just received ("keyBean", a RenzhengBean) for the company in
 * "keyId", and leads on to the ranking of colleagues who received one.
 */
public class HongbaoResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hongbao_result);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("领取红包");
        RenzhengBean bean = (RenzhengBean) getIntent().getSerializableExtra("keyBean");
        if (bean != null) {
            ((TextView) findViewById(R.id.companyNameTv)).setText(bean.getCompany_name());
            ((TextView) findViewById(R.id.moneyTv)).setText(bean.getGet_money() + "元");
            ((TextView) findViewById(R.id.leftMoneyTv)).setText("剩余" + bean.getLeft_money() + "元");
            ((TextView) findViewById(R.id.yilingTv)).setText(bean.getHas_get_count() + "位同事已领取");
        }
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.sortLl).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == R.id.sortLl) {
            startActivity(new Intent(mContext, HongbaoSortActivity.class)
                    .putExtra("keyId", getIntent().getStringExtra("keyId")));
        }
    }

    @Override
    public void finish() {
        // The packet has been claimed whichever way this page is left, so the opener always
        // reloads its detail (QiyehaoMainActivity waits for RESULT_OK).
        setResult(RESULT_OK);
        super.finish();
    }
}
