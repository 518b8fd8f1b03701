package com.solbevel.youcai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.BaseAdapterForImgSelect;
import com.solbevel.youcai.adapter.ImageSelectAdapter;
import com.solbevel.youcai.adapter.TestFenleiAdapter;
import com.solbevel.youcai.adapter.TestServiceRenzhengCategoryAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.DingYueHaoBean;
import com.solbevel.youcai.bean.FactoryBean;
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
import com.solbevel.youcai.bean.ShebeiOrXuqiuBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.SuperManDetail;
import com.solbevel.youcai.bean.TalentInfoDetail;
import com.solbevel.youcai.bean.TechnologyDemandDetail;
import com.solbevel.youcai.bean.TechnologySolutionDetail;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.bean.ZhiliXuqiuBean;
import com.solbevel.youcai.bean.ZhuanTiCateGoryBean;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.ActionSheetPicker;
import com.solbevel.youcai.view.SwitchButton;
import com.yanzhenjie.album.AlbumFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Publishing screen. The layout and the prefilled data depend on the post type
 * passed in the "item" extra.
 */
public class FabuActivity extends PickImgActivity {

    private UserInfo userInfo;
    private UserToken userToken;
    private int type;
    private TextView tv_name;
    private TextView tv_tel;
    private TextView tv_mail;
    private TextView tv_company;
    private RelativeLayout rl_fabu;
    private LinearLayout ll_content;
    private HashMap<String, Object> params;
    private EditText et_orgName;
    private EditText et_time;
    private EditText et_diqu;
    private EditText et_orgWeb;
    private EditText et_content;
    private EditText et_title;
    private LinearLayout ll_type_rongzi;
    private LinearLayout ll_type_binggou;
    private TextView tv_type_rongzi;
    private TextView tv_type_binggou;
    private TextView tv_fenlei;
    private TextView tv_leixing;
    private TextView tv_time;
    private TextView tv_time_end;
    private TextView tv_cateGory;
    private TextView tv_status;
    private TextView tv_biaoti;
    private TextView tv_provice;
    private TextView tv_diqu;
    private TextView tv_type;
    private EditText et_renshu;
    private EditText et_guimo;
    private LinearLayout ll_type_jianzhi;
    private TextView tv_type_jianzhi;
    private LinearLayout ll_type_quanzhi;
    private TextView tv_type_quanzhi;
    private TextView tv_jingyan;
    private TextView tv_xueli;
    private EditText et_salary;
    private EditText et_address;
    private EditText et_xingzhi;
    private EditText et_zhuanye;
    private TextView tipsTv;
    private TextView telTv;
    private TextView mailTv;
    private TextView weixinTv;
    private EditText bianhao;
    private TextView lingyu;
    private TextView anli;
    private TextView edu;
    private TextView jieduan;
    private TextView fangshi;
    private EditText et_qingkuang;
    private TextView zhouqi;
    private TextView status;
    private EditText et_zhiwei;
    private EditText et_xueyuan;
    private EditText et_shiqu;
    private EditText et_jingli;
    private EditText et_web;
    private EditText et_target;
    private EditText et_percent;
    private EditText et_jihua;
    private TextView danbi;
    private EditText et_jianjie;
    private EditText et_weixin;
    private EditText et_qq;
    private EditText et_weibo;
    private TextView tvCompanyInfo;
    private ImageView iv_pic;
    private ImageView iv_pic1;
    private ImageView iv_pic2;
    private ImageView iv_sponsor_logo;
    private EditText et_sponsor;
    private EditText et_sponsor_tel;
    private EditText et_sponsor_content;
    private EditText et_jishuys;
    private TextView tv_zlzt;
    private EditText et_price;
    private TestFenleiAdapter testFenleiAdapter;
    private ImageSelectAdapter mAdapter;
    private DingYueHaoBean mDingYueHaoData;
    private MyZhuanTiItemBean zhuanTi;
    private ZhuanTiCateGoryBean zhuanTiBean;
    private CheckBox cb_protocol;
    private TextView tv_protocol;
    private TextView zhudaoTv;
    private TestServiceRenzhengCategoryAdapter testServiceRenzhengCategoryAdapter;
    private ActionSheetPicker timePicker;
    private SwitchButton sb_zibo;
    private EditText et_content1;

