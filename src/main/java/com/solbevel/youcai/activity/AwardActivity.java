/*
 * Shows a tipping screen for an article. It loads the recipient's avatar and name using the
 * "article_id" extra. The user then picks one of six preset amounts or types a custom one. On
 * confirm, the resolved amount opens a payment sheet with the tip order type and the article id.
 * maskView holds the chosen preset container; its first child's text supplies the amount, and
 * typing text drops that choice. A payment result of 0 sets result 0 and finishes the screen.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ShangMessageBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.PayUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetPaylDialog;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class AwardActivity extends BaseActivity {

    private TextView tv_award01, tv_award02, tv_award03, tv_award04, tv_award05, tv_award06, tv_comfirm;
    private EditText et_award;
    private RoundedImageView iv_headImg;
    private TextView tv_name;
    /**
     * The preset container currently chosen, or null when none is chosen. An enabled first child
     * marks it as selected.
     */
    private View maskView = null;
    /**
     * Amount resolved by submitAward and read by showPayDialog when it builds the payment sheet.
     */
    String amount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.red_dashang);
        setTitleText("赞赏");
        tv_award01 = (TextView) findViewById(R.id.tv_award01);
        tv_award02 = (TextView) findViewById(R.id.tv_award02);
        tv_award03 = (TextView) findViewById(R.id.tv_award03);
        tv_award04 = (TextView) findViewById(R.id.tv_award04);
        tv_award05 = (TextView) findViewById(R.id.tv_award05);
        tv_award06 = (TextView) findViewById(R.id.tv_award06);
        tv_comfirm = (TextView) findViewById(R.id.tv_comfirm);
        et_award = (EditText) findViewById(R.id.et_award);
        iv_headImg = (RoundedImageView) findViewById(R.id.iv_headImg);
        tv_name = (TextView) findViewById(R.id.tv_name);

        et_award.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This listener also fires from setText("") in onClickEvent. The text is empty at
                // that moment, so the preset just chosen is kept.
                if (maskView != null) {
                    if (!StringUtil.isEmpty(et_award.getText())) {
                        ((LinearLayout) maskView).getChildAt(0).setEnabled(false);
                        maskView = null;
                    }
                }
            }
        });

        findViewById(R.id.ll_award01).setOnClickListener(this);
        findViewById(R.id.ll_award02).setOnClickListener(this);
        findViewById(R.id.ll_award03).setOnClickListener(this);
        findViewById(R.id.ll_award04).setOnClickListener(this);
        findViewById(R.id.ll_award05).setOnClickListener(this);
        findViewById(R.id.ll_award06).setOnClickListener(this);
        tv_comfirm.setOnClickListener(this);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        requestMessage();
    }

    private void requestMessage() {
        RequestJavaBean<BaseResult<ShangMessageBean>> mRequest = new RequestJavaBean<>(UrlConstants.SHANGJING_MESSAGE, RequestMethod.POST, new TypeToken<BaseResult<ShangMessageBean>>() {
        }.getType());
        HashMap<String, Object> mMap = new HashMap<>();
        // The id is sent to the server as a request parameter.
        mMap.put("id", getIntent().getIntExtra("article_id", 0));
        mRequest.addEncryptMap(mMap);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ShangMessageBean>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ShangMessageBean>> response) {
                BaseResult<ShangMessageBean> baseResult = response.get();

                if (baseResult.getStatus() == 1) {
                    ShangMessageBean mBean = baseResult.getDs();
                    // Avatar and name are updated only when the status is 1; otherwise the views
                    // keep their layout defaults.
                    ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(mBean.getShang_img()), iv_headImg);
                    tv_name.setText(mBean.getShang_username());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ShangMessageBean>> response) {

            }
        }, true, true);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_award01:
            case R.id.ll_award02:
            case R.id.ll_award03:
            case R.id.ll_award04:
            case R.id.ll_award05:
            case R.id.ll_award06:
                // Order matters here: the selection is stored before the box is cleared, so the
                // watcher's empty-text check keeps it.
                maskView = chageStatus(v);
                et_award.setText("");
                break;
            case R.id.tv_comfirm:
                submitAward();
                break;
        }
    }

    private void submitAward() {
        if (maskView != null) {//有选中的金额
            String tempString = ((TextView) ((LinearLayout) maskView).getChildAt(0)).getText().toString().trim();
            // Takes the text after the currency sign; for example, "¥10" splits into "" and "10",
            // giving "10".
            amount = tempString.split("¥")[1];
        } else {
            amount = et_award.getText().toString().trim();
        }
        // Without a preset and with an empty box, only a toast is shown and no payment starts.
        if (StringUtil.isEmpty(amount)) {
            Toast.makeText(this, "请选择打赏金额!", Toast.LENGTH_SHORT).show();
            return;
        }
        showPayDialog();
    }

    private void showPayDialog() {
        ActionSheetPaylDialog paylDialog = new ActionSheetPaylDialog(this)
                .builder(new IPayCallBack())
                .setPayMessage(
                        PayUtils.OrderType.ORDER_TYPE_DASHANG.getValue(),
                        getIntent().getIntExtra("article_id", 0) + "", amount);
        // The sheet is not shown once the activity is destroyed, since it would have no live
        // window.
        if (!isDestroyed()) {
            paylDialog.show();
        }

    }

    /**
     * Handles the payment outcome. Code 0 sets result 0 and finishes the activity. The message
     * toast appears for every code, including after finish.
     */
    class IPayCallBack implements ActionSheetPaylDialog.PayCallBack {

        @Override
        public void payResult(int resultCode, String msgInfo) {
            if (resultCode == 0) {
                setResult(0);
                finish();

            }

            Toast.makeText(AwardActivity.this, msgInfo, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Re-tapping the current preset returns it unchanged. Otherwise all six amount labels are
     * disabled and only the first child of the tapped container is enabled, marking it as the
     * single selection.
     */
    private View chageStatus(View maskView) {
        if (maskView == this.maskView) {
            return maskView;
        }
        tv_award01.setEnabled(false);
        tv_award02.setEnabled(false);
        tv_award03.setEnabled(false);
        tv_award04.setEnabled(false);
        tv_award05.setEnabled(false);
        tv_award06.setEnabled(false);
        LinearLayout linearLayout = (LinearLayout) maskView;
        View currentBtn = linearLayout.getChildAt(0);
        currentBtn.setEnabled(true);
        return maskView;
    }

}
