package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.ImageSelectAdapter;
import com.solbevel.youcai.adapter.TestFenleiAdapter;
import com.solbevel.youcai.adapter.TestServiceRenzhengCategoryAdapter;
import com.solbevel.youcai.bean.DingYueHaoBean;
import com.solbevel.youcai.bean.MyZhuanTiItemBean;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.bean.ZhuanTiCateGoryBean;
import com.solbevel.youcai.view.ActionSheetPicker;
import com.solbevel.youcai.view.SwitchButton;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FabuActivity extends PickImgActivity {

    private DingYueHaoBean mDingYueHaoData;		//订阅号信息
    private TextView tvCompanyInfo;		//订阅号公司信息

    private MyZhuanTiItemBean zhuanTi;
    private ZhuanTiCateGoryBean zhuanTiBean;

    private UserToken userToken;
    private UserInfo userInfo;

    String renzhengIds;

    String categories;
    private TextView zhudaoTv;		//指导学校、单位
    private TextView jieduan;		//阶段
    private TextView fangshi;		//方式
    private TextView danbi;		    //单笔金额
    private TextView zhouqi;		//周期
    private TextView status;

    private HashMap<String, Object> params;
    private View view;

    private Intent intent;
    private TestFenleiAdapter testFenleiAdapter;
    private TestServiceRenzhengCategoryAdapter testServiceRenzhengCategoryAdapter;

    /**
     * The cap of 3 is fixed at compile time; any limit on how many images can be picked has to be
     * read from this value.
     */
    private final int maxSelect = 3;
    private ImageSelectAdapter mAdapter;

    private LinearLayout ll_content;
    private RelativeLayout rl_fabu;
    private CheckBox cb_protocol;
    private SwitchButton sb_zibo;

    private ImageView iv_pic, iv_pic1, iv_pic2, iv_sponsor_logo;

    private EditText et_title, et_guimo, et_orgName, et_orgWeb, et_jianjie;
    private EditText et_startTime, et_endTime, et_time;
    private EditText et_target, et_zhinan, et_jishuys, et_percent, et_xingzhi, et_renshu;
    private EditText et_price, et_sponsor, et_sponsor_tel, et_sponsor_content, et_salary, et_product;
    private EditText et_weixin, et_qq, et_weibo, et_web;
    private EditText et_xueli, et_shiqu, et_xueyuan, et_zhuanye, et_jingli;
    private EditText bianhao, xiangshu;
    private EditText et_diqu, et_jihua, et_zhiwei, et_qingkuang;
    private EditText et_address, et_content, et_content1;
    private LinearLayout ll_type_jianzhi, ll_type_quanzhi, ll_type_rongzi, ll_type_binggou;
    private TextView tv_jingyan, tv_xueli;

    private TextView lingyu, tv_provice, tv_diqu, edu, telTv, anli;
    private TextView tv_fenlei, tv_leixing, tv_company, tv_cateGory, tv_zlzt, tipsTv, tv_type, tv_status;

    private TextView weixinTv, mailTv, tv_name, tv_tel, tv_mail, tv_protocol;

    private TextView tv_biaoti;

    private TextView tv_time, tv_time_end, tv_type_jianzhi, tv_type_quanzhi, tv_type_rongzi, tv_type_binggou;

    private ActionSheetPicker areaPicker;	//地区选择 弹窗
    private ActionSheetPicker timePicker;	//时间选择 弹窗

    /**
     * The map is created here, before onCreate runs, so it exists even before any view has been
     * found.
     */
    Map<Integer, ImageView> imgMap = new HashMap<>();

    /**
     * Starts as an empty string rather than null, so code that appends to it or reads its length
     * needs no null check.
     */
    private String img_ablum = "";

    /**
     * This is a colour string in "#RRGGBB" form, ready for android.graphics.Color.parseColor.
     */
    private String hintColor = "#CCCCCC";
    private int type;
    /**
     * Starts at 1 and is only changed by later user choices, so a form sent without touching it
     * carries 1.
     */
    private int privacy_status = 1;
    /**
     * Starts at 0 and is only changed by later user choices, so a form sent without touching it
     * carries 0.
     */
    private int live_type = 0;

    /**
     * Nine slots, each starting at -1, so every entry reads as "nothing chosen yet"; a lookup must
     * check for -1 before using an entry as an index.
     */
    private int[] arrPosition = {-1, -1, -1, -1, -1, -1, -1, -1, -1};
    private ArrayList<Integer> item_list1 = new ArrayList<>();
    private ArrayList<Integer> item_list2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass onCreate has to run first, before the layout is set and before the status
        // bar colour changes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu);
        setStatusBarColor(R.color.white);
    }
}
