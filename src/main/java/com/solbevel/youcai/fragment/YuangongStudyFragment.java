/*
 * Shows one page-by-page list of employee study records, with a header that shows a count and the
 * first three records, for the time type passed in the arguments. After the view is built,
 * bindEvent calls initData, which fills the shared mParams map and makes the first loadDatas call.
 * The refresh and load-more listeners only change the page number in mParams before calling
 * loadDatas again. The success handler appends each page to the adapter but keeps only the first
 * page in list, and the count, the three header slots and the header clicks all read from list.
 * Tapping any record opens YuangongStudyProgressActivity with that record and the same time type.
 */
package com.solbevel.youcai.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.YuangongStudyProgressActivity;
import com.solbevel.youcai.adapter.YuangongStudyAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.YuangongStudyRecordBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class YuangongStudyFragment extends BaseFragment implements View.OnClickListener {

    private MultipleStatusView multipleStatusView;
    private LinearLayout llRecyclerView;
    private TextView tvYuangongCourseProgress1, tvYuangongCourseProgress2, tvYuangongCourseProgress3;
    private TextView tvYuangongName1, tvYuangongName2, tvYuangongName3;
    private RoundedImageView avatarIv1, avatarIv2, avatarIv3;
    /**
     * llFront3 holds the top-three header; llXueshen, llXueSheng and llXueBa are the slots filled
     * from list entries 0, 1 and 2, as the success handler shows.
     */
    private LinearLayout llFront3, llXueshen, llXueSheng, llXueBa;
    private TextView tvTotalStudyInfo;
    private RecyclerView recyclerView;
    private YuangongStudyAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Starts at 1 and is copied into mParams under "pageindex" each time it changes, because
     * loadDatas reads the page number only from mParams.
     */
    private int mCurrentPageindex = 1;
    /**
     * Request body reused by every loadDatas call. It is created in initData, so the refresh and
     * load-more listeners depend on initData having run first.
     */
    private HashMap<String, Object> mParams;
    /**
     * Holds only the records of the latest first page, not the pages added later. It stays null
     * until a first page succeeds.
     */
    ArrayList<YuangongStudyRecordBean> list;
    /**
     * Set from the "keyType" argument, sent as time_type, and passed on as "keyType" to the
     * progress screen.
     */
    int timeType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_yuangong_study, container, false);
    }

    @Override
    protected void initView(View view) {
        multipleStatusView = (MultipleStatusView) view.findViewById(R.id.multipleStatusView);
        llRecyclerView = (LinearLayout) view.findViewById(R.id.llRecyclerView);
        tvYuangongCourseProgress1 = (TextView) view.findViewById(R.id.tvYuangongCourseProgress1);
        tvYuangongCourseProgress2 = (TextView) view.findViewById(R.id.tvYuangongCourseProgress2);
        tvYuangongCourseProgress3 = (TextView) view.findViewById(R.id.tvYuangongCourseProgress3);
        tvYuangongName1 = (TextView) view.findViewById(R.id.tvYuangongName1);
        tvYuangongName2 = (TextView) view.findViewById(R.id.tvYuangongName2);
        tvYuangongName3 = (TextView) view.findViewById(R.id.tvYuangongName3);
        avatarIv1 = (RoundedImageView) view.findViewById(R.id.avatarIv1);
        avatarIv2 = (RoundedImageView) view.findViewById(R.id.avatarIv2);
        avatarIv3 = (RoundedImageView) view.findViewById(R.id.avatarIv3);
        // The three avatars and the three tvCheck views all route to onClick, which maps each pair
        // to the same list index.
        avatarIv1.setOnClickListener(this);
        avatarIv2.setOnClickListener(this);
        avatarIv3.setOnClickListener(this);
        llFront3 = (LinearLayout) view.findViewById(R.id.llFront3);
        llXueshen = (LinearLayout) view.findViewById(R.id.llXueshen);
        llXueSheng = (LinearLayout) view.findViewById(R.id.llXueSheng);
        llXueBa = (LinearLayout) view.findViewById(R.id.llXueBa);
        tvTotalStudyInfo = (TextView) view.findViewById(R.id.tvTotalStudyInfo);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        //设置底部间距为1dp
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = ScreenUtils.dpToPxInt(mContext, 1);
            }
        });
        mAdapter = new YuangongStudyAdapter(mContext);
        // The row listener gets the tapped record straight from the adapter, so it works for
        // records on any loaded page, unlike the header clicks that index into list.
        mAdapter.setOnItemClickListener((itemView, item) -> startActivity(
                new Intent(mContext, YuangongStudyProgressActivity.class)
                        .putExtra("keyBean", item)
                        .putExtra("keyType", timeType)
        ));
        recyclerView.setAdapter(mAdapter);
        // This view is looked up on mView from BaseFragment rather than on the view parameter that
        // the other lookups use.
        smartRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh goes back to page 1, so the success handler replaces the
                // adapter contents and list instead of appending to them.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // The page is moved forward before the request. The failure path and the non-1
                // status path move it back, so a failed load-more can be retried on the same page.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
    }

    @Override
    protected void bindEvent(View view) {
        // Loading starts here, before the tvCheck listeners are set. A tap can only act on data
        // once a first page has filled list.
        initData();
        view.findViewById(R.id.tvCheck1).setOnClickListener(this);
        view.findViewById(R.id.tvCheck2).setOnClickListener(this);
        view.findViewById(R.id.tvCheck3).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // The 40 here must match the 40 in the page-full check in onSucceed, or load-more would be
        // turned off too early or left on.
        mParams.put("pageSize", 40);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent. Without any arguments, time_type is
            // not sent and timeType stays 0.
            timeType = bundle.getInt("keyType");
            mParams.put("time_type", timeType);
        }
        loadDatas();

    }

    private void loadDatas() {
        // The anonymous TypeToken subclass keeps the full generic type, so the response is parsed
        // as BaseResult holding an ArrayList of records.
        RequestJavaBean<BaseResult<ArrayList<YuangongStudyRecordBean>>> mRequestJavaBean = new RequestJavaBean<>(UrlConstants.GET_YUANGONG_STUDY_RECORD_DATA_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<YuangongStudyRecordBean>>>() {
        }.getType());
        mRequestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, mRequestJavaBean, new RequestListener<BaseResult<ArrayList<YuangongStudyRecordBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<YuangongStudyRecordBean>>> response) {
                BaseResult<ArrayList<YuangongStudyRecordBean>> result = response.get();
                // Status 1 is treated as success. Any other status goes to the else branch at the
                // end.
                if (result.getStatus() == 1) {
                    ArrayList<YuangongStudyRecordBean> ds = result.getDs();
                    // A null list from the server is treated as an empty page, so the size checks
                    // below never throw on null.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Only page 1 resets state: list points at this page and the adapter is
                    // cleared before the page is added.
                    if (mCurrentPageindex == 1) {
                        list = ds;
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // A short page means no more data. For example, 95 records give pages of 40,
                    // 40 and 15, and load-more turns off after the third. With exactly 80, a
                    // fourth request returns 0 records before it turns off.
                    if (ds.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }

                    // This test uses list, the first page, not the current response. A later page
                    // that comes back empty still keeps the header and content shown.
                    if (list.size() > 0) {
                        multipleStatusView.showContent();
                        llRecyclerView.setVisibility(View.VISIBLE);
                        tvTotalStudyInfo.setVisibility(View.VISIBLE);
                        // The count shown is list.size(), so it can be at most 40, the size of the
                        // first page.
                        tvTotalStudyInfo.setText(Html.fromHtml("<font color='#ffffff'>共 </font>" + "<font color='#FF7322'>" + list.size() + "名员工" + "</font>" + "<font color='#ffffff'>" + " 已学习" + "</font>"));

                        llFront3.setVisibility(View.VISIBLE);
                        // Unused slots are set INVISIBLE rather than GONE, so the filled slots
                        // keep their places in the header.
                        if (list.size() == 1) {
                            llXueshen.setVisibility(View.VISIBLE);
                            llXueSheng.setVisibility(View.INVISIBLE);
                            llXueBa.setVisibility(View.INVISIBLE);
                            // The cast assumes mContext is an Activity. Glide refuses to load into
                            // a destroyed Activity, so the image loads are skipped once it is
                            // gone.
                            if (mContext != null && !((Activity) mContext).isDestroyed()) {
                                Glide.with(mContext).load(StringUtil.addPrestrIf(list.get(0).getAvatar()))
                                        .into(avatarIv1);
                            }
                            // Adding "" turns a null nick name into the text "null" instead of
                            // passing null to setText.
                            tvYuangongName1.setText(list.get(0).getNick_name() + "");
                            tvYuangongCourseProgress1.setText(Html.fromHtml("<font color='#666666'>学习课程:</font>" + "<font color='#FF7322'>" + list.get(0).getLearn_count() + "</font>"));
                        } else if (list.size() == 2) {
                            llXueshen.setVisibility(View.VISIBLE);
                            llXueSheng.setVisibility(View.VISIBLE);
                            llXueBa.setVisibility(View.INVISIBLE);
                            if (mContext != null && !((Activity) mContext).isDestroyed()) {
                                Glide.with(mContext).load(StringUtil.addPrestrIf(list.get(0).getAvatar()))
                                        .into(avatarIv1);

                                Glide.with(mContext).load(StringUtil.addPrestrIf(list.get(1).getAvatar()))
                                        .into(avatarIv2);
                            }
                            tvYuangongName1.setText(list.get(0).getNick_name() + "");
                            tvYuangongName2.setText(list.get(1).getNick_name() + "");
                            tvYuangongCourseProgress1.setText(Html.fromHtml("<font color='#666666'>学习课程:</font>" + "<font color='#FF7322'>" + list.get(0).getLearn_count() + "</font>"));
                            tvYuangongCourseProgress2.setText(Html.fromHtml("<font color='#666666'>学习课程:</font>" + "<font color='#FF7322'>" + list.get(1).getLearn_count() + "</font>"));
                        } else if (list.size() >= 3) {
                            llXueshen.setVisibility(View.VISIBLE);
                            llXueSheng.setVisibility(View.VISIBLE);
                            llXueBa.setVisibility(View.VISIBLE);
                            if (mContext != null && !((Activity) mContext).isDestroyed()) {
                                Glide.with(mContext).load(StringUtil.addPrestrIf(list.get(0).getAvatar()))
                                        .into(avatarIv1);

                                Glide.with(mContext).load(StringUtil.addPrestrIf(list.get(1).getAvatar()))
                                        .into(avatarIv2);

                                Glide.with(mContext).load(StringUtil.addPrestrIf(list.get(2).getAvatar()))
                                        .into(avatarIv3);
                            }
                            tvYuangongName1.setText(list.get(0).getNick_name() + "");
                            tvYuangongName2.setText(list.get(1).getNick_name() + "");
                            tvYuangongName3.setText(list.get(2).getNick_name() + "");
                            tvYuangongCourseProgress1.setText(Html.fromHtml("<font color='#666666'>学习课程:</font>" + "<font color='#FF7322'>" + list.get(0).getLearn_count() + "</font>"));
                            tvYuangongCourseProgress2.setText(Html.fromHtml("<font color='#666666'>学习课程:</font>" + "<font color='#FF7322'>" + list.get(1).getLearn_count() + "</font>"));
                            tvYuangongCourseProgress3.setText(Html.fromHtml("<font color='#666666'>学习课程:</font>" + "<font color='#FF7322'>" + list.get(2).getLearn_count() + "</font>"));
                        }
                    } else {
                        tvTotalStudyInfo.setVisibility(View.GONE);
                        llFront3.setVisibility(View.GONE);
                        llRecyclerView.setVisibility(View.GONE);
                        // The empty state replaces the content only for page 1. On later pages the
                        // views above are hidden but the status view is left as it is.
                        if (mCurrentPageindex == 1) {
                            multipleStatusView.showEmpty();
                        }
                    }
                } else {
                    // A non-1 status on the first page shows the empty state. On later pages the
                    // current content stays and the page index is lowered again.
                    if (mCurrentPageindex == 1) {
                        multipleStatusView.showEmpty();
                    } else {
                        mCurrentPageindex--;
                        mParams.put("pageindex", mCurrentPageindex);
                    }
                }
                // Both spinners are stopped on every response, because the handler does not track
                // whether a refresh or a load-more started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<YuangongStudyRecordBean>>> response) {
                // The page index is only lowered above 1, so a failed first page or refresh stays
                // at page 1. The status view is left as it was.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }


    /**
     * Factory that stores the time type under "keyType", the key initData reads back from the
     * arguments.
     */
    public static Fragment create(int type) {
        YuangongStudyFragment yuangongStudyFragment = new YuangongStudyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("keyType", type);
        yuangongStudyFragment.setArguments(bundle);
        return yuangongStudyFragment;
    }

    @Override
    public boolean setLazyMode() {
        // Reports lazy mode as on to BaseFragment.
        return true;
    }

    @Override
    public void onClick(View view) {
        // Each case reads a fixed index from list. It depends on list holding at least that many
        // entries, which the success handler ensures only for slots it has made visible.
        switch (view.getId()) {
            case R.id.tvCheck3:
            case R.id.avatarIv3:
                startActivity(
                        new Intent(mContext, YuangongStudyProgressActivity.class)
                                .putExtra("keyBean", list.get(2))
                                .putExtra("keyType", timeType)
                );
                break;
            case R.id.tvCheck2:
            case R.id.avatarIv2:
                startActivity(
                        new Intent(mContext, YuangongStudyProgressActivity.class)
                                .putExtra("keyBean", list.get(1))
                                .putExtra("keyType", timeType)
                );
                break;
            case R.id.tvCheck1:
            case R.id.avatarIv1:
                startActivity(
                        new Intent(mContext, YuangongStudyProgressActivity.class)
                                .putExtra("keyBean", list.get(0))
                                .putExtra("keyType", timeType)
                );
                break;
        }
    }
}
