package com.solbevel.youcai.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TopicGroupBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Dialog of recommended topic groups (小组) to join: build() fetches the recommended groups and,
 * when there are any, shows them in a grid, all ticked. Taps tick and untick them; the join button
 * reports the ticked groups and closes the dialog.
 */
public class XiaozhuTuijianDialog {
    private static final int PAGE_SIZE = 9;

    private final Context mContext;
    private final ArrayList<TopicGroupBean> mGroups = new ArrayList<TopicGroupBean>();
    private final ArrayList<TopicGroupBean> mSelected = new ArrayList<TopicGroupBean>();
    private final float mDensity;

    public interface ResusltCallBack {
        void result(ArrayList<TopicGroupBean> data);
    }

    public XiaozhuTuijianDialog(Context context) {
        mContext = context;
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Loads the recommended groups and shows the dialog once they arrive; with none it shows
     * nothing.
     */
    public void build(final ResusltCallBack callBack) {
        RequestJavaBean<BaseResult<ArrayList<TopicGroupBean>>> request = new RequestJavaBean<>(UrlConstants.GET_XIAOZU_LIST,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TopicGroupBean>>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("list_type", 0);
        map.put("isRecommend", 1);
        map.put("pageindex", 1);
        map.put("pagesize", PAGE_SIZE);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<TopicGroupBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TopicGroupBean>>> response) {
                BaseResult<ArrayList<TopicGroupBean>> result = response.get();
                if (result != null && result.getStatus() == 1 && result.getDs() != null && result.getDs().size() > 0) {
                    mGroups.clear();
                    mGroups.addAll(result.getDs());
                    mSelected.clear();
                    mSelected.addAll(mGroups);
                    show(callBack);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TopicGroupBean>>> response) {
            }
        }, true, false);
    }

    private int dp(int value) {
        return (int) (value * mDensity + 0.5f);
    }

    private void show(final ResusltCallBack callBack) {
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        root.setBackground(bg);
        root.setPadding(dp(12), dp(16), dp(12), dp(16));

        TextView title = new TextView(mContext);
        title.setText("为你推荐的小组");
        title.setTextSize(17);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(new GroupAdapter());
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listParams.setMargins(0, dp(12), 0, dp(12));
        root.addView(recyclerView, listParams);

        TextView join = new TextView(mContext);
        join.setText("一键加入");
        join.setTextSize(16);
        join.setTextColor(Color.WHITE);
        join.setGravity(Gravity.CENTER);
        GradientDrawable joinBg = new GradientDrawable();
        joinBg.setColor(Color.parseColor("#FF6A00"));
        joinBg.setCornerRadius(dp(20));
        join.setBackground(joinBg);
        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null) callBack.result(new ArrayList<TopicGroupBean>(mSelected));
            }
        });
        root.addView(join, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));

        TextView skip = new TextView(mContext);
        skip.setText("跳过");
        skip.setTextSize(14);
        skip.setTextColor(Color.parseColor("#999999"));
        skip.setGravity(Gravity.CENTER);
        skip.setPadding(0, dp(10), 0, 0);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(skip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.85f);
        dialog.setContentView(root, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    private class GroupAdapter extends RecyclerView.Adapter<GroupHolder> {
        @NonNull
        @Override
        public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout item = new LinearLayout(mContext);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(dp(4), dp(6), dp(4), dp(6));
            FrameLayout picFrame = new FrameLayout(mContext);
            RoundedImageView pic = new RoundedImageView(mContext);
            pic.setOval(true);
            pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            picFrame.addView(pic, new FrameLayout.LayoutParams(dp(56), dp(56)));
            TextView check = new TextView(mContext);
            check.setTextSize(11);
            check.setTextColor(Color.WHITE);
            check.setGravity(Gravity.CENTER);
            check.setText("✓");
            picFrame.addView(check, new FrameLayout.LayoutParams(dp(18), dp(18), Gravity.RIGHT | Gravity.BOTTOM));
            item.addView(picFrame, new LinearLayout.LayoutParams(dp(56), dp(56)));
            TextView name = new TextView(mContext);
            name.setTextSize(12);
            name.setTextColor(Color.parseColor("#333333"));
            name.setSingleLine(true);
            name.setEllipsize(android.text.TextUtils.TruncateAt.END);
            name.setGravity(Gravity.CENTER);
            item.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new GroupHolder(item, pic, check, name);
        }

        @Override
        public void onBindViewHolder(@NonNull final GroupHolder holder, int position) {
            final TopicGroupBean bean = mGroups.get(position);
            ImageLoader.getInstance().displayImage(bean.getImg_url(), holder.pic);
            holder.name.setText(bean.getTitle());
            bindCheck(holder.check, mSelected.contains(bean));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelected.contains(bean)) {
                        mSelected.remove(bean);
                    } else {
                        mSelected.add(bean);
                    }
                    bindCheck(holder.check, mSelected.contains(bean));
                }
            });
        }

        private void bindCheck(TextView check, boolean selected) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(selected ? Color.parseColor("#FF6A00") : Color.parseColor("#CCCCCC"));
            check.setBackground(circle);
        }

        @Override
        public int getItemCount() {
            return mGroups.size();
        }
    }

    private static class GroupHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView check;
        final TextView name;

        GroupHolder(View itemView, ImageView pic, TextView check, TextView name) {
            super(itemView);
            this.pic = pic;
            this.check = check;
            this.name = name;
        }
    }
}
