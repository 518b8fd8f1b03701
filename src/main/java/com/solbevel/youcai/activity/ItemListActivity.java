/*
 * Shows a list of SortItem choices, chosen by the caller's requestCode, and hands the pick back
 * through setResult. initView reads the intent extras and creates the adapter. initData maps
 * requestCode to a URL, a fixed list or a caller-supplied list, and loadDatas posts to that URL
 * and feeds the items into the inner adapter. In single-select mode a row tap returns its position
 * and text at once. In multi-select mode taps toggle indexes in arrListPosition, and the confirm
 * button returns the joined values. initData relies on mAdapter, which exists only once initView
 * has run.
 */
package com.solbevel.youcai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

public class ItemListActivity extends BaseActivity {

    /**
     * Stays null when requestCode has no URL branch (115, 121 or any unmatched code), and initData
     * then skips the network load.
     */
    private String url;

    private ListView mListView;
    private ItemAdapter mAdapter;
    /**
     * -1 when the caller passed none; no branch of initData matches it, so the list stays empty.
     */
    private int requestCode;
    /**
     * Row index shown checked in single-select mode; the default -1 matches no row because
     * positions start at 0.
     */
    private int mPosition;
    private TextView tv_comfirm;
    /**
     * Read from the intent and can be null if the caller sent no list; row taps add and remove
     * boxed positions in this same list, which is sent back on confirm.
     */
    private ArrayList<Integer> arrListPosition;//按选中项的下标列表
    private final int select_single = 0;//单选
    private final int select_multi = 1;//多选

    /**
     * Optional "不限" row placed ahead of the server items; codes 118, 119 and 122 leave it null, so
     * no extra row is added for them.
     */
    SortItem allExperience;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // requestCode picks the data source in initData, not an Activity result code; the result
        // is always sent with code 0.
        requestCode = intent.getIntExtra("requestCode", -1);
        mPosition = intent.getIntExtra("position", -1);
        arrListPosition=intent.getIntegerArrayListExtra("positionList");

        String title = intent.getStringExtra("title");
        setTitleText(title);

