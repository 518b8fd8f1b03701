/*
 * Shows a list of options sent by the caller, pre-checks those named in a comma-separated string,
 * and returns the checked values as a new comma-separated string with RESULT_OK. initView must run
 * before initData, because initData fills the adapter that initView creates. The confirm click
 * reads the adapter's items back and echoes the caller's "keyPosition" in the result.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonOptionAdapter;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

public class CommonOptionSelectActivity extends WeiboBaseActivity {

	private CommonOptionAdapter commonOptionAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_option_select);
	}

	@Override
	protected void initView() {
		setTitleText("请选择");
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        commonOptionAdapter = new CommonOptionAdapter(this);
        recyclerView.setAdapter(commonOptionAdapter);
	}

	@Override
	protected void bindEvent() {
		findViewById(R.id.tv_comfirm).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// "keyBean" carries the full option list, and "keyContent" carries the previous selection,
		// such as "A,C".
		ArrayList<SortItem> data = (ArrayList<SortItem>) getIntent().getSerializableExtra("keyBean");
		String oldContent = getIntent().getStringExtra("keyContent");
		// Each split token is compared with every item's value, so "A,C" checks the items whose
		// value is A or C. Tokens that match nothing are ignored, and this loop only sets items
		// checked, never unchecked.
		if(!StringUtil.isEmpty(oldContent) && data != null) {
			String[] contentArray = oldContent.split(",");
			for (int i = 0; i < contentArray.length; i++) {
				for(SortItem item:data) {
					if(contentArray[i].equals(item.getValue())) {
						item.setChecked(true);
					}
				}
			}
		}
		commonOptionAdapter.addData(data);
	}

	@Override
	public void onSucceed(int what, Response response) {

	}

	@Override
	public void onFailed(int what, Response response) {

	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.tv_comfirm:
			// Values are joined in adapter order with a comma after each one: checked A and C give
			// "A,C,", and nothing checked gives an empty string.
			String content = "";
			ArrayList<SortItem> datas = commonOptionAdapter.getDatas();
			for (SortItem item : datas) {
				if(item.isChecked()) {
					content = content + item.getValue()+",";
				}
			}
			Intent i = new Intent();
			// keyPosition is returned unchanged (-1 if the caller sent none) so the caller can
			// tell which field the result belongs to.
			i.putExtra("keyPosition", getIntent().getIntExtra("keyPosition", -1)).putExtra("keyContent", content);
			setResult(RESULT_OK,i);
			finish();
			break;

		default:
			break;
		}
	}
}
