/*
 * ListView adapter for vote entries. Each row shows an image, a title, a vote count and a support
 * button. A vote POSTs the user id, token and item id to UrlConstants.TOUPIAO. On status 1 the
 * item is marked voted and its count is raised locally, then the list redraws without reloading.
 * Logged-out users are sent to LoginActivity with request code 7, both from the vote button and
 * from item clicks. Logged-in item clicks open HighSchoolDetailActivity with request code 500.
 * Data arrives through changeDataSource, which replaces the list, or addData, which appends to it.
 */
package com.solbevel.youcai.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.HighSchoolDetailActivity;
import com.solbevel.youcai.activity.LoginActivity;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchMaterialCompanyAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private BaseActivity mActivity;
    /**
     * Null until data is supplied, and getCount reports 0 while it is null.
     */
    private ArrayList<GoodTouPaio> mCompanyList;
    private LayoutInflater mInflater;

    public SearchMaterialCompanyAdapter(BaseActivity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
    }

    @Override
    public int getCount() {
        return mCompanyList == null ? 0 : mCompanyList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCompanyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Child views are looked up once per inflated row and cached in the view's tag. Recycled
     * convertViews reuse that cache instead of calling findViewById again.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_material_vote, null);
            viewHoder = new ViewHoder();
            viewHoder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            viewHoder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            viewHoder.tv_piaoshu = (TextView) convertView.findViewById(R.id.tv_piaoshu);
            viewHoder.tv_support = (TextView) convertView.findViewById(R.id.tv_support);
            viewHoder.rl_support = (RelativeLayout) convertView.findViewById(R.id.rl_support);
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }

        final GoodTouPaio item = mCompanyList.get(position);
        ImageLoader.getInstance().displayImage(item.getImg_url(), viewHoder.iv_img);
        viewHoder.tv_company.setText(item.getTitle());
        viewHoder.tv_piaoshu.setText("票数： " + item.getVoteNum());
        // A hasVote value of 0 means not yet voted: the row gets a red button with a live
        // listener. Otherwise the button turns grey and reads "已投票", and the listener is cleared
        // so a recycled row cannot keep an earlier row's vote action.
        if (item.getHasVote() == 0) {
            viewHoder.tv_support.setBackgroundResource(R.drawable.bg_round_red);
            viewHoder.tv_support.setTextColor(Color.parseColor("#FFFFFF"));
            viewHoder.tv_support.setText("投TA一票");
            viewHoder.rl_support.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This gate uses the application's isLogin. touPiao then repeats the check
                    // through LoginUtils.checkLogin before sending anything.
                    if (NewMaterialApplication.getInstance().isLogin()) {
                        touPiao(item);
                    } else {
                        //未登录情况下跳转登录页面
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        mActivity.startActivityForResult(intent, 7);
                    }

                }
            });
        } else {
            viewHoder.tv_support.setBackgroundResource(R.drawable.bg_round_white);
            viewHoder.tv_support.setTextColor(Color.parseColor("#797671"));
            viewHoder.tv_support.setText("已投票");
            viewHoder.rl_support.setOnClickListener(null);
        }

        return convertView;
    }

    private void touPiao(final GoodTouPaio item) {
        if (LoginUtils.checkLogin(mActivity)) {
            HashMap<String, Object> map = new HashMap<>();
            // The user id and token come from the application's stored user token. addEncryptMap
            // puts the parameters on the request in encrypted form.
            map.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
            map.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
            map.put("id", item.getId());
            RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.TOUPIAO,
                    RequestMethod.POST, BaseResult.class);
            requestJavaBean.addEncryptMap(map);
            HttpServer.getInstance().addRequest(mActivity, 0, requestJavaBean, new RequestListener<BaseResult>() {
                @Override
                public void onSucceed(int what, Response<BaseResult> response) {
                    // Only status 1 changes local state. For example, a count of 12 becomes 13 and
                    // the button flips to voted on the redraw. onFailed leaves the item untouched.
                    if (response.get().getStatus() == 1) {
                        item.setHasVote(1);
                        item.setVoteNum(item.getVoteNum() + 1);
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailed(int what, Response<BaseResult> response) {

                }
            }, true, true);
        }
    }

    /**
     * Stores the caller's list reference itself, so later edits the caller makes to that list
     * appear after the next notify.
     */
    public void changeDataSource(ArrayList<GoodTouPaio> companyList) {
        mCompanyList = companyList;
        notifyDataSetChanged();
    }

    /**
     * The backing list is created before the null check, so even a null argument leaves a non-null
     * empty list behind. A non-null argument is appended and the view redraws.
     */
    public void addData(ArrayList<GoodTouPaio> list) {
        if (mCompanyList == null) {
            mCompanyList = new ArrayList<GoodTouPaio>();
        }
        if (list == null) {
            return;
        }
        mCompanyList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Holds one row's child views and is stored as that row's convertView tag.
     */
    private class ViewHoder {
        ImageView iv_img;
        TextView tv_company;
        TextView tv_piaoshu;
        TextView tv_support;
        RelativeLayout rl_support;
    }

    /**
     * Takes effect only when registered as the ListView's item click listener. Reading the item
     * through parent.getAdapter() keeps the position aligned if the ListView wraps this adapter
     * with header views.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(!NewMaterialApplication.getInstance().isLogin()) {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            mActivity.startActivityForResult(intent, 7);
            return ;
        }
        GoodTouPaio good = (GoodTouPaio) parent.getAdapter().getItem(position);
        if(good != null) {
            Intent intent = new Intent(mActivity, HighSchoolDetailActivity.class);
            intent.putExtra("id", good.getId());
            intent.putExtra("from", "好材料");
            mActivity.startActivityForResult(intent, 500);
        }

    }

}
