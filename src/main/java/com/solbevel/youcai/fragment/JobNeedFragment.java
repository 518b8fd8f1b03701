/*
 * Shows a paged, pull-to-refresh list of SuperMan records loaded by POST and filtered by three
 * dropdown criteria. initData builds one shared params map, fetches the three filter option lists,
 * then loads page 1. Each header button opens a single reused PopupWindow whose GridView gets a
 * column count and adapter chosen by the button's tag. Tapping a grid cell writes that filter into
 * params, resets the page to 1, dismisses the popup and reloads. The refresh and load-more
 * listeners, the cell clicks and the failure rollback all change mCurrentPage and must keep
 * params' "pageindex" in step with it.
 */
package com.solbevel.youcai.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.adapter.SuperManAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.SuperMan;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens to the three header buttons through onClick and to list rows through onItemClick.
 */
public class JobNeedFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener{
	/**
	 * 地区组别
	 */
	public static final String TYPE_AREA_TYPE = "7";
	/**
	 * 经验
	 */
	public static final String TYPE_EXPERIENCE_STATE = "17";
	/**
	 * 人才特性
	 */
	public static final String TYPE_FEATURE_TYPE = "27";
	
	
	private View view;
	private PullToRefreshAutoLoadListView listView;
	private SuperManAdapter mAdapter;
	private ArrayList<SuperMan> listDatas;
	/**
	 * One-based page number; every change is copied as a string into params under "pageindex",
	 * since that map, not this field, is what gets sent.
	 */
	private int mCurrentPage = 1;
	/**
	 * Created lazily on the first showPopWindow call, so the close paths check it for null first.
	 */
	private PopupWindow mTopbarMenu;
	private GridView gridView;

	/**
	 * These stay null until the matching option request succeeds; the adapters report zero items
	 * meanwhile.
	 */
	private ArrayList<SortItem> mAreaList;
	private ArrayList<SortItem> mExperienceList;
    private ArrayList<SortItem> mFeatureList;
	private CategoryListAdapter mFeatureAdapter;
	private CategoryListAdapter mExperienceAdapter;
	private CategoryListAdapter mAreaAdapter;
    private String mCurrentType;
	/**
	 * 地区筛选
	 */
	private TextView tv_area;
    private LinearLayout ll_area;


	private TextView tv_feature;
	private LinearLayout ll_featre;

	/**
	 * 经验筛选
	 */
	private TextView tv_experience;
    private LinearLayout ll_experience;

