package com.solbevel.youcai.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CailiaoDaxueCoursePinglunBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Comment section of a course page, one row: the number of comments, the newest few comments, and
 * the "all comments" (llAllRemark) and "write a comment" (tvPinglun) buttons, which are reported
 * through the child click listener. The comments are loaded when the adapter is made and again by
 * loadCommentList.
 */
public class CailiaoDaxueCoursePinglunBottomAdapter extends BaseDelegateAdapter<Object> {

    private static final int COMMENT_COUNT = 3;
    private final int courseId;
    private ArrayList<CailiaoDaxueCoursePinglunBean.CailiaoDaxueCoursePinglun> comments = new ArrayList<>();
    private int commentTotal;

    public CailiaoDaxueCoursePinglunBottomAdapter(Context context, int viewType, LayoutHelper layoutHelper, int courseId) {
        super(context, viewType, layoutHelper);
        this.courseId = courseId;
        loadCommentList();
    }

    @Override
    public int getItemViewType(Object bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_cailiao_daxue_course_pinglun_bottom;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, Object bean, int position) {
        holder.setText(R.id.tvPinglunNum, "评价(" + commentTotal + ")");
        holder.setGone(R.id.recyclerView, comments.isEmpty());
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        CailiaoDaxueCourseDetailCommentAdapter commentAdapter = new CailiaoDaxueCourseDetailCommentAdapter(mContext);
        commentAdapter.setArticleId(courseId + "");
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.addData(comments);
        holder.setOnClickListener(R.id.llAllRemark, new ChildClick(bean));
        holder.setOnClickListener(R.id.tvPinglun, new ChildClick(bean));
    }

    /**
     * Loads the newest comments of the course and the totals, then redraws the row.
     */
    public void loadCommentList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", courseId);
        params.put("pageindex", 1);
        params.put("pagesize", COMMENT_COUNT);
        RequestJavaBean<BaseResult<CailiaoDaxueCoursePinglunBean>> request = new RequestJavaBean<>(UrlConstants.CAILIAO_DAXUE_COMMENT_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<CailiaoDaxueCoursePinglunBean>>() {
                }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<CailiaoDaxueCoursePinglunBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<CailiaoDaxueCoursePinglunBean>> response) {
                BaseResult<CailiaoDaxueCoursePinglunBean> result = response.get();
                if (result.getStatus() == 1 && result.getDs() != null) {
                    CailiaoDaxueCoursePinglunBean ds = result.getDs();
                    comments.clear();
                    if (ds.getComment_list() != null) {
                        comments.addAll(ds.getComment_list());
                    }
                    commentTotal = 0;
                    if (ds.getComment_total() != null) {
                        // The total is the sum of the three score bands, as on the all-comments page.
                        commentTotal = ds.getComment_total().getPraise() + ds.getComment_total().getAverage()
                                + ds.getComment_total().getBad_review();
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<CailiaoDaxueCoursePinglunBean>> response) {
            }
        }, true, false);
    }
}
