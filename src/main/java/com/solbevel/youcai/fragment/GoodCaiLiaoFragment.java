/*
 * Shows a paged, pull-to-refresh list of voteable entries for one category, with a banner header
 * and an optional two-tab filter, and lets a logged-in user vote from a row. initView builds one
 * request map from the fragment arguments and the stored user token. Every refresh, page load, tab
 * switch, search and return from the detail screen edits that map and calls loadListData, which
 * posts the map and fills the inner adapter. A page number is advanced before its request and
 * stepped back when the request fails, so the map holds the next page to ask for. Tapping a row
 * opens the detail activity, and a vote request updates the tapped item in place.
 */
package com.solbevel.youcai.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.HighSchoolDetailActivity;
import com.solbevel.youcai.adapter.GoodTouPaio;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodCaiLiaoFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private View view;
    private GoodCaiLiaoAdapter mAdapter;
    private String category_id;
    /**
     * The page number is 1-based and kept in step with the "pageindex" entry of mParams, which is
     * the value the server receives.
     */
    private int mCurrentPage = 1;
    /**
     * Every list request reuses this map, so tab, keyword and page changes stay in it and later
     * refreshes keep the current tab and search keyword.
     */
    private HashMap<String, Object> mParams;
    private PullToRefreshAutoLoadListView mListView;
    private RadioGroup radioGroup;
    private ImageView img_banner;

    private String img_url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_goodcailiao, null);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    protected void initView(View view) {
        // Without arguments, category_id and img_url stay null, and the null id is still put into
        // the request map.
        Bundle bundle = getArguments();
        if (bundle != null) {
            category_id = bundle.getString("category_id");
            img_url = bundle.getString("img_url");
        }

        mParams = new HashMap<>();
        mParams.put("category_id", category_id);
        // The page size of 12 is matched by the data.size() < 12 check in loadListData, so
        // changing one needs the other.
        mParams.put("pageSize", "12");
        mParams.put("pageindex", "" + mCurrentPage);
        // The user id and token are read once here, and list requests keep these values for the
        // fragment's lifetime.
        mParams.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        mParams.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        mListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.listView);
        ListView list = mListView.getRefreshableView();
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.header_fragment_hcl, null);
        img_banner = (ImageView) head.findViewById(R.id.img_banner);
        ImageLoader.getInstance().displayImage(img_url, img_banner);
        // 没有更多分类时隐藏标签切换
        boolean needTag = getArguments().getBoolean("has_more", true);
        radioGroup = (RadioGroup) head.findViewById(R.id.radioGroup);
        if (!needTag) {
            radioGroup.setVisibility(View.GONE);
        } else {
            // The first tab is the default, so requests start with tag 1 whenever the tabs are
            // shown; with the tabs hidden no tag is sent at all.
            mParams.put("tag", "1");

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_lingjun:
                            // Clearing first empties the list at once, and the page reset to 1
                            // makes the reply replace the rows rather than append to them.
                            mAdapter.clear();
                            mParams.put("tag", "1");
                            mCurrentPage = 1;
                            mParams.put("pageindex", "" + mCurrentPage);
                            // Tab switches pass true so the request shows its dialog, unlike pull
                            // and scroll loads.
                            loadListData(true);
                            break;
                        case R.id.rb_chuangxin:
                            mAdapter.clear();
                            mParams.put("tag", "2");
                            mCurrentPage = 1;
                            mParams.put("pageindex", "" + mCurrentPage);
                            loadListData(true);
                            break;
                    }
                }
            });
        }
        // The header is added before the adapter is set, which older ListView versions require.
        list.addHeaderView(head);
        mAdapter = new GoodCaiLiaoAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts at page 1, so the reply clears the old rows before adding
                // the new ones.
                mCurrentPage = 1;
                mParams.put("pageindex", "" + mCurrentPage);
                loadListData(false);

            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Example: page 3 fails, the callback sets mCurrentPage back to 2, and the next
                // load-more asks for page 3 again.
                mCurrentPage++;
                mParams.put("pageindex", "" + mCurrentPage);
                loadListData(false);

            }
        });
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        loadListData(false);
    }

    /**
     * needDialog is passed as the last addRequest argument; user actions such as tab switches,
     * search and returning from detail pass true.
     */
    private void loadListData(boolean needDialog) {

        RequestJavaBean<BaseResult<ArrayList<GoodTouPaio>>> request = new RequestJavaBean<>(UrlConstants.GET_LIST_CAILIAO,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GoodTouPaio>>>() {
        }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<GoodTouPaio>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GoodTouPaio>>> response) {
                BaseResult<ArrayList<GoodTouPaio>> result = response.get();
                // Status 1 marks success; any other status is treated like a failed request for
                // paging, but the list is left unchanged.
                if (result.getStatus() == 1) {
                    ArrayList<GoodTouPaio> data = result.getDs();
                    if (data == null) {
                        // A missing ds is treated as an empty page, which also ends paging because
                        // 0 is below 12.
                        data = new ArrayList<>();
                    }
                    // The choice between clearing and appending reads mCurrentPage when the reply
                    // arrives, not when the request was sent.
                    if (mCurrentPage == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(data);
                    // A short page is taken as the last one: 12 rows keep load-more on, 7 rows
                    // turn it off, and a full last page costs one more request that returns fewer
                    // rows.
                    if (data.size() < 12) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }
                } else if (mCurrentPage > 1) {
                    // The page is stepped back so the next load-more asks again for the page that
                    // did not load.
                    mCurrentPage--;
                    mParams.put("pageindex", "" + mCurrentPage);
                }
                // Both indicators are reset even when status is not 1, so a server-side error
                // never leaves the spinner running; onFailed resets them as well.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GoodTouPaio>>> response) {
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mParams.put("pageindex", "" + mCurrentPage);
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, needDialog);
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The position counts the header row, so the item is read from the view's own adapter
        // rather than from mAdapter, and the null check skips rows without a data item.
        GoodTouPaio bean = (GoodTouPaio) adapterView.getAdapter().getItem(position);
        if (bean != null) {
            Intent intent = new Intent(getActivity(), HighSchoolDetailActivity.class);
            intent.putExtra("id", bean.getId());
            intent.putExtra("from", "好材料");
            // Request code 500 is sent, but onActivityResult tests the result code, so the reload
            // depends on the detail screen returning 500.
            startActivityForResult(intent, 500);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 500) {
            mCurrentPage = 1;
            mParams.put("pageindex", "" + mCurrentPage);
            loadListData(true);
        }
    }

    /**
     * The keyword stays in mParams for all later requests, including refreshes and tab switches,
     * until search is called again.
     */
    public void search(String content) {
        mParams.put("keyword", content);
        mCurrentPage = 1;
        mParams.put("pageindex", "" + mCurrentPage);
        loadListData(true);
    }

    /**
     * The row list is created on the first addData, so getCount reports 0 before any reply and
     * clear does nothing until then.
     */
    class GoodCaiLiaoAdapter extends BaseAdapter {
        private ArrayList<GoodTouPaio> list;
        private Context context;
        private LayoutInflater inflater;

        public GoodCaiLiaoAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        public void addData(ArrayList<GoodTouPaio> data) {
            if (list == null) {
                list = new ArrayList<>();
            }
            list.addAll(data);
            notifyDataSetChanged();
        }

        public void clear() {
            if (list != null) {
                list.clear();
                notifyDataSetChanged();
            }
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The holder is stored on the row's tag, so child views are looked up only when a row
            // is first inflated.
            ViewHoder viewHoder = null;
            if (convertView == null) {
                viewHoder = new ViewHoder();
                convertView = inflater.inflate(R.layout.item_good_cailiao, null);
                viewHoder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
                viewHoder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
                viewHoder.iv_top = (ImageView) convertView.findViewById(R.id.iv_top);
                viewHoder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
                viewHoder.tv_piaoshu = (TextView) convertView.findViewById(R.id.tv_piaoshu);
                viewHoder.tv_support = (TextView) convertView.findViewById(R.id.tv_support);
                viewHoder.rl_support = (RelativeLayout) convertView.findViewById(R.id.rl_support);
                convertView.setTag(viewHoder);
            } else {
                viewHoder = (ViewHoder) convertView.getTag();
            }
            // The badge is hidden first because a recycled row may still show the badge from a
            // top-three position.
            viewHoder.iv_top.setVisibility(View.GONE);
            // Ranks are 1-based and padded to two digits: position 0 shows 01 and position 9 shows
            // 10.
            if (position < 9) {
                viewHoder.tv_position.setText("0" + (position + 1));
            } else {
                viewHoder.tv_position.setText("" + (position + 1));
            }
            // Only the first three rows get a highlight colour and a badge image; every other row
            // uses the grey colour.
            if (position == 0) {
                viewHoder.tv_position.setTextColor(Color.parseColor("#EA5D50"));
                viewHoder.iv_top.setVisibility(View.VISIBLE);
                viewHoder.iv_top.setImageResource(R.drawable.jing);
            } else if (position == 1) {
                viewHoder.tv_position.setTextColor(Color.parseColor("#FFA454"));
                viewHoder.iv_top.setVisibility(View.VISIBLE);
                viewHoder.iv_top.setImageResource(R.drawable.ying);
            } else if (position == 2) {
                viewHoder.tv_position.setTextColor(Color.parseColor("#E9C933"));
                viewHoder.iv_top.setVisibility(View.VISIBLE);
                viewHoder.iv_top.setImageResource(R.drawable.tong);
            } else {
                viewHoder.tv_position.setTextColor(Color.parseColor("#A49486"));
            }
            ImageLoader.getInstance().displayImage(list.get(position).getImg_url(), viewHoder.iv_img);
            viewHoder.tv_company.setText(list.get(position).getTitle());
            viewHoder.tv_piaoshu.setText("票数： " + list.get(position).getVoteNum());
            // A hasVote of 0 means the user has not voted on this row, so the red vote button is
            // shown.
            if (list.get(position).getHasVote() == 0) {
                viewHoder.tv_support.setBackgroundResource(R.drawable.bg_round_red);
                viewHoder.tv_support.setTextColor(Color.parseColor("#FFFFFF"));
                viewHoder.tv_support.setText("投TA一票");
                // The listener is set only on rows not yet voted; voted rows have it cleared, so
                // a tap there reaches the list's item click as on a row never unvoted.
                viewHoder.rl_support.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        touPiao(list.get(position).getId(), position);
                    }
                });
            } else {
                viewHoder.tv_support.setBackgroundResource(R.drawable.bg_round_white);
                viewHoder.tv_support.setTextColor(Color.parseColor("#797671"));
                viewHoder.tv_support.setText("已投票");
                viewHoder.rl_support.setOnClickListener(null);
                viewHoder.rl_support.setClickable(false);
            }

            return convertView;
        }

        /**
         * The request is sent only when LoginUtils.checkLogin passes; the user id and token are
         * read at vote time rather than taken from mParams.
         */
        private void touPiao(String id, final int position) {
            if (LoginUtils.checkLogin(getActivity())) {
                final GoodTouPaio item = list.get(position);
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
                params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
                params.put("id", id);
                RequestJavaBean<BaseResult> _request = new RequestJavaBean<>(UrlConstants.TOUPIAO, RequestMethod.POST, BaseResult.class);
                _request.addEncryptMap(params);
                HttpServer.getInstance().addRequest(mContext, 0, _request, new RequestListener<BaseResult>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult> response) {
                        BaseResult result = response.get();
                        if (result.getStatus() == 1) {
                            // The item is the one taken when the vote was sent, so a list cleared
                            // or reloaded before the reply does not get a different item marked.
                            item.setHasVote(1);
                            item.setVoteNum(item.getVoteNum() + 1);
                            // The redraw shows the raised count and the voted state on the same
                            // row.
                            notifyDataSetChanged();
                        }
                    }

                    // A failed vote leaves the row unchanged and reports nothing, so the button
                    // stays available for another tap.
                    @Override
                    public void onFailed(int what, Response<BaseResult> response) {
                    }
                }, true, true);
            }
        }
    }

    /**
     * Holds one row's child views so that getView can reuse them when a row is recycled.
     */
    class ViewHoder {
        private TextView tv_position;
        private ImageView iv_img;
        private ImageView iv_top;
        private TextView tv_company;
        private TextView tv_piaoshu;
        private TextView tv_support;
        private RelativeLayout rl_support;
    }
}
