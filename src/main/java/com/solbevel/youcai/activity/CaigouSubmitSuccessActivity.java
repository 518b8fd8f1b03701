/*
 * Confirmation screen shown after a successful submission. Its heading and hint text are chosen by
 * the int extra keyType, and its confirm button only closes it.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;

/**
 * 报名、发布信息
 * 
 */
public class CaigouSubmitSuccessActivity extends BaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caigou_submit_success);
	}

	@Override
	protected void initView()
	{
		setStatusBarColor(R.color.white);
		int type = getIntent().getIntExtra("keyType", 0);
		Log.i("TAG", "---------------tag:" + type);
		// Types 0 to 3 are the form types that CaigouSubmitActivity passes on. Types 4 and 7 ask
		// the user to wait for review and look in the buyer section, and 5 and 6 point to the
		// supplier section. Any other value leaves the title and both text views unchanged.
		switch (type)
		{
		case 0:
			setTitleText("报名成功");
			((TextView)findViewById(R.id.titleTv)).setText("报名成功");
			((TextView)findViewById(R.id.contentTv)).setText("请在“我是供应商”中查看");
			break;
		case 1:
			setTitleText("我要咨询");
			((TextView)findViewById(R.id.titleTv)).setText("提交成功");
			((TextView)findViewById(R.id.contentTv)).setText("请在“我是采购商”中查看");
			break;
		case 3:
			setTitleText("报价成功");
			((TextView)findViewById(R.id.titleTv)).setText("报价成功");
			((TextView)findViewById(R.id.contentTv)).setText("请在“我是供应商”中查看");
			break;
		case 2:
			setTitleText("报名成功");
			((TextView)findViewById(R.id.titleTv)).setText("报名成功");
			((TextView)findViewById(R.id.contentTv)).setText("请在“我是采购商”中查看");
			break;
		case 4:
			setTitleText("发布成功");
			((TextView)findViewById(R.id.titleTv)).setText("发布成功");
			((TextView)findViewById(R.id.contentTv)).setText("耐心等待审核通过\n请在“我是采购商”中查看");
			break;		
		case 7:
			setTitleText("发布成功");
			((TextView)findViewById(R.id.titleTv)).setText("发布成功");
			((TextView)findViewById(R.id.contentTv)).setText("耐心等待审核通过\n请在“我是采购商”中查看");
			break;	
		case 5:
			setTitleText("发布成功");
			((TextView)findViewById(R.id.titleTv)).setText("发布成功");
			((TextView)findViewById(R.id.contentTv)).setText("耐心等待审核通过\n请在“我是供应商”中查看");
			break;
		case 6:
			setTitleText("发布成功");
			((TextView)findViewById(R.id.titleTv)).setText("发布成功");
			((TextView)findViewById(R.id.contentTv)).setText("耐心等待审核通过\n请在“我是供应商”中查看");
			break;
		}
	}

	@Override
	protected void bindEvent()
	{
		findViewById(R.id.comfirmTv).setOnClickListener(this);
	}

	@Override
	protected void initData()
	{

	}

	@Override
	protected void onClickEvent(View v)
	{
		switch (v.getId())
		{
		// Confirm only finishes this screen. The submit form finished itself after starting this
		// one, so the user lands on the screen beneath it.
		case R.id.comfirmTv:
			finish();
			break;
		}
	}
}
