/*
 * Builds one of many publish or message forms, chosen by the int extra "item", and posts the
 * filled form to a server endpoint, closing the screen when the reply's status is 1. initView
 * inflates the layout for that type into ll_content, prefills it from a serializable bean in the
 * intent when an existing entry is being edited, and seeds the shared params map with the
 * logged-in user's contact data. bindEvent then routes the submit button to the matching public*
 * method and registers the image slots. Pickers started from onClickEvent report back through
 * onActivityResult, which writes the chosen text into the form and remembers positions so the next
 * launch can preselect them. For the test service, test demand and test device forms, newly picked
 * local images are uploaded first, and upLoadImages calls the publish method once it has built the
 * image list; bindEvent reads rl_fabu and the image views found in initView, so it has to run
 * after initView.
 */
package com.solbevel.youcai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.BaseAdapterForImgSelect;
import com.solbevel.youcai.adapter.ImageSelectAdapter;
import com.solbevel.youcai.adapter.TestFenleiAdapter;
import com.solbevel.youcai.adapter.TestServiceRenzhengCategoryAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DingYueHaoBean;
import com.solbevel.youcai.bean.FactoryBean;
import com.solbevel.youcai.bean.FileUpLoadResult;
import com.solbevel.youcai.bean.GongxuBeanDetail;
import com.solbevel.youcai.bean.Image;
import com.solbevel.youcai.bean.IndustryParkDetail;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.bean.InvestorDetail;
import com.solbevel.youcai.bean.MyZhuanTiItemBean;
import com.solbevel.youcai.bean.NameCardDetail;
import com.solbevel.youcai.bean.NewsDetail;
import com.solbevel.youcai.bean.Picker;
import com.solbevel.youcai.bean.ProductDetail;
import com.solbevel.youcai.bean.ProjectDetail;
import com.solbevel.youcai.bean.SelectMode;
import com.solbevel.youcai.bean.ShebeiOrXuqiuBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.SuperManDetail;
import com.solbevel.youcai.bean.TalentInfoDetail;
import com.solbevel.youcai.bean.TechnologyDemandDetail;
import com.solbevel.youcai.bean.TechnologySolutionDetail;
import com.solbevel.youcai.bean.TestJigouDetailBean;
import com.solbevel.youcai.bean.TipsBean;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.bean.ZhiliXuqiuBean;
import com.solbevel.youcai.bean.ZhuanTiCateGoryBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.ActionSheetDialogWeel;
import com.solbevel.youcai.view.ActionSheetPicker;
import com.solbevel.youcai.view.ActionSheetTimeDialog;
import com.solbevel.youcai.view.SwitchButton;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

//发布信息activity
/**
 * Publishing screen. The layout and the prefilled data depend on the post type
 * passed in the "item" extra.
 * <p>
 * Screen for the app's publish and message forms. Each publish method fills the shared params map,
 * posts it encrypted to one endpoint and, on status 1, returns result code 0 and closes the
 * screen.
 * <p>
 * Publishing screen for several kinds of content. Each public* method reads its own set of fields,
 * adds them to the shared params map and posts them to its own endpoint. Image URLs come from
 * getUrlMap(), keyed by picker slot.
 * <p>
 * Publish screen for projects, financing entries and posts: publicProject, publicOrg and
 * publicNews each read the form, fill the shared params map and POST it through HttpServer with
 * addEncryptMap.
 */
public class FabuActivity extends PickImgActivity {

    /**
     * Set only by the subscription-account branch, from the "data" extra. When it is present,
     * publicDingYue adds its id to the request as "id"; a new account leaves it null and no "id"
     * key is added there.
     */
    private DingYueHaoBean mDingYueHaoData;		//订阅号信息
    /**
     * Found only in the test service branch. loadMyTestJigouInfo writes the user's institution
     * name into it and gives it a click handler, both only after that request returns status 1.
     */
    private TextView tvCompanyInfo;		//订阅号公司信息

    /**
     * Filled only in the ITEM_CATEGORY branch from the "zhuanTi" extra. publicZhuanTi(true) reads
     * its id, so the update path expects that extra to be present when the screen opens.
     */
    private MyZhuanTiItemBean zhuanTi;
    /**
     * Filled only in the ITEM_ZHUANTI_NEWS branch from the "bean" extra. publicZhuanTiNews and
     * publicDingYue both send "txtid" from it when it is set, and "category_id" from the "id"
     * extra when it is null.
     */
    private ZhuanTiCateGoryBean zhuanTiBean;

    /**
     * Read from the application singleton in initView. Many publish methods copy its user_id and
     * token into params; the consulting message forms, the test forms and several others do not
     * add them.
     */
    private UserToken userToken;
    /**
     * Also read from the application singleton. initView dereferences it directly to fill the
     * contact views, the params defaults and, in the test and institution branches, the editable
     * contact fields, so a logged-in user is expected before this screen opens.
     */
    private UserInfo userInfo;

    /**
     * Comma-separated certification ids from an edited test demand. getTestServiceRenzhengCategory
     * splits it and ticks each loaded item whose id equals one of the parts; it stays null for a
     * new demand, which skips the ticking step.
     */
    String renzhengIds;

    /**
     * Comma-separated category names from an edited test service. loadTestFenleiDatas splits it on
     * commas and ticks each loaded tag whose getItem() text equals one of the parts, e.g. "A,B"
     * ticks the tags showing A and B.
     */
    String categories;
    /**
     * Bound only in the industry park branch. Tapping it opens the multi-choice picker with
     * request 124, and publicIndusty sends its text as cyy_zdcy, commas included when several
     * items were chosen.
     */
    private TextView zhudaoTv;		//指导学校、单位
    /**
     * Shared by two branches: the investor form fills it from multi-choice request 119, the
     * solution form from single-choice request 105. Whichever branch ran owns the view it points
     * to.
     */
    private TextView jieduan;		//阶段
    /**
     * Used by both the solution form (request 106) and the demand form (request 109); both results
     * write here and both publish methods send it as hzfs.
     */
    private TextView fangshi;		//方式
    /**
     * Investor form only; request 120 writes it and publicInvestor sends it as danbiketou.
     */
    private TextView danbi;		    //单笔金额
    /**
     * Demand form only; request 107 writes it and publicXunQiu sends it as zhouqi.
     */
    private TextView zhouqi;		//周期
    /**
     * Status field of the technology demand form; request 113 writes it and publicXunQiu sends it
     * as xq_status.
     */
    private TextView status;

    /**
     * Shared by every publish method and never cleared here, so keys written by an earlier call
     * stay in the map and go out with the next request.
     * <p>
     * This map is shared by every publish method and is never cleared here, so keys put by an
     * earlier call stay in it and are sent again with later requests.
     * <p>
     * Shared by all three publish methods; each call puts keys into it without clearing it first,
     * so a key set by an earlier call stays in the next request unless overwritten.
     */
    private HashMap<String, Object> params;
    /**
     * Holds the inflated form only for the test demand, test service, factory, factory demand,
     * ITEM_MASTER_XUQIU, institution and test device types; the other branches inflate into a
     * local variable of the same name and leave this field null. The publish methods for those
     * seven types, and request 123, look their inputs up inside it by id, so they rely on the
     * branch having assigned it.
     */
    private View view;

    /**
     * Reused by every ItemListActivity case in onClickEvent; each case overwrites it with a new
     * intent before launching, so no extra from an earlier launch carries over.
     */
    private Intent intent;
    /**
     * Category grid for the test service and institution forms. loadTestFenleiDatas fills it, and
     * publicTestFuwu and publicCeshiJigou join the titles of its selected items.
     */
    private TestFenleiAdapter testFenleiAdapter;
    /**
     * Certification grid for the test demand form. getTestServiceRenzhengCategory fills it and
     * publicTestXuqiu joins the ids of its selected items.
     */
    private TestServiceRenzhengCategoryAdapter testServiceRenzhengCategoryAdapter;

    private final int maxSelect = 3;
    /**
     * Image grid shared by the test demand, test service and test device forms. A tile with an
     * empty path opens selectPic, a tile with a path opens the preview; bindEvent asks it for
     * getLocalFilePath() to decide whether an upload must come before the publish request.
     */
    private ImageSelectAdapter mAdapter;

    /**
     * Receives each branch's inflated form. The institution and test device branches insert at
     * index 0, so their form lands above any children the layout already has; the other branches
     * append at the end.
     */
    private LinearLayout ll_content;
    //提交按钮
    private RelativeLayout rl_fabu;
    /**
     * Found only in the subscription-account branch. publicDingYue returns with a toast while it
     * is unchecked, so nothing is sent until the agreement is accepted.
     */
    private CheckBox cb_protocol;
    /**
     * Meeting form only; its listener copies the checked state into live_type as 1 or 0.
     */
    private SwitchButton sb_zibo;

    /**
     * iv_pic is image slot 0 in most forms; iv_pic1 and iv_pic2 exist only in the industry park
     * form as slots 1 and 2, and iv_sponsor_logo only in the meeting form as slot 1. bindEvent
     * registers whichever of the first three are non-null.
     */
    private ImageView iv_pic, iv_pic1, iv_pic2, iv_sponsor_logo;

    /**
     * One field can point at different inputs per type: et_guimo is bound to R.id.et_jigou for
     * investors and sent as company_name, to R.id.et_guimo for recruitment and sent as guimo, and
     * for job seekers sent as major.
     */
    private EditText et_title, et_guimo, et_orgName, et_orgWeb, et_jianjie;
    /**
     * Of these, only et_time is bound, in the financing branch and in edited test service forms
     * through a local; publicOrg sends the financing one as clsj.
     */
    private EditText et_startTime, et_endTime, et_time;
    /**
     * Project inputs et_target and et_percent go out as rzmubiao and churanggufen; et_jishuys is
     * the solution form's advantage text, sent as jishuyoushi; et_xingzhi and et_renshu belong to
     * the recruitment form.
     */
    private EditText et_target, et_zhinan, et_jishuys, et_percent, et_xingzhi, et_renshu;
    /**
     * et_price is the meeting price sent as canhui_price, but in the institution form its text is
     * sent as diqu. The sponsor inputs feed sponsor, Sponsor_tel and Sponsor_content; et_salary
     * belongs to the recruitment and job-seeker forms.
     */
    private EditText et_price, et_sponsor, et_sponsor_tel, et_sponsor_content, et_salary, et_product;
    /**
     * Name card social inputs, sent as weixin, qq and sina_weibo; et_web is also the industry park
     * website, sent as wangzhi by both forms.
     */
    private EditText et_weixin, et_qq, et_weibo, et_web;
    /**
     * Job-seeker inputs, apart from et_zhuanye, which the recruitment form sends as major.
     */
    private EditText et_xueli, et_shiqu, et_xueyuan, et_zhuanye, et_jingli;
    /**
     * bianhao is the number input of the solution and demand forms, sent as "number" by both.
     */
    private EditText bianhao, xiangshu;
    /**
     * et_qingkuang is reused by five forms and sent under a different key in each:
     * xiangmu_qingkang for projects, anlixiangshu for solutions, content for demands, gongzuozhize
     * for recruitment and gongzuojingli for job seekers.
     */
    private EditText et_diqu, et_jihua, et_zhiwei, et_qingkuang;
    //内容
    private EditText et_address, et_content, et_content1;
    /**
     * Each pair of rows forms a two-way toggle in onClickEvent; which of the matching TextViews is
     * enabled is the selection the publish method reads.
     */
    private LinearLayout ll_type_jianzhi, ll_type_quanzhi, ll_type_rongzi, ll_type_binggou;
    /**
     * tv_jingyan is written by request 101 and tv_xueli by request 114.
     */
    private TextView tv_jingyan, tv_xueli;

    //地区
    private TextView lingyu, tv_provice, tv_diqu, edu, telTv, anli;
    /**
     * Picker targets: tv_fenlei by request 121, tv_leixing by 122, tv_cateGory by 125, tv_zlzt by
     * 116, tv_type by 108 and tv_status by 115; tipsTv is written by getWengxintishi.
     */
    private TextView tv_fenlei, tv_leixing, tv_company, tv_cateGory, tv_zlzt, tipsTv, tv_type, tv_status;

    /**
     * Contact views in the activity layout, filled from the profile in initView; many publish
     * methods read them back as contact, mobile and email.
     */
    private TextView weixinTv, mailTv, tv_name, tv_tel, tv_mail, tv_protocol;

    /**
     * Header of the subscription-account form, set to "创建" plus the account kind from the "title"
     * extra.
     */
    private TextView tv_biaoti;

    /**
     * tv_time and tv_time_end are filled by showTimeSelectDialog; the type labels belong to the
     * toggles in onClickEvent.
     */
    private TextView tv_time, tv_time_end, tv_type_jianzhi, tv_type_quanzhi, tv_type_rongzi, tv_type_binggou;

    private ActionSheetPicker areaPicker;	//地区选择 弹窗
    /**
     * Built on the first tap of the test demand time row and kept, so later taps reopen the same
     * picker with the default it was built with.
     */
    private ActionSheetPicker timePicker;	//时间选择 弹窗

    //需要加载网络图片内容的控件
    /**
     * The map is created here, before onCreate runs, so it exists even before any view has been
     * found.
     * <p>
     * Maps an image slot index to the ImageView that shows it. Only the meeting branch fills it,
     * placing the sponsor logo in slot 1; slot 0 belongs to iv_pic through getUrlMap().
     */
    Map<Integer, ImageView> imgMap = new HashMap<>();

    /**
     * Comma-joined image list sent as img_url by the three test forms. upLoadImages builds it
     * after an upload; without local images the publish method rebuilds it from the grid's server
     * paths. It starts empty.
     */
    private String img_ablum = "";

    /**
     * Parsed by Color.parseColor at every use; the institution form uses its own gray instead.
     */
    private String hintColor = "#CCCCCC";
    //类型
    private int type;
    /**
     * Starts at 1 and is only changed by later user choices, so a form sent without touching it
     * carries 1.
     * <p>
     * Starts at 1 to match the default "愿意公开" choice. The privacy sheet in the investor branch
     * sets it to 1 or 0.
     * <p>
     * Sent as privacy_status only by publicInvestor; it starts at 1.
     */
    private int privacy_status = 1;
    /**
     * Starts at 0 and is only changed by later user choices, so a form sent without touching it
     * carries 0.
     * <p>
     * 1 when the live-stream switch in the meeting branch is on, 0 otherwise. It starts at 0,
     * matching a switch the user has not touched.
     * <p>
     * Sent as live_type by publicLunTan; it stays 0 unless something else changes it.
     */
    private int live_type = 0;

    /**
     * Nine slots, each starting at -1, so every entry reads as "nothing chosen yet"; a lookup must
     * check for -1 before using an entry as an index.
     * <p>
     * Nine slots for last selected picker rows, -1 meaning none. Several pickers share a slot, for
     * example rl_fenlei, rl_lingyu, rl_jingyan, rl_zhouqi and rl_investor_danbiketou all send
     * arrPosition[0], so one form should use only one of them.
     * <p>
     * Nine selection slots, one per single-choice picker, where -1 means nothing chosen yet.
     * Several request codes in onActivityResult write the same slot, so the last result for that
     * slot overwrites the earlier one.
     */
    private int[] arrPosition = {-1, -1, -1, -1, -1, -1, -1, -1, -1};
    /**
     * Multi-select picks: item_list1 is sent by rl_investor_lingyu, rl_huiyileixing and
     * rl_category, item_list2 by rl_investor_jieduan.
     * <p>
     * Positions chosen in the multi-choice pickers. Request codes 118, 122 and 123 all replace
     * item_list1, and 119 replaces item_list2.
     */
    private ArrayList<Integer> item_list1 = new ArrayList<>();
    /**
     * Positions of the investor stage picker (request 119), passed back as positionList on its
     * next launch.
     */
    private ArrayList<Integer> item_list2 = new ArrayList<>();

