/*
 * Shows a paged, filterable list of technology demands with a rotating banner and a
 * contact/publish menu. initView wires the header filter buttons, the pull-to-refresh list and the
 * search box, and initData then loads the filter options, the first page, the service phone number
 * and the banner ads. Every list load goes through requestInvestmentProject, which sends the
 * shared mParams map. Refresh, load-more, search and the filter popup only edit that map and
 * mCurrentPage before calling it. The filter popup is built lazily and reused for all three filter
 * buttons; the button's tag decides which option list it shows.
 */
package com.solbevel.youcai.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.FabuActivity;
import com.solbevel.youcai.activity.TechnologyDemandDetailActivity;
import com.solbevel.youcai.adapter.CategoryListAdapter;
import com.solbevel.youcai.adapter.MyAdapter;
import com.solbevel.youcai.adapter.TechnologyDemandGridAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.TechnologySolution;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ViewUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.AutoScrollViewPager;
import com.solbevel.youcai.view.ClearEditText;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also listens for clicks on demand rows to open their detail screen.
 */
public class TechnologyDemandFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	public static final String TAG = "TechnologyDemandFragment";
	/**
	 * Dimming overlay that is shown while the filter popup is open and hidden again in the popup's
	 * dismiss listener.
	 */
	private View dimen_background;
	/**
	 * These string codes are compared with the header views' tags in showPopWindow and
	 * MenuFirstListOnItemListener. initSortData uses the same numbers as ints to route each option
	 * response.
	 */
	public static final String TYPE_SUBJECT_TYPE = "7";
	public static final String TYPE_PROVINCE_STATE = "17";
	public static final String TYPE_INVESTMENT_TYPE = "27";
	public static final String TYPE_STATE_TYPE = "37";

	// 头部
	private TextView mTopSubjectTypeTv;
	private TextView mTopProvinceTv;
	private TextView mTopInvestmentTv;
	/**
	 * Header filter button that is currently highlighted, or null; kept in step with the popup by
	 * changeSelectedButtonState and the dismiss listener.
	 */
	private View selectedItem;

	/**
	 * 顶部点击的当前类型
	 */
	private String mCurrentType;

	/**
	 * Created once on first use by showPopWindow and reused afterwards; its list view gets a
	 * different adapter on each opening.
	 */
	private PopupWindow mTopbarMenu;
	private ListView mSortListView;
	private CategoryListAdapter mSubjectAdapter;
	private CategoryListAdapter mProvinceAdapter;
	private CategoryListAdapter mInvestmentAdapter;
	private ArrayList<SortItem> mSubjectList;
	private ArrayList<SortItem> mProvinceList;
	private ArrayList<SortItem> mInvestmentList;
	private ArrayList<SortItem> mStateList;

	private ClearEditText et_search;
	private PullToRefreshAutoLoadListView mListView;
	private TechnologyDemandGridAdapter mAdapter;

	private GridView mGridView;
	/**
	 * Query sent whole with every list request; keys are pageindex, pagesize, province, feiyong,
	 * fenlei and keyword, and each handler overwrites only the keys it changes.
	 */
	private HashMap<String, Object> mParams = new HashMap<>();
	/**
	 * One-based page number shared by refresh, load-more, search and filter handlers; it is reset
	 * to 1 whenever the result set changes.
	 */
	private int mCurrentPage = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_technology_demand, container, false);
	}

	/**
	 * Stays null until getTel succeeds, so the contact item shows a toast until then.
	 */
	private String tel;
	private AutoScrollViewPager viewpager_header;

	/**
	 * Sets mTopSubjectTypeTv through initHeaderButton, which initRequestParams later writes to, so
	 * this must run before initRequestParams.
	 */
	@Override
	protected void initView(View view) {
		initHeaderButton(view);
		viewpager_header = (AutoScrollViewPager) view.findViewById(R.id.viewpager_header);
		viewpager_header.setTitleVisiable(false);
		dimen_background = view.findViewById(R.id.dimen_background);
		view.findViewById(R.id.zixunRl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});

		// Publishing requires login; when LoginUtils.checkLogin returns false nothing is started
		// here.
		view.findViewById(R.id.fabuRl).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (LoginUtils.checkLogin(mContext)) {
					Intent intent = new Intent(mContext, FabuActivity.class);
					intent.putExtra("item", ValueConstants.ITEM_XUQIU);
					startActivity(intent);
				}
			}
		});

		mListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.main_pull_refresh_view);

		mAdapter = new TechnologyDemandGridAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-to-refresh always reloads from page 1, and the success handler clears the
				// adapter when the page is 1.
				mCurrentPage = 1;
				mParams.put("pageindex", "" + mCurrentPage);
				requestInvestmentProject();
			}
		});
		mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
			@Override
			public void loadMore() {
				// The page number is advanced before the request is sent and is rolled back if
				// the request fails, so the next load-more asks for the same page again.
				mCurrentPage++;
				mParams.put("pageindex", "" + mCurrentPage);
				requestInvestmentProject();
			}
		});
		mListView.setOnItemClickListener(this);

		et_search = (ClearEditText) view.findViewById(R.id.et_search);
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Typing alone never searches; only when the box becomes empty is the keyword cleared
			// and page 1 reloaded, so clearing the box restores the unfiltered list.
			@Override
			public void afterTextChanged(Editable s) {
				String searchStr = s.toString();
				if (StringUtil.isEmpty(searchStr)) {
					mCurrentPage = 1;
					mParams.put("pageindex", mCurrentPage);
					mParams.put("keyword", "");
					requestInvestmentProject();
				}
			}
		});
		et_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Reacting only to ACTION_UP keeps a single Enter press from sending two requests
				// for its down and up events.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
					InputMethodManager imm = (InputMethodManager) mContext
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides the soft keyboard using the window token of whatever view currently
					// has focus in the activity.
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					mCurrentPage = 1;
					mParams.put("pageindex", mCurrentPage);
					mParams.put("keyword", et_search.getText().toString().trim());
					requestInvestmentProject();
				}
				// Returning false leaves the key event unconsumed, so other handlers still see it.
				return false;
			}
		});
	}

	/**
	 * Builds a two-item action sheet: one dials the fetched service number, and the other opens
	 * FabuActivity in its message mode after a login check.
	 */
	private void showDialog() {
		new ActionSheetDialog(getActivity()).builder().setTitle("请选择")
				.addSheetItem("联系客服", ActionSheetDialog.SheetItemColor.Black,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								if (StringUtil.isEmpty(tel)) {
									showToast("请稍后再试");
								} else {
									// Without CALL_PHONE it only asks for the permission with
									// request code 99 and does not dial; the user has to pick the
									// item again after granting it.
									if (ContextCompat.checkSelfPermission(getActivity(),
											Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
										ActivityCompat.requestPermissions(getActivity(),
												new String[] { Manifest.permission.CALL_PHONE }, 99);
									} else {
										// ACTION_DIAL opens the dialer with the number filled in
										// rather than placing the call directly.
										Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
									}
								}

							}
						})
				.addSheetItem("留言", ActionSheetDialog.SheetItemColor.Black,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								if (LoginUtils.checkLogin(mContext)) {
									Intent intent = new Intent(getActivity(), FabuActivity.class);
									intent.putExtra("item", ValueConstants.Item_zixun_xuqiu);
									startActivity(intent);
								}
							}
						})
				.create().show();
	}

	/**
	 * All three header buttons share one click listener; which filter they stand for comes from
	 * each view's tag, read in showPopWindow.
	 */
	private void initHeaderButton(View parent) {
		FinancingTopBarClickListener clickListener = new FinancingTopBarClickListener();
		LinearLayout topDemandTypeLayout = (LinearLayout) parent.findViewById(R.id.all_subject_type);
		mTopSubjectTypeTv = (TextView) topDemandTypeLayout.findViewById(R.id.topmenu_subject_text);
		topDemandTypeLayout.setOnClickListener(clickListener);

		LinearLayout topProvinceLayout = (LinearLayout) parent.findViewById(R.id.all_province_type);
		mTopProvinceTv = (TextView) topProvinceLayout.findViewById(R.id.topmenu_province_text);
		topProvinceLayout.setOnClickListener(clickListener);

		LinearLayout topInvestmentLayout = (LinearLayout) parent.findViewById(R.id.all_investment);
		mTopInvestmentTv = (TextView) topInvestmentLayout.findViewById(R.id.topmenu_investment_text);
		topInvestmentLayout.setOnClickListener(clickListener);

		// The adapters are created with whatever the option lists hold at this moment, and the
		// initSortData callbacks later hand in the loaded lists through changeDataSource.
		initSortListAdapter();
	}

	/**
	 * The five requests are started one after another without waiting, and each callback updates
	 * its own part of the screen independently.
	 */
	@Override
	protected void initData() {
		initSortData();
		initRequestParams();
		requestInvestmentProject();
		getTel(3);
		loadAd();
	}
	private void loadAd() {
		HashMap<String, Object> params = new HashMap<>();
		// Asks the ad endpoint for banners at place "24"; the banner is filled only when the
		// status is 1 and the list is non-empty, and failures are ignored.
		params.put("place", "24");

		Type type = new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
		}.getType();
		RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<HomeBanner>>>(
				UrlConstants.GET_AD, RequestMethod.POST, type);
		requestJavaBean.addEncryptMap(params);

		HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
				BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
				if (baseResult.getStatus() == 1) {
					ArrayList<HomeBanner> dataBean = baseResult.getDs();
					if (dataBean != null && dataBean.size() > 0) {
						fetchData(viewpager_header, dataBean);
					}
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

			}
		}, true, false);
	}

	/**
	 * Sets the banner pager to loop, starts at the first page and begins auto-scrolling with 4000
	 * passed to StartScroll; the pager is made visible only after an ad list arrives.
	 */
	public void fetchData(AutoScrollViewPager viewPager, final ArrayList<HomeBanner> mList) {

		MyAdapter mAadapter = new MyAdapter(getActivity(), viewPager, mList);
		viewPager.setCanCricle(true);
		viewPager.setAdapter(mAadapter);
		viewPager.setCurrentItem(0, false);
		viewPager.StartScroll(4000);

		viewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
			@Override
			public void onPageClick(HomeBanner homeBanner) {
				// Any exception from the page jump is printed and swallowed, so a bad banner entry
				// cannot crash the fragment.
				try {
					AppUtils.doPageJump(getActivity(), homeBanner);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		viewPager.setVisibility(View.VISIBLE);
	}
	/**
	 * On status 1 it stores the "tel" field of the response JSON in tel for the contact dialog;
	 * failures leave tel unchanged.
	 */
	public void getTel(int type) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("type", type);

		RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.GET_TEL,
				RequestMethod.POST, BaseResult.class);
		requestJavaBean.addEncryptMap(params);

		HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult baseResult = response.get();
				if (baseResult.getStatus() == 1) {
					JSONObject obj = baseResult.getJsonObject();
					tel = obj.optString("tel");
				}
			}
			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		}, true, false);
	}
	/**
	 * 获取排序类型列表
	 */
	private void initSortData() {
		// The int codes 7, 17 and 27 match TYPE_SUBJECT_TYPE, TYPE_PROVINCE_STATE and
		// TYPE_INVESTMENT_TYPE, which tie each response to its adapter.
		initSortData(UrlConstants.SOLUTION_SUBJECT_URL, 7);
		initSortData(UrlConstants.TALENT_REGION_URL, 17);
		initSortData(UrlConstants.SOLUTION_INVESTMENT_URL, 27);
		initSortData(UrlConstants.DEMAND_STATE_URL, 37);
	}

	/**
	 * 发起网络请求 获取领域、地区、经费等筛选参数
	 */
	private void initSortData(String url, final int type) {
		Type types = new TypeToken<BaseResult<ArrayList<SortItem>>>() {
		}.getType();
		RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean =
				new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(url, RequestMethod.POST, types);
		HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
				BaseResult<ArrayList<SortItem>> baseResult = response.get();
				if (baseResult.getStatus() == 1) {
					// Each branch replaces its list with the server items and puts a "不限" entry
					// with an empty value at index 0, so choosing it clears that filter in
					// mParams.
					if (type == 7) {
						mSubjectList = baseResult.getItems();
						SortItem s = new SortItem();
						s.setItem("不限");
						s.setValue("");
						mSubjectList.add(0, s);

						mSubjectAdapter.changeDataSource(mSubjectList);
					} else if (type == 17) {
						mProvinceList = baseResult.getItems();
						SortItem s = new SortItem();
						s.setItem("不限");
						s.setValue("");
						mProvinceList.add(0, s);
						mProvinceAdapter.changeDataSource(mProvinceList);
					} else if (type == 27) {
						mInvestmentList = baseResult.getItems();
						SortItem s = new SortItem();
						s.setItem("不限");
						s.setValue("");
						mInvestmentList.add(0, s);
						mInvestmentAdapter.changeDataSource(mInvestmentList);
					}
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
			}
		}, true, false);
	}

	/**
	 * 提交顶部筛选搜索数据
	 */
	private void requestInvestmentProject() {
		Type type = new TypeToken<BaseResult<ArrayList<TechnologySolution>>>() {
		}.getType();
		RequestJavaBean<BaseResult<ArrayList<TechnologySolution>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<TechnologySolution>>>(
				UrlConstants.DEMAND_LIST_URL, RequestMethod.POST, type);
		// Sends the whole shared mParams, so the current page, filters and keyword all apply to
		// every load.
		requestJavaBean.addEncryptMap(mParams);

		HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<TechnologySolution>>>() {
					@Override
					public void onSucceed(int what, Response<BaseResult<ArrayList<TechnologySolution>>> response) {
						BaseResult<ArrayList<TechnologySolution>> baseResult = response.get();
						if (baseResult.getStatus() == 1) {
							ArrayList<TechnologySolution> list = baseResult.getDs();
							// A null data list is treated as an empty page.
							if (list == null) {
								list = new ArrayList<>();
							}

							if (!list.isEmpty()) {
								// Page 1 replaces the list and later pages append. Example: a
								// refresh that returns 12 items clears the adapter and shows those
								// 12, while load-more on page 2 adds its items after them.
								if (mCurrentPage == 1) {
									mAdapter.clear();
								}
								mAdapter.addData(list);

								// A page shorter than the pagesize of 12 marks the end. Example:
								// 12 items keep load-more enabled, but 7 items stop it.
								if (list.size() < 12) {
									mListView.setHasMore(false);
								} else {
									mListView.setHasMore(true);
								}
							} else {
								// 加载更多时返回空页不清空已有数据
								if (mCurrentPage == 1) {
									mAdapter.clear();
									mAdapter.notifyDataSetChanged();
								}
								mListView.setHasMore(false);
							}
						} else if (mCurrentPage > 1) {
							// A non-success status rolls back the page that load-more advanced, so
							// the same page is asked for next time.
							mCurrentPage--;
						}
						// Both completion calls run on any response that arrives, even when status
						// is not 1, so the pull-to-refresh and load-more indicators are released;
						// onFailed releases them as well.
						mListView.onRefreshComplete();
						mListView.onBottomComplete();
					}

					@Override
					public void onFailed(int what, Response<BaseResult<ArrayList<TechnologySolution>>> response) {
						mListView.onRefreshComplete();
						mListView.onBottomComplete();
						// Same rollback as on a bad status: page 3 failing returns mCurrentPage to
						// 2, while page 1 is never lowered below 1.
						if (mCurrentPage > 1) {
							mCurrentPage--;
						}
						showToast("加载失败");
					}
				}, true, false);
	}

	/**
	 * Default query: first page, 12 per page, and empty province, funding and category filters.
	 * Arguments may preset the category.
	 */
	private void initRequestParams() {
		mParams.put("pageindex", "" + mCurrentPage);
		mParams.put("pagesize", "12");
		mParams.put("province", "");
		mParams.put("feiyong", "");
		mParams.put("fenlei", "");

		// When arguments are given, the "item" string becomes the category button's label and the
		// "value" string becomes the fenlei filter.
		Bundle args = getArguments();
		if (args != null) {
			String value = args.getString("item");
			String type = args.getString("value");
			mTopSubjectTypeTv.setText(value);
			mParams.put("fenlei", type);
		}
	}
	/**
	 * Clicking a header button always opens the popup, even when the click toggled that button's
	 * highlight off.
	 */
	private class FinancingTopBarClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			changeSelectedButtonState(v);
			showPopWindow(v);
		}

		/**
		 * Clicking the highlighted button again clears the highlight. Clicking a different one
		 * moves the highlight to it, so at most one header button is selected.
		 */
		private void changeSelectedButtonState(View v) {
			if (selectedItem == v) {
				v.setSelected(false);
				selectedItem = null;
			} else {
				if (selectedItem != null) {
					selectedItem.setSelected(false);
				}
				v.setSelected(true);
				selectedItem = v;
			}
		}
	}
	/**
	 * Applies the chosen option to whichever filter opened the popup, recorded in mCurrentType,
	 * then reloads from page 1.
	 */
	private class MenuFirstListOnItemListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			mCurrentPage = 1;
			mParams.put("pageindex", "" + mCurrentPage);
			SortItem item = (SortItem) adapterView.getItemAtPosition(position);
			if (TYPE_SUBJECT_TYPE.equals(mCurrentType)) {
				// Selecting "不限" puts the button's default label back, such as "领域", and stores
				// the item's empty value as the filter.
				String value = "不限".equals(item.getItem()) ? "领域" : item.getItem();
				mTopSubjectTypeTv.setText(value);
				mParams.put("fenlei", item.getValue());
			} else if (TYPE_PROVINCE_STATE.equals(mCurrentType)) {
				String value = "不限".equals(item.getItem()) ? "地区" : item.getItem();
				mTopProvinceTv.setText(value);
				mParams.put("province", item.getValue());
			} else if (TYPE_INVESTMENT_TYPE.equals(mCurrentType)) {
				String value = "不限".equals(item.getItem()) ? "经费" : item.getItem();
				mTopInvestmentTv.setText(value);
				mParams.put("feiyong", item.getValue());
			}
			// Dismissing the popup also fires its dismiss listener, which clears the header
			// highlight and hides the dim overlay.
			mTopbarMenu.dismiss();
			requestInvestmentProject();
		}
	}

	private void showPopWindow(View v) {
		// The popup, its list and its dismiss listener are built only on the first call and reused
		// afterwards.
		if (mTopbarMenu == null) {
			View view = View.inflate(getActivity(), R.layout.layout_sort_listview, null);
			mSortListView = (ListView) view.findViewById(R.id.financing_sort_listview);
			mSortListView.setOnItemClickListener(new MenuFirstListOnItemListener());
			mTopbarMenu = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// A non-null background lets this focusable popup close on touches outside it, which
			// in turn runs the dismiss listener.
			BitmapDrawable mBitmapDrawable = new BitmapDrawable();
			mTopbarMenu.setBackgroundDrawable(mBitmapDrawable);
			mTopbarMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if (selectedItem != null) {
						selectedItem.setSelected(false);
						selectedItem = null;
					}
					dimen_background.setVisibility(View.GONE);
				}
			});
		}
		// The clicked button's tag picks the option adapter; a tag that matches no TYPE_ constant
		// leaves the adapter null.
		mCurrentType = (String) v.getTag();
		CategoryListAdapter adapter = null;
		if (TYPE_SUBJECT_TYPE.equals(mCurrentType)) {
			adapter = mSubjectAdapter;
		} else if (TYPE_PROVINCE_STATE.equals(mCurrentType)) {
			adapter = mProvinceAdapter;
		} else if (TYPE_INVESTMENT_TYPE.equals(mCurrentType)) {
			adapter = mInvestmentAdapter;
		}
		mSortListView.setAdapter(adapter);
		// The height is measured after the adapter is set, so it fits the options being shown.
		setPopWindowMaxHeiht(mTopbarMenu, mSortListView);
		mTopbarMenu.showAsDropDown(v);
		dimen_background.setVisibility(View.VISIBLE);
	}

	private void initSortListAdapter() {
		mSubjectAdapter = new CategoryListAdapter(getActivity(), mSubjectList);
		mProvinceAdapter = new CategoryListAdapter(getActivity(), mProvinceList);
		mInvestmentAdapter = new CategoryListAdapter(getActivity(), mInvestmentList);
	}

	/**
	 * Caps the popup at two fifths of the screen height. Example: on a 2000-pixel screen the cap
	 * is 800, so a 1200-pixel list gets 800 while a 500-pixel list keeps 500.
	 */
	private void setPopWindowMaxHeiht(PopupWindow popupWindow, ListView listView) {
		int screenHeight = ViewUtil.getScreenHeight(getActivity());
		int maxHeght = screenHeight * 2 / 5;
		int listViewHeight = ViewUtil.getListViewHeightBasedOnChildren(listView);
		if (maxHeght < listViewHeight) {
			popupWindow.setHeight(maxHeght);
		} else {
			popupWindow.setHeight(listViewHeight);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// The item is read through the list view's own adapter, so position i is counted the same
		// way the list view counts its rows; a null item opens nothing.
		TechnologySolution investmentProject = (TechnologySolution) adapterView.getAdapter().getItem(i);
		if (investmentProject != null) {
			Intent intent = new Intent(getActivity(), TechnologyDemandDetailActivity.class);
			// The detail screen receives the demand id as a string extra named "id".
			intent.putExtra("id", "" + investmentProject.getId());
			startActivity(intent);
		}
	}

	@Override
	protected void bindEvent(View view) {
	}
}
