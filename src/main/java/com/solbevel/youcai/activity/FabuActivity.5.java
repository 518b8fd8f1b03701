package com.solbevel.youcai.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.online.youcai.R;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.bean.MyZhuanTiItemBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Publishing screen for several kinds of content. Each public* method reads its own set of fields,
 * adds them to the shared params map and posts them to its own endpoint. Image URLs come from
 * getUrlMap(), keyed by picker slot.
 */
public class FabuActivity extends PickImgActivity {

    private EditText et_title;
    private EditText et_qq;
    private EditText et_weixin;
    private EditText et_weibo;
    private EditText et_web;
    private EditText et_price;
    private EditText et_zhuanye;
    private EditText et_salary;
    private EditText et_address;
    private EditText et_jianjie;
    private EditText et_xingzhi;
    private EditText et_guimo;
    private EditText et_renshu;
    private EditText et_qingkuang;
    private EditText et_jishuys;
    private EditText et_sponsor;
    private EditText et_sponsor_tel;
    private EditText et_sponsor_content;
    private EditText et_content;
    private TextView tv_name;
    private TextView tv_tel;
    private TextView tv_mail;
    private TextView tv_company;
    private TextView tv_time;
    private TextView tv_time_end;
    private TextView tv_type;
    private TextView tv_diqu;
    private TextView tv_jingyan;
    private TextView tv_xueli;
    private TextView tv_type_jianzhi;
    private EditText bianhao;
    private TextView lingyu;
    private TextView anli;
    private TextView tv_fenlei;
    private TextView tv_leixing;
    private TextView zhouqi;
    private TextView edu;
    private TextView jieduan;
    private TextView fangshi;
    private TextView tv_zlzt;
    private TextView status;

    private Intent intent;
    private UserToken userToken;
    /**
     * This map is shared by every publish method and is never cleared here, so keys put by an
     * earlier call stay in it and are sent again with later requests.
     */
    private HashMap<String, Object> params;
    private MyZhuanTiItemBean zhuanTi;
    private TextView zhudaoTv;

    /**
     * Sent as live_type by publicLunTan; it stays 0 unless something else changes it.
     */
    private int live_type = 0;



    /*****************************************
     * 发布专题
     *****************************************/
    protected void publicZhuanTi(final boolean isUpdate) {
        String title = et_title.getText().toString().trim();
        // The title is the only required field; an empty or all-blank title stops here with a
        // toast and nothing is sent.
        if (StringUtil.isEmpty(title)) {
            showToast("*号项为必填项!");
            return;
        }
        if(isUpdate){
            // zhuanTi must be set before an update, or this dereference throws.
            params.put("id", zhuanTi.getId());
        }else{
            String category_id = getIntent().getStringExtra("category_id");
            params.put("parent_id", category_id);
        }
        String url;
        String type = getIntent().getStringExtra("type");
        // The "type" extra set to "100" selects the school endpoint. Any other value, including a
        // missing extra, uses the category endpoint.
        if("100".equals(type)) {
            url = UrlConstants.PUBLIC_SCHOOL;
        }else{
            url = UrlConstants.PUBLIC_CATEGORY;
        }

        params.put("user_id", userToken.getUser_id());
        params.put("token", userToken.getToken());
        params.put("title", title);
        // Only the image in picker slot 0 is sent. If that slot is empty, the value put is
        // whatever the map returns for a missing key.
        params.put("img_url", getUrlMap().get(0));

        RequestJavaBean<BaseResult> javaBean = new RequestJavaBean<BaseResult>(url, RequestMethod.POST, BaseResult.class);
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                // Only status 1 closes the screen. Any other status leaves the form open with no
                // message, and onFailed does nothing.
                if(result.getStatus() == 1){
                    showToast(result.getMsg());
                    setResult(RESULT_CANCELED);
                    finish();
                    if(isUpdate){
                        finish();
                    }else{
                        Intent intent = new Intent(FabuActivity.this, MyZhuanTiActivity.class);
                        String type = getIntent().getStringExtra("type");
                        // The "100" type is passed on so the list screen opens in the same mode
                        // this topic was published in.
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
        String title = et_title.getText().toString().trim();
        // The job nature comes from the enabled state of the part-time view, not its text. Enabled
        // sends "兼职"; disabled sends "全职".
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
        // Always sent as an empty string.
        params.put("renzhizhize", "");
        params.put("img_url", getUrlMap().get(0));

        // Unlike the fields above, these four are sent without trimming.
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
        String title = et_title.getText().toString().trim();
        String content = et_content.getText().toString().trim();

        // Both values are already trimmed, so input made only of spaces counts as empty.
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
     * Publishes a business card. No field is required. The title field is sent as the position
     * (zhiwei) and the content field as the self-introduction.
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
     * Publishes an industrial park. The contact fields are read by view id at send time rather
     * than from the cached tv_ fields. This method puts no user_id or token itself.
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
        // The leading-industry text is sent untrimmed, and so is the resident-companies text on
        // the next line.
        params.put("cyy_zdcy", zhudaoTv.getText().toString());
        params.put("cyy_rzqy", ((EditText) findViewById(R.id.etYuanquCompany)).getText().toString());

        // 所有图片地址用逗号拼接
        Map<Integer, String> urlMap = getUrlMap();
        // Unlike the other methods, every picked image is sent. The order follows the map's
        // iteration order.
        Set<Map.Entry<Integer, String>> urlSet = urlMap.entrySet();
        String queryParams = "";
        for (Map.Entry<Integer, String> entry : urlSet) {
            queryParams += entry.getValue()+",";
        }
        // Drops the trailing comma left by the loop. For example, {0:"a.jpg", 1:"b.jpg"} gives
        // "a.jpg,b.jpg," and becomes "a.jpg,b.jpg". An empty map leaves "" and skips the substring
        // call.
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
     * Publishes a demand post. The region text is sent as province and the amount text as feiyong.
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
        status.getText().toString().trim();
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
     * Publishes a solution post. The description text (et_qingkuang) is sent under the key
     * anlixiangshu.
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
        // This key carries the description text, while the case count read from anli goes under
        // syal below.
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
     * Publishes a meeting. The category id is resolved from the chosen category label, and the
     * "meetingBean" extra, when present, ties the post to that meeting.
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

        // "0" is sent when there is no "bean" extra or no item's label matches the chosen category
        // text.
        String category_id = "0";
        ArrayList<SortItem> beanList = (ArrayList<SortItem>) getIntent().getSerializableExtra("bean");
        if(beanList != null){
            for (SortItem item : beanList) {
                // The comparison is exact and case-sensitive against the trimmed label. If several
                // items share the label, the last one's id wins.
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
        // 0 by default; which value means recorded and which means live is not set in this code.
        params.put("live_type", live_type);// 录播 直播
        params.put("canhui_price", price);

        // 赞助方
        params.put("sponsor", et_sponsor.getText().toString().trim());
        // Picker slot 1 holds the sponsor logo, while slot 0 holds the main image above.
        params.put("Sponsor_logo", getUrlMap().get(1));
        params.put("Sponsor_tel", et_sponsor_tel.getText().toString().trim());
        params.put("Sponsor_content", et_sponsor_content.getText().toString().trim());

        params.put("content", content);

        InvestmentMeeting meetingBean = (InvestmentMeeting)getIntent().getSerializableExtra("meetingBean");
        // txtid is sent only when a meeting bean was passed in, presumably so the server edits
        // that meeting rather than creating a new one. Without it, only the fields above are sent.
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
}
