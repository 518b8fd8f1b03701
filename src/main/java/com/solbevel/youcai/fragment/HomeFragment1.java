/*
 * Builds the home screen: a banner carousel, six grids of fixed function titles, and the dialogs
 * and requests behind them. Setup fetches the user's permission data and the banners, and
 * pull-to-refresh fetches them again. The permission response fills list_limit and toggles each
 * module's image. A tap on a grid item goes to jumpActivity, which records the title in
 * currentCategoryName; checkLogin then tests that title against list_limit before any screen
 * opens. The contact path fetches a phone number and picture into telNumber and wxPic before the
 * contact dialog reads them, and from there a long press can save the picture as a JPEG.
 */
package com.solbevel.youcai.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CaigouGuanjiaShoucangActivity;
import com.solbevel.youcai.activity.CaigouShangActivity;
import com.solbevel.youcai.activity.CaigoushichangActivity;
import com.solbevel.youcai.activity.CailiaoUniversaActivity1;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.DianziWenkuActivity;
import com.solbevel.youcai.activity.FocuseYanfaActivity;
import com.solbevel.youcai.activity.GongyingShangActivity;
import com.solbevel.youcai.activity.HuokeArticleActivity;
import com.solbevel.youcai.activity.IndustrialParkActivity;
import com.solbevel.youcai.activity.JIgouActivity;
import com.solbevel.youcai.activity.JicaixinxiActivity;
import com.solbevel.youcai.activity.KehuTuijianActivity;
import com.solbevel.youcai.activity.LoginActivity;
import com.solbevel.youcai.activity.MyStudyCenterActivity;
import com.solbevel.youcai.activity.PosterYoucaiActivity;
import com.solbevel.youcai.activity.ProfessorActivity;
import com.solbevel.youcai.activity.QiyeFuwuActivity;
import com.solbevel.youcai.activity.QiyeKuActivity;
import com.solbevel.youcai.activity.TechnologyServiceActivity;
import com.solbevel.youcai.activity.TestDeviceActivity;
import com.solbevel.youcai.activity.XunjiaActivity;
import com.solbevel.youcai.activity.YanbaoyoucaiActivity;
import com.solbevel.youcai.activity.YanfaZhushouManageActivity;
import com.solbevel.youcai.activity.YuangongStudyActivity;
import com.solbevel.youcai.adapter.CommonViewPagerViewAdapter;
import com.solbevel.youcai.adapter.FunctionCategoryAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.TipsBean;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.YoucaiUserPermissionBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnPermissionResult;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.FunctionCategoryUtil;
import com.solbevel.youcai.utils.PermissionUtil;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment1 extends BaseFragment {
    public static final String TAG = "HomeFragment1";
    private LinearLayout ll_indicator;
    private LinearLayout linearLayout;
    private MultipleStatusView multipleStatusView;
    private ViewPager viewPager;
    /**
     * One image per module, shown or hidden by loadYcUserPermission: a module's image is visible
     * when its permission flag is false and gone when it is true.
     */
    private ImageView imgHuokeDashi, imgCaigouGuanjia, imgYanfaZhushou, imgChanyeDashuju, imgCailiaoDaxue;

    private RecyclerView recyclerViewHuokeDashi, recyclerViewCaigouGuanjia, recyclerViewYanfaZhushou, recyclerViewChanyeDashuju,
            recyclerViewCailiaoDaxue, recyclerViewQiyeFuwu;
    private FunctionCategoryAdapter huokeDashiModuleAdapter, caigouGuanjiaModuleAdapter,
            yanfaZhushouModuleAdapter, chanyeDashujuModuleAdapter, cailiaoDaxueModuleAdapter
            , qiyeFuwuModuleAdapter;
    /**
     * Filled from the title arrays in initFunctionModuleData; the matching adapter is handed the
     * same list.
     */
    private ArrayList<String> huokeDashiDatas = new ArrayList<>();
    private ArrayList<String> caigouGuanjiaDatas = new ArrayList<>();
    private ArrayList<String> yanfaZhushouDatas = new ArrayList<>();
    private ArrayList<String> chanyeDashujuDatas = new ArrayList<>();
    private ArrayList<String> cailiaoDaxueDatas = new ArrayList<>();
    private ArrayList<String> qiyeFuwuDatas = new ArrayList<>();
    /**
     * These titles also act as routing keys, because jumpActivity switches on the exact strings. A
     * title changed here without changing its case there does nothing when tapped.
     */
    String[] huokeDashiTitles = new String[]{"客户推荐", "营销文章", "营销海报", "电子文库"};
    String[] caigouGuanjiaTitles = new String[]{"采购服务", "采购市场", "集采信息", "寻源询价", "我是采购商", "我是供应商", "我的收藏"};
    String[] yanfaZhushouTitles = new String[]{"专家", "技术方案", "测试机构", "测试服务", "研发助手管理", "收藏研发"};
    String[] chanyeDashujuTitles = new String[]{"企业库", "产业园", "研报"};
    String[] cailiaoDaxueTitles = new String[]{"材料云课堂", "我的学习", "员工学习"};
    String[] qiyeFuwuTitles = new String[]{"企业服务", "VIP客服"};
    /**
     * The pictures directory on external storage, ending in a separator so savePic can append a
     * timestamp and ".jpg" directly.
     */
    private String filePath = Environment.getExternalStorageDirectory() + File.separator
            + Environment.DIRECTORY_PICTURES + File.separator;
    /**
     * Set by jumpActivity just before checkLogin, which maps it through FunctionCategoryUtil to
     * the key looked up in list_limit.
     */
    private String currentCategoryName;
    /**
     * Null until a permission response arrives with status 1 and a non-null bean. While it is
     * null, every check by a logged-in user ends in the buy dialog.
     */
    private List<String> list_limit;
    /**
     * 下拉刷新
     */
    private SmartRefreshLayout smartRefresh;
    /**
     * telNumber and wxPic are written only by a successful getYoucaiKefuTel response, and they
     * keep the last fetched values between dialogs.
     */
    private String telNumber;
    private String wxPic;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home_1, container, false);
    }

    @Override
    protected void initView(View parent) {
        linearLayout = mView.findViewById(R.id.linearLayout);
        multipleStatusView = mView.findViewById(R.id.multipleStatusView);
        imgHuokeDashi = parent.findViewById(R.id.imgHuokeDashi);
        imgCaigouGuanjia = parent.findViewById(R.id.imgCaigouGuanjia);
        imgYanfaZhushou = parent.findViewById(R.id.imgYanfaZhushou);
        imgChanyeDashuju = parent.findViewById(R.id.imgChanyeDashuju);
        imgCailiaoDaxue = parent.findViewById(R.id.imgCailiaoDaxue);
        viewPager = parent.findViewById(R.id.viewPager);
        ll_indicator = parent.findViewById(R.id.ll_indicator);

        recyclerViewHuokeDashi = parent.findViewById(R.id.recyclerViewHuokeDashi);
        recyclerViewCaigouGuanjia = parent.findViewById(R.id.recyclerViewCaigouGuanjia);
        recyclerViewYanfaZhushou = parent.findViewById(R.id.recyclerViewYanfaZhushou);
        recyclerViewChanyeDashuju = parent.findViewById(R.id.recyclerViewChanyeDashuju);
        recyclerViewCailiaoDaxue = parent.findViewById(R.id.recyclerViewCailiaoDaxue);
        recyclerViewQiyeFuwu = parent.findViewById(R.id.recyclerViewQiyeFuwu);

        smartRefresh = parent.findViewById(R.id.smartRefresh);
        // A pull reloads the banners and permissions, plus user info when logged in. The spinner
        // is stopped by the banner and user-info callbacks; the permission request never stops it.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initBanner(1);
                loadYcUserPermission();
                if (NewMaterialApplication.getInstance().isLogin()) {
                    loadUserInfo();
                }
            }
        });

        // The grids are built here once per initView call; initData and refreshes only reload
        // network data.
        initFunctionModuleData();
    }

    @Override
    protected void bindEvent(View parent) {
        // Runs the first load, then subscribes to login-state events on the main thread so that
        // permissions are fetched again after each login change. The subscription is handed to
        // add.
        initData();
        add(RxBus.getDefault().register(LoginStatusEvent.class, new Consumer<LoginStatusEvent>() {
            @Override
            public void accept(LoginStatusEvent event) throws Exception {
                Log.i(TAG, "xxxxxxxxxxxxxx更新");
                loadYcUserPermission();
            }
        }, AndroidSchedulers.mainThread()));
    }

    @Override
    protected void initData() {
        // Both requests are asynchronous, so their responses may arrive in either order.
        loadYcUserPermission();
        initBanner(1);
    }

    /**
     * The argument is sent as the "place" field; the only callers pass 1.
     */
    private void initBanner(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("place", page);
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_YOUCAI_AD, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
                }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> baseResult = response.get();

                // Only status 1 with a non-empty list rebuilds the carousel. Any other success
                // leaves the previous pages in place, but the refresh is still finished below.
                if (baseResult.getStatus() == 1) {
                    ArrayList<HomeBanner> banners = baseResult.getDs();
                    if (null != banners && banners.size() > 0) {
                        // A fresh adapter is built on each load, and the indicator is cleared
                        // below, so the page count and dot count come from the same banner list.
                        CommonViewPagerViewAdapter viewPagerAdapter = new CommonViewPagerViewAdapter();
                        // The 6dp value is used twice: as a float corner radius for the images and
                        // as the int width and height of each dot. Dots are spaced 8dp apart.
                        float radius = ScreenUtils.dpToPx(mContext, 6);
                        final int width = ScreenUtils.dpToPxInt(mContext, 6);
                        int leftMargin = ScreenUtils.dpToPxInt(mContext, 8);

                        viewPager.setVisibility(View.VISIBLE);

                        ll_indicator.removeAllViews();

                        // Each banner adds one page and one dot in the same order, so page index
                        // and dot index match. For example, 3 banners give 3 pages and 3 dots,
                        // with dot 0 enabled.
                        for (HomeBanner banner : banners) {
                            RoundedImageView imageView = new RoundedImageView(mContext);
                            imageView.setCornerRadius(radius, radius, radius, radius);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            viewPagerAdapter.addView(imageView);

                            Glide.with(mContext).load(StringUtil.addPrestrIf(banner.getImg_url())).into(imageView);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The click passes that page's own banner to
                                    // AppUtils.doPageJump.
                                    AppUtils.doPageJump(mContext, banner);
                                }
                            });

                            View view_point = new View(mContext);

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                            params.leftMargin = leftMargin;
                            view_point.setLayoutParams(params);
                            view_point.setBackgroundResource(R.drawable.bg_oval_grey_selector);
                            // Dots start disabled; the selector background draws the enabled dot
                            // as the current page.
                            view_point.setEnabled(false);
                            ll_indicator.addView(view_point);
                        }

                        if (ll_indicator.getChildCount() > 0) {
                            ll_indicator.getChildAt(0).setEnabled(true);
                        }
                        // With a single banner there is nothing to page between, so the dots are
                        // hidden.
                        if (banners.size() == 1) {
                            ll_indicator.setVisibility(View.GONE);
                        }

                        viewPager.setAdapter(viewPagerAdapter);
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Disables every dot and then enables the one at the selected
                                // position; this relies on the one-to-one match between pages and
                                // dots built above.
                                for (int i = 0; i < ll_indicator.getChildCount(); i++) {
                                    ll_indicator.getChildAt(i).setEnabled(false);
                                }
                                ll_indicator.getChildAt(position).setEnabled(true);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });
                    }
                }
                // Reached for every successful response, whatever its status, so the refresh
                // spinner always stops.
                smartRefresh.finishRefresh();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                smartRefresh.finishRefresh();
            }
        }, false, false);
    }

    /**
     * For each module, copies its titles into its list, builds an adapter over that list, routes
     * clicks to jumpActivity and sets up a four-column grid. The item count is passed to
     * initRecyclerView so the spacing can tell where the last row begins.
     */
    private void initFunctionModuleData() {
        for (String title : huokeDashiTitles) {
            huokeDashiDatas.add(title);
        }

        for (String title : caigouGuanjiaTitles) {
            caigouGuanjiaDatas.add(title);
        }

        for (String title : yanfaZhushouTitles) {
            yanfaZhushouDatas.add(title);
        }

        for (String title : chanyeDashujuTitles) {
            chanyeDashujuDatas.add(title);
        }

        for (String title : cailiaoDaxueTitles) {
            cailiaoDaxueDatas.add(title);
        }

        for (String title : qiyeFuwuTitles) {
            qiyeFuwuDatas.add(title);
        }

        huokeDashiModuleAdapter = new FunctionCategoryAdapter(mContext, 1, null);
        huokeDashiModuleAdapter.changeData(huokeDashiDatas);
        huokeDashiModuleAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View itemView, String item) {
                jumpActivity(item);
            }
        });
        initRecyclerView(recyclerViewHuokeDashi, huokeDashiDatas.size());
        recyclerViewHuokeDashi.setAdapter(huokeDashiModuleAdapter);

        caigouGuanjiaModuleAdapter = new FunctionCategoryAdapter(mContext, 1, null);
        caigouGuanjiaModuleAdapter.changeData(caigouGuanjiaDatas);
        caigouGuanjiaModuleAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View itemView, String item) {
                jumpActivity(item);
            }
        });
        initRecyclerView(recyclerViewCaigouGuanjia, caigouGuanjiaDatas.size());
        recyclerViewCaigouGuanjia.setAdapter(caigouGuanjiaModuleAdapter);

        yanfaZhushouModuleAdapter = new FunctionCategoryAdapter(mContext, 1, null);
        yanfaZhushouModuleAdapter.changeData(yanfaZhushouDatas);
        yanfaZhushouModuleAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View itemView, String item) {
                jumpActivity(item);
            }
        });
        initRecyclerView(recyclerViewYanfaZhushou, yanfaZhushouDatas.size());
        recyclerViewYanfaZhushou.setAdapter(yanfaZhushouModuleAdapter);

        chanyeDashujuModuleAdapter = new FunctionCategoryAdapter(mContext, 1, null);
        chanyeDashujuModuleAdapter.changeData(chanyeDashujuDatas);
        chanyeDashujuModuleAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View itemView, String item) {
                jumpActivity(item);
            }
        });
        initRecyclerView(recyclerViewChanyeDashuju, chanyeDashujuDatas.size());
        recyclerViewChanyeDashuju.setAdapter(chanyeDashujuModuleAdapter);

        cailiaoDaxueModuleAdapter = new FunctionCategoryAdapter(mContext, 1, null);
        cailiaoDaxueModuleAdapter.changeData(cailiaoDaxueDatas);
        cailiaoDaxueModuleAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View itemView, String item) {
                jumpActivity(item);
            }
        });
        initRecyclerView(recyclerViewCailiaoDaxue, cailiaoDaxueDatas.size());
        recyclerViewCailiaoDaxue.setAdapter(cailiaoDaxueModuleAdapter);

        qiyeFuwuModuleAdapter = new FunctionCategoryAdapter(mContext, 1, null);
        qiyeFuwuModuleAdapter.changeData(qiyeFuwuDatas);
        qiyeFuwuModuleAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View itemView, String item) {
                jumpActivity(item);
            }
        });
        initRecyclerView(recyclerViewQiyeFuwu, qiyeFuwuDatas.size());
        recyclerViewQiyeFuwu.setAdapter(qiyeFuwuModuleAdapter);
    }

    /**
     * Stores the title first because checkLogin reads currentCategoryName to find the permission
     * key. A title with no matching case does nothing.
     */
    private void jumpActivity(String item) {
        currentCategoryName = item;
        switch (item) {
            case "客户推荐":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, KehuTuijianActivity.class));
                }
                break;
            case "营销文章":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, HuokeArticleActivity.class));
                }
                break;
            case "营销海报":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, PosterYoucaiActivity.class));
                }
                break;
            case "电子文库":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, DianziWenkuActivity.class));
                }
                break;
            case "采购服务":
                if (checkLogin()) {
                    // Opens the shared web page screen, identified only by its "title" extra.
                    startActivity(new Intent(mContext, CommonWebViewActivity.class)
                            .putExtra("title", "采购服务"));
                }
                break;
            case "采购市场":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, CaigoushichangActivity.class));
                }
                break;
            case "集采信息":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, JicaixinxiActivity.class));
                }
                break;
            case "寻源询价":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, XunjiaActivity.class));
                }
                break;
            case "我是采购商":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, CaigouShangActivity.class));
                }
                break;
            case "我是供应商":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, GongyingShangActivity.class));
                }
                break;
            case "我的收藏":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, CaigouGuanjiaShoucangActivity.class));
                }
                break;
            case "专家":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, ProfessorActivity.class));
                }
                break;
            case "技术方案":
                if (checkLogin()) {
                    // The target screen receives a "showPage" extra naming which section to open.
                    Intent intent = new Intent(mContext, TechnologyServiceActivity.class);
                    intent.putExtra("showPage", "技术方案");
                    mContext.startActivity(intent);
                }
                break;
            case "测试机构":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, JIgouActivity.class));
                }
                break;
            case "测试服务":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, TestDeviceActivity.class));
                }
                break;
            case "研发助手管理":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, YanfaZhushouManageActivity.class));
                }
                break;
            case "收藏研发":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, FocuseYanfaActivity.class));
                }
                break;
            case "企业库":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, QiyeKuActivity.class));
                }
                break;
            case "产业园":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, IndustrialParkActivity.class));
                }
                break;
            case "研报":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, YanbaoyoucaiActivity.class));
                }
                break;
            case "材料云课堂":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, CailiaoUniversaActivity1.class));
                }
                break;
            case "我的学习":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, MyStudyCenterActivity.class));
                }
                break;
            case "员工学习":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, YuangongStudyActivity.class));
                }
                break;
            // Unlike every other case, this one opens without a login or permission check.
            case "企业服务":
                startActivity(new Intent(mContext, QiyeFuwuActivity.class));
                break;
            case "VIP客服":
                // Type 32 requests the contact details; the contact dialog opens only when that
                // request succeeds.
                getYoucaiKefuTel(32);
                break;
        }
    }

    /**
     * Returns true only when the user is logged in, list_limit has loaded, and it does not contain
     * the key for currentCategoryName. When logged out, it opens the login screen and returns
     * false. When logged in but list_limit is null or contains the key, it shows the buy dialog
     * and returns false.
     */
    public boolean checkLogin() {
        if (!NewMaterialApplication.getInstance().isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            //登录状态下查看权限
            if (null != list_limit) {
                //无权限
                if (list_limit.contains(FunctionCategoryUtil.getCategoryEnglishName(currentCategoryName))) {
                    showBuyDialog();
                } else {
                    return true;
                }
            } else {
                showBuyDialog();
            }
        }
        return false;
    }

    /**
     * Lays items out four per row and adds 30dp below any item whose position is more than four
     * before the end. With 7 titles, positions 0 to 2 get the offset: 7-0=7, 7-1=6 and 7-2=5 are
     * all greater than 4, but 7-3=4 is not. All three are in the first row, so the space falls
     * under that row while the last row (positions 4 to 6) gets none. Grids with four or fewer
     * items get no offset.
     */
    private void initRecyclerView(RecyclerView recyclerView, final int count) {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int childPosition = parent.getChildAdapterPosition(view);
                int fx = 4;//设置每四项为一个独立的行
                //如果count大于fx，并且count比childPosition大fx以上时，设置底部的Offset
                if (count > fx && count - childPosition > fx) {
                    outRect.bottom = ScreenUtils.dpToPxInt(mContext, 30);
                }
            }
        });
    }

    /**
     * Offers three actions: close it, buy (which fetches the contact details and opens that dialog
     * on success), or open the introduction web page. Its width is four fifths of the screen, so a
     * 1080px screen gives 864px. A touch outside the dialog dismisses it.
     */
    private void showBuyDialog() {
        final Dialog dialog1 = new Dialog(mContext, R.style.CustomDialog);
        final View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_buy_taocan, null);
        inflate.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        inflate.findViewById(R.id.tvBuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
                getYoucaiKefuTel(32);
            }
        });
        inflate.findViewById(R.id.tvCheckTaocanVersion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", "有材VIP介绍"));
            }
        });
        dialog1.setContentView(inflate);
        dialog1.setCanceledOnTouchOutside(true);
        Window window = dialog1.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(mContext) * 4 / 5; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        window.setAttributes(lp);
        // The dialog is shown only while the host activity is still alive, because showing a
        // window on a destroyed activity fails.
        if (!getActivity().isDestroyed()) {
            dialog1.show();
        }
    }

    /**
     * Builds the contact dialog from telNumber and wxPic, so it must run after getYoucaiKefuTel
     * has filled them. The share link is wired only when a picture URL exists. A long press on the
     * picture opens the save sheet, or shows a toast when there is no picture. The phone line
     * reads "暂无" when no number came back.
     */
    private void showYoucaiKefuDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_yc_kefu, null);
        TextView tvMobile = inflate.findViewById(R.id.tvMobile);
        TextView tvCall = inflate.findViewById(R.id.tvCall);
        TextView tvSendToWx = inflate.findViewById(R.id.tvSendToWx);
        tvSendToWx.setText(Html.fromHtml("<u>发送图片到微信，</u>"));
        ImageView imgWx = inflate.findViewById(R.id.imgWx);

        if (!TextUtils.isEmpty(wxPic)) {
            tvSendToWx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeBanner banner = new HomeBanner();
                    banner.setImg_url(StringUtil.addPrestrIf(wxPic));
                    ShareUtils.getInstance(mContext).startShare("Wechat", banner);
                }
            });
        }
        Glide.with(mContext).load(StringUtil.addPrestrIf(wxPic)).into(imgWx);
        imgWx.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!TextUtils.isEmpty(wxPic)) {
                    showWonderfulReplyActionSheet();
                } else {
                    ToastUtil.showShort(mContext, "暂无图片");
                }
                return true;
            }
        });
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(telNumber)) {
                    // ACTION_DIAL opens the dialer and needs no call permission.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNumber));
                    // NEW_TASK is set on the dialer intent before it is started.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(mContext, "暂无客服联系方式");
                }
            }
        });
        Glide.with(mContext).load(StringUtil.addPrestrIf(wxPic)).into(imgWx);
        String str = "";
        if (TextUtils.isEmpty(telNumber)) {
            str = "暂无";
        } else {
            str = "咨询电话/微信:" + telNumber;
        }
        tvMobile.setText(str);
        inflate.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(inflate);
        // Unlike the buy dialog, this one ignores outside touches and closes only through its
        // close button.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(mContext) * 4 / 5; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        window.setAttributes(lp);
        // Checks both that the activity exists and that it is not destroyed before showing.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * 加载用户信息
     */
    protected void loadUserInfo() {
        // Needs a logged-in session, since the request reads the user id and token from the stored
        // login; the refresh listener calls this only when isLogin is true.
        Log.i("TAG", "----------加载用户信息数据---------");

        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "get_user_info");
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());

        RequestJavaBean<BaseResult<UserInfo>> requestJavaBean = new RequestJavaBean<>(UrlConstants.USER_API_URL, RequestMethod.POST,
                new TypeToken<BaseResult<UserInfo>>() {
                }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                // Stops the refresh spinner before the body is examined, so it stops for every
                // status. A status-1 response replaces the stored user info.
                smartRefresh.finishRefresh();
                BaseResult<UserInfo> baseResult = response.get();

                if (baseResult.getStatus() == 1) {
                    UserInfo userInfo = baseResult.getDs();
                    NewMaterialApplication.getInstance().saveUserInfo(userInfo);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {
                smartRefresh.finishRefresh();
            }
        }, true, false);
    }

    /**
     * The argument is sent as "type"; both callers pass 32. On a status-1 response the phone
     * number and picture are stored and the contact dialog opens. A failure is silent.
     */
    public void getYoucaiKefuTel(int what) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", what);

        RequestJavaBean<BaseResult<TipsBean>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_TIPS, RequestMethod.POST,
                new TypeToken<BaseResult<TipsBean>>() {
                }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<TipsBean>>() {
            @Override
            public void onSucceed(int whatContent, Response<BaseResult<TipsBean>> response) {
                BaseResult<TipsBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    TipsBean bean = baseResult.getDs();
                    telNumber = bean.getTel();
                    wxPic = bean.getWeixin();
                    showYoucaiKefuDialog();
                }
            }

            @Override
            public void onFailed(int whatContent, Response<BaseResult<TipsBean>> response) {
            }
        }, true, true);
    }

    /**
     * Downloads the picture at wxPic through the NoHttp queue and writes it as a JPEG at quality
     * 100 to filePath plus the current millisecond time, so each save creates a new file. Any
     * write error shows the failure toast; a failed download shows nothing.
     */
    private void savePic() {
        Request<Bitmap> request = NoHttp.createImageRequest(StringUtil.addPrestrIf(wxPic));
        NoHttp.getRequestQueueInstance().add(0, request, new OnResponseListener<Bitmap>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<Bitmap> response) {
                Bitmap bitmap = response.get();
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(new File(filePath
                            + System.currentTimeMillis() + ".jpg"));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    showToast("图片保存成功！");
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("图片保存失败");
                }
            }

            @Override
            public void onFailed(int what, Response<Bitmap> response) {
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    /**
     * A single-item sheet. Choosing it asks for the external-storage write permission with a
     * rationale, and savePic runs only after that permission is granted.
     */
    private void showWonderfulReplyActionSheet() {
        new ActionSheetDialog(mContext)
                .builder()
                .setTitle("客服微信")
                .addSheetItem("保存图片到本地", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                PermissionUtil.with(mContext).rationale("需要权限才能正常使用该功能")
                                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .start(new OnPermissionResult() {
                                            @Override
                                            public void succeed() {
                                                savePic();
                                            }
                                        });
                            }
                        }).create().show();
    }

    /**
     * Sends an empty parameter map. Only a status-1 response changes the screen: a non-null bean
     * shows the content, stores list_limit and sets each module image, while a null bean shows the
     * empty state. Other statuses and failures leave both the screen and list_limit as they were.
     */
    private void loadYcUserPermission() {
        HashMap<String, Object> params = new HashMap<>();
        RequestJavaBean<BaseResult<YoucaiUserPermissionBean>> requestJavaBean = new RequestJavaBean<>(
                UrlConstants.GET_YOUCAI_USER_PERMISSION, RequestMethod.POST, new TypeToken<BaseResult<YoucaiUserPermissionBean>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<YoucaiUserPermissionBean>>() {
            @Override
            public void onSucceed(int whatContent, Response<BaseResult<YoucaiUserPermissionBean>> response) {
                BaseResult<YoucaiUserPermissionBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    YoucaiUserPermissionBean bean = baseResult.getDs();
                    if (null != bean) {
                        multipleStatusView.showContent();
                        Log.i(TAG, "-----------------visible");
                        linearLayout.setVisibility(View.VISIBLE);
                        // This list replaces any earlier one, so checkLogin always uses the
                        // restrictions from the latest successful response.
                        list_limit = bean.getList_limit();
                        // Each of the five flags maps to one module image. For example,
                        // isHuokedashi() true hides imgHuokeDashi, and false shows it.
                        if (bean.isHuokedashi()) {
                            imgHuokeDashi.setVisibility(View.GONE);
                        } else {
                            imgHuokeDashi.setVisibility(View.VISIBLE);
                        }

                        if (bean.isCaigouguanjia()) {
                            imgCaigouGuanjia.setVisibility(View.GONE);
                        } else {
                            imgCaigouGuanjia.setVisibility(View.VISIBLE);
                        }

                        if (bean.isYanfazhushou()) {
                            imgYanfaZhushou.setVisibility(View.GONE);
                        } else {
                            imgYanfaZhushou.setVisibility(View.VISIBLE);
                        }

                        if (bean.isBigdata()) {
                            imgChanyeDashuju.setVisibility(View.GONE);
                        } else {
                            imgChanyeDashuju.setVisibility(View.VISIBLE);
                        }

                        if (bean.isUniversity()) {
                            imgCailiaoDaxue.setVisibility(View.GONE);
                        } else {
                            imgCailiaoDaxue.setVisibility(View.VISIBLE);
                        }
                    } else {
                        multipleStatusView.showEmpty();
                    }
                }
            }

            @Override
            public void onFailed(int whatContent, Response<BaseResult<YoucaiUserPermissionBean>> response) {
            }
        }, true, false);
    }
}
