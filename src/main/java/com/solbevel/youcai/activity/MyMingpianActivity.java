package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.MingpianHeaderAdapter;
import com.solbevel.youcai.adapter.MingpianOptionAdapter;
import com.solbevel.youcai.adapter.MingpianShareAndEditAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.utils.ShareUtils;

import java.util.HashMap;

/**
 * 我的名片: my card in its chosen style, share and edit buttons, and the card entries (visitors,
 * cards I visited, card holder, settings). The card is rebound from the stored user info each time
 * the screen is shown, so edits made elsewhere appear on return.
 */
public class MyMingpianActivity extends BaseActivity {

    private MingpianHeaderAdapter headerAdapter;
    private MingpianShareAndEditAdapter shareAndEditAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_mingpian);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("我的名片");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);

        headerAdapter = new MingpianHeaderAdapter(mContext, 100, new LinearLayoutHelper());
        delegateAdapter.addAdapter(headerAdapter);

        shareAndEditAdapter = new MingpianShareAndEditAdapter(mContext, 10);
        shareAndEditAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<Object>() {
            @Override
            public void onChildViewClick(View childView, Object bean) {
                switch (childView.getId()) {
                    case R.id.shareBtn:
                        shareMingpian();
                        break;
                    case R.id.editBtn:
                        startActivity(new Intent(mContext, MingpianEditActivity.class));
                        break;
                }
            }
        });
        delegateAdapter.addAdapter(shareAndEditAdapter);

        MingpianOptionAdapter optionAdapter = new MingpianOptionAdapter(mContext, 11, new GridLayoutHelper(4));
        optionAdapter.addData(new SortItem("名片访客").setDrawableId(R.drawable.icon_mingpian_fangke));
        optionAdapter.addData(new SortItem("访问过的名片").setDrawableId(R.drawable.icon_mingpian_fangwen));
        optionAdapter.addData(new SortItem("名片夹").setDrawableId(R.drawable.icon_mingpian_jia));
        optionAdapter.addData(new SortItem("名片设置").setDrawableId(R.drawable.icon_mingpian_setting));
        optionAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<SortItem>() {
            @Override
            public void onItemClick(View view, SortItem item) {
                // Matched on the titles added above.
                if ("名片访客".equals(item.getTitle())) {
                    startActivity(new Intent(mContext, MingpianFangkeActivity.class));
                } else if ("访问过的名片".equals(item.getTitle())) {
                    startActivity(new Intent(mContext, MingpianFangwenEditActivity.class));
                } else if ("名片夹".equals(item.getTitle())) {
                    startActivity(new Intent(mContext, MingpianJiaActivity.class));
                } else if ("名片设置".equals(item.getTitle())) {
                    startActivity(new Intent(mContext, MingpianSettingActivity.class));
                }
            }
        });
        delegateAdapter.addAdapter(optionAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        headerAdapter.clear();
        shareAndEditAdapter.clear();
        if (userInfo != null) {
            headerAdapter.addData(userInfo);
            shareAndEditAdapter.addData(userInfo);
        }
    }

    /**
     * Same share as the card data page: the user id with type 3 on the youcai share link.
     */
    private void shareMingpian() {
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("id", userInfo.getUser_id());
            hashMap.put("type", 3);
            ShareUtils.getInstance(mContext).shareListCommon(UrlConstants.SHARE_YOUCAI_LIST_LINK, hashMap);
        }
    }

    @Override
    protected void onClickEvent(View v) {
    }
}
