/*
 * Shows one subscription account's feed as a pull-to-refresh chat-style list. The list is backed
 * by a greenDAO cache of News2 rows and NewsChacheDate day rows, kept per user, per account and
 * per day. initData renders the cached days, then loadList asks the server for days from
 * startdate. onSucceed writes new days to the cache, rewrites today's articles when their count
 * changed, and passes each day's rows to the adapter. Pulling down first pages through older
 * cached days in batches of more than CHACHENUM articles, and goes back to the server only once
 * the oldest cached day is passed.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.DingyuehaoNewsListAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DingYueHaoBean;
import com.solbevel.youcai.bean.NewsTemp;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.dao.impl.DaoMaster;
import com.solbevel.youcai.dao.impl.DaoSession;
import com.solbevel.youcai.dao.impl.News2;
import com.solbevel.youcai.dao.impl.News2Dao;
import com.solbevel.youcai.dao.impl.NewsChacheDate;
import com.solbevel.youcai.dao.impl.NewsChacheDateDao;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.utils.DateUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ClearEditText;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * initView must run before initData, which uses bean, adapter, mListView and et_keywords from it.
 * initDao must also have run before initData, whose cache queries need both DAOs.
 */
public class DingYueHaoList2Activity extends BaseActivity {
    private int mType;
    private DingYueHaoBean bean;
    private EditText et_comment;
    private LinearLayout ll_function, ll_liuyan;
    private PullToRefreshListView mListView;
    /**
     * Point the next network page starts from: the current time at first, then the enddate each
     * list reply returns, or a value derived from the oldest cached day once the cache is used up.
     * It is read as yyyy/MM/dd HH:mm:ss when it is turned into startdate.
     */
    private String enddate;
    /**
     * Cached day (yyyy/MM/dd) where the next pull-to-refresh resumes paging through the cache;
     * when blank, the next pull goes straight to the server.
     */
    private String disConvertDate;
    private DingyuehaoNewsListAdapter adapter;
    /**
     * Request body reused by every loadList call: id stays fixed, and startdate is overwritten
     * before each page.
     */
    private HashMap<String, Object> params;
    private NewsChacheDateDao newsChacheDateDao;
    /**
     * Snapshot of this account's cached days, newest first, taken once in initData; days that
     * onSucceed inserts later are not in it.
     */
    private List<NewsChacheDate> chaches;
    private News2Dao news2Dao;
    private String userId;
    /**
     * Set while the refresh loop has passed disConvertDate and is adding older days.
     */
    private boolean readChache = false;
    /**
     * Articles added so far in the current refresh batch, summed from the counts stored on
     * NewsChacheDate rows; message rows aren't counted.
     */
    int articleNum;
    /**
     * A batch stops at the first day that pushes articleNum past this value, so a batch can hold
     * more than 50 articles, e.g. 30 + 25 = 55.
     */
    int CHACHENUM = 50;
    /**
     * Reset to true for each cached day the refresh loop visits and cleared only when a batch
     * stops early, so true after the loop means the oldest cached day was reached.
     */
    boolean isEnd = true;
    private ClearEditText et_keywords;
    /**
     * Keeps loadList's clear flag until the asynchronous reply reaches onSucceed.
     */
    private boolean mClear;
    /**
     * Contact number from the latest list reply; a reply that carries a blank number leaves it
     * unchanged.
     */
    private String tel;
    private PopupWindow popupWindow;
    private PopupWindow popupZhuyeWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingyuelist2);
        // The DAOs set here are used by initData and by every cache query.
        initDao();
    }

    @Override
    protected void initView() {
        // A missing bean extra is replaced by an empty bean so later getter calls have an object
        // to work on; no title is set in that case.
        bean = (DingYueHaoBean) this.getIntent().getSerializableExtra("bean");
        if (bean != null) {
            setTitleText(bean.getTitle());
        } else {
            bean = new DingYueHaoBean();
        }

        setRightButtonDrawable(R.drawable.icon_ren_white);

        // keyType 0 shows meitihaoLl and logs EVENT_MEITIHAO_HOME; any other value shows qiyehaoLl
        // and logs EVENT_QIYEHAO_HOME. Both events carry id and title as properties.
        mType = getIntent().getIntExtra("keyType", 0);
        if(mType==0) {
            findViewById(R.id.meitihaoLl).setVisibility(View.VISIBLE);
            findViewById(R.id.qiyehaoLl).setVisibility(View.GONE);
            Properties prop = new Properties();
            // Concatenating with an empty string turns a null id or title into the text null,
            // since Properties does not accept null values.
            prop.setProperty("id",""+bean.getId());
            prop.setProperty("title",""+bean.getTitle());
            StatService.trackCustomKVEvent(mContext, EventId.EVENT_MEITIHAO_HOME,prop);
        }else{
            findViewById(R.id.meitihaoLl).setVisibility(View.GONE);
            findViewById(R.id.qiyehaoLl).setVisibility(View.VISIBLE);
            Properties prop = new Properties();
            prop.setProperty("id",""+bean.getId());
            prop.setProperty("title",""+bean.getTitle());
            StatService.trackCustomKVEvent(mContext, EventId.EVENT_QIYEHAO_HOME,prop);
        }

        ll_function = (LinearLayout) this.findViewById(R.id.ll_function);
        ll_liuyan = (LinearLayout) this.findViewById(R.id.ll_liuyan);
        et_comment = (EditText) this.findViewById(R.id.et_comment);
        et_keywords = (ClearEditText) this.findViewById(R.id.et_keywords);
        mListView = (PullToRefreshListView) findViewById(R.id.mListView);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down loads older content. With disConvertDate set, the loop walks chaches
                // from newest to oldest: the matching day turns readChache on, and each older day
                // is queried, passed to adapter.addDataBefore and added to articleNum. Example:
                // counts 30 and 25 after the match give 55 > 50, so that day becomes the new
                // disConvertDate, the batch stops, and the next pull resumes below it.
                if (!StringUtil.isBlank(disConvertDate)) {//查找缓存
                    for (int i = 0; i < chaches.size(); i++) {
                        isEnd = true;
                        // The matching day itself is skipped because its rows were already added,
                        // either by the list reply or by the previous batch.
                        if (chaches.get(i).getChache_date().equals(disConvertDate)) {
                            readChache = true;
                            continue;
                        }
                        if (readChache) {
                            articleNum += chaches.get(i).getArticleNum();
                            adapter.addDataBefore((ArrayList<News2>) queryNewsList(chaches.get(i).getChache_date()));
                            if (articleNum > CHACHENUM) {
                                disConvertDate = chaches.get(i).getChache_date();
                                readChache = false;
                                articleNum = 0;
                                isEnd = false;
                                // The list is repositioned and the spinner stopped 50 ms later on
                                // a Handler, so both run after this refresh callback has returned.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mListView.getRefreshableView().setSelection(48);
                                        mListView.onRefreshComplete();
                                    }
                                }, 50);
                                break;
                            }
                        }
                    }

                    // No batch stopped, so every cached day older than disConvertDate is now
                    // shown. The paging state is cleared and the next page is requested from the
                    // server, starting at the day DateUtils.addOneDate derives from the oldest
                    // cached day (the last element, since chaches is newest first).
                    // loadList(false) keeps the rows already shown.
                    if (isEnd) {//最后一个缓存了
                        disConvertDate = null;
                        readChache = false;
                        articleNum = 0;
                        try {
                            enddate = DateUtils.addOneDate(DateUtils.dateToStamp(chaches.get(chaches.size() - 1).getChache_date(), "yyyy/MM/dd"), "yyyy/MM/dd HH:mm:ss");
                            params.put("startdate", transDateToData(enddate, "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"));
                            loadList(false);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Without a cache position, the page starts from the enddate of the last
                    // reply, cut to yyyy/MM/dd.
                    try {
                        params.put("startdate", transDateToData(enddate, "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"));
                        loadList(false);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Only pulling from the top is enabled, so every refresh fetches older items; onSucceed
        // switches the mode to DISABLED once a reply carries no days.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.getLoadingLayoutProxy().setPullLabel("下拉加载更多");
        mListView.getLoadingLayoutProxy().setReleaseLabel("松开加载更多");
        mListView.getLoadingLayoutProxy().setLastUpdatedLabel("");
        adapter = new DingyuehaoNewsListAdapter(this);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // startdate starts at DateUtils.getCurrentTime() and id is the account id; both go out
        // with every later loadList call.
        params = new HashMap<String, Object>();
        params.put("startdate", DateUtils.getCurrentTime());
        if (bean != null) {
            if(bean.getC_type()==1){
                et_keywords.setHint("输入关键字搜索该媒体号所有文章");
            }else{
                et_keywords.setHint("输入关键字搜索该企业号所有文章");
            }
            params.put("id", bean.getId());
        }
        // userId scopes every cache query and insert to the logged-in user.
        userId = NewMaterialApplication.getInstance().getUserToken().getUser_id();
        chaches = queryChacheDate();//所有的日期
        enddate = DateUtils.stampToDate(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss");
        // Cached days are rendered before the network reply: chaches is newest first, and each
        // day's rows, stored messages included, go to adapter.addDataBefore in that order.
        if (chaches != null) {
            for (NewsChacheDate newsChacheDate : chaches) {//根据日期拿到所有的list
                adapter.addDataBefore((ArrayList<News2>) queryNewsList(newsChacheDate.getChache_date()));
            }

            try {
                // getCount() - 1 is -1 on an empty list; any exception from this scroll is caught
                // and logged.
                mListView.getRefreshableView().setSelection(mListView.getRefreshableView().getAdapter().getCount() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The reply to this loadList(true) call clears the adapter before adding the server's
        // days, so the cached view above lasts only until that reply arrives.
        loadList(true);
        resumeData();//如果是从详情页跳过来的
    }

    /**
     * Adds a thank-you row from the account when the from extra equals the marker the detail page
     * sends after a successful follow. The row is a news_left message, added to the adapter and
     * stored in the cache under today's date, so queryNewsList returns it for today while
     * article-only queries skip it.
     */
    private void resumeData() {
        String result = getIntent().getStringExtra("from");
        if ("详情页成功关注".equals(result)) {
            String title = "";
            // c_type 1 uses the media-account wording; any other value uses the enterprise-account
            // wording.
            if(bean.getC_type()==1){
               title="感谢您关注" + bean.getTitle() + "媒体号\n点击右下角“精品文章”查看历史精彩内容！";
            }else{
                title="感谢您关注" + bean.getTitle() + "企业号\n点击右下角“精品文章”查看历史精彩内容！";
            }
            News2 news = new News2();
            news.setTitle(title);
            news.setDingyue_id(bean.getId());
            news.setImg_url(bean.getImg_url());
            news.setArticle_type("news_left");
            // Position is TO_TOP when today's article query returns null and TO_BOTTOM otherwise;
            // every message this screen adds locally uses the same rule.
            if (queryNewsListWithoutComment(DateUtils.stampToDate(System.currentTimeMillis(), "yyyy/MM/dd")) == null) {
                news.setArticle_position("TO_TOP");
            } else {
                news.setArticle_position("TO_BOTTOM");
            }
            // add_time uses zero-padded yyyy/MM/dd HH:mm:ss, so the ascending string sort in the
            // queries matches time order, e.g. 09:05:00 sorts before 10:00:00.
            news.setAdd_time(DateUtils.stampToDate(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss"));
            news.setList_date(DateUtils.stampToDate(System.currentTimeMillis(), "yyyy/MM/dd"));
            news.setUserId(userId);

            adapter.addTextData(news);
            news2Dao.insert(news);
            try {
                mListView.getRefreshableView().setSelection(mListView.getRefreshableView().getAdapter().getCount() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void bindEvent() {
        // Clicks on these views are routed through onClickEvent.
        this.findViewById(R.id.tv_introduce).setOnClickListener(this);
        this.findViewById(R.id.tv_hezhuo).setOnClickListener(this);
        this.findViewById(R.id.tv_acticles).setOnClickListener(this);
        this.findViewById(R.id.tv_overlay).setOnClickListener(this);
        this.findViewById(R.id.rl_toInput).setOnClickListener(this);
        this.findViewById(R.id.rl_toFunction).setOnClickListener(this);
        this.findViewById(R.id.tv_commit).setOnClickListener(this);
        this.findViewById(R.id.zhuYeRl).setOnClickListener(this);
        this.findViewById(R.id.jingpingTv).setOnClickListener(this);
        this.findViewById(R.id.yuangongFuliTv).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the detail screen opened from the right title button uses request code 100; when it
        // returns data, the result is passed up unchanged and this screen closes. Other request
        // codes and a null data Intent are ignored.
        if (requestCode == 100 && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }


    @Override
    protected void onClickEvent(View v) {
        // Each click id either opens another screen for this account, switches the bottom bar
        // between the function row and the message input, sends a message, or shows the contact
        // popup.
        switch (v.getId()) {
            case R.id.zhuYeRl://企业详情
                startActivity(new Intent(mContext, EnterpriseDetailActivity.class).putExtra("keyId",bean.getId()));
                break;
            case R.id.jingpingTv:
                if (bean != null) {
                    Intent intent1 = new Intent(this, DingYueHaoListActivity.class);
                    intent1.putExtra("id", bean.getId());
                    startActivity(intent1);
                }
                break;
            case R.id.nav_right_button:
                if (bean != null) {
                    Intent intent = new Intent(this, DingyuehaoDetailActivity.class);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("keyId", bean.getId());
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.rl_toFunction:
                // ll_function and ll_liuyan are shown one at a time: showing one hides the other.
                ll_function.setVisibility(View.VISIBLE);
                ll_liuyan.setVisibility(View.GONE);
                break;
            case R.id.rl_toInput:
                ll_function.setVisibility(View.GONE);
                ll_liuyan.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_acticles://精品文章
                if (bean != null) {
                    Intent intent1 = new Intent(this, DingYueHaoListActivity.class);
                    intent1.putExtra("id", bean.getId());
                    startActivity(intent1);
                }
                break;
            case R.id.tv_commit:
                submitContent();//提交内容
                break;
            case R.id.tv_hezhuo:
                // The popup opens only when LoginUtils.checkLogin passes.
                if(LoginUtils.checkLogin(this)) {
                    showPopWindow(v);
                }
                break;
            case R.id.tv_introduce://精品 产品
                if (bean != null) {
                    Intent intent = new Intent(this, GoodCaiLiaoActivity.class);
                    intent.putExtra("from", "媒体号");
                    intent.putExtra("id", bean.getId());
                    startActivity(intent);
                }
                break;
            case R.id.yuangongFuliTv:
                if (bean != null) {
                   startActivity(new Intent(mContext, YuangongFuliActivity.class).putExtra("keyId", bean.getId()).putExtra("title",bean.getTitle()));
                }
                break;
            case R.id.tv_overlay://搜索文章列表
                // The search screen receives a fixed type code and the account id, and slides in
                // from the bottom through the transition override.
                Intent intent = new Intent(this, CommonSearchActivity.class);
                intent.putExtra("type", 160629);
                intent.putExtra("dingyueID", bean.getId());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_out);
                break;
        }
    }

    /**
     * 提交留言
     */
    private void submitContent() {
        // Blank or whitespace-only text is ignored.
        String s = et_comment.getText().toString().trim();
        if (StringUtil.isBlank(s)) {
            return;
        }
        // The visitor's message is shown and stored as a news_right row with the user's avatar
        // before the request is sent, so it stays in the list and the cache whatever the reply
        // says. The input is cleared only when onSucceed sees status 1.
        News2 news = new News2();
        news.setTitle(s);
        news.setArticle_type("news_right");
        if (queryNewsListWithoutComment(DateUtils.stampToDate(System.currentTimeMillis(), "yyyy/MM/dd")) == null) {
            news.setArticle_position("TO_TOP");
        } else {
            news.setArticle_position("TO_BOTTOM");
        }
        news.setImg_url(NewMaterialApplication.getInstance().getUserInfo().getAvatar());
        news.setDingyue_id(bean.getId());
        news.setAdd_time(DateUtils.stampToDate(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss"));
        news.setList_date(DateUtils.stampToDate(System.currentTimeMillis(), "yyyy/MM/dd"));
        news.setUserId(userId);
        adapter.addTextData(news);
        news2Dao.insert(news);
        try {
            mListView.getRefreshableView().setSelection(mListView.getRefreshableView().getAdapter().getCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The request carries the token and the user's contact fields, with the message as content
        // and the account id as category_id; SUMBMIT_LIIUYAN routes the reply in onSucceed.
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        map.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        map.put("contact", NewMaterialApplication.getInstance().getUserInfo().getNick_name());
        map.put("mobile", NewMaterialApplication.getInstance().getUserInfo().getMobile());
        map.put("email", NewMaterialApplication.getInstance().getUserInfo().getEmail());
        map.put("company_name", NewMaterialApplication.getInstance().getUserInfo().getCompany_name());
        map.put("content", s);
        map.put("category_id", bean.getId());

        RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.DINGYUEHAO_LIUYAN, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, SUMBMIT_LIIUYAN, request, this, true, true);
    }

    /**
     * The popup is built once and then reused. Its dial item falls back to a fixed number when no
     * tel came from the server, and its message item opens FabuActivity for this account.
     */
    private void showPopWindow(View v) {
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_dingyue, null);
            view.findViewById(R.id.tv_tel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (StringUtil.isBlank(tel)) {
                        tel="4001234567";
                    }
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            view.findViewById(R.id.tv_liuyan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    Intent intent_item = new Intent(DingYueHaoList2Activity.this, FabuActivity.class);
                    intent_item.putExtra("item", ValueConstants.ITEM_LIUYAN_DINGYUEHAO);
                    intent_item.putExtra("id", bean.getId());
                    startActivity(intent_item);
                }
            });
            // The popup is 100 dp wide, focusable and outside-touchable, with a background
            // drawable set.
            popupWindow = new PopupWindow(view, ScreenUtils.dpToPxInt(this, 100), LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Placed at the anchor's left edge, 96 dp above its top on screen.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - ScreenUtils.dpToPxInt(this, 96));
    }
    /**
     * Uses the same lazy popup pattern with an extra product item that opens GoodCaiLiaoActivity;
     * it is placed 96 + 44 = 140 dp above the anchor.
     */
    private void showZhuyePopWindow(View v) {
        if (popupZhuyeWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_zhuye, null);
            view.findViewById(R.id.tv_produce).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupZhuyeWindow.dismiss();
                    if (bean != null) {
                        Intent intent = new Intent(mContext, GoodCaiLiaoActivity.class);
                        intent.putExtra("from", "媒体号");
                        intent.putExtra("id", bean.getId());
                        startActivity(intent);
                    }
                }
            });
            view.findViewById(R.id.tv_tel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupZhuyeWindow.dismiss();
                    if (StringUtil.isBlank(tel)) {
                        tel="4001234567";
                    }
                         Intent   intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            view.findViewById(R.id.tv_liuyan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupZhuyeWindow.dismiss();
                    Intent intent_item = new Intent(DingYueHaoList2Activity.this, FabuActivity.class);
                    intent_item.putExtra("item", ValueConstants.ITEM_LIUYAN_DINGYUEHAO);
                    intent_item.putExtra("id", bean.getId());
                    startActivity(intent_item);
                }
            });
            popupZhuyeWindow = new PopupWindow(view, ScreenUtils.dpToPxInt(this, 100), LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupZhuyeWindow.setOutsideTouchable(true);
            popupZhuyeWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupZhuyeWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - ScreenUtils.dpToPxInt(this, 96+44));
    }

    @Override
    public void onSucceed(int what, Response response) {
        switch (what) {
            case SUMBMIT_LIIUYAN:
                BaseResult baseResult = (BaseResult) response.get();
                // On success the input is cleared and the server's msg is added as the account's
                // news_left reply, stored the same way as the visitor's message.
                if (baseResult.getStatus() == 1) {
                    et_comment.setText("");
                    News2 news = new News2();
                    news.setTitle(baseResult.getMsg());
                    if (queryNewsListWithoutComment(DateUtils.stampToDate(System.currentTimeMillis(), "yyyy/MM/dd")) == null) {
                        news.setArticle_position("TO_TOP");
                    } else {
                        news.setArticle_position("TO_BOTTOM");
                    }
                    news.setArticle_type("news_left");
                    news.setImg_url(bean.getImg_url());
                    news.setDingyue_id(bean.getId());
                    news.setAdd_time(DateUtils.stampToDate(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss"));
                    news.setList_date(DateUtils.stampToDate(System.currentTimeMillis(), "yyyy/MM/dd"));
                    news.setUserId(userId);
                    adapter.addTextData(news);
                    news2Dao.insert(news);
                    try {
                        mListView.getRefreshableView().setSelection(mListView.getRefreshableView().getAdapter().getCount() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case LOAD_LIST:
                BaseResult baseResult2 = (BaseResult) response.get();
                if (baseResult2.getStatus() == 1) {
                    try {
                        // tel is replaced only by a non-blank value.
                        if (!StringUtil.isBlank(baseResult2.getJsonObject().getString("tel"))) {
                            tel = baseResult2.getJsonObject().getString("tel");
                        }
                        // The reply's enddate is where the next server page starts when no cache
                        // position is set.
                        enddate = baseResult2.getJsonObject().getString("enddate");
                        ArrayList<NewsTemp> data = new Gson().fromJson(baseResult2.getJsonObject().getString("ds"), new TypeToken<ArrayList<NewsTemp>>() {
                        }.getType());

                        // mClear comes from the loadList call that sent this request; true empties
                        // the adapter, including rows initData showed from the cache, before the
                        // server's days are added.
                        if (mClear) {
                            adapter.clear();
                        }

                        if (data != null && data.size() > 0) {
                            // Days are handled from the last entry of ds to the first, each
                            // list_date cut to yyyy/MM/dd and looked up as a cached day.
                            for (int i = data.size() - 1; i >= 0; i--) {
                                String date = transDateToData(data.get(i).getList_date(), "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd");
                                NewsChacheDate cacheDate = queryisChache(date);
                                if (cacheDate != null) {
                                    // disConvertDate takes the first cached day handled, which is
                                    // the oldest cached day in the reply.
                                    if (StringUtil.isBlank(disConvertDate)) {
                                        disConvertDate = date;
                                    }
                                    // A cached day is refreshed only when it is today and its
                                    // stored count differs from the reply's list size; older
                                    // cached days are shown from the database as stored. Only
                                    // news_article rows are deleted, so today's stored messages
                                    // survive the rewrite.
                                    if (cacheDate.getChache_date().equals(DateUtils.stampToDate(System.currentTimeMillis(), "yyyy/MM/dd"))//如果是当天的缓存
                                            && cacheDate.getArticleNum() != data.get(i).getList().size()) {//并且缓存的文章数不等于返回的list大小
                                        news2Dao.deleteInTx(queryNewsListWithoutComment(cacheDate.getChache_date()));//就删除原数据库当天的缓存
                                        cacheDate.setArticleNum((long) data.get(i).getList().size());
                                        newsChacheDateDao.update(cacheDate);

                                        // second marks only the day's first article with
                                        // FIRST_ARTICLE in extra1 and is cleared right after.
                                        boolean second = true;
                                        for (News2 news2 : data.get(i).getList()) {
                                            news2.setUserId(NewMaterialApplication.getInstance().getUserToken().getUser_id());
                                            if (second) {
                                                news2.setExtra1("FIRST_ARTICLE");
                                                second = false;
                                            }
                                            news2.setDingyue_id(bean.getId());
                                            news2.setList_date(date);
                                            news2.setArticle_type("news_article");
                                            news2Dao.insert(news2);
                                        }
                                    }
                                    // Reading the day back through queryNewsList adds that day's
                                    // stored messages alongside the articles, ordered by add_time.
                                    adapter.addDataBefore((ArrayList<News2>) queryNewsList(date));
                                } else {//缓存日期
                                    // An uncached day gets a NewsChacheDate row holding its
                                    // article count, and all its articles are inserted as
                                    // news_article before the day is read back for the adapter.
                                    NewsChacheDate cacheDate1 = new NewsChacheDate();
                                    cacheDate1.setUserId(NewMaterialApplication.getInstance().getUserToken().getUser_id());
                                    cacheDate1.setDingyue_id(bean.getId());
                                    cacheDate1.setChache_date(date);
                                    cacheDate1.setArticleNum((long) data.get(i).getList().size());
                                    newsChacheDateDao.insert(cacheDate1);

                                    boolean second = true;
                                    for (News2 news2 : data.get(i).getList()) {
                                        news2.setUserId(NewMaterialApplication.getInstance().getUserToken().getUser_id());
                                        if (second) {
                                            news2.setExtra1("FIRST_ARTICLE");
                                            second = false;
                                        }
                                        news2.setDingyue_id(bean.getId());
                                        news2.setList_date(date);
                                        news2.setArticle_type("news_article");
                                        news2Dao.insert(news2);
                                    }
                                    adapter.addDataBefore((ArrayList<News2>) queryNewsList(date));
                                }
                            }
                            // After the days are added, the list jumps to a fixed position and the
                            // spinner stops.
                            mListView.getRefreshableView().setSelection(28);
                            mListView.onRefreshComplete();
                        } else {
                            mListView.onRefreshComplete();
                            // An empty ds ends paging: refresh is disabled, and nothing in this
                            // class turns it back on.
                            mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    } catch (Exception e) {
                        // Any failure while reading or storing the reply is logged and the spinner
                        // is still stopped; rows already inserted stay in the cache.
                        e.printStackTrace();
                        mListView.onRefreshComplete();
                    }
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        mListView.onRefreshComplete();
        showToast("网络请求失败，请稍后重试");
    }

    //初始化greendao
    private void initDao() {
        // Each screen opens its own helper on solbevel.db. Both DAOs share this one session.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(getApplicationContext(), "solbevel.db", null);
        DaoSession daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        news2Dao = daoSession.getNews2Dao();
        newsChacheDateDao = daoSession.getNewsChacheDateDao();
    }

    /**
     * Request codes passed to addRequest and matched in onSucceed; they must stay distinct.
     */
    private final int SUMBMIT_LIIUYAN = 10;
    private final int LOAD_LIST = 11;

    /**
     * Adds params through addEncryptMap and queues a POST whose reply arrives in onSucceed under
     * LOAD_LIST, or in onFailed.
     */
    private void loadList(boolean clear) {
        mClear = clear;
        RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.GET_DINGYUE_LIST2, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, LOAD_LIST, request, this, true, true);
    }

    //获取缓存中的新闻列表
    private List<News2> queryNewsListWithoutComment(String date) {
        // Matches only news_article rows, so messages this screen adds are excluded. onSucceed
        // deletes today's cached articles through this query, and local message placement tests
        // its result.
        return news2Dao.queryBuilder().where(News2Dao.Properties.UserId.eq(userId), News2Dao.Properties.Dingyue_id.eq(bean.getId())
                , News2Dao.Properties.List_date.eq(date), News2Dao.Properties.Article_type.eq("news_article")).orderAsc(News2Dao.Properties.Add_time).list();
    }
    //获取缓存中的新闻列表
    private List<News2> queryNewsList(String date) {
        // Returns every row of the day for this user and account, articles and messages alike,
        // oldest add_time first.
        return news2Dao.queryBuilder().where(News2Dao.Properties.UserId.eq(userId), News2Dao.Properties.Dingyue_id.eq(bean.getId())
                , News2Dao.Properties.List_date.eq(date)).orderAsc(News2Dao.Properties.Add_time).list();
    }

    //查询当前的缓存日期
    protected NewsChacheDate queryisChache(String time) {
        // unique() gives null when the day has no row, which onSucceed treats as an uncached day;
        // each user, account and day should have at most one row.
        return newsChacheDateDao.queryBuilder().where(NewsChacheDateDao.Properties.UserId.eq(userId), NewsChacheDateDao.Properties.Dingyue_id.eq(bean.getId()), NewsChacheDateDao.Properties.Chache_date.eq(time)).unique();
    }

    //获取所有缓存日期
    protected List<NewsChacheDate> queryChacheDate() {
        // Newest day first: the refresh loop relies on this order to walk from newer to older days
        // and to take the last element as the oldest.
        return newsChacheDateDao.queryBuilder().where(NewsChacheDateDao.Properties.UserId.eq(userId), NewsChacheDateDao.Properties.Dingyue_id.eq(bean.getId())).orderDesc(NewsChacheDateDao.Properties.Chache_date).list();
    }

    /**
     * Reformats a date string through a timestamp; for example, input in yyyy/MM/dd HH:mm:ss with
     * newFormat yyyy/MM/dd drops the time. It is declared to throw ParseException, which every
     * caller catches.
     */
    private String transDateToData(String strDate, String oldformat, String newFormat) throws ParseException {
        return DateUtils.stampToDate(DateUtils.dateToStamp(strDate, oldformat), newFormat);
    }
}
