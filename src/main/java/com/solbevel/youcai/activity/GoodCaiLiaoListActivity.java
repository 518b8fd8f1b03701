package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.GoodCaiLiaoFragment;

/**
 * Hosts GoodCaiLiaoFragment for one category: "id" (an int or a String, depending on the caller)
 * becomes its category_id, "imgUrl" its banner and "has_more" (default true) whether its tag tabs
 * are shown.
 */
public class GoodCaiLiaoListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_cailiao_list);
    }

    @Override
    protected void initView() {
        setTitleText("中国好材料");
        if (getSupportFragmentManager().findFragmentById(R.id.content_container) == null) {
            Bundle extras = getIntent().getExtras();
            Object id = extras == null ? null : extras.get("id");
            Bundle bundle = new Bundle();
            bundle.putString("category_id", id == null ? null : String.valueOf(id));
            bundle.putString("img_url", getIntent().getStringExtra("imgUrl"));
            bundle.putBoolean("has_more", getIntent().getBooleanExtra("has_more", true));
            GoodCaiLiaoFragment fragment = new GoodCaiLiaoFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.content_container, fragment).commit();
        }
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onClickEvent(View v) {
    }
}
