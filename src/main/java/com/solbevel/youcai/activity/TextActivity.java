/*
 * Shows the title passed in the "title" extra. Only for the "求职招聘" title, it adds two rows that
 * each open CommonMinePublishActivity with a different "type" extra. Their clicks reach
 * onClickEvent because the rows register this activity as their listener.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.yanzhenjie.nohttp.rest.Response;

public class TextActivity extends BaseActivity{
    private LinearLayout ll_main;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
    }

    @Override
    protected void initView() {
        // A missing extra gives a null title, which matches no branch below.
        String title = getIntent().getStringExtra("title");
        setTitleText(title);
        ll_main = findViewById(R.id.ll_main);
        if ("求职招聘".equals(title)) {
            // The inflated rows get their click listener before being added. For any other title
            // the container stays empty.
            View view = LayoutInflater.from(this).inflate(R.layout.include_qiuzhizhaopin, null);
            view.findViewById(R.id.rl_zhaopin).setOnClickListener(this);
            view.findViewById(R.id.rl_qiuzhi).setOnClickListener(this);
            ll_main.addView(view);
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
        // The two rows differ only in the "type" string passed to the opened screen.
        switch (v.getId()){
            case R.id.rl_qiuzhi:
                Intent intent = new Intent(this, CommonMinePublishActivity.class);
                intent.putExtra("type","我的求职");
                startActivity(intent);
                break;
            case R.id.rl_zhaopin:
                Intent intent1 = new Intent(this, CommonMinePublishActivity.class);
                intent1.putExtra("type","我的招聘");
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }


    private void startText2Activity(String title) {
        Intent intent = new Intent(this, CommonMineGridActivity.class);
        intent.putExtra("title",title);
        startActivity(intent);
    }

    private void startTextActivity(String title) {
        Intent intent = new Intent(this, CommonMineActivity.class);
        intent.putExtra("title",title);
        startActivity(intent);
    }
}