    /**
     * Only sets the layout and status bar color; the findViewById calls in initView depend on
     * activity_fabu having been set here first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu);
        setStatusBarColor(R.color.white);
    }

    /**
     * Reads the post type and, in one long if/else chain, inflates that type's layout into
     * ll_content, binds its views to fields, wires picker clicks and, when the intent carries an
     * existing entry, fills the inputs from it and stores its id in params. Some branches also
     * request a tip text with getWengxintishi or start loading picker data.
     */
    @Override
    protected void initView() {
        KeyboardUtils.initFloatLayout(mContext,findViewById(R.id.rootSc));
        // A fresh map for this screen; the defaults put just below and every key any branch adds
        // land in this one instance and travel with the later publish request.
        params = new HashMap<String, Object>();
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_mail = (TextView) findViewById(R.id.tv_mail);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tipsTv = (TextView) findViewById(R.id.tipsTv);
        telTv = (TextView) findViewById(R.id.telTv);
        mailTv = (TextView) findViewById(R.id.mailTv);
        weixinTv = (TextView) findViewById(R.id.weixinTv);
        rl_fabu = (RelativeLayout) findViewById(R.id.rl_fabu);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        // Both come from the application singleton. userInfo is used at once below, so this screen
        // expects a logged-in user.
        userInfo = NewMaterialApplication.getInstance().getUserInfo();
        userToken = NewMaterialApplication.getInstance().getUserToken();
        tv_name.setText(userInfo.getNick_name());
        tv_tel.setText(userInfo.getMobile());
        tv_mail.setText(userInfo.getEmail());
        tv_company.setText(userInfo.getCompany_name());
        // Defaults taken from the profile before any branch runs. Publish methods that never set
        // these keys, such as publicZixunShebei or publicFactory, still send them; tel and qiye
        // are written only here.
        params.put("contact", userInfo.getNick_name());
        params.put("mobile", userInfo.getMobile());
        params.put("tel", userInfo.getMobile());
        params.put("email", userInfo.getEmail());
        params.put("company_name", userInfo.getCompany_name());
        params.put("qiye", userInfo.getCompany_name());
        Intent intent = getIntent();
        // A missing extra gives 0. A value that matches none of the ValueConstants checks leaves
        // ll_content empty and makes the submit button do nothing.
        type = intent.getIntExtra("item", 0);
        if (type == ValueConstants.ITEM_NEWS) {
            setTitleText("新闻投稿");
            // Inflated with a null parent and added to ll_content below; this local view hides the
            // field of the same name, so the field stays null for this type.
            View view = LayoutInflater.from(this).inflate(R.layout.include_news, null);
            et_title = (EditText) view.findViewById(R.id.et_title);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_title.setHintTextColor(Color.parseColor(hintColor));
            et_content.setHintTextColor(Color.parseColor(hintColor));
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            ll_content.addView(view);
            // Edit mode: when a "news" bean is passed, the inputs are prefilled and txtid goes
            // into params, so publicNews sends the id of the entry being edited.
            NewsDetail newsDetail = (NewsDetail) getIntent().getSerializableExtra("news");
            if (newsDetail != null) {
                et_title.setText(newsDetail.getTitle());
                // Stored text marks line breaks with "<br />"; replacing them shows plain lines in
                // the editor, e.g. "a<br />b" appears as two lines. The publish methods send the
                // edited text back as typed.
                et_content.setText(newsDetail.getContent().replace("<br />", "\n"));
                // Slot 0 keeps the stored relative path while the preview prepends the server
                // prefix; publicNews sends slot 0 as img_url, so the old image is sent unless slot
                // 0 is replaced.
                getUrlMap().put(0, newsDetail.getImg_url());
                ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre() + newsDetail.getImg_url(), iv_pic);
                params.put("txtid", newsDetail.getId());
            }

        } else if (type == ValueConstants.ITEM_BAODAO) {
            // Falls back to "申请报道" when the extra is missing or empty.
            String title = getIntent().getStringExtra("title");
            if (StringUtil.isEmpty(title)) {
                title = "申请报道";
            }
            setTitleText(title);
            View view = LayoutInflater.from(this).inflate(R.layout.include_baodao, null);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_content.setHintTextColor(Color.parseColor(hintColor));
            ll_content.addView(view);
            // Relabels the submit button by casting its first child to TextView, so that child has
            // to be one.
            TextView tv_send = (TextView) rl_fabu.getChildAt(0);
            tv_send.setText("立即申请");
            // publicBaodao makes the same title comparison to choose category_id 1 or 0; here it
            // chooses tip id 15 or 16.
            if ("新闻投稿".equals(title)) {
                getWengxintishi(15);
            } else {
                getWengxintishi(16);
            }
        } else if (type == ValueConstants.ITEM_INVESTOR) {
            setTitleText("投资人发布");
            View view = LayoutInflater.from(this).inflate(R.layout.include_investor, null);
            et_orgName = (EditText) view.findViewById(R.id.et_orgName);
            tv_provice = (TextView) view.findViewById(R.id.tv_provice);
            tv_diqu = (TextView) view.findViewById(R.id.tv_diqu);
            et_guimo = (EditText) view.findViewById(R.id.et_jigou);
            et_orgWeb = (EditText) view.findViewById(R.id.et_orgWeb);
            lingyu = (TextView) view.findViewById(R.id.tv_lingyu);
            jieduan = (TextView) view.findViewById(R.id.tv_jieduan);
            danbi = (TextView) view.findViewById(R.id.tv_danbi);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_content1 = (EditText) view.findViewById(R.id.et_content1);
            et_orgName.setHintTextColor(Color.parseColor(hintColor));
            et_guimo.setHintTextColor(Color.parseColor(hintColor));
            tv_provice.setHintTextColor(Color.parseColor(hintColor));
            tv_diqu.setHintTextColor(Color.parseColor(hintColor));
            et_orgWeb.setHintTextColor(Color.parseColor(hintColor));
            lingyu.setHintTextColor(Color.parseColor(hintColor));
            jieduan.setHintTextColor(Color.parseColor(hintColor));
            danbi.setHintTextColor(Color.parseColor(hintColor));
            et_content.setHintTextColor(Color.parseColor(hintColor));
            et_content1.setHintTextColor(Color.parseColor(hintColor));
            // The province row opens the address wheel, the field and stage rows open multi-choice
            // lists (118, 119), and the amount row opens a single-choice list (120), all through
            // onClickEvent.
            view.findViewById(R.id.rl_investor_provice).setOnClickListener(this);
            view.findViewById(R.id.rl_investor_shiqu).setOnClickListener(this);
            view.findViewById(R.id.rl_investor_lingyu).setOnClickListener(this);
            view.findViewById(R.id.rl_investor_jieduan).setOnClickListener(this);
            view.findViewById(R.id.rl_investor_danbiketou).setOnClickListener(this);
            // The sheet keeps privacy_status and the visible label in step; the starting value of
            // 1 matches the first choice.
            view.findViewById(R.id.rl_baomi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ActionSheetDialog(mContext).builder().setTitle("是否愿意公开信息").addSheetItem("愿意公开", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            privacy_status = 1;
                            // Here view is the onClick parameter, the tapped rl_baomi row, so
                            // baomiTv has to sit inside that row.
                            TextView tv = (TextView) view.findViewById(R.id.baomiTv);
                            tv.setText("愿意公开");
                        }
                    }).addSheetItem("不愿意公开", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            privacy_status = 0;
                            TextView tv = (TextView) view.findViewById(R.id.baomiTv);
                            tv.setText("不愿意公开");
                        }
                    }).create().show();
                }
            });
            InvestorDetail data = (InvestorDetail) getIntent().getSerializableExtra("bean");
            if (data != null) {
                et_orgName.setText(data.getTitle());
                // Joins province and city with one space, the same format showAddressDialog writes
                // and publicInvestor splits apart again.
                tv_provice.setText(data.getProvince() + " " + data.getShiqu());
                et_orgWeb.setText(data.getZhiwei());
                lingyu.setText(data.getGuanzhu_tags());
                jieduan.setText(data.getTouzijieduan());
                danbi.setText(data.getDanbiketou());
                et_content.setText(data.getTouzianli());
                et_content1.setText(data.getChuangyejingli());
            }
            ll_content.addView(view);
            // getWengxintishi below can overwrite this text with the tip's email once its reply
            // arrives with status 1.
            TextView tv = (TextView) findViewById(R.id.mailTv);
            tv.setText("editor@mail.example");
            getWengxintishi(6);

        } else if (type == ValueConstants.ITEM_ORG) {
            // Financing form: no prefill and no tip request; publicOrg reads these five inputs and
            // slot 0.
            setTitleText("投资机构发布");
            View view = LayoutInflater.from(this).inflate(R.layout.include_financing, null);
            et_orgName = (EditText) view.findViewById(R.id.et_orgName);
            et_time = (EditText) view.findViewById(R.id.et_time);
            et_diqu = (EditText) view.findViewById(R.id.et_diqu);
            et_orgWeb = (EditText) view.findViewById(R.id.et_orgWeb);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_orgName.setHintTextColor(Color.parseColor(hintColor));
            et_time.setHintTextColor(Color.parseColor(hintColor));
            et_diqu.setHintTextColor(Color.parseColor(hintColor));
            et_orgWeb.setHintTextColor(Color.parseColor(hintColor));
            et_content.setHintTextColor(Color.parseColor(hintColor));
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            ll_content.addView(view);
            TextView tv = (TextView) findViewById(R.id.mailTv);
            tv.setText("editor@mail.example");
        } else if (type == ValueConstants.ITEM_PROJECT) {
            setTitleText("发布项目");
            View view = LayoutInflater.from(this).inflate(R.layout.include_project, null);
            et_orgName = (EditText) view.findViewById(R.id.et_orgName);
            et_target = (EditText) view.findViewById(R.id.et_target);
            et_percent = (EditText) view.findViewById(R.id.et_percent);
            et_qingkuang = (EditText) view.findViewById(R.id.et_qingkuang);
            et_jihua = (EditText) view.findViewById(R.id.et_jihua);
            et_orgName.setHintTextColor(Color.parseColor(hintColor));
            et_target.setHintTextColor(Color.parseColor(hintColor));
            et_percent.setHintTextColor(Color.parseColor(hintColor));
            et_qingkuang.setHintTextColor(Color.parseColor(hintColor));
            et_jihua.setHintTextColor(Color.parseColor(hintColor));
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);

            // The two rows form a toggle handled in onClickEvent; which of tv_type_rongzi and
            // tv_type_binggou is enabled decides the fuwu_type publicProject sends.
            ll_type_rongzi = (LinearLayout) view.findViewById(R.id.ll_type_rongzi);
            ll_type_binggou = (LinearLayout) view.findViewById(R.id.ll_type_binggou);
            tv_type_rongzi = (TextView) view.findViewById(R.id.tv_type_rongzi);
            tv_type_binggou = (TextView) view.findViewById(R.id.tv_type_binggou);
            ll_type_rongzi.setClickable(true);
            ll_type_binggou.setClickable(true);
            ll_type_rongzi.setOnClickListener(this);
            ll_type_binggou.setOnClickListener(this);
            ll_content.addView(view);
            ProjectDetail projectDetail = (ProjectDetail) getIntent().getSerializableExtra("projectDetail");
            if (projectDetail != null) {
                et_orgName.setText(projectDetail.getTitle());
                // Appending "" turns whatever getRzmubiao and getChuranggufen return into their
                // string form.
                et_target.setText(projectDetail.getRzmubiao()+"");
                et_percent.setText(projectDetail.getChuranggufen()+"");
                et_qingkuang.setText(projectDetail.getXiangmu_qingkang().replace("<br />", "\n"));
                et_jihua.setText(projectDetail.getShangye_jihua().replace("<br />", "\n"));
                // Any fuwu_type other than "融资项目" selects the merger option.
                if("融资项目".equals(projectDetail.getFuwu_type())){
                    tv_type_rongzi.setEnabled(true);
                    tv_type_binggou.setEnabled(false);
                }else {
                    tv_type_rongzi.setEnabled(false);
                    tv_type_binggou.setEnabled(true);
                }
                getUrlMap().put(0, projectDetail.getImg_url());
                ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre() + projectDetail.getImg_url(), iv_pic);
                params.put("txtid", projectDetail.getId());
            }
            // Tip id 4; a reply with status 1 fills tipsTv and the contact lines of the shared
            // layout.
            getWengxintishi(4);
        } else if (type == ValueConstants.ITEM_LUNTAN) {
            // Meeting form: the category row (121) lists the "bean" extra's items, the type row
            // (122) is multi-choice, and the two time rows open showTimeSelectDialog.
            setTitleText("发布会议");
            View view = LayoutInflater.from(this).inflate(R.layout.include_luntan, null);

            et_title = (EditText) view.findViewById(R.id.et_title);
            tv_fenlei = (TextView) view.findViewById(R.id.tv_fenlei);
            tv_leixing = (TextView) view.findViewById(R.id.tv_leixing);
            sb_zibo = (SwitchButton) view.findViewById(R.id.sb_zibo);
            view.findViewById(R.id.rl_fenlei).setOnClickListener(this);
            view.findViewById(R.id.rl_huiyileixing).setOnClickListener(this);
            view.findViewById(R.id.rl_time).setOnClickListener(this);
            view.findViewById(R.id.rl_time_end).setOnClickListener(this);
            sb_zibo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        live_type = 1;
                    } else {
                        live_type = 0;
                    }
                }
            });
            et_address = (EditText) view.findViewById(R.id.et_address);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_time_end = (TextView) view.findViewById(R.id.tv_time_end);
            et_price = (EditText) view.findViewById(R.id.et_price);

            et_jianjie = (EditText) view.findViewById(R.id.et_jianjie);

            et_sponsor = (EditText) view.findViewById(R.id.et_sponsor);
            et_sponsor_tel = (EditText) view.findViewById(R.id.et_sponsor_tel);
            et_sponsor_content = (EditText) view.findViewById(R.id.et_sponsor_content);

            et_title.setHintTextColor(Color.parseColor(hintColor));
            et_sponsor.setHintTextColor(Color.parseColor(hintColor));
            et_sponsor_tel.setHintTextColor(Color.parseColor(hintColor));
            et_sponsor_content.setHintTextColor(Color.parseColor(hintColor));
            tv_fenlei.setHintTextColor(Color.parseColor(hintColor));
            tv_leixing.setHintTextColor(Color.parseColor(hintColor));
            et_address.setHintTextColor(Color.parseColor(hintColor));
            tv_time.setHintTextColor(Color.parseColor(hintColor));
            tv_time_end.setHintTextColor(Color.parseColor(hintColor));
            et_price.setHintTextColor(Color.parseColor(hintColor));
            et_jianjie.setHintTextColor(Color.parseColor(hintColor));
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);

            iv_sponsor_logo = (ImageView) view.findViewById(R.id.iv_sponsor_logo);
            // Slot 1 is the sponsor logo. bindEvent later adds iv_pic as slot 0 to this same map
            // before passing it to setImageViews, and publicLunTan sends slot 1 as Sponsor_logo.
            imgMap.put(1, iv_sponsor_logo);

            ll_content.addView(view);
            InvestmentMeeting meetingBean = (InvestmentMeeting) getIntent().getSerializableExtra("meetingBean");
            if (meetingBean != null) {
                et_title.setText(meetingBean.getTitle());
                et_address.setText(meetingBean.getLocation());
                et_jianjie.setText(meetingBean.getZhaiyao());
                // Slot 0 keeps getActrulImg_url for sending, while the preview loads getImg_url as
                // given, without the server prefix. This bean's id is added to params in
                // publicLunTan, not here.
                getUrlMap().put(0, meetingBean.getActrulImg_url());
                ImageLoader.getInstance().displayImage(meetingBean.getImg_url(), iv_pic);
            }


            getWengxintishi(10);
        } else if (type == ValueConstants.ITEM_FANGAN) {
            // Solution form: requests 102 to 106 fill lingyu, anli, edu, jieduan and fangshi;
            // rl_mdiqu opens list 111 into tv_diqu and rl_zlzt opens list 116 into tv_zlzt.
            setTitleText("发布技术方案");
            View view = LayoutInflater.from(this).inflate(R.layout.include_fangan, null);
            et_title = (EditText) view.findViewById(R.id.et_title);
            bianhao = (EditText) view.findViewById(R.id.et_biaohao);
            lingyu = (TextView) view.findViewById(R.id.tv_lingyu_value);
            anli = (TextView) view.findViewById(R.id.tv_anli_value);
            edu = (TextView) view.findViewById(R.id.tv_edu_value);
            jieduan = (TextView) view.findViewById(R.id.tv_jianduan_value);
            fangshi = (TextView) view.findViewById(R.id.tv_fangshi_value);
            et_qingkuang = (EditText) view.findViewById(R.id.et_qingkuang);
            tv_diqu = (TextView) view.findViewById(R.id.tv_diqu);
            tv_zlzt = (TextView) view.findViewById(R.id.tv_zlzt);
            et_jishuys = (EditText) view.findViewById(R.id.et_jishuys);
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);

            et_title.setHintTextColor(Color.parseColor(hintColor));
            bianhao.setHintTextColor(Color.parseColor(hintColor));
            et_qingkuang.setHintTextColor(Color.parseColor(hintColor));


            view.findViewById(R.id.rl_lingyu).setOnClickListener(this);
            view.findViewById(R.id.rl_anli).setOnClickListener(this);
            view.findViewById(R.id.rl_touzhie).setOnClickListener(this);
            view.findViewById(R.id.rl_jishujieduan).setOnClickListener(this);
            view.findViewById(R.id.rl_hezhuofangshi).setOnClickListener(this);
            view.findViewById(R.id.rl_mdiqu).setOnClickListener(this);
            view.findViewById(R.id.rl_zlzt).setOnClickListener(this);

            ll_content.addView(view);
            TechnologySolutionDetail detail = (TechnologySolutionDetail) getIntent().getSerializableExtra("detail");
            if (detail != null) {
                et_title.setText(detail.getTitle());
                bianhao.setText(detail.getNumber());
                lingyu.setText(detail.getLingyu());
                anli.setText(detail.getSyal());
                edu.setText(detail.getFeiyong());
                jieduan.setText(detail.getJishujieduan());
                fangshi.setText(detail.getHzfs());
                et_qingkuang.setText(detail.getContent().replace("<br />", "\n"));
                tv_diqu.setText(detail.getProvince());
                tv_zlzt.setText(detail.getZhuanli_status());
                et_jishuys.setText(detail.getJishuyoushi());
                getUrlMap().put(0, detail.getImg_url());
                ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre() + detail.getImg_url(), iv_pic);
                params.put("txtid", detail.getId());
            }
            getWengxintishi(11);
        } else if (type == ValueConstants.ITEM_XUQIU) {
            // Demand form: rl_zhouqi through rl_mzhuangtai map to requests 107 to 113, which fill
            // zhouqi, tv_type, fangshi, lingyu, tv_diqu, edu and status in that order.
            setTitleText("发布技术需求");

            View view = LayoutInflater.from(this).inflate(R.layout.include_xuqiu, null);
            et_title = (EditText) view.findViewById(R.id.et_title);
            bianhao = (EditText) view.findViewById(R.id.et_biaohao);
            zhouqi = (TextView) view.findViewById(R.id.tv_zhouqi_value);
            tv_type = (TextView) view.findViewById(R.id.tv_type_value);
            fangshi = (TextView) view.findViewById(R.id.tv_fangshi_value);
            lingyu = (TextView) view.findViewById(R.id.tv_lingyu_value);
            tv_diqu = (TextView) view.findViewById(R.id.tv_diqu_value);
            edu = (TextView) view.findViewById(R.id.tv_edu_value);
            status = (TextView) view.findViewById(R.id.tv_status_value);
            et_qingkuang = (EditText) view.findViewById(R.id.et_qingkuang);

            et_title.setHintTextColor(Color.parseColor(hintColor));
            et_qingkuang.setHintTextColor(Color.parseColor(hintColor));
            bianhao.setHintTextColor(Color.parseColor(hintColor));

            view.findViewById(R.id.rl_zhouqi).setOnClickListener(this);
            view.findViewById(R.id.rl_leixing).setOnClickListener(this);
            view.findViewById(R.id.rl_fangshi).setOnClickListener(this);
            view.findViewById(R.id.rl_mlingyu).setOnClickListener(this);
            view.findViewById(R.id.rl_mdiqu).setOnClickListener(this);
            view.findViewById(R.id.rl_mtouzi).setOnClickListener(this);
            view.findViewById(R.id.rl_mzhuangtai).setOnClickListener(this);

            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            ll_content.addView(view);
            TechnologyDemandDetail detail = (TechnologyDemandDetail) getIntent().getSerializableExtra(
                    "detail");
            if (detail != null) {
                et_title.setText(detail.getTitle());
                bianhao.setText(detail.getNumber());
                zhouqi.setText(detail.getZhouqi());
                tv_type.setText(detail.getLeixing());
                fangshi.setText(detail.getHzfs());
                lingyu.setText(detail.getLingyu());
                tv_diqu.setText(detail.getProvince());
                edu.setText(detail.getFeiyong());
                status.setText(detail.getXq_status());
                et_qingkuang.setText(detail.getContent().replace("<br />", "\n"));
                getUrlMap().put(0, detail.getImg_url());
                ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre() + detail.getImg_url(), iv_pic);
                params.put("txtid", detail.getId());
            }
            getWengxintishi(13);
        } else if (type == ValueConstants.ITEM_INDUSTY) {
            // Industry park form with three image slots; its contact block is filled from the
            // profile here and read back by publicIndusty from the same views.
            setTitleText("发布产业园");
            View view = LayoutInflater.from(this).inflate(R.layout.include_industy, null);
            et_title = (EditText) view.findViewById(R.id.et_title);
            et_web = (EditText) view.findViewById(R.id.et_web);
            et_address = (EditText) view.findViewById(R.id.et_address);
            et_content = (EditText) view.findViewById(R.id.et_content);
            zhudaoTv = (TextView) view.findViewById(R.id.zhudaoTv);
            zhudaoTv.setOnClickListener(this);
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            iv_pic1 = (ImageView) view.findViewById(R.id.iv_pic1);
            iv_pic2 = (ImageView) view.findViewById(R.id.iv_pic2);
            et_title.setHintTextColor(Color.parseColor(hintColor));
            et_web.setHintTextColor(Color.parseColor(hintColor));
            et_address.setHintTextColor(Color.parseColor(hintColor));
            et_content.setHintTextColor(Color.parseColor(hintColor));
            ll_content.addView(view);
            // Reads the profile again; this time a null profile skips the contact block.
            userInfo = NewMaterialApplication.getInstance().getUserInfo();
            if (userInfo != null) {
                TextView etContactName = (TextView) findViewById(R.id.etContactName);
                etContactName.setText(userInfo.getNick_name());
                TextView etContactMobile = (TextView) findViewById(R.id.etContactMobile);
                etContactMobile.setText(userInfo.getMobile());
                TextView etEmail = (TextView) findViewById(R.id.etEmail);
                etEmail.setText(userInfo.getEmail());
                TextView etCompanyName = (TextView) findViewById(R.id.etCompanyName);
                etCompanyName.setText(userInfo.getCompany_name());
                TextView etZhiweiName = (TextView) findViewById(R.id.etZhiweiName);
                etZhiweiName.setText(userInfo.getZhiwei());
            }
            IndustryParkDetail data = (IndustryParkDetail) getIntent().getSerializableExtra("industry");
            if (data != null) {
                et_title.setText(data.getTitle());
                et_web.setText(data.getWangzhi());
                et_address.setText(data.getDizhi());
                et_content.setText(data.getYuanqujieshao().replace("<br />", "\n"));
                // Fills as many of slots 0 to 2 as the list has images, e.g. a list of two fills
                // slots 0 and 1 and leaves iv_pic2 empty. These paths are shown as given, without
                // the server prefix.
                if (data.getList() != null && data.getList().size() > 0) {
                    getUrlMap().put(0, data.getList().get(0).getOriginal_path());
                    ImageLoader.getInstance().displayImage(data.getList().get(0).getOriginal_path(), iv_pic);
                    if (data.getList().size() > 1) {
                        getUrlMap().put(1, data.getList().get(1).getOriginal_path());
                        ImageLoader.getInstance().displayImage(data.getList().get(1).getOriginal_path(), iv_pic1);
                        if (data.getList().size() > 2) {
                            getUrlMap().put(2, data.getList().get(2).getOriginal_path());
                            ImageLoader.getInstance().displayImage(data.getList().get(2).getOriginal_path(), iv_pic2);
                        }
                    }
                }
                params.put("txtid", data.getId());
            }
            getWengxintishi(20);

        } else if (type == ValueConstants.ITEM_MINGPIAN) {
            // Name card form; publicMingpian sends et_title as zhiwei and the introduction as
            // gerenjieshao.
            setTitleText("名片发布");

            View view = LayoutInflater.from(this).inflate(R.layout.include_mingpian, null);
            et_title = (EditText) view.findViewById(R.id.et_title);
            et_address = (EditText) view.findViewById(R.id.et_address);
            et_web = (EditText) view.findViewById(R.id.et_web);
            et_weixin = (EditText) view.findViewById(R.id.et_weixin);
            et_qq = (EditText) view.findViewById(R.id.et_qq);
            et_weibo = (EditText) view.findViewById(R.id.et_weibo);
            et_content = (EditText) view.findViewById(R.id.et_content);

            et_title.setHintTextColor(Color.parseColor(hintColor));
            et_address.setHintTextColor(Color.parseColor(hintColor));
            et_web.setHintTextColor(Color.parseColor(hintColor));
            et_weixin.setHintTextColor(Color.parseColor(hintColor));
            et_qq.setHintTextColor(Color.parseColor(hintColor));
            et_weibo.setHintTextColor(Color.parseColor(hintColor));
            et_content.setHintTextColor(Color.parseColor(hintColor));

            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            ll_content.addView(view);
            NameCardDetail detail = (NameCardDetail) getIntent().getSerializableExtra("nameCard");
            if (detail != null) {
                et_title.setText(detail.getTitle());
                et_address.setText(detail.getDizhi());
                et_web.setText(detail.getWangzhi());
                et_weixin.setText(detail.getWeixin());
                et_qq.setText(detail.getQq());
                et_weibo.setText(detail.getSina_weibo());
                et_content.setText(detail.getGerenjieshao().replace("<br />", "\n"));
                getUrlMap().put(0, detail.getImg_url());
                ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre() + detail.getImg_url(), iv_pic);
                params.put("txtid", detail.getId());
            }
        } else if (type == ValueConstants.ITEM_PRODUCT) {
            setTitleText("新品发布");

            View view = LayoutInflater.from(this).inflate(R.layout.include_product, null);
            et_title = (EditText) view.findViewById(R.id.et_title);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_title.setHintTextColor(Color.parseColor(hintColor));
            et_content.setHintTextColor(Color.parseColor(hintColor));
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);

            ll_content.addView(view);
            ProductDetail detail = (ProductDetail) getIntent().getSerializableExtra("product");
            if (detail != null) {
                et_title.setText(detail.getTitle());
                et_content.setText(detail.getContent().replace("<br />", "\n"));
                getUrlMap().put(0, detail.getImg_url());
                ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre() + detail.getImg_url(), iv_pic);
                params.put("txtid", detail.getId());
            }
        } else if (type == ValueConstants.ITEM_RENCAI) {
            // Recruitment form: tv_diqu opens list 111, rl_jingyan list 101 and tv_xueli list 114;
            // the two type rows form the full-time/part-time toggle.
            setTitleText("发布招聘");
            View view = LayoutInflater.from(this).inflate(R.layout.include_rencai, null);
            et_title = (EditText) view.findViewById(R.id.et_title);
            tv_diqu = (TextView) view.findViewById(R.id.tv_diqu);
            et_renshu = (EditText) view.findViewById(R.id.et_renshu);
            et_guimo = (EditText) view.findViewById(R.id.et_guimo);
            et_salary = (EditText) view.findViewById(R.id.et_salary);
            et_address = (EditText) view.findViewById(R.id.et_address);
            et_xingzhi = (EditText) view.findViewById(R.id.et_xingzhi);
            et_zhuanye = (EditText) view.findViewById(R.id.et_zhuanye);
            tv_jingyan = (TextView) view.findViewById(R.id.tv_jingyan);
            tv_xueli = (TextView) view.findViewById(R.id.tv_xueli);
            et_qingkuang = (EditText) view.findViewById(R.id.et_qingkuang);
            et_salary.setHintTextColor(Color.parseColor(hintColor));
            et_address.setHintTextColor(Color.parseColor(hintColor));
            et_xingzhi.setHintTextColor(Color.parseColor(hintColor));
            et_zhuanye.setHintTextColor(Color.parseColor(hintColor));
            et_title.setHintTextColor(Color.parseColor(hintColor));
            tv_diqu.setHintTextColor(Color.parseColor(hintColor));
            et_renshu.setHintTextColor(Color.parseColor(hintColor));
            et_guimo.setHintTextColor(Color.parseColor(hintColor));
            tv_jingyan.setHintTextColor(Color.parseColor(hintColor));
            tv_xueli.setHintTextColor(Color.parseColor(hintColor));
            et_qingkuang.setHintTextColor(Color.parseColor(hintColor));
            view.findViewById(R.id.rl_jingyan).setOnClickListener(this);
            ll_type_jianzhi = (LinearLayout) view.findViewById(R.id.ll_type_jianzhi);
            ll_type_quanzhi = (LinearLayout) view.findViewById(R.id.ll_type_quanzhi);
            tv_type_jianzhi = (TextView) view.findViewById(R.id.tv_type_jianzhi);
            tv_type_quanzhi = (TextView) view.findViewById(R.id.tv_type_quanzhi);
            tv_diqu.setOnClickListener(this);
            tv_xueli.setOnClickListener(this);
            ll_type_jianzhi.setOnClickListener(this);
            ll_type_quanzhi.setOnClickListener(this);
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            ll_content.addView(view);
            TalentInfoDetail detail = (TalentInfoDetail) getIntent().getSerializableExtra("talent");
            if (detail != null) {
                et_title.setText(detail.getTitle());
                // Any xingzhi other than "全职" selects the part-time option.
                if ("全职".equals(detail.getXingzhi())) {
                    tv_type_quanzhi.setEnabled(true);
                    tv_type_jianzhi.setEnabled(false);
                } else {
                    tv_type_quanzhi.setEnabled(false);
                    tv_type_jianzhi.setEnabled(true);
                }
                tv_diqu.setText(detail.getDiqu());
                et_renshu.setText(detail.getRenshu());
                et_guimo.setText(detail.getGuimo());
                tv_jingyan.setText(detail.getJingyan());
                tv_xueli.setText(detail.getXueli());
                et_qingkuang.setText(detail.getGongzuozhize().replace("<br />", "\n"));
                getUrlMap().put(0, detail.getImg_url());
                ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre() + detail.getImg_url(), iv_pic);
                params.put("txtid", detail.getId());
            }
        } else if (type == ValueConstants.ITEM_QIUZHI) {
            // Job-seeker form with the same toggle and lists as recruitment plus tv_status (115);
            // publicQiuzhi sends nothing unless all twelve text inputs are filled.
            setTitleText("发布人才");
            View view = LayoutInflater.from(this).inflate(R.layout.include_qiuzhi, null);
            et_title = (EditText) view.findViewById(R.id.et_title);
            tv_diqu = (TextView) view.findViewById(R.id.tv_diqu);
            tv_jingyan = (TextView) view.findViewById(R.id.tv_jingyan);
            tv_xueli = (TextView) view.findViewById(R.id.tv_xueli);
            et_zhiwei = (EditText) view.findViewById(R.id.et_zhiwei);
            et_guimo = (EditText) view.findViewById(R.id.et_guimo);
            et_xueyuan = (EditText) view.findViewById(R.id.et_xueyuan);
            et_shiqu = (EditText) view.findViewById(R.id.et_shiqu);
            et_qingkuang = (EditText) view.findViewById(R.id.et_qingkuang);
            et_jingli = (EditText) view.findViewById(R.id.et_jingli);
            et_salary = (EditText) view.findViewById(R.id.et_salary);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            et_title.setHintTextColor(Color.parseColor(hintColor));
            tv_diqu.setHintTextColor(Color.parseColor(hintColor));
            tv_jingyan.setHintTextColor(Color.parseColor(hintColor));
            tv_xueli.setHintTextColor(Color.parseColor(hintColor));
            et_zhiwei.setHintTextColor(Color.parseColor(hintColor));
            et_guimo.setHintTextColor(Color.parseColor(hintColor));
            et_xueyuan.setHintTextColor(Color.parseColor(hintColor));
            et_shiqu.setHintTextColor(Color.parseColor(hintColor));
            et_qingkuang.setHintTextColor(Color.parseColor(hintColor));
            et_jingli.setHintTextColor(Color.parseColor(hintColor));
            et_salary.setHintTextColor(Color.parseColor(hintColor));
            tv_status.setHintTextColor(Color.parseColor(hintColor));

            view.findViewById(R.id.rl_jingyan).setOnClickListener(this);
            ll_type_jianzhi = (LinearLayout) view.findViewById(R.id.ll_type_jianzhi);
            ll_type_quanzhi = (LinearLayout) view.findViewById(R.id.ll_type_quanzhi);
            tv_type_jianzhi = (TextView) view.findViewById(R.id.tv_type_jianzhi);
            tv_type_quanzhi = (TextView) view.findViewById(R.id.tv_type_quanzhi);
            tv_diqu.setOnClickListener(this);
            tv_xueli.setOnClickListener(this);
            tv_status.setOnClickListener(this);
            ll_type_jianzhi.setOnClickListener(this);
            ll_type_quanzhi.setOnClickListener(this);
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            ll_content.addView(view);
            SuperManDetail detail = (SuperManDetail) getIntent().getSerializableExtra("superMan");
            if (detail != null) {
                et_title.setText(detail.getTitle());
                tv_diqu.setText(detail.getDiqu());
                tv_jingyan.setText(detail.getJingyan());
                tv_xueli.setText(detail.getXueli());
                et_zhiwei.setText(detail.getZhiwei());
                // The bean's major is loaded into et_guimo, the field publicQiuzhi sends as major.
                et_guimo.setText(detail.getMajor());
                et_xueyuan.setText(detail.getCollege());
                et_shiqu.setText(detail.getShiqu());
                et_salary.setText(detail.getSalary());
                tv_status.setText(detail.getJob_status());
                et_qingkuang.setText(detail.getGongzuojingli().replace("<br />", "\n"));
                et_jingli.setText(detail.getJiaoyujingli().replace("<br />", "\n"));
                if ("全职".equals(detail.getXingzhi())) {
                    tv_type_quanzhi.setEnabled(true);
                    tv_type_jianzhi.setEnabled(false);
                } else {
                    tv_type_quanzhi.setEnabled(false);
                    tv_type_jianzhi.setEnabled(true);
                }
                getUrlMap().put(0, detail.getImg_url());
                ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre() + detail.getImg_url(), iv_pic);
                params.put("txtid", detail.getId());
            }
        } else if (type == ValueConstants.ITEM_ZHUANTI) {
            // New topic column: only a title and slot 0; publicZhuanTi(false) adds parent_id from
            // the "category_id" extra.
            setTitleText("专题栏目发布");
            View view = LayoutInflater.from(this).inflate(R.layout.include_zhuanti, null);
            et_title = (EditText) view.findViewById(R.id.et_title);
            et_title.setHintTextColor(Color.parseColor(hintColor));
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            ll_content.addView(view);
        } else if (type == ValueConstants.ITEM_CATEGORY) {
            // Same layout, used for editing; zhuanTi supplies the title, the image and the id that
            // publicZhuanTi(true) sends.
            setTitleText("修改专题栏目");
            View view = LayoutInflater.from(this).inflate(R.layout.include_zhuanti, null);
            et_title = (EditText) view.findViewById(R.id.et_title);
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            et_title.setHintTextColor(Color.parseColor(hintColor));
            zhuanTi = (MyZhuanTiItemBean) getIntent().getSerializableExtra("zhuanTi");
            if (zhuanTi != null) {
                et_title.setText(zhuanTi.getTitle());
                getUrlMap().put(0, zhuanTi.getImg_url());
                ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre() + zhuanTi.getImg_url(), iv_pic);
            }
            ll_content.addView(view);
        } else if (type == ValueConstants.ITEM_ZHUANTI_NEWS) {
            // Topic news form; an optional "bean" prefills it and makes publishing send txtid
            // instead of category_id.
            setTitleText("发布专题新闻");
            View view = LayoutInflater.from(this).inflate(R.layout.include_zhuanti_news, null);
            et_title = (EditText) view.findViewById(R.id.et_title);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_title.setHintTextColor(Color.parseColor(hintColor));
            et_content.setHintTextColor(Color.parseColor(hintColor));
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            zhuanTiBean = (ZhuanTiCateGoryBean) getIntent().getSerializableExtra("bean");
            if (zhuanTiBean != null) {
                et_title.setText(zhuanTiBean.getTitle());
                et_content.setText(zhuanTiBean.getZhaiyao().replace("<br />", "\n"));
                getUrlMap().put(0, zhuanTiBean.getImg_url());
                ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre() + zhuanTiBean.getImg_url(), iv_pic);
            }
            ll_content.addView(view);
        } else if (type == ValueConstants.ITEM_DINGYUE) {
            // The "title" extra names the account kind and is spliced into the page title, hints
            // and labels; publicDingYue compares it with "媒体号" to choose type "1" or "2".
            String title = getIntent().getStringExtra("title");
            setTitleText("创建" + title);
            View tv = findViewById(R.id.create_public_account_tips);
            tv.setVisibility(View.VISIBLE);
            View view = LayoutInflater.from(this).inflate(R.layout.include_dingyue, null);
            tv_biaoti = (TextView) view.findViewById(R.id.tv_biaoti);
            tv_biaoti.setText("创建" + title);
            et_title = (EditText) view.findViewById(R.id.et_title);
            et_content = (EditText) view.findViewById(R.id.et_content);

            et_title.setHint("请填写" + title + "名称");
            et_content.setHint("请填写您" + title + "的简介");

            TextView tv_mingcheng = (TextView) view.findViewById(R.id.tv_mingcheng);
            tv_mingcheng.setText(title + "名称");
            TextView tv_neirong = (TextView) view.findViewById(R.id.tv_neirong);
            tv_neirong.setText(title + "简介");
            cb_protocol = (CheckBox) view.findViewById(R.id.cb_protocol);
            tv_protocol = (TextView) view.findViewById(R.id.tv_protocol);
            // Opens the agreement page; reading it does not tick cb_protocol.
            tv_protocol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(FabuActivity.this, ProtolWebViewActivity.class);
                    startActivity(intent);
                }
            });
            et_title.setHintTextColor(Color.parseColor(hintColor));
            et_content.setHintTextColor(Color.parseColor(hintColor));
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            ll_content.addView(view);
            // Edit mode: an existing account fills title, introduction and slot 0, and
            // publicDingYue later sends its id.
            mDingYueHaoData = (DingYueHaoBean) getIntent().getSerializableExtra("data");
            if (mDingYueHaoData != null) {
                et_title.setText(mDingYueHaoData.getTitle());
                et_content.setText(mDingYueHaoData.getContent());
                getUrlMap().put(0, mDingYueHaoData.getImg_url());
                ImageLoader.getInstance().displayImage(mDingYueHaoData.getImg_url(), iv_pic);
            }
        } else if (type == ValueConstants.ITEM_GX_GONGYING) {
            // Supply and demand forms share this shape; they differ in layout, page title and the
            // category_id string publicGongxu sends.
            setTitleText("发布供应");
            View view = LayoutInflater.from(this).inflate(R.layout.include_gx_gongying, null);
            et_title = (EditText) view.findViewById(R.id.et_title);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_title.setHintTextColor(Color.parseColor(hintColor));
            et_content.setHintTextColor(Color.parseColor(hintColor));
            ll_content.addView(view);

            GongxuBeanDetail d = (GongxuBeanDetail) getIntent().getSerializableExtra("gongxu");
            if (d != null) {
                et_title.setText(d.getTitle());
                et_content.setText(d.getContent().replace("<br />", "\n"));
            }
        } else if (type == ValueConstants.ITEM_GX_XUQIU) {
            setTitleText("发布需求");
            View view = LayoutInflater.from(this).inflate(R.layout.include_gx_xuqiu, null);
            et_title = (EditText) view.findViewById(R.id.et_title);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_title.setHintTextColor(Color.parseColor(hintColor));
            et_content.setHintTextColor(Color.parseColor(hintColor));
            ll_content.addView(view);
            GongxuBeanDetail d = (GongxuBeanDetail) getIntent().getSerializableExtra("gongxu");
            if (d != null) {
                et_title.setText(d.getTitle());
                et_content.setText(d.getContent().replace("<br />", "\n"));
            }
        } else if (type == ValueConstants.ITEM_LIUYAN_DINGYUEHAO) {
            // Message for a subscription account; no tip request here, and publicLiuyan sends the
            // "id" extra as category_id.
            setTitleText("提交留言");
            View view = LayoutInflater.from(this).inflate(R.layout.include_liuyan, null);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_content.setHintTextColor(Color.parseColor(hintColor));
            ll_content.addView(view);
        } else if (type == ValueConstants.Item_zixun_yanbao) {
            // Research-report message form; tip id 100 fills the help text.
            setTitleText("提交留言");
            View view = LayoutInflater.from(this).inflate(R.layout.include_liuyan, null);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_content.setHintTextColor(Color.parseColor(hintColor));
            ll_content.addView(view);
            getWengxintishi(100);
        } else if (type == ValueConstants.Item_zixun_xiangmu) {
            setTitleText("提交留言");
            View view = LayoutInflater.from(this).inflate(R.layout.include_liuyan, null);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_content.setHintTextColor(Color.parseColor(hintColor));
            // setText, not setHint: the prompt becomes real content, so publicZixunXiangmu sends
            // it unless the user replaces it.
            et_content.setText("请填写留言信息，需描述清楚项目信息!");
            ll_content.addView(view);
            getWengxintishi(100);
        } else if (type == ValueConstants.Item_zixun_fangan) {
            setTitleText("提交留言");
            View view = LayoutInflater.from(this).inflate(R.layout.include_liuyan, null);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_content.setHintTextColor(Color.parseColor(hintColor));
            ll_content.addView(view);
            // Message forms differ only in which tip id they request: 100, 12, 14 and 31 here.
            // Type ITEM_LIUYAN_DINGYUEHAO requests none.
            getWengxintishi(12);
        } else if (type == ValueConstants.Item_zixun_xuqiu) {
            setTitleText("提交留言");
            View view = LayoutInflater.from(this).inflate(R.layout.include_liuyan, null);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_content.setHintTextColor(Color.parseColor(hintColor));
            ll_content.addView(view);
            getWengxintishi(14);
        } else if (type == ValueConstants.ITEM_SHEBEI_XUQIU_ZIXUN) {
            setTitleText("提交留言");
            View view = LayoutInflater.from(this).inflate(R.layout.include_liuyan, null);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_content.setHintTextColor(Color.parseColor(hintColor));
            ll_content.addView(view);
            getWengxintishi(31);
        } else if (type == ValueConstants.ITEM_TEST_XUQIU) {
            // Test demand form. Its contact inputs are editable copies of the profile that
            // publicTestXuqiu reads back; is_renzheng starts at 1 and both the switch and the
            // radio group keep it current in params.
            setTitleText("发布测试需求");
            view = LayoutInflater.from(this).inflate(R.layout.include_test_xuqiu, null);

            params.put("is_renzheng", 1);


            EditText et_contact = view.findViewById(R.id.et_contact);
            EditText et_contactTel = view.findViewById(R.id.et_contactTel);
            EditText et_contactEmail = view.findViewById(R.id.et_contactEmail);
            EditText et_companyName = view.findViewById(R.id.et_companyName);
            et_contact.setText(userInfo.getNick_name());
            et_contactTel.setText(userInfo.getMobile());
            et_contactEmail.setText(userInfo.getEmail());
            et_companyName.setText(userInfo.getCompany_name());

            SwitchButton sb_renzheng = view.findViewById(R.id.sb_renzheng);
            sb_renzheng.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        //认证是1
                        params.put("is_renzheng", 1);
                    } else {
                        //非认证是0
                        params.put("is_renzheng", 0);
                    }
                }
            });

            RadioGroup radioGroup = view.findViewById(R.id.radioGroup);
            RadioButton radioBtnYes = view.findViewById(R.id.radioBtnYes);
            RadioButton radioBtnNo = view.findViewById(R.id.radioBtnNo);
            // Registered before the prefill below, so its setChecked calls on the radio buttons
            // also run this listener and write the same value the bean carries.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    switch (i) {
                        case R.id.radioBtnYes:
                            params.put("is_renzheng", 1);
                            break;
                        case R.id.radioBtnNo:
                            params.put("is_renzheng", 0);
                            break;
                    }
                }
            });

            // Edit mode from the "keyBean" extra: both et_remark and et_detail_des receive
            // getRemark, and publicTestXuqiu sends et_detail_des as remark.
            ShebeiOrXuqiuBean bean = (ShebeiOrXuqiuBean) getIntent().getSerializableExtra("keyBean");
            if (bean != null) {
                EditText et_title = (EditText) view.findViewById(R.id.et_title);
                et_title.setText(bean.getTitle());

                EditText et_content = (EditText) view.findViewById(R.id.et_content);
                et_content.setText(bean.getSpecial_demand());

                EditText et_remark = (EditText) view.findViewById(R.id.et_remark);
                et_remark.setText(bean.getRemark());

                EditText etPosition = (EditText) view.findViewById(R.id.et_position);
                etPosition.setText(bean.getCe_address());

                EditText et_price = (EditText) view.findViewById(R.id.et_price);
                et_price.setText(bean.getPrice());

                TextView tv_category = (TextView) view.findViewById(R.id.tv_category);
                tv_category.setText(bean.getCategory());

                TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                tv_time.setText(bean.getCe_time());

                EditText et_detail_des = (EditText) view.findViewById(R.id.et_detail_des);
                et_detail_des.setText(bean.getRemark());

                EditText et_test_sample_des = (EditText) view.findViewById(R.id.et_test_sample_des);
                et_test_sample_des.setText(bean.getTest_sample());
                // Stored before getTestServiceRenzhengCategory is started below, so its reply can
                // tick these ids.
                renzhengIds = bean.getRenzheng();
                params.put("id", bean.getId());
                params.put("is_renzheng", bean.getIs_renzheng());
                // A value of 0 turns the switch off and checks No; any other value checks Yes and
                // leaves the switch as the layout set it.
                if (bean.getIs_renzheng() == 0) {
                    sb_renzheng.setChecked(false);
                    radioBtnYes.setChecked(false);
                    radioBtnNo.setChecked(true);
                } else {
                    radioBtnYes.setChecked(true);
                    radioBtnNo.setChecked(false);
                }
            }

            RecyclerView recyclerViewTestRenzhengCategory = view.findViewById(R.id.recyclerViewTestRenzhengCategory);
            recyclerViewTestRenzhengCategory.setLayoutManager(new GridLayoutManager(mContext, 5));
            testServiceRenzhengCategoryAdapter = new TestServiceRenzhengCategoryAdapter(mContext);
            recyclerViewTestRenzhengCategory.setAdapter(testServiceRenzhengCategoryAdapter);
            // Loads the certification options into the five-column grid; ticking the stored ids
            // happens in that reply.
            getTestServiceRenzhengCategory();

            RecyclerView recyclerViewSamplePic = view.findViewById(R.id.recyclerViewSamplePic);
            recyclerViewSamplePic.setLayoutManager(new GridLayoutManager(mContext, 3));

            mAdapter = new ImageSelectAdapter(mContext);
            // A tile with an empty path opens selectPic; any other tile opens PreviewImageActivity
            // with every non-empty path and the tapped tile's index in the adapter list.
            mAdapter.setOnItemClickListener(new BaseAdapterForImgSelect.OnItemClickListener<AlbumFile>() {
                @Override
                public void onItemClick(View view, AlbumFile item) {
                    if (StringUtil.isEmpty(item.getPath())) {
                        selectPic();
                    } else {
                        ArrayList<String> list = new ArrayList<String>();
                        for (AlbumFile alf : mAdapter.getDatas()) {
                            if (!StringUtil.isEmpty(alf.getPath())) {
                                list.add(alf.getPath());
                            }
                        }
                        startActivity(new Intent(mContext, PreviewImageActivity.class)
                                .putExtra("keyImgList", list)
                                .putExtra("keyPosition", mAdapter.getDatas().indexOf(item)));
                        ((Activity) mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

                    }
                }
            });
            recyclerViewSamplePic.setAdapter(mAdapter);
            if (bean != null && !TextUtils.isEmpty(bean.getImg_url())) {
                // Existing images arrive as one comma-separated string, e.g. "a.jpg,b.jpg" becomes
                // two tiles, and since two is below three an empty add tile follows.
                String[] imgArray = bean.getImg_url().split(",");
                for (String src : imgArray) {
                    AlbumFile alf = new AlbumFile();
                    alf.setPath(src);
                    mAdapter.addData(alf);
                }
            }
            // The empty tile is appended only while fewer than three entries exist, so three
            // existing images leave no add tile.
            if (mAdapter.getDatas().size() < 3) {
                AlbumFile alf = new AlbumFile();
                alf.setPath("");
                mAdapter.addData(alf);
            }
            view.findViewById(R.id.rl_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built once, on the first tap, and reused; the bean's ce_time default is
                    // applied only at that first build.
                    if (timePicker == null) {
                        timePicker = new ActionSheetPicker(mContext).builder().setPicker(new Picker(0)).setComfirmListener(new ActionSheetPicker.ComfirmListener() {
                            @Override
                            public void result(ArrayList<SortItem> datas) {
                                String result = "";

                                for (SortItem item : datas) {
                                    // Joins the picked parts with "-" and drops the final dash;
                                    // parts p, q and r give "p-q-r".
                                    result += item.getItem() + "-";
                                }
                                result = result.substring(0, result.length() - 1);
                                // v is the tapped rl_time row, so tv_time has to sit inside it.
                                TextView tv_time = (TextView) v.findViewById(R.id.tv_time);
                                tv_time.setText(result.trim());
                            }
                        });
                        if (bean != null) {
                            timePicker.setDefaultDateTimePickItem(bean.getCe_time());
                        }
                    }
                    timePicker.show();
                }
            });
            // The category row opens multi-choice list 123 through onClickEvent, whose result is
            // written into this form's tv_category.
            view.findViewById(R.id.rl_category).setOnClickListener(this);
            ll_content.addView(view);
        } else if (type == ValueConstants.ITEM_TEST_FUWU) {
            // Test service form: the institution name comes from loadMyTestJigouInfo, the tag grid
            // from loadTestFenleiDatas, and a new entry starts with only the add tile.
            setTitleText("发布测试服务");
            view = LayoutInflater.from(this).inflate(R.layout.include_test_fuwu, null);
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);

            tvCompanyInfo = view.findViewById(R.id.tvCompanyInfo);

            EditText et_contact = view.findViewById(R.id.et_contact);
            EditText et_contactTel = view.findViewById(R.id.et_contactTel);
            EditText et_contactEmail = view.findViewById(R.id.et_contactEmail);
            EditText et_companyName = view.findViewById(R.id.et_companyName);
            et_contact.setText(userInfo.getNick_name());
            et_contactTel.setText(userInfo.getMobile());
            et_contactEmail.setText(userInfo.getEmail());
            et_companyName.setText(userInfo.getCompany_name());

            loadMyTestJigouInfo();

            RecyclerView recyclerViewTestCategory = view.findViewById(R.id.recyclerViewTestCategory);
            recyclerViewTestCategory.setLayoutManager(new GridLayoutManager(mContext, 4));
            testFenleiAdapter = new TestFenleiAdapter(mContext);
            recyclerViewTestCategory.setAdapter(testFenleiAdapter);

            RecyclerView recyclerViewShebeiPic = view.findViewById(R.id.recyclerViewShebeiPic);
            recyclerViewShebeiPic.setLayoutManager(new GridLayoutManager(mContext, 3));

            mAdapter = new ImageSelectAdapter(mContext);
            mAdapter.setOnItemClickListener(new BaseAdapterForImgSelect.OnItemClickListener<AlbumFile>() {
                @Override
                public void onItemClick(View view, AlbumFile item) {
                    if (StringUtil.isEmpty(item.getPath())) {
                        selectPic();
                    } else {
                        ArrayList<String> list = new ArrayList<String>();
                        for (AlbumFile alf : mAdapter.getDatas()) {
                            if (!StringUtil.isEmpty(alf.getPath())) {
                                list.add(alf.getPath());
                            }
                        }
                        startActivity(new Intent(mContext, PreviewImageActivity.class)
                                .putExtra("keyImgList", list)
                                .putExtra("keyPosition", mAdapter.getDatas().indexOf(item)));
                        ((Activity) mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

                    }
                }
            });
            recyclerViewShebeiPic.setAdapter(mAdapter);
            // Started before categories is assigned below; its reply reads categories when it is
            // handled.
            loadTestFenleiDatas();
            ShebeiOrXuqiuBean bean = (ShebeiOrXuqiuBean) getIntent().getSerializableExtra("keyBean");
            if (bean != null) {
                EditText et_title = (EditText) view.findViewById(R.id.et_title);
                et_title.setText(bean.getTitle());

                EditText et_content = (EditText) view.findViewById(R.id.et_content);
                et_content.setText(bean.getRemark());


                EditText et_anli = view.findViewById(R.id.et_anli);
                et_anli.setText(bean.getAnli());

                EditText etPosition = (EditText) view.findViewById(R.id.et_position);
                etPosition.setText(bean.getCe_address());

                EditText et_time = view.findViewById(R.id.et_time);
                et_time.setText(bean.getCe_time());

                EditText et_price = (EditText) view.findViewById(R.id.et_price);
                et_price.setText(bean.getPrice());

                TextView tv_category = (TextView) view.findViewById(R.id.tv_category);
                tv_category.setText(bean.getCategory());
                // Kept for loadTestFenleiDatas, which ticks tags by name once they arrive.
                categories = bean.getCategory();

                // The whole comma-separated string is shown in iv_pic and put in slot 0, and also
                // split into grid tiles; publicTestFuwu sends the grid's list through img_ablum,
                // not slot 0.
                ImageLoader.getInstance().displayImage(bean.getImg_url(), iv_pic);
                getUrlMap().put(0, bean.getImg_url());
                if (!TextUtils.isEmpty(bean.getImg_url())) {
                    String[] imgArray = bean.getImg_url().split(",");
                    for (String src : imgArray) {
                        AlbumFile alf = new AlbumFile();
                        alf.setPath(src);
                        mAdapter.addData(alf);
                    }
                }
                if (mAdapter.getDatas().size() < 3) {
                    AlbumFile alf = new AlbumFile();
                    alf.setPath("");
                    mAdapter.addData(alf);
                }
                params.put("id", bean.getId());
            } else {
                AlbumFile alf = new AlbumFile();
                alf.setPath("");
                mAdapter.addData(alf);
            }
            ll_content.addView(view);
        } else if (type == ValueConstants.ITEM_FACTORY) {
            // Idle factory form: title, location, content and slot 0; an edited bean contributes
            // its id to params.
            setTitleText("发布闲置工厂");
            view = LayoutInflater.from(this).inflate(R.layout.include_factory, null);
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);

            FactoryBean bean = (FactoryBean) getIntent().getSerializableExtra("keyBean");
            if (bean != null) {
                EditText et_title = (EditText) view.findViewById(R.id.et_title);
                et_title.setText(bean.getTitle());

                EditText et_position = (EditText) view.findViewById(R.id.et_position);
                et_position.setText(bean.getLocation());

                EditText et_content = view.findViewById(R.id.et_content);
                et_content.setText(bean.getContent());

                ImageLoader.getInstance().displayImage(bean.getImg_url(), iv_pic);
                getUrlMap().put(0, bean.getImg_url());
                params.put("id", bean.getId());
            }
            ll_content.addView(view);
        } else if (type == ValueConstants.ITEM_FACTORY_XUQIU) {
            // This form and the next reuse include_factory_xuqiu; they differ in page title, the
            // bean class read and the endpoint their publish method posts to.
            setTitleText("发布加工需求");
            view = LayoutInflater.from(this).inflate(R.layout.include_factory_xuqiu, null);

            FactoryBean bean = (FactoryBean) getIntent().getSerializableExtra("keyBean");
            if (bean != null) {
                EditText et_title = (EditText) view.findViewById(R.id.et_title);
                et_title.setText(bean.getTitle());

                EditText et_content = view.findViewById(R.id.et_content);
                et_content.setText(bean.getContent());

                params.put("id", bean.getId());
            }
            ll_content.addView(view);

        } else if (type == ValueConstants.ITEM_MASTER_XUQIU) {
            setTitleText("发布智力需求");
            view = LayoutInflater.from(this).inflate(R.layout.include_factory_xuqiu, null);

            ZhiliXuqiuBean bean = (ZhiliXuqiuBean) getIntent().getSerializableExtra("keyBean");
            if (bean != null) {
                EditText et_title = (EditText) view.findViewById(R.id.et_title);
                et_title.setText(bean.getTitle());

                EditText et_content = view.findViewById(R.id.et_content);
                et_content.setText(bean.getContent());

                params.put("id", bean.getId());
            }
            ll_content.addView(view);

        } else if (type == ValueConstants.ITEM_FUWU_XUQIU_ZIXUN) {
            // Consulting form; publicZixunFuwuXuqiu sends the "keyId" extra as id.
            setTitleText("我要咨询");
            View view = LayoutInflater.from(this).inflate(R.layout.include_liuyan, null);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_content.setHintTextColor(Color.parseColor(hintColor));
            ll_content.addView(view);
        } else if (type == ValueConstants.ITEM_JIGOU) {
            // Institution form placed at the top of ll_content. categories is not set on this
            // path, so the tags load with nothing ticked.
            setTitleText("发布测试机构");
            view = LayoutInflater.from(this).inflate(R.layout.include_jigou, null);
            ll_content.addView(view, 0);

            view.findViewById(R.id.rl_category_clm).setOnClickListener(this);
            view.findViewById(R.id.rl_provice).setOnClickListener(this);
            et_title = view.findViewById(R.id.et_title);
            et_price = view.findViewById(R.id.et_price);
            tv_cateGory = view.findViewById(R.id.tv_cateGory);
            tv_provice = view.findViewById(R.id.tv_provice);
            et_content1 = view.findViewById(R.id.et_content1);

            // Looked up in the whole activity, not in view; bindEvent registers it as slot 0 when
            // it is found.
            iv_pic = findViewById(R.id.iv_pic);
            RecyclerView recyclerViewTestCategory = view.findViewById(R.id.recyclerViewTestCategory);
            recyclerViewTestCategory.setLayoutManager(new GridLayoutManager(mContext, 4));
            testFenleiAdapter = new TestFenleiAdapter(mContext);
            recyclerViewTestCategory.setAdapter(testFenleiAdapter);

            EditText et_contact = view.findViewById(R.id.et_contact);
            EditText et_zhiwei = view.findViewById(R.id.et_zhiwei);
            EditText et_danwei = view.findViewById(R.id.et_danwei);
            et_contact.setText(userInfo.getNick_name());
            et_zhiwei.setText(userInfo.getZhiwei());
            et_danwei.setText(userInfo.getCompany_name());

            // This form uses its own gray hint color instead of hintColor.
            et_title.setHintTextColor(Color.parseColor("#A7A7A7"));
            et_price.setHintTextColor(Color.parseColor("#A7A7A7"));
            tv_cateGory.setHintTextColor(Color.parseColor("#A7A7A7"));
            tv_provice.setHintTextColor(Color.parseColor("#A7A7A7"));
            et_content1.setHintTextColor(Color.parseColor("#A7A7A7"));
            loadTestFenleiDatas();
        } else if (type == ValueConstants.ITEM_TEST_SHEBEI) {
            // Test device form: title, content and an image grid of up to three tiles.
            setTitleText("发布测试设备");
            view = LayoutInflater.from(this).inflate(R.layout.include_test_shebei, null);
            ll_content.addView(view, 0);


            RecyclerView recyclerViewShebeiPic = view.findViewById(R.id.recyclerViewShebeiPic);
            recyclerViewShebeiPic.setLayoutManager(new GridLayoutManager(mContext, 3));

            mAdapter = new ImageSelectAdapter(mContext);
            mAdapter.setOnItemClickListener(new BaseAdapterForImgSelect.OnItemClickListener<AlbumFile>() {
                @Override
                public void onItemClick(View view, AlbumFile item) {
                    if (StringUtil.isEmpty(item.getPath())) {
                        selectPic();
                    } else {
                        ArrayList<String> list = new ArrayList<String>();
                        for (AlbumFile alf : mAdapter.getDatas()) {
                            if (!StringUtil.isEmpty(alf.getPath())) {
                                list.add(alf.getPath());
                            }
                        }
                        startActivity(new Intent(mContext, PreviewImageActivity.class)
                                .putExtra("keyImgList", list)
                                .putExtra("keyPosition", mAdapter.getDatas().indexOf(item)));
                        ((Activity) mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

                    }
                }
            });
            recyclerViewShebeiPic.setAdapter(mAdapter);


            // Edit mode: existing images become tiles the same way as in the test demand form, and
            // the bean's id goes into params.
            ShebeiOrXuqiuBean bean = (ShebeiOrXuqiuBean) getIntent().getSerializableExtra("keyBean");
            if (bean != null) {
                EditText et_title = (EditText) view.findViewById(R.id.et_title);
                et_title.setText(bean.getTitle());

                EditText et_content = (EditText) view.findViewById(R.id.et_content);
                et_content.setText(bean.getContent());

                if (!TextUtils.isEmpty(bean.getImg_url())) {
                    String[] imgArray = bean.getImg_url().split(",");
                    for (String src : imgArray) {
                        AlbumFile alf = new AlbumFile();
                        alf.setPath(src);
                        mAdapter.addData(alf);
                    }
                }
                if (mAdapter.getDatas().size() < 3) {
                    AlbumFile alf = new AlbumFile();
                    alf.setPath("");
                    mAdapter.addData(alf);
                }
                params.put("id", bean.getId());
            } else {
                AlbumFile alf = new AlbumFile();
                alf.setPath("");
                mAdapter.addData(alf);
            }
        }
    }

    /**
     * Posts the tip type in an encrypted map to GET_TIPS and, on status 1, writes the tip text,
     * phone and email into views of the activity layout, hiding the weixin row when that value is
     * empty. Another status or a failed request leaves the layout's own text in place.
     */
    private void getWengxintishi(int index) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type",index);
        RequestJavaBean request = new RequestJavaBean<BaseResult<TipsBean>>(UrlConstants.GET_TIPS, RequestMethod.POST, new TypeToken<BaseResult<TipsBean>>(){}.getType());
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<TipsBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<TipsBean>> response) {
                BaseResult<TipsBean> result = response.get();
                if(result.getStatus()==1){
                    TipsBean ds = result.getDs();
                    tipsTv.setText(ds.getInfo());
                    telTv.setText(ds.getTel());
                    mailTv.setText(ds.getEmail());
                    if(StringUtil.isEmpty(ds.getWeixin())){
                        findViewById(R.id.weixinLl).setVisibility(View.GONE);
                    }else{
                        weixinTv.setText(ds.getWeixin());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<TipsBean>> response) {

            }
        },true,false);
    }

    /**
     * Routes the submit button by type and registers the image slots with the parent. Each slot is
     * added to imgMap before setImageViews is called again with the whole map, so the last call
     * sees every slot that was found.
     */
    @Override
    protected void bindEvent() {
        //监听提交按钮
        rl_fabu.setOnClickListener(new View.OnClickListener() {

            // Reads type on every tap; a type with no matching branch makes the tap do nothing.
            @Override
            public void onClick(View v) {
                //新闻
                if (type == ValueConstants.ITEM_NEWS) {
                    publicNews();
                    //商务合作
                } else if (type == ValueConstants.ITEM_PROJECT) {
                    publicProject();
                    //机构库
                } else if (type == ValueConstants.ITEM_ORG) {
                    publicOrg();
                    //论坛
                } else if (type == ValueConstants.ITEM_LUNTAN) {
                    publicLunTan();
                    //方案
                } else if (type == ValueConstants.ITEM_FANGAN) {
                    publicFangan();
                    //需求
                } else if (type == ValueConstants.ITEM_XUQIU) {
                    publicXunQiu();
                    //产业链
                } else if (type == ValueConstants.ITEM_INDUSTY) {
                    publicIndusty();
                    //名片
                } else if (type == ValueConstants.ITEM_MINGPIAN) {
                    publicMingpian();
                    //产品
                } else if (type == ValueConstants.ITEM_PRODUCT) {
                    publicProduct();
                //人才
                } else if (type == ValueConstants.ITEM_RENCAI) {
                    publicRenCai();
                //专题
                } else if (type == ValueConstants.ITEM_ZHUANTI) {
                    publicZhuanTi(false);
                //专题（更新）
                } else if (type == ValueConstants.ITEM_CATEGORY) {
                    publicZhuanTi(true);
                //专题新闻
                } else if (type == ValueConstants.ITEM_ZHUANTI_NEWS) {
                    publicZhuanTiNews();
                //投资者
                } else if (type == ValueConstants.ITEM_INVESTOR) {
                    publicInvestor();
                //订阅
                } else if (type == ValueConstants.ITEM_DINGYUE) {
                    publicDingYue();
                //招聘
                } else if (type == ValueConstants.ITEM_QIUZHI) {
                    publicQiuzhi();
                } else if (type == ValueConstants.ITEM_GX_GONGYING) {
                    // Supply and demand post to the same endpoint and differ only in the
                    // category_id string passed, "12" or "13".
                    publicGongxu("12");
                } else if (type == ValueConstants.ITEM_GX_XUQIU) {
                    publicGongxu("13");
                //报到
                } else if (type == ValueConstants.ITEM_BAODAO) {
                    publicBaodao();
                //留言
                } else if (type == ValueConstants.ITEM_LIUYAN_DINGYUEHAO) {
                    publicLiuyan();
                //研报
                } else if (type == ValueConstants.Item_zixun_yanbao) {
                    publicZixunYanbao();
                //项目
                } else if (type == ValueConstants.Item_zixun_xiangmu) {
                    publicZixunXiangmu();
                //方案
                } else if (type == ValueConstants.Item_zixun_fangan) {
                    publicZixunFangan();
                //需求
                } else if (type == ValueConstants.Item_zixun_xuqiu) {
                    publicZixunXuqiu();
                //设备
                } else if (type == ValueConstants.ITEM_SHEBEI_XUQIU_ZIXUN) {
                    publicZixunShebei();
                //发布测试需求
                } else if (type == ValueConstants.ITEM_TEST_XUQIU) {
                    // With at least one local image, upLoadImages runs first and calls
                    // publicTestXuqiu from its success reply; with none, the form is sent at once
                    // using only the server paths already in the grid.
                    ArrayList<String> imgUrls = mAdapter.getLocalFilePath();
                    if(imgUrls.size()>0){
                        upLoadImages(imgUrls);
                    }else{
                        publicTestXuqiu();
                    }
                //发布测试服务
                } else if (type == ValueConstants.ITEM_TEST_FUWU) {
                    ArrayList<String> imgUrls = mAdapter.getLocalFilePath();
                    if(imgUrls.size()>0){
                        upLoadImages(imgUrls);
                    }else{
                        publicTestFuwu();
                    }
                //录入设备
                } else if (type == ValueConstants.ITEM_TEST_SHEBEI) {
                    ArrayList<String> imgUrls = mAdapter.getLocalFilePath();
                    if(imgUrls.size()>0){
                        upLoadImages(imgUrls);
                    }else{
                        publicTestShebei();
                    }
                    //发布工厂
                } else if (type == ValueConstants.ITEM_FACTORY) {
                    publicFactory();
                    //发布工厂需求
                } else if (type == ValueConstants.ITEM_FACTORY_XUQIU) {
                    publicFactoryXuqiu();
                    //发布知立需求（单个）
                } else if (type == ValueConstants.ITEM_MASTER_XUQIU) {
                    publicZhiliXuqiu();
                //服务需求
                } else if (type == ValueConstants.ITEM_FUWU_XUQIU_ZIXUN) {
                    publicZixunFuwuXuqiu();
                //录入/编辑测试机构
                } else if (type == ValueConstants.ITEM_JIGOU) {
                    publicCeshiJigou();
                }
            }

        });
        //需要加载图片路径的控件初始化
        if(iv_pic != null){
            imgMap.put(0,iv_pic);
            setImageViews(imgMap);
        }
        if(iv_pic1 != null){
            imgMap.put(1,iv_pic1);
            setImageViews(imgMap);
        }
        if(iv_pic2 != null){
            imgMap.put(2,iv_pic2);
            setImageViews(imgMap);
        }
    }

    //编辑测试机构
    private void publicCeshiJigou() {
        // Sends the institution form to EDIT_JIGOU. It shows the server message whatever the
        // status, closes only on status 1 and sets no result; user_id and token are not added
        // here.
        String name = et_title.getText().toString().trim();
        // The text of et_price goes out as diqu.
        String diqu = et_price.getText().toString().trim();
        String content = et_content1.getText().toString().trim();
        tv_cateGory.getText().toString().trim();
        String province = tv_provice.getText().toString().trim();
        //已选择的分类
        ArrayList selectedData = testFenleiAdapter.getSelectedData();
        // Joins the titles of the ticked tags; ticked A and B give "A,B", and with nothing ticked
        // category stays empty.
        String category = "";
        for(int i=0; i<selectedData.size(); i++){
            SortItem sortItem = (SortItem) selectedData.get(i);
            category += sortItem.getTitle() + ",";
        }
        if(!StringUtil.isEmpty(category)&&category.length()>0){
            category = category.substring(0,category.length()-1);
        }
        String img_url = getUrlMap().get(0);
        RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.EDIT_JIGOU, RequestMethod.POST, BaseResult.class);
        params.put("name", name);
        params.put("diqu", diqu);
        params.put("content", content);
        params.put("category", category);
        params.put("province", province);
        params.put("img_url", img_url);
        // These three inputs are found inside view, which the institution branch assigns for this
        // type.
        String s_contact = ((EditText) view.findViewById(R.id.et_contact)).getText().toString().trim();
        params.put("contact", s_contact);
        String s_companyName = ((EditText) view.findViewById(R.id.et_danwei)).getText().toString().trim();
        params.put("company_name", s_companyName);
        String s_zhiwei = ((EditText) view.findViewById(R.id.et_zhiwei)).getText().toString().trim();
        params.put("zhiwei", s_zhiwei);

        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if(result.getStatus()==1){
                    showToast(result.getMsg());
                    finish();
                }else{
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        },true,true);

    }

    //服务需求
    private void publicZixunFuwuXuqiu() {
        // Sends the consulting text with the "keyId" extra as id; contact keys come from the
        // defaults put in initView.
        String content = et_content.getText().toString().trim();
        String keyId = getIntent().getStringExtra("keyId");
        params.put("content", content);
        params.put("id", keyId);
        RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.ZIXUN_DEMAND, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if(result.getStatus()==1){
                    showToast(result.getMsg());
                    setResult(0);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        },true,true);
    }


    //提交知立需求（单个）
    private void publicZhiliXuqiu() {
        // Reads title and content from view by id and posts them to EDIT_ZHILI_XUQIU; when
        // editing, the id put in initView travels along in params.
        String title = ((EditText) view.findViewById(R.id.et_title)).getText().toString().trim();
        String content = ((EditText) view.findViewById(R.id.et_content)).getText().toString().trim();
        RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.EDIT_ZHILI_XUQIU, RequestMethod.POST, BaseResult.class);
        params.put("title", title);
        params.put("content", content);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if(result.getStatus()==1){
                    showToast(result.getMsg());
                    setResult(0);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        },true,true);
    }

    //发布工厂需求
    private void publicFactoryXuqiu() {
        // Same steps as publicZhiliXuqiu, posted to EDIT_FACTORY_XUQIU.
        String title = ((EditText) view.findViewById(R.id.et_title)).getText().toString().trim();
        String content = ((EditText) view.findViewById(R.id.et_content)).getText().toString().trim();
        RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.EDIT_FACTORY_XUQIU, RequestMethod.POST, BaseResult.class);
        params.put("title", title);
        params.put("content", content);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if(result.getStatus()==1){
                    showToast(result.getMsg());
                    setResult(0);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        },true,true);
    }

    //发布工厂
    private void publicFactory() {
        // Adds the location and slot 0's image path to title and content; when editing, the id
        // from initView is already in params.
        String title = ((EditText) view.findViewById(R.id.et_title)).getText().toString().trim();
        String location = ((EditText) view.findViewById(R.id.et_position)).getText().toString().trim();
        String content = ((EditText) view.findViewById(R.id.et_content)).getText().toString().trim();
        String img_url = getUrlMap().get(0);
        RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.EDIT_FACTORY, RequestMethod.POST, BaseResult.class);
        params.put("title", title);
        params.put("location", location);
        params.put("content", content);
        params.put("img_url", img_url);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if(result.getStatus()==1){
                    showToast(result.getMsg());
                    setResult(0);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        },true,true);
    }

    //发布测试服务
    private void publicTestFuwu() {
        // Builds the test service request: type 0, tag names, place, time, price, cases, remarks,
        // the editable contact inputs and img_ablum as img_url, posted to the same EIDT_DEVICE
        // endpoint that publicTestXuqiu uses with type 1.
        params.put("type", 0);
        params.put("title",((EditText) view.findViewById(R.id.et_title)).getText().toString().trim());
        //已选择的分类
        ArrayList selectedData = testFenleiAdapter.getSelectedData();
        // Titles of the ticked tags joined by commas, e.g. "A,B"; with nothing ticked the key is
        // sent empty.
        String category = "";
        for(int i=0; i<selectedData.size(); i++){
            SortItem sortItem = (SortItem) selectedData.get(i);
            category += sortItem.getTitle() + ",";
        }
        if(!StringUtil.isEmpty(category)&&category.length()>0){
            category = category.substring(0,category.length()-1);
        }
        params.put("category", category);
        params.put("ce_address",((EditText) view.findViewById(R.id.et_position)).getText().toString().trim());
        params.put("ce_time",((EditText) view.findViewById(R.id.et_time)).getText().toString().trim());
        ArrayList<String> imgUrls = mAdapter.getRemoteFilePath();
        // img_ablum is rebuilt from the remote paths only when no local image was picked;
        // otherwise upLoadImages has already filled it with the remote and new paths.
        if(mAdapter.getLocalFilePath().size()==0){
            img_ablum = "";
            for(String imgUrl: imgUrls){
                img_ablum += StringUtil.addPrestrIf(imgUrl)+",";
            }
        }
        // Drops the one trailing comma left by either builder, e.g. "a,b," becomes "a,b"; an empty
        // list stays empty.
        if(img_ablum.endsWith(",")){
            img_ablum = img_ablum.substring(0,img_ablum.length()-1);
        }
        params.put("img_url", img_ablum);
        params.put("price",((EditText) view.findViewById(R.id.et_price)).getText().toString().trim());
        params.put("anli",((EditText) view.findViewById(R.id.et_anli)).getText().toString().trim());
        params.put("remark",((EditText) view.findViewById(R.id.et_content)).getText().toString().trim());
        params.put("contact",((EditText) view.findViewById(R.id.et_contact)).getText().toString().trim());
        params.put("mobile",((EditText) view.findViewById(R.id.et_contactTel)).getText().toString().trim());
        params.put("email",((EditText) view.findViewById(R.id.et_contactEmail)).getText().toString().trim());
        params.put("company_name",((EditText) view.findViewById(R.id.et_companyName)).getText().toString().trim());
        RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.EIDT_DEVICE, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if(result.getStatus()==1){
                    showToast(result.getMsg());
                    setResult(0);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        },true,true);

    }

    //录入设备
    private void publicTestShebei() {
        // Sends title, content and the image list to FABU_TEST_DEVICE, reading the inputs from
        // view.
        String title = ((EditText) view.findViewById(R.id.et_title)).getText().toString().trim();
        String content = ((EditText) view.findViewById(R.id.et_content)).getText().toString().trim();
        ArrayList<String> imgUrls = mAdapter.getRemoteFilePath();
        // When upLoadImages called this method the grid still holds local files, so this block is
        // skipped and the list it built is kept; a direct call rebuilds the list from the grid's
        // server paths only.
        if(mAdapter.getLocalFilePath().size()==0){
            img_ablum = "";
            for(String imgUrl: imgUrls){
                img_ablum += StringUtil.addPrestrIf(imgUrl)+",";
            }
        }
        if(img_ablum.endsWith(",")){
            img_ablum = img_ablum.substring(0,img_ablum.length()-1);
        }
        params.put("img_url", img_ablum);
        params.put("title", title);
        params.put("content", content);
        RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.FABU_TEST_DEVICE, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if(result.getStatus()==1){
                    showToast(result.getMsg());
                    setResult(0);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        },true,true);
    }

    //测试需求-发布
    private void publicTestXuqiu() {
        //已选择的认证
        ArrayList selectedData = testServiceRenzhengCategoryAdapter.getSelectedData();
        // Ids, not titles, of the ticked certification items, joined with commas, e.g. ticked ids
        // 3 and 7 give "3,7".
        String renzheng = "";
        for(int i=0; i<selectedData.size(); i++){
            SortItem sortItem = (SortItem) selectedData.get(i);
            renzheng += sortItem.getId() + ",";
        }
        if(!StringUtil.isEmpty(renzheng)&&renzheng.length()>0){
            renzheng = renzheng.substring(0,renzheng.length()-1);
        }
        // type 1 here and 0 in publicTestFuwu is the one fixed value separating the two forms on
        // their shared endpoint.
        params.put("type", 1);
        params.put("title",((EditText) view.findViewById(R.id.et_title)).getText().toString().trim());
        params.put("category", ((TextView) view.findViewById(R.id.tv_category)).getText().toString().trim());
        params.put("renzheng",renzheng);
        params.put("price",((EditText) view.findViewById(R.id.et_price)).getText().toString().trim());
        params.put("ce_time", ((TextView) view.findViewById(R.id.tv_time)).getText().toString().trim());
        params.put("ce_address",((EditText) view.findViewById(R.id.et_position)).getText().toString().trim());
        params.put("test_sample",((EditText) view.findViewById(R.id.et_test_sample_des)).getText().toString().trim());
        params.put("remark",((EditText) view.findViewById(R.id.et_detail_des)).getText().toString().trim());
        ArrayList<String> imgUrls = mAdapter.getRemoteFilePath();
        if(mAdapter.getLocalFilePath().size()==0){
            img_ablum = "";
            for(String imgUrl: imgUrls){
                img_ablum += StringUtil.addPrestrIf(imgUrl)+",";
            }
        }
        if(img_ablum.endsWith(",")){
            img_ablum = img_ablum.substring(0,img_ablum.length()-1);
        }
        params.put("img_url", img_ablum);
        params.put("contact",((EditText) view.findViewById(R.id.et_contact)).getText().toString().trim());
        params.put("mobile",((EditText) view.findViewById(R.id.et_contactTel)).getText().toString().trim());
        params.put("email",((EditText) view.findViewById(R.id.et_contactEmail)).getText().toString().trim());
        params.put("company_name",((EditText) view.findViewById(R.id.et_companyName)).getText().toString().trim());
        RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.EIDT_DEVICE, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if(result.getStatus()==1){
                    showToast(result.getMsg());
                    setResult(0);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        },true,true);

    }

    /**
     * Sends the investor profile to COMMIT_TOUZIREN. company_name comes from et_guimo, replacing
     * the profile default put in initView, and privacy_status carries the sheet choice.
     */
    private void publicInvestor() {
        params.put("user_id", userToken.getUser_id());
        params.put("token", userToken.getToken());
        params.put("contact", tv_name.getText().toString().trim());
        params.put("mobile", tv_tel.getText().toString().trim());
        params.put("email", tv_mail.getText().toString().trim());
        params.put("company_name", et_guimo.getText().toString().trim());
        try {
            // Splits "province city" on spaces: "A B" gives province A and shiqu B, while text
            // with no space or with more than one leaves both keys as they already were in params.
            // Exceptions are caught and only printed.
            String[] pros = tv_provice.getText().toString().trim().split(" ");
            if (pros!=null && pros.length == 2){
                params.put("province", pros[0]);
                params.put("shiqu", pros[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("title", et_orgName.getText().toString().trim());
        params.put("zhiwei", et_orgWeb.getText().toString().trim());
        params.put("guanzhu_tags", lingyu.getText().toString().trim());//领域
        params.put("touzijieduan", jieduan.getText().toString().trim());//阶段轮次
        params.put("danbiketou", danbi.getText().toString().trim());

        params.put("touzianli", et_content.getText().toString().trim());//投资案例
        params.put("chuangyejingli", et_content1.getText().toString().trim());//创业经历
        params.put("privacy_status", privacy_status);

        RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(
                UrlConstants.COMMIT_TOUZIREN, RequestMethod.POST,
                BaseResult.class);
        bean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, bean,
                new RequestListener<BaseResult>() {

                    @Override
                    public void onSucceed(int what,
                                          Response<BaseResult> response) {
                        BaseResult dlBean = response.get();
                        if (dlBean.getStatus() == 1) {
                            showToast(dlBean.getMsg());
                            setResult(0);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int what,
                                         Response<BaseResult> response) {

                    }
                }, true, true);
    }

    /**
     * 资讯需求留言
     */
    private void publicZixunXuqiu() {
        // Consulting message about a technology demand: the profile contact views, the typed
        // content and a fixed source label go to COMMIT_LIUYAN, which publicZixunFangan,
        // publicZixunXiangmu and publicZixunYanbao also use with their own label.
        params.put("contact", tv_name.getText().toString().trim());
        params.put("mobile", tv_tel.getText().toString().trim());
        params.put("email", tv_mail.getText().toString().trim());
        params.put("company_name", tv_company.getText().toString().trim());
        params.put("content", et_content.getText().toString().trim());
        params.put("source", "技术需求");

        RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(
                UrlConstants.COMMIT_LIUYAN, RequestMethod.POST,
                BaseResult.class);
        bean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, bean,
                new RequestListener<BaseResult>() {

                    @Override
                    public void onSucceed(int what,
                                          Response<BaseResult> response) {
                        BaseResult dlBean = response.get();
                        // Only status 1 closes the screen; any other status is ignored silently,
                        // leaving the form open for another attempt.
                        if (dlBean.getStatus() == 1) {
                            showToast(dlBean.getMsg());
                            setResult(0);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int what,
                                         Response<BaseResult> response) {

                    }
                }, true, true);
    }

    /**
     * 资询技术方案留言
     */
    private void publicZixunFangan() {
        // Same request as publicZixunXuqiu with the source label "技术方案".
        params.put("contact", tv_name.getText().toString().trim());
        params.put("mobile", tv_tel.getText().toString().trim());
        params.put("email", tv_mail.getText().toString().trim());
        params.put("company_name", tv_company.getText().toString().trim());
        params.put("content", et_content.getText().toString().trim());
        params.put("source", "技术方案");

        RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(
                UrlConstants.COMMIT_LIUYAN, RequestMethod.POST,
                BaseResult.class);
        bean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, bean,
                new RequestListener<BaseResult>() {

                    @Override
                    public void onSucceed(int what,
                                          Response<BaseResult> response) {
                        BaseResult dlBean = response.get();
                        if (dlBean.getStatus() == 1) {
                            showToast(dlBean.getMsg());
                            setResult(0);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int what,
                                         Response<BaseResult> response) {

                    }
                }, true, true);
    }

    /**
     * 设备留言
     */
    private void publicZixunShebei() {
        // Posts the message with the "keyId" extra as article_id; the contact keys are the profile
        // defaults from initView.
        params.put("content", et_content.getText().toString().trim());
        params.put("article_id", getIntent().getStringExtra("keyId"));
        RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(
                UrlConstants.ZIXUN_SHEBEI_LIUYAN, RequestMethod.POST,
                BaseResult.class);
        bean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, bean,
                new RequestListener<BaseResult>() {

                    @Override
                    public void onSucceed(int what,
                                          Response<BaseResult> response) {
                        BaseResult dlBean = response.get();
                        if (dlBean.getStatus() == 1) {
                            showToast(dlBean.getMsg());
                            setResult(0);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int what,
                                         Response<BaseResult> response) {

                    }
                }, true, true);
    }

    /**
     * 资讯项目留言
     */
    private void publicZixunXiangmu() {
        // Same request as publicZixunXuqiu with the source label "项目".
        params.put("contact", tv_name.getText().toString().trim());
        params.put("contact", tv_name.getText().toString().trim());
        params.put("mobile", tv_tel.getText().toString().trim());
        params.put("email", tv_mail.getText().toString().trim());
        params.put("company_name", tv_company.getText().toString().trim());
        params.put("content", et_content.getText().toString().trim());
        params.put("source", "项目");
        RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(
                UrlConstants.COMMIT_LIUYAN, RequestMethod.POST,
                BaseResult.class);
        bean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, bean,
                new RequestListener<BaseResult>() {

                    @Override
                    public void onSucceed(int what,
                                          Response<BaseResult> response) {
                        BaseResult dlBean = response.get();
                        if (dlBean.getStatus() == 1) {
                            showToast(dlBean.getMsg());
                            setResult(0);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int what,
                                         Response<BaseResult> response) {

                    }
                }, true, true);
    }

    /**
     * 研报留言
     */
    private void publicZixunYanbao() {
        // Same request as publicZixunXuqiu with the source label "研报".
        params.put("contact", tv_name.getText().toString().trim());
        params.put("mobile", tv_tel.getText().toString().trim());
        params.put("email", tv_mail.getText().toString().trim());
        params.put("company_name", tv_company.getText().toString().trim());
        params.put("content", et_content.getText().toString().trim());
        params.put("source", "研报");
        RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(
                UrlConstants.COMMIT_LIUYAN, RequestMethod.POST,
                BaseResult.class);
        bean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, bean,
                new RequestListener<BaseResult>() {

                    @Override
                    public void onSucceed(int what,
                                          Response<BaseResult> response) {
                        BaseResult dlBean = response.get();
                        if (dlBean.getStatus() == 1) {
                            showToast(dlBean.getMsg());
                            setResult(0);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int what,
                                         Response<BaseResult> response) {

                    }
                }, true, true);
    }

    /**
     * 订阅号留言
     */
    private void publicLiuyan() {
        // Subscription-account message: posts to DINGYUEHAO_LIUYAN with user_id, token, the
        // contact views and the "id" extra as category_id.
        params.put("user_id", userToken.getUser_id());
        params.put("token", userToken.getToken());
        params.put("contact", tv_name.getText().toString().trim());
        params.put("mobile", tv_tel.getText().toString().trim());
        params.put("email", tv_mail.getText().toString().trim());
        params.put("company_name", tv_company.getText().toString().trim());
        params.put("content", et_content.getText().toString().trim());
        params.put("category_id", getIntent().getStringExtra("id"));
        RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(
                UrlConstants.DINGYUEHAO_LIUYAN, RequestMethod.POST,
                BaseResult.class);
        bean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, bean,
                new RequestListener<BaseResult>() {

                    @Override
                    public void onSucceed(int what,
                                          Response<BaseResult> response) {
                        BaseResult dlBean = response.get();
                        if (dlBean.getStatus() == 1) {
                            showToast(dlBean.getMsg());
                            setResult(0);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int what,
                                         Response<BaseResult> response) {

                    }
                }, true, true);
    }


    /**
     * 新闻报道
     */
    public void publicBaodao() {
        // Sends the report request to BAODAO. The toast shows the server message whatever the
        // status, and only status 1 closes the screen.
        params.put("contact", tv_name.getText().toString().trim());
        params.put("mobile", tv_tel.getText().toString().trim());
        params.put("email", tv_mail.getText().toString().trim());
        params.put("company_name", tv_company.getText().toString().trim());
        params.put("content", et_content.getText().toString().trim());
        String title = getIntent().getStringExtra("title");
        // Matches the choice made in initView: the title "新闻投稿" gives category 1, any other title
        // 0.
        if ("新闻投稿".equals(title)) {
            params.put("category_id", 1);
        } else {
            params.put("category_id", 0);
        }
        RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(
                UrlConstants.BAODAO, RequestMethod.POST, BaseResult.class);
        bean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, bean,
                new RequestListener<BaseResult>() {

                    @Override
                    public void onSucceed(int what,
                                          Response<BaseResult> response) {
                        BaseResult dlBean = response.get();
                        showToast(dlBean.getMsg());
                        if (dlBean.getStatus() == 1) {
                            setResult(0);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int what,
                                         Response<BaseResult> response) {

                    }
                }, true, true);
    }

    /**
     * 发布供需
     *
     * @param type
     */
    public void publicGongxu(String type) {
        // Title and content must both be non-empty after trimming; otherwise a required-field
        // toast appears and nothing is sent.
        String title = et_title.getText().toString().trim();
        String content = et_content.getText().toString().trim();
        if (StringUtil.isEmpty(title) || StringUtil.isEmpty(content)) {
            showToast("*号项为必填项!");
            return;
        }
        params.put("user_id", userToken.getUser_id());
        params.put("token", userToken.getToken());
        params.put("contact", tv_name.getText().toString().trim());
        params.put("mobile", tv_tel.getText().toString().trim());
        params.put("email", tv_mail.getText().toString().trim());
        params.put("company_name", tv_company.getText().toString().trim());
        params.put("title", title);
        params.put("content", content);
        params.put("category_id", type);
        RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(
                UrlConstants.PUBLISH_GX, RequestMethod.POST, BaseResult.class);
        bean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, bean,
                new RequestListener<BaseResult>() {

                    @Override
                    public void onSucceed(int what,
                                          Response<BaseResult> response) {
                        BaseResult dlBean = response.get();
                        if (dlBean.getStatus() == 1) {
                            showToast(dlBean.getMsg());
                            setResult(0);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int what,
                                         Response<BaseResult> response) {

                    }
                }, true, true);
    }

    /**
     * 发布求职
     */
    protected void publicQiuzhi() {
        // Reads twelve text values and the part-time toggle; if any of the twelve is empty after
        // trimming, a required-field toast appears and nothing is sent.
        String title = et_title.getText().toString().trim();
        String diqu = tv_diqu.getText().toString().trim();
        String jingyan = tv_jingyan.getText().toString().trim();
        String xueli = tv_xueli.getText().toString().trim();
        String zhiwei = et_zhiwei.getText().toString().trim();
        String major = et_guimo.getText().toString().trim();
        String college = et_xueyuan.getText().toString().trim();
        String shiqu = et_shiqu.getText().toString().trim();
        String gongzuojingli = et_qingkuang.getText().toString().trim();
        String jiaoyujingli = et_jingli.getText().toString().trim();
        String jobStatus = tv_status.getText().toString().trim();
        String salary = et_salary.getText().toString().trim();
        // An enabled part-time view gives "兼职"; otherwise the value is "全职".
        String xingzhi = tv_type_jianzhi.isEnabled() ? "兼职" : "全职";
        if (StringUtil.isEmpty(title) || StringUtil.isEmpty(diqu)
                || StringUtil.isEmpty(jingyan) || StringUtil.isEmpty(xueli)
                || StringUtil.isEmpty(zhiwei) || StringUtil.isEmpty(major)
                || StringUtil.isEmpty(college) || StringUtil.isEmpty(shiqu)
                || StringUtil.isEmpty(gongzuojingli)
                || StringUtil.isEmpty(jiaoyujingli)
                || StringUtil.isEmpty(jobStatus) || StringUtil.isEmpty(salary)) {
            showToast("*号项为必填项!");
            return;
        }
        params.put("user_id", userToken.getUser_id());
        params.put("token", userToken.getToken());
        params.put("contact", tv_name.getText().toString().trim());
        params.put("mobile", tv_tel.getText().toString().trim());
        params.put("email", tv_mail.getText().toString().trim());
        params.put("company_name", tv_company.getText().toString().trim());
        params.put("title", title);
        params.put("diqu", diqu);
        params.put("jingyan", jingyan);
        params.put("xueli", xueli);
        params.put("zhiwei", zhiwei);
        params.put("major", major);
        params.put("college", college);
        params.put("shiqu", shiqu);
        params.put("gongzuojingli", gongzuojingli);
        params.put("jiaoyujingli", jiaoyujingli);
        params.put("xingzhi", xingzhi);
        params.put("salary", salary);
        params.put("job_status", jobStatus);
        params.put("img_url", getUrlMap().get(0));
        RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(
                UrlConstants.PUBLISH_QIUZHI, RequestMethod.POST,
                BaseResult.class);
        bean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, bean,
                new RequestListener<BaseResult>() {

                    @Override
                    public void onSucceed(int what,
                                          Response<BaseResult> response) {
                        BaseResult dlBean = response.get();
                        if (dlBean.getStatus() == 1) {
                            showToast(dlBean.getMsg());
                            setResult(0);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int what,
                                         Response<BaseResult> response) {

                    }
                }, true, true);
    }

    /**
     * 订阅号和企业号
     */
    protected void publicDingYue() {
        // Creates or edits a subscription or enterprise account at ADD_DINGYUE; the agreement box
        // has to be ticked first.
        String title = et_title.getText().toString().trim();
        String content = et_content.getText().toString().trim();
        if (!cb_protocol.isChecked()) {
            showToast("是否同意创建协议?");
            return;
        }
        params.put("user_id", userToken.getUser_id());
        params.put("token", userToken.getToken());
        String tipsData;
        String titleStr = getIntent().getStringExtra("title");
        // "媒体号" gets type "1" and its own success text; any other kind gets type "2".
        if ("媒体号".equals(titleStr)) {
            tipsData = "您的媒体号已成功提交申请，请在“我的-媒体号”页面中查看审核进度";
            params.put("type", "1");
        } else {
            tipsData = "您的企业号已成功提交申请，请在“我的-企业号”页面中查看审核进度";
            params.put("type", "2");
        }
        params.put("title", title);
        params.put("content", content);
        params.put("img_url", getUrlMap().get(0));
        // 企业号和媒体号
        if (zhuanTiBean != null)
            params.put("txtid", zhuanTiBean.getId());
        else
            params.put("category_id", getIntent().getStringExtra("id"));
        // Present only when an existing account was passed in the "data" extra.
        if (mDingYueHaoData != null) {
            params.put("id", mDingYueHaoData.getId());
        }
        RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(
                UrlConstants.ADD_DINGYUE, RequestMethod.POST, BaseResult.class);
        bean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, bean,
                new RequestListener<BaseResult>() {

                    @Override
                    public void onSucceed(int what,
                                          Response<BaseResult> response) {
                        BaseResult dlBean = response.get();
                        // On success TipsActivity shows the prepared message under the title "创建"
                        // plus the account kind, then this screen closes.
                        if (dlBean.getStatus() == 1) {
                            showToast(dlBean.getMsg());
                            setResult(0);
                            Intent intent = new Intent(FabuActivity.this,
                                    TipsActivity.class);
                            intent.putExtra("title", "创建" + titleStr);
                            intent.putExtra("data", tipsData);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int what,
                                         Response<BaseResult> response) {

                    }
                }, true, true);
    }

    /**
     * 专题和名校
     */
    protected void publicZhuanTiNews() {
        // Posts title, content and slot 0 for a topic news item, with the profile contact views
        // and user_id and token.
        String title = et_title.getText().toString().trim();
        String content = et_content.getText().toString().trim();
        params.put("user_id", userToken.getUser_id());
        params.put("token", userToken.getToken());
        params.put("contact", tv_name.getText().toString().trim());
        params.put("mobile", tv_tel.getText().toString().trim());
        params.put("email", tv_mail.getText().toString().trim());
        params.put("company_name", tv_company.getText().toString().trim());
        params.put("title", title);
        params.put("content", content);
        params.put("img_url", getUrlMap().get(0));
        // 专题和名校
        if (zhuanTiBean != null)
            params.put("txtid", zhuanTiBean.getId());
        else
            params.put("category_id", getIntent().getStringExtra("id"));
        // A "type" extra of "100" switches the endpoint from MY_ZHUANTI_NEWS to MY_MINGXIAO_NEWS.
        String type = getIntent().getStringExtra("type");
        String url = UrlConstants.MY_ZHUANTI_NEWS;
        if ("100".equals(type)) {
            url = UrlConstants.MY_MINGXIAO_NEWS;
        }
        RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(url,
                RequestMethod.POST, BaseResult.class);
        bean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, bean,
                new RequestListener<BaseResult>() {

                    @Override
                    public void onSucceed(int what,
                                          Response<BaseResult> response) {
                        BaseResult dlBean = response.get();
                        if (dlBean.getStatus() == 1) {
                            showToast(dlBean.getMsg());
                            setResult(0);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int what,
                                         Response<BaseResult> response) {

                    }
                }, true, true);
    }


    /*****************************************
     * 发布专题
     *****************************************/
    protected void publicZhuanTi(final boolean isUpdate) {
        // Only the title is required. An update sends zhuanTi's id, a new column sends parent_id
        // from the "category_id" extra, and a "type" extra of "100" picks PUBLIC_SCHOOL over
        // PUBLIC_CATEGORY.
        String title = et_title.getText().toString().trim();
        if (StringUtil.isEmpty(title)) {
            showToast("*号项为必填项!");
            return;
        }
        if(isUpdate){
            params.put("id", zhuanTi.getId());
        }else{
            String category_id = getIntent().getStringExtra("category_id");
            params.put("parent_id", category_id);
        }
        String url;
        String type = getIntent().getStringExtra("type");
        if("100".equals(type)) {
            url = UrlConstants.PUBLIC_SCHOOL;
        }else{
            url = UrlConstants.PUBLIC_CATEGORY;
        }

        params.put("user_id", userToken.getUser_id());
        params.put("token", userToken.getToken());
        params.put("title", title);
        params.put("img_url", getUrlMap().get(0));

        RequestJavaBean<BaseResult> javaBean = new RequestJavaBean<BaseResult>(url, RequestMethod.POST, BaseResult.class);
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if(result.getStatus() == 1){
                    showToast(result.getMsg());
                    // RESULT_CANCELED is 0, the same code setResult(0) gives elsewhere, so callers
                    // see one result code from every publish method.
                    setResult(RESULT_CANCELED);
                    finish();
                    if(isUpdate){
                        finish();
                    }else{
                        // A new column opens MyZhuanTiActivity afterwards, forwarding "type" only
                        // when it is "100".
                        Intent intent = new Intent(FabuActivity.this, MyZhuanTiActivity.class);
                        String type = getIntent().getStringExtra("type");
                        if("100".equals(type)){
                            intent.putExtra("type", type);
                        }
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }


    /***************************************
     * 发布人才招聘
     ****************************************/
    protected void publicRenCai() {
        // Recruitment: the title goes out as zhiwei, the toggle as xingzhi and renzhizhize as an
        // empty string; salary, address, company type and major are sent untrimmed. Nothing is
        // checked for emptiness.
        String title = et_title.getText().toString().trim();
        String type = tv_type_jianzhi.isEnabled() ? "兼职" : "全职";
        String diqu = tv_diqu.getText().toString().trim();
        String renshu = et_renshu.getText().toString().trim();
        String guimo = et_guimo.getText().toString().trim();
        String jingyan = tv_jingyan.getText().toString().trim();
        String xueli = tv_xueli.getText().toString().trim();
        String czz = et_qingkuang.getText().toString().trim();

        params.put("user_id", userToken.getUser_id());
        params.put("token", userToken.getToken());
        params.put("contact", tv_name.getText().toString().trim());
        params.put("mobile", tv_tel.getText().toString().trim());
        params.put("email", tv_mail.getText().toString().trim());
        params.put("company_name", tv_company.getText().toString().trim());
        params.put("zhiwei", title);
        params.put("xingzhi", type);
        params.put("diqu", diqu);
        params.put("renshu", renshu);
        params.put("guimo", guimo);
        params.put("jingyan", jingyan);
        params.put("xueli", xueli);
        params.put("gongzuozhize", czz);
        params.put("renzhizhize", "");
        params.put("img_url", getUrlMap().get(0));

        params.put("salary", et_salary.getText().toString());
        params.put("dizhi", et_address.getText().toString());
        params.put("company_xingzhi", et_xingzhi.getText().toString());
        params.put("major", et_zhuanye.getText().toString());

        RequestJavaBean<BaseResult> javaBean = new RequestJavaBean<BaseResult>(UrlConstants.PUBLIC_RENCAI, RequestMethod.POST, BaseResult.class);
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if(result.getStatus() == 1){
                    showToast(result.getMsg());
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /******************************************
     * 发布产品展示
     *******************************************/
    protected void publicProduct() {
        // Product: title and content are required after trimming; slot 0 goes out as img_url.
        String title = et_title.getText().toString().trim();
        String content = et_content.getText().toString().trim();

        if (StringUtil.isEmpty(title) || StringUtil.isEmpty(content)) {
            showToast("*号项为必填项!");
            return;
        }

        params.put("user_id", userToken.getUser_id());
        params.put("token", userToken.getToken());
        params.put("contact", tv_name.getText().toString().trim());
        params.put("mobile", tv_tel.getText().toString().trim());
        params.put("email", tv_mail.getText().toString().trim());
        params.put("company_name", tv_company.getText().toString().trim());
        params.put("title", title);
        params.put("content", content);
        params.put("img_url", getUrlMap().get(0));

        RequestJavaBean<BaseResult> javaBean = new RequestJavaBean<BaseResult>(UrlConstants.PUBLIC_PRODUCT, RequestMethod.POST, BaseResult.class);
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if(result.getStatus() == 1){
                    showToast(result.getMsg());
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Name card: et_title goes out as zhiwei and et_content as gerenjieshao; no input is required.
     */
    protected void publicMingpian() {
        String zhiwei = et_title.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        String web = et_web.getText().toString().trim();
        String weixin = et_weixin.getText().toString().trim();
        String qq = et_qq.getText().toString().trim();
        String weibo = et_weibo.getText().toString().trim();
        String info = et_content.getText().toString().trim();

        params.put("user_id", userToken.getUser_id());
        params.put("token", userToken.getToken());
        params.put("contact", tv_name.getText().toString().trim());
        params.put("mobile", tv_tel.getText().toString().trim());
        params.put("email", tv_mail.getText().toString().trim());
        params.put("company_name", tv_company.getText().toString().trim());
        params.put("zhiwei", zhiwei);
        params.put("gerenjieshao", info);
        params.put("dizhi", address);
        params.put("wangzhi", web);
        params.put("weixin", weixin);
        params.put("qq", qq);
        params.put("sina_weibo", weibo);
        params.put("img_url", getUrlMap().get(0));

        RequestJavaBean<BaseResult> javaBean = new RequestJavaBean<BaseResult>(UrlConstants.PUBLIC_MINGPIAN, RequestMethod.POST, BaseResult.class);
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if(result.getStatus() == 1){
                    showToast(result.getMsg());
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Industry park: contact data is read from the editable contact block filled in initView, the
     * leading sectors from zhudaoTv and the resident companies from etYuanquCompany, all looked up
     * in the activity.
     */
    protected void publicIndusty() {
        String yqmc = et_title.getText().toString().trim();

        String web = et_web.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        String info = et_content.getText().toString().trim();

        params.put("contact", ((TextView) findViewById(R.id.etContactName)).getText().toString().trim());
        params.put("mobile", ((TextView) findViewById(R.id.etContactMobile)).getText().toString().trim());
        params.put("email", ((TextView) findViewById(R.id.etEmail)).getText().toString().trim());
        params.put("company_name", ((TextView) findViewById(R.id.etCompanyName)).getText().toString().trim());
        params.put("zhiwei", ((TextView) findViewById(R.id.etZhiweiName)).getText().toString().trim());
        params.put("title", yqmc);
        params.put("yuanqujieshao", info);
        params.put("dizhi", address);
        params.put("wangzhi", web);
        params.put("cyy_zdcy", zhudaoTv.getText().toString());
        params.put("cyy_rzqy", ((EditText) findViewById(R.id.etYuanquCompany)).getText().toString());

        // 所有图片地址用逗号拼接
        Map<Integer, String> urlMap = getUrlMap();
        // Joins every slot's path in the map's iteration order; slots 0 and 2 holding u0 and u2
        // give "u0,u2". An empty map leaves the value empty.
        Set<Map.Entry<Integer, String>> urlSet = urlMap.entrySet();
        String queryParams = "";
        for (Map.Entry<Integer, String> entry : urlSet) {
            queryParams += entry.getValue()+",";
        }
        if(!StringUtil.isEmpty(queryParams)){
            queryParams = queryParams.substring(0, queryParams.length()-1);
        }

        params.put("img_url", queryParams);

        RequestJavaBean<BaseResult> javaBean = new RequestJavaBean<BaseResult>(UrlConstants.PUBLIC_INDUSTY, RequestMethod.POST, BaseResult.class);
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if(result.getStatus() == 1){
                    showToast(result.getMsg());
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Technology demand: the region text goes out as province and the amount text as feiyong; no
     * input is validated.
     */
    protected void publicXunQiu() {
        String title = et_title.getText().toString().trim();
        String number = bianhao.getText().toString().trim();
        String zhouqi = this.zhouqi.getText().toString().trim();
        String leixing = tv_type.getText().toString().trim();
        String hzfs = fangshi.getText().toString().trim();
        String lingyu = this.lingyu.getText().toString().trim();
        String city = tv_diqu.getText().toString().trim();
        String edu = this.edu.getText().toString().trim();
        String xqStatus = status.getText().toString().trim();
        String content = et_qingkuang.getText().toString().trim();

        params.put("user_id", userToken.getUser_id());
        params.put("token", userToken.getToken());
        params.put("contact", tv_name.getText().toString().trim());
        params.put("mobile", tv_tel.getText().toString().trim());
        params.put("email", tv_mail.getText().toString().trim());
        params.put("company_name", tv_company.getText().toString().trim());
        params.put("title", title);
        params.put("number", number);
        params.put("content", content);
        params.put("zhouqi", zhouqi);
        params.put("leixing", leixing);
        params.put("hzfs", hzfs);
        params.put("lingyu", lingyu);
        params.put("province", city);
        params.put("feiyong", edu);
        params.put("xq_status", xqStatus);
        params.put("img_url", getUrlMap().get(0));

        RequestJavaBean<BaseResult> javaBean = new RequestJavaBean<BaseResult>(UrlConstants.PUBLIC_XUQIU, RequestMethod.POST, BaseResult.class);
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if(result.getStatus() == 1){
                    showToast(result.getMsg());
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Technology solution: the description goes out as anlixiangshu, the case text as syal and the
     * amount text as feiyong.
     */
    protected void publicFangan() {
        String title = et_title.getText().toString().trim();
        String number = bianhao.getText().toString().trim();
        String lingyu = this.lingyu.getText().toString().trim();
        String anli = this.anli.getText().toString().trim();
        String edu = this.edu.getText().toString().trim();
        String jiedao = this.jieduan.getText().toString().trim();
        String fangshi = this.fangshi.getText().toString().trim();
        String content = et_qingkuang.getText().toString().trim();
        String zlzt = tv_zlzt.getText().toString().trim();
        String jsys = et_jishuys.getText().toString().trim();
        String city = tv_diqu.getText().toString().trim();

        params.put("user_id", userToken.getUser_id());
        params.put("token", userToken.getToken());
        params.put("contact", tv_name.getText().toString().trim());
        params.put("mobile", tv_tel.getText().toString().trim());
        params.put("email", tv_mail.getText().toString().trim());
        params.put("company_name", tv_company.getText().toString().trim());
        params.put("title", title);
        params.put("number", number);
        params.put("anlixiangshu", content);
        params.put("lingyu", lingyu);
        params.put("jishujieduan", jiedao);
        params.put("syal", anli);
        params.put("feiyong", edu);
        params.put("hzfs", fangshi);
        params.put("province", city);
        params.put("zhuanli_status", zlzt);
        params.put("jishuyoushi", jsys);
        params.put("img_url", getUrlMap().get(0));

        RequestJavaBean<BaseResult> javaBean = new RequestJavaBean<BaseResult>(UrlConstants.PUBLIC_FANGAN, RequestMethod.POST, BaseResult.class);
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if(result.getStatus() == 1){
                    showToast(result.getMsg());
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Meeting: reads the inputs, resolves the category id, adds sponsor data from slot 1 and
     * live_type, and posts to PUBLIC_HUIYI.
     */
    protected void publicLunTan() {
        String title = et_title.getText().toString().trim();
        String leibie = tv_fenlei.getText().toString().trim();
        String leixing = tv_leixing.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        String startTime = tv_time.getText().toString().trim();
        String endTime = tv_time_end.getText().toString().trim();
        String price = et_price.getText().toString().trim();
        String content = et_jianjie.getText().toString().trim();

        // The category text is matched against the "bean" list from the intent; the id of the last
        // item with equal text is sent, else "0". With items A (id 5) and B (id 9) and text B, "9"
        // is sent.
        String category_id = "0";
        ArrayList<SortItem> beanList = (ArrayList<SortItem>) getIntent().getSerializableExtra("bean");
        if(beanList != null){
            for (SortItem item : beanList) {
                if(item.getItem().equals(leibie)){
                    category_id = item.getId();
                }
            }
        }

        params.put("user_id", userToken.getUser_id());
        params.put("token", userToken.getToken());
        params.put("contact", tv_name.getText().toString().trim());
        params.put("mobile", tv_tel.getText().toString().trim());
        params.put("email", tv_mail.getText().toString().trim());
        params.put("company_name", tv_company.getText().toString().trim());
        params.put("img_url", getUrlMap().get(0));

        params.put("category_id", category_id);
        params.put("hyhy_leixing", leixing);
        params.put("title", title);
        params.put("location", address);
        params.put("time", startTime);
        params.put("end_time", endTime);
        params.put("live_type", live_type);// 录播 直播
        params.put("canhui_price", price);

        // 赞助方
        params.put("sponsor", et_sponsor.getText().toString().trim());
        // Slot 1 is the sponsor logo view registered in initView.
        params.put("Sponsor_logo", getUrlMap().get(1));
        params.put("Sponsor_tel", et_sponsor_tel.getText().toString().trim());
        params.put("Sponsor_content", et_sponsor_content.getText().toString().trim());

        params.put("content", content);

        // Editing an existing meeting adds its id as txtid.
        InvestmentMeeting meetingBean = (InvestmentMeeting)getIntent().getSerializableExtra("meetingBean");
        if(meetingBean != null){
            params.put("txtid", meetingBean.getId());
        }

        RequestJavaBean<BaseResult> javaBean = new RequestJavaBean<BaseResult>(UrlConstants.PUBLIC_HUIYI, RequestMethod.POST, BaseResult.class);
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if(result.getStatus() == 1){
                    showToast(result.getMsg());
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * 发布项目
     */
    protected void publicProject() {
        // Project: sends name, type, target, share, situation, plan and slot 0, plus the "keyId"
        // extra as activity_id.
        String orgName = et_orgName.getText().toString().trim();
        String target = et_target.getText().toString().trim();
        String percent = et_percent.getText().toString().trim();
        String qingkuang = et_qingkuang.getText().toString().trim();
        String jihua = et_jihua.getText().toString().trim();

        // Starts empty and is overwritten by each enabled option in turn, so with both enabled the
        // merger label wins and with neither the value stays empty.
        String typeStr = "";
        if (tv_type_rongzi.isEnabled())
            typeStr = "融资项目";
        if (tv_type_binggou.isEnabled())
            typeStr = "并购项目";

        params.put("user_id", userToken.getUser_id());
        params.put("token", userToken.getToken());
        params.put("contact", tv_name.getText().toString().trim());
        params.put("mobile", tv_tel.getText().toString().trim());
        params.put("email", tv_mail.getText().toString().trim());
        params.put("company_name", tv_company.getText().toString().trim());
        params.put("title", orgName);
        params.put("fuwu_type", typeStr);
        params.put("rzmubiao", target);
        params.put("churanggufen", percent);
        params.put("xiangmu_qingkang", qingkuang);
        params.put("shangye_jihua", jihua);
        params.put("img_url", getUrlMap().get(0));
        params.put("activity_id", getIntent().getStringExtra("keyId"));
        RequestJavaBean request = new RequestJavaBean(UrlConstants.PUBLIC_PROJECT, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    showToast(baseResult.getMsg());
                    setResult(0);
                    // Success opens TipsActivity with a fixed review message before this screen
                    // closes.
                    Intent intent = new Intent(FabuActivity.this, TipsActivity.class);
                    intent.putExtra("title", "发布项目");
                    intent.putExtra("data", "您的发布的项目已成功提交申请，请在“我的-项目”页面中查看审核进度");
                    startActivity(intent);
                    finish();
                }
            }

            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    /**
     * 发布融资信息
     */
    protected void publicOrg() {
        // Financing: sends the institution name as title, the description as content, the founding
        // time as clsj, the head office text as zongbu and the website as wangzhi.
        final String desc = et_content.getText().toString().trim();
        final String orgName = et_orgName.getText().toString().trim();
        String time = et_time.getText().toString().trim();
        String diqu = et_diqu.getText().toString().trim();
        String orgWeb = et_orgWeb.getText().toString().trim();

        params.put("user_id", userToken.getUser_id());
        params.put("token", userToken.getToken());
        params.put("contact", tv_name.getText().toString().trim());
        params.put("mobile", tv_tel.getText().toString().trim());
        params.put("email", tv_mail.getText().toString().trim());
        params.put("company_name", tv_company.getText().toString().trim());
        params.put("title", orgName);
        params.put("content", desc);
        params.put("clsj", time);
        params.put("zongbu", diqu);
        params.put("wangzhi", orgWeb);
        params.put("img_url", getUrlMap().get(0));
        RequestJavaBean request = new RequestJavaBean(UrlConstants.PUBLIC_FINANCING, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    showToast(baseResult.getMsg());
                    setResult(0);
                    finish();
                }
            }

            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    /**发布信息
     * */
    protected void publicNews() {
        // Title and content are checked one after the other, each with its own toast; the optional
        // "dingyueID" extra is forwarded only when non-empty.
        String title = et_title.getText().toString().trim();
        final String desc = et_content.getText().toString().trim();
        if (StringUtil.isEmpty(title)) {
            showToast("请填写标题");
            return;
        }
        if (StringUtil.isEmpty(desc)) {
            showToast("请填写发布内容");
            return;
        }
        params.put("user_id", userToken.getUser_id());
        params.put("token", userToken.getToken());
        params.put("contact", tv_name.getText().toString().trim());
        params.put("mobile", tv_tel.getText().toString().trim());
        params.put("email", tv_mail.getText().toString().trim());
        params.put("company_name", tv_company.getText().toString().trim());
        params.put("title", title);
        params.put("content", desc);
        params.put("img_url", getUrlMap().get(0));
        if (!StringUtil.isEmpty(getIntent().getStringExtra("dingyueID"))) {
            params.put("dingyueID", getIntent().getStringExtra("dingyueID"));
        }
        RequestJavaBean request = new RequestJavaBean(UrlConstants.PUBLIC_NEWS, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    showToast(baseResult.getMsg());
                    setResult(0);
                    finish();
                }
            }

            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    /**
     * Launches the pickers. Single-choice lists get the last position from an arrPosition slot and
     * return under the same request code; multi-choice lists get "type" 1 and the saved
     * positionList. CommonSelectActivity pickers receive the current text as keyContent instead of
     * a position.
     */
    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_category_clm:
                startActivityForResult(new Intent(this, CommonSelectActivity.class).putExtra("title", "选择机构分类").putExtra("KEY_MODE", SelectMode.SINGLE_SINGLE)
                        .putExtra("keyContent",tv_cateGory.getText().toString()),125);
                break;
            case R.id.rl_fenlei:
                // The meeting category list receives the "bean" extra from this screen's own
                // intent as its items.
                intent = new Intent(this, ItemListActivity.class);
                intent.putExtra("requestCode", 121);
                intent.putExtra("title", "选择分类");
                intent.putExtra("position", arrPosition[0]);
                intent.putExtra("bean", getIntent().getSerializableExtra("bean"));
                startActivityForResult(intent, 121);
                break;
            case R.id.rl_provice:
                startActivityForResult(new Intent(this, CommonSelectActivity.class).putExtra("title", "选择省份").putExtra("KEY_MODE", SelectMode.SINGLE_SINGLE)
                        .putExtra("keyContent",tv_provice.getText().toString()),126);
                break;
            case R.id.rl_lingyu:
                intent = new Intent(this, ItemListActivity.class);
                intent.putExtra("requestCode", 102);
                intent.putExtra("title", "选择领域");
                intent.putExtra("position", arrPosition[0]);
                startActivityForResult(intent, 102);
                break;
            case R.id.rl_jingyan:
                intent = new Intent(this, ItemListActivity.class);
                intent.putExtra("requestCode", 101);
                intent.putExtra("title", "选择经验");
                intent.putExtra("position", arrPosition[0]);
                startActivityForResult(intent, 101);
                break;
            case R.id.rl_anli:
                intent = new Intent(this, ItemListActivity.class);
                intent.putExtra("requestCode", 103);
                intent.putExtra("title", "选择案例");
                intent.putExtra("position", arrPosition[1]);
                startActivityForResult(intent, 103);
                break;
            case R.id.rl_touzhie:
                intent = new Intent(this, ItemListActivity.class);
                intent.putExtra("requestCode", 104);
                intent.putExtra("title", "选择投资额");
                intent.putExtra("position", arrPosition[2]);
                startActivityForResult(intent, 104);
                break;
            case R.id.rl_jishujieduan:
                intent = new Intent(this, ItemListActivity.class);
                intent.putExtra("requestCode", 105);
                intent.putExtra("title", "选择技术阶段");
                intent.putExtra("position", arrPosition[3]);
                startActivityForResult(intent, 105);
                break;
            case R.id.rl_hezhuofangshi:
                intent = new Intent(this, ItemListActivity.class);
                intent.putExtra("requestCode", 106);
                intent.putExtra("title", "选择合作方式");
                intent.putExtra("position", arrPosition[4]);
                startActivityForResult(intent, 106);
                break;
            case R.id.rl_zhouqi:
                intent = new Intent(this, ItemListActivity.class);
                intent.putExtra("requestCode", 107);
                intent.putExtra("title", "选择研发周期");
                intent.putExtra("position", arrPosition[0]);
                startActivityForResult(intent, 107);
                break;
            case R.id.rl_leixing:
                intent = new Intent(this, ItemListActivity.class);
                intent.putExtra("requestCode", 108);
                intent.putExtra("title", "选择研发类型");
                intent.putExtra("position", arrPosition[1]);
                startActivityForResult(intent, 108);
                break;
            case R.id.rl_fangshi:
                intent = new Intent(this, ItemListActivity.class);
                intent.putExtra("requestCode", 109);
                intent.putExtra("title", "选择合作方式");
                intent.putExtra("position", arrPosition[2]);
                startActivityForResult(intent, 109);
                break;
            case R.id.rl_mlingyu:
                intent = new Intent(this, ItemListActivity.class);
                intent.putExtra("requestCode", 110);
                intent.putExtra("title", "选择领域");
                intent.putExtra("position", arrPosition[3]);
                startActivityForResult(intent, 110);
                break;
            case R.id.rl_mdiqu:
            // Both the region row and the tv_diqu view open list 111, whose result lands in
            // tv_diqu.
            case R.id.tv_diqu:
                intent = new Intent(this, ItemListActivity.class);
                intent.putExtra("requestCode", 111);
                intent.putExtra("title", "选择地区");
                intent.putExtra("position", arrPosition[4]);
                startActivityForResult(intent, 111);
                break;
            case R.id.rl_mtouzi:
                intent = new Intent(this, ItemListActivity.class);
                intent.putExtra("requestCode", 112);
                intent.putExtra("title", "选择投资额");
                intent.putExtra("position", arrPosition[5]);
                startActivityForResult(intent, 112);
                break;
            case R.id.rl_mzhuangtai:
                intent = new Intent(this, ItemListActivity.class);
                intent.putExtra("requestCode", 113);
                intent.putExtra("title", "选择需求状态");
                intent.putExtra("position", arrPosition[6]);
                startActivityForResult(intent, 113);
                break;
            case R.id.tv_xueli:
                intent = new Intent(this, ItemListActivity.class);
                intent.putExtra("requestCode", 114);
                intent.putExtra("title", "选择学历");
                intent.putExtra("position", arrPosition[7]);
                startActivityForResult(intent, 114);
                break;
            case R.id.tv_status:
                intent = new Intent(this, ItemListActivity.class);
                intent.putExtra("requestCode", 115);
                intent.putExtra("title", "选择工作状态");
                intent.putExtra("position", arrPosition[8]);
                startActivityForResult(intent, 115);
                break;
            case R.id.rl_zlzt:
                intent = new Intent(this, ItemListActivity.class);
                intent.putExtra("requestCode", 116);
                intent.putExtra("title", "选择专利状态");
                intent.putExtra("position", arrPosition[5]);
                startActivityForResult(intent, 116);
                break;
            case R.id.rl_time:
                // The time rows use a dialog instead of a list; its result is written straight
                // into the view passed.
                showTimeSelectDialog(tv_time);
                break;
            case R.id.rl_time_end:
                showTimeSelectDialog(tv_time_end);
                break;
            case R.id.rl_investor_lingyu:
                intent = new Intent(this, ItemListActivity.class);
                intent.putExtra("requestCode", 118);
                intent.putExtra("title", "选择领域");
                intent.putExtra("type", 1);
                intent.putExtra("positionList", item_list1);
                startActivityForResult(intent, 118);
                break;
            case R.id.rl_investor_jieduan:
                intent = new Intent(this, ItemListActivity.class);
                intent.putExtra("requestCode", 119);
                intent.putExtra("title", "选择阶段");
                intent.putExtra("type", 1);
                intent.putExtra("positionList", item_list2);
                startActivityForResult(intent, 119);
                break;
            case R.id.rl_investor_danbiketou:
                intent = new Intent(this, ItemListActivity.class);
                intent.putExtra("requestCode", 120);
                intent.putExtra("title", "选择额度");
                intent.putExtra("position", arrPosition[0]);
                startActivityForResult(intent, 120);
                break;
            case R.id.ll_type_quanzhi:
                // After a tap the tapped option is enabled and the other disabled, so exactly one
                // of the pair stays enabled.
                if (tv_type_jianzhi.isEnabled())
                    tv_type_jianzhi.setEnabled(false);
                tv_type_quanzhi.setEnabled(true);
                break;
            case R.id.ll_type_jianzhi:
                if (tv_type_quanzhi.isEnabled())
                    tv_type_quanzhi.setEnabled(false);
                tv_type_jianzhi.setEnabled(true);
                break;
            case R.id.rl_huiyileixing:
                intent = new Intent(this, ItemListActivity.class);
                intent.putExtra("requestCode", 122);
                intent.putExtra("title", "选择类型");
                intent.putExtra("type", 1);
                intent.putExtra("positionList", item_list1);
                startActivityForResult(intent, 122);
                break;
            case R.id.rl_category:
                intent = new Intent(this, ItemListActivity.class);
                intent.putExtra("requestCode", 123);
                intent.putExtra("title", "选择分类");
                intent.putExtra("type", 1);
                intent.putExtra("positionList", item_list1);
                startActivityForResult(intent, 123);
                break;
            case R.id.zhudaoTv:
                // Multi-choice sector picker; its result comes back as request 124.
                startActivityForResult(new Intent(this, CommonSelectActivity.class).putExtra("title", "选择主导新材料产业").putExtra("KEY_MODE", SelectMode.SINGLE_MULTI)
                        .putExtra("keyContent", zhudaoTv.getText().toString()),124);
                break;
            case R.id.ll_type_rongzi:
                if (tv_type_binggou.isEnabled())
                    tv_type_binggou.setEnabled(false);
                tv_type_rongzi.setEnabled(true);
                break;
            case R.id.ll_type_binggou:
                if (tv_type_rongzi.isEnabled())
                    tv_type_rongzi.setEnabled(false);
                tv_type_binggou.setEnabled(true);
                break;
            case R.id.rl_investor_provice:
                // The province row opens the province and city wheel instead of a list.
                showAddressDialog();
                break;
        }
    }

    /**
     * Fetches the tags under the fixed parent id in the URL, replaces the grid's data and, when
     * categories holds names from an edited entry, ticks matching tags before refreshing the grid.
     * Failures are ignored.
     */
    private void loadTestFenleiDatas() {
        String url = UrlConstants.GET_CHILD_TAGS + "&parent_id=2016";
        RequestJavaBean requestBean = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(url, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<SortItem> datas = baseResult.getDs();
                    testFenleiAdapter.changeData(datas);
                    if (!TextUtils.isEmpty(categories)) {
                        String[] splitStr = categories.split(",");
                        for (String tagsStr : splitStr) {
                            for (SortItem item : testFenleiAdapter.getDatas()) {
                                if (item.getItem().equals(tagsStr)) {
                                    item.setChecked(true);
                                }
                            }
                        }
                        testFenleiAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    /**
     * Writes the picked time as year-month-day hour:min from the strings the dialog returns; parts
     * y, m, d, h and n give "y-m-d h:n".
     */
    private void showTimeSelectDialog(final TextView textView) {
        new ActionSheetTimeDialog(FabuActivity.this).builder().setComfirmListener(new ActionSheetTimeDialog.ComfirmListener() {
            @Override
            public void result(String year, String month, String day, String hour, String min) {
                textView.setText(year + "-" + month + "-" + day + " " + hour + ":" + min);
            }
        }).show();

    }

    /**
     * Writes "province city" with one space, the format publicInvestor splits.
     */
    private void showAddressDialog() {
        new ActionSheetDialogWeel(this).builder().setComfirmListener(new ActionSheetDialogWeel.ComfirmListener() {
            @Override
            public void result(String provice, String city) {
                tv_provice.setText(provice + " " + city);
            }
        }).show();
    }

    /**
     * Each listed case ignores a null intent, so a picker closed without a result leaves the field
     * and the saved position unchanged. Single-choice cases store the returned position (default
     * -1) and write the returned text (default empty); the result code is not checked. Every
     * result, listed or not, is then passed to super.onActivityResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:// jingyan
                if (data != null) {
                    arrPosition[0] = data.getExtras().getInt("position", -1);
                    tv_jingyan.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 102:// lingyu
                if (data != null) {
                    arrPosition[0] = data.getExtras().getInt("position", -1);
                    lingyu.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 103:// anli
                if (data != null) {
                    arrPosition[1] = data.getExtras().getInt("position", -1);
                    anli.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 104:// edu
                if (data != null) {
                    arrPosition[2] = data.getExtras().getInt("position", -1);
                    edu.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 105:// jieduan
                if (data != null) {
                    arrPosition[3] = data.getExtras().getInt("position", -1);
                    jieduan.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 106:// fangshi
                if (data != null) {
                    arrPosition[4] = data.getExtras().getInt("position", -1);
                    fangshi.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 107:// zhouqi
                if (data != null) {
                    arrPosition[0] = data.getExtras().getInt("position", -1);
                    zhouqi.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 108:// leixing
                if (data != null) {
                    arrPosition[1] = data.getExtras().getInt("position", -1);
                    tv_type.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 109:
                if (data != null) {
                    arrPosition[2] = data.getExtras().getInt("position", -1);
                    fangshi.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 110:
                if (data != null) {
                    arrPosition[3] = data.getExtras().getInt("position", -1);
                    lingyu.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 111:// diqu
                if (data != null) {
                    arrPosition[4] = data.getExtras().getInt("position", -1);
                    tv_diqu.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 112:// edu
                if (data != null) {
                    arrPosition[5] = data.getExtras().getInt("position", -1);
                    edu.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 113:
                if (data != null) {
                    arrPosition[6] = data.getExtras().getInt("position", -1);
                    status.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 114:
                if (data != null) {
                    arrPosition[7] = data.getExtras().getInt("position", -1);
                    tv_xueli.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 115:
                if (data != null) {
                    arrPosition[8] = data.getExtras().getInt("position", -1);
                    tv_status.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 116:
                if (data != null) {
                    arrPosition[5] = data.getExtras().getInt("position", -1);
                    tv_zlzt.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 117:
                if (data != null) {
                    arrPosition[0] = data.getExtras().getInt("position", -1);
                    tv_diqu.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 118:// lingyu
                if (data != null) {
                    // The returned list is passed as positionList on the next launch, so the
                    // picker reopens with these positions ticked.
                    item_list1 = data.getExtras().getIntegerArrayList("positionList");
                    lingyu.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 119:// jieduan
                if (data != null) {
                    item_list2 = data.getExtras().getIntegerArrayList("positionList");
                    jieduan.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 120:
                if (data != null) {
                    arrPosition[0] = data.getExtras().getInt("position", -1);
                    danbi.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 121:
                if (data != null) {
                    arrPosition[0] = data.getExtras().getInt("position", -1);
                    tv_fenlei.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 122:// leixing
                if (data != null) {
                    item_list1 = data.getExtras().getIntegerArrayList("positionList");
                    tv_leixing.setText(data.getExtras().getString("value", ""));
                }
                break;

            case 123: // 分类  多选
                if (data != null) {
                    item_list1 = data.getExtras().getIntegerArrayList("positionList");
                    // Looks up tv_category inside view, so this case needs the test demand form to
                    // have set view.
                    TextView textView = view.findViewById(R.id.tv_category);
                    textView.setText(data.getExtras().getString("value", ""));
                }
                break;
            case 124: // 选择了主导
                if (data != null) {
                    // Joins the chosen items' text with commas and drops the final comma; items A
                    // and B give "A,B". An empty or missing list leaves zhudaoTv unchanged.
                    ArrayList<SortItem> keyAllSelectDatas = (ArrayList<SortItem>) data.getSerializableExtra("keyBean");
                    if (keyAllSelectDatas != null && keyAllSelectDatas.size() > 0) {
                        String strSituation = "";
                        for (SortItem item : keyAllSelectDatas) {
                            strSituation += item.getItem() + ",";
                        }
                        strSituation = strSituation.substring(0, strSituation.length() - 1);
                        zhudaoTv.setText(strSituation);
                    }
                }
                break;
            case 125: // 选择了分类
                if (data != null) {
                    // Same joining as request 124; the text goes to tv_cateGory.
                    ArrayList<SortItem> keyAllSelectDatas = (ArrayList<SortItem>) data.getSerializableExtra("keyBean");
                    if (keyAllSelectDatas != null && keyAllSelectDatas.size() > 0) {
                        String strSituation = "";
                        for (SortItem item : keyAllSelectDatas) {
                            strSituation += item.getItem() + ",";
                        }
                        strSituation = strSituation.substring(0, strSituation.length() - 1);
                        tv_cateGory.setText(strSituation);
                    }
                }
                break;
            case 126://选择了项目所在地区
                if (data != null) {
                    // Same joining as request 124; the text goes to tv_provice.
                    ArrayList<SortItem> keyAllSelectDatas = (ArrayList<SortItem>) data.getSerializableExtra("keyBean");
                    if (keyAllSelectDatas != null && keyAllSelectDatas.size() > 0) {
                        String strSituation = "";
                        for (SortItem item : keyAllSelectDatas) {
                            strSituation += item.getItem() + ",";
                        }
                        strSituation = strSituation.substring(0, strSituation.length() - 1);
                        tv_provice.setText(strSituation);
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the album picker for several images with the camera allowed. The cap is three minus
     * the server images already in the grid, e.g. one server image leaves two picks, and earlier
     * local picks are passed in as already checked.
     */
    private void selectPic() {
        Album.image(mContext) // 选择图片。
                .multipleChoice()
                .camera(true)
                .columnCount(2)
                .widget(
                        Widget.newDarkBuilder(mContext)
                                .title("选择图片(可多选)")
                                .statusBarColor(Color.parseColor("#06be6a"))
                                .navigationBarColor(Color.parseColor("#06be6a"))
                                .toolBarColor(Color.parseColor("#06be6a"))
                                .build()
                )
                .selectCount(3 - mAdapter.getRemoteFile().size())
                .checkedList(mAdapter.getLocalFile())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        // Fewer picks than the cap, e.g. one of two, go to
                        // notifyRemoteFileWithAdd; reaching the cap goes to notifyRemoteFile.
                        if (result.size() < 3 - mAdapter.getRemoteFile().size()) {
                            mAdapter.notifyRemoteFileWithAdd(result);
                        } else {
                            mAdapter.notifyRemoteFile(result);
                        }
                    }
                })
                .start();
    }

    /**
     * Uploads the local images in one multipart request under the field "Filedata", named
     * image0.jpg, image1.jpg and so on. Only a reply with status 1 leads to a publish call;
     * another status or a failure sends nothing.
     */
    private void upLoadImages(ArrayList<String> pathLists) {
        List<FileBinary> binaries = new ArrayList<>();
        for (int i = 0; i < pathLists.size(); i++) {
            binaries.add(new FileBinary(new File(pathLists.get(i)), "image" + i + ".jpg", "image/*"));
        }

        RequestJavaBean<BaseResult<ArrayList<FileUpLoadResult>>> bean = new RequestJavaBean<>(UrlConstants.UPLOAD_IMAGE_muti,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<FileUpLoadResult>>>() {
        }.getType());
        bean.add("Filedata", binaries);
        HttpServer.getInstance().addRequest(this, 0, bean, new RequestListener<BaseResult<ArrayList<FileUpLoadResult>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<FileUpLoadResult>>> response) {
                BaseResult<ArrayList<FileUpLoadResult>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<FileUpLoadResult> fileUpLoadResults = baseResult.getFiles();
                    img_ablum = "";
                    // Server paths go first, then the new uploads, each through
                    // StringUtil.addPrestrIf; server r1 and uploads n1 and n2 end up in that
                    // order, joined by commas.
                    for (String str : mAdapter.getRemoteFilePath()) {
                        img_ablum += StringUtil.addPrestrIf(str) + ",";
                    }
                    for (FileUpLoadResult result : fileUpLoadResults) {
                        img_ablum += StringUtil.addPrestrIf(result.getPath()) + ",";
                    }
                    if (img_ablum.endsWith(",")) {
                        img_ablum = img_ablum.substring(0, img_ablum.length() - 1);
                    }
                    // The publish method finds local files still in the grid and keeps this
                    // img_ablum instead of rebuilding it.
                    if (type == ValueConstants.ITEM_TEST_FUWU) {// 服务
                        publicTestFuwu();
                    } else if (type == ValueConstants.ITEM_TEST_XUQIU) {// 需求
                        publicTestXuqiu();
                    } else if (type == ValueConstants.ITEM_TEST_SHEBEI) {//设备
                        publicTestShebei();
                    }
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<FileUpLoadResult>>> response) {

            }
        }, true, true);
    }

    /**
     * Fetches the user's test institutions. With a result, the first one's name is shown and a tap
     * opens its detail page; without one, a tap opens this screen again for ITEM_JIGOU after the
     * login check.
     */
    private void loadMyTestJigouInfo() {
        String url = UrlConstants.MY_TEST_INSTITUTION_DETAIL_URL;
        RequestJavaBean mainBean = new RequestJavaBean<BaseResult<ArrayList<TestJigouDetailBean>>>(url, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TestJigouDetailBean>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(this, 0, mainBean, new RequestListener<BaseResult<ArrayList<TestJigouDetailBean>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<TestJigouDetailBean>>> response) {
                BaseResult<ArrayList<TestJigouDetailBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    final ArrayList<TestJigouDetailBean> resultList = baseResult.getDs();
                    // Only the first institution is used; an empty name keeps the layout's text.
                    if (resultList != null && resultList.size() > 0) {
                        TestJigouDetailBean bean = resultList.get(0);
                        if (!TextUtils.isEmpty(bean.getName())) {
                            tvCompanyInfo.setText(bean.getName());
                        }

                    }
                    tvCompanyInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With an institution, the click opens its detail page by id. Without
                            // one, the click opens this activity again with item ITEM_JIGOU, but
                            // only after the login check passes.
                            if (resultList != null && resultList.size() > 0) {
                                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                                intent.putExtra("keyId", resultList.get(0).getId() + "");
                                intent.putExtra("title", "机构详情");
                                mContext.startActivity(intent);
                            } else {
                                if (LoginUtils.checkLogin(mContext)) {
                                    Intent intent = new Intent(mContext, FabuActivity.class).putExtra("item", ValueConstants.ITEM_JIGOU);
                                    startActivity(intent);
                                }

                            }


                        }
                    });
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<TestJigouDetailBean>>> response) {
            }
        }, true, false);
    }

    /**
     * Left empty; everything this screen loads starts from initView.
     */
    @Override
    protected void initData() {

    }

    /**
     * Each request above passes its own listener, so these activity-level callbacks stay empty.
     */
    @Override
    public void onSucceed(int i, Response response) {

    }

    @Override
    public void onFailed(int i, Response response) {

    }

    /**
     * Uses its own local params map, so the shared form map is untouched. It requests the tags
     * with type 10, fills the certification grid and ticks each item whose id is among
     * renzhengIds.
     */
    private void getTestServiceRenzhengCategory() {
        String url = UrlConstants.GET_CATEGORY_TAGS;
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 10);
        RequestJavaBean requestBean = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(url, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<SortItem> datas = baseResult.getDs();
                    testServiceRenzhengCategoryAdapter.changeData(datas);
                    if (!TextUtils.isEmpty(renzhengIds)) {
                        String[] splitStr = renzhengIds.split(",");
                        for (String strId : splitStr) {
                            for (SortItem item : testServiceRenzhengCategoryAdapter.getDatas()) {
                                if (item.getId().equals(strId)) {
                                    item.setChecked(true);
                                }
                            }
                        }
                        testServiceRenzhengCategoryAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }
}
