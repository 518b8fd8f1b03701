/*
 * Shows a customer's follow-up records. Each row switches between a read-only state with time and
 * remark and an edit state with a time picker and a text field. Saving posts the edited time and
 * remark, along with the record's id and bind_id, through HttpServer. Only when the server replies
 * with status 1 does the row switch back and the bean take the new values. One TimePickerView is
 * built in the constructor and shared by every row; it writes its choice into whichever time field
 * opened it.
 */
package com.solbevel.youcai.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.KehuFollowRecordBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class KehuDataFollowRecordAdapter extends BaseDelegateAdapter<KehuFollowRecordBean> {
	/**
	 * Built once per adapter; every row's tvSelectTime shows this same picker.
	 */
	TimePickerView timePickerView;

	public KehuDataFollowRecordAdapter(Context context) {
		super(context, 0);
		// The picker has to exist before rows are bound, since the tvSelectTime click only shows
		// it when it is non-null.
		initTimePicker(context);
	}

	@Override
	public int getItemViewType(KehuFollowRecordBean t, int position) {
		return mViewType;
	}

	@Override
	public void onBindHolder(final BaseViewHolder holder, final KehuFollowRecordBean bean, int p) {
		// Concatenating with "" makes each value a String, so a null value is shown as the text
		// "null".
		holder.setText(R.id.tvFollowTime, bean.getAdd_time() + "").setText(R.id.tvFollowContent, bean.getRemark() + "");
		// Every bind resets the row to the read-only state, so a recycled row never opens in the
		// edit state left over from another record.
		holder.setGone(R.id.llEditState, true);
		holder.setVisiable(R.id.llShowState, true);
		holder.setOnClickListener(R.id.tvEdit, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Entering the edit state copies the saved time and remark into the editable
				// fields.
				holder.setVisiable(R.id.llEditState, true);
				holder.setGone(R.id.llShowState, true);
				holder.setText(R.id.tvSelectTime, bean.getAdd_time() + "");
				holder.setText(R.id.etFollowDes, bean.getRemark() + "");
			}
		});

		holder.setOnClickListener(R.id.tvSaveFollowRecord, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request sends the values now in the edit fields, not the bean's; the bean
				// changes only after the server accepts them.
				HashMap<String, Object> hashMap = new HashMap<>();
				hashMap.put("id", bean.getId());
				hashMap.put("bind_id", bean.getBind_id());
				hashMap.put("add_time", ((TextView) holder.itemView.findViewById(R.id.tvSelectTime)).getText().toString());
				hashMap.put("remark", ((EditText) holder.itemView.findViewById(R.id.etFollowDes)).getText().toString());
				saveOrReviseKehuFollowRecord(hashMap, bean, holder);
			}
		});

		holder.setOnClickListener(R.id.tvSelectTime, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (timePickerView != null) {
					// The tapped view is passed to show and handed back to onTimeSelect, which is
					// how the chosen time reaches this row and not another.
					timePickerView.show(v);
				}
			}
		});
	}

	private void saveOrReviseKehuFollowRecord(HashMap<String, Object> hashMap, KehuFollowRecordBean bean, BaseViewHolder holder) {
		RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.SAVE_OR_UPDATE_KEHU_RECORD_INFO, RequestMethod.POST, BaseResult.class);
		requestJavaBean.addEncryptMap(hashMap);
		HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				// Only status 1 counts as saved; any other status leaves the row in the edit state
				// with the user's input kept.
				if (response.get().getStatus() == 1) {
					holder.setGone(R.id.llEditState, true);
					holder.setVisiable(R.id.llShowState, true);
					// The bean is updated from the edit fields, so a later bind of this record
					// shows the saved values.
					bean.setRemark(((EditText) holder.itemView.findViewById(R.id.etFollowDes)).getText().toString());
					bean.setAdd_time(((TextView) holder.itemView.findViewById(R.id.tvSelectTime)).getText().toString());
					holder.setText(R.id.tvFollowTime, bean.getAdd_time() + "").setText(R.id.tvFollowContent, bean.getRemark() + "");
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		}, true, true);
	}

	@Override
	public int getLayoutId(int viewType) {
		return R.layout.item_kehu_follow_record;
	}

	private void initTimePicker(Context context) {
		// The builder shows the year to minute columns without seconds, as a dialog with five
		// visible rows, double line spacing and fading edges.
		timePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
			// v is the view passed to show, which is tvSelectTime itself; findViewById on a view
			// returns that view when its id matches, so the formatted time lands in that field.
			@Override
			public void onTimeSelect(Date date, View v) {//选中事件回调
				((TextView) v.findViewById(R.id.tvSelectTime)).setText(getTime(date) + "");
				Log.i("pvTime", "onTimeSelect:" + getTime(date));
			}
		})
				.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
					@Override
					public void onTimeSelectChanged(Date date) {
						Log.i("pvTime", "onTimeSelectChanged");
					}
				})
				.setType(new boolean[]{true, true, true, true, true, false})
				.isDialog(true)
				.addOnCancelClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.i("pvTime", "onCancelClickListener");
					}
				})
				.setItemVisibleCount(5)
				.setLineSpacingMultiplier(2.0f)
				.isAlphaGradient(true)
				.build();
		// The null check covers a picker built without a dialog. Here the container is stretched
		// to full width with no side margins, and the window sits at the bottom with a slide
		// animation and a light dim.
		Dialog mDialog = timePickerView.getDialog();
		if (mDialog != null) {

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM);

			params.leftMargin = 0;
			params.rightMargin = 0;
			timePickerView.getDialogContainerLayout().setLayoutParams(params);

			Window dialogWindow = mDialog.getWindow();
			if (dialogWindow != null) {
				dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
				dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
				dialogWindow.setDimAmount(0.3f);
			}
		}
	}

	private String getTime(Date date) {
		Log.d("getTime()", "choice date millis: " + date.getTime());
		// A new formatter is made per call and gives a year-month-day hour:minute:second string
		// with 24-hour hours in the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(date);
	}
}
