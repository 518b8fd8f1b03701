/*
 * Shows a topic group's introduction: create packs a title, a time and a content string into the
 * arguments, and initData copies them into three text views. The argument keys written in create
 * must match the ones read back in initData.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseFragment;

public class TopicGroupDetailJianJieFragment extends BaseFragment{

    /**
     * Each string is stored as given, and initData later passes it straight to setText.
     */
    public static TopicGroupDetailJianJieFragment create(String title,String time,String content) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("KEY_TIME", time);
        args.putString("keyContent", content);
        TopicGroupDetailJianJieFragment fragment = new TopicGroupDetailJianJieFragment();
        fragment.setArguments(args);
        return fragment;
    }
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_topic_detail_jianjie,container,false);
    return view;
  }

  @Override
  protected void initView(View view) {

  }

  @Override
  protected void bindEvent(View view) {

  }

  @Override
  protected void initData() {
    Bundle bundle = getArguments();
    // Without arguments the three text views keep whatever text the layout gives them.
    if(bundle !=null){
      String title = bundle.getString("title");
      String time = bundle.getString("KEY_TIME");//时间
      String content = bundle.getString("keyContent");//介绍

      TextView nameTv = mView.findViewById(R.id.nameTv);
      nameTv.setText(title);

      TextView timeTv = mView.findViewById(R.id.timeTv);
      timeTv.setText(time);

      TextView contentTv = mView.findViewById(R.id.contentTv);
      contentTv.setText(content);
    }
  }
}
