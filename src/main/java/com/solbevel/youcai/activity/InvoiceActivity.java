/*
 * Runs an Android screen where the user fills in an invoice request for an amount passed in the
 * launching intent, then hands the result back to the caller. initView looks up the views, and
 * initData then fills the form either from a bean passed under "keyBean" or from saved details
 * fetched from the server, choosing the category tile and the personal or company type. The three
 * tile listeners and the personal/company toggles write invoiceCategory and invoiceType, and
 * changeLayoutStatu works out from both which input rows are visible. Typing a company title
 * starts a server search whose matches appear in a drop-down. Confirming checks the fields the
 * category needs and returns a FapiaoBean under "keyBean".
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.SuiListAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.FapiaoBean;
import com.solbevel.youcai.bean.TaxBean;
import com.solbevel.youcai.bean.TipsBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetAreaDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class InvoiceActivity extends BaseActivity {

    /**
     * Amount as text, used for the price label and parsed with Double.valueOf wherever the
     * special-invoice threshold is checked.
     */
    private String invoiceMoney;

    /**
     * Category tile that is currently selected, which means disabled; chageTypeStatu re-enables it
     * when another tile is chosen. It is null until the first selection.
     */
    private View clickView=null;
    ImageView iv_enterprise,iv_persional;
    /**
     * Tiles for electronic, normal and special invoices, which FapiaoTypeClick maps to categories
     * 2, 1 and 3.
     */
    LinearLayout fp_dianzhi,fp_putong,fp_zhuanyong;

    //0 个人 1单位
    private int invoiceType;
    //单位抬头
    private EditText titleEt;
    //1 普通 2 电子 3 专用
    private int invoiceCategory;

    /**
     * Match last picked from the search drop-down. afterTextChanged compares its title with the
     * typed text, so writing that title into the field does not start another search.
     */
    private TaxBean mTaxBean;
    /**
     * Shown while a tax-number search is in flight and hidden again on both success and failure.
     */
    private TextView pipeiStatuTv;

    /**
     * Gates the title search. It is false for personal invoices and while bindFapiaoView fills the
     * form, and true for company invoices.
     */
    boolean canPipeiCompany =true;

    /**
     * Created together with the popup on its first show; later searches swap its data through
     * changeData.
     */
    private SuiListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
    }

    @Override
    protected void initView() {
        invoiceMoney=getIntent().getStringExtra("KEY_INVOICE_MONEY");
        setStatusBarColor(R.color.white);
        setTitleText("开具发票");
        KeyboardUtils.initFloatLayout(mContext, findViewById(R.id.rootLl));
        iv_persional= (ImageView) findViewById(R.id.iv_persional);
        iv_enterprise= (ImageView) findViewById(R.id.iv_enterprise);
        pipeiStatuTv= (TextView) findViewById(R.id.pipeiStatuTv);
        fp_dianzhi=(LinearLayout) findViewById(R.id.fp_dianzhi);
        fp_putong=(LinearLayout) findViewById(R.id.fp_putong);
        fp_zhuanyong=(LinearLayout) findViewById(R.id.fp_zhuanyong);
        fp_dianzhi.setOnClickListener(new FapiaoTypeClick());
        fp_putong.setOnClickListener(new FapiaoTypeClick());
        // Special invoices need an amount strictly above 1000. "1500" gets a click listener, while
        // "1000" or "800" leaves the tile greyed out with no listener, so it cannot be selected.
        if(Double.valueOf(invoiceMoney)>1000){
            fp_zhuanyong.setOnClickListener(new FapiaoTypeClick());
        }else{
            fp_zhuanyong.setBackgroundColor(getResources().getColor(R.color.bg_horizontal_btn_normal));
            ((TextView)findViewById(R.id.tvZhuanyongFapiaoTitle)).setTextColor(Color.parseColor("#999999"));
            ((TextView)findViewById(R.id.tvZhuanyongFapiaoTime)).setTextColor(Color.parseColor("#999999"));
        }
        titleEt= (EditText) findViewById(R.id.titleEt);
        // Only afterTextChanged acts: each edit of the trimmed title may start a server search for
        // matching companies.
        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Personal invoices and the programmatic form filling in bindFapiaoView skip the
                // search.
                if(!canPipeiCompany){
                    return;
                }
                // Once a match is picked its title is written into this field. The equality check
                // stops that write from searching again, while any later edit that changes the
                // text does search.
                if(mTaxBean==null){
                    loadSuiMsg(s.toString().trim());
                }else{
                    if(!mTaxBean.getInvoice_title().equals(s.toString().trim())){
                        loadSuiMsg(s.toString().trim());
                    }
                }
            }
        });
    }

    /**
     * Maps the clicked tile to its category code, then updates which tile is selected and which
     * rows are visible.
     */
    class FapiaoTypeClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.fp_dianzhi:
                    invoiceCategory=2;
                    break;
                case R.id.fp_putong:
                    invoiceCategory=1;
                    break;
                case R.id.fp_zhuanyong:
                    invoiceCategory=3;
                    break;
            }
            chageTypeStatu(v);
            changeLayoutStatu();
        }
    }

    /**
     * Disables v and its direct children and re-enables the previous tile, so one tile stays
     * disabled at a time. A disabled view does not fire its click listener, so the selected tile
     * cannot be clicked again. Callers pass a tile other than the current one: passing the same
     * tile again would leave it enabled, because clickView then equals v.
     */
    private void chageTypeStatu(View v){
        v.setEnabled(false);
        for(int i=0;i<((LinearLayout)v).getChildCount();i++){
            ((LinearLayout)v).getChildAt(i).setEnabled(false);
        }
        if(clickView!=null){
            clickView.setEnabled(true);
            for(int i=0;i<((LinearLayout)clickView).getChildCount();i++){
                ((LinearLayout)clickView).getChildAt(i).setEnabled(true);
            }
        }
        clickView=v;
    }

    /**
     * Recomputes row visibility from invoiceCategory and then invoiceType, so it must run after
     * both fields are updated. Normal shows every row. Special hides the personal option and
     * forces company type. Electronic hides the recipient, mobile, region and address rows. With
     * category 0, when nothing has been selected yet, only the tax-number row and the search flag
     * change.
     */
    private void changeLayoutStatu(){
        if(invoiceCategory==1){
            findViewById(R.id.fangshiTv).setVisibility(View.VISIBLE);
            findViewById(R.id.userNameLl).setVisibility(View.VISIBLE);
            findViewById(R.id.mobileLl).setVisibility(View.VISIBLE);
            findViewById(R.id.diquLl).setVisibility(View.VISIBLE);
            findViewById(R.id.addressLl).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_personal).setVisibility(View.VISIBLE);
            findViewById(R.id.companyTelLl).setVisibility(View.VISIBLE);
            findViewById(R.id.companyAddressLl).setVisibility(View.VISIBLE);
            findViewById(R.id.bankAccountLl).setVisibility(View.VISIBLE);
            findViewById(R.id.bankLl).setVisibility(View.VISIBLE);
        }else if(invoiceCategory==3){
            findViewById(R.id.fangshiTv).setVisibility(View.VISIBLE);
            findViewById(R.id.userNameLl).setVisibility(View.VISIBLE);
            findViewById(R.id.mobileLl).setVisibility(View.VISIBLE);
            findViewById(R.id.diquLl).setVisibility(View.VISIBLE);
            findViewById(R.id.addressLl).setVisibility(View.VISIBLE);
            // The personal option is hidden for special invoices, so the type is forced to company
            // and the icons are updated to match before the type check below runs.
            findViewById(R.id.ll_personal).setVisibility(View.GONE);
            findViewById(R.id.companyTelLl).setVisibility(View.VISIBLE);
            findViewById(R.id.companyAddressLl).setVisibility(View.VISIBLE);
            findViewById(R.id.bankAccountLl).setVisibility(View.VISIBLE);
            findViewById(R.id.bankLl).setVisibility(View.VISIBLE);
            iv_enterprise.setImageResource(R.drawable.icon_gou_ren);
            iv_persional.setImageResource(R.drawable.icon_gou_un);
            invoiceType=1;
        }else if(invoiceCategory==2){
            findViewById(R.id.fangshiTv).setVisibility(View.GONE);
            findViewById(R.id.ll_personal).setVisibility(View.VISIBLE);
            findViewById(R.id.userNameLl).setVisibility(View.GONE);
            findViewById(R.id.mobileLl).setVisibility(View.GONE);
            findViewById(R.id.diquLl).setVisibility(View.GONE);
            findViewById(R.id.addressLl).setVisibility(View.GONE);
            findViewById(R.id.companyTelLl).setVisibility(View.VISIBLE);
            findViewById(R.id.companyAddressLl).setVisibility(View.VISIBLE);
            findViewById(R.id.bankAccountLl).setVisibility(View.VISIBLE);
            findViewById(R.id.bankLl).setVisibility(View.VISIBLE);
        }
        // The tax-number row and the title search follow the type: personal hides the row and
        // stops searching, while company shows it and allows searching.
        if(invoiceType==0){
            canPipeiCompany=false;
            findViewById(R.id.shuihaoLl).setVisibility(View.GONE);
        }else if(invoiceType==1){
            canPipeiCompany=true;
            findViewById(R.id.shuihaoLl).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers the activity as click listener for the two type toggles, the confirm button and
     * the region picker.
     */
    @Override
    protected void bindEvent() {
        findViewById(R.id.ll_personal).setOnClickListener(this);
        findViewById(R.id.ll_enterprise).setOnClickListener(this);
        findViewById(R.id.tv_comfirm).setOnClickListener(this);
        findViewById(R.id.diquTv).setOnClickListener(this);
    }

    /**
     * Shows the amount, fills the form from the bean passed by the caller or, when none was
     * passed, from the server, then loads the tip text.
     */
    @Override
    protected void initData() {
        ((TextView)findViewById(R.id.priceTv)).setText(invoiceMoney);
        // Same extra key that forResult uses for the result, so a caller can pass a previous
        // result back to reopen the form already filled.
        mFapiaoBean= (FapiaoBean) getIntent().getSerializableExtra("keyBean");
        if(mFapiaoBean!=null){
            bindFapiaoView();
        }else{
            loadFapiaoMsg();
        }
        getWengxintishi(21);
    }

    /**
     * Posts the given type as an encrypted parameter. When the response status is 1 it shows the
     * returned info text in tipTv; a failure leaves the tip unchanged.
     */
    private void getWengxintishi(int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        RequestJavaBean<BaseResult<TipsBean>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_TIPS,
                RequestMethod.POST, new TypeToken<BaseResult<TipsBean>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<TipsBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<TipsBean>> response) {
                BaseResult<TipsBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    TipsBean mActivityRes = baseResult.getDs();
                    ((TextView)findViewById(R.id.tipTv)).setText(mActivityRes.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<TipsBean>> response) {

            }
        }, true, false);
    }

    /**
     * The type toggles update the icons and invoiceType, then run changeLayoutStatu again so the
     * rows and the search flag follow.
     */
    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.ll_personal:
                iv_persional.setImageResource(R.drawable.icon_gou_ren);
                iv_enterprise.setImageResource(R.drawable.icon_gou_un);
                invoiceType=0;
                changeLayoutStatu();
                break;
            case R.id.ll_enterprise:
                iv_persional.setImageResource(R.drawable.icon_gou_un);
                iv_enterprise.setImageResource(R.drawable.icon_gou_ren);
                invoiceType=1;
                changeLayoutStatu();
                break;
            case R.id.tv_comfirm:
                forResult();
                break;
            case R.id.diquTv:
                // The region picker is built once and reused. Its callback writes "province city
                // district" separated by single spaces, the format forResult splits on.
                if(dialog==null){
                    dialog = new ActionSheetAreaDialog(mContext).builder().setComfirmListener(new ActionSheetAreaDialog.ComfirmListener() {
                        @Override
                        public void result(String province, String city, String district) {
                            ((TextView)findViewById(R.id.diquTv)).setText(province+" "+city+" "+district);
                        }
                    });
                }
                // Skips showing the dialog if the activity has already been destroyed.
                if(!isDestroyed()){
                    dialog.show();
                }
                break;
        }
    }
    ActionSheetAreaDialog dialog=null;

    /**
     * Copies every input, visible or not, into a new FapiaoBean and checks the fields the category
     * requires. On success it returns the bean with RESULT_OK and closes; if a required field is
     * missing it shows a toast and stays open.
     */
    private void forResult(){
        FapiaoBean bean = new FapiaoBean();
        bean.setInvoice_category(invoiceCategory);
        bean.setInvoice_type(invoiceType);
        bean.setInvoice_title(titleEt.getText().toString());
        bean.setTax_number(((EditText)findViewById(R.id.shuiHaoEt)).getText().toString());
        bean.setBank(((EditText)findViewById(R.id.bankEt)).getText().toString());
        bean.setBank_account(((EditText)findViewById(R.id.bankAccountEt)).getText().toString());
        bean.setCompany_address(((EditText)findViewById(R.id.companyAddressEt)).getText().toString());

        bean.setCompany_tel(((EditText)findViewById(R.id.companyTelEt)).getText().toString());
        bean.setAccept_name(((EditText)findViewById(R.id.userNameEt)).getText().toString());
        bean.setMobile(((EditText)findViewById(R.id.mobileEt)).getText().toString());
        // Region text "A B C" splits into province A, city B and district C. An empty label splits
        // into one empty string, so the province is set to an empty string and city and district
        // stay unset.
        String [] ss= (((TextView)findViewById(R.id.diquTv)).getText().toString()).split(" ");
        if(ss.length>0){
            bean.setProvince(ss[0]);
            if(ss.length>1){
                bean.setCity(ss[1]);
                if(ss.length>2){
                    bean.setDistrict(ss[2]);
                }
            }
        }
        bean.setAddress(((EditText)findViewById(R.id.addressEt)).getText().toString());
        // Electronic invoices need only the title. Normal ones also need recipient, mobile,
        // province and address. Special ones additionally need tax number, bank, account, company
        // address and company phone.
        if(invoiceCategory==1){

            if(StringUtil.isEmpty(bean.getInvoice_title())||
                    StringUtil.isEmpty(bean.getAccept_name())||
                    StringUtil.isEmpty(bean.getMobile())||
                    StringUtil.isEmpty(bean.getProvince())||
                    StringUtil.isEmpty(bean.getAddress())){
                showToast("请填写完整发票信息!");
                return;
            }

        }else if(invoiceCategory==2){
            if(StringUtil.isEmpty(bean.getInvoice_title())){
                showToast("请填写完整发票信息!");
                return;
            }
        }else if(invoiceCategory==3){
            if(StringUtil.isEmpty(bean.getInvoice_title())||
                    StringUtil.isEmpty(bean.getAccept_name())||
                    StringUtil.isEmpty(bean.getTax_number())||
                    StringUtil.isEmpty(bean.getBank())||
                    StringUtil.isEmpty(bean.getBank_account())||
                    StringUtil.isEmpty(bean.getCompany_address())||
                    StringUtil.isEmpty(bean.getCompany_tel())||
                    StringUtil.isEmpty(bean.getMobile())||
                    StringUtil.isEmpty(bean.getProvince())||
                    StringUtil.isEmpty(bean.getAddress())){
                showToast("请填写完整发票信息!");
                return;
            }
        }
        // The result uses the same "keyBean" key that initData reads.
        setResult(RESULT_OK,new Intent().putExtra("keyBean",bean));
        finish();
    }

    /**
     * No-op overrides; every request in this class supplies its own RequestListener.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    private FapiaoBean mFapiaoBean;
    /**
     * Fetches saved invoice details and uses only the first entry. An empty or missing list
     * applies the default selection through initSelect. On failure, or a status other than 1,
     * nothing is bound or selected.
     */
    private void loadFapiaoMsg(){
        RequestJavaBean<BaseResult<ArrayList<FapiaoBean>>> requestJavaBean =
                new RequestJavaBean<BaseResult<ArrayList<FapiaoBean>>>(UrlConstants.MALL_MSG_FAPIAO, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<FapiaoBean>>>() {
                }.getType());

        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<FapiaoBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<FapiaoBean>>> response) {
                BaseResult<ArrayList<FapiaoBean>> baseResult = response.get();
                if (baseResult.getStatus()==1) {
                    ArrayList<FapiaoBean> list = baseResult.getDs();
                    if(list!=null&&list.size()>0){
                        mFapiaoBean=list.get(0);
                        if(mFapiaoBean!=null){
                            bindFapiaoView();
                        }else{
                            initSelect();
                        }
                    }else{
                        initSelect();
                    }

                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<FapiaoBean>>> response) {

            }
        }, false, true);
    }

    /**
     * Fills every input from mFapiaoBean with searching switched off, then restores the selection.
     * Any saved type other than 0 is treated as company.
     */
    private void bindFapiaoView(){
        canPipeiCompany = false;
        titleEt.setText(mFapiaoBean.getInvoice_title());
        ((EditText)findViewById(R.id.shuiHaoEt)).setText(mFapiaoBean.getTax_number());
        ((EditText)findViewById(R.id.bankEt)).setText(mFapiaoBean.getBank());
        ((EditText)findViewById(R.id.bankAccountEt)).setText(mFapiaoBean.getBank_account());
        ((EditText)findViewById(R.id.companyAddressEt)).setText(mFapiaoBean.getCompany_address());
        ((EditText)findViewById(R.id.companyTelEt)).setText(mFapiaoBean.getCompany_tel());
        ((EditText)findViewById(R.id.userNameEt)).setText(mFapiaoBean.getAccept_name());
        ((EditText)findViewById(R.id.mobileEt)).setText(mFapiaoBean.getMobile());
        ((TextView)findViewById(R.id.diquTv)).setText((mFapiaoBean.getProvince()+" "+mFapiaoBean.getCity()+" "+mFapiaoBean.getDistrict()).trim());
        ((EditText)findViewById(R.id.addressEt)).setText(mFapiaoBean.getAddress());
        // Re-enabled only after all fields are set. changeLayoutStatu then sets matching from the
        // restored invoiceType.
        canPipeiCompany =true;
        int category=mFapiaoBean.getInvoice_category();
        // A saved special category is kept only when the amount is above 1000. For example, with
        // amount "800" and saved category 3 the condition fails, and initSelect falls back to an
        // electronic invoice for a company, as it does for an unknown category.
        if(category==1||category==2||(category==3&&Double.valueOf(invoiceMoney)>1000)){
            invoiceCategory=category;
            invoiceType=mFapiaoBean.getInvoice_type()==0?0:1;
            iv_persional.setImageResource(invoiceType==0?R.drawable.icon_gou_ren:R.drawable.icon_gou_un);
            iv_enterprise.setImageResource(invoiceType==0?R.drawable.icon_gou_un:R.drawable.icon_gou_ren);
            // The icons and type are set before changeLayoutStatu so it applies the restored type;
            // for category 3 it forces company anyway.
            chageTypeStatu(category==1?fp_putong:category==3?fp_zhuanyong:fp_dianzhi);
            changeLayoutStatu();
        }else{
            initSelect();
        }
    }

    /**
     * Default selection: an electronic invoice for a company, with its tile marked selected.
     */
    private void initSelect(){
        invoiceCategory=2;
        invoiceType=1;
        chageTypeStatu(fp_dianzhi);
        changeLayoutStatu();
    }

    /**
     * Sends the trimmed title as an encrypted keyword, one request for each text change that
     * passes the watcher's checks. Only status 1 with a non-empty list opens the drop-down.
     */
    private void loadSuiMsg(String mKey){
        //显示匹配状态
        pipeiStatuTv.setVisibility(View.VISIBLE);
        RequestJavaBean<BaseResult<ArrayList<TaxBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_SUI_MSG,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TaxBean>>>() {
        }.getType());
        HashMap<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("keyword",mKey);
        requestJavaBean.addEncryptMap(paramsMap);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<TaxBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TaxBean>>> response) {
                pipeiStatuTv.setVisibility(View.GONE);
                BaseResult<ArrayList<TaxBean>> baseResult = response.get();
                if (baseResult.getStatus()==1) {
                    ArrayList<TaxBean> list = baseResult.getDs();
                    if(list!=null&&list.size()>0){
                        showPopList(list);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TaxBean>>> response) {
                pipeiStatuTv.setVisibility(View.GONE);
            }
        }, true, false);
    }

    /**
     * Builds the popup and adapter on the first call and reuses them afterwards. Each call
     * replaces the adapter data and then shows the popup under the title field.
     */
    private void showPopList(ArrayList<TaxBean> list){
        if(pop==null){
            View contentView= LayoutInflater.from(mContext).inflate(R.layout.pop_sui,null);
            RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
            adapter = new SuiListAdapter(mContext,list);
            adapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<TaxBean>() {
                @Override
                public void onItemClick(View view, TaxBean taxBean) {
                    // Stores the match before setting the title, so the watcher sees matching text
                    // and does not search again. The caret then moves to the end and the tax
                    // number is filled in.
                    pop.dismiss();
                    mTaxBean=taxBean;
                    titleEt.setText(mTaxBean.getInvoice_title());
                    titleEt.setSelection(mTaxBean.getInvoice_title().length());
                    ((EditText)findViewById(R.id.shuiHaoEt)).setText(mTaxBean.getTax_number());
                }
            });
            recyclerView.setAdapter(adapter);
            contentView.findViewById(R.id.popCloseTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pop.dismiss();
                }
            });
            // Focusable popup whose width is taken from the title field when the popup is first
            // created.
            pop = new PopupWindow(contentView,titleEt.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT,true);
            BitmapDrawable bitmapDrawable = new BitmapDrawable();
            pop.setBackgroundDrawable(bitmapDrawable);
        }


        adapter.changeData(list);
        pop.showAsDropDown(titleEt);
    }

    /**
     * Created lazily in showPopList and kept for later searches.
     */
    private  PopupWindow pop=null;
}
