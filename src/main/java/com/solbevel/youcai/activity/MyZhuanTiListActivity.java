/*
 * Shows a paged list of entries fetched for the current user and a category id, and lets the user
 * open, edit or delete each one. initData builds the shared mParams map and loads page 1.
 * Pull-to-refresh, load-more, a successful delete and a return from the edit screen each rewrite
 * its pageindex and call loadListDatas again. Every load shares mCurrentIndex: page 1 replaces the
 * adapter's rows, later pages are appended, and a failed later page is rolled back. A long press
 * opens a sheet whose edit item starts FabuActivity for a result and whose delete item posts the
 * entry's id.
 */
package com.solbevel.youcai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ZhuanTiCateGoryBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MyZhuanTiListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private PullToRefreshAutoLoadListView mListView;
    private MyZhuanTiListAdapter mAdapter;
    /**
     * Request parameters reused by every list load. Only pageindex changes after initData builds
     * the map, so it stays null until initData runs, and the refresh, load-more, delete and result
     * handlers all depend on that.
     */
    private HashMap<String, Object> mParams;
    /**
     * Number of the page most recently requested, starting at 1. The load callbacks read it when
     * the reply arrives to decide whether to replace or append rows.
     */
    private int mCurrentIndex = 1;
    private String category_id;
    /**
     * Intent extra that is forwarded to the edit screen only when it equals "100".
     */
    private String type;

    /**
     * Holds one row's three text views and is stored as the row view's tag, so a recycled row
     * skips the findViewById lookups.
     */
    class ViewHolder {
        TextView tv_title;
        TextView tv_statu;
        TextView tv_time;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_my_zhuanti_list);
    }

    @Override
    protected void initView() {
        setTitleText("我的专题");
        mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.listView);
        mAdapter = new MyZhuanTiListAdapter(this);
        mListView.setAdapter(mAdapter);
        type=getIntent().getStringExtra("type");
        mListView.setOnItemClickListener(this);
        // Long clicks are registered on the inner ListView returned by getRefreshableView, while
        // item clicks are registered through the wrapper.
        mListView.getRefreshableView().setOnItemLongClickListener(this);
        mListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // A refresh restarts at page 1, so the reply clears the adapter before its
                        // rows are added.
                        mCurrentIndex = 1;
                        mParams.put("pageindex", "" + mCurrentIndex);
                        loadListDatas();
                    }
                });
        mListView
                .setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
                    @Override
                    public void loadMore() {
                        // The page counter moves forward before the request is sent and is
                        // stepped back when the request fails or returns a non-1 status.
                        mCurrentIndex++;
                        mParams.put("pageindex", "" + mCurrentIndex);
                        loadListDatas();
                    }
                });


    }
    /**
     * 删除专题
     */
    protected void deleteNew(ZhuanTiCateGoryBean zhuanTi) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        params.put("article_id", zhuanTi.getId());
        RequestJavaBean request = new RequestJavaBean(UrlConstants.DELETE_ARTICLE, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult r = response.get();
                if (r.getStatus() == 1) {
                    mCurrentIndex = 1;
                    mParams.put("pageindex", "" + mCurrentIndex);
                    loadListDatas();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one the edit screen is started with. The reload restarts at page 1,
        // so the reply replaces the rows already shown.
        if (requestCode == 0) {
            mCurrentIndex = 1;
            mParams.put("pageindex", "" + mCurrentIndex);
            loadListDatas();
        }
    }

    @Override
    protected void initData() {
        category_id = getIntent()
                .getStringExtra("category_id");
        mParams = new HashMap<String, Object>();
        mParams.put("category_id", category_id);
        mParams.put("pageSize", "40");
        mParams.put("pageindex", "" + mCurrentIndex);
        mParams.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        mParams.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        loadListDatas();
    }

    /**
     * Posts mParams to the list endpoint and parses the reply as a BaseResult wrapping a list of
     * ZhuanTiCateGoryBean. The same callback serves the first load, refresh and load-more, so both
     * the refresh indicator and the bottom indicator are ended on success, on a bad status and on
     * failure.
     */
    private void loadListDatas() {
        RequestJavaBean request = new RequestJavaBean(UrlConstants.ZHUANTILIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<ZhuanTiCateGoryBean>>>() {
                }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, request,
                new RequestListener<BaseResult<ArrayList<ZhuanTiCateGoryBean>>>() {

                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<ZhuanTiCateGoryBean>>> response) {
                        BaseResult<ArrayList<ZhuanTiCateGoryBean>> result = response.get();
                        if (result.getStatus() == 1) {
                            ArrayList<ZhuanTiCateGoryBean> list = result.getDs();
                            // A null list is treated as empty, so page 1 still clears the adapter
                            // and load-more is switched off.
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            if (mCurrentIndex == 1) {
                                mAdapter.clear();
                            }
                            mAdapter.addDatas(list);
                            // A page shorter than the 40 rows requested through pageSize is taken
                            // as the last one. For example, page 2 returning 12 rows appends them
                            // and turns load-more off. A page of exactly 40 keeps load-more on, so
                            // a final full page is followed by one more request that comes back
                            // empty.
                            if (list.size() < 40) {
                                mListView.setHasMore(false);
                            } else {
                                mListView.setHasMore(true);
                            }
                        } else if (mCurrentIndex > 1) {
                            mCurrentIndex--;
                        }
                        mListView.onRefreshComplete();
                        mListView.onBottomComplete();
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<ZhuanTiCateGoryBean>>> response) {
                        // A transport failure is handled the same way as a bad status: only later
                        // pages are stepped back.
                        if (mCurrentIndex > 1) {
                            mCurrentIndex--;
                        }
                        mListView.onRefreshComplete();
                        mListView.onBottomComplete();
                    }
                }, true, false);

    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void onClickEvent(View v) {
    }

    /**
     * Opens NewsDetail2Activity with the tapped row's id, but only when LoginUtils.checkLogin
     * passes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        if (LoginUtils.checkLogin(this)) {
            ZhuanTiCateGoryBean zhuanti = (ZhuanTiCateGoryBean) parent.getAdapter().getItem(position);
            if (zhuanti != null) {
                Intent intent = new Intent(this, NewsDetail2Activity.class);
                intent.putExtra("id", zhuanti.getId());
                startActivity(intent);
            }
        }

    }

    /**
     * Shows a two-item action sheet for the held row. It returns true in every case, so the long
     * press is always reported as consumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (LoginUtils.checkLogin(this)) {
            final ZhuanTiCateGoryBean zhuanTi = (ZhuanTiCateGoryBean) parent.getAdapter().getItem(position);
            if (zhuanTi != null) {
                new ActionSheetDialog(MyZhuanTiListActivity.this).builder()
                        .addSheetItem("编辑", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Intent intent = new Intent(MyZhuanTiListActivity.this, FabuActivity.class);
                                        intent.putExtra("item", ValueConstants.ITEM_ZHUANTI_NEWS);
                                        intent.putExtra("bean", zhuanTi);
                                        // Only the value "100" is passed on; any other type leaves
                                        // the extra unset on the edit intent.
                                        if ("100".equals(type)){
                                            intent.putExtra("type","100");
                                        }
                                        // Request code 0 is the value onActivityResult checks
                                        // before reloading page 1.
                                        startActivityForResult(intent, 0);
                                    }
                                }).addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                deleteNew(zhuanTi);
                            }

                        }).create().show();
            }
        }
        return true;
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Keeps the rows in a list that addDatas creates the first time it is called. clear empties
     * that list in place without notifying, and relies on the following addDatas call to fire
     * notifyDataSetChanged.
     */
    class MyZhuanTiListAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<ZhuanTiCateGoryBean> list;

        public MyZhuanTiListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces the list reference outright instead of copying, so later clear and addDatas
         * calls act on the caller's list.
         */
        public void changeDataSet(ArrayList<ZhuanTiCateGoryBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                View view = LayoutInflater.from(context).inflate(R.layout.item_my_zhuanti_list, null);
                holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                holder.tv_statu = (TextView) view.findViewById(R.id.tv_statu);
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                convertView = view;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_title.setText(list.get(position).getTitle());
            holder.tv_time.setText(list.get(position).getAdd_time());
            // Status 0, 1 and 2 each set their own label, text colour and background. Any other
            // value leaves whatever the recycled row showed last.
            if (list.get(position).getStatus() == 0) {
                holder.tv_statu.setText("通过");
                holder.tv_statu.setTextColor(Color.parseColor("#FFFFFF"));
                holder.tv_statu.setBackgroundResource(R.drawable.bg_round_green);
            } else if (list.get(position).getStatus() == 1) {
                holder.tv_statu.setText("未申");
                holder.tv_statu.setTextColor(Color.parseColor("#06BE6A"));
                holder.tv_statu.setBackgroundResource(R.drawable.bg_round_gray);
            } else if (list.get(position).getStatus() == 2) {
                holder.tv_statu.setText("不过");
                holder.tv_statu.setTextColor(Color.parseColor("#FFFFFF"));
                holder.tv_statu.setBackgroundResource(R.drawable.bg_round_pink);
            }
            return convertView;
        }

        public void clear() {
            if (list != null) {
                list.clear();
            }
        }

        /**
         * Appends after the existing rows. Callers pass a non-null list, because loadListDatas
         * swaps a null reply for an empty list.
         */
        public void addDatas(ArrayList<ZhuanTiCateGoryBean> datas) {
            if (list == null) {
                list = new ArrayList<ZhuanTiCateGoryBean>();
            }
            list.addAll(datas);
            notifyDataSetChanged();
        }

    }
}
