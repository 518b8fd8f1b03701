/*
 * Binds Project beans into list rows that show an image, a title with keyword colouring, service
 * type, funding target, offered equity, view and meeting counts, a VIP badge, an optional summary
 * and a coloured funding-status tag. Row taps and meeting-button taps act only when
 * LoginUtils.checkLogin returns true. A row tap opens CommonWebViewActivity with the project id. A
 * meeting-button tap goes through loadProjectMsg, which posts the id and, on status 1, opens
 * InvestmentProjectActivity for a result. getTel posts a type value and, on status 1, opens the
 * same web detail screen as a row tap.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.InvestmentProjectActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Project;
import com.solbevel.youcai.bean.ProjectDetail;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HighlightTextView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every item uses the same layout, and getItemViewType returns the adapter's mViewType for every
 * bean, so this adapter yields a single view type.
 */
public class ProJectAdapterRc extends BaseDelegateAdapter<Project> {

	public ProJectAdapterRc(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId(int viewType) {
		return R.layout.item_project2;
	}

	@Override
	public int getItemViewType(Project bean, int position) {
		return mViewType;
	}

	@Override
	public void onBindHolder(BaseViewHolder holder, final Project bean, final int position) {
		// The highlight is set only for non-empty text. The title is always written by
		// showKeywords, which colours matches of keyWord with the two given colours.
		if(!TextUtils.isEmpty(highLightText)) {
			((HighlightTextView)holder.getView(R.id.tv_name)).setHighlightText(highLightText);
		}
		holder.setImageUrl(mContext,R.id.iv_pic, StringUtil.addPrestrIf(bean.getImg_url()));
		StringUtil.showKeywords((TextView) holder.getView(R.id.tv_name),bean.getTitle(),keyWord,"#06BE6A","#00000000");
		// The empty-string prefix turns each field into text, so a null field shows as the word
		// "null" rather than failing.
		holder.setText(R.id.tv_leixing,""+bean.getFuwu_type());
		holder.setText(R.id.tv_mubiao,""+bean.getRzmubiao_str());
		holder.setText(R.id.tv_gufen,""+bean.getChuranggufen_str());
		
		holder.setText(R.id.focuseTv,"关注"+bean.getClick());
		holder.setText(R.id.cupTv,"约见"+bean.getYue_count());

		//是否vip
		if(bean.getNeedVip() == 1) {
			holder.setGone(R.id.iv_vip_logo, false);
		}else {
			holder.setGone(R.id.iv_vip_logo, true);
		}

		// Any non-zero yue_status shows the in-progress label, not just 1.
		if(bean.getYue_status()==0) {
            holder.setText(R.id.yuejianTv,"约见");
        }else {
            holder.setText(R.id.yuejianTv,"正在约见");
        }
		// Both branches set visibility because RecyclerView reuses views. Without the VISIBLE
		// branch, a row that once had an empty summary would stay hidden when it is reused for a
		// project that has one.
		if(StringUtil.isEmpty(bean.getZhaiyao())){
			holder.getView(R.id.tv_info).setVisibility(View.GONE);
		}else {
			holder.getView(R.id.tv_info).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_info,bean.getZhaiyao());
		}

		//融资状态
        String rongzi_status_name=bean.getRongzi_status_name();
        setStatusTv(rongzi_status_name,(TextView)holder.getView(R.id.project_state_tv));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// When checkLogin returns false, nothing is opened. The id is sent as a String
				// extra under "keyId".
				if(LoginUtils.checkLogin(mContext)) {
					mContext.startActivity(
							new Intent(mContext,CommonWebViewActivity.class).putExtra("istransbar", true).putExtra("title", "项目详情")
            					.putExtra("keyId", ""+bean.getId()));
				}
			}
		});
		holder.getView(R.id.yuejianTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if(LoginUtils.checkLogin(mContext)) {
                    loadProjectMsg(bean.getId());
                }
			}
		});
	}


    /**
     * Posts the project id to the detail endpoint. The reply is parsed through a TypeToken into a
     * BaseResult that wraps a list of ProjectDetail.
     */
    private void loadProjectMsg(int id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        RequestJavaBean<BaseResult<ArrayList<ProjectDetail>>> request = new RequestJavaBean<>(
                UrlConstants.PROJECT_DETAIL_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ProjectDetail>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<ProjectDetail>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ProjectDetail>>> response) {
                BaseResult<ArrayList<ProjectDetail>> jsonObject = response.get();
                if(jsonObject.getStatus() == 1) {
                    // Only the first detail in the returned list is used, and its id, not the
                    // tapped bean's, is what is passed on.
                    ProjectDetail projectDetail = jsonObject.getDs().get(0);
                    Intent intent = new Intent(mContext, InvestmentProjectActivity.class)
                            .putExtra("from", "项目详情").putExtra("keyId", ""+projectDetail.getId());
                    ((Activity)mContext).startActivityForResult(intent,1000);
                }
            }

            // On failure the screen is left unchanged.
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ProjectDetail>>> response) {

            }
        }, true, true);
    }
    /**
     * Maps four known status names to a background colour and the same text, for example "成功项目"
     * gives "#ff9f17". Any other name, including null (equals on a literal is null-safe), hides
     * the view.
     */
    public void setStatusTv(String statusName,TextView TestT){
        TestT.setVisibility(View.VISIBLE);
        String tstr="";
        String color="";
        if("过往项目".equals(statusName)){
            color="#8a8a8a";
            tstr="过往项目";
        }else if("成功项目".equals(statusName)){
            color="#ff9f17";
            tstr="成功项目";
        }else if("预热项目".equals(statusName)){
            color="#de117b";
            tstr="预热项目";
        }else if("正在融资".equals(statusName)){
            color="#e81b42";
            tstr="正在融资";
        }else {
            TestT.setVisibility(View.GONE);
            // The unknown branch still sets a white background and empty text, so a reused view
            // keeps no colour or text from an earlier row.
            color="#ffffff";
            tstr="";
        }
        TestT.setBackgroundColor(Color.parseColor(color));
        TestT.setText(tstr);
    }
	/**
	 * id is sent under the key "type", not "id"; bean is used only for the id put in the Intent on
	 * success.
	 */
	public void getTel(int id,final Project bean) {
		HashMap<String, Object> params = new HashMap<>();
        params.put("type", id);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.GET_TEL, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult jsonObject = response.get();
                if(jsonObject.getStatus() == 1) {
					mContext.startActivity(
							new Intent(mContext,CommonWebViewActivity.class).putExtra("istransbar", true).putExtra("title", "项目详情")
									.putExtra("keyId", ""+bean.getId()));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
	}

}
