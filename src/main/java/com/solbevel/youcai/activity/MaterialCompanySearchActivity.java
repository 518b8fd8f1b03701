package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.GoodCaiLiaoFragment;

/**
 * 中国好材料 企业搜索：the nav search bar sends the typed company name to GoodCaiLiaoFragment, which
 * lists the matching entries to vote for. No category or tag is set, so the search covers all of
 * them.
 */
public class MaterialCompanySearchActivity extends BaseActivity {

    private GoodCaiLiaoFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_company_search);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("");
        setSearchBarVisible(true);
        mSearchEt.setHint("请输入企业名称投票");
        mFragment = (GoodCaiLiaoFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (mFragment == null) {
            mFragment = new GoodCaiLiaoFragment();
            Bundle bundle = new Bundle();
            // Without tabs the fragment sends no tag, so results are not limited to one tag.
            bundle.putBoolean("has_more", false);
            mFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.content_container, mFragment).commit();
        }
    }

    @Override
    protected void bindEvent() {
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mFragment.search(s.toString().trim());
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {

    }
}
