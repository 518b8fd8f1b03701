package com.solbevel.youcai.adapter;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;

import java.util.HashMap;

/**
 * Editable card header: avatar, name, company, position, address, e-mail and WeChat of the user,
 * and the row that opens the recommended products (setTuijianLl, reported through the child click
 * listener). getParams returns the edited fields as the profile update request (improve_user_info).
 */
public class MingpianEditHeaderAdapter extends BaseDelegateAdapter<UserInfo> {

    private ImageView avatarView;
    private EditText nickNameEt, companyNameEt, zhiweiEt, addressEt, emailEt, wxEt;

    public MingpianEditHeaderAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(UserInfo bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_mingpian_edit_header;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, UserInfo bean, int position) {
        avatarView = holder.getView(R.id.headerIv);
        nickNameEt = holder.getView(R.id.nickNameEt);
        companyNameEt = holder.getView(R.id.companyNameEt);
        zhiweiEt = holder.getView(R.id.zhiweiEt);
        addressEt = holder.getView(R.id.addressEt);
        emailEt = holder.getView(R.id.emailEt);
        wxEt = holder.getView(R.id.wxEt);
        holder.setImageUrl(mContext, R.id.headerIv, bean.getAvatar())
                .setText(R.id.nickNameEt, bean.getNick_name())
                .setText(R.id.companyNameEt, bean.getCompany_name())
                .setText(R.id.zhiweiEt, bean.getZhiwei())
                .setText(R.id.addressEt, bean.getAddress())
                .setText(R.id.emailEt, bean.getEmail())
                .setText(R.id.wxEt, bean.getWeixin())
                .setText(R.id.phoneTv, bean.getMobile());
        holder.setOnClickListener(R.id.setTuijianLl, new ChildClick(bean));
    }

    /**
     * The avatar view, for the image picker; null until the header has been bound.
     */
    public ImageView getAvatarView() {
        return avatarView;
    }

    /**
     * The profile update request with the fields as edited; before the header is bound, the
     * values of the user info it holds.
     */
    public HashMap<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "improve_user_info");
        UserToken token = NewMaterialApplication.getInstance().getUserToken();
        if (token != null) {
            params.put("user_id", token.getUser_id());
            params.put("token", token.getToken());
        }
        UserInfo bean = getDatas().isEmpty() ? null : getDatas().get(0);
        params.put("nick_name", text(nickNameEt, bean == null ? null : bean.getNick_name()));
        params.put("company_name", text(companyNameEt, bean == null ? null : bean.getCompany_name()));
        params.put("zhiwei", text(zhiweiEt, bean == null ? null : bean.getZhiwei()));
        params.put("address", text(addressEt, bean == null ? null : bean.getAddress()));
        params.put("email", text(emailEt, bean == null ? null : bean.getEmail()));
        params.put("weixin", text(wxEt, bean == null ? null : bean.getWeixin()));
        return params;
    }

    private String text(EditText editText, String fallback) {
        if (editText != null) {
            return editText.getText().toString().trim();
        }
        return fallback == null ? "" : fallback;
    }
}