        mListView = (ListView) findViewById(R.id.mListView);
        tv_comfirm = (TextView) findViewById(R.id.tv_comfirm);
        // type 1 means multi-select and shows the confirm button; the default 0 keeps
        // single-select, where a row tap finishes the screen.
        if(getIntent().getIntExtra("type",0)==select_multi){
            tv_comfirm.setVisibility(View.VISIBLE);
        }
        mAdapter = new ItemAdapter(this);
        mListView.setAdapter(mAdapter);

    }

    @Override
    protected void bindEvent() {
        tv_comfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Each branch picks an endpoint and usually the "不限" row; codes 115 and 121 fill the
        // adapter directly and leave url null.
        if (requestCode == 101) {
            url = UrlConstants.TALENT_EXPERIENCE_URL;
            allExperience = new SortItem("不限", "");
        } else if (requestCode == 102) {
            url = UrlConstants.SOLUTION_SUBJECT_URL;
            allExperience = new SortItem("不限", "");
        } else if (requestCode == 103) {
            url = UrlConstants.SOLUTION_CASE_URL;
            allExperience = new SortItem("不限", "");
        } else if (requestCode == 104) {
            url = UrlConstants.SOLUTION_INVESTMENT_URL;
            allExperience = new SortItem("不限", "");
        } else if (requestCode == 105) {
            url = UrlConstants.SOLUTION_JIEDUAN;
            allExperience = new SortItem("不限", "");
        } else if (requestCode == 106) {
            url = UrlConstants.SOLUTION_FANGSHI;
            allExperience = new SortItem("不限", "");
        } else if (requestCode == 107) {
            url = UrlConstants.SOLUTION_ZHOUQI;
            allExperience = new SortItem("不限", "");
        } else if (requestCode == 108) {
            url = UrlConstants.SOLUTION_JIEDUAN;
            allExperience = new SortItem("不限", "");
        } else if (requestCode == 109) {
            url = UrlConstants.SOLUTION_FANGSHI;
            allExperience = new SortItem("不限", "");
        } else if (requestCode == 110) {
            url = UrlConstants.SOLUTION_SUBJECT_URL;
            allExperience = new SortItem("不限", "");
        } else if (requestCode == 111) {
            url = UrlConstants.SOLUTION_DIQU;
            allExperience = new SortItem("不限", "");
        } else if (requestCode == 112) {
            url = UrlConstants.SOLUTION_INVESTMENT_URL;
            allExperience = new SortItem("不限", "");
        } else if (requestCode == 113) {
            url = UrlConstants.DEMAND_STATE_URL;
            allExperience = new SortItem("不限", "");
        } else if (requestCode == 114) {
            //学历
            url = UrlConstants.GET_XUELI_LIST;
            allExperience = new SortItem("不限", "");
        } else if (requestCode == 115) {
            //求职状态
            SortItem state = new SortItem("在职", "在职");
            SortItem state2 = new SortItem("离职-随时上岗", "离职-随时上岗");
            ArrayList<SortItem> list = new ArrayList<SortItem>();
            list.add(state);
            list.add(state2);
            mAdapter.addData(list);
        } else if (requestCode == 116) {
            // GET_FIELD gets the field name appended as one more query parameter, so several codes
            // share one endpoint.
            url = UrlConstants.GET_FIELD + "&name=zhuanli_status";
            allExperience = new SortItem("不限", "");
        } else if (requestCode == 118) {
            url = UrlConstants.GET_FIELD + "&name=guanzhu_tags";
        } else if (requestCode == 119) {
            //投资阶段
            url = UrlConstants.GET_TOUZI_JIEDUAN;
        } else if (requestCode == 120) {
            //投资单笔金额
            url = UrlConstants.GET_TOUZI_DANBI;
            allExperience = new SortItem("不限", "");
        } else if (requestCode == 121) {
            //调用方通过Intent传来的列表，直接带到Listview里面使用
            ArrayList<SortItem> list = (ArrayList<SortItem>) getIntent().getSerializableExtra("bean");
            if (null != list) mAdapter.addData(list);
        } else if (requestCode == 122) {
            url = UrlConstants.GET_FIELD + "&name=hyhy_leixing";
        } else if(requestCode==123){
            url = UrlConstants.GET_CHILD_TAGS+"&parent_id=2016";
        }
        // Only codes that set a URL issue a request.
        if(!StringUtil.isEmpty(url)){
            loadDatas();
        }
    }

    private void loadDatas() {
        // The TypeToken keeps the generic element type, so Gson parses the list entries as
        // SortItem.
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> javaBean = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(url, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<SortItem>>>() {
                }.getType());
        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                // Any status other than 1 leaves the list untouched, and onFailed below is empty,
                // so a failed load shows nothing new.
                if (result.getStatus() == 1) {
                    // Code 123 reads the ds field and gets no "不限" row; all other codes read
                    // items.
                    if(requestCode==123){
                        ArrayList<SortItem> ds = result.getDs();
                        if (ds == null) {
                            ds = new ArrayList<>();
                        }
                        mAdapter.addData(ds);
                    }else {
                        ArrayList<SortItem> items = result.getItems();
                        if (items == null) {
                            items = new ArrayList<>();
                        }
                        if (allExperience != null) {
                            // Inserted at index 0, so every server item shifts down one: with 3
                            // server items the list holds 4 and server item 0 sits at position 1.
                            // Positions passed in by the caller refer to this combined list.
                            items.add(0, allExperience);
                        }
                        mAdapter.addData(items);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        },true,true);
    }

    /**
     * Activity-level callbacks required by BaseActivity; this screen's request uses its own
     * listener instead.
     */
    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    protected void onClickEvent(View v) {
        if(v.getId()==R.id.tv_comfirm){
            // Joins the selected entries in the order they sit in arrListPosition, which is tap
            // order: positions [2, 0] over values "a", "b", "c" give "c,a,". Code 123 joins titles
            // and the rest join values.
            ArrayList<SortItem> list=mAdapter.getData();
            String contents="";
            for (int i : arrListPosition) {
                if(requestCode==123){
                    contents+=list.get(i).getTitle()+",";
                }else{
                    contents+=list.get(i).getValue()+",";
                }
            }
            // Drops the trailing comma, so "c,a," becomes "c,a"; with nothing selected contents
            // stays empty.
            if (!StringUtil.isEmpty(contents)&&contents.length()>0){
                contents=contents.substring(0,contents.length()-1);
            }
            Intent intent=new Intent();
            intent.putExtra("positionList", arrListPosition);
            intent.putExtra("value", contents);
            setResult(0,intent);
            finish();
        }
    }

    /**
     * Cached row views stored in each row's tag so recycled rows skip findViewById.
     */
    class ViewHodler {
        TextView tv_item;
        ImageView iv_check;
    }

    /**
     * Holds the rows; itemList stays null until the first addData.
     */
    class ItemAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private ArrayList<SortItem> itemList;
        private View currentView;

        public ItemAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public ItemAdapter(Context context, ArrayList<SortItem> list) {
            mInflater = LayoutInflater.from(context);
            itemList = list;
        }

        /**
         * Appends rather than replaces, so each call adds to what is already shown.
         */
        public void addData(ArrayList<SortItem> list) {
            if (itemList == null)
                itemList = new ArrayList<SortItem>();
            itemList.addAll(list);
            notifyDataSetChanged();
        }

        public ArrayList<SortItem> getData() {
            return itemList;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView can be attached before any data
            // arrives.
            return itemList == null ? 0 : itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                ViewHodler viewHodler = new ViewHodler();
                convertView = mInflater.inflate(R.layout.item_itemview, null);
                viewHodler.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
                viewHodler.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
                convertView.setTag(viewHodler);
            }
            ViewHodler viewHodler = (ViewHodler) convertView.getTag();
            // Hidden first because a recycled row may still show the previous row's check mark.
            viewHodler.iv_check.setVisibility(View.INVISIBLE);
            if(getIntent().getIntExtra("type",0)==select_multi){
                // Multi-select marks every row whose index is in arrListPosition; a null list
                // marks none.
                if(arrListPosition!=null&&arrListPosition.contains(position)){
                    viewHodler.iv_check.setVisibility(View.VISIBLE);
                }

            }else{
                if (mPosition == position) {
                    viewHodler.iv_check.setVisibility(View.VISIBLE);
                    // Remembers the checked icon so a later tap can hide it before marking the new
                    // row.
                    currentView = viewHodler.iv_check;
                }
            }

            // getItem() text is shown, and in single-select mode this same text is returned as
            // "value".
            viewHodler.tv_item.setText(itemList.get(position).getItem());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getIntent().getIntExtra("type",0)==select_multi){
                        if(arrListPosition!=null&&arrListPosition.contains(position)){
                            v.findViewById(R.id.iv_check).setVisibility(View.INVISIBLE);
                            // Cast to Integer so remove(Object) removes the value, not the element
                            // at that index.
                            arrListPosition.remove((Integer)position);

                        }else{
                            // Multi-select taps only toggle the mark and the list; nothing is
                            // returned until confirm.
                            v.findViewById(R.id.iv_check).setVisibility(View.VISIBLE);
                            arrListPosition.add(position);
                        }

                    }else{
                        // Hides the previous mark so only one row looks checked before the screen
                        // closes.
                        if (currentView != null) {
                            currentView.setVisibility(View.INVISIBLE);
                        }
                        ViewHodler viewHodler = (ViewHodler) v.getTag();
                        viewHodler.iv_check.setVisibility(View.VISIBLE);

                        // Returns the tapped position and its text, then closes with result code
                        // 0.
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        intent.putExtra("value", viewHodler.tv_item.getText().toString());
                        setResult(0, intent);
                        finish();
                    }
                }
            });
            return convertView;
        }
    }
}
