/*
 * Fills a home-feed RecyclerView whose rows are blocks of different kinds. Each MultiEntity
 * carries its own view type and a list of beans; getItemViewType passes that type on,
 * onCreateLayoutItem maps it to a row layout, and onBindLayoutItem switches on it to fill the row.
 * Most blocks host a nested RecyclerView whose adapter and decorations are set up once per row
 * view and whose data is cleared and refilled on every bind, while banner blocks hand their beans
 * to MZBannerView pages. The headline block runs one shared RxJava ticker held in mDisposable,
 * which a newly set-up headline row or cancelTicker disposes. The research block's refresh button
 * fetches further pages through initRecommendYanBao, sharing the page index, request parameters
 * and spinner animation kept in fields.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.ContactListActivity;
import com.solbevel.youcai.activity.FabuActivity;
import com.solbevel.youcai.activity.IndustryResearchActivity;
import com.solbevel.youcai.activity.InvestMainActivity;
import com.solbevel.youcai.activity.MainActivity;
import com.solbevel.youcai.activity.MeetingNewActivity;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.activity.ProjectNewActivity;
import com.solbevel.youcai.activity.WeiboMainActivity;
import com.solbevel.youcai.base.DefaultBannerHolderCreateor;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.IndustryResearch;
import com.solbevel.youcai.bean.Investor;
import com.solbevel.youcai.bean.MultiEntity;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.RoundedImageView;
import com.solbevel.youcai.view.endlessrecyclerview.GridSpacingItemDecoration2;
import com.solbevel.youcai.view.endlessrecyclerview.LinearRecyclerDivider;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouwei.mzbanner.MZBannerView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Adapter for the multi-type home feed. Bean lists are untyped, so each block relies on the server
 * filling them with the element type it expects, such as News for the headline block and Investor
 * for the interview block.
 */
public class MultiAdapter extends RecycleBaseAdapter2<MultiEntity> {

    /**
     * Row kinds as returned by MultiEntity.getItemViewType. The values 1 to 15 are all distinct,
     * and each has both a layout in onCreateLayoutItem and a branch in onBindLayoutItem, so adding
     * a new kind needs all three.
     */
    public static final int ITEM_VIEW_TYPE_TOP_BANNER = 1;
    public static final int ITEM_VIEW_TYPE_TOUTIAO_NEW = 2;
    public static final int ITEM_VIEW_TYPE_BANKUAI_VIEWS = 3;
    public static final int ITEM_VIEW_TYPE_BIAOQIAN_VIEWS = 4;
    public static final int ITEM_VIEW_TYPE_MIDDLE_BANNER_ONE = 5;
    public static final int ITEM_VIEW_TYPE_MIDDLE_BANNER_TWO = 6;
    public static final int ITEM_VIEW_TYPE_MIDDLE_BANNER_THREE = 7;
    public static final int ITEM_VIEW_TYPE_RECOMMENT_MEETING = 8;
    public static final int ITEM_VIEW_TYPE_RECOMMENT_TONGXULU = 9;
    public static final int ITEM_VIEW_TYPE_RECOMMENT_ARTICLE = 10;
    public static final int ITEM_VIEW_TYPE_RECOMMENT_PROJECT = 11;
    public static final int ITEM_VIEW_TYPE_MIDDLE_BANNER_FOUR = 12;
    public static final int ITEM_VIEW_TYPE_RECOMMENT_YUETAN = 13;
    public static final int ITEM_VIEW_TYPE_RECOMMENT_YANBAO = 14;
    public static final int ITEM_VIEW_TYPE_RECOMMENT_NEWS = 15;
    /**
     * Page of research reports shown by the research block, starting at 1. Each refresh click adds
     * one before sending the request; when a page comes back with fewer than 3 reports the index
     * drops to 0, so the next click asks for page 1 again. Example: page 4 returns 2 reports, the
     * index becomes 0, and the following click sends pageindex 1.
     */
    private int mCurrentYBPageIndex = 1;

    /**
     * Subscription of the headline ticker. It is held at adapter level so a new ticker can dispose
     * the old interval before starting its own, and at most one timer keeps writing into a
     * TextSwitcher. The hosting screen stops it through cancelTicker when its view goes.
     */
    private Disposable mDisposable;