	/**
	 * 黑色半透明背景
	 */
	private View dimen_background;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_jobneed, null);
		return view;
	}
	
	@Override
	protected void initView(View view) {
		dimen_background = view.findViewById(R.id.dimen_background);
		//点击半透明区域关闭弹窗
		dimen_background.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closePopWindow();
			}
		});
		
		// initHeaderButton looks views up through the field view set in onCreateView, not through
		// this method's parameter.
		initHeaderButton();
		
		listView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.talent_listview);
		listDatas = new ArrayList<SuperMan>();
		mAdapter = new SuperManAdapter(getActivity(), listDatas);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Going back to page 1 makes loadManData's success path clear the old rows before
				// adding new ones.
				mCurrentPage = 1;
				// params is created in initRequestParams; these listeners assume it exists by the
				// time they fire.
				params.put("pageindex", "" + mCurrentPage);
				loadManData();
			}
		});
		listView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {

			@Override
			public void loadMore() {
				//加载更多的逻辑处理
				mCurrentPage ++;
				params.put("pageindex", "" + mCurrentPage);
				loadManData();
			}
		});

	}

	private void initHeaderButton() {
        ll_area = (LinearLayout) view.findViewById(R.id.area_linear);
		tv_area = (TextView) ll_area.findViewById(R.id.topmenu_area_text);
		ll_area.setOnClickListener(this);
        ll_experience = (LinearLayout) view.findViewById(R.id.experience_linear);
		tv_experience = (TextView) ll_experience.findViewById(R.id.topmenu_experience_text);
		ll_experience.setOnClickListener(this);


        ll_featre = (LinearLayout) view.findViewById(R.id.feature_linear);
		tv_feature = (TextView) ll_featre.findViewById(R.id.topmenu_feature_text);
		ll_featre.setOnClickListener(this);
		
		initSortListAdapter();
	}

	private void initSortListAdapter() {
		// The lists are still null here; changeDataSource swaps in the real lists once each
		// request returns.
		mAreaAdapter = new CategoryListAdapter(getActivity(), mAreaList, TYPE_AREA_TYPE);
		mExperienceAdapter = new CategoryListAdapter(getActivity(), mExperienceList, TYPE_EXPERIENCE_STATE);
		mFeatureAdapter = new CategoryListAdapter(getActivity(), mFeatureList, TYPE_FEATURE_TYPE);
	}

	@Override
	public void onClick(View v) {
		// All three buttons share one popup path; which options it shows is decided from the
		// clicked view's tag.
		switch (v.getId()) {
		case R.id.area_linear://地区
		case R.id.experience_linear://经验
		case R.id.feature_linear://性质
			showPopWindow(v);
			break;

		default:
			break;
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		// Dismissing fires the dismiss listener, which hides the dim background, and the button
		// highlight is cleared here by hand.
		if (mTopbarMenu != null && mTopbarMenu.isShowing()) {
			mTopbarMenu.dismiss();
			//弹窗关闭按钮改变
			ll_area.setSelected(false);
            ll_experience.setSelected(false);
            ll_featre.setSelected(false);
		}
	}

	/**
	 * 关闭弹窗
	 */
	private void closePopWindow() {
		// All three buttons are deselected because the open popup does not record which button
		// opened it.
		if ((mTopbarMenu != null) && (mTopbarMenu.isShowing())) {// 显示状态
			//关闭弹窗
			mTopbarMenu.dismiss();
			//弹窗关闭按钮改变
			ll_area.setSelected(false);
            ll_experience.setSelected(false);
            ll_featre.setSelected(false);
        }
    }

	/**
	 * 显示弹窗
	 * @param clickView
	 */
    private void showPopWindow(View clickView) {
        // While the popup is showing, tapping any header, even a different one, only closes it; a
        // second tap opens the new list.
        if ((mTopbarMenu != null) && (mTopbarMenu.isShowing())) {// 显示状态
            //关闭弹窗
            mTopbarMenu.dismiss();
            //弹窗关闭按钮改变
            ll_area.setSelected(false);
            ll_experience.setSelected(false);
            ll_featre.setSelected(false);
        } else {
            //构造一个PopuWidow对象
            if (mTopbarMenu == null) {
                gridView = new GridView(getActivity());
                gridView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                gridView.setSelector(R.drawable.list_item_selector);
                gridView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                int padding = ScreenUtils.dpToPxInt(getActivity(), 10.0F);
                gridView.setHorizontalSpacing(padding);
                gridView.setVerticalSpacing(padding);
                gridView.setPadding(padding, padding, padding, padding);
                //设置popuwindow的宽，和高
                mTopbarMenu = new PopupWindow(gridView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                //点击外边不消失
                mTopbarMenu.setOutsideTouchable(false);
                //关闭事件
                mTopbarMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dimen_background.setVisibility(View.GONE);
                    }
                });
            }
            //根据点击的按钮设置GridView的列数和适配器
            CategoryListAdapter adapter = null;
            // The tag string is compared with the three TYPE_ constants; an unmatched tag leaves
            // adapter null and the grid empty. For example, the area tag gives five columns, the
            // other two give three.
            String currentType = (String) clickView.getTag();
            mCurrentType = currentType;
            if (TYPE_AREA_TYPE.equals(currentType)) {
                gridView.setNumColumns(5);
                adapter = mAreaAdapter;
            } else if (TYPE_EXPERIENCE_STATE.equals(currentType)) {
                gridView.setNumColumns(3);
                adapter = mExperienceAdapter;
            }else if(TYPE_FEATURE_TYPE.equals(currentType)){
                gridView.setNumColumns(3);
                adapter = mFeatureAdapter;
            }
            gridView.setAdapter(adapter);
            //设置PopuWindow的显示及位置，相对于clickView
            mTopbarMenu.showAsDropDown(
                    clickView);
            //将按钮变为选中状态
            clickView.setSelected(true);
            //设置透明度背景
            dimen_background.setVisibility(View.VISIBLE);
        }
    }
	
	@Override
	protected void initData() {
		// params must exist before loadManData, which sends it.
		initRequestParams();
		initSortData();
		loadManData();
	}

	/**
	 * 获取筛选数据
	 */
	private void initSortData() {
		// Each int code equals the numeric value of one TYPE_ string and decides which list and
		// adapter the response fills.
		initSortData(UrlConstants.TALENT_REGION_URL, 7);
		initSortData(UrlConstants.TALENT_EXPERIENCE_URL, 17);
		initSortData(UrlConstants.TALENT_FEATURE_URL, 27);
	}

	private void initSortData(String url, final int talentRegionUrl) {
		RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(url, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>(){}.getType());
		HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {

			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
				BaseResult<ArrayList<SortItem>> result = response.get();
				// Only status 1 updates a list; other statuses and failed requests leave the
				// previous options in place.
				if (result.getStatus() == 1) {
					if (talentRegionUrl == 7) {
						mAreaList = result.getItems();
						// A "不限" item is inserted at index 0; selecting it later clears that
						// filter instead of sending its text.
						SortItem item = new SortItem();
						item.setItem("不限");
						item.setValue("不限");
						mAreaList.add(0, item);
						mAreaAdapter.changeDataSource(mAreaList);
					} else if(talentRegionUrl == 17){
						mExperienceList = result.getItems();
						SortItem item = new SortItem();
						item.setItem("不限");
						item.setValue("不限");
						mExperienceList.add(0, item);
						mExperienceAdapter.changeDataSource(mExperienceList);
					}else if(talentRegionUrl == 27){
                        mFeatureList = result.getItems();
						SortItem item = new SortItem();
						item.setItem("不限");
						item.setValue("不限");
						mFeatureList.add(0, item);
						mFeatureAdapter.changeDataSource(mFeatureList);
					}
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
				
			}
		}, true, false);
	}

	/**
	 * 获取数据
	 */
	private void loadManData() {
		RequestJavaBean<BaseResult<ArrayList<SuperMan>>> request = new RequestJavaBean<BaseResult<ArrayList<SuperMan>>>(UrlConstants.GET_NEED_JOB_MAN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SuperMan>>>(){}.getType());
		// The whole map is sent each time, so the current page and all three filters apply
		// together.
		request.addEncryptMap(params);
		HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SuperMan>>>() {

			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<SuperMan>>> response) {
				BaseResult<ArrayList<SuperMan>> result = response.get();
				if (result.getStatus() == 1) {
					ArrayList<SuperMan> datas = result.getDs();
					if (datas == null) {
						datas = new ArrayList<>();
					}
					// An empty later page changes neither the list nor the has-more flag; an empty
					// first page clears the old rows.
					if (!datas.isEmpty()) {
						if (mCurrentPage == 1) {
							listDatas.clear();
						}
						listDatas.addAll(datas);
						mAdapter.notifyDataSetChanged();
						// 40 matches the "pagesize" parameter; a shorter page means the last page,
						// so 25 rows turn has-more off and 40 rows keep it on.
						if (datas.size() < 40) {
							listView.setHasMore(false);
						} else {
							listView.setHasMore(true);
						}
					} else if (mCurrentPage == 1) {
						listDatas.clear();
						mAdapter.notifyDataSetChanged();
					}
				} else if (mCurrentPage > 1) {
					mCurrentPage--;
					params.put("pageindex", "" + mCurrentPage);
				}
				// Both completion calls run because this request may have come from either a
				// pull-to-refresh or a load-more.
				listView.onRefreshComplete();
				listView.onBottomComplete();
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<SuperMan>>> response) {
				if (mCurrentPage > 1) {
					mCurrentPage--;
					params.put("pageindex", "" + mCurrentPage);
				}
				showToast("加载失败");
				listView.onRefreshComplete();
				listView.onBottomComplete();
			}
		}, true, false);
	}
	/**
	 * Shared request parameters read by loadManData and written by the refresh, load-more and
	 * filter-cell handlers.
	 */
	private Map<String, Object> params;
	/**
	 * 初始化请求参数
	 */
	private void initRequestParams() {
		params = new HashMap<String, Object>();
		params.put("pageindex", "" + mCurrentPage);
		params.put("pagesize", "40");
		params.put("diqu", "");
		params.put("experience", "");
		params.put("xingzhi", "");
		// With no arguments, or an "isRecommend" value other than 1, the key is left out.
		boolean isRecommend = getArguments() != null && (getArguments().getInt("isRecommend") == 1);
		if (isRecommend) {
			params.put("isRecommend", "1");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// The row is read through the list's own adapter so the position is resolved against
		// whatever adapter the list actually uses.
		SuperMan manInfo = (SuperMan) parent.getAdapter().getItem(position);
		if (manInfo != null) {
			Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
			// The id is passed as a string extra under "keyId".
			intent.putExtra("keyId", "" + manInfo.getId());
			intent.putExtra("title", "人才详情");
			startActivity(intent);
		}
	}

	@Override
	protected void bindEvent(View view) {
		
	}
	
	/**
	 * 弹窗列表的数据适配器
	 */
	class CategoryListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Object mSelectedItem;
		private ArrayList<SortItem> itemList;
        /**
         * Text of the cell most recently clicked in this adapter.
         */
        private String value;
        private String type;

		public CategoryListAdapter(Context context, ArrayList<SortItem> list, String type) {
			itemList = list;
			mInflater = LayoutInflater.from(context);
			this.type = type;
		}

		public void changeDataSource(ArrayList<SortItem> dataList) {
			itemList = dataList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so getItem and getView are not reached before data
			// arrives.
			return itemList == null ? 0 : itemList.size();
		}

		@Override
		public Object getItem(int pos) {
			return itemList.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		public void setSelectedItem(Object sourceItem) {
			if (mSelectedItem == sourceItem) {
				return;
			}
			mSelectedItem = sourceItem;
			notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			if (view == null) {
				ViewHodler holder = new ViewHodler();
				view = LayoutInflater.from(getActivity()).inflate(R.layout.item_gridview, null);
				holder.tv_item = (TextView) view.findViewById(R.id.tv_item);
				holder.iv_check = (ImageView) view.findViewById(R.id.iv_check);
				view.setTag(holder);
			}
			ViewHodler vh = (ViewHodler) view.getTag();
			// Recycled cells hide the check mark first, so only the selected position shows it.
			vh.iv_check.setVisibility(View.INVISIBLE);
			if (type.equals(TYPE_AREA_TYPE)) {
				// Which cell is marked comes from the fragment's position_ fields, which survive
				// closing and reopening the popup because the adapters are reused.
				if (position == position_area) {
					view.setBackgroundColor(Color.parseColor("#E8E8E8"));
					vh.iv_check.setVisibility(View.VISIBLE);
				}
			}else if(type.equals(TYPE_EXPERIENCE_STATE)){
				if (position == position_experience) {
					view.setBackgroundColor(Color.parseColor("#E8E8E8"));
					vh.iv_check.setVisibility(View.VISIBLE);
				}
			}else if(type.equals(TYPE_FEATURE_TYPE)){
				if (position == position_feature) {
					view.setBackgroundColor(Color.parseColor("#E8E8E8"));
					vh.iv_check.setVisibility(View.VISIBLE);
				}
			}
			vh.tv_item.setText(itemList.get(position).getValue());
			// The listener is reattached on every bind so it captures this cell's current
			// position.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewHodler viewHolder = (ViewHodler) v.getTag();
					viewHolder.iv_check.setVisibility(View.VISIBLE);
					v.setBackgroundColor(Color.parseColor("#E8E8E8"));
					// The value is read from the displayed text, which is the item's getValue.
					value = viewHolder.tv_item.getText().toString();
					// A filter change restarts at page 1, so the reload replaces the list rather
					// than appending to it.
					mCurrentPage = 1;
					params.put("pageindex", "" + mCurrentPage);
					if (type.equals(TYPE_AREA_TYPE)) {
						position_area = position;
						// "不限" is the no-filter entry: the header label goes back to its default
						// and the parameter is sent empty.
						if ("不限".equals(value)) {
							tv_area.setText("地区");
							params.put("diqu","");
						} else {
							tv_area.setText(value);
							params.put("diqu",value);
						}
                        ll_area.setSelected(false);
					} else if (type.equals(TYPE_EXPERIENCE_STATE)) {
						position_experience = position;
						if ("不限".equals(value)) {
							tv_experience.setText("经验");
							params.put("experience","");
						} else {
							tv_experience.setText(value);
							params.put("experience",value);
						}
                        ll_experience.setSelected(false);
					}else if(type.equals(TYPE_FEATURE_TYPE)){
						position_feature = position;
						if ("不限".equals(value)) {
							tv_feature.setText("性质");
							params.put("xingzhi","");
						} else {
							tv_feature.setText(value);
							params.put("xingzhi",value);
						}
                        ll_featre.setSelected(false);
					}
					// Dismissing also hides the dim background through the popup's dismiss
					// listener.
					mTopbarMenu.dismiss();
					loadManData();
				}
			});
			return view;
		}

	}

	/**
	 * Holds one grid cell's text and check views, stored in the cell's tag so recycled cells skip
	 * the lookups.
	 */
	class ViewHodler {
		TextView tv_item;
		ImageView iv_check;
	}
	
	/**
	 * Selected index per filter, or -1 for none; set by cell clicks and read by getView to mark
	 * the chosen cell.
	 */
	private int position_area = -1;
	private int position_experience = -1;
	private int position_feature = -1;

}
