/*
 * Shows the signed-in user's own card: avatar, name, job and company, mobile, certification state,
 * VIP and certification badges, location, and a three-tab pager of company, supply and demand
 * pages. Each onResume reloads the member detail, and bindView redraws everything from
 * contactMemberDetailBean. Once canLoadUserInfo has been set by opening the visitors screen, each
 * resume also refetches UserInfo, stores it in the application singleton and refreshes the
 * visitor-count badge through bindMessageCount. Click handling reads the cached UserInfo from that
 * singleton to decide between the certification, membership, web-page, image-preview and visitor
 * screens, and most of these routes are gated on a login check.
 */
package com.solbevel.youcai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.HuiyuanBuyActivity;
import com.solbevel.youcai.activity.MingpianRenzhengStatusActivity;
import com.solbevel.youcai.activity.SeemeActivity;
import com.solbevel.youcai.activity.SeemeJiaActivity;
import com.solbevel.youcai.activity.ZhichangRenzhengActivity;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseNewFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactMemberDetailBean;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.WeiboBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.RoundedImageView;
import com.solbevel.youcai.view.imgpreview.ImageDetailsActivity;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class RelationShipMineCardFragment extends BaseNewFragment {
    /**
     * Null until the first successful detail load; header clicks are ignored while it is null.
     */
    private ContactMemberDetailBean contactMemberDetailBean;
    /**
     * Set only when the visitor list is opened and never cleared, so every later resume also
     * reloads the user info.
     */
    private boolean canLoadUserInfo;
    private ImageView iv_vip_logo, iv_renzhen_logo;
    private TextView renzhengStateTv, goToRenzhengTv;

    @Override
    protected void initView() {
        iv_vip_logo = mView.findViewById(R.id.iv_vip_logo);
        iv_renzhen_logo = mView.findViewById(R.id.iv_renzhen_logo);
        renzhengStateTv = mView.findViewById(R.id.renzhengStateTv);
        goToRenzhengTv = mView.findViewById(R.id.goToRenzhengTv);
        // The button is shown only for status 0 or 3, read from the cached UserInfo, and it
        // matches the two cases the click handler acts on.
        if (LoginUtils.checkLogin(mContext)) {
            switch (NewMaterialApplication.getInstance().getUserInfo().getCard_renzheng_status()) {
                case 0://认证状态，0，未认证1待审核,2已认证,3审核不通过
                case 3:
                    goToRenzhengTv.setVisibility(View.VISIBLE);
                    goToRenzhengTv.setText("去认证");
                    break;
                default:
                    goToRenzhengTv.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    protected void bindEvent() {
        mView.findViewById(R.id.iv_back).setOnClickListener(this);
        mView.findViewById(R.id.imageLeftIv).setOnClickListener(this);
        mView.findViewById(R.id.imageRightIv).setOnClickListener(this);
        mView.findViewById(R.id.iv_header).setOnClickListener(this);
        mView.findViewById(R.id.goToRenzhengTv).setOnClickListener(this);
        mView.findViewById(R.id.kaitongBtnTv).setOnClickListener(this);
        iv_vip_logo.setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (backListener != null) {
                    backListener.back();
                }
                break;
            case R.id.iv_header:
                // The avatar is wrapped in a one-item album, with the same address as thumbnail
                // and original, so the image viewer opens on it at position 0; the fade animation
                // is applied right after the activity starts.
                if (contactMemberDetailBean != null) {
                    ArrayList<WeiboBean.WeiboAlbum> albums = new ArrayList<>();
                    WeiboBean bean = new WeiboBean();
                    WeiboBean.WeiboAlbum weiboAlbum = bean.new WeiboAlbum();
                    weiboAlbum.setThumb_path(contactMemberDetailBean.getAvatar());
                    weiboAlbum.setOriginal_path(contactMemberDetailBean.getAvatar());
                    albums.add(weiboAlbum);
                    Intent intent = new Intent(mContext, ImageDetailsActivity.class);
                    intent.putExtra("keyImgList", albums);
                    intent.putExtra("keyPosition", 0);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case R.id.goToRenzhengTv:
                if (LoginUtils.checkLogin(mContext)) {
                    // Status 0 opens the certification form, and status 3 opens the status page
                    // for the user's own id; other statuses do nothing, and for them the button
                    // stays hidden.
                    switch (NewMaterialApplication.getInstance().getUserInfo().getCard_renzheng_status()) {
                        case 0:
                            startActivity(new Intent(mContext, ZhichangRenzhengActivity.class));
                            break;
                        case 3:
                            startActivity(new Intent(mContext, MingpianRenzhengStatusActivity.class).putExtra("keyId", NewMaterialApplication.getInstance().getUserInfo().getUser_id()));
                            break;
                    }
                }
                break;
            case R.id.iv_vip_logo:
                // The prefixed badge address is compared with two fixed addresses that differ only
                // in scheme; a match opens a web page without a login check, and any other badge
                // leads to the purchase screen behind a login check.
                String user_vip_img = StringUtil.addPrestrIf(NewMaterialApplication.getInstance().getUserInfo().getUser_vip_img());
                if (user_vip_img.equals("https://m.cardwall.example/images/viplogo/8.png") || user_vip_img.equals("http://m.cardwall.example/images/viplogo/8.png")) {
                    mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "黑钻VIP"));
                } else {
                    if (LoginUtils.checkLogin(mContext)) {
                        startActivity(new Intent(mContext, HuiyuanBuyActivity.class));
                    }
                }
                break;
            case R.id.imageLeftIv:
            case R.id.kaitongBtnTv:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "开通名片墙会员"));
                }
                break;
            case R.id.imageRightIv:
                // Members with a positive mpq_vip_type get the visitor list and set
                // canLoadUserInfo, so returning here refetches the visitor count; others get the
                // alternative screen.
                if (NewMaterialApplication.getInstance().getUserInfo().getMpq_vip_type() > 0) {
                    startActivity(new Intent(mContext, SeemeActivity.class));
                    canLoadUserInfo = true;
                } else {
                    startActivity(new Intent(mContext, SeemeJiaActivity.class));
                }
                break;
        }
    }

    @Override
    protected void initData() {
        bindMessageCount();
    }

    /**
     * Updates the visitor badge from the cached UserInfo: a count of 3 shows "3", and 0 hides the
     * badge. onUpdateListener receives the count in both cases. With no cached UserInfo, it
     * returns without touching views or the listener.
     */
    private void bindMessageCount() {
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        if (userInfo.getVisitors_count() > 0) {
            mView.findViewById(R.id.messageTv).setVisibility(View.VISIBLE);
            ((TextView) mView.findViewById(R.id.messageTv)).setText(userInfo.getVisitors_count() + "");
        } else {
            mView.findViewById(R.id.messageTv).setVisibility(View.GONE);
        }
        if (onUpdateListener != null) {
            onUpdateListener.update(userInfo.getVisitors_count());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The detail is reloaded on every resume, so the card reflects any changes made on screens
        // opened from here.
        loadMemberDetail();
        if (canLoadUserInfo) {
            loadUserInfo();
        }
    }

    /**
     * Requires contactMemberDetailBean to be non-null; it is called only after a successful detail
     * response has set it.
     */
    private void bindView() {
        ImageLoader.getInstance().displayImage(contactMemberDetailBean.getAvatar(), (RoundedImageView) mView.findViewById(R.id.iv_header));
        ((TextView) mView.findViewById(R.id.tv_name)).setText(contactMemberDetailBean.getNick_name());
        ((TextView) mView.findViewById(R.id.tv_weibo)).setText(contactMemberDetailBean.getZhiwei() + "  " + contactMemberDetailBean.getCompany_name());
        ((TextView) mView.findViewById(R.id.mobileTv1)).setText(contactMemberDetailBean.getMobile());
        // Only statuses 0 to 3 set text and colour; any other value leaves the label as it was.
        switch (contactMemberDetailBean.getCard_renzheng_status()) {
            case 0:
                renzhengStateTv.setText("该名片未认证");
                renzhengStateTv.setTextColor(Color.parseColor("#FD7A27"));
                break;
            case 1:
                renzhengStateTv.setText("该名片待审核");
                renzhengStateTv.setTextColor(Color.parseColor("#FD7A27"));
                break;
            case 2:
                renzhengStateTv.setText("该名片已认证");
                renzhengStateTv.setTextColor(Color.parseColor("#2773F1"));
                break;
            case 3:
                renzhengStateTv.setText("该名片认证不通过");
                renzhengStateTv.setTextColor(Color.parseColor("#FD7A27"));
                break;
        }
        // The badges are updated only while a cached UserInfo exists; an empty image field hides
        // its badge.
        if (NewMaterialApplication.getInstance().getUserInfo() != null) {
            if (!StringUtil.isEmpty(contactMemberDetailBean.getMingpian_vip_img())) {
                iv_vip_logo.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(contactMemberDetailBean.getMingpian_vip_img()), iv_vip_logo);
            } else {
                iv_vip_logo.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(contactMemberDetailBean.getRenzheng_img())) {
                iv_renzhen_logo.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(contactMemberDetailBean.getRenzheng_img()), iv_renzhen_logo);
            } else {
                iv_renzhen_logo.setVisibility(View.GONE);
            }
        }
        // The address label is resolved in three steps: province alone shows the province, city
        // alone shows the city, and both show "province • city". If neither is set, the label is
        // left untouched.
        if (!StringUtil.isEmpty(contactMemberDetailBean.getProvince())) {
            ((TextView) mView.findViewById(R.id.tv_address)).setText(contactMemberDetailBean.getProvince());
        }
        if (!StringUtil.isEmpty(contactMemberDetailBean.getCity())) {
            ((TextView) mView.findViewById(R.id.tv_address)).setText(contactMemberDetailBean.getCity());
        }
        if (!StringUtil.isEmpty(contactMemberDetailBean.getProvince()) && !StringUtil.isEmpty(contactMemberDetailBean.getCity())) {
            ((TextView) mView.findViewById(R.id.tv_address)).setText(contactMemberDetailBean.getProvince() + " • " + contactMemberDetailBean.getCity());
        }
        TabLayout tabLayout = mView.findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("公司"));
        tabLayout.addTab(tabLayout.newTab().setText("发布的供应"));
        tabLayout.addTab(tabLayout.newTab().setText("发布的需求"));
        ViewPager viewpager = mView.findViewById(R.id.viewPager);
        // The child fragment manager ties the three pages to this fragment's lifecycle.
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getChildFragmentManager());
        adapter.addFragment(QiyexingxiFragment.create(contactMemberDetailBean.getId()), "公司");
        GongyingSimpleFragment gongyingFragment = new GongyingSimpleFragment();
        DemandSimpleFragment demandFragment = new DemandSimpleFragment();
        // One Bundle is shared by the supply and demand pages, and the member id string must parse
        // as an int for parseInt to succeed.
        Bundle bundle = new Bundle();
        bundle.putInt("by_user_id", Integer.parseInt(contactMemberDetailBean.getId()));
        gongyingFragment.setArguments(bundle);
        demandFragment.setArguments(bundle);
        adapter.addFragment(gongyingFragment, "发布的供应");
        adapter.addFragment(demandFragment, "发布的需求");
        viewpager.setAdapter(adapter);
        // setupWithViewPager links tab and page selection in both directions and takes tab titles
        // from the adapter, so it has to run after the adapter is set.
        tabLayout.setupWithViewPager(viewpager);
    }


    /**
     * Fetches UserInfo with the stored token's user_id and token. A status of 1 saves it to the
     * application singleton and redraws the visitor badge from it. A failure or any other status
     * changes nothing.
     */
    protected void loadUserInfo() {
        HashMap<String, Object> params = new HashMap();
        params.put("action", "get_user_info");
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean<BaseResult<UserInfo>> request = new RequestJavaBean<BaseResult<UserInfo>>(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> result = response.get();
                if (result.getStatus() == 1) {
                    NewMaterialApplication.getInstance().saveUserInfo(result.getDs());
                    bindMessageCount();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {
            }
        }, true, false);
    }

    /**
     * Without cached UserInfo no request is sent. Otherwise the user's own id is posted, and the
     * view is redrawn only on status 1, so a failed load leaves the previous content on screen.
     */
    private void loadMemberDetail() {
        if (NewMaterialApplication.getInstance().getUserInfo() == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap();
        params.put("id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        RequestJavaBean<BaseResult<ContactMemberDetailBean>> request = new RequestJavaBean<BaseResult<ContactMemberDetailBean>>(UrlConstants.GET_USER_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<ContactMemberDetailBean>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ContactMemberDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ContactMemberDetailBean>> response) {
                BaseResult<ContactMemberDetailBean> result = response.get();
                if (result.getStatus() == 1) {
                    contactMemberDetailBean = result.getDs();
                    bindView();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ContactMemberDetailBean>> response) {
            }
        }, true, false);
    }

    @Override
    protected int setContentResId() {
        return R.layout.fragment_relationship_card_mine;
    }
}
