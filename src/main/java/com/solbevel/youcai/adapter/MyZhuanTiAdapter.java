/*
 * Shows groups of items, each row titled by joining two parent names with "-" and holding a nested
 * ScrollListView of that group's items. The inner MyZhuanTiItemAdapter draws each item according
 * to its c_status and wires the two buttons. For status 0 the buttons open MyZhuanTiListActivity
 * or open FabuActivity to publish news. For other statuses they ask to confirm a delete or open
 * FabuActivity to edit. Deletion posts to one of two endpoints, and the group's type value decides
 * which endpoint and whether every intent gets a "type" extra.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.FabuActivity;
import com.solbevel.youcai.activity.MyZhuanTiListActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.MyZhuanTiBeanExtener;
import com.solbevel.youcai.bean.MyZhuanTiItemBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.view.ActionDialog;
import com.solbevel.youcai.view.ScrollListView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MyZhuanTiAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Starts null: getCount treats null as empty, and addData creates the list on first use.
	 */
	private ArrayList<MyZhuanTiBeanExtener> list;

	public MyZhuanTiAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is recycled; the holder kept as the tag lets reused
		// rows skip the findViewById lookups.
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_zhuanti, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.lv_listView = (ScrollListView) convertView.findViewById(R.id.lv_listView);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		
		holder.tv_title.setText(list.get(position).getP_parent_name() + "-" + list.get(position).getParent_name());
		// A new inner adapter is built on every bind, so a reused row always shows the current
		// group's items and type rather than those of the group it showed before.
		holder.lv_listView.setAdapter(new MyZhuanTiItemAdapter(context, list.get(position).getList(), list.get(position).getType()));
		return convertView;
	}

	/**
	 * Appends instead of replacing, so callers that want a fresh list call clear first;
	 * ArrayList.addAll throws on a null argument.
	 */
	public void addData(ArrayList<MyZhuanTiBeanExtener> list) {
		if (this.list == null) {
			this.list = new ArrayList<>();
		}
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Keeps the same list object so a later addData reuses it; no refresh is triggered here.
	 */
	public void clear() {
		if (list != null) {
			list.clear();
		}
	}
	
	class ViewHolder {
		TextView tv_title;
		ScrollListView lv_listView;
	}
	
	class MyZhuanTiItemAdapter extends BaseAdapter {
		
		private Context context;
		private ArrayList<MyZhuanTiItemBean> mList;
		/**
		 * Copied from the group: 100 selects REMOVE_MINGXIAO for deletion and adds a "type" extra
		 * of "100" to each intent this adapter starts.
		 */
		private int type;

		public MyZhuanTiItemAdapter(Context context) {
			this.context = context;
		}

		public MyZhuanTiItemAdapter(Context context, ArrayList<MyZhuanTiItemBean> mList, int type) {
			this.context = context;
			this.mList = mList;
			this.type = type;
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and ignores convertView, so each listener below
            // belongs only to this call's row and position.
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_zhuanti_item, null);
            
            ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            TextView tv_cateGoryThree = (TextView) view.findViewById(R.id.tv_cateGoryThree);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            TextView tv_statu = (TextView) view.findViewById(R.id.tv_statu);
            TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
            TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
            
            ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre() + mList.get(position).getImg_url(), iv_pic);
            tv_cateGoryThree.setText(mList.get(position).getTitle());
            tv_time.setText("发布时间: "+mList.get(position).getC_add_time());
            // Statuses 0, 1 and 2 each set the label's text and color, and only status 0 restyles
            // the right button for publishing; any other value keeps the layout's default texts.
            if (mList.get(position).getC_status() == 0) {
            	tv_statu.setText("已通过");
            	tv_statu.setTextColor(Color.parseColor("#09BF6C"));
            	tv_left.setText("新闻列表");
            	tv_right.setText("新闻发布");
            	tv_right.setTextColor(Color.parseColor("#FFFFFF"));
            	tv_right.setBackgroundResource(R.drawable.bg_round_yellow);
			} else if (mList.get(position).getC_status() == 1) {
				tv_statu.setText("审核中");
				tv_statu.setTextColor(Color.parseColor("#797671"));
				tv_left.setText("删除");
            	tv_right.setText("编辑");
			} else if (mList.get(position).getC_status() == 2) {
				tv_statu.setText("未通过");
				tv_statu.setTextColor(Color.parseColor("#797671"));
				tv_left.setText("删除");
            	tv_right.setText("编辑");
			}
            
            tv_left.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Status is read again at click time: for 0, the item id goes to the list
					// screen as category_id; any other status shows a confirmation dialog before
					// deleting.
					if (mList.get(position).getC_status() == 0) {
						Intent intent = new Intent(context, MyZhuanTiListActivity.class);
						intent.putExtra("category_id", mList.get(position).getId());
						if (type == 100) {
							intent.putExtra("type", "100");
						}
						context.startActivity(intent);
					} else {
						new ActionDialog(context).builder().setCancelable(true).setMsg("确定删除？").setTitle("删除当前栏目").setNegativeButton("取消", new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
							}
						}).setPositiveButton("删除", new View.OnClickListener() {
			                 
			                @Override
			                public void onClick(View v) {
			                    // Passes the position captured when this row was built, which
			                    // removeItem uses to drop the row once the server agrees.
			                    removeItem(mList.get(position).getId(), position);
			                }
			            }).setPositiveTextColor(Color.parseColor("#FF0000")).show();
					}
				}
			});
            
            tv_right.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Both right-button actions need a login; when checkLogin returns false the
					// click does nothing here.
					if (LoginUtils.checkLogin(context)) {
						if (mList.get(position).getC_status() == 0) {
							publishZhuanTiNew(mList.get(position).getId());
						} else {
							editItem(mList.get(position));
						}
					}
				}
			});
            
            return view;
        }

		protected void publishZhuanTiNew(String id) {
			Intent intent = new Intent(context, FabuActivity.class);
			// Publishing sends only the item id; editItem sends the whole bean as "zhuanTi"
			// together with a different item constant.
			intent.putExtra("item", ValueConstants.ITEM_ZHUANTI_NEWS);
			intent.putExtra("id", id);
			if (type == 100) {
				intent.putExtra("type", "100");
			}
			context.startActivity(intent);
		}

		protected void editItem(MyZhuanTiItemBean bean) {
			Intent intent = new Intent(context, FabuActivity.class);
			intent.putExtra("item", ValueConstants.ITEM_CATEGORY);
			intent.putExtra("zhuanTi", bean);
			if (type == 100) {
				intent.putExtra("type", "100");
			}
			context.startActivity(intent);
		}

		/**
		 * Sends user_id, token and id through addEncryptMap; for example, type 100 posts to
		 * REMOVE_MINGXIAO and any other type posts to REMOVE_ZHUANTI.
		 */
		protected void removeItem(String id, final int position) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
			map.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
			map.put("id", id);
			String url = "";
			if (type == 100) {
				url = UrlConstants.REMOVE_MINGXIAO;
			} else {
				url = UrlConstants.REMOVE_ZHUANTI;
			}
			RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(url, RequestMethod.POST, BaseResult.class);
			request.addEncryptMap(map);
			HttpServer.getInstance().addRequest(context, 0, request, new RequestListener<BaseResult>() {

				@Override
				public void onSucceed(int what, Response<BaseResult> response) {
					BaseResult result = response.get();
					// Only a result status of 1 removes the row and refreshes; other statuses and
					// onFailed leave the list as it was and show nothing.
					if (result.getStatus() == 1) {
						mList.remove(position);
						notifyDataSetChanged();
					}
				}

				@Override
				public void onFailed(int what, Response<BaseResult> response) {

				}
			}, true, true);
		}

	}
}
