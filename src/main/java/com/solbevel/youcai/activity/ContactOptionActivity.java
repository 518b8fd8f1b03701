/*
 * Edits which of a group's options have need set to 1, and adds new options. loadOption fetches
 * the group's options using the "keyId" extra, then marks those whose titles match the list
 * already stored under "keyBean" in the application value stack. Confirming writes the options
 * with need equal to 1 back under that key and closes with RESULT_OK, so the choice travels
 * through the value stack rather than the result Intent. A dialog collects a new title,
 * addNewOption sends it to CONTACT_OPTION_ADD, and the reply appends the option to the list. Both
 * requests reply to this activity's onSucceed, where LOAD_OPTION and ADD_NEW_OPTION tell them
 * apart.
 */
package com.solbevel.youcai.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.OptionAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.OptionBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class ContactOptionActivity extends WeiboBaseActivity {
    private final int LOAD_OPTION = 10;
    private final int ADD_NEW_OPTION = 11;

    private RecyclerView recyclerView;
    private OptionAdapter optionAdapter;

    private HashMap<String, Object> mParams;
    /**
     * Title of the option being added. It is kept here because the add reply returns only the
     * option's name.
     */
    private String mOption = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_option);
    }

    @Override
    protected void initView() {
        setTitleText("入群填写项");
        setRightButtonText("确定");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        optionAdapter = new OptionAdapter(this);
        recyclerView.setAdapter(optionAdapter);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tv_addMore).setOnClickListener(this);
        findViewById(R.id.tv_comfirm).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        // Only the id goes into this map; addNewOption builds its own.
        mParams.put("id", getIntent().getStringExtra("keyId"));
        loadOption();
    }

    private void loadOption() {
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.CONTACT_OPTION, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<OptionBean>>>() {
                }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, LOAD_OPTION, requestJavaBean, this, true, true);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_addMore:
                showDialog();
                break;
            case R.id.tv_comfirm:
            case R.id.nav_right_text:
                getChecked();
                break;
            default:
                break;
        }
    }

    private void getChecked() {
        ArrayList<OptionBean> arrayList = new ArrayList<>();
        // Only options with need equal to 1 are kept. An empty selection still stores an empty
        // list and returns RESULT_OK.
        for (OptionBean bean : optionAdapter.getDatas()) {
            if (bean.getNeed() == 1) {
                arrayList.add(bean);
            }
        }
        // Overwrites any earlier list under "keyBean"; loadOption reads it back to pre-mark
        // options on the next load.
        NewMaterialApplication.getInstance().getValueStack().put("keyBean", arrayList);
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void showDialog() {
        final Dialog dialog = new Dialog(ContactOptionActivity.this, R.style.Theme_CustomDialog);
        final View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_create_option, null);
        dialog.setContentView(contentView);
        contentView.findViewById(R.id.tv_comfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String option = ((EditText) contentView.findViewById(R.id.et_option)).getText().toString().trim();
                // An empty or blank title shows a toast and leaves the dialog open for another
                // try.
                if (StringUtil.isEmpty(option)) {
                    showToast("填写项名称不能为空！");
                } else {
                    dialog.dismiss();
                    addNewOption(option);
                }
            }
        });
        contentView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is not shown once the activity has been destroyed.
        if (!isDestroyed()) {
            dialog.show();
        }
    }

    private void addNewOption(String option) {
        mOption = option;
        // This local map shadows the field, so the id stored there for loadOption stays untouched.
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("group_id", getIntent().getStringExtra("keyId"));
        mParams.put("title", option);
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.CONTACT_OPTION_ADD, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, ADD_NEW_OPTION, requestJavaBean, this, true, true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        switch (what) {
            case LOAD_OPTION:
                BaseResult<ArrayList<OptionBean>> baseResult = (BaseResult<ArrayList<OptionBean>>) response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<OptionBean> ds = baseResult.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // The earlier choice saved by getChecked. When it is absent, the need values
                    // from the server stand.
                    ArrayList<OptionBean> checked = (ArrayList<OptionBean>) NewMaterialApplication.getInstance().getValueStack().get("keyBean");
                    if (checked != null) {
                        for (OptionBean option : checked) {
                            for (OptionBean bean : ds) {
                                // Matching is by title only, so every server option that shares a
                                // checked title is marked.
                                if (option.getTitle().equals(bean.getTitle())) {
                                    bean.setNeed(1);
                                }
                            }
                        }
                    }
                    // Clearing first makes each load replace the list rather than append to it.
                    optionAdapter.clear();
                    optionAdapter.addData(ds);
                }
                break;
            case ADD_NEW_OPTION:
                BaseResult result = (BaseResult) response.get();
                if (result.getStatus() == 1) {
                    try {
                        // The reply gives only the new option's name; its title comes from
                        // mOption, set in addNewOption.
                        String optionName = result.getJsonObject().getString("name");
                        OptionBean option = new OptionBean();
                        option.setTitle(mOption);
                        option.setName(optionName);
                        option.setChecked(false);
                        // New options are editable and unchecked, and they are appended without
                        // reloading the list.
                        option.setCanEdit(1);
                        option.setType(0);
                        optionAdapter.addData(option);
                        showToast("新增项成功");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
