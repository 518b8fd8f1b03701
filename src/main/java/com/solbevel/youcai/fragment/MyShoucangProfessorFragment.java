/*
 * Shows a paged, pull-to-refresh list of Professor entries from the GET_FOCUSE_ZHUANJIA_FAVOR
 * endpoint, 40 per page. initView wires the RecyclerView, the adapter and the SmartRefreshLayout
 * listeners. bindEvent calls initData, which builds the shared parameter map and loads the first
 * page, and every later load goes through loadDatas. The page counter and the parameter map are
 * state shared by the listeners and the response callbacks. Long-pressing an item offers an action
 * sheet whose one option posts the item id to FAVOUR_DEL and, on status 1, reloads from page 1.
 */
package com.solbevel.youcai.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.ProfessorRcAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Professor;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MyShoucangProfessorFragment extends BaseFragment{
    private MultipleStatusView multipleStatusView;
    private SmartRefreshLayout smartRefresh;
    private ProfessorRcAdapter professorRcAdapter;
    /**
     * Parameters sent with every list request. It stays null until initData creates it, and the
     * refresh and load-more listeners write into it, so initData must have run before either
     * fires.
     */
    private HashMap<String, Object> mParams;
    /**
     * Number of the page last requested, starting at 1. loadDatas replaces the list when it is 1
     * and appends when it is higher.
     */
    private int mCurrentPageindex = 1;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_shoucang_professor, container, false);
    }

    @Override
    protected void initView(View view) {
        multipleStatusView = (MultipleStatusView)mView.findViewById(R.id.multipleStatusView);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                //底部留1dp间距
                outRect.bottom = ScreenUtils.dpToPxInt(mContext, 1.0F);
            }
        });
        professorRcAdapter = new ProfessorRcAdapter(mContext);
        professorRcAdapter.setOnItemLongClickListener(new BaseDelegateAdapter.OnItemLongClickListener<Professor>() {
            @Override
            public void onItemLongClick(View view, Professor bean) {
                // The sheet has a single item. The row is not removed locally; it disappears only
                // when removeFocuse gets status 1 and reloads the list.
                new ActionSheetDialog(mContext).builder().setTitle("请选择操作")
                        .addSheetItem("取消收藏", ActionSheetDialog.SheetItemColor.Red,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        removeFocuse(bean.getId());
                                    }
                                }).create().show();
            }
        });
        recyclerView.setAdapter(professorRcAdapter);
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the success path clear the adapter and choose the
                // empty or content view again, instead of appending.
                mCurrentPageindex = 1;
                mParams.put("pageindex",mCurrentPageindex);
                loadDatas();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request returns. A failed load-more moves the
                // counter back, so the next load-more asks for the same page again.
                mCurrentPageindex++;
                mParams.put("pageindex",mCurrentPageindex);
                loadDatas();
            }
        });
    }

    @Override
    protected void bindEvent(View view) {
        initData();
    }

    @Override
    protected void initData() {
        // A new map replaces any earlier one and takes the counter's current value, which is 1 on
        // first use.
        this.mParams = new HashMap<>();
        mParams.put("pageindex",mCurrentPageindex);
        // This 40 must match the literal in loadDatas, where a page shorter than 40 is taken as
        // the last one.
        mParams.put("pagesize", 40);
        loadDatas();
    }

    private void loadDatas(){
        // The anonymous TypeToken keeps the full generic type BaseResult<ArrayList<Professor>> so
        // the body is parsed into that shape, which a Class literal cannot express.
        RequestJavaBean<BaseResult<ArrayList<Professor>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_FOCUSE_ZHUANJIA_FAVOR, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Professor>>>(){}.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<Professor>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Professor>>> response) {
                BaseResult<ArrayList<Professor>> result = response.get();
                // Any status other than 1 leaves the list and the empty/content state untouched.
                // The refresh spinners are stopped and a load-more page is stepped back.
                if(result.getStatus() == 1) {
                    // A missing list is treated as an empty page, so page 1 shows the empty view
                    // and load-more is switched off instead of failing on size().
                    if (result.getDs() == null) {
                        result.setDs(new ArrayList<>());
                    }
                    // Only page 1 clears old rows and picks the empty or content view. An empty
                    // page 3 appends nothing and leaves the rows already shown.
                    if(mCurrentPageindex == 1) {
                        if (result.getDs().size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        professorRcAdapter.clear();
                    }
                    professorRcAdapter.addData(result.getDs());

                    // Example: a page of 40 keeps load-more on, and a page of 25 turns it off. A
                    // last page of exactly 40 leaves it on, and the following empty page then
                    // turns it off.
                    if (result.getDs().size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if(mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex",mCurrentPageindex);
                }
                // Both spinners are stopped because this callback cannot tell whether a refresh or
                // a load-more started the request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Professor>>> response) {
                // The counter is never lowered below 1, so a failed refresh keeps it at 1.
                // Example: a load-more from 2 to 3 fails, and the counter and "pageindex" go back
                // to 2.
                if(mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex",mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * 处理取消收藏
     */
    private void removeFocuse(String id) {
        // A separate map, so the shared list parameters are not changed by this request.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<>(UrlConstants.FAVOUR_DEL, RequestMethod.POST, BaseResult.class);
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext,0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                // Other statuses and failures change nothing on screen. On status 1 the list is
                // reloaded from page 1, which drops the removed entry and works out the empty
                // state again.
                if (result.getStatus() == 1) {
                    showToast(result.getMsg());
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    loadDatas();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    @Override
    public boolean setLazyMode() {
        return true;
    }
    
}
