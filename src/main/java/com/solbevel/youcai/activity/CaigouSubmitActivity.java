/*
 * Shows a form for signing up for, asking about or quoting on a purchase listing, chosen by the
 * int extra keyType, and posts it to the server. The name, mobile, company and position fields are
 * prefilled from the application's current user info. For type 2 a quantity row is shown and the
 * listing detail is fetched so its unit label can appear beside the quantity. Tapping submit makes
 * onClickEvent validate the fields and build a parameter map, which submit posts; a status of 1
 * opens CaigouSubmitSuccessActivity with the same keyType and closes this form.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CaigouDetailBean;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 报名、发布信息
 * 
 */
public class CaigouSubmitActivity extends BaseActivity
{
	/**
	 * Form type read from keyType in initView; onClickEvent checks it to decide whether the
	 * quantity field is required and sent.
	 */
	private int mType;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caigou_submit);
	}

	@Override
	protected void initView()
	{
		setStatusBarColor(R.color.white);
		// keyType: 0 报名, 1 咨询, 2 报名(需填数量), 3 报价
		mType = getIntent().getIntExtra("keyType", 0);
		// A keyType outside 0 to 3 sets no title. Only type 2 reveals the quantity row and starts
		// a network fetch.
		switch (mType)
		{
		case 0:
			setTitleText("我要报名");
			break;
		case 1:
			setTitleText("我要咨询");
			break;
		case 3:
			setTitleText("我要报价");
			break;
		case 2:
			setTitleText("我要报名");
			findViewById(R.id.numberLl).setVisibility(View.VISIBLE);
			getCaigouDetail();
			break;
		}
	}

	/**
	 * Posts the listing id from the keyId extra to the detail endpoint. When the status is 1, the
	 * listing's unit string is written into unitTv; any other status shows the server message, and
	 * a request failure shows a generic error toast.
	 */
	private void getCaigouDetail()
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", getIntent().getStringExtra("keyId"));
		RequestJavaBean<BaseResult<CaigouDetailBean>> requestJavaBean = new RequestJavaBean<BaseResult<CaigouDetailBean>>(
				UrlConstants.CAIGOU_DETAIL_INFO, RequestMethod.POST,
				new TypeToken<BaseResult<CaigouDetailBean>>()
				{
				}.getType());
		requestJavaBean.addEncryptMap(map);

		HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<CaigouDetailBean>>()
		{
			@Override
			public void onSucceed(int what, Response<BaseResult<CaigouDetailBean>> response)
			{
				BaseResult<CaigouDetailBean> baseResult = response.get();
				if (baseResult.getStatus() == 1)
				{
					CaigouDetailBean caigouDetailBean = baseResult.getDs();
					((TextView)findViewById(R.id.unitTv)).setText(caigouDetailBean.getUnit_str());
				} else
				{
					showToast(baseResult.getMsg());
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<CaigouDetailBean>> response)
			{
				showToast("请求出错!");
			}
		}, false, true);
	}

	@Override
	protected void bindEvent()
	{
		findViewById(R.id.submitBtn).setOnClickListener(this);
	}

	@Override
	protected void initData()
	{
		UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
		((EditText)findViewById(R.id.nameEt)).setText(userInfo.getNick_name());
		((EditText)findViewById(R.id.mobileEt)).setText(userInfo.getMobile());
		((EditText)findViewById(R.id.companyNameEt)).setText(userInfo.getCompany_name());
		((EditText)findViewById(R.id.zhiweiEt)).setText(userInfo.getZhiwei());

	}

	@Override
	protected void onClickEvent(View v)
	{
		switch (v.getId())
		{
		case R.id.submitBtn:
			HashMap<String, Object> parametersMap = new HashMap<String, Object>();
			String name = ((EditText)findViewById(R.id.nameEt)).getText().toString().trim();
			String mobile = ((EditText)findViewById(R.id.mobileEt)).getText().toString().trim();
			String company = ((EditText)findViewById(R.id.companyNameEt)).getText().toString().trim();
			String duty = ((EditText)findViewById(R.id.zhiweiEt)).getText().toString().trim();
			String content = ((EditText)findViewById(R.id.remarkEt)).getText().toString().trim();
			// For type 2 the quantity is checked before the shared fields, so an empty quantity is
			// the first thing reported; the value is sent as buy_amount.
			if (mType == 2)
			{
				String number = ((EditText)findViewById(R.id.numberEt)).getText().toString().trim();
				if (StringUtil.isEmpty(number))
				{
					showToast("请输入数量!");
					return;
				}
				parametersMap.put("buy_amount", number);
			}
			// Checks run in the order name, mobile, company, position, message and stop at the
			// first empty one, so each tap shows at most one toast and sends nothing until every
			// field is filled.
			if (StringUtil.isEmpty(name))
			{
				showToast("请输入姓名!");
				return;
			}
			if (StringUtil.isEmpty(mobile))
			{
				showToast("请输入手机号!");
				return;
			}
			if (StringUtil.isEmpty(company))
			{
				showToast("请输入公司名!");
				return;
			}
			if (StringUtil.isEmpty(duty))
			{
				showToast("请输入职位!");
				return;
			}
			if (StringUtil.isEmpty(content))
			{
				showToast("请输入留言!");
				return;
			}

			// The same keyId extra that the detail fetch used identifies the listing here, sent
			// under the key article_id.
			parametersMap.put("article_id", getIntent().getStringExtra("keyId"));
			parametersMap.put("name", name);
			parametersMap.put("mobile", mobile);
			parametersMap.put("company_name", company);
			parametersMap.put("zhiwei", duty);
			parametersMap.put("content", content);
			submit(parametersMap);
			break;
		}
	}

	private void submit(HashMap<String, Object> parametersMap)
	{
		RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.SUMBIT_CAIGOU, RequestMethod.POST, BaseResult.class);
		requestJavaBean.addEncryptMap(parametersMap);

		HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>()
		{
			@Override
			public void onSucceed(int what, Response<BaseResult> response)
			{
				BaseResult baseResult = response.get();
				if (baseResult.getStatus() == 1)
				{
					// keyType is passed on unchanged so the success screen can pick matching text,
					// and finish removes the form so going back does not show it again after
					// submission.
					startActivity(new Intent(mContext, CaigouSubmitSuccessActivity.class).putExtra("keyType", getIntent().getIntExtra("keyType", 0)));
					finish();
				} else
				{
					showToast(baseResult.getMsg());
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response)
			{
				showToast("请求出错!");
			}
		}, true, true);
	}
}
