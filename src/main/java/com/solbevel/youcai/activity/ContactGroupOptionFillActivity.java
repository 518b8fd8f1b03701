/*
 * Collects the answers a user must give to join a contact group, then submits them. On start it
 * fetches the group's header and, separately, its option list; the option list builds one row per
 * option in `ll_items`, in list order. Text rows write straight into their `OptionBean`, and
 * picker rows are filled in through `onActivityResult` by list position. The confirm button sends
 * every option's name and value with the privacy choice, and the join status decides whether the
 * screen closes or moves to the joined-group detail page.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupDetailBean;
import com.solbevel.youcai.bean.OptionBean;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetAreaDialog;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

/**
 * 提交通讯录群聊需要填写的信息
 */
public class ContactGroupOptionFillActivity extends BaseActivity {
    /**
     * Holds one inflated row per entry of `mOptions`, added in the same order, so child index
     * equals option index.
     */
    private LinearLayout ll_items;
    /**
     * Stays null until the option request succeeds; confirm does nothing while it is null.
     */
    private ArrayList<OptionBean> mOptions;
    /**
     * Request `what` code that routes the option-list response in `onSucceed`.
     */
    private final int LOAD_OPTION = 10;
    /**
     * Request `what` code that routes the join response in `onSucceed`.
     */
    private final int JOIN_GROUP = 11;
    /**
     * Request code for the company-type picker; `onActivityResult` handles it exactly like code
     * 300.
     */
    private final int QIYE_TYPE = 301;
    private ActionSheetDialog roleTypeDialog;
    /**
     * Index of the row named `company_type`; if several rows have that name, the last one built
     * wins.
     */
    private int roleTypePosition;
    private String roleTypeTag;

