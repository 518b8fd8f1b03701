/*
 * Pages through a question list requested with my_type set to 1, using a pull-to-refresh ListView
 * that loads more rows automatically. currentPageIndex and the shared params map are the only
 * paging state. The refresh, load-more, search-header and delete paths all set "pageindex" before
 * calling loadList. A tap opens the question's detail and, for a row flagged new, lowers one of
 * the user's unread counters, chosen by the fragment's "type" argument. A long press opens an
 * action sheet whose edit and delete items are live or grey depending on flags on the row. A
 * successful delete reloads the list from page 1.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.PublishQuestionActivity;
import com.solbevel.youcai.activity.QuestionDetailActivity;
import com.solbevel.youcai.adapter.QuestionMineAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.WendaBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionMineListFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private PullToRefreshAutoLoadListView mListView;
    private QuestionMineAdapter adapter;
    private int currentPageIndex = 1;
    private HashMap<String, Object> params;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the inflated root gets no layout parameters from a container and is
        // not attached here.
        return inflater.inflate(R.layout.fragment_queston_park, null);
    }

    @Override
    protected void initView(View mView) {
        mListView = (PullToRefreshAutoLoadListView) mView.findViewById(R.id.mListView);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPageIndex = 1;
                params.put("pageindex", currentPageIndex);
                loadList();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                currentPageIndex++;
                params.put("pageindex", currentPageIndex);
                loadList();
            }
        });
        adapter = new QuestionMineAdapter(getActivity());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        // The long-click listener goes on the inner ListView returned by getRefreshableView, while
        // the item-click listener is set through the wrapper.
        mListView.getRefreshableView().setOnItemLongClickListener(this);
    }

    /**
     * Builds a search header for the inner ListView. Every text change restarts paging at page 1
     * with the trimmed text as "keyword", so each keystroke sends a new request.
     */
    private void initHeader() {
        ListView listView = mListView.getRefreshableView();
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_quest_park, null);
        EditText et_search = (EditText) headerView.findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text gets a grey background and empty text a transparent one; trimming
                // happens only for the keyword, so spaces alone still count as non-empty here.
                if (!StringUtil.isEmpty(s.toString())) {
                    et_search.setBackgroundColor(Color.parseColor("#EFEFEF"));
                } else {
                    et_search.setBackgroundColor(Color.parseColor("#00000000"));
                }
                currentPageIndex = 1;
                params.put("pageindex", currentPageIndex);
                params.put("keyword", s.toString().trim());
                loadList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        listView.addHeaderView(headerView);
    }

    @Override
    protected void bindEvent(View mView) {

    }

    @Override
    protected void initData() {
        params = new HashMap<>();
        // Both the refresh and load-more handlers write into this map, so it must exist before
        // either can fire.
        params.put("pagesize", 40);
        params.put("pageindex", currentPageIndex);
        // my_type is fixed at 1 for every request this fragment makes, including reloads after a
        // delete.
        params.put("my_type", 1);
        loadList();
    }

    private void loadList() {
        RequestJavaBean<BaseResult<ArrayList<WendaBean>>> result = new RequestJavaBean<>(UrlConstants.GET_WENDA_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<WendaBean>>>() {
        }.getType());
        result.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, result, new RequestListener<BaseResult<ArrayList<WendaBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<WendaBean>>> response) {
                BaseResult<ArrayList<WendaBean>> baseResult = response.get();
                ArrayList<WendaBean> mDatas = baseResult.getDs();
                // On page 1 the old rows are dropped before the new page is added; later pages
                // append.
                if (currentPageIndex == 1) {
                    adapter.clear();
                }
                adapter.addData(mDatas);
                // Only a non-null list shorter than the 40-row page size turns auto load-more off;
                // for example, 25 rows ends paging, while 40 rows keeps it on.
                if (mDatas != null && mDatas.size() < 40) {
                    mListView.setHasMore(false);
                } else {
                    mListView.setHasMore(true);
                }
                // Both spinners are stopped whichever one started the request, since the callback
                // cannot tell a refresh from a load-more.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<WendaBean>>> response) {
                // Only the counter is stepped back; the next loadMore increments it again and
                // rewrites "pageindex", so the failed page is requested again.
                if (currentPageIndex > 1) {
                    currentPageIndex--;
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the parent's adapter, not the field, so the position is read through
        // any header wrapper; a header row yields no bean and is skipped by the null check.
        WendaBean bean = (WendaBean) parent.getAdapter().getItem(position);
        if (bean != null) {
            // A row flagged new is cleared locally and redrawn before the detail screen opens, so
            // returning to the list no longer shows it as new.
            if (bean.getIs_new() == 1) {
                bean.setIs_new(0);
                adapter.notifyDataSetChanged();
                Bundle arguments = getArguments();
                UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
                // Nothing is decremented if the fragment has no arguments or no user is stored. A
                // "type" other than 0, 1 or 2 changes no counter but still saves the user info.
                if (arguments != null && userInfo != null) {
                    int type = arguments.getInt("type");
                    if (type == 0) {//我发布的
                        // Each counter is floored at zero; for example, 3 becomes 2, while 0 stays
                        // 0 rather than going to -1.
                        userInfo.setNew_my_question_fabu(userInfo.getNew_my_question_fabu() - 1 >= 0 ? userInfo.getNew_my_question_fabu() - 1 : 0);
                    } else if (type == 1) {//我回答的
                        userInfo.setNew_my_question_answer(userInfo.getNew_my_question_answer() - 1 >= 0 ? userInfo.getNew_my_question_answer() - 1 : 0);
                    } else if (type == 2) {//被采纳
                        userInfo.setNew_my_question_accepted(userInfo.getNew_my_question_accepted() - 1 >= 0 ? userInfo.getNew_my_question_accepted() - 1 : 0);
                    }
                    NewMaterialApplication.getInstance().saveUserInfo(userInfo);
                }
            }
            Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
            // Appending an empty string turns the numeric id into the String extra passed as
            // "keyId".
            intent.putExtra("keyId", bean.getId() + "");
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final WendaBean bean = (WendaBean) parent.getAdapter().getItem(position);
        if (bean != null) {
            // The sheet is built in order: builder, two items, title, then create and show.
            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity()).builder();
            // When getCanEndit is 1, the edit item is blue and opens the publish screen with the
            // row's bean and type. Otherwise it is grey and only shows a toast.
            if (bean.getCanEndit() == 1) {//可编辑
                actionSheetDialog.addSheetItem("编辑", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent(getActivity(), PublishQuestionActivity.class);
                        intent.putExtra("keyBean", bean);
                        intent.putExtra("keyType", bean.getType());
                        startActivity(intent);
                    }
                });
            } else {
                actionSheetDialog.addSheetItem("编辑", ActionSheetDialog.SheetItemColor.Gray, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        showToast("不可编辑");
                    }
                });
            }
            // When getCanDel is 1, delete sends the request at once, with no confirmation step.
            // Otherwise the grey item only shows a toast.
            if (bean.getCanDel() == 1) {//可删除
                actionSheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        deleteQuestion(bean.getId());
                    }
                });
            } else {//不可删除
                actionSheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Gray, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        showToast("不可删除");
                    }
                });
            }
            actionSheetDialog.setTitle("请选择操作");
            actionSheetDialog.create().show();
        }
        // Returning true consumes the long press, so onItemClick does not also fire for the same
        // touch.
        return true;
    }

    /**
     * Posts the question id for deletion. On status 1 the list is cleared and reloaded from page
     * 1. Any other status or a failed request leaves the list as it is and shows nothing.
     */
    private void deleteQuestion(int questionId) {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("id", questionId);
        // The plain BaseResult class is enough here because only the status is read, never a
        // payload.
        RequestJavaBean<BaseResult> result = new RequestJavaBean<>(UrlConstants.QUESTION_DEL_question, RequestMethod.POST, BaseResult.class);
        result.addEncryptMap(stringObjectHashMap);
        HttpServer.getInstance().addRequest(mContext, 0, result, new RequestListener<BaseResult>() {

            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    adapter.clear();
                    // reload from the first page after clearing the list
                    currentPageIndex = 1;
                    params.put("pageindex", currentPageIndex);
                    loadList();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

}
