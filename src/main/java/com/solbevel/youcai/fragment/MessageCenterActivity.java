package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.GroupShengqingActivity;
import com.solbevel.youcai.activity.GroupTongzhiActivity;
import com.solbevel.youcai.activity.MessageSystemActivity;
import com.solbevel.youcai.activity.PinglunActivity;
import com.solbevel.youcai.activity.WeiboMessageWeiboActivity;
import com.solbevel.youcai.activity.ZanActivity;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SerializableMap;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity {
	public static final String TAG = "MessageSystemActivity";

	private TextView tv_message_system;
	private TextView tv_message_aite;
	private TextView tv_message_zan;
	private TextView tv_message_reweet;
	private TextView tv_message_pinlun;
	private TextView tv_message_tongzhi;
	private TextView tv_message_shengqing;

	private final int MESSAGE_TIP_UPDATE = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_weibo_message);
	}

	@Override
	protected void initView() {
		setTitleText("我的消息");

		tv_message_system = (TextView) findViewById(R.id.tv_message_system);
		tv_message_aite = (TextView) findViewById(R.id.tv_message_pinlun);
		tv_message_zan = (TextView) findViewById(R.id.tv_message_zan);
		tv_message_reweet = (TextView) findViewById(R.id.tv_message_reweet);
		tv_message_pinlun = (TextView) findViewById(R.id.tv_message_pinlun);
		tv_message_tongzhi = (TextView) findViewById(R.id.tv_message_tongzhi);
		tv_message_shengqing = (TextView) findViewById(R.id.tv_message_shengqing);

		findViewById(R.id.rl_system).setOnClickListener(this);
		findViewById(R.id.rl_aiteme).setOnClickListener(this);
		findViewById(R.id.rl_zanme).setOnClickListener(this);
		findViewById(R.id.rl_reweetme).setOnClickListener(this);
		findViewById(R.id.rl_pinlunme).setOnClickListener(this);
		findViewById(R.id.rl_tongzhi).setOnClickListener(this);
		findViewById(R.id.rl_shengqing).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		bindTips();
	}

	@Override
	protected void bindEvent() {
	}

	protected void loadUserInfo() {
		if (NewMaterialApplication.getInstance().getUserInfo() == null)
			return;

		HashMap<String, Object> params = new HashMap<>();
		params.put("action", "get_user_info");
		params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());

		RequestJavaBean<BaseResult<UserInfo>> requestBean = new RequestJavaBean<BaseResult<UserInfo>>(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
		}.getType());
		requestBean.addEncryptMap(params);

		HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<UserInfo>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
				BaseResult<UserInfo> result = response.get();
				if (result.getStatus() == 1) {
					UserInfo user = result.getDs();
					NewMaterialApplication.getInstance().saveUserInfo(user);//更新本地储存

					//更新UI
					bindTips();
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

			}
		}, true, false);
	}

	/**
	 * 初始化没看记录
	 */
	private void bindTips() {
		UserInfo user = NewMaterialApplication.getInstance().getUserInfo();
		if (user != null) {
			if (user.getNew_message() > 0) {
				tv_message_system.setVisibility(View.VISIBLE);
				if (user.getNew_message() > 99) {
					tv_message_system.setText("99");
				} else {
					tv_message_system.setText(user.getNew_message() + "");
				}
			} else {
				tv_message_system.setVisibility(View.GONE);
			}

			if (user.getAt_message_count() > 0) {
				tv_message_aite.setVisibility(View.VISIBLE);
				tv_message_aite.setText(user.getAt_message_count() + "");
			} else {
				tv_message_aite.setVisibility(View.GONE);
			}

			if (user.getThumbup_message_count() > 0 || user.getForum_thumbup_message_count() > 0) {
				tv_message_zan.setVisibility(View.VISIBLE);
				tv_message_zan.setText((user.getThumbup_message_count() + user.getForum_thumbup_message_count()) + "");
			} else {
				tv_message_zan.setVisibility(View.GONE);
			}

			if (user.getForward_message_count() > 0) {
				tv_message_reweet.setVisibility(View.VISIBLE);
				tv_message_reweet.setText(user.getForward_message_count() + "");
			} else {
				tv_message_reweet.setVisibility(View.GONE);
			}

			if (user.getComment_message_count() > 0 || user.getForum_comment_message_count() > 0) {
				tv_message_pinlun.setVisibility(View.VISIBLE);
				tv_message_pinlun.setText((user.getComment_message_count() + user.getForum_comment_message_count()) + "");
			} else {
				tv_message_pinlun.setVisibility(View.GONE);
			}

            if (user.getGroup_notice_count() > 0) {
                tv_message_tongzhi.setVisibility(View.VISIBLE);
                tv_message_tongzhi.setText(user.getGroup_notice_count() + "");
            } else {
                tv_message_tongzhi.setVisibility(View.GONE);
            }

            if (user.getGroup_apply_count() > 0) {
                tv_message_shengqing.setVisibility(View.VISIBLE);
                tv_message_shengqing.setText(user.getGroup_apply_count() + "");
            } else {
                tv_message_shengqing.setVisibility(View.GONE);
            }

		}
	}

	@Override
	protected void onClickEvent(View v) {

        Intent intent = new Intent(this, WeiboMessageWeiboActivity.class);
        SerializableMap serializableMap = new SerializableMap();
        Map<String, String> params = new HashMap<String, String>();
        switch (v.getId()) {
            case R.id.rl_system:
                startActivityForResult(new Intent(this, MessageSystemActivity.class), MESSAGE_TIP_UPDATE);
                break;
            case R.id.rl_aiteme:
                params.put("type", "1");
                serializableMap.setMap(params);
                intent.putExtra("keyBean", serializableMap);
                intent.putExtra("title", "@我的");
                startActivityForResult(intent, MESSAGE_TIP_UPDATE);
                break;
            case R.id.rl_zanme:
                startActivityForResult(new Intent(mContext, ZanActivity.class), MESSAGE_TIP_UPDATE);
                break;
            case R.id.rl_reweetme:
                params.put("type", "3");
                serializableMap.setMap(params);
                intent.putExtra("keyBean", serializableMap);
                intent.putExtra("title", "转发");
                startActivityForResult(intent, MESSAGE_TIP_UPDATE);
                break;
            case R.id.rl_pinlunme:
                startActivityForResult(new Intent(mContext, PinglunActivity.class), MESSAGE_TIP_UPDATE);
                break;
            case R.id.rl_tongzhi:
                startActivityForResult(new Intent(this, GroupTongzhiActivity.class), MESSAGE_TIP_UPDATE);
                break;
            case R.id.rl_shengqing:
                startActivityForResult(new Intent(this, GroupShengqingActivity.class), MESSAGE_TIP_UPDATE);
                break;
        }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case MESSAGE_TIP_UPDATE:
                    loadUserInfo();
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSucceed(int what, Response response) {

	}

	@Override
	public void onFailed(int what, Response response) {

	}
}