    /**
     * Only the test-demand, test-service, factory, processing-demand, intellectual-demand,
     * test-institution and test-equipment branches assign this field. Every other branch declares
     * a local View named view that shadows it, so it stays null for those post types.
     */
    private View view;
    String categories;
    String renzhengIds;
    /**
     * Maps an image slot index to the ImageView that shows it. Only the meeting branch fills it,
     * placing the sponsor logo in slot 1; slot 0 belongs to iv_pic through getUrlMap().
     */
    Map<Integer, ImageView> imgMap = new HashMap<>();
    private String hintColor = "#CCCCCC";
    /**
     * Starts at 1 to match the default "愿意公开" choice. The privacy sheet in the investor branch
     * sets it to 1 or 0.
     */
    private int privacy_status = 1;
    /**
     * 1 when the live-stream switch in the meeting branch is on, 0 otherwise. It starts at 0,
     * matching a switch the user has not touched.
     */
    private int live_type = 0;

    @Override
    protected void initView() {
        // Sets up keyboard handling for the root scroll view before any type-specific content is
        // added beneath it.
        KeyboardUtils.initFloatLayout(mContext,findViewById(R.id.rootSc));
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
        // userInfo is dereferenced right below without a null check, so this screen expects a
        // logged-in user.
        userInfo = NewMaterialApplication.getInstance().getUserInfo();
        userToken = NewMaterialApplication.getInstance().getUserToken();
        tv_name.setText(userInfo.getNick_name());
        tv_tel.setText(userInfo.getMobile());
        tv_mail.setText(userInfo.getEmail());
        tv_company.setText(userInfo.getCompany_name());
        // The contact fields are sent under several key names: "mobile" and "tel" both carry the
        // mobile number, and "company_name" and "qiye" both carry the company name. This lets
        // every post type find the key it reads.
        params.put("contact", userInfo.getNick_name());
        params.put("mobile", userInfo.getMobile());
        params.put("tel", userInfo.getMobile());
        params.put("email", userInfo.getEmail());
        params.put("company_name", userInfo.getCompany_name());
        params.put("qiye", userInfo.getCompany_name());
        Intent intent = getIntent();
        // The integer passed in "item" selects the branch below. Each constant picks a layout, a
        // title and the extra holding the existing record to prefill. An unknown value, or 0 when
        // the extra is absent, matches no branch and leaves ll_content empty.
        type = intent.getIntExtra("item", 0);
        // News submission. The "news" extra is present when an existing article is being edited.
        if (type == 160526002) {
            setTitleText("新闻投稿");
            View view = LayoutInflater.from(this).inflate(R.layout.include_news, null);
            et_title = (EditText) view.findViewById(R.id.et_title);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_title.setHintTextColor(Color.parseColor(hintColor));
            et_content.setHintTextColor(Color.parseColor(hintColor));
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            ll_content.addView(view);
            NewsDetail newsDetail = (NewsDetail) getIntent().getSerializableExtra("news");
            if (newsDetail != null) {
                et_title.setText(newsDetail.getTitle());
                // Stored content uses "<br />" line breaks. They are turned back into newlines for
                // editing, and the same conversion is repeated in the other edit branches.
                et_content.setText(newsDetail.getContent().replace("<br />", "\n"));
                // Slot 0 of the URL map holds the image the record already has, so the record
                // keeps its picture if the user does not pick a new one. This relative path is
                // combined with the server prefix only for display.
                getUrlMap().put(0, newsDetail.getImg_url());
                ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre() + newsDetail.getImg_url(), iv_pic);
                // "txtid" carries the id of the record being edited. It is only put when a record
                // was passed in.
                params.put("txtid", newsDetail.getId());
            }

        } else if (type == 16081801) {
            String title = getIntent().getStringExtra("title");
            if (StringUtil.isEmpty(title)) {
                title = "申请报道";
            }
            setTitleText(title);
            View view = LayoutInflater.from(this).inflate(R.layout.include_baodao, null);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_content.setHintTextColor(Color.parseColor(hintColor));
            ll_content.addView(view);
            // The first child of rl_fabu must be the send TextView; this cast depends on that
            // layout order.
            TextView tv_send = (TextView) rl_fabu.getChildAt(0);
            tv_send.setText("立即申请");
            // The title decides which tip is loaded: 15 for news submission, 16 for every other
            // report request.
            if ("新闻投稿".equals(title)) {
                getWengxintishi(15);
            } else {
                getWengxintishi(16);
            }
        } else if (type == 2201) {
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
            // The region, field, stage and per-deal rows are handled in the activity's shared
            // click handler.
            view.findViewById(R.id.rl_investor_provice).setOnClickListener(this);
            view.findViewById(R.id.rl_investor_shiqu).setOnClickListener(this);
            view.findViewById(R.id.rl_investor_lingyu).setOnClickListener(this);
            view.findViewById(R.id.rl_investor_jieduan).setOnClickListener(this);
            view.findViewById(R.id.rl_investor_danbiketou).setOnClickListener(this);
            // The privacy row opens a two-choice sheet. Each choice writes privacy_status and
            // updates baomiTv inside the tapped row; the lambda's view parameter shadows the outer
            // one.
            view.findViewById(R.id.rl_baomi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ActionSheetDialog(mContext).builder().setTitle("是否愿意公开信息").addSheetItem("愿意公开", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            privacy_status = 1;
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
                // Province and city are shown together in one view, separated by a space.
                tv_provice.setText(data.getProvince() + " " + data.getShiqu());
                // The investor's position (zhiwei) is shown in the org-web field.
                et_orgWeb.setText(data.getZhiwei());
                lingyu.setText(data.getGuanzhu_tags());
                jieduan.setText(data.getTouzijieduan());
                danbi.setText(data.getDanbiketou());
                et_content.setText(data.getTouzianli());
                et_content1.setText(data.getChuangyejingli());
            }
            ll_content.addView(view);
            // mailTv belongs to the activity layout, not the inflated view, so this overrides the
            // contact mail shown for this post type. The same happens in the
            // investment-institution branch.
            TextView tv = (TextView) findViewById(R.id.mailTv);
            tv.setText("editor@mail.example");
            getWengxintishi(6);

        } else if (type == 160527011) {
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
        } else if (type == 160527010) {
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

            // The financing and M&A rows act as a two-way toggle. The chosen type is shown by
            // which TextView is enabled, with exactly one enabled at a time.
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
                // Concatenating with "" turns the numeric financing target and share fields into
                // text for setText.
                et_target.setText(projectDetail.getRzmubiao()+"");
                et_percent.setText(projectDetail.getChuranggufen()+"");
                et_qingkuang.setText(projectDetail.getXiangmu_qingkang().replace("<br />", "\n"));
                et_jihua.setText(projectDetail.getShangye_jihua().replace("<br />", "\n"));
                // Only an exact "融资项目" selects financing; any other value, including null, selects
                // M&A.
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
            getWengxintishi(4);
        } else if (type == 160527012) {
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
            // Slot 1 is the sponsor logo; slot 0 is the main meeting picture in iv_pic.
            imgMap.put(1, iv_sponsor_logo);

            ll_content.addView(view);
            InvestmentMeeting meetingBean = (InvestmentMeeting) getIntent().getSerializableExtra("meetingBean");
            if (meetingBean != null) {
                et_title.setText(meetingBean.getTitle());
                et_address.setText(meetingBean.getLocation());
                et_jianjie.setText(meetingBean.getZhaiyao());
                // The URL map stores getActrulImg_url(), while display uses getImg_url() with no
                // server prefix. Meeting images are therefore loaded as given rather than relative
                // to getServerPre().
                getUrlMap().put(0, meetingBean.getActrulImg_url());
                ImageLoader.getInstance().displayImage(meetingBean.getImg_url(), iv_pic);
            }


            getWengxintishi(10);
        } else if (type == 160527013) {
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


            // All seven rows open pickers through the shared click handler. Their results are
            // written into the TextViews bound above.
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
                // getContent() is dereferenced directly here, so edited records are expected to
                // carry content. The same holds for the other replace("<br />") calls.
                et_qingkuang.setText(detail.getContent().replace("<br />", "\n"));
                tv_diqu.setText(detail.getProvince());
                tv_zlzt.setText(detail.getZhuanli_status());
                et_jishuys.setText(detail.getJishuyoushi());
                getUrlMap().put(0, detail.getImg_url());
                ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre() + detail.getImg_url(), iv_pic);
                params.put("txtid", detail.getId());
            }
            getWengxintishi(11);
        } else if (type == 160527014) {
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
        } else if (type == 160527015) {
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
            // userInfo is re-read before filling the park contact fields. Unlike the earlier use,
            // this read is null-checked.
            userInfo = NewMaterialApplication.getInstance().getUserInfo();
            if (userInfo != null) {
                // These contact views are found in the activity hierarchy after addView, so they
                // may sit either in the inflated park layout or in the activity's own layout.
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
                // Up to three park images are restored, in list order, into slots 0, 1 and 2 and
                // into iv_pic, iv_pic1 and iv_pic2. Any images past the third are ignored. These
                // paths are displayed without the server prefix.
                if (data.getList() != null && data.getList().size() > 0) {
                    getUrlMap().put(0, ((Image) data.getList().get(0)).getOriginal_path());
                    ImageLoader.getInstance().displayImage(((Image) data.getList().get(0)).getOriginal_path(), iv_pic);
                    if (data.getList().size() > 1) {
                        getUrlMap().put(1, ((Image) data.getList().get(1)).getOriginal_path());
                        ImageLoader.getInstance().displayImage(((Image) data.getList().get(1)).getOriginal_path(), iv_pic1);
                        if (data.getList().size() > 2) {
                            getUrlMap().put(2, ((Image) data.getList().get(2)).getOriginal_path());
                            ImageLoader.getInstance().displayImage(((Image) data.getList().get(2)).getOriginal_path(), iv_pic2);
                        }
                    }
                }
                params.put("txtid", data.getId());
            }
            getWengxintishi(20);

        } else if (type == 160527016) {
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
        } else if (type == 160527017) {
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
        } else if (type == 160527018) {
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
                // Only an exact "全职" selects full-time; anything else marks the post as part-time.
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
        } else if (type == 160527019) {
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
                // The school major is shown in et_guimo in this layout.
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
        } else if (type == 16062201) {
            setTitleText("专题栏目发布");
            View view = LayoutInflater.from(this).inflate(R.layout.include_zhuanti, null);
            et_title = (EditText) view.findViewById(R.id.et_title);
            et_title.setHintTextColor(Color.parseColor(hintColor));
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            ll_content.addView(view);
        } else if (type == 16062401) {
            // Editing a topic column reuses the creation layout. zhuanTi is kept in a field rather
            // than a local variable, so it stays available after initView.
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
        } else if (type == 16062402) {
            setTitleText("发布专题新闻");
            View view = LayoutInflater.from(this).inflate(R.layout.include_zhuanti_news, null);
            et_title = (EditText) view.findViewById(R.id.et_title);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_title.setHintTextColor(Color.parseColor(hintColor));
            et_content.setHintTextColor(Color.parseColor(hintColor));
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            // The "bean" extra here is a ZhuanTiCateGoryBean. In the investor branch the same key
            // holds an InvestorDetail, so the key's type depends on "item".
            zhuanTiBean = (ZhuanTiCateGoryBean) getIntent().getSerializableExtra("bean");
            if (zhuanTiBean != null) {
                et_title.setText(zhuanTiBean.getTitle());
                et_content.setText(zhuanTiBean.getZhaiyao().replace("<br />", "\n"));
                getUrlMap().put(0, zhuanTiBean.getImg_url());
                ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre() + zhuanTiBean.getImg_url(), iv_pic);
            }
            ll_content.addView(view);
        } else if (type == 16062801) {
            String title = getIntent().getStringExtra("title");
            // The caller's title names the kind of account, and the header, hints and labels are
            // all built from it. With no "title" extra, string concatenation inserts "null".
            setTitleText("创建" + title);
            // This tip view is in the activity layout and is only made visible for account
            // creation.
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
            mDingYueHaoData = (DingYueHaoBean) getIntent().getSerializableExtra("data");
            if (mDingYueHaoData != null) {
                et_title.setText(mDingYueHaoData.getTitle());
                et_content.setText(mDingYueHaoData.getContent());
                getUrlMap().put(0, mDingYueHaoData.getImg_url());
                // The account image URL is used as-is, both in the URL map and for display, with
                // no server prefix.
                ImageLoader.getInstance().displayImage(mDingYueHaoData.getImg_url(), iv_pic);
            }
        } else if (type == 16081701) {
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
        } else if (type == 16081702) {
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
        } else if (type == 16111201) {
            setTitleText("提交留言");
            View view = LayoutInflater.from(this).inflate(R.layout.include_liuyan, null);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_content.setHintTextColor(Color.parseColor(hintColor));
            ll_content.addView(view);
        } else if (type == 17011201) {
            setTitleText("提交留言");
            View view = LayoutInflater.from(this).inflate(R.layout.include_liuyan, null);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_content.setHintTextColor(Color.parseColor(hintColor));
            ll_content.addView(view);
            getWengxintishi(100);
        } else if (type == 17011202) {
            setTitleText("提交留言");
            View view = LayoutInflater.from(this).inflate(R.layout.include_liuyan, null);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_content.setHintTextColor(Color.parseColor(hintColor));
            // The guidance is set as text, not as a hint, so it stays in the field until the user
            // edits it.
            et_content.setText("请填写留言信息，需描述清楚项目信息!");
            ll_content.addView(view);
            getWengxintishi(100);
        } else if (type == 17011203) {
            setTitleText("提交留言");
            View view = LayoutInflater.from(this).inflate(R.layout.include_liuyan, null);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_content.setHintTextColor(Color.parseColor(hintColor));
            ll_content.addView(view);
            // Message forms differ only in which tip id they request: 100, 12, 14 and 31 here.
            // Type 16111201 requests none.
            getWengxintishi(12);
        } else if (type == 17011204) {
            setTitleText("提交留言");
            View view = LayoutInflater.from(this).inflate(R.layout.include_liuyan, null);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_content.setHintTextColor(Color.parseColor(hintColor));
            ll_content.addView(view);
            getWengxintishi(14);
        } else if (type == 18041709) {
            setTitleText("提交留言");
            View view = LayoutInflater.from(this).inflate(R.layout.include_liuyan, null);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_content.setHintTextColor(Color.parseColor(hintColor));
            ll_content.addView(view);
            getWengxintishi(31);
        } else if (type == 18041701) {
            setTitleText("发布测试需求");
            view = LayoutInflater.from(this).inflate(R.layout.include_test_xuqiu, null);

            // The default of 1 matches the certification switch and radio button starting in the
            // "certified" state. An edited record overwrites it below.
            params.put("is_renzheng", 1);


            EditText et_contact = view.findViewById(R.id.et_contact);
            EditText et_contactTel = view.findViewById(R.id.et_contactTel);
            EditText et_contactEmail = view.findViewById(R.id.et_contactEmail);
            EditText et_companyName = view.findViewById(R.id.et_companyName);
            et_contact.setText(userInfo.getNick_name());
            et_contactTel.setText(userInfo.getMobile());
            et_contactEmail.setText(userInfo.getEmail());
            et_companyName.setText(userInfo.getCompany_name());

            // The switch and the radio group both write "is_renzheng"; whichever changed last
            // decides the submitted value.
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

            // The existing record's fields are looked up as locals from the inflated view, so only
            // the shared fields need members.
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

                // Both the remark field and the detail-description field are filled from
                // getRemark().
                EditText et_detail_des = (EditText) view.findViewById(R.id.et_detail_des);
                et_detail_des.setText(bean.getRemark());

                EditText et_test_sample_des = (EditText) view.findViewById(R.id.et_test_sample_des);
                et_test_sample_des.setText(bean.getTest_sample());
                // The stored certification ids are kept in renzhengIds for use after the category
                // list loads.
                renzhengIds = bean.getRenzheng();
                params.put("id", bean.getId());
                params.put("is_renzheng", bean.getIs_renzheng());
                // A value of 0 turns the switch off and selects "No". Any other value selects
                // "Yes" and leaves the switch in its layout default.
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
            // Certification categories appear in five columns; sample pictures appear in three.
            recyclerViewTestRenzhengCategory.setLayoutManager(new GridLayoutManager(mContext, 5));
            testServiceRenzhengCategoryAdapter = new TestServiceRenzhengCategoryAdapter(mContext);
            recyclerViewTestRenzhengCategory.setAdapter(testServiceRenzhengCategoryAdapter);
            getTestServiceRenzhengCategory();

            RecyclerView recyclerViewSamplePic = view.findViewById(R.id.recyclerViewSamplePic);
            recyclerViewSamplePic.setLayoutManager(new GridLayoutManager(mContext, 3));

            mAdapter = new ImageSelectAdapter(mContext);
            mAdapter.setOnItemClickListener(new BaseAdapterForImgSelect.OnItemClickListener<AlbumFile>() {
                @Override
                public void onItemClick(View view, AlbumFile item) {
                    // An entry with an empty path is the add-picture tile and opens the picker.
                    // Any other entry opens a full-screen preview of all real pictures.
                    if (StringUtil.isEmpty(item.getPath())) {
                        selectPic();
                    } else {
                        // The placeholder is always the last item, so the position from
                        // indexOf(item) in the adapter data still points to the same picture in
                        // this filtered list.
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
                // Existing pictures arrive as one comma-separated string. For example,
                // "a.jpg,b.jpg" becomes two entries.
                String[] imgArray = bean.getImg_url().split(",");
                for (String src : imgArray) {
                    AlbumFile alf = new AlbumFile();
                    alf.setPath(src);
                    mAdapter.addData(alf);
                }
            }
            // The add tile is appended only while fewer than three pictures exist, so three
            // pictures is the cap shown in the grid.
            if (mAdapter.getDatas().size() < 3) {
                AlbumFile alf = new AlbumFile();
                alf.setPath("");
                mAdapter.addData(alf);
            }
            view.findViewById(R.id.rl_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker is built once on first tap and reused after that. The record's
                    // date is applied as the default only at that point.
                    if (timePicker == null) {
                        timePicker = new ActionSheetPicker(mContext).builder().setPicker(new Picker(0)).setComfirmListener(new ActionSheetPicker.ComfirmListener() {
                            @Override
                            public void result(ArrayList<SortItem> datas) {
                                String result = "";

                                // Each picked column is joined with "-", and the trailing dash is
                                // then cut off. For example, "2018", "04" and "17" become
                                // "2018-04-17".
                                for (SortItem item : datas) {
                                    result += item.getItem() + "-";
                                }
                                result = result.substring(0, result.length() - 1);
                                // v is the tapped rl_time row, so tv_time is looked up inside it.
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
            view.findViewById(R.id.rl_category).setOnClickListener(this);
            ll_content.addView(view);
        } else if (type == 18041702) {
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

            // Loads the user's test-institution info, presumably for display in tvCompanyInfo.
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
                // categories keeps the record's category string so it is still available after the
                // category list loads.
                categories = bean.getCategory();

                ImageLoader.getInstance().displayImage(bean.getImg_url(), iv_pic);
                // Slot 0 gets the whole comma-separated image string, while the grid gets one
                // entry per picture.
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
        } else if (type == 18041703) {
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
        } else if (type == 18041704) {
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

        } else if (type == 18041705) {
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

        } else if (type == 18041706) {
            setTitleText("我要咨询");
            View view = LayoutInflater.from(this).inflate(R.layout.include_liuyan, null);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_content.setHintTextColor(Color.parseColor(hintColor));
            ll_content.addView(view);
        } else if (type == 18041707) {
            setTitleText("发布测试机构");
            view = LayoutInflater.from(this).inflate(R.layout.include_jigou, null);
            // Index 0 places this form above anything already in ll_content.
            ll_content.addView(view, 0);

            view.findViewById(R.id.rl_category_clm).setOnClickListener(this);
            view.findViewById(R.id.rl_provice).setOnClickListener(this);
            et_title = view.findViewById(R.id.et_title);
            et_price = view.findViewById(R.id.et_price);
            tv_cateGory = view.findViewById(R.id.tv_cateGory);
            tv_provice = view.findViewById(R.id.tv_provice);
            et_content1 = view.findViewById(R.id.et_content1);

            // iv_pic is found through the activity rather than the inflated view. This only works
            // because addView has already run.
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

            // This form uses a darker hint colour than hintColor.
            et_title.setHintTextColor(Color.parseColor("#A7A7A7"));
            et_price.setHintTextColor(Color.parseColor("#A7A7A7"));
            tv_cateGory.setHintTextColor(Color.parseColor("#A7A7A7"));
            tv_provice.setHintTextColor(Color.parseColor("#A7A7A7"));
            et_content1.setHintTextColor(Color.parseColor("#A7A7A7"));
            loadTestFenleiDatas();
        } else if (type == 18041708) {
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

}