    /**
     * Body of every research refresh request. It holds pagesize 3, which the short-page check in
     * initRecommendYanBao relies on, a recommend flag of 1, and pageindex. The map stores the
     * boxed value and not a link to the field, so pageindex is rewritten before each request.
     */
    private HashMap<String, Object> yanbaoParams = new HashMap<>();
    /**
     * Spin animation for the refresh icon, loaded once. It starts when a request is sent and is
     * cancelled when the request succeeds or fails.
     */
    private Animation yanbaoAnimation;


    /**
     * Sets the fixed request parameters and loads the animation through the base class's mContext.
     */
    public MultiAdapter(Context context) {
        super(context);
        yanbaoParams.put("pagesize", 3);
        yanbaoParams.put("pageindex", mCurrentYBPageIndex);
        yanbaoParams.put("isRecommend", 1);
        yanbaoAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rerota_restart);
    }

    /**
     * The type comes from the entity rather than from the position, so blocks can appear in any
     * order; position must index into getDatas().
     */
    @Override
    public int getItemViewType(int position) {
        return getDatas().get(position).getItemViewType();
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, MultiEntity bean, int position) {
        // A block whose reply had no list holds no items.
        if (bean.getBeans() == null) {
            // setBeans takes a raw list here; the branches below cast its elements to the type
            // their block expects.
            bean.setBeans(new ArrayList());
        }
        // Switches on the type the holder was created for, so the view ids looked up in each
        // branch exist in that layout.
        switch (holder.getItemViewType()) {
            case ITEM_VIEW_TYPE_TOP_BANNER: {
                MZBannerView banner_top = holder.getView(R.id.banner_top);
                // An empty list leaves the banner untouched. Otherwise the pages are set before
                // start, and the banner turns every 4000 ms with its indicator on the right; each
                // rebind sets the pages and starts it again.
                if (bean.getBeans().size() > 0) {
                    banner_top.setDelayedTime(4000);
                    banner_top.setIndicatorAlign(MZBannerView.IndicatorAlign.RIGHT);
                    banner_top.setIndicatorVisible(true);
                    banner_top.setPages(bean.getBeans(), new DefaultBannerHolderCreateor());
                    banner_top.start();
                }
            }
            break;
            case ITEM_VIEW_TYPE_TOUTIAO_NEW: {
                TextSwitcher t = holder.getView(R.id.ts_switcher);
                // The tag holds the current entity and marks a switcher that is already set up.
                // setFactory may be called only once per ViewSwitcher, and rebinding would
                // otherwise also restart the ticker.
                boolean firstBind = t.getTag() == null;
                // Set on every bind, so the click handler and the ticker always read the entity
                // last bound to this switcher, even when the row is rebound with new headlines.
                t.setTag(bean);
                if (firstBind) {
                    // The switcher calls makeView for each child it alternates between; every
                    // child gets a single-line grey label and a click handler.
                    t.setFactory(new ViewSwitcher.ViewFactory() {
                        @Override
                        public View makeView() {
                            TextView textView = new TextView(mContext);
                            textView.setLines(1);
                            textView.setTextSize(11.5f);
                            textView.setTextColor(Color.parseColor("#777777"));
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The clicked label carries only text, so the news item is
                                    // found by comparing that text with each title of the current
                                    // entity. The first match opens its detail screen, so
                                    // duplicate titles open the earlier item, and text that
                                    // matches no title does nothing.
                                    String tvText = textView.getText().toString();
                                    for (News news : (ArrayList<News>) ((MultiEntity) t.getTag()).getBeans()) {
                                        if (tvText != null && tvText.equals(news.getTitle())) {
                                            Intent intent = new Intent(mContext, NewsDetail2Activity.class);
                                            intent.putExtra("id", news.getId());
                                            mContext.startActivity(intent);
                                            break;
                                        }
                                    }
                                }
                            });
                            return textView;
                        }
                    });
                    // Headlines enter from the bottom and leave through the top.
                    Animation enter = AnimationUtils.loadAnimation(mContext, R.anim.tou_tiao_bottom_in);
                    Animation exit = AnimationUtils.loadAnimation(mContext, R.anim.tou_tiao_top_out);
                    t.setInAnimation(enter);
                    t.setOutAnimation(exit);
                    // A ticker from an earlier headline row is stopped here even when this row
                    // starts none, so at most one interval writes titles.
                    if (mDisposable != null && !mDisposable.isDisposed()) {
                        mDisposable.dispose();
                    }
                    // Rotation runs only when there are two or more headlines.
                    if (bean.getBeans().size() > 1) {
                        // interval emits 0, 1, 2 and so on every 3000 ms off the main thread, the
                        // first tick after 3000 ms. observeOn moves each tick to the main thread
                        // because setText touches the view.
                        Observable.interval(3000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Kept so that cancelTicker and the next first bind can stop this
                                // subscription.
                                mDisposable = d;
                            }

                            @Override
                            public void onNext(Long value) {
                                if (t != null) {
                                    MultiEntity current = (MultiEntity) t.getTag();
                                    // The size is read from the entity tagged now, not the one
                                    // bound when the ticker started; the check avoids a modulo by
                                    // zero if that list is empty.
                                    if (current.getBeans().size() > 0) {
                                        // The tick count picks titles in a cycle: with 5
                                        // headlines, tick 7 gives 7 % 5 = 2, the third title. The
                                        // modulo is taken on the long before the int cast, so the
                                        // index stays in range however long the ticker runs.
                                        t.setText(((News) current.getBeans().get((int) (value % current.getBeans().size()))).getTitle());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // interval does not complete on its own; both terminal callbacks
                                // only make sure the stored subscription is disposed.
                                if (mDisposable != null && !mDisposable.isDisposed()) {
                                    mDisposable.dispose();
                                }
                            }

                            @Override
                            public void onComplete() {
                                if (mDisposable != null && !mDisposable.isDisposed()) {
                                    mDisposable.dispose();
                                }
                            }
                        });
                    }

                }
            }
            break;
            case ITEM_VIEW_TYPE_BANKUAI_VIEWS: {
                RecyclerView recyclerView = holder.getView(R.id.recyclerBankuai);
                // The layout manager, decoration and adapter are set only while the nested list
                // has no adapter, so rebinding a recycled row neither stacks decorations nor
                // replaces the adapter.
                if (recyclerView.getAdapter() == null) {
                    // Nine spans per row, with position % 4 == 0 taking 3 and every other position
                    // 2. Positions 0 to 3 fill 3 + 2 + 2 + 2 = 9 spans, so each row holds four
                    // items and its first item is wider.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 9, GridLayoutManager.VERTICAL, false);
                    GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (position % 4 == 0) {
                                return 3;
                            }
                            return 2;
                        }
                    };
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration2(mContext, 3, 1));
                    gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(new BankuaiAdapter(mContext));
                }
                ((BankuaiAdapter) recyclerView.getAdapter()).clear();
                ((BankuaiAdapter) recyclerView.getAdapter()).addData(bean.getBeans());
            }
            break;
            case ITEM_VIEW_TYPE_BIAOQIAN_VIEWS: {
                RecyclerView recyclerView = holder.getView(R.id.recyclerBiaoqian);
                if (recyclerView.getAdapter() == null) {
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration2(mContext, 10, 10));
                    // Four equal columns with spacing of 10 by 10.
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
                    recyclerView.setAdapter(new BiaoqinaAdapter(mContext));
                }
                ((BiaoqinaAdapter) recyclerView.getAdapter()).clear();
                ((BiaoqinaAdapter) recyclerView.getAdapter()).addData(bean.getBeans());
            }
            break;
            case ITEM_VIEW_TYPE_MIDDLE_BANNER_ONE: {
                RecyclerView bannerMiddleOneRc = holder.getView(R.id.bannerMiddleOneRc);
                if (bannerMiddleOneRc.getAdapter() == null) {
                    // One column here; the two-banner block below uses the same adapter class with
                    // two columns.
                    bannerMiddleOneRc.setLayoutManager(new GridLayoutManager(mContext, 1));
                    bannerMiddleOneRc.setAdapter(new ImageAdapterCount2(mContext));
                }
                ((ImageAdapterCount2) bannerMiddleOneRc.getAdapter()).clear();
                ((ImageAdapterCount2) bannerMiddleOneRc.getAdapter()).addData(bean.getBeans());
            }
            break;
            case ITEM_VIEW_TYPE_MIDDLE_BANNER_TWO: {
                RecyclerView bannerMiddleTwoRc = holder.getView(R.id.bannerMiddleTwoRc);
                if (bannerMiddleTwoRc.getAdapter() == null) {
                    bannerMiddleTwoRc.setLayoutManager(new GridLayoutManager(mContext, 2));
                    bannerMiddleTwoRc.setAdapter(new ImageAdapterCount2(mContext));
                }
                ((ImageAdapterCount2) bannerMiddleTwoRc.getAdapter()).clear();
                ((ImageAdapterCount2) bannerMiddleTwoRc.getAdapter()).addData(bean.getBeans());
            }
            break;
            case ITEM_VIEW_TYPE_MIDDLE_BANNER_THREE: {
                MZBannerView banner = holder.getView(R.id.banner);
                if (bean.getBeans().size() > 0) {
                    // Pages are set for any non-empty list, but autoplay and the indicator turn on
                    // only with two or more pages, so a single page stays still.
                    banner.setPages(bean.getBeans(), new DefaultBannerHolderCreateor());
                    if (bean.getBeans().size() > 1) {
                        banner.setDelayedTime(4000);
                        banner.setIndicatorAlign(MZBannerView.IndicatorAlign.RIGHT);
                        banner.setIndicatorVisible(true);
                        banner.start();
                    }
                }
            }
            break;
            case ITEM_VIEW_TYPE_MIDDLE_BANNER_FOUR: {
                // The click listener is set on each bind, replacing the previous one; the list
                // screen opens only after LoginUtils.checkLogin passes.
                holder.getView(R.id.yuetan_more_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LoginUtils.checkLogin(mContext)) {
                            mContext.startActivity(new Intent(mContext, InvestMainActivity.class).putExtra("category", "investor"));
                        }
                    }
                });
                MZBannerView banner = holder.getView(R.id.banner_yuetan);
                if (bean.getBeans().size() > 0) {
                    banner.setPages(bean.getBeans(), new DefaultBannerHolderCreateor());
                    // The indicator is hidden first and shown again only for two or more pages, so
                    // a recycled row that earlier showed a multi-page banner does not keep it.
                    banner.setIndicatorVisible(false);
                    if (bean.getBeans().size() > 1) {
                        banner.setDelayedTime(4000);
                        banner.setIndicatorAlign(MZBannerView.IndicatorAlign.RIGHT);
                        banner.setIndicatorVisible(true);
                        banner.start();
                    }
                }
            }
            break;
            case ITEM_VIEW_TYPE_RECOMMENT_MEETING:
                holder.getView(R.id.meeting_more_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, MeetingNewActivity.class));
                    }
                });
                RecyclerView recyclerViewmeeting = holder.getView(R.id.recyclerViewmeeting);
                // Horizontal list with a 10 dp divider converted to pixels for the screen.
                if (recyclerViewmeeting.getAdapter() == null) {
                    recyclerViewmeeting.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    recyclerViewmeeting.addItemDecoration(new LinearRecyclerDivider(0, ScreenUtils.dpToPxInt(mContext, 10)));
                    recyclerViewmeeting.setAdapter(new MeetingAdapter(mContext));
                }
                ((MeetingAdapter) recyclerViewmeeting.getAdapter()).clear();
                ((MeetingAdapter) recyclerViewmeeting.getAdapter()).addData(bean.getBeans());
                break;
            case ITEM_VIEW_TYPE_RECOMMENT_TONGXULU:
                holder.getView(R.id.txl_more_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, ContactListActivity.class).putExtra("keyType", 3));
                    }
                });
                RecyclerView recyclerViewTxl = holder.getView(R.id.recyclerTXL);
                if (recyclerViewTxl.getAdapter() == null) {
                    recyclerViewTxl.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    // The contact list is built with 3, the same value passed as keyType to the
                    // full list screen.
                    recyclerViewTxl.setAdapter(new ContactGroupAdapter(mContext, 3));
                }
                ((ContactGroupAdapter) recyclerViewTxl.getAdapter()).clear();
                ((ContactGroupAdapter) recyclerViewTxl.getAdapter()).addData(bean.getBeans());
                break;
            case ITEM_VIEW_TYPE_RECOMMENT_ARTICLE:
                holder.getView(R.id.tl_more_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, WeiboMainActivity.class).putExtra("keyPosition", 2));
                    }
                });
                RecyclerView recyclerTopic = holder.getView(R.id.recyclerTopic);
                if (recyclerTopic.getAdapter() == null) {
                    recyclerTopic.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    recyclerTopic.setAdapter(new TopicGroupArticleAdapter(mContext, false));
                }
                ((TopicGroupArticleAdapter) recyclerTopic.getAdapter()).clear();
                ((TopicGroupArticleAdapter) recyclerTopic.getAdapter()).addData(bean.getBeans());
                break;
            case ITEM_VIEW_TYPE_RECOMMENT_PROJECT:
                holder.getView(R.id.project_more_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, ProjectNewActivity.class));
                    }
                });
                RecyclerView recyclerProject = holder.getView(R.id.recyclerProject);
                if (recyclerProject.getAdapter() == null) {
                    recyclerProject.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    recyclerProject.setAdapter(new ProJectAdapterRc(mContext));
                }
                ((ProJectAdapterRc) recyclerProject.getAdapter()).clear();
                ((ProJectAdapterRc) recyclerProject.getAdapter()).addData(bean.getBeans());
                break;
            case ITEM_VIEW_TYPE_RECOMMENT_YUETAN:
                LinearLayout llyuetan = holder.getView(R.id.ll_yuetan);
                // Child views are rebuilt on every bind, so the earlier ones are removed first to
                // keep a rebind from doubling the list.
                llyuetan.removeAllViews();
                // Each Investor gets an inflated item showing image, title and position; a click
                // opens the web detail screen with the id passed as a string.
                for(final Investor investor :(ArrayList<Investor>) bean.getBeans()){
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_yuetan, null);
                    RoundedImageView iv_header = (RoundedImageView) view.findViewById(R.id.iv_header);
                    ImageLoader.getInstance().displayImage(investor.getImg_url(), iv_header);
                    TextView nameTv = (TextView) view.findViewById(R.id.tv_name);
                    nameTv.setText(investor.getTitle());
                    TextView orgTv = (TextView) view.findViewById(R.id.tv_org);
                    orgTv.setText(investor.getZhiwei());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class)
                                    .putExtra("istransbar", true)
                                    .putExtra("title", "投资人详情")
                                    .putExtra("keyId", investor.getId() + ""));
                        }
                    });
                    llyuetan.addView(view);
                }
                break;
            case ITEM_VIEW_TYPE_RECOMMENT_YANBAO:
                RecyclerView recyclerYanbao = holder.getView(R.id.recyclerYanbao);
                // Everything inside this check runs only on the first bind of a row view, so the
                // refresh listener keeps the adapter created here.
                if (recyclerYanbao.getAdapter() == null) {
                    holder.getView(R.id.yanbao_more_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(LoginUtils.checkLogin(mContext)) {
                                mContext.startActivity(new Intent(mContext, IndustryResearchActivity.class));
                            }
                        }
                    });
                    recyclerYanbao.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    recyclerYanbao.addItemDecoration(new LinearRecyclerDivider(1, 1));
                    final IndustryResearchAdapter yanbaoAdapter = new IndustryResearchAdapter(mContext);
                    recyclerYanbao.setAdapter(yanbaoAdapter);
                    holder.getView(R.id.refreshYanbao).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCurrentYBPageIndex++;
                            yanbaoParams.put("pageindex", mCurrentYBPageIndex);
                            initRecommendYanBao(yanbaoAdapter, (ImageView) v.findViewById(R.id.refreshyanbaoIv));
                        }
                    });
                }
                ((IndustryResearchAdapter) recyclerYanbao.getAdapter()).clear();
                ((IndustryResearchAdapter) recyclerYanbao.getAdapter()).addData(bean.getBeans());
                break;
            case ITEM_VIEW_TYPE_RECOMMENT_NEWS:
                holder.getView(R.id.news_more_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // showNews is called on mContext cast to MainActivity, so this button
                        // needs the adapter to be created with a MainActivity context; any other
                        // context throws ClassCastException on click.
                        if (LoginUtils.checkLogin(mContext)) {
                            ((MainActivity) mContext).showNews();
                        }
                    }
                });
                holder.getView(R.id.rl_fabu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LoginUtils.checkLogin(mContext)) {
                            // The publish and apply buttons open the same screen and are told
                            // apart by the ITEM_NEWS or ITEM_BAODAO extra.
                            Intent intent = new Intent(mContext, FabuActivity.class);
                            intent.putExtra("item", ValueConstants.ITEM_NEWS);
                            mContext.startActivity(intent);
                        }
                    }
                });
                holder.getView(R.id.rl_shenqing).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LoginUtils.checkLogin(mContext)) {
                            Intent intent = new Intent(mContext, FabuActivity.class);
                            intent.putExtra("item", ValueConstants.ITEM_BAODAO);
                            mContext.startActivity(intent);
                        }
                    }
                });
                RecyclerView recyclerNews = holder.getView(R.id.recyclerNews);
                if (recyclerNews.getAdapter() == null) {
                    recyclerNews.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    recyclerNews.setAdapter(new NewsAdapterRc(mContext));
                }
                ((NewsAdapterRc) recyclerNews.getAdapter()).clear();
                ((NewsAdapterRc) recyclerNews.getAdapter()).addData(bean.getBeans());
                break;
        }
    }

    /**
     * 获取更多研报
     */
    private void initRecommendYanBao(final IndustryResearchAdapter yanbaoAdapter, ImageView yanbaoIv) {
        // Starts the spinner, then posts yanbaoParams through addEncryptMap and parses the reply
        // through the TypeToken into a BaseResult holding an IndustryResearch list.
        yanbaoIv.startAnimation(yanbaoAnimation);
        RequestJavaBean<BaseResult<ArrayList<IndustryResearch>>> request = new RequestJavaBean<BaseResult<ArrayList<IndustryResearch>>>(UrlConstants.INDUSTRY_RESEARCH_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<IndustryResearch>>>() {
        }.getType());
        request.addEncryptMap(yanbaoParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<IndustryResearch>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<IndustryResearch>>> response) {
                BaseResult<ArrayList<IndustryResearch>> result = response.get();
                // Only status 1 replaces the shown reports. A null list becomes empty, so a
                // successful empty page clears the block. Fewer than 3 reports marks the last page
                // and resets the index to 0, which the next click raises to 1.
                if (result.getStatus() == 1) {
                    ArrayList<IndustryResearch> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    yanbaoAdapter.clear();
                    yanbaoAdapter.addData(ds);
                    if (ds.size() < 3) {
                        mCurrentYBPageIndex = 0;
                    }
                }
                // Cancelled whatever the status, and in onFailed too, so the icon stops once a
                // reply or a failure arrives.
                yanbaoAnimation.cancel();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<IndustryResearch>>> response) {
                yanbaoAnimation.cancel();
            }
        }, true, false);
    }

    @Override
    public int onCreateLayoutItem(int itemViewType) {
        // A type with no case below gives layout id 0.
        int layoutId = 0;
        switch (itemViewType) {
            case ITEM_VIEW_TYPE_TOP_BANNER:
                layoutId = R.layout.item_home_top_banner;
                break;
            case ITEM_VIEW_TYPE_TOUTIAO_NEW:
                layoutId = R.layout.item_home_toutiao_new;
                break;
            case ITEM_VIEW_TYPE_BANKUAI_VIEWS:
                layoutId = R.layout.item_home_bankuai;
                break;
            case ITEM_VIEW_TYPE_BIAOQIAN_VIEWS:
                layoutId = R.layout.item_home_biaoqian_vies;
                break;
            case ITEM_VIEW_TYPE_MIDDLE_BANNER_ONE:
                layoutId = R.layout.item_home_middle_banner_one;
                break;
            case ITEM_VIEW_TYPE_MIDDLE_BANNER_TWO:
                layoutId = R.layout.item_home_middle_banner_two;
                break;
            case ITEM_VIEW_TYPE_MIDDLE_BANNER_THREE:
                layoutId = R.layout.item_home_middle_banner_three;
                break;
            case ITEM_VIEW_TYPE_RECOMMENT_MEETING:
                layoutId = R.layout.item_home_recommend_meeting;
                break;
            case ITEM_VIEW_TYPE_RECOMMENT_TONGXULU:
                layoutId = R.layout.item_home_recommend_tongxulu;
                break;
            case ITEM_VIEW_TYPE_RECOMMENT_ARTICLE:
                layoutId = R.layout.item_home_recommend_article;
                break;
            case ITEM_VIEW_TYPE_RECOMMENT_PROJECT:
                layoutId = R.layout.item_home_recommend_project;
                break;
            case ITEM_VIEW_TYPE_MIDDLE_BANNER_FOUR:
                layoutId = R.layout.item_home_middle_banner_four;
                break;
            case ITEM_VIEW_TYPE_RECOMMENT_YUETAN:
                layoutId = R.layout.item_home_recommend_yuetan;
                break;
            case ITEM_VIEW_TYPE_RECOMMENT_YANBAO:
                layoutId = R.layout.item_home_recommend_yanbao;
                break;
            case ITEM_VIEW_TYPE_RECOMMENT_NEWS:
                layoutId = R.layout.item_home_recommend_news;
                break;
        }
        return layoutId;
    }

    /**
     * Stops the headline ticker.
     */
    public void cancelTicker() {
        // The isDisposed check means calling this again, or before any ticker has started, does
        // nothing.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

}
