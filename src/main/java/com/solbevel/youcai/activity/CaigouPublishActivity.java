/*
 * Screen for publishing one of four kinds of post: 1 purchase, 2 supply, 3 group purchase, 4
 * inquiry. The kind comes from the "keyType" intent extra, and it picks which form layout is
 * inflated and which fields are sent. Network callbacks and pickers fill the fields endTime,
 * unitId, units and img_ablum, and the form builders read those fields later. On submit, any local
 * images are uploaded first and their returned paths are joined into img_ablum. Only after that is
 * the per-kind parameter map built and posted. If the server reports success, the screen opens the
 * success page and closes itself.
 */
package com.solbevel.youcai.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.BaseAdapterForImgSelect;
import com.solbevel.youcai.adapter.ImageSelectAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.FileUpLoadResult;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 采购发布活动
 */
public class CaigouPublishActivity extends BaseActivity {

    /**
     * Backs the three-column image grid. It holds the picked AlbumFiles plus one placeholder with
     * an empty path, which acts as the "add" tile.
     */
    private ImageSelectAdapter mAdapter;
    /**
     * Upper bound on images. It sets how many more the album picker may select and is the
     * threshold in the picker result callback.
     */
    private final int maxSelect=9;
    /****************************采购信息start***********************************/

    private RadioGroup leixingRg;
    /**
     * Unit options for the group-purchase form. The field stays null until getUnit succeeds, and
     * while it is null, tapping the unit field does nothing.
     */
    private ArrayList<SortItem> units;//单位集合
    /**
     * Comma-joined uploaded image paths, written by the upload callback just before publishCase
     * runs. When no local images were chosen it is never set, so "albums" is sent as null.
     */
    private String img_ablum;
    /**
     * Id of the unit chosen in the action sheet. It stays null until a unit is picked and is sent
     * as "unit" only by the group-purchase form.
     */
    private String unitId;

    /****************************采购信息end***********************************/

    private TimePickerView timePickerView;
    /**
     * Stays null until a time is confirmed in the picker, and that null is what goes into
     * "expire_time". The format is set by getTime.
     */
    private String endTime;//截止日期
    /**
     * Defaults to 1 when the extra is missing. Any value outside 1 to 4 inflates no form and makes
     * publishCase do nothing.
     */
    private int mType;//发布的类型:1采购，2供应，3集采 4询价

