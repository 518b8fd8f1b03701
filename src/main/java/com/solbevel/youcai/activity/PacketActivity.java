/*
 * Card-wallet screen that shows the cached user's balance, coupon count, points and membership
 * tier, and opens a related screen for each of five rows. onCreate sets the layout and records a
 * statistics event. initData fills the labels from the user held by NewMaterialApplication.
 * bindEvent makes this activity the click listener of the rows, and onClickEvent branches on the
 * tapped row's id, running a login check first for every row except the member card.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.utils.LoginUtils;

public class PacketActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packet);
        // Logs the card-wallet event with no key-value properties attached.
        StatService.trackCustomKVEvent(mContext, EventId.EVENT_CARD_PACKET, null);
    }

    @Override
    protected void initView() {
        setTitleText("卡包");
    }

    @Override
    protected void initData() {
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        // With no cached user, every label keeps the text it has in the layout.
        if (userInfo != null) {
            ((TextView)findViewById(R.id.yueTv)).setText("¥" + userInfo.getAmount());
            ((TextView)findViewById(R.id.quanTv)).setText(userInfo.getCoupon_count() + "张");
            ((TextView)findViewById(R.id.scoreTv)).setText(userInfo.getPoint() + "积分");
            // Group 1 is shown as an ordinary member whatever its vip_type. Other groups map
            // vip_type 0, 1 and 2 to monthly, quarterly and yearly membership, and any other value
            // leaves the tier label as it was.
            if (userInfo.getGroup_id() == 1) {
                ((TextView)findViewById(R.id.vipTypeTv)).setText("普通会员");
            }else {
                if (userInfo.getVip_type() == 0) {
                    ((TextView)findViewById(R.id.vipTypeTv)).setText("月度会员");
                }else if (userInfo.getVip_type() == 1) {
                    ((TextView)findViewById(R.id.vipTypeTv)).setText("季度会员");
                }else if (userInfo.getVip_type() == 2) {
                    ((TextView)findViewById(R.id.vipTypeTv)).setText("年度会员");
                }
            }
        }
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.yueLl).setOnClickListener(this);
        findViewById(R.id.huiyuankaLl).setOnClickListener(this);
        findViewById(R.id.youhuiquanLl).setOnClickListener(this);
        findViewById(R.id.jifenLl).setOnClickListener(this);
        findViewById(R.id.shangjinLl).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.yueLl:
                // The target screen opens only when LoginUtils.checkLogin returns true; the same
                // gate guards the coupon, points and bounty rows.
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(this, BalanceActivity.class));
                }
                break;
            case R.id.youhuiquanLl:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(this, QuanTicketActivity.class).putExtra("title", "我的优惠券"));
                }
                break;
            case R.id.huiyuankaLl:
                // The member card row is the only one that opens without a login check.
                // CommonWebViewActivity receives its screen title through the "title" extra.
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "卡包"));
                break;
            case R.id.jifenLl:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, ScoreGetActivity.class));
                }
                break;
            case R.id.shangjinLl:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "我的会议赏金页"));
                }
                break;
        }

    }
}
