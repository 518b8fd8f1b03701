/*
 * Lists group join applications with avatar, title, time and content, and lets the reviewer
 * approve or refuse those still pending. Approving sends the review request straight away.
 * Refusing first opens a dialog for a reason, then sends the request with status 0 and that
 * reason. The request is an encrypted POST, and on a success status the adapter posts 1 on RxBus
 * instead of changing its own data, leaving the list refresh to whoever listens. Tapping a row
 * opens the page described by its jump data.
 */
package com.solbevel.youcai.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMessage;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.ImageLoadOption;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 申请
 */
public class GroupShengqingAdapter extends RecycleBaseAdapter<GroupMessage> {
    public GroupShengqingAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_group_shengqing, parent, false);
        return new ViewHolderRecycleBase(itemView,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        mHolder.setmPosition(position);
        GroupMessage bean = getDatas().get(position);
        ImageLoader.getInstance().displayImage(bean.getImg_url(), (RoundedImageView) mHolder.getView(R.id.iv_avatar), ImageLoadOption.getUserIconDefaultOption());
        mHolder.setText(R.id.tv_title, bean.getTitle())
                .setText(R.id.tv_time, bean.getAdd_time_show())
                .setText(R.id.tv_content, bean.getContent());
        // Status 2 means still pending and shows both action buttons; status 1 shows approved
        // text, and any other value shows refused text.
        if (bean.getStatus() == 2) {
            mHolder.getView(R.id.tv_jujie).setVisibility(View.VISIBLE);
            mHolder.getView(R.id.tv_tongguo).setVisibility(View.VISIBLE);
            mHolder.getView(R.id.tv_status).setVisibility(View.GONE);
        } else {
            mHolder.getView(R.id.tv_status).setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the buttons' space, so reviewed rows keep the same
            // layout as pending ones.
            mHolder.getView(R.id.tv_jujie).setVisibility(View.INVISIBLE);
            mHolder.getView(R.id.tv_tongguo).setVisibility(View.INVISIBLE);
            if (bean.getStatus() == 1) {
                mHolder.setText(R.id.tv_status, "已通过");
            } else {
                mHolder.setText(R.id.tv_status, "已拒绝");
            }
        }
        // Listeners are set on every row whatever its status, but on reviewed rows the buttons are
        // invisible and take no taps. The listeners read the id via getmPosition at tap time.
        mHolder.getView(R.id.tv_jujie).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRefuseDialog(getDatas().get(mHolder.getmPosition()).getId());
            }
        });
        mHolder.getView(R.id.tv_tongguo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shenghe(getDatas().get(mHolder.getmPosition()).getId(), 1, null);
            }
        });
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.doPageJump(mContext,getDatas().get(mHolder.getmPosition()).getJumpDic());
            }
        });

    }

    /**
     * Builds a fresh dialog on each refuse tap, and tapping outside does not close it. Confirm
     * dismisses it before sending the refusal with the typed text, which may be empty.
     */
    private void showRefuseDialog(final String id) {
        final Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        final View view = mInflater.inflate(R.layout.dialog_refuse, null);
        final EditText et_content = (EditText) view.findViewById(R.id.et_content);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shenghe(id, 0, et_content.getText().toString());
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is the screen width less 40dp of margin; for example, on a 1080px-wide screen
        // where 40dp is 120px, the dialog is 960px wide.
        params.width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 40);
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    private void shenghe(String id, int status, String content) {
        HashMap<String, Object> parmas = new HashMap<>();
        parmas.put("id", id);
        parmas.put("status", status);
        // An empty or missing reason leaves out the remark key, so an approval, which passes null,
        // sends only id and status.
        if (!StringUtil.isEmpty(content)) {
            parmas.put("remark", content);
        }
        RequestJavaBean<BaseResult> mRequestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.CONTACT_MESSAGE_SHENHE, RequestMethod.POST, BaseResult.class);
        mRequestJavaBean.addEncryptMap(parmas);
        HttpServer.getInstance().addRequest(mContext, 0, mRequestJavaBean, new RequestListener<BaseResult>() {

            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult mBaseResult = response.get();
                // Only a result status of 1 triggers the refresh event; other statuses and failed
                // requests leave the list as it is.
                if (mBaseResult.getStatus() == 1) {
                    RxBus.getDefault().post(1);//审核后刷新列表
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }
}
