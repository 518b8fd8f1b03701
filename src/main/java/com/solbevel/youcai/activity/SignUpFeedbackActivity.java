/*
 * Shows the screen a user sees after signing up for a meeting, choosing one of two layouts from
 * the server's sign-up detail. initData starts a reward-tip request and a sign-up detail request,
 * then polls the detail every 10 seconds. The first successful detail response inflates either the
 * user-meeting or the system-meeting layout. Later responses only refresh the sign-in label, until
 * the user is signed in. The fields mSignDetailBean, hasInit, hasSigned and the adapters are
 * shared between these callbacks, the click handler and the share and contact-picking flow that
 * ends in a prefilled SMS.
 */
package com.solbevel.youcai.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.BannerListAdapter;
import com.solbevel.youcai.adapter.ContactGroupAdapter;
import com.solbevel.youcai.adapter.IndustryResearchAdapter;
import com.solbevel.youcai.adapter.SignItemAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupBean;
import com.solbevel.youcai.bean.IndustryResearch;
import com.solbevel.youcai.bean.ShangjingBean;
import com.solbevel.youcai.bean.Shangjinger;
import com.solbevel.youcai.bean.ShareBean;
import com.solbevel.youcai.bean.SignDetailBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnPermissionResult;
import com.solbevel.youcai.utils.CalendarUtil;
import com.solbevel.youcai.utils.PermissionUtil;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.MarqueeView;
import com.solbevel.youcai.view.MarqueeViewNew;
import com.solbevel.youcai.view.endlessrecyclerview.GridSpacingItemDecoration2;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Every request's extra is the intent's "keyId" string, apart from the two share requests that
 * read the int extra "id". Widgets are looked up by id each time, so they exist only after one of
 * the bind methods has called setContentView.
 */
public class SignUpFeedbackActivity extends BaseActivity {
    private BannerListAdapter mBannerAdapter;
    /**
     * Calendar read and write permissions, kept as an array for a permission request.
     */
    String[] permissionCalender = {Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_CALENDAR};
    private MarqueeViewNew<Shangjinger> switcher;
    /**
     * Becomes true once a layout has been inflated by bindUserMeetingView or bindSysMeetingView.
     * loadSignDetail reads it to tell a first load (show progress, bind a layout) from a poll
     * (update the sign-in label only).
     */
    boolean hasInit;
    /**
     * Set when the detail reports sign_in_status 1 on a page_type 1 page. The poll runnable checks
     * it and stops re-posting itself.
     */
    boolean hasSigned;
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * The latest sign-up detail from the server, replaced on each successful poll. The click
     * handler and addtoCalender read it.
     */
    private SignDetailBean mSignDetailBean;
    private ContactGroupAdapter mAdapterTXL;
    private IndustryResearchAdapter mAdapterYanbao;
    /**
     * Cached red-packet dialog, built on first show and reused afterwards; its close button
     * dismisses this field.
     */
    private Dialog adDialog;

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("报名成功");
        // Registers this screen as a temporary page. The back button, the back key and onDestroy
        // each clear that list.
        NewMaterialApplication.getInstance().addTempPages(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending poll so the runnable cannot fire a request after the activity is
        // gone.
        mHandler.removeCallbacks(mRunnable);
        NewMaterialApplication.getInstance().clearTempPages();
    }

