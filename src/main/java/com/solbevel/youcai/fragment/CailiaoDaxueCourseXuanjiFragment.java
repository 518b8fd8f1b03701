/*
 * Shows a course's episode list, with a header for the last-learned episode above it and a
 * materials header below it, all in one RecyclerView. The caller supplies the course through
 * setCourseId and setCourseDetailBean. The detail can arrive before or after initView, and
 * whichever comes second fills the adapters. Tapping an episode or the header plays it: the video
 * is posted on RxBus, the play is reported to the server and that episode is marked selected. A
 * PlayCourseVideoEvent from elsewhere also reports the play and updates the selection, but posts
 * nothing.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solbevel.youcai.activity.CailiaoDaxueCourseFujianActivity;
import com.solbevel.youcai.adapter.CailiaoDaxueCourseXuanjiAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueCourselXuanjiTitleAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueCourselXuanjiZiliaoTitleAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CailiaoDaxueCourseDetailBean;
import com.solbevel.youcai.bean.PlayCourseVideoEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.HashMap;

public class CailiaoDaxueCourseXuanjiFragment extends BaseFragment {
    private SmartRefreshLayout smartRefresh;
    private DelegateAdapter delegateAdapter;
    private CailiaoDaxueCourselXuanjiTitleAdapter xuanjiTitleAdapter;
    private CailiaoDaxueCourseXuanjiAdapter xuanjiAdapter;
    private CailiaoDaxueCourselXuanjiZiliaoTitleAdapter ziliaoTitleAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_cailiao_university, null);
    }

    @Override
    protected void initView(View view) {

        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        // Pull-to-refresh is off, since the content only changes when setCourseDetailBean is
        // called.
        smartRefresh.setEnableRefresh(false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(virtualLayoutManager);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);

        //选集标题
        xuanjiTitleAdapter = new CailiaoDaxueCourselXuanjiTitleAdapter(mContext, 1);
        xuanjiTitleAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CailiaoDaxueCourseDetailBean.LatestLearn>() {
            @Override
            public void onItemClick(View view, CailiaoDaxueCourseDetailBean.LatestLearn data) {
                // Matches the header's LatestLearn to the list by id. If no episode has that id,
                // for example before the list is filled, the tap does nothing.
                for (CailiaoDaxueCourseDetailBean.CailiaoDaxueCourseVideo bean : xuanjiAdapter.getDatas()) {
                    if (bean.getId() == data.getId()) {
                        playCourseMedia(bean);
                    }
                }
            }
        });
        delegateAdapter.addAdapter(xuanjiTitleAdapter);
        //选集列表
        LinearLayoutHelper linearHelper2 = new LinearLayoutHelper(2);
        xuanjiAdapter = new CailiaoDaxueCourseXuanjiAdapter(mContext, 2, linearHelper2);
        xuanjiAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CailiaoDaxueCourseDetailBean.CailiaoDaxueCourseVideo>() {

            @Override
            public void onItemClick(View view, CailiaoDaxueCourseDetailBean.CailiaoDaxueCourseVideo data) {
                playCourseMedia(data);
            }
        });
        delegateAdapter.addAdapter(xuanjiAdapter);
        //资料标题
        ziliaoTitleAdapter = new CailiaoDaxueCourselXuanjiZiliaoTitleAdapter(mContext, 3);
        // One placeholder object gives the materials header a single row to bind.
        ziliaoTitleAdapter.addData(new Object());
        ziliaoTitleAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View view, Object data) {
                if (view.getId() == R.id.llDownloadCourseData) {
                    // Opening the attachments needs a login. Until courseDetailBean is set, the
                    // tap does nothing.
                    if (courseDetailBean != null && LoginUtils.checkLogin(mContext)) {
                        Bundle bundle = new Bundle();
                        // The attachment list is cast to Serializable for the Bundle, so its
                        // runtime type must implement Serializable or the cast throws.
                        bundle.putSerializable("keyBean", (Serializable) courseDetailBean.getAttach_list());
                        startActivity(new Intent(mContext, CailiaoDaxueCourseFujianActivity.class).putExtras(bundle));
                    }
                }
            }
        });
        delegateAdapter.addAdapter(ziliaoTitleAdapter);


        recyclerView.setAdapter(delegateAdapter);
        // Covers a detail set before the view existed. setCourseDetailBean only stored it then,
        // because xuanjiAdapter was still null.
        if (courseDetailBean != null) {
            showCourseDetail();
        }
    }

    @Override
    protected void bindEvent(View view) {

    }

    private void playCourseMedia(CailiaoDaxueCourseDetailBean.CailiaoDaxueCourseVideo video) {

        play(video);

    }


    private void play(CailiaoDaxueCourseDetailBean.CailiaoDaxueCourseVideo video) {
        // Posts the video object itself on the bus, then reports it and updates the selection.
        RxBus.getDefault().post(video);
        //记录播放次数
        jiluBofang(video.getId());
        // Every flag is cleared and only a matching id is set. Example: playing id 7 in a list of
        // 5, 7 and 9 leaves only 7 selected. notifyDataSetChanged then rebinds every row.
        for (CailiaoDaxueCourseDetailBean.CailiaoDaxueCourseVideo bean : xuanjiAdapter.getDatas()) {
            bean.setSelected(false);
            if (bean.getId() == video.getId()) {
                bean.setSelected(true);
            }
        }
        xuanjiAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        bindUpdateXuanjiState();
    }

    /**
     * Repeats the report and selection steps of play for plays started elsewhere. It does not post
     * the video, so the event is not sent back out on the bus.
     */
    private void bindUpdateXuanjiState() {
        add(RxBus.getDefault().register(PlayCourseVideoEvent.class, new Consumer<PlayCourseVideoEvent>() {
            @Override
            public void accept(PlayCourseVideoEvent playCourseVideoEvent) throws Exception {
                jiluBofang(playCourseVideoEvent.getId());
                for (CailiaoDaxueCourseDetailBean.CailiaoDaxueCourseVideo bean : xuanjiAdapter.getDatas()) {
                    bean.setSelected(false);
                    if (bean.getId() == playCourseVideoEvent.getId()) {
                        bean.setSelected(true);
                    }
                }
                xuanjiAdapter.notifyDataSetChanged();
            }
        }));
    }

    private int courseId;
    /**
     * Must be called before any play is reported, because jiluBofang sends this id and it stays 0
     * until set.
     */
    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    private CailiaoDaxueCourseDetailBean courseDetailBean;
    /**
     * Kept and shown once initView has made the adapters (the course's reply can come first). The
     * purchase flag is pushed to both the list and the materials header.
     */
    public void setCourseDetailBean(CailiaoDaxueCourseDetailBean courseDetailBean) {
        this.courseDetailBean = courseDetailBean;
        if (xuanjiAdapter != null) {
            showCourseDetail();
        }
    }

    /**
     * Needs both the adapters and courseDetailBean. setCourseDetailBean checks only the adapter,
     * so it must not be given null once the view exists.
     */
    private void showCourseDetail() {
        xuanjiTitleAdapter.changeData(this.courseDetailBean.getLatested_learn());
        xuanjiAdapter.changeData(this.courseDetailBean.getCourse_video_list());
        xuanjiAdapter.setHasBuy(this.courseDetailBean.getHasBuy());
        ziliaoTitleAdapter.setHasBuy(this.courseDetailBean.getHasBuy());
    }

    public static Fragment create(int courseId) {
        return new CailiaoDaxueCourseXuanjiFragment();
    }

    /**
     * Reports a play of the given video id for courseId with type 1. A failed request is not
     * retried.
     */
    private void jiluBofang(int id) {
        RequestJavaBean request = new RequestJavaBean(UrlConstants.REPORT_COURSE_VIDEO_OPERATION_DATA, RequestMethod.POST, new TypeToken<BaseResult>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", courseId);
        map.put("video_id", id);
        map.put("type", 1);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                int status = result.getStatus();
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }
}
