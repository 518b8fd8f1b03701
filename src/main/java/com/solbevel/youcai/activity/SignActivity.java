package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.SignPrivilegeAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ExchangeSignPrizeEventBean;
import com.solbevel.youcai.bean.SignEntity;
import com.solbevel.youcai.bean.SignSuccessEntity;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

/**
 * 每日签到: the consecutive days, this week's days (lit once signed), the sign-in button, the
 * daily reminder switch and the prizes unlocked by consecutive days. Exchanging a prize (done by
 * SignPrivilegeAdapter) posts ExchangeSignPrizeEventBean, after which the info is reloaded.
 */
public class SignActivity extends BaseActivity {

    private TextView tv_continuity;
    private TextView tv_sign;
    private LinearLayout weekLl;
    private CheckBox cb_remind;
    private SignPrivilegeAdapter prizeAdapter;
    /**
     * Set while the switch is moved to the loaded state, so that does not send a change.
     */
    private boolean bindingRemind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("每日签到");
        tv_continuity = (TextView) findViewById(R.id.tv_continuity);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        weekLl = (LinearLayout) findViewById(R.id.weekLl);
        cb_remind = (CheckBox) findViewById(R.id.cb_remind);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        prizeAdapter = new SignPrivilegeAdapter(this);
        recyclerView.setAdapter(prizeAdapter);
    }

    @Override
    protected void bindEvent() {
        tv_sign.setOnClickListener(this);
        cb_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!bindingRemind) {
                    changeRemind(isChecked);
                }
            }
        });
    }

    @Override
    protected void initData() {
        loadSignInfo();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_sign:
                signIn();
                break;
        }
    }

    /**
     * 获取签到详情
     */
    private void loadSignInfo() {
        RequestJavaBean<BaseResult<SignEntity>> request = new RequestJavaBean<>(UrlConstants.GET_SIGN_DETAIL, RequestMethod.POST,
                new TypeToken<BaseResult<SignEntity>>() {
                }.getType());
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<SignEntity>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<SignEntity>> response) {
                BaseResult<SignEntity> result = response.get();
                if (result.getStatus() == 1 && result.getDs() != null) {
                    bindSignInfo(result.getDs());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<SignEntity>> response) {
            }
        }, true, true);
    }

    /**
     * 签到
     */
    private void signIn() {
        RequestJavaBean<BaseResult<SignSuccessEntity>> request = new RequestJavaBean<>(UrlConstants.Sign_In, RequestMethod.POST,
                new TypeToken<BaseResult<SignSuccessEntity>>() {
                }.getType());
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<SignSuccessEntity>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<SignSuccessEntity>> response) {
                BaseResult<SignSuccessEntity> result = response.get();
                if (result.getStatus() == 1 && result.getDs() != null) {
                    showToast("签到成功，获得" + result.getDs().getGet_point() + "积分");
                    if (result.getDs().getInfo() != null) {
                        bindSignInfo(result.getDs().getInfo());
                    } else {
                        loadSignInfo();
                    }
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<SignSuccessEntity>> response) {
            }
        }, true, true);
    }

    /**
     * 修改签到提醒状态; a failure puts the switch back.
     */
    private void changeRemind(final boolean remind) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("need_tixing", remind ? 1 : 0);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.REVISE_SIGN_REMIND_STATE, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                if (response.get().getStatus() != 1) {
                    setRemindChecked(!remind);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
                setRemindChecked(!remind);
            }
        }, true, false);
    }

    private void setRemindChecked(boolean checked) {
        bindingRemind = true;
        cb_remind.setChecked(checked);
        bindingRemind = false;
    }

    private void bindSignInfo(SignEntity entity) {
        tv_continuity.setText("已连续签到" + entity.getContinuity_count() + "天");
        boolean signed = entity.getCheckin_status() == 1;
        tv_sign.setText(signed ? "今日已签到" : "签到");
        tv_sign.setEnabled(!signed);
        setRemindChecked(entity.getNeed_tixing() == 1);
        weekLl.removeAllViews();
        if (entity.getWeek_list() != null) {
            for (SignEntity.SignWeekData day : entity.getWeek_list()) {
                TextView dayTv = new TextView(this);
                dayTv.setGravity(Gravity.CENTER);
                dayTv.setText(day.getTitle() + "\n+" + day.getNum());
                // A lit day is one already signed in.
                dayTv.setSelected(day.getLightup() == 1);
                dayTv.setEnabled(day.getLightup() == 1);
                weekLl.addView(dayTv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        prizeAdapter.clear();
        if (entity.getPrize_list() != null) {
            prizeAdapter.addData(entity.getPrize_list());
        }
        prizeAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExchangeSignPrize(ExchangeSignPrizeEventBean event) {
        showToast("兑换成功");
        loadSignInfo();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