    /**
     * Only sets the layout. The initView, bindEvent and initData hooks are assumed to be driven by
     * BaseActivity after this point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_caigou);
    }

    /**
     * Builds the form for the current mType. Each case adds its include layout into contentLl,
     * then looks up leixingRg and timeTv, which only exist once that layout is added. The shared
     * image grid and contact fields are set up after the switch.
     */
    @Override
    protected void initView() {
        // Read before anything else, because the title, the inflated layout and the later publish
        // branch all depend on it.
        mType=getIntent().getIntExtra("keyType",1);
        setStatusBarColor(R.color.white);
        // Built before the switch so the time-field listeners below find a non-null picker. The
        // null check in each listener only matters if this step were moved.
        initTimePicker();
        // The four cases differ only in title, layout and category type code. Case 3 also loads
        // units and wires the unit picker.
        switch (mType){
            case 1:
                setTitleText("发布采购需求");
                LinearLayout contentLl=findViewById(R.id.contentLl);
                // The inflated view has no parent, so layout params from the include's root are
                // not applied. The view is appended after any existing children of contentLl.
                contentLl.addView(LayoutInflater.from(mContext).inflate(R.layout.include_caigou,null));
                leixingRg=findViewById(R.id.leixingRg);
                //获取种类
                getLeixing(1);
                //时间选择控件点击
                TextView timeTv=findViewById(R.id.timeTv);
                // Opens the bottom time picker. The chosen value is written back to this same view
                // by the picker's select callback.
                timeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (timePickerView != null){
                            timePickerView.show(v);
                        }
                    }
                });
                break;
            case 2:
                setTitleText("发布供应需求");
                LinearLayout contentLl1=findViewById(R.id.contentLl);
                contentLl1.addView(LayoutInflater.from(mContext).inflate(R.layout.include_gongying,null));
                leixingRg=findViewById(R.id.leixingRg);
                getLeixing(2);
                //时间选择控件点击
                TextView timeTv1=findViewById(R.id.timeTv);
                timeTv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (timePickerView != null){
                            timePickerView.show(v);
                        }
                    }
                });
                break;
            case 3:
                setTitleText("发布集采需求");
                LinearLayout contentLl2=findViewById(R.id.contentLl);
                contentLl2.addView(LayoutInflater.from(mContext).inflate(R.layout.include_jicai,null));
                leixingRg=findViewById(R.id.leixingRg);
                getLeixing(3);
                // Only the group-purchase form needs units. Other kinds never fill the units
                // field.
                getUnit();
                //时间选择控件点击
                TextView timeTv2=findViewById(R.id.timeTv);
                timeTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (timePickerView != null){
                            timePickerView.show(v);
                        }
                    }
                });
                //选择单位
                final TextView unitTv=findViewById(R.id.unitTv);
                // Builds a fresh action sheet on every tap from the current units list, adding one
                // item per unit in list order.
                unitTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (units == null) {
                            return;
                        }
                        ActionSheetDialog actionSheetDialog=new ActionSheetDialog(mContext).builder();
                        for (SortItem item:units){
                            actionSheetDialog.addSheetItem(item.getTitle(), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // The sheet index is treated as 1-based here. Tapping the
                                    // first item gives which = 1, which maps to units index 0.
                                    SortItem sortItem=units.get(which-1);
                                    unitId=sortItem.getId();
                                    unitTv.setText(sortItem.getTitle());
                                }
                            });
                        }
                        actionSheetDialog.create().show();
                    }
                });
                break;
            case 4:
                setTitleText("发布询价");
                LinearLayout contentLl3=findViewById(R.id.contentLl);
                contentLl3.addView(LayoutInflater.from(mContext).inflate(R.layout.include_xunjia,null));
                leixingRg=findViewById(R.id.leixingRg);
                getLeixing(4);
                //时间选择控件点击
                TextView timeTv3=findViewById(R.id.timeTv);
                timeTv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (timePickerView != null){
                            timePickerView.show(v);
                        }
                    }
                });
                // No default case. An unknown mType leaves contentLl empty and leixingRg null.
                break;
        }

        /*****************************共有信息start*******************************/
        RecyclerView recyclerView=(RecyclerView) findViewById(R.id.recyclerView);
        // Three images per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAdapter=new ImageSelectAdapter(mContext);
        //加号添加图片
        AlbumFile albumFile=new AlbumFile();
        // The empty path marks this entry as the "add" tile. The item click handler checks for
        // exactly that to decide between opening the picker and previewing.
        albumFile.setPath("");
        // Added before the adapter is attached, so the grid starts with just the add tile.
        mAdapter.addData(albumFile);
        mAdapter.setOnItemClickListener(new BaseAdapterForImgSelect.OnItemClickListener<AlbumFile>() {
            @Override
            public void onItemClick(View view, AlbumFile uri) {
                // An empty path means the add tile was tapped, so the album picker opens. Any real
                // image opens the full-screen preview instead.
                if (StringUtil.isEmpty(uri.getPath())) {
                    selectPic();
                }else{
                    ArrayList<String> imgList=new ArrayList<>();
                    // Collects every real image path in adapter order and skips the add tile, so
                    // the preview list holds only images.
                    for(AlbumFile path:mAdapter.getDatas()){
                        if(!StringUtil.isEmpty(path.getPath())) {
                            imgList.add(path.getPath());
                        }
                    }
                    // The start position passed is the tapped item's index in the adapter's full
                    // data list, which includes the add tile.
                    startActivity(new Intent(mContext, PreviewImageActivity.class).putExtra("keyImgList",imgList).putExtra("keyPosition",mAdapter.getDatas().indexOf(uri)));
                    ((Activity)mContext).overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
                }
            }
        });
        // Contact fields are pre-filled from the cached user. Unlike initData, this block does not
        // guard against a null user.
        recyclerView.setAdapter(mAdapter);
        //公司名称，联系方式，职位
        UserInfo userInfo=NewMaterialApplication.getInstance().getUserInfo();
        ((EditText)findViewById(R.id.nameEt)).setText(userInfo.getNick_name());
        ((EditText)findViewById(R.id.mobileEt)).setText(userInfo.getMobile());
        ((EditText)findViewById(R.id.companyNameEt)).setText(userInfo.getCompany_name());
        ((EditText)findViewById(R.id.zhiweiEt)).setText(userInfo.getZhiwei());
        ((EditText)findViewById(R.id.emailEt)).setText(userInfo.getEmail());
        /*****************************共有信息end*******************************/
    }

    @Override
    protected void bindEvent() {
        // Only the submit button is routed through onClickEvent.
        findViewById(R.id.submitBtn).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Fills the same contact fields again, here guarded by a null check on the cached user.
        UserInfo userInfo=NewMaterialApplication.getInstance().getUserInfo();
        if(userInfo!=null){
            //公司名称，联系方式，职位
            ((EditText)findViewById(R.id.nameEt)).setText(userInfo.getNick_name());
            ((EditText)findViewById(R.id.mobileEt)).setText(userInfo.getMobile());
            ((EditText)findViewById(R.id.companyNameEt)).setText(userInfo.getCompany_name());
            ((EditText)findViewById(R.id.zhiweiEt)).setText(userInfo.getZhiwei());
            ((EditText)findViewById(R.id.emailEt)).setText(userInfo.getEmail());
        }
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.submitBtn:
                // Upload must finish before publishing, because the publish builders read
                // img_ablum. With local files, publishing is chained from the upload success
                // callback. Without them, publishing happens at once.
                ArrayList<String> localList=mAdapter.getLocalFilePath();
                if(localList.size()>0){
                    upLoadImages(localList);
                }else{
                    publishCase();
                }
                break;
        }
    }

    /**
     * 发布
     */
    private void publishCase(){
        // Dispatches to the form builder that matches mType. Each builder reads the views of its
        // own inflated layout, so a mismatch would hit missing views.
        switch (mType){
            case 1:
                publishCaigou();
                break;
            case 2:
                publishGongying();
                break;
            case 3:
                publishJicai();
                break;
            case 4:
                publishXunjia();
                break;
        }
    }

    /**
     * 发布采购
     */
    private void publishCaigou() {
        // Purchase form. It sends contact fields, the public and show-phone flags, category,
        // title, content, deadline, location and images, with type 1.
        HashMap<String,Object> map=new HashMap<>();
        //公司名称，姓名，职位，电话，邮件
        String companyName=((EditText)findViewById(R.id.companyNameEt)).getText().toString().trim();
        String name=((EditText)findViewById(R.id.nameEt)).getText().toString().trim();
        String zhiwei=((EditText)findViewById(R.id.zhiweiEt)).getText().toString().trim();
        String mobile=((EditText)findViewById(R.id.mobileEt)).getText().toString().trim();
        String email=((EditText)findViewById(R.id.emailEt)).getText().toString().trim();
        map.put("company_name",companyName);
        map.put("name",name);
        map.put("zhiwei",zhiwei);
        map.put("mobile",mobile);
        map.put("email",email);
        //是否发布公开
        RadioGroup rgFabugongkai=(RadioGroup)findViewById(R.id.fabugongkaiRg);
        // If no button in the group is checked, getCheckedRadioButtonId gives -1 and "is_public"
        // is left out of the map.
        int checkedId=rgFabugongkai.getCheckedRadioButtonId();
        switch (checkedId){
            case R.id.fabuyesRb:
                map.put("is_public",1);
                break;
            case R.id.fabunoRb:
                map.put("is_public",0);
                break;
        }
        //是否手机公开
        RadioGroup rgShoujigongkai=(RadioGroup)findViewById(R.id.shoujigongkaiRg);
        // Same pattern as above. With nothing checked, "show_mobile" is omitted.
        int checkedId1=rgShoujigongkai.getCheckedRadioButtonId();
        switch (checkedId1){
            case R.id.shoujiyesRb:
                map.put("show_mobile",1);
                break;
            case R.id.shoujinoRb:
                map.put("show_mobile",0);
                break;
        }
        //类别
        int selectId=leixingRg.getCheckedRadioButtonId();
        // Category buttons were created with ids 0..n-1 in getLeixing, and their tag holds the
        // server id. If nothing is checked or the categories have not loaded, no button is found
        // and "category" is omitted.
        RadioButton selectRb=(RadioButton)findViewById(selectId);
        if(selectRb!=null){
            String id=(String)selectRb.getTag();
            map.put("category",id);
            Log.i("TAG","-------------xx:"+id);
        }else{
            Log.i("TAG","-------------xx:"+selectRb);
        }
        //标题
        String caigouName=((EditText)findViewById(R.id.caigouNameEt)).getText().toString().trim();
        map.put("title",caigouName);
        //简介
        String remark=((EditText)findViewById(R.id.remarkEt)).getText().toString().trim();
        map.put("content",remark);
        //截止时间
        map.put("expire_time",endTime);
        //收货地址
        String location=((EditText)findViewById(R.id.addressEt)).getText().toString().trim();
        map.put("location",location);
        //图片
        map.put("albums",img_ablum);

        //发布类型,1采购2供应3集采4询价
        map.put("type",1);

        // The second argument is the code handed to the success screen. The four kinds pass 4, 5,
        // 6 and 7 for types 1 to 4.
        submit(map,4);
    }

    /**
     * 发布供应
     */
    private void publishGongying() {
        // Supply form. It matches the purchase form except that there is no show-phone flag, and
        // it sends type 2.
        HashMap<String,Object> map=new HashMap<>();
        //公司名称，姓名，职位，电话，邮件
        String companyName=((EditText)findViewById(R.id.companyNameEt)).getText().toString().trim();
        String name=((EditText)findViewById(R.id.nameEt)).getText().toString().trim();
        String zhiwei=((EditText)findViewById(R.id.zhiweiEt)).getText().toString().trim();
        String mobile=((EditText)findViewById(R.id.mobileEt)).getText().toString().trim();
        String email=((EditText)findViewById(R.id.emailEt)).getText().toString().trim();
        map.put("company_name",companyName);
        map.put("name",name);
        map.put("zhiwei",zhiwei);
        map.put("mobile",mobile);
        map.put("email",email);
        //是否发布公开
        RadioGroup rgFabugongkai=(RadioGroup)findViewById(R.id.fabugongkaiRg);
        int checkedId=rgFabugongkai.getCheckedRadioButtonId();
        switch (checkedId){
            case R.id.fabuyesRb:
                map.put("is_public",1);
                break;
            case R.id.fabunoRb:
                map.put("is_public",0);
                break;
        }
        //类别
        int selectId=leixingRg.getCheckedRadioButtonId();
        RadioButton selectRb=(RadioButton)findViewById(selectId);
        if(selectRb!=null){
            String id=(String)selectRb.getTag();
            map.put("category",id);
            Log.i("TAG","-------------xx:"+id);
        }else{
            Log.i("TAG","-------------xx:"+selectRb);
        }
        //标题
        String caigouName=((EditText)findViewById(R.id.caigouNameEt)).getText().toString().trim();
        map.put("title",caigouName);
        //简介
        String remark=((EditText)findViewById(R.id.remarkEt)).getText().toString().trim();
        map.put("content",remark);
        //截止时间
        map.put("expire_time",endTime);
        //收货地址
        String location=((EditText)findViewById(R.id.addressEt)).getText().toString().trim();
        map.put("location",location);
        //图片
        map.put("albums",img_ablum);

        //发布类型,1采购2供应3集采4询价
        map.put("type",2);

        // Success-screen code for supply.
        submit(map,5);
    }

    /**
     * 发布集采
     */
    private void publishJicai() {
        // Group-purchase form. On top of the shared fields it sends remark, need_amount, the unit
        // id, price and origin_price, all as trimmed strings, with type 3. There is no show-phone
        // flag.
        HashMap<String,Object> map=new HashMap<>();
        //公司名称，姓名，职位，电话，邮件
        String companyName=((EditText)findViewById(R.id.companyNameEt)).getText().toString().trim();
        String name=((EditText)findViewById(R.id.nameEt)).getText().toString().trim();
        String zhiwei=((EditText)findViewById(R.id.zhiweiEt)).getText().toString().trim();
        String mobile=((EditText)findViewById(R.id.mobileEt)).getText().toString().trim();
        String email=((EditText)findViewById(R.id.emailEt)).getText().toString().trim();
        map.put("company_name",companyName);
        map.put("name",name);
        map.put("zhiwei",zhiwei);
        map.put("mobile",mobile);
        map.put("email",email);
        //是否发布公开
        RadioGroup rgFabugongkai=(RadioGroup)findViewById(R.id.fabugongkaiRg);
        int checkedId=rgFabugongkai.getCheckedRadioButtonId();
        switch (checkedId){
            case R.id.fabuyesRb:
                map.put("is_public",1);
                break;
            case R.id.fabunoRb:
                map.put("is_public",0);
                break;
        }
        //类别
        int selectId=leixingRg.getCheckedRadioButtonId();
        RadioButton selectRb=(RadioButton)findViewById(selectId);
        if(selectRb!=null){
            String id=(String)selectRb.getTag();
            map.put("category",id);
            Log.i("TAG","-------------xx:"+id);
        }else{
            Log.i("TAG","-------------xx:"+selectRb);
        }
        //标题
        String caigouName=((EditText)findViewById(R.id.caigouNameEt)).getText().toString().trim();
        map.put("title",caigouName);
        //简介
        String remark=((EditText)findViewById(R.id.remarkEt)).getText().toString().trim();
        map.put("content",remark);
        //截止时间
        map.put("expire_time",endTime);
        //收货地址
        String location=((EditText)findViewById(R.id.addressEt)).getText().toString().trim();
        map.put("location",location);
        //备注
        String beizhu=((EditText)findViewById(R.id.beizhuEt)).getText().toString().trim();
        map.put("remark",beizhu);
        //需求总量
        String need_amount=((EditText)findViewById(R.id.numberEt)).getText().toString().trim();
        // Sent as the raw trimmed text. No numeric parsing or validation happens here.
        map.put("need_amount",need_amount);
        //单位，id
        map.put("unit",unitId);
        //集采价
        String price=((EditText)findViewById(R.id.priceEt)).getText().toString().trim();
        map.put("price",price);
        //市场价
        String origin_price=((EditText)findViewById(R.id.shicangjiaEt)).getText().toString().trim();
        map.put("origin_price",origin_price);
        //图片
        map.put("albums",img_ablum);

        //发布类型,1采购2供应3集采4询价
        map.put("type",3);

        // Success-screen code for group purchase.
        submit(map,6);
    }

    /**
     * 发布询价
     */
    private void publishXunjia() {
        // Inquiry form. It has the public and show-phone flags but no location field, and it sends
        // type 4.
        HashMap<String,Object> map=new HashMap<>();
        //公司名称，姓名，职位，电话，邮件
        String companyName=((EditText)findViewById(R.id.companyNameEt)).getText().toString().trim();
        String name=((EditText)findViewById(R.id.nameEt)).getText().toString().trim();
        String zhiwei=((EditText)findViewById(R.id.zhiweiEt)).getText().toString().trim();
        String mobile=((EditText)findViewById(R.id.mobileEt)).getText().toString().trim();
        String email=((EditText)findViewById(R.id.emailEt)).getText().toString().trim();
        map.put("company_name",companyName);
        map.put("name",name);
        map.put("zhiwei",zhiwei);
        map.put("mobile",mobile);
        map.put("email",email);
        //是否发布公开
        RadioGroup rgFabugongkai=(RadioGroup)findViewById(R.id.fabugongkaiRg);
        int checkedId=rgFabugongkai.getCheckedRadioButtonId();
        switch (checkedId){
            case R.id.fabuyesRb:
                map.put("is_public",1);
                break;
            case R.id.fabunoRb:
                map.put("is_public",0);
                break;
        }
        //是否手机公开
        RadioGroup rgShoujigongkai=(RadioGroup)findViewById(R.id.shoujigongkaiRg);
        int checkedId1=rgShoujigongkai.getCheckedRadioButtonId();
        switch (checkedId1){
            case R.id.shoujiyesRb:
                map.put("show_mobile",1);
                break;
            case R.id.shoujinoRb:
                map.put("show_mobile",0);
                break;
        }
        //类别
        int selectId=leixingRg.getCheckedRadioButtonId();
        RadioButton selectRb=(RadioButton)findViewById(selectId);
        if(selectRb!=null){
            String id=(String)selectRb.getTag();
            map.put("category",id);
            Log.i("TAG","-------------xx:"+id);
        }else{
            Log.i("TAG","-------------xx:"+selectRb);
        }
        //标题
        String caigouName=((EditText)findViewById(R.id.caigouNameEt)).getText().toString().trim();
        map.put("title",caigouName);
        //简介
        String remark=((EditText)findViewById(R.id.remarkEt)).getText().toString().trim();
        map.put("content",remark);
        //截止时间
        map.put("expire_time",endTime);
        //图片
        map.put("albums",img_ablum);

        //发布类型,1采购2供应3集采4询价
        map.put("type",4);

        // Success-screen code for inquiry.
        submit(map,7);
    }

    /**
     * 提交
     */
    private void submit(HashMap<String,Object> map,final int jumpType){
        // Every kind posts to the same endpoint. The "type" entry in the map is what tells the
        // kinds apart.
        RequestJavaBean<BaseResult> bean = new RequestJavaBean(UrlConstants.CAIGOU_PUBLISH, RequestMethod.POST,BaseResult.class);
        // The whole form map is attached through addEncryptMap rather than as plain parameters.
        bean.addEncryptMap(map);

        HttpServer.getInstance().addRequest(mContext, 0, bean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                // A status of 1 counts as success. Any other status shows the server message and
                // keeps the form open so the user can retry.
                if(result.getStatus()==1){
                    // jumpType is forwarded as "keyType", so the success screen receives 4 to 7
                    // rather than the 1 to 4 publish type.
                    startActivity(new Intent(mContext,CaigouSubmitSuccessActivity.class).putExtra("keyType",jumpType));
                    // Closes the form so going back from the success screen does not return to it.
                    finish();
                }else{
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
                showToast("请求出错!");
            }
        },true,true);
    }

    /**
     * 获取采购种类，type 1采购2供应3集采4询价
     */
    private void getLeixing(int type){
        // Loads the category list for the given publish type and rebuilds leixingRg from it.
        // Non-success statuses and request failures are ignored, so the group keeps whatever it
        // had before.
        HashMap<String,Object> map=new HashMap<>();
        map.put("type",type);
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> bean = new RequestJavaBean(UrlConstants.GET_CAIGOU_LEIXING, RequestMethod.POST,new TypeToken<BaseResult<ArrayList<SortItem>>>(){}.getType());
        bean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, bean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if(result.getStatus()==1){
                    ArrayList<SortItem> list=result.getDs();
                    // A null list is treated as empty, so the group ends up cleared rather than
                    // throwing.
                    if (list == null) {
                        list = new ArrayList<>();
                    }

                    // Clears first so that a repeated load does not duplicate buttons.
                    leixingRg.removeAllViews();
                    int padding= ScreenUtils.dpToPxInt(mContext,10);
                    for(int i=0;i<list.size();i++){
                        RadioButton rb=new RadioButton(mContext);
                        // The list index becomes the view id. The publish builders rely on this
                        // when they look up the checked button with findViewById.
                        rb.setId(i);
                        rb.setButtonDrawable(R.drawable.rb_yellow_selector);
                        rb.setPadding(padding,padding,padding,padding);
                        rb.setTextSize(14);
                        rb.setTextColor(Color.parseColor("#666666"));
                        rb.setText(list.get(i).getTitle());
                        // The tag carries the server's category id as a String. The publish
                        // builders cast it back to String.
                        rb.setTag(list.get(i).getId());
                        leixingRg.addView(rb);
                    }
                    // Checks the button with id 0, which is the first category, so a category is
                    // selected by default. With an empty list no button matches.
                    leixingRg.check(0);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        },false,true);
    }

    /**
     * 获取集采单位
     */
    private void getUnit(){
        // Fetches group-purchase units without request parameters. Only a success status replaces
        // units, and failures leave it null.
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> bean = new RequestJavaBean(UrlConstants.DANWEI, RequestMethod.POST,new TypeToken<BaseResult<ArrayList<SortItem>>>(){}.getType());

        HttpServer.getInstance().addRequest(mContext, 0, bean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if(result.getStatus()==1){
                    units=result.getDs();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        },false,true);
    }


    /**
     * 选择多张图片
     */
    private void selectPic(){
        // Opens the multi-select album picker with the camera enabled and a two-column grid.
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
                .selectCount(maxSelect-mAdapter.getRemoteFile().size())
                .checkedList(mAdapter.getLocalFile())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        // With fewer than maxSelect results, for example 4 of 9,
                        // notifyRemoteFileWithAdd is used. With exactly 9, notifyRemoteFile is
                        // used instead.
                        if(result.size()<maxSelect){
                            mAdapter.notifyRemoteFileWithAdd(result);
                        }else{
                            mAdapter.notifyRemoteFile(result);
                        }

                    }
                })
                .start();
    }

    /**
     * 批量上传图片
     */
    private void upLoadImages(ArrayList<String> localList) {
        // Wraps each local path as a multipart part named by position, for example image0.jpg and
        // image1.jpg, all under the single "Filedata" key.
        List<FileBinary> bins=new ArrayList<>();
        for(int i=0;i<localList.size();i++){
            FileBinary fileBinary=new FileBinary(new File(localList.get(i)),"image"+i+".jpg","image/*");
            bins.add(fileBinary);
        }
        RequestJavaBean<BaseResult<ArrayList<FileUpLoadResult>>> bean = new RequestJavaBean(UrlConstants.UPLOAD_IMAGE_muti, RequestMethod.POST,new TypeToken<BaseResult<ArrayList<FileUpLoadResult>>>(){}.getType());
        bean.add("Filedata",bins);
        // The upload result drives the rest of the submit flow. Success calls publishCase, and
        // failure only shows a toast, so nothing is published.
        HttpServer.getInstance().addRequest(this, 0, bean, new RequestListener<BaseResult<ArrayList<FileUpLoadResult>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<FileUpLoadResult>>> response) {
                BaseResult<ArrayList<FileUpLoadResult>> result = response.get();
                if(result.getStatus()==1){
                    ArrayList<FileUpLoadResult> files=result.getFiles();
                    // Resets before joining, so an earlier partial value is not carried over on a
                    // repeat submit.
                    img_ablum="";
                    for(FileUpLoadResult fileUpLoadResult:files){
                        // Each path first goes through StringUtil.addPrestrIf and gets a trailing
                        // comma. For paths a and b this gives "A,B," before trimming, where A and
                        // B are the processed paths.
                        img_ablum+=StringUtil.addPrestrIf(fileUpLoadResult.getPath())+",";
                    }
                    // Drops the final comma, so "A,B," becomes "A,B". An empty file list leaves
                    // "", which the check skips.
                    if(img_ablum.endsWith(",")){
                        img_ablum=img_ablum.substring(0,img_ablum.length()-1);
                    }
                    // Publishing runs only after img_ablum is set, because every form builder
                    // reads it into "albums".
                    publishCase();
                }else{
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<FileUpLoadResult>>> response) {
                showToast("请求出错!");
            }
        },true,true);
    }



    /**
     * 时间选择控件
     */
    private void initTimePicker(){
        //时间选择器
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            // Stores the formatted time in endTime for the form builders and shows the same text
            // in timeTv.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Set on confirm only. Scrolling the wheels fires the change listener, which just
                // logs.
                endTime=getTime(date);
                TextView timeTv =(TextView)findViewById(R.id.timeTv);
                timeTv.setText(""+endTime);
                Log.i("pvTime", "onTimeSelect:" + getTime(date));
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    // Log-only hook. Nothing is stored while the wheels move.
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true,true,true,true, false})
                .isDialog(true)//是否显示为对话框样式
                .addOnCancelClickListener(new View.OnClickListener() {
                    // Cancel only logs, so endTime and the field keep their previous values.
                    @Override
                    public void onClick(View view) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // In dialog mode the picker has a Dialog. The code below turns it into a full-width bottom
        // sheet with a slide animation and a light dim.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {

            // MATCH_PARENT width with zero side margins makes the picker span the screen. Bottom
            // gravity pins it to the bottom edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            // The window may be null, so styling is applied only when it is present.
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // Formats as year-month-day hour:minute, with no seconds, in the device's default locale
        // and time zone. This string is sent as "expire_time".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

}
