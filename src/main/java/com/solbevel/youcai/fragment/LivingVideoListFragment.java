/*
 * Lists the videos passed in the "data" argument. Tapping an entry other than the current one
 * marks it as current and asks the hosting MeetingLivingActivity to switch playback to that
 * entry's file URL. The fragment must therefore be hosted by MeetingLivingActivity and created
 * with a serializable "data" list in its arguments.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.online.youcai.R;
import com.solbevel.youcai.activity.MeetingLivingActivity;
import com.solbevel.youcai.adapter.LivingVideoListAdapter;
import com.solbevel.youcai.bean.MeetingLivingBean;

import java.util.ArrayList;

public class LivingVideoListFragment extends Fragment implements AdapterView.OnItemClickListener {
    private ListView mListView;
    private LivingVideoListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_living_videolist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments must carry the video list under "data"; they are read without a null
        // check.
        ArrayList<MeetingLivingBean.Videos> videos = (ArrayList<MeetingLivingBean.Videos>)getArguments().getSerializable("data");
        mAdapter = new LivingVideoListAdapter(getActivity(), videos);

        mListView = (ListView) view.findViewById(R.id.listview);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        MeetingLivingBean.Videos item = mAdapter.getItem(i);
        // 只在点击的不是当前播放的视频时切换
        if (i != mAdapter.getCurrentIndex() && item != null) {
            // The adapter's current index is set before the activity is told to switch, and the
            // same position is passed to the activity together with the item's file URL.
            Toast.makeText(getActivity().getApplicationContext(), "正在加载视频", Toast.LENGTH_SHORT)
                    .show();
            mAdapter.setCurrentIndex(i);

            ((MeetingLivingActivity) getActivity()).changeVideoPath(i, item.getFile_url());
        }

    }
}
