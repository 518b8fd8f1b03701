/*
 * Lets the user pick one of twelve search categories from a three-column grid and type a keyword,
 * then opens FullStackSearchResultActivity with both. mCategory holds the selected category title.
 * A grid click updates it and then either reruns the search, when the field has text, or only
 * changes the field's hint. Enter on the field and the search button both call doSearch with the
 * current text. The activity registers itself as a temporary page with the application on
 * creation, and the result screen calls clearTempPages when it finishes.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.adapter.FullStackSearchAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ClearEditText;

import java.util.ArrayList;

public class FullStackSearchActivity extends BaseActivity {
    private ClearEditText et_search;
    /**
     * Default category, which is also the first grid entry. It is sent as the "category" extra and
     * picks the result screen's starting tab, so it has to equal one of the grid titles.
     */
    private String mCategory="找人";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_stack);

        // Registered as a temporary page; FullStackSearchResultActivity calls clearTempPages in
        // its finish.
        NewMaterialApplication.getInstance().addTempPages(this);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setNavigationBarVisible(false);

        et_search=findViewById(R.id.et_search);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so one Enter press starts one search instead of one
                // for the down event and one for the up event. Returning false still lets the
                // field process the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction()== KeyEvent.ACTION_UP) {//修改回车键功能
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    doSearch(et_search.getText().toString());
                }
                return false;
            }
        });

        RecyclerView recyclerView=findViewById(R.id.recyclerView);
        // Three columns; the item decoration below assumes this span of 3.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The column is the adapter position mod 3. Position 3 gives 0, the left column,
                // which gets only a 7dp right gap. Position 5 gives 2, the right column, which
                // gets only a 7dp left gap. Position 4 gives 1, the middle column, which gets 7dp
                // on both sides. Every item gets a 14dp top gap.
                if(parent.getChildAdapterPosition(view)%3==0){
                    outRect.right= ScreenUtils.dpToPxInt(mContext,7);
                }else if(parent.getChildAdapterPosition(view)%3==2){
                    outRect.left=ScreenUtils.dpToPxInt(mContext,7);
                }else{
                    outRect.left=ScreenUtils.dpToPxInt(mContext,7);
                    outRect.right=ScreenUtils.dpToPxInt(mContext,7);
                }
                outRect.top=ScreenUtils.dpToPxInt(mContext,14f);
            }
        });

        FullStackSearchAdapter mAdapter=new FullStackSearchAdapter(mContext);
        // These titles must match the switch cases below and the tab titles in
        // FullStackSearchResultActivity, because the result screen finds the starting tab by
        // string equality.
        String[] strings={"找人","找公司","找会议","研报","新闻","项目","通讯录","企业名录","兴趣小组",
                "测试需求","测试设备","测试机构"};
        ArrayList<SortItem> mDatas=new ArrayList<>();
        for (String string : strings) {
            mDatas.add(new SortItem(string));
        }
        mAdapter.addData(mDatas);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<SortItem>() {
            @Override
            public void onItemClick(View view, SortItem item) {
                // Single selection: every item is unchecked before the clicked one is checked, and
                // the whole grid is then refreshed so the old check mark redraws.
                for (SortItem data : mAdapter.getDatas()) {
                    data.setChecked(false);
                }
                item.setChecked(true);
                mCategory=item.getTitle();
                mAdapter.notifyDataSetChanged();

                // With text in the field, picking a category opens results for it at once. With an
                // empty field, only the hint changes to say what to type.
                if(!StringUtil.isEmpty(et_search.getText().toString())){
                    doSearch(et_search.getText().toString());
                }else{
                    switch (mCategory){
                        case "找人":
                            et_search.setHint("输入人名");
                            break;
                        case "找公司":
                            et_search.setHint("输入公司名");
                            break;
                        case "找会议":
                            et_search.setHint("输入会议名称");
                            break;
                        case "研报":
                            et_search.setHint("输入研报名称");
                            break;
                        case "新闻":
                            et_search.setHint("输入新闻标题");
                            break;
                        case "项目":
                            et_search.setHint("输入项目名称");
                            break;
                        case "通讯录":
                            et_search.setHint("输入通讯录名称");
                            break;
                        case "企业名录":
                            et_search.setHint("输入企业名称");
                            break;
                        case "兴趣小组":
                            et_search.setHint("输入兴趣小组名称");
                            break;
                        case "测试需求":
                            et_search.setHint("输入测试需求名称");
                            break;
                        case "测试设备":
                            et_search.setHint("输入测试设备名称");
                            break;
                        case "测试机构":
                            et_search.setHint("输入测试机构名称");
                            break;
                    }
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Sends the keyword and the current category. The result screen uses the category to choose
     * its initial tab and the keyword to prefill its field and that tab's fragment. An empty
     * keyword is passed through as is.
     */
    private void doSearch(String keyContent){
        startActivity(new Intent(mContext, FullStackSearchResultActivity.class)
                .putExtra("keyContent",keyContent)
                .putExtra("category",mCategory));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.iv_finish).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.iv_finish:
                finish();
                break;
            case R.id.tv_search:
                doSearch(et_search.getText().toString());
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Swaps the default close animation for a fade; it is called right after super.finish().
        overridePendingTransition(R.anim.alpha_in,
                R.anim.alpha_out);
    }
}
