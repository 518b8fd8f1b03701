package com.solbevel.youcai.activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.online.youcai.R;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SelectMode;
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

/**
 * Publish screen for projects, financing entries and posts: publicProject, publicOrg and
 * publicNews each read the form, fill the shared params map and POST it through HttpServer with
 * addEncryptMap.
 */
public class FabuActivity extends PickImgActivity {
    private UserToken userToken;
    private TextView tv_type_rongzi, tv_type_binggou;
    private EditText et_orgName, et_content, et_time, et_diqu, et_orgWeb;
    private Intent intent;
    private TextView tv_name, tv_tel, tv_mail, tv_company;

    /**
     * Nine slots for last selected picker rows, -1 meaning none. Several pickers share a slot, for
     * example rl_fenlei, rl_lingyu, rl_jingyan, rl_zhouqi and rl_investor_danbiketou all send
     * arrPosition[0], so one form should use only one of them.
     */
    private int[] arrPosition = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1};
    /**
     * Shared by all three publish methods; each call puts keys into it without clearing it first,
     * so a key set by an earlier call stays in the next request unless overwritten.
     */
    private HashMap<String, Object> params;
    /**
     * Multi-select picks: item_list1 is sent by rl_investor_lingyu, rl_huiyileixing and
     * rl_category, item_list2 by rl_investor_jieduan.
     */
    private ArrayList<Integer> item_list1 = new ArrayList<>(), item_list2 = new ArrayList<>();
    private TextView tv_time, tv_time_end;
    private EditText et_target, et_percent, et_qingkuang, et_jihua;

    private TextView tv_type_quanzhi;
    private TextView tv_type_jianzhi;
    private TextView tv_cateGory;
    private TextView tv_provice;
    private EditText et_title;
    private TextView zhudaoTv;

    /**
     * 发布项目
     */
    protected void publicProject() {
        String orgName = et_orgName.getText().toString().trim();
        String target = et_target.getText().toString().trim();
        String percent = et_percent.getText().toString().trim();
        String qingkuang = et_qingkuang.getText().toString().trim();
        String jihua = et_jihua.getText().toString().trim();

        // Stays empty when neither type view is enabled; the server then gets an empty fuwu_type.
        String typeStr = "";
        if (tv_type_rongzi.isEnabled())
            typeStr = "融资项目";
        // Checked after rongzi, so if both views are enabled the acquisition type wins.
        if (tv_type_binggou.isEnabled())
            typeStr = "并购项目";

        // Contact, phone, mail and company come from the displayed views, not from userToken.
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
        // Only the first uploaded image URL (key 0) is sent.
        params.put("img_url", getUrlMap().get(0));
        // Null when the screen was opened without a keyId extra; the key is still put.
        params.put("activity_id", getIntent().getStringExtra("keyId"));
        RequestJavaBean request = new RequestJavaBean(UrlConstants.PUBLIC_PROJECT, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        // The request's what code is 0; all three publish methods use it, and the listener only
        // tells them apart by which method started the request.
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                // Only status 1 counts as success; any other status, and onFailed, leave the user
                // on the form with no message.
                if (baseResult.getStatus() == 1) {
                    showToast(baseResult.getMsg());
                    // Result code 0 is the value of RESULT_CANCELED, so a caller testing for
                    // RESULT_OK will not see this as success.
                    setResult(0);
                    // Only a published project opens the tips screen; the other two publish
                    // methods just close this screen.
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
        // Unlike publicNews, no field here is checked for empty text before sending.
        final String desc = et_content.getText().toString().trim();
        final String orgName = et_orgName.getText().toString().trim();
        String time = et_time.getText().toString().trim();
        String diqu = et_diqu.getText().toString().trim();
        String orgWeb = et_orgWeb.getText().toString().trim();

        // Keys shared with publicProject are overwritten here, but project-only keys such as
        // fuwu_type or activity_id would remain if publicProject had run first.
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
        String title = et_title.getText().toString().trim();
        final String desc = et_content.getText().toString().trim();
        // Title and content are required: an empty value shows a toast and sends nothing.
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
        // dingyueID is added only when the screen was opened with a non-empty extra of that name.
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

    @Override
    protected void onClickEvent(View v) {
        // Most rows open ItemListActivity for a result, with the same number given both as the
        // requestCode extra and as the request code.
        switch (v.getId()) {
            case R.id.rl_category_clm:
                // Request codes 124 to 126 go to CommonSelectActivity; keyContent passes the
                // currently shown text.
                startActivityForResult(new Intent(this, CommonSelectActivity.class).putExtra("title", "选择机构分类").putExtra("KEY_MODE", SelectMode.SINGLE_SINGLE)
                        .putExtra("keyContent",tv_cateGory.getText().toString()),125);
                break;
            case R.id.rl_fenlei:
                intent = new Intent(this, ItemListActivity.class);
                intent.putExtra("requestCode", 121);
                intent.putExtra("title", "选择分类");
                intent.putExtra("position", arrPosition[0]);
                // Only this picker passes the bean extra this screen was opened with.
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
            // Both the row and the text view open the region picker.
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
                // Shares arrPosition[5] with rl_mtouzi.
                intent.putExtra("position", arrPosition[5]);
                startActivityForResult(intent, 116);
                break;
            case R.id.rl_time:
                // Start and end dates use separate views; nothing here checks that the end is
                // after the start.
                showTimeSelectDialog(tv_time);
                break;
            case R.id.rl_time_end:
                showTimeSelectDialog(tv_time_end);
                break;
            case R.id.rl_investor_lingyu:
                intent = new Intent(this, ItemListActivity.class);
                intent.putExtra("requestCode", 118);
                intent.putExtra("title", "选择领域");
                // type 1 asks for multiple choice, with previous picks passed as positionList
                // instead of a single position.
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
            // Full-time and part-time views act as a pair: selecting one disables the other, so at
            // most one stays enabled.
            case R.id.ll_type_quanzhi:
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
                // SINGLE_MULTI mode, unlike the SINGLE_SINGLE province and category pickers.
                startActivityForResult(new Intent(this, CommonSelectActivity.class).putExtra("title", "选择主导新材料产业").putExtra("KEY_MODE", SelectMode.SINGLE_MULTI)
                        .putExtra("keyContent", zhudaoTv.getText().toString()),124);
                break;
            // Same pairing for financing and acquisition; publicProject reads which one is enabled
            // to set fuwu_type.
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
                showAddressDialog();
                break;
        }
    }
}