    @Override
    protected void bindEvent() {
        // The title-bar back action clears the temporary pages before finishing, matching the
        // hardware back key path in onKeyDown.
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewMaterialApplication.getInstance().clearTempPages();
                finish();
            }
        });
    }

    /**
     * The sign-up detail poll below posts itself again from inside run. The first loadSignDetail
     * call fetches at once, and the loop starts 10 seconds later.
     */
    @Override
    protected void initData() {
        // Runs in parallel with the detail request and may pop up the reward dialog independently
        // of which layout is shown.
        loadShangjingMessage();
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Each run re-posts itself for another 10 seconds until hasSigned turns true. For
                // page types other than 1, hasSigned never changes, so polling lasts until
                // onDestroy.
                if(!hasSigned) {
                    loadSignDetail();
                    mHandler.postDelayed(this,10000);
                }else {
                    mHandler.removeCallbacks(mRunnable);
                }
            }
        };
        loadSignDetail();
        mHandler.postDelayed(mRunnable,10000);
    }

    private void loadShangjingMessage() {
        // The response is parsed into a BaseResult wrapping a ShangjingBean through the Gson
        // TypeToken. Only status 1 leads to a dialog, and failures are ignored.
        RequestJavaBean<BaseResult<ShangjingBean>> requestJavaBean=new RequestJavaBean<>(UrlConstants.SHANGJINMESSAGE, RequestMethod.POST, new TypeToken<BaseResult<ShangjingBean>>() {}.getType());
        HashMap<String,Object> param=new HashMap<>();
        param.put("id",getIntent().getStringExtra("keyId"));//会议id
        requestJavaBean.addEncryptMap(param);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ShangjingBean>>(){

            @Override
            public void onSucceed(int what, Response<BaseResult<ShangjingBean>> response) {
                BaseResult<ShangjingBean> result=response.get();
                if(result.getStatus()==1){
                    ShangjingBean data= result.getDs();
                    showShangjingDialog(data);
                }

            }

            @Override
            public void onFailed(int what, Response<BaseResult<ShangjingBean>> response) {

            }
        },true,true);
    }

    /**
     * Builds and shows a centred, non-cancelable-by-outside-touch reward dialog only when
     * can_get_reward is 1. Its share button closes the dialog and shares the meeting with the same
     * article_id used by the other share actions.
     */
    private void showShangjingDialog(ShangjingBean data) {
        if(data.getCan_get_reward()==1){
            Dialog shangjingDialog=new Dialog(mContext,R.style.CustomDialog);
            View root= LayoutInflater.from(mContext).inflate(R.layout.dialog_shangjing_huiyi,null);
            root.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shangjingDialog.dismiss();
                }
            });
            ((TextView)root.findViewById(R.id.titleTv1)).setText(data.getTips1());
            ((TextView)root.findViewById(R.id.titleTv2)).setText(data.getTips2());
            root.findViewById(R.id.shareBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shangjingDialog.dismiss();
                    HashMap<String,Object> param=new HashMap<>();
                    param.put("article_id", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(mContext).shareDetailCommon(param);
                }
            });

            // Only the close icon or the share button can dismiss the dialog, because touches
            // outside it are ignored.
            shangjingDialog.setCanceledOnTouchOutside(false);
            shangjingDialog.setContentView(root);
            WindowManager.LayoutParams params=shangjingDialog.getWindow().getAttributes();
            params.gravity= Gravity.CENTER;
            // Width is the screen width minus dpToPxInt(40). For example, a 1080 px screen where
            // that conversion gives 120 px yields a 960 px wide dialog.
            params.width= ScreenUtils.getScreenWidth(mContext)- ScreenUtils.dpToPxInt(mContext,40);
            params.height= LinearLayout.LayoutParams.WRAP_CONTENT;
            shangjingDialog.getWindow().setAttributes(params);
            // The response can arrive after the activity is destroyed, and showing a dialog on a
            // destroyed activity's window fails, so the show is skipped then.
            if(!isDestroyed()) shangjingDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Clears the temporary pages on the back key and still lets the default handling run.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            NewMaterialApplication.getInstance().clearTempPages();
        };
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Used both for the first load and for each 10-second poll. The progress dialog is only shown
     * while no layout has been bound yet.
     */
    private void loadSignDetail() {
        // If the first request fails, hasInit stays false. The next poll then shows progress again
        // and retries binding a layout.
        if(!hasInit){
            showProgressDialog();
        }
        RequestJavaBean<BaseResult<SignDetailBean>> requestJavaBean=new RequestJavaBean<>(UrlConstants.GET_BAOMING_MSG, RequestMethod.POST, new TypeToken<BaseResult<SignDetailBean>>() {}.getType());
        HashMap<String,Object> param=new HashMap<>();
        param.put("activity_id",getIntent().getStringExtra("keyId"));
        requestJavaBean.addEncryptMap(param);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<SignDetailBean>>(){
            @Override
            public void onSucceed(int what, Response<BaseResult<SignDetailBean>> response) {
                // The progress dialog is dismissed on every response, including polls, where none
                // was shown.
                dissmissProgressDialog();
                BaseResult<SignDetailBean> result=response.get();
                if(result.getStatus()==1){
                     mSignDetailBean= result.getDs();
                     if(mSignDetailBean!=null) {
                         // On first entry, page_type 0 picks the user-meeting layout and any other
                         // value picks the system-meeting layout.
                         if (!hasInit) {//首次进入
                             if(mSignDetailBean.getPage_type()==0) {
                                 bindUserMeetingView();
                             }else {
                                 bindSysMeetingView();
                             }
                         } else {
                             // On later polls only page_type 1 pages change, and only the sign-in
                             // label text. A status of 1 also sets hasSigned, so the next runnable
                             // run stops polling.
                             if (mSignDetailBean.getPage_type() == 1) {
                                 if (mSignDetailBean.getSign_in_status() == 1) {//已签到
                                     hasSigned=true;
                                     ((TextView)findViewById(R.id.signStatuTv)).setText("会议签到码（已签到）");
                                 } else {//未签到
                                     ((TextView)findViewById(R.id.signStatuTv)).setText("会议签到码（未签到）");
                                 }
                             }
                         }
                     }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<SignDetailBean>> response) {
                dissmissProgressDialog();
            }
        },true,false);

    }

    /**
     * Fills the system-meeting layout: title, time, place, price, share text, expiry, a two-column
     * grid of form fields, and the contact-group and research previews. The layout, share button
     * and marquee are set up only on the first call.
     */
    private void bindSysMeetingView() {
        // hasInit is set here before setContentView so that responses arriving later take the
        // label-only update path in loadSignDetail.
        if(!hasInit) {
            hasInit=true;
            setContentView(R.layout.activity_signup_sys);
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            switcher=(MarqueeViewNew<Shangjinger>) findViewById(R.id.switcher);
            switcher.setAnimalOritation(MarqueeView.BOTTOM_TO_TOP);
            switcher.addView(R.layout.item_marquee_shangjing);
            switcher.setUpDateViewListener(new MarqueeViewNew.UpDateViewListener<Shangjinger>() {
                @Override
                public void upDataView(View bindView, Shangjinger data) {
                    ((TextView)bindView.findViewById(R.id.userNameTv)).setText(data.getMobile());
                    ((TextView)bindView.findViewById(R.id.amountTv)).setText("¥"+data.getAmount());
                }
            });
            // Fills the marquee once its item layout and bind listener are in place, since
            // upDataListAndView uses both.
            loadRecoderShangjing();
        }
        ((TextView)findViewById(R.id.titleTv)).setText(mSignDetailBean.getTitle());
        ((TextView)findViewById(R.id.timeTv)).setText(mSignDetailBean.getTime());
        ((TextView)findViewById(R.id.addressTv)).setText(mSignDetailBean.getLocation());
        ((TextView)findViewById(R.id.priceTv)).setText(mSignDetailBean.getCanhui_price_str());
        ((TextView)findViewById(R.id.shareTv)).setText(mSignDetailBean.getShare_text());
        ((TextView)findViewById(R.id.youxiaoqiTv)).setText(mSignDetailBean.getExpire_time_str());
        // page_type 1 shows the sign-in QR block with its status and loads the QR image through
        // Glide. page_type 2 shows the no-QR text, and other values leave both views as the layout
        // defines them.
        if(mSignDetailBean.getPage_type()==1) {
            findViewById(R.id.hasQRLl).setVisibility(View.VISIBLE);
            findViewById(R.id.noQRTv).setVisibility(View.GONE);
            if(mSignDetailBean.getSign_in_status()==1){
                hasSigned=true;
                ((TextView)findViewById(R.id.signStatuTv)).setText("会议签到码（已签到）");
            }else{
                ((TextView)findViewById(R.id.signStatuTv)).setText("会议签到码（未签到）");
            }
            Glide.with(mContext).load(StringUtil.addPrestrIf(mSignDetailBean.getSign_qrcode())).into((ImageView) findViewById(R.id.qrCodeIv));
        }else if(mSignDetailBean.getPage_type()==2){
            findViewById(R.id.hasQRLl).setVisibility(View.GONE);
            findViewById(R.id.noQRTv).setVisibility(View.VISIBLE);
        }
        // The venue map row is only offered when a site plan image exists; its click opens that
        // image in mapRl's case in onClickEvent.
        if(StringUtil.isEmpty(mSignDetailBean.getSite_plan())) {
            findViewById(R.id.mapRl).setVisibility(View.GONE);
        }else{
            findViewById(R.id.mapRl).setVisibility(View.VISIBLE);
        }
        // Both layouts bind the detail's fields into a two-column grid with the same spacing
        // decoration.
        RecyclerView recyclerView=findViewById(R.id.recyclerItem);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration2(mContext,10,4));
        SignItemAdapter signItemAdapter=new SignItemAdapter(mContext);
        signItemAdapter.addData(mSignDetailBean.getFields());
        recyclerView.setAdapter(signItemAdapter);
        // These views route to onClickEvent, which switches on their ids.
        findViewById(R.id.mapRl).setOnClickListener(this);
        findViewById(R.id.moreTXL).setOnClickListener(this);
        findViewById(R.id.moreYanbao).setOnClickListener(this);
        findViewById(R.id.ll_qq).setOnClickListener(this);
        findViewById(R.id.ll_wechat).setOnClickListener(this);
        findViewById(R.id.ll_sina).setOnClickListener(this);
        findViewById(R.id.ll_weimoment).setOnClickListener(this);
        findViewById(R.id.zhuanShangjinTv).setOnClickListener(this);
        findViewById(R.id.shareIv).setOnClickListener(this);

        // The contact-group list starts empty and is filled asynchronously by loadContactGroup at
        // the end of this method.
        RecyclerView recyclerView2=findViewById(R.id.recyclerTXL);
        recyclerView2.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        recyclerView2.addItemDecoration(new RecycleViewDivider(mContext,LinearLayoutManager.VERTICAL,1,R.drawable.divider_gray_10));
        // mAdapterTXL and mAdapterYanbao must be assigned before loadContactGroup and loadYanbao
        // run, because their callbacks add data to these fields.
        mAdapterTXL=new ContactGroupAdapter(mContext,3);
        recyclerView2.setAdapter(mAdapterTXL);

        RecyclerView recyclerView3=findViewById(R.id.recyclerYanbao);
        recyclerView3.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        recyclerView3.addItemDecoration(new RecycleViewDivider(mContext,LinearLayoutManager.VERTICAL,1,R.drawable.divider_gray_10));
        mAdapterYanbao=new IndustryResearchAdapter(mContext);
        // Tapping a research item opens it in the shared web view screen, passing its id as a
        // string keyId.
        mAdapterYanbao.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<IndustryResearch>() {
            @Override
            public void onItemClick(View v, IndustryResearch data) {
                Intent intent=new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("keyId",data.getId()+"");
                intent.putExtra("title","研报详情");
                startActivity(intent);
            }
        });
        recyclerView3.setAdapter(mAdapterYanbao);

        // These requests need the adapters created above to already exist.
        loadContactGroup();
        loadYanbao();
    }

    /**
     * switcher is null until the first detail response has bound a layout, hence the checks here
     * and in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(switcher!=null) {
            switcher.startLooping();
        }

    }

    /**
     * Stops the marquee animation while the screen is not visible; onResume restarts it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(switcher!=null) {
            switcher.stopLooping();
        }

    }

    /**
     * Loads the reward records shown in the marquee. A null list leaves the marquee empty, and
     * failures are ignored.
     */
    private void loadRecoderShangjing() {
        HashMap<String,Object> param=new HashMap<>();
        param.put("activity_id",getIntent().getStringExtra("keyId"));
        RequestJavaBean<BaseResult<ArrayList<Shangjinger>>> requestJavaBean=new RequestJavaBean<>(UrlConstants.GET_SHANGJING_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Shangjinger>>>() {}.getType());
        requestJavaBean.addEncryptMap(param);
        HttpServer.getInstance().addRequest(mContext,0, requestJavaBean, new RequestListener<BaseResult<ArrayList<Shangjinger>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Shangjinger>>> response) {
                BaseResult<ArrayList<Shangjinger>> result=response.get();
                if(result.getStatus()==1) {
                    ArrayList<Shangjinger> sList = result.getDs();
                    if(sList!=null) {
                        // Replaces the marquee data with 4000 passed as the interval, then starts
                        // it looping.
                        switcher.upDataListAndView(sList, 4000);
                        switcher.startLooping();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Shangjinger>>> response) {

            }
        },true,false);
    }

    /**
     * Fills the user-meeting layout: result text, optional questionnaire and ticket buttons,
     * meeting info, the field grid and an ad banner list. The marquee setup runs only on the first
     * call, as in bindSysMeetingView.
     */
    private void bindUserMeetingView() {
        if(!hasInit) {
            hasInit=true;
            setContentView(R.layout.activity_signup_user);
            switcher=(MarqueeViewNew<Shangjinger>) findViewById(R.id.switcher);
            switcher.setAnimalOritation(MarqueeView.BOTTOM_TO_TOP);
            switcher.addView(R.layout.item_marquee_shangjing);
            switcher.setUpDateViewListener(new MarqueeViewNew.UpDateViewListener<Shangjinger>() {
                @Override
                public void upDataView(View bindView, Shangjinger data) {
                    ((TextView)bindView.findViewById(R.id.userNameTv)).setText(data.getMobile());
                    ((TextView)bindView.findViewById(R.id.amountTv)).setText("¥"+data.getAmount());
                }
            });
            loadRecoderShangjing();
        }
        ((TextView)findViewById(R.id.tipTv)).setText(mSignDetailBean.getResult_text());
        // The questionnaire button appears when has_questionaire is 1. The discount tip is shown
        // only for a positive reduction, so a reduction of 0 leaves the tip as the layout defines
        // it.
        if(mSignDetailBean.getHas_questionaire()==1){
            findViewById(R.id.xuqiuBtnTv).setVisibility(View.VISIBLE);
            // For example, a reduction of 20 sets the tip text to the fixed prefix followed by
            // ¥20.
            if(mSignDetailBean.getQuestionaire_reduction()>0){
                findViewById(R.id.shangjingTipTv).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.shangjingTipTv)).setText("填写立减¥"+mSignDetailBean.getQuestionaire_reduction());
            }
        }else{
            findViewById(R.id.xuqiuBtnTv).setVisibility(View.GONE);
        }
        // The ticket button is visible only when has_tickects is 1.
        if(mSignDetailBean.getHas_tickects() ==1){
            findViewById(R.id.ticketBtnTv).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.ticketBtnTv).setVisibility(View.GONE);
        }
        ((TextView)findViewById(R.id.titleTv)).setText(mSignDetailBean.getTitle());
        ((TextView)findViewById(R.id.timeTv)).setText(mSignDetailBean.getTime());
        ((TextView)findViewById(R.id.addressTv)).setText(mSignDetailBean.getLocation());
        ((TextView)findViewById(R.id.priceTv)).setText(mSignDetailBean.getCanhui_price_str());
        ((TextView)findViewById(R.id.shareTv)).setText(mSignDetailBean.getShare_text());
        ((TextView)findViewById(R.id.weixinTv)).setText(mSignDetailBean.getTips_text());
        RecyclerView recyclerView=findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration2(mContext,10,4));
        SignItemAdapter signItemAdapter=new SignItemAdapter(mContext);
        signItemAdapter.addData(mSignDetailBean.getFields());
        recyclerView.setAdapter(signItemAdapter);
        // The ad banners use a vlayout VirtualLayoutManager with a DelegateAdapter hosting one
        // BannerListAdapter.
        RecyclerView recyclerViewBanner=findViewById(R.id.recyclerBanner);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        recyclerViewBanner.setLayoutManager(virtualLayoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        int marginPx=ScreenUtils.dpToPxInt(mContext,10);
        // The linear helper gets 10 dp between items and a 10 dp margin on each side, both
        // converted to pixels with dpToPxInt.
        LinearLayoutHelper helper=new LinearLayoutHelper(ScreenUtils.dpToPxInt(mContext,10));
        helper.setMargin(marginPx,marginPx,marginPx,marginPx);
        mBannerAdapter=new BannerListAdapter(mContext,0,helper);
        mBannerAdapter.addData(mSignDetailBean.getAd_list());
        delegateAdapter.addAdapter(mBannerAdapter);
        recyclerViewBanner.setAdapter(delegateAdapter);

        findViewById(R.id.shareIv).setOnClickListener(this);
        findViewById(R.id.ll_qq).setOnClickListener(this);
        findViewById(R.id.ll_wechat).setOnClickListener(this);
        findViewById(R.id.ll_sina).setOnClickListener(this);
        findViewById(R.id.ll_weimoment).setOnClickListener(this);
        findViewById(R.id.xuqiuBtnTv).setOnClickListener(this);
        findViewById(R.id.ticketBtnTv).setOnClickListener(this);
        findViewById(R.id.zhuanShangjinTv).setOnClickListener(this);
    }





    /**
     * Adds the meeting to the device calendar from the start and end times. Any parse failure or
     * other exception is caught and only printed.
     */
    private void addtoCalender() {
        try {
            // Both times must match the pattern yyyy-MM-dd HH:mm:ss exactly for parse to succeed.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date start = sdf.parse(mSignDetailBean.getStart_time());
            Date end = sdf.parse(mSignDetailBean.getEnd_time());
            // Dates are passed to CalendarUtil as epoch milliseconds, together with the title, the
            // location and 120.
            CalendarUtil.addCalendarEvent(this, mSignDetailBean.getTitle(),mSignDetailBean.getLocation(), start.getTime(), end.getTime(),120);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the first page of three research reports recommended for this meeting. The full
     * list is reachable through moreYanbao.
     */
    protected void loadYanbao() {
        HashMap<String,Object> param = new HashMap<>();
        // Page 1 with size 3 gives a short preview, not a paged list.
        param.put("pageindex", 1);
        param.put("pagesize", 3);
        param.put("rec_by_article_id", getIntent().getStringExtra("keyId"));
        RequestJavaBean<BaseResult<ArrayList<IndustryResearch>>> requestBean = new RequestJavaBean<>(UrlConstants.INDUSTRY_RESEARCH_URL,RequestMethod.POST,new TypeToken<BaseResult<ArrayList<IndustryResearch>>>(){}.getType());
        requestBean.addEncryptMap(param);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<IndustryResearch>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<IndustryResearch>>> response) {
                BaseResult<ArrayList<IndustryResearch>> baseResult = response.get();
                if(baseResult.getStatus() == 1) {
                    ArrayList<IndustryResearch> data = baseResult.getDs();
                    mAdapterYanbao.addData(data);

                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<IndustryResearch>>> response) {
            }
        },true, false);
    }

    /**
     * Requests the first three contact groups recommended for this meeting, shown in mAdapterTXL.
     * moreTXL opens the full list with the same recommendation id.
     */
    private void loadContactGroup() {
        HashMap<String,Object> param = new HashMap<>();
        param.put("pageindex", 1);
        param.put("pagesize", 3);
        param.put("rec_by_article_id", getIntent().getStringExtra("keyId"));
        RequestJavaBean<BaseResult<ArrayList<ContactGroupBean>>> requestBean = new RequestJavaBean<>(UrlConstants.CONTACT_LIST,RequestMethod.POST,new TypeToken<BaseResult<ArrayList<ContactGroupBean>>>(){}.getType());
        requestBean.addEncryptMap(param);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<ContactGroupBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {
                BaseResult<ArrayList<ContactGroupBean>> baseResult = response.get();
                if(baseResult.getStatus() == 1) {
                    ArrayList<ContactGroupBean> data = baseResult.getDs();
                    mAdapterTXL.addData(data);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {
            }
        },true, false);
    }

    /**
     * Reads isShow and info from the raw JSON of a plain BaseResult and passes them to
     * showHongbaoMessage. The id comes from the int extra "id", defaulting to 0.
     */
    private void loadShareMessage() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", getIntent().getIntExtra("id", 0));
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<>(UrlConstants.GET_SHARE_MESSAGE, RequestMethod.POST, BaseResult.class);
        requestBean.addEncryptMap(param);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if(result.getStatus() == 1) {
                    showHongbaoMessage(result.getJsonObject().optInt("isShow"), result.getJsonObject().optString("info"));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    /**
     * The dialog is built only the first time. Later calls reuse it, so a later info text does not
     * replace the first one.
     */
    private void showHongbaoMessage(int isShow, String info) {
        if (isShow == 1) {
            if (adDialog == null) {
                adDialog = createADDialog(info);
            }
            // Skips showing when the activity has been destroyed before the response arrived.
            if (!this.isDestroyed()) {
                adDialog.show();
            }

        }
    }

    /**
     * Inflates the red-packet share dialog. Its share rows use this activity as listener, so their
     * ids are handled in onClickEvent next to the matching page buttons.
     */
    private Dialog createADDialog(String info) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_hongbao, null);
        View ll_qq = contentView.findViewById(R.id.ll_qq_ad);
        View ll_weixin = contentView.findViewById(R.id.ll_weixin);
        View ll_wx_moment = contentView.findViewById(R.id.ll_wx_moment);
        View ll_contact = contentView.findViewById(R.id.ll_contact);
        TextView tv_detail = contentView.findViewById(R.id.tv_detail);
        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        // ll_qq_ad, ll_weixin and ll_wx_moment share cases with ll_qq, ll_wechat and ll_weimoment,
        // and ll_contact starts the SMS flow.
        ll_qq.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_wx_moment.setOnClickListener(this);
        ll_contact.setOnClickListener(this);
        Dialog dialog =new Dialog(this, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        tv_detail.setText(info);
        // The close handler dismisses the adDialog field rather than this local. That works
        // because showHongbaoMessage assigns the field before the dialog can be shown.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adDialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Switches on the clicked view's id. Every share case sends the intent's keyId as article_id,
     * and paired ids from the page and the red-packet dialog behave the same.
     */
    @Override
    protected void onClickEvent(View v) {
            switch (v.getId()) {
                // The share icon and the earn-reward text both open the list-style share with
                // SHARE_URL and 1.
                case R.id.shareIv:
                case R.id.zhuanShangjinTv:
                    HashMap<String, Object> param0 = new HashMap<>();
                    param0.put("article_id", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_URL, param0, 1);
                    break;
                // The right title button set up in bindSysMeetingView opens the general share
                // panel with no preselected platform.
                case R.id.nav_right_button:
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("article_id", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareDetailCommon(param);
                    break;
                // Each of these cases shares directly to the single platform named by the
                // ShareUtils constant.
                case R.id.ll_qq:
                case R.id.ll_qq_ad:
                    HashMap<String, Object> param2 = new HashMap<>();
                    param2.put("article_id", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareDetailCommon(param2, ShareUtils.PATFORM_QQ);
                    break;
                case R.id.ll_wechat:
                case R.id.ll_weixin:
                    HashMap<String, Object> param3 = new HashMap<>();
                    param3.put("article_id", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareDetailCommon(param3, ShareUtils.PATFORM_WEIXING);
                    break;
                case R.id.ll_weimoment:
                case R.id.ll_wx_moment:
                    HashMap<String, Object> param4 = new HashMap<>();
                    param4.put("article_id", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareDetailCommon(param4, ShareUtils.PATFORM_WEIXINGFRENT);
                    break;
                case R.id.ll_sina:
                    HashMap<String, Object> param5 = new HashMap<>();
                    param5.put("article_id", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareDetailCommon(param5, ShareUtils.PATFORM_SINAWEIBO);
                    break;

                // Opens the full lists behind the three-item previews with the same recommendation
                // id, and for contacts also category 0.
                case R.id.moreTXL:
                    startActivity(new Intent(mContext, ContactListActivity.class).putExtra("category", 0).putExtra("rec_by_article_id", getIntent().getStringExtra("keyId")));
                    break;
                case R.id.moreYanbao:
                    startActivity(new Intent(mContext, YanbaoListActivity.class).putExtra("rec_by_article_id", getIntent().getStringExtra("keyId")));
                    break;
                case R.id.ticketBtnTv:
                    startActivity(new Intent(SignUpFeedbackActivity.this,TicketOrderActivity.class).putExtra("keyId",getIntent().getStringExtra("keyId")));
                    break;
                case R.id.xuqiuBtnTv:
                    startActivity(new Intent(mContext,MeetingXuqiuActivity.class).putExtra("keyId",getIntent().getStringExtra("keyId")));
                    break;
                // Only after contacts and SMS permissions are granted does getShareLink fetch the
                // link and open the contact picker.
                case R.id.ll_contact://send message
                    PermissionUtil.with(SignUpFeedbackActivity.this)
                            .rationale("需要权限才能自动识别手机号等功能")
                            .permission(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS)
                            .start(new OnPermissionResult() {
                                @Override
                                public void succeed() {
                                    getShareLink();
                                }
                            });
                    break;
                // The preview screen receives the site plan as a one-element image array and opens
                // with a grow-from-centre animation.
                case R.id.mapRl:
                    startActivity(new Intent(mContext,ImageViewPreViewActivity.class).putExtra("images",new String[]{mSignDetailBean.getSite_plan()}));
                    overridePendingTransition(R.anim.in_from_center,0);
                    break;
            }

    }

    /**
     * Each request in this class passes its own listener, so nothing is done for responses
     * delivered to the activity itself.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    /**
     * Fetches share details, builds msgBody, then opens the contact picker. onActivityResult turns
     * the chosen contact into a prefilled SMS with that body.
     */
    private void getShareLink() {
        HashMap<String, Object> param = new HashMap<>();
        // Unlike the other share actions, this sends the int extra "id" (default 0) as article_id.
        param.put("article_id", getIntent().getIntExtra("id", 0));
        RequestJavaBean<ShareBean> requestBean = new RequestJavaBean<>(UrlConstants.SHARE_URL, RequestMethod.POST, ShareBean.class);
        requestBean.addEncryptMap(param);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<ShareBean>() {
            @Override
            public void onSucceed(int what, Response<ShareBean> response) {
                ShareBean bean = response.get();
                if(bean.getStatus() == 1) {
                    // The link is the application's server prefix with the returned msg appended.
                    String url = NewMaterialApplication.getInstance().getServerPre() + bean.getMsg();
                    String title=bean.getTitle();
                    String content=bean.getZhaiyao();
                    // The body is the title, a fixed line ending with the link, then the summary.
                    // msgBody must be set here before the picker opens, because onActivityResult
                    // reads it.
                    msgBody=title+"\n申请会员请点击链接 "+url+"\n"+content;
                    // Uses GET_CONTACT as the request code so that onActivityResult can pick out
                    // this result.
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, GET_CONTACT);
                }
            }

            @Override
            public void onFailed(int what, Response<ShareBean> response) {
            }
        }, true, true);
    }

    /**
     * Text of the pending SMS, shared between getShareLink and onActivityResult.
     */
    String msgBody="";
    /**
     * Request code matched in onActivityResult for the contact picker.
     */
    private  final int GET_CONTACT=10;

    /**
     * Handles only a successful contact pick. The picked contact's row is read for its mobile
     * number, and an SMS composer opens with msgBody.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==GET_CONTACT&&resultCode==RESULT_OK){
            Cursor cursor=managedQuery(data.getData(), null, null, null, null);
            if(cursor!=null){
                // The picker returns a single contact URI, so the first row is the chosen contact.
                cursor.moveToFirst();
                String phoneNumber = getContactPhone(cursor);
                sendSmsWithBody(phoneNumber,msgBody);
            }

        }
    }

    /**
     * Returns a mobile number of the contact at the cursor's current row, or "" when the contact
     * has no phone number or no number of mobile type.
     */
    private String getContactPhone(Cursor cursor) {
        // HAS_PHONE_NUMBER is read as an int, so any positive value counts as having a number.
        int phoneNum = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
        String result = "";
        if (phoneNum > 0) {
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // 获得联系人的电话号码列表
            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            // Walks every phone row of the contact, and each mobile-type row overwrites result.
            // With rows home, mobile A and mobile B, B is returned.
            if (phones.moveToFirst()) {
                while (!phones.isAfterLast()) {
                    int index = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeindex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int phone_type = phones.getInt(typeindex);
                    String phoneNumber = phones.getString(index);
                    if(phone_type==ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE){
                        result=phoneNumber;
                    }

                    phones.moveToNext();
                }
                // The phone cursor is closed here, after the loop has read every row.
                if (!phones.isClosed()) {
                    phones.close();
                }
            }
        }
        return result;
    }

    /**
     * Opens an SMS composer addressed to desNumber with msg prefilled, without sending it.
     */
    public void sendSmsWithBody(String desNumber,String msg){
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        // An empty number gives the URI "smsto:" with no recipient, leaving the user to choose
        // one.
        sendIntent.setData(Uri.parse("smsto:" + desNumber));
        sendIntent.putExtra("sms_body", msg);
        startActivity(sendIntent);
    }

    /**
     * Failures delivered to the activity itself are ignored. Every request here handles its own
     * failures in its listener.
     */
    @Override
    public void onFailed(int what, Response response) {

    }
}