    /**
     * Index of the row named `hangye`, read again when its row is tapped; as above, a later
     * duplicate name overwrites it.
     */
    private int hangyePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_option_fill);
        Properties properties = new Properties();
        // Appending an empty string turns a missing `keyId` extra into the text "null" rather than
        // a null property value.
        properties.setProperty("id", getIntent().getStringExtra("keyId") + "");
        StatService.trackCustomKVEvent(mContext, EventId.EVENT_ADD_GROUP, properties);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent on every destroy, whether or not the join succeeded, so listeners refresh
        // regardless of outcome.
        Intent intent = new Intent("refresh_data");
        sendBroadcast(intent);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("提交信息");
        setRightButtonText("确定");
        ll_items = findViewById(R.id.ll_items);
        baomiTv = findViewById(R.id.baomiTv);
    }

    private TextView baomiTv;

    @Override
    protected void bindEvent() {
        findViewById(R.id.tv_comfirm).setOnClickListener(this);
        findViewById(R.id.tongxunluXieyiTv).setOnClickListener(this);
        findViewById(R.id.rl_baomi).setOnClickListener(this);
    }

    /**
     * Sent as `privacy_status` in the join request: 1 for willing to make details public, 0 for
     * not; the default matches the first sheet choice.
     */
    private int privacy_status = 1;

    @Override
    protected void initData() {
        // The two requests run independently; the header may arrive before or after the rows are
        // built.
        loadGroupDetail();
        loadOptions();
    }

    private void loadGroupDetail() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", getIntent().getStringExtra("keyId"));
        RequestJavaBean<BaseResult<ContactGroupDetailBean>> requestJavaBean = new RequestJavaBean<BaseResult<ContactGroupDetailBean>>(UrlConstants.CONTACT_GROUP_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<ContactGroupDetailBean>>() {
        }.getType());
        requestJavaBean.addEncryptMap(hashMap);
        // Uses `what` 0 and its own listener, so this response never reaches the activity's
        // `onSucceed`; failures leave the header blank.
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ContactGroupDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {
                BaseResult<ContactGroupDetailBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ContactGroupDetailBean contactGroupDetailBean = baseResult.getObj();
                    if (contactGroupDetailBean != null) {
                        ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(contactGroupDetailBean.getImg_url()), (ImageView) findViewById(R.id.avatarIv));
                        ((TextView) findViewById(R.id.titleTv)).setText(contactGroupDetailBean.getTitle());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {

            }
        }, true, true);
    }

    private void loadOptions() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", getIntent().getStringExtra("keyId"));
        RequestJavaBean<BaseResult<ArrayList<OptionBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<OptionBean>>>(UrlConstants.CONTACT_GROUP_APPLY, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<OptionBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(hashMap);
        // The activity itself is the listener, so the reply arrives in `onSucceed` under
        // `LOAD_OPTION`.
        HttpServer.getInstance().addRequest(this, LOAD_OPTION, requestJavaBean, this, true, true);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.nav_right_text:
            // The title-bar button and the bottom confirm button share the same agreement check
            // and submit path.
            case R.id.tv_comfirm:
                if (((CheckBox) findViewById(R.id.agreeCb)).isChecked()) {
                    // If options have not loaded yet, a tap with the box ticked is silently
                    // ignored.
                    if (mOptions != null)
                        joinGroup();
                } else {
                    showToast("请阅读并同意协议！");
                }
                break;
            case R.id.rl_baomi:
                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mContext).builder();
                actionSheetDialog
                        .setTitle("是否愿意公开信息")
                        .addSheetItem("愿意公开", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Only the field and the label change here; nothing is sent until
                                // the join request.
                                privacy_status = 1;
                                baomiTv.setText("愿意公开");
                            }
                        })
                        .addSheetItem("不愿意公开", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                privacy_status = 0;
                                baomiTv.setText("不愿意公开");
                            }
                        })
                        .create().show();
                break;
            case R.id.tongxunluXieyiTv:
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", getString(R.string.xieyi_contact)));
                break;
        }
    }

    private void joinGroup() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // `id` and `type` are put first, so an option whose name is also `id` or `type` replaces
        // them, while `privacy_status`, put last, always wins.
        hashMap.put("id", getIntent().getStringExtra("keyId"));
        hashMap.put("type", getIntent().getIntExtra("keyType", 0));
        for (OptionBean bean : mOptions) {
            // Each option's name becomes a request key; if two options share a name, the later
            // value overwrites the earlier one.
            hashMap.put(bean.getName(), bean.getValue());
        }
        hashMap.put("privacy_status", privacy_status);
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.CONTACT_GROUP_JOIN, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(hashMap);
        HttpServer.getInstance().addRequest(this, JOIN_GROUP, requestJavaBean, this, true, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if ((requestCode == 300 || requestCode == QIYE_TYPE) && data != null) {
                try {
                    // A missing `keyPosition` gives -1, so the `get` below throws and the catch
                    // swallows it, leaving every row unchanged.
                    int position = data.getIntExtra("keyPosition", -1);
                    // Updates the model and the matching row together; this relies on `ll_items`
                    // children lining up with `mOptions` indexes.
                    mOptions.get(position).setValue(data.getStringExtra("keyContent"));
                    ((TextView) ll_items.getChildAt(position).findViewById(R.id.tv_content)).setText(mOptions.get(position).getValue());
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }
        // Called after handling, so the base class still sees every result, including the ones
        // handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSucceed(int what, Response response) {
        switch (what) {
            case LOAD_OPTION:
                BaseResult<ArrayList<OptionBean>> baseResult = (BaseResult<ArrayList<OptionBean>>) response.get();
                if (baseResult.getStatus() == 1) {
                    mOptions = baseResult.getDs();
                    int type = getIntent().getIntExtra("keyType", 0);
                    // When `keyType` is 1, server-supplied values are cleared so the user starts
                    // from empty rows.
                    if (type == 1) {
                        for (OptionBean bean : mOptions) {
                            bean.setValue("");
                        }
                    }
                    // Rebuilds all rows from the new list, discarding any existing rows.
                    initItems();
                }
                break;
            case JOIN_GROUP:
                BaseResult result = (BaseResult) response.get();
                // Status 1 reports success to the caller and closes; status 2 is handled below;
                // any other status leaves the screen open with no message.
                if (result.getStatus() == 1) {
                    setResult(RESULT_OK);
                    finish();
                } else if (result.getStatus() == 2) {
                    int type = getIntent().getIntExtra("keyType", 0);
                    // For `keyType` 0 it opens the joined-group detail page, broadcasts
                    // `finish_page` to close other listening screens, then closes itself; other
                    // types just close.
                    if (type == 0) {
                        startActivity(new Intent(this, ContactGroupJionedDetailActivity.class).putExtra("keyId", getIntent().getStringExtra("keyId")));
                        sendBroadcast(new Intent("finish_page"));
                        finish();
                    } else {
                        finish();
                    }
                }
                break;
        }
    }

    private void initItems() {
        // Clears old rows so indexes restart at 0 and keep matching `mOptions`.
        ll_items.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < mOptions.size(); i++) {
            View finalView = null;
            int type = mOptions.get(i).getType();
            // Type 0 options are free text, except the one named `city`, which uses an area
            // picker; every other type uses a selection row.
            if (type == 0) {
                if ("city".equals(mOptions.get(i).getName())) {
                    // 选择城市
                    View view = inflater.inflate(R.layout.item_option_multi, ll_items, false);
                    ((TextView) view.findViewById(R.id.tv_content)).setText(mOptions.get(i).getValue() != null ? mOptions.get(i).getValue() : "");
                    // The row's index is kept in its tag so the picker callback can find the
                    // matching option.
                    view.setTag(i);
                    final View row = view;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActionSheetAreaDialog actionSheetAreaDialog = new ActionSheetAreaDialog(mContext)
                                    .builder();
                            actionSheetAreaDialog.setComfirmListener(new ActionSheetAreaDialog.ComfirmListener() {
                                @Override
                                public void result(String province, String city, String area) {
                                    // Joins the three picks with single spaces, e.g. "广东", "深圳",
                                    // "南山" gives "广东 深圳 南山", and stores that as the option value.
                                    String content = province + " " + city + " " + area;
                                    ((TextView) row.findViewById(R.id.tv_content)).setText(content);
                                    mOptions.get((int) row.getTag()).setValue(content);
                                }
                            });
                            actionSheetAreaDialog.show();
                        }
                    });
                    finalView = view;
                } else {
                    View view = inflater.inflate(R.layout.item_option_single, ll_items, false);
                    ((EditText) view.findViewById(R.id.et_value)).setText(mOptions.get(i).getValue() != null ? mOptions.get(i).getValue() : "");
                    ((EditText) view.findViewById(R.id.et_value)).addTextChangedListener(new ItemTextWatch(mOptions.get(i)));
                    finalView = view;
                }
            } else {
                if (!TextUtils.isEmpty(mOptions.get(i).getName()) && mOptions.get(i).getName().equals("company_type")) {
                    UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
                    View view = inflater.inflate(R.layout.item_option_multi, ll_items, false);
                    // A company type saved in the user profile prefills both the row and the
                    // option value, replacing any value from the server.
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getCompany_type())) {
                        ((TextView) view.findViewById(R.id.tv_content)).setText("" + userInfo.getCompany_type());
                        mOptions.get(i).setValue("" + userInfo.getCompany_type());
                    }
                    roleTypePosition = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The current row text is passed as `keyContent` so the picker can
                            // start from the existing choice; the reply returns under `QIYE_TYPE`.
                            startActivityForResult(new Intent(mContext, HangyeCategoryNewActivity.class)
                                            .putExtra("category", 3156)
                                    .putExtra("keyPosition", roleTypePosition).putExtra("keyContent",
                                            ((TextView) view.findViewById(R.id.tv_content)).getText().toString()), QIYE_TYPE);
                        }
                    });

                    finalView = view;
                } else if (!StringUtil.isEmpty(mOptions.get(i).getName()) && mOptions.get(i).getName().equals("hangye")) {
                    View view = inflater.inflate(R.layout.item_option_multi, ll_items, false);
                    ((TextView) view.findViewById(R.id.tv_content)).setText(mOptions.get(i).getValue());
                    hangyePosition = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Allows up to 5 picks and passes the stored value rather than the row
                            // text; the reply returns under request code 300.
                            startActivityForResult(new Intent(mContext, HangyeCategoryNewActivity.class).putExtra("keyPosition", hangyePosition).putExtra("keyCount", 5).putExtra("category", 1892)
                                    .putExtra("keyContent", mOptions.get(hangyePosition).getValue()), 300);
                        }
                    });
                    finalView = view;
                } else {
                    View view = inflater.inflate(R.layout.item_option_multi, ll_items, false);
                    ((TextView) view.findViewById(R.id.tv_content)).setText(mOptions.get(i).getValue());
                    // Other selection options get a listener bound to their own index, so no
                    // shared position field is involved.
                    view.setOnClickListener(new ItemClick(i));
                    finalView = view;
                }
            }


            ((TextView) finalView.findViewById(R.id.tv_title)).setText(mOptions.get(i).getTitle());
            // Every branch sets `finalView`, so each option yields exactly one row at the index
            // matching its option.
            ll_items.addView(finalView);
        }
    }

    /**
     * Opens the generic picker for one option, passing that option's children as the choices and
     * its current value.
     */
    class ItemClick implements View.OnClickListener {
        private int mPosition;

        public ItemClick(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            int type = mOptions.get(mPosition).getType();
            // Type 1 options send `Integer.MAX_VALUE` as `keyCount`; every other type sends 1,
            // since both arms of the inner check give 1.
            type = type == 1 ? Integer.MAX_VALUE : (mOptions.get(mPosition).getType() == 2 ? 1 : 1);
            startActivityForResult(new Intent(mContext, HangyeCategoryNewActivity.class)
                    .putExtra("category", 0)
                    .putExtra("keyCount", type)
                    .putExtra("keyPosition", mPosition)
                    .putExtra("title", mOptions.get(mPosition).getTitle())
                    .putExtra("keyBean", mOptions.get(mPosition).getChildren())
                    .putExtra("keyContent", mOptions.get(mPosition).getValue()), 300);
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Copies the whole field text into the option after each change, so the bean always holds what
     * is shown.
     */
    class ItemTextWatch implements TextWatcher {
        private OptionBean mOptionBean;

        public ItemTextWatch(OptionBean optionBean) {
            mOptionBean = optionBean;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An emptied field stores an empty string, not null, so the join request sends "" for
            // that option.
            mOptionBean.setValue(s.toString());
        }
    }
}
