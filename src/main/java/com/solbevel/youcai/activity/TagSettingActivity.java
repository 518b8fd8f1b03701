/*
 * Edits a list of tags passed in as one comma-separated string under "keyContent". On start, the
 * string is split into one adapter row per tag. The add button appends the trimmed input as a new
 * row. The "完成" button joins the rows back with commas and returns them under the same key with
 * RESULT_OK.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.adapter.TagAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.rest.Response;

public class TagSettingActivity extends BaseActivity {

    private EditText inputEt;
    private TagAdapter mAdapter;
    private RecyclerView tagRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_setting);
    }

    @Override
    protected void initView() {
        setTitleText("标签设置");
        setRightButtonText("完成");
        inputEt  =  findViewById(R.id.inputEt);
        tagRv = findViewById(R.id.tagRv);
        tagRv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        tagRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        mAdapter = new TagAdapter(mContext);
        tagRv.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.addIv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The caller must supply this extra, since length() is called on it directly.
        String oldTags = getIntent().getStringExtra("keyContent");
        //把标签显示出来
        if (oldTags.length() > 0) {
            // Each comma-separated piece becomes a row. For example, "a,b" gives rows "a" and "b",
            // and "a,,b" gives an empty middle row.
            for (String item : oldTags.split(",")) {
                mAdapter.addData(item);
            }
        }
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.addIv:
                String content = inputEt.getText().toString().trim();
                // Blank input adds no row, but the field is cleared in both cases.
                if(!StringUtil.isBlank(content))
                    mAdapter.addData(content);
                inputEt.setText("");
                break;
            case R.id.nav_right_text:
                // Joins the rows and drops the trailing comma: rows "a" and "b" give "a,b," and
                // then "a,b". An empty list returns an empty string.
                String temp = "";
                for(String s : mAdapter.getDatas())
                    temp += s + ",";
                if(temp.endsWith(",")){ temp = temp.substring(0,temp.length() -1); }
                Intent intent = new Intent().putExtra("keyContent",temp);
                setResult(RESULT_OK,intent);
                finish();
        }
    }

    /**
     * This screen sends no requests, so these network callbacks do nothing.
     */
    @Override
    public void onSucceed(int what, Response response) {
    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
