/*
 * Shows a paged, searchable list. The integer "type" intent extra picks the request parameters,
 * the endpoint, the list adapter, the bean type parsed from the reply and the screen opened on a
 * tap. initView finds the views, seeds mParams and attaches the adapter for that type. initData
 * creates mGson and makes the first request. Pull-to-refresh, load-more, the enter key and every
 * text edit change the page index or keyword in mParams and call LoadData again. onSucceed parses
 * the reply, then either replaces the rows (page 1) or appends them, and sets whether more pages
 * exist; a vote sent from the inner adapter reloads page 1.
 */
package com.solbevel.youcai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.BigDataArticleAdapter;
import com.solbevel.youcai.adapter.CapitalMarketAdapter;
import com.solbevel.youcai.adapter.EncyListAdapter;
import com.solbevel.youcai.adapter.EncycloediaItemListAdapter;
import com.solbevel.youcai.adapter.EnterpriseAdapter;
import com.solbevel.youcai.adapter.GongxuAdapter;
import com.solbevel.youcai.adapter.GoodTouPaio;
import com.solbevel.youcai.adapter.IndustryResearchAdapter;
import com.solbevel.youcai.adapter.InstitutionListAdapter;
import com.solbevel.youcai.adapter.InvestorListAdapter;
import com.solbevel.youcai.adapter.MaterialTecherAdapter;
import com.solbevel.youcai.adapter.MeetingNewAdapter;
import com.solbevel.youcai.adapter.NameCardAdapter;
import com.solbevel.youcai.adapter.NewsListAdapter;
import com.solbevel.youcai.adapter.ProductListAdapter;
import com.solbevel.youcai.adapter.ProfessorAdapter;
import com.solbevel.youcai.adapter.ProjectListAdapter;
import com.solbevel.youcai.adapter.ZhuanTiAdapter;
import com.solbevel.youcai.adapter.ZhuanTiListAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.BigDataArticleBean;
import com.solbevel.youcai.bean.CapitalMarket;
import com.solbevel.youcai.bean.EncyBean;
import com.solbevel.youcai.bean.EncycloediaFourBean;
import com.solbevel.youcai.bean.EnterpriseBean;
import com.solbevel.youcai.bean.FiveYearPlanCategory;
import com.solbevel.youcai.bean.GongxuBean;
import com.solbevel.youcai.bean.IndustryResearch;
import com.solbevel.youcai.bean.InvestmentInstitution;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.bean.Investor;
import com.solbevel.youcai.bean.MaterialTecher;
import com.solbevel.youcai.bean.NameCard;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.bean.Product;
import com.solbevel.youcai.bean.Professor;
import com.solbevel.youcai.bean.Project;
import com.solbevel.youcai.bean.ZhuanTiCateGoryBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ClearEditText;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonSearchActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    /**
     * Request code for list loads; onSucceed and onFailed use it to tell list replies apart from
     * vote replies.
     */
    private final int LOAD_DATA=10;
    /**
     * Request code for votes sent by GoodCaiLiaoAdapter.touPiao; a reply with status 1 makes
     * onSucceed reload page 1.
     */
    private final int TOU_PIAO = 11;
    private ImageView iv_close;
    private PullToRefreshAutoLoadListView lv_listView;
    /**
     * 1-based number of the page last requested. Refresh, the enter key and text edits reset it to
     * 1, load-more raises it, and a list reply whose status is not 1 lowers it again. onSucceed
     * checks it for the value 1 to decide between replacing and appending rows.
     */
    private int mCurrentIndex;
    private Gson mGson;
    private InvestorListAdapter adapter_touziren;
    private InstitutionListAdapter adapter_touzijg;

    private ProjectListAdapter adapter_project;
    private IndustryResearchAdapter adapter_yanjiu;
    private ProfessorAdapter adapter_zhuanjia;
    private Intent intent;
    /**
     * Read once from the "type" extra, default 0. Every if-chain in initView, LoadData,
     * onItemClick and onSucceed compares against it, so a value that matches no branch gets no
     * adapter, no url from LoadData and no tap handling.
     */
    private int searchType;
    /**
     * The one parameter map sent with every list request. Each trigger changes its "pageindex" and
     * "keyword" entries in place, so filters put in initView stay for the life of the screen.
     */
    private HashMap<String, Object> mParams;
    /**
     * Reassigned by LoadData on each call from the type; it keeps its previous value when no
     * branch matches.
     */
    private String url;
    private ClearEditText et_search;
    /**
     * Number of items in the last parsed page; onSucceed compares it with the page size of 40 to
     * turn load-more on or off.
     */
    private int SIZE;//请求数据的长度
    private MeetingNewAdapter adapter_meeting;
    private ProductListAdapter adapter_product;
    private NameCardAdapter adapter_namecard;
    private GoodCaiLiaoAdapter adapter_haocailiao;
    /**
     * Backing list handed to adapter_zhuanti at construction; onSucceed edits it directly and then
     * calls notifyDataSetChanged instead of going through addData.
     */
    private ArrayList<FiveYearPlanCategory> datas_zhuanti;
    private ZhuanTiAdapter adapter_zhuanti;
    private ZhuanTiListAdapter adapter_zhuanti_type_two;
    private NewsListAdapter adapter_newList;
    private MaterialTecherAdapter adapter_materials;
    private GongxuAdapter adapter_gongxu;
    private EncyListAdapter adapter_encycloed;
    private EncycloediaItemListAdapter adapter_encyList;
    private CapitalMarketAdapter adapter_capital;
    private EnterpriseAdapter adapter_enterprise;
    private BigDataArticleAdapter bigDataArticleAdapter;

    @Override
    protected  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industrial_search);
    }

    /**
     * Starts at page 1 with page size 40 and copies a non-empty "keyContent" extra into both the
     * keyword parameter and the search box. The TextWatcher is added later in initView, so this
     * setText does not start a load by itself.
     */
    private void initParams() {
        mCurrentIndex = 1;
        mParams=new HashMap<>();
        // The 40 here pairs with the SIZE < 40 check in onSucceed: a full page of 40 leaves
        // load-more on, and anything shorter marks the last page.
        mParams.put("pagesize", 40);
        mParams.put("pageindex",mCurrentIndex);
        String keyContent = getIntent().getStringExtra("keyContent");
        if(!StringUtil.isEmpty(keyContent)){
            mParams.put("keyword",keyContent);
            et_search.setText(keyContent);
        }
    }

    @Override
    public void initView() {
        setNavigationBarVisible(false);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        lv_listView = (PullToRefreshAutoLoadListView) findViewById(R.id.lv_listView);
        et_search = (ClearEditText) findViewById(R.id.et_search);
        intent = getIntent();
        searchType = intent.getIntExtra("type", 0);
        // initParams writes into et_search, so it has to run after that view is found; it also has
        // to run before the branches below, which add entries to the map it creates.
        initParams();
        // type SEARCH_YANBAO gets no adapter here
        if(searchType== ValueConstants.SEARCH_XIANGMU){
            // For projects, a non-empty "keywords" extra replaces any "keyContent" keyword that
            // initParams put under the same key, and it also replaces the text in the box.
            if(getIntent()!=null && !StringUtil.isEmpty(getIntent().getStringExtra("keywords"))){
                mParams.put("keyword",getIntent().getStringExtra("keywords"));
                et_search.setText(getIntent().getStringExtra("keywords"));
            }
            adapter_project =new ProjectListAdapter(this);
            lv_listView.setAdapter(adapter_project);
        }else if(searchType== ValueConstants.SEARCH_TOUZIREN){
            adapter_touziren =new InvestorListAdapter(this);
            lv_listView.setAdapter(adapter_touziren);
        }else if(searchType== ValueConstants.SEARCH_TOUZIJIGOU){
            adapter_touzijg =new InstitutionListAdapter(this);
            lv_listView.setAdapter(adapter_touzijg);
        }else if(searchType== ValueConstants.SEARCH_ZHUANJIA){
            adapter_zhuanjia =new ProfessorAdapter(this);
            lv_listView.setAdapter(adapter_zhuanjia);
        }else if(searchType== MeetingNewActivity.MEETING){
            // Meetings are filtered by the string "data" extra, sent as category_id.
            mParams.put("category_id",this.intent.getStringExtra("data"));
            adapter_meeting =new MeetingNewAdapter(this);
            lv_listView.setAdapter(adapter_meeting);
        }else if(searchType== ValueConstants.ITEM_PRODUCT){
            adapter_product =new ProductListAdapter(this);
            lv_listView.setAdapter(adapter_product);
        }else if(searchType== ValueConstants.SEARH_MINGPIAN){
            adapter_namecard=new NameCardAdapter(this);
            lv_listView.setAdapter(adapter_namecard);
        }else if(searchType== ValueConstants.SEARH_TOUPIAO){
            mParams.put("category_id",getIntent().getStringExtra("id"));
            // The vote list sends the current user's id and token with every page request, so the
            // server can report each item's vote state for that user.
            mParams.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
            mParams.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
            adapter_haocailiao = new GoodCaiLiaoAdapter(this);
            lv_listView.setAdapter(adapter_haocailiao);
        }else if(searchType==ShiSanWuGHActivity.ZHUANGTI){
            mParams.put("category_id",getIntent().getStringExtra("id"));
            // The topic type keeps its own list and passes it to the adapter, because onSucceed
            // filters that list after adding to it.
            datas_zhuanti = new ArrayList<>();
            adapter_zhuanti = new ZhuanTiAdapter(this,datas_zhuanti);
            lv_listView.setAdapter(adapter_zhuanti);
        }else if(searchType==ZhuanTiSecondListActivity.ZHUANTI_TYPE_TWO){
            mParams.put("category_id",getIntent().getStringExtra("id"));
            adapter_zhuanti_type_two = new ZhuanTiListAdapter(this);
            lv_listView.setAdapter(adapter_zhuanti_type_two);
        }else if(searchType==ValueConstants.SEARCH_NEWSLIST){
            // A nonzero "jump_type" extra is sent as "type"; otherwise the "id" extra is sent as
            // category_id. LoadData reads the same extra to pick NEWS_LIST_URL or
            // FIVE_YEAR_PLAN_LIST_URL, so the parameters and the endpoint always agree.
            if(getIntent().getIntExtra("jump_type",0)!=0){
                mParams.put("type",getIntent().getIntExtra("jump_type",0));
            }else{
                mParams.put("category_id",getIntent().getStringExtra("id"));
            }
            adapter_newList = new NewsListAdapter(this);
            lv_listView.setAdapter(adapter_newList);
        }else if(searchType==160629){
            mParams.put("dingyueID",getIntent().getStringExtra("dingyueID"));
            adapter_newList = new NewsListAdapter(this);
            lv_listView.setAdapter(adapter_newList);
        }else if(searchType==MaterialTecherActivity.MATERIALS_TECHER){
            adapter_materials=new MaterialTecherAdapter(this);
            lv_listView.setAdapter(adapter_materials);
        }else if(searchType==ValueConstants.SEARH_GONGXU){
            adapter_gongxu =new GongxuAdapter(this);
            lv_listView.setAdapter(adapter_gongxu);
        }else if(searchType==ValueConstants.SEARH_ENCYCLOED){
            Intent it=getIntent();
            // The encyclopedia list is filtered by the string extras tag_id and channel_id; a
            // missing extra puts a null value into the map.
            mParams.put("tag_id",it.getStringExtra("tag_id"));
            mParams.put("channel_id",it.getStringExtra("channel_id"));
            adapter_encycloed =new EncyListAdapter(this);
            lv_listView.setAdapter(adapter_encycloed);
        }else if(searchType==ValueConstants.SEARH_ENCY_FOUR){
            // The four-level encyclopedia search always sends tag_id 0, so only the keyword
            // narrows it.
            mParams.put("tag_id",0);
            adapter_encyList =new EncycloediaItemListAdapter(this);
            lv_listView.setAdapter(adapter_encyList);
        }else if(searchType==ValueConstants.SEARH_CAPITAL){
            // Only the capital-market type shows the ll_header view. It sends tag_id as an int
            // extra, default 0, while the encyclopedia type sends tag_id as a string.
            findViewById(R.id.ll_header).setVisibility(View.VISIBLE);
            mParams.put("tag_id",getIntent().getIntExtra("tag_id",0));
            adapter_capital =new CapitalMarketAdapter(this);
            lv_listView.setAdapter(adapter_capital);
        }else if (searchType==ValueConstants.SEARCH_ENTERPRISE){
            adapter_enterprise =new EnterpriseAdapter(this);
            lv_listView.setAdapter(adapter_enterprise);
        }else if (searchType==ValueConstants.SEARCH_APP_BIGDATA){
            // category_id is added only for a non-empty "keyId", so without it the search covers
            // all categories.
            String keyId=getIntent().getStringExtra("keyId");
            if(!StringUtil.isEmpty(keyId)){
                mParams.put("category_id",keyId);
            }
            bigDataArticleAdapter=new BigDataArticleAdapter(this);
            lv_listView.setAdapter(bigDataArticleAdapter);
        }
        // Refresh asks for page 1 again; when the reply arrives, mCurrentIndex == 1 makes
        // onSucceed clear the adapter before adding rows.
        lv_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex+"");
                LoadData(searchType);
            }
        });
        // Load-more raises the page before sending. If the reply's status is not 1, onSucceed
        // lowers it back: a failed request for page 3 returns the index to 2, so the next
        // load-more asks for page 3 again.
        lv_listView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mCurrentIndex+=1;
                mParams.put("pageindex", mCurrentIndex+"");
                LoadData(searchType);
            }
        });
        lv_listView.setOnItemClickListener(this);
        // On the enter key this hides the keyboard, restarts at page 1 with the box text and
        // loads. Returning false lets the key event go on to the view's normal handling.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode== KeyEvent.KEYCODE_ENTER){
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus is used for the window token, so this relies on a view
                    // having focus when the key arrives.
                    imm.hideSoftInputFromWindow(CommonSearchActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    mCurrentIndex=1;
                    mParams.put("pageindex", mCurrentIndex + "");
                    mParams.put("keyword", et_search.getText().toString());
                    // Only type SEARH_ENCY_FOUR has this adapter. It receives the keyword too, in
                    // addition to the request.
                    if(adapter_encyList!=null){
                        adapter_encyList.setKeyWord(et_search.getText().toString());
                    }
                    LoadData(searchType);
                }
                return false;
            }
        });
        //关键词变化时重新查询
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the box reloads page 1, including each typed character and the
                // clearing of the box. The keyword sent is trimmed here, while the encyclopedia
                // adapter receives the untrimmed text.
                mCurrentIndex=1;
                mParams.put("pageindex", mCurrentIndex + "");
                mParams.put("keyword", s.toString().trim());
                if(adapter_encyList!=null){
                    adapter_encyList.setKeyWord(et_search.getText().toString());
                }
                LoadData(searchType);
            }
        });
    }

    @Override
    public void initData(){
        mGson=new Gson();
        LoadData(searchType);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_close){
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.out_to_bottom);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.out_to_bottom);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected  void bindEvent(){}

    @Override
    protected  void onClickEvent(View v){

    }

    /**
     * Picks the endpoint for the type, puts mParams into a POST request whose reply is read as
     * BaseResult, and queues it with code LOAD_DATA and this activity as the listener, so the
     * reply arrives at onSucceed or onFailed. Callers always pass the searchType field, which this
     * parameter hides.
     */
    private void LoadData(int searchType) {
        if (searchType == ValueConstants.SEARCH_XIANGMU) {
            url= UrlConstants.PROJECT_LIST_URL;
        } else if (searchType == ValueConstants.SEARCH_TOUZIREN) {
            url= UrlConstants.INVESTOR_LIST_URL;
        } else if (searchType == ValueConstants.SEARCH_TOUZIJIGOU) {
            url= UrlConstants.INSTITUTION_LIST_URL;
        } else if (searchType == ValueConstants.SEARCH_YANBAO) {
            url= UrlConstants.INDUSTRY_RESEARCH_URL;
        } else if (searchType == ValueConstants.SEARCH_ZHUANJIA) {
            url= UrlConstants.PROFESSOR_LIST_URL;
        } else if (searchType == MeetingNewActivity.MEETING) {
            url=UrlConstants.INVESTMENT_MEETING_URL;
        } else if (searchType == ValueConstants.ITEM_PRODUCT) {
            url=UrlConstants.ALL_NEW_PRODUCT_URL;
        } else if (searchType == ValueConstants.SEARH_MINGPIAN) {
            url=UrlConstants.NAMECARD_LIST_URL;
        } else if (searchType == ValueConstants.SEARH_TOUPIAO) {
            url=UrlConstants.GET_LIST_CAILIAO;
        } else if (searchType == ShiSanWuGHActivity.ZHUANGTI) {
            url=UrlConstants.ZHUANTIHOME;
        } else if (searchType == ZhuanTiSecondListActivity.ZHUANTI_TYPE_TWO) {
            // A "listType" extra equal to "100" selects MING_XIAO_LIST; any other value, or no
            // extra, selects ZHUANTILIST. Writing the literal first keeps a missing extra from
            // throwing.
            if("100".equals(getIntent().getStringExtra("listType"))){
                url=UrlConstants.MING_XIAO_LIST;
            }else{
                url=UrlConstants.ZHUANTILIST;
            }
        } else if (searchType == ValueConstants.SEARCH_NEWSLIST) {
            if(getIntent().getIntExtra("jump_type",0)!=0){
                url=UrlConstants.NEWS_LIST_URL;
            }else{
                url=UrlConstants.FIVE_YEAR_PLAN_LIST_URL;
            }
        }else if (searchType == 160629) {
            url=UrlConstants.NEWS_LIST_URL;
        }else if (searchType == MaterialTecherActivity.MATERIALS_TECHER) {
            url=UrlConstants.MATERIAL_TECHER;
        }else if (searchType == ValueConstants.SEARH_GONGXU) {
            url=UrlConstants.GET_GONGXU;
        }else if (searchType == ValueConstants.SEARH_ENCYCLOED) {
                url=UrlConstants.ENCY_LIST;
        }else if (searchType == ValueConstants.SEARH_ENCY_FOUR) {
            url=UrlConstants.GET_FOURLIST;
        }else if (searchType == ValueConstants.SEARH_CAPITAL) {
            url=UrlConstants.CAPITAL_ITEM_LIST;
        }else if (searchType == ValueConstants.SEARCH_ENTERPRISE) {
            url=UrlConstants.GET_ENTERPRISE;
        }else if (searchType == ValueConstants.SEARCH_APP_BIGDATA) {
            url=UrlConstants.YINGYONGLIST;
        }
        // The request is built from mParams at call time, so changes made to the map just before
        // this call are sent.
        RequestJavaBean requestJavaBean=new RequestJavaBean(url, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this,LOAD_DATA,requestJavaBean,this,true,false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if(searchType== ValueConstants.SEARCH_XIANGMU){
            Project p= (Project) parent.getAdapter().getItem(position);
            // Projects, investors and institutions open the shared web view with a transparent
            // bar, a fixed title and the id as keyId.
            if(p!=null)startActivity(new Intent(mContext, CommonWebViewActivity.class)
                    .putExtra("istransbar",true)
                    .putExtra("title","项目详情")
                    .putExtra("keyId",p.getId()+""));
        }else if(searchType== ValueConstants.SEARCH_TOUZIREN){
            Investor p= (Investor) parent.getAdapter().getItem(position);
            if(p!=null)startActivity(new Intent(mContext, CommonWebViewActivity.class)
                    .putExtra("istransbar",true)
                    .putExtra("title","投资人详情")
                    .putExtra("keyId",p.getId()+""));
        }else if(searchType== ValueConstants.SEARCH_TOUZIJIGOU){
            InvestmentInstitution p= (InvestmentInstitution) parent.getAdapter().getItem(position);
            if(p!=null)startActivity(new Intent(mContext, CommonWebViewActivity.class)
                    .putExtra("istransbar",true)
                    .putExtra("title","投资机构详情")
                    .putExtra("keyId",p.getId()+""));
        }else if(searchType==ValueConstants.SEARCH_YANBAO){
            // Research reports also open the web view with keyId but without the istransbar extra.
            IndustryResearch p= (IndustryResearch) parent.getAdapter().getItem(position);
            if(p!=null){
                Intent it=new Intent(this, CommonWebViewActivity.class);
                it.putExtra("keyId", p.getId()+"");
                it.putExtra("title","研报详情");
                startActivity(it);
            }
        }else if(searchType==ValueConstants.SEARCH_ZHUANJIA){
            Professor p= (Professor) parent.getAdapter().getItem(position);
            if(p!=null){
                Intent it=new Intent(this, ProfessorDetailActivity.class);
                it.putExtra("id",p.getId()+"");
                startActivity(it);
            }
        } else if (searchType == MeetingNewActivity.MEETING) {
            InvestmentMeeting c= (InvestmentMeeting) parent.getAdapter().getItem(position);
            if(c!=null){
                Intent it=new Intent(this, InvestmentMeetingDetailActivity.class);
                it.putExtra("id", c.getId()+"");
                startActivity(it);
            }
        } else if (searchType == ValueConstants.ITEM_PRODUCT) {
            Product c= (Product) parent.getAdapter().getItem(position);
            if(c!=null){
                Intent it=new Intent(this, NewsDetail2Activity.class);
                it.putExtra("id", c.getId()+"");
                startActivity(it);
            }
        } else if (searchType == ValueConstants.SEARH_MINGPIAN) {
            NameCard c= (NameCard) parent.getAdapter().getItem(position);
            if(c!=null){
                Intent it=new Intent(this, NameCardDetailActivity.class);
                it.putExtra("id", c.getId()+"");
                startActivity(it);
            }
        } else if (searchType == ValueConstants.SEARH_TOUPIAO) {
            GoodTouPaio c= (GoodTouPaio) parent.getAdapter().getItem(position);
            if(c!=null){
                Intent it=new Intent(this, CommonToupiaoDetailActivity.class);
                // Vote items pass their id unchanged; GoodTouPaio.getId returns a String, as
                // touPiao's parameter shows.
                it.putExtra("id",c.getId());
                startActivity(it);
            }
        } else if (searchType == ShiSanWuGHActivity.ZHUANGTI) {
            News c= (News) parent.getAdapter().getItem(position);
            if(c!=null){
                Intent it=new Intent(this, NewsDetail2Activity.class);
                it.putExtra("id",c.getId());
                startActivity(it);
            }
        } else if (searchType == ZhuanTiSecondListActivity.ZHUANTI_TYPE_TWO) {
            ZhuanTiCateGoryBean c= (ZhuanTiCateGoryBean) parent.getAdapter().getItem(position);
            if(c!=null){
                Intent it=new Intent(this, NewsDetail2Activity.class);
                it.putExtra("id",c.getId()+"");
                startActivity(it);
            }
        }else if (searchType == ValueConstants.SEARCH_NEWSLIST) {
            News c= (News) parent.getAdapter().getItem(position);
            if(c!=null){
                Intent it=new Intent(this, NewsDetail2Activity.class);
                it.putExtra("id",c.getId());
                startActivity(it);
            }
        }else if (searchType == 160629) {
            News c= (News) parent.getAdapter().getItem(position);
            if(c!=null){
                Intent it=new Intent(this, NewsDetail2Activity.class);
                it.putExtra("id",c.getId());
                startActivity(it);
            }
        } else if (searchType == MaterialTecherActivity.MATERIALS_TECHER) {
            MaterialTecher tech= (MaterialTecher) parent.getAdapter().getItem(position);
            if(tech!=null){
                Intent it=new Intent(this, MaterialTecherDetailActivity.class);
                it.putExtra("id",tech.getId());
                startActivity(it);
            }
        }else if(searchType == ValueConstants.SEARH_GONGXU){
            GongxuBean c=(GongxuBean)parent.getAdapter().getItem(position);
            // LoginUtils.checkLogin is evaluated before the null check, so it runs on every tap of
            // this type; the detail opens only when it returns true and the item exists.
            if(LoginUtils.checkLogin(CommonSearchActivity.this)&&c!=null){
                Intent it=new Intent(this, GongXuDetailActivity.class);
                it.putExtra("id",c.getId());
                // The process detail also receives the category name, which it gets under the key
                // "title".
                it.putExtra("title",c.getCategory_name());
                startActivity(it);
            }
        }else if(searchType==ValueConstants.SEARH_ENCYCLOED){
            EncyBean c= (EncyBean) parent.getAdapter().getItem(position);
            if(c!=null){
                // Encyclopedia items on channel 8 open the meeting detail with a string id; all
                // other channels open the news detail with the raw id.
                if(c.getChannel_id()==8){
                    Intent it=new Intent(this, InvestmentMeetingDetailActivity.class);
                    it.putExtra("id",c.getId()+ "");
                    startActivity(it);
                }else{
                    Intent it=new Intent(this, NewsDetail2Activity.class);
                    it.putExtra("id",c.getId());
                    startActivity(it);
                }
            }
        }else if(searchType==ValueConstants.SEARH_CAPITAL){
            CapitalMarket c= (CapitalMarket) parent.getAdapter().getItem(position);
            if(c!=null){
                Intent it=new Intent(this, CapitalMarketDetailActivity.class);
                // Capital-market items pass their title together with the id.
                it.putExtra("title",c.getTitle());
                it.putExtra("id",c.getId());
                startActivity(it);
            }
        }else if(searchType==ValueConstants.SEARCH_ENTERPRISE) {
            EnterpriseBean celt= (EnterpriseBean) parent.getAdapter().getItem(position);
            if (celt != null) {
                Intent it = new Intent(this, CommonWebViewActivity.class);
                it.putExtra("title","人才企业详细");
                // Enterprise items open the web view with getQiye under "keyType" rather than an
                // id under "keyId".
                it.putExtra("keyType", celt.getQiye());
                startActivity(it);
            }
        }else if(searchType==ValueConstants.SEARCH_APP_BIGDATA){
            BigDataArticleBean celt= (BigDataArticleBean) parent.getAdapter().getItem(position);
            if(celt!=null){
                Intent it=new Intent(this,CommonWebViewActivity.class);
                it.putExtra("title","材料应用大数据");
                it.putExtra("keyId",celt.getId());
                startActivity(it);
            }
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        switch (what) {
            case LOAD_DATA:
                // The reply is cast to BaseResult, the class given to the request. A status other
                // than 1 rolls back a load-more page and ends the spinners.
                BaseResult baseResult = (BaseResult) response.get();
                if(baseResult.getStatus()==1) {
                    try{
                        // The "ds" array text is read before branching. Every type except ZHUANGTI
                        // parses it; any exception thrown while reading or parsing jumps to the
                        // catch, which skips the has-more update but still lets the spinners stop.
                        String ds = baseResult.getJsonObject().getString("ds");
                        if(searchType== ValueConstants.SEARCH_XIANGMU){
                            ArrayList<Project> data = mGson.fromJson(ds, new TypeToken<ArrayList<Project>>() {
                            }.getType());
                            SIZE = data.size();
                            // On page 1 the rows are replaced; on later pages the new rows are
                            // appended after the existing ones.
                            if (mCurrentIndex == 1)adapter_project.clear();
                            adapter_project.addData(data);
                        }else if(searchType== ValueConstants.SEARCH_TOUZIREN){
                            ArrayList<Investor> data = mGson.fromJson(ds, new TypeToken<ArrayList<Investor>>() {
                            }.getType());
                            SIZE = data.size();
                            if (mCurrentIndex == 1)adapter_touziren.clear();
                            adapter_touziren.addData(data);
                        }else if(searchType== ValueConstants.SEARCH_TOUZIJIGOU){
                            ArrayList<InvestmentInstitution> data = mGson.fromJson(ds, new TypeToken<ArrayList<InvestmentInstitution>>() {
                            }.getType());
                            SIZE = data.size();
                            if (mCurrentIndex == 1)adapter_touzijg.clear();
                            adapter_touzijg.addData(data);
                        }else if(searchType== ValueConstants.SEARCH_YANBAO){
                            ArrayList<IndustryResearch> data = mGson.fromJson(ds, new TypeToken<ArrayList<IndustryResearch>>() {
                            }.getType());
                            SIZE = data.size();
                            if (mCurrentIndex == 1)adapter_yanjiu.clear();
                            adapter_yanjiu.addData(data);
                        }else if(searchType== ValueConstants.SEARCH_ZHUANJIA){
                            ArrayList<Professor> data = mGson.fromJson(ds, new TypeToken<ArrayList<Professor>>() {
                            }.getType());
                            SIZE = data.size();
                            if (mCurrentIndex == 1)adapter_zhuanjia.clear();
                            adapter_zhuanjia.addData(data);
                        }else if(searchType== MeetingNewActivity.MEETING){
                            ArrayList<InvestmentMeeting> data = mGson.fromJson(ds, new TypeToken<ArrayList<InvestmentMeeting>>() {
                            }.getType());
                            SIZE = data.size();
                            if (mCurrentIndex == 1)adapter_meeting.clear();
                            adapter_meeting.addData(data);
                        }else if(searchType== ValueConstants.ITEM_PRODUCT){
                            ArrayList<Product> data = mGson.fromJson(ds, new TypeToken<ArrayList<Product>>() {
                            }.getType());
                            SIZE = data.size();
                            if (mCurrentIndex == 1)adapter_product.clear();
                            adapter_product.addData(data);
                        }else if (searchType == ValueConstants.SEARH_MINGPIAN) {
                            ArrayList<NameCard> data = mGson.fromJson(ds, new TypeToken<ArrayList<NameCard>>(){}.getType());
                            SIZE = data.size();
                            if(mCurrentIndex == 1) {
                                adapter_namecard.clear();
                            }
                            adapter_namecard.addData(data);
                        }else if (searchType == ValueConstants.SEARH_TOUPIAO) {
                            ArrayList<GoodTouPaio> data = mGson.fromJson(ds, new TypeToken<ArrayList<GoodTouPaio>>(){}.getType());
                            SIZE = data.size();
                            if(mCurrentIndex == 1) {
                                adapter_haocailiao.clear();
                            }
                            adapter_haocailiao.addData(data);
                        }else if (searchType == ShiSanWuGHActivity.ZHUANGTI) {
                            // The topic type reads the "category" array instead of "ds". A blank
                            // value leaves the list, the adapter and SIZE as they were.
                            String categoryStr=baseResult.getJsonObject().getString("category");
                            if(!StringUtil.isBlank(categoryStr)) {
                                ArrayList<FiveYearPlanCategory> datas = mGson.fromJson( categoryStr, new TypeToken<ArrayList<FiveYearPlanCategory>>() {}.getType());
                                SIZE = datas.size();
                                if (mCurrentIndex == 1) {
                                    datas_zhuanti.clear();
                                }
                                datas_zhuanti.addAll(datas);
                                // Categories with a null or empty "ds" are removed from the shared
                                // list. The loop walks the freshly parsed list, so removing from
                                // datas_zhuanti does not disturb it. SIZE was taken before this
                                // filter: if 40 are parsed and 5 are empty, 35 are shown and
                                // load-more stays on.
                                for (FiveYearPlanCategory planCategory : datas) {
                                    if (planCategory.getDs() == null || planCategory.getDs().size() == 0) {
                                        datas_zhuanti.remove(planCategory);
                                    }
                                }
                                adapter_zhuanti.notifyDataSetChanged();
                            }
                        }else if (searchType == ZhuanTiSecondListActivity.ZHUANTI_TYPE_TWO) {
                            ArrayList<ZhuanTiCateGoryBean> datas = mGson.fromJson(ds, new TypeToken<ArrayList<ZhuanTiCateGoryBean>>(){}.getType());
                            SIZE = datas.size();
                            if (mCurrentIndex == 1) {
                                adapter_zhuanti_type_two.clear();
                            }
                            adapter_zhuanti_type_two.addData(datas);
                        }else if (searchType == ValueConstants.SEARCH_NEWSLIST) {
                            ArrayList<News> newList = mGson.fromJson(ds, new TypeToken<ArrayList<News>>(){}.getType());
                            SIZE = newList.size();
                            if(mCurrentIndex == 1) {
                                adapter_newList.clear();
                            }
                            adapter_newList.addData(newList);
                        }else if (searchType == 160629) {
                            ArrayList<News> newList = mGson.fromJson(ds, new TypeToken<ArrayList<News>>(){}.getType());
                            SIZE = newList.size();
                            if(mCurrentIndex == 1) {
                                adapter_newList.clear();
                            }
                            adapter_newList.addData(newList);
                        }else if (searchType == MaterialTecherActivity.MATERIALS_TECHER) {
                            ArrayList<MaterialTecher> materialList = mGson.fromJson(ds, new TypeToken<ArrayList<MaterialTecher>>(){}.getType());
                            SIZE = materialList.size();
                            if(mCurrentIndex == 1) {
                                adapter_materials.clear();
                            }
                            adapter_materials.addData(materialList);
                        }else if(searchType==ValueConstants.SEARH_GONGXU){
                            // These later branches build a new Gson for each reply instead of
                            // using mGson; parsing works the same way.
                            ArrayList<GongxuBean> dataList=new Gson().fromJson(ds,new TypeToken<ArrayList<GongxuBean>>(){}.getType());
                            SIZE = dataList.size();
                            if(mCurrentIndex==1) {
                                adapter_gongxu.clear();
                            }
                            adapter_gongxu.addData(dataList);
                        }else if(searchType==ValueConstants.SEARH_ENCYCLOED){
                            ArrayList<EncyBean> dataList=new Gson().fromJson(ds,new TypeToken<ArrayList<EncyBean>>(){}.getType());
                            SIZE = dataList.size();
                            if(mCurrentIndex==1) {
                                adapter_encycloed.clear();
                            }
                            adapter_encycloed.addData(dataList);
                        }else if(searchType==ValueConstants.SEARH_ENCY_FOUR){
                            ArrayList<EncycloediaFourBean> dataList=new Gson().fromJson(ds,new TypeToken<ArrayList<EncycloediaFourBean>>(){}.getType());
                            SIZE = dataList.size();
                            // The keyword is set before the rows are added, so rows bound by
                            // addData already see the current search text.
                            adapter_encyList.setKeyWord(et_search.getText().toString());
                            if(mCurrentIndex==1) {
                                adapter_encyList.clear();
                            }
                            adapter_encyList.addData(dataList);
                        }else if(searchType==ValueConstants.SEARH_CAPITAL){
                            ArrayList<CapitalMarket> dataList=new Gson().fromJson(ds,new TypeToken<ArrayList<CapitalMarket>>(){}.getType());
                            SIZE = dataList.size();
                            if(mCurrentIndex==1) {
                                adapter_capital.clear();
                            }
                            adapter_capital.addData(dataList);
                        }else if(searchType==ValueConstants.SEARCH_ENTERPRISE){
                            ArrayList<EnterpriseBean> dataList=new Gson().fromJson(ds,new TypeToken<ArrayList<EnterpriseBean>>(){}.getType());
                            SIZE = dataList.size();
                            if(mCurrentIndex==1) {
                                adapter_enterprise.clear();
                            }
                            adapter_enterprise.addData(dataList);
                        }else if(searchType==ValueConstants.SEARCH_APP_BIGDATA){
                            ArrayList<BigDataArticleBean> dataList=new Gson().fromJson(ds,new TypeToken<ArrayList<BigDataArticleBean>>(){}.getType());
                            SIZE = dataList.size();
                            if(mCurrentIndex==1) {
                                bigDataArticleAdapter.clear();
                            }
                            bigDataArticleAdapter.addData(dataList);
                        }

                        // A full page keeps load-more on: 40 items means more may follow, while 39
                        // or 0 marks the last page.
                        if (SIZE < 40) {
                            lv_listView.setHasMore(false);
                        } else {
                            lv_listView.setHasMore(true);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                // Both the pull-down and bottom loading indicators are ended for every list reply,
                // parsed or not.
                lv_listView.onRefreshComplete();
                lv_listView.onBottomComplete();
                break;
            case TOU_PIAO:
                // A successful vote shows the server message and reloads page 1, which refreshes
                // the vote counts and turns the voted row's button into the "已投票" state. Any other
                // status does nothing.
                BaseResult result1 = (BaseResult) response.get();
                if (result1.getStatus() == 1) {
                    showToast(result1.getMsg());
                    mCurrentIndex = 1;
                    mParams.put("pageindex", mCurrentIndex + "");
                    LoadData(searchType);
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        if (what == LOAD_DATA) {
            lv_listView.setHasMore(false);
            lv_listView.onRefreshComplete();
            lv_listView.onBottomComplete();
        }
    }

    /**
     * Adapter for the vote ranking. Each row shows a two-digit rank, an image, a title, a vote
     * count and a button that votes once per item. A vote goes through the activity's request
     * queue, so its reply comes back to onSucceed as TOU_PIAO.
     */
    class GoodCaiLiaoAdapter extends BaseAdapter{

        /**
         * Stays null until the first addData or the two-argument constructor; getCount treats null
         * as empty.
         */
        private ArrayList<GoodTouPaio> list;
        private Context context;

        public GoodCaiLiaoAdapter(Context context) {
            this.context = context;
        }
        /**
         * Creates the list on first use, appends the page and notifies. data has to be non-null
         * for addAll.
         */
        public void addData(ArrayList<GoodTouPaio> data){
            if(list==null)list=new ArrayList<>();
            list.addAll(data);
            notifyDataSetChanged();

        }
        /**
         * Empties the list without notifying; onSucceed always calls addData right after, which
         * does notify.
         */
        public void clear(){
            if(list!=null){
                list.clear();
            }
        }
        public GoodCaiLiaoAdapter(Context context, ArrayList<GoodTouPaio> list) {
            this.list=list;
            this.context=context;
        }

        @Override
        public int getCount() {
            return list==null?0:list.size();
        }

        @Override
        public Object getItem(int position) {
            // Assumes the list exists and the position is in range, which holds for positions the
            // list view takes from getCount.
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHoder{
            ImageView iv_top;
            TextView tv_support;
            TextView tv_position;
            TextView tv_piaoshu;
            ImageView iv_img;
            TextView  tv_company;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a row only when there is no view to reuse, and stores the looked-up child
            // views in a ViewHoder tag so recycled rows skip findViewById.
            ViewHoder holder=null;
            if(convertView==null){
                holder=new ViewHoder();
                convertView= LayoutInflater.from(context).inflate(R.layout.item_good_cailiao,null);
                holder.tv_position=(TextView)convertView.findViewById(R.id.tv_position);
                holder.iv_img=(ImageView)convertView.findViewById(R.id.iv_img);
                holder.iv_top=(ImageView)convertView.findViewById(R.id.iv_top);
                holder.tv_company=(TextView)convertView.findViewById(R.id.tv_company);
                holder.tv_piaoshu=(TextView)convertView.findViewById(R.id.tv_piaoshu);
                holder.tv_support=(TextView)convertView.findViewById(R.id.tv_support);
                convertView.setTag(holder);
            }else{
                holder=(ViewHoder)convertView.getTag();
            }
            // Ranks are padded to two digits: position 0 shows "01", position 8 shows "09", and
            // position 9 shows "10".
            if (position < 9) {
                holder.tv_position.setText("0" + (position + 1));
            } else {
                holder.tv_position.setText("" + (position + 1));
            }
            // The first three ranks each get their own colour, and all later ranks share one. The
            // colour is set on every bind because recycled rows would otherwise keep an earlier
            // rank's colour.
            if (position == 0) {
                holder.tv_position.setTextColor(Color.parseColor("#EA5D50"));
            } else if (position == 1) {
                holder.tv_position.setTextColor(Color.parseColor("#FFA454"));
            } else if (position == 2) {
                holder.tv_position.setTextColor(Color.parseColor("#E9C933"));
            } else {
                holder.tv_position.setTextColor(Color.parseColor("#A49486"));
            }
            // The image address is the application's server prefix joined to the item's relative
            // img_url.
            ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre() + list.get(position).getImg_url(),
                    holder.iv_img);
            holder.tv_company.setText(list.get(position).getTitle());
            holder.tv_piaoshu.setText("票数： " + list.get(position).getVoteNum());
            // hasVote 0 shows an active button that votes for this item; any other value shows a
            // greyed, non-clickable "已投票" label. Both branches set the background, the text
            // colour, the text and the clickability, because a recycled row may carry the other
            // state.
            if(list.get(position).getHasVote()==0){
                holder.tv_support.setBackgroundResource(R.drawable.bg_round_red);
                holder.tv_support.setTextColor(Color.parseColor("#FFFFFF"));
                holder.tv_support.setText("投TA一票");
                holder.tv_support.setClickable(true);
                holder.tv_support.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured when the row is bound, and the id is read from
                        // the list when the button is clicked.
                        touPiao(list.get(position).getId());
                    }
                });
            }else{
                holder.tv_support.setBackgroundResource(R.drawable.bg_round_white);
                holder.tv_support.setTextColor(Color.parseColor("#797671"));
                holder.tv_support.setText("已投票");
                holder.tv_support.setClickable(false);
            }
            return convertView;
        }

        /**
         * Sends a vote only when LoginUtils.checkLogin returns true. The request carries the user
         * id, the token and the item id, and uses code TOU_PIAO with the activity as listener, so
         * a successful vote leads to a reload of page 1.
         */
        public void touPiao(String id) {
            if (LoginUtils.checkLogin(context)) {
                RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.TOUPIAO, RequestMethod.POST, BaseResult.class);
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
                params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
                params.put("id", id);
                requestJavaBean.addEncryptMap(params);
                HttpServer.getInstance().addRequest(CommonSearchActivity.this, TOU_PIAO, requestJavaBean, CommonSearchActivity.this, true, true);
            }
        }
    }
}
