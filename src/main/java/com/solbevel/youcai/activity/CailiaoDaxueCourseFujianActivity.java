/*
 * Shows the course attachments handed over by the caller in the "keyBean" extra, with no network
 * request. The status view switches to content when the list has items and to the empty state
 * otherwise. Only when there are items is a FileAdapter filled once and attached to the list view.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.classic.common.MultipleStatusView;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.FileAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.FileBean;

import java.util.ArrayList;

/**
 * 课程附件下载
 */
public class CailiaoDaxueCourseFujianActivity extends BaseActivity {

    private FileAdapter mAdapter;
    private ArrayList<FileBean> fileBeans;
    private ListView mListView;
    private MultipleStatusView multipleStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_fujian);
    }

    @Override
    protected void initView() {
        setTitleText("资料下载");
        setStatusBarColor(R.color.white);

        multipleStatusView = findViewById(R.id.multipleStatusView);

        // Unchecked cast: the extra must hold an ArrayList of FileBean, or be absent, in which
        // case the result is null.
        fileBeans = (ArrayList<FileBean>) getIntent().getSerializableExtra("keyBean");

        if (fileBeans != null && fileBeans.size() > 0) {
            multipleStatusView.showContent();
        } else {
            multipleStatusView.showEmpty();
            // Returning here means mListView and mAdapter stay null whenever the list is null or
            // empty.
            return;
        }

        mListView = findViewById(R.id.mListView);
        mAdapter = new FileAdapter(mContext);
        mAdapter.addData(fileBeans);
        mListView.setAdapter(mAdapter);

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

    @Override
    protected void onResume() {
        super.onResume();
    }


}
