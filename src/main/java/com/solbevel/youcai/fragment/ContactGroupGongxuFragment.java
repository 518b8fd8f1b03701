/*
 * Switches between two child fragments for the group id given to create, using two text tabs.
 * initView builds both children once, gives them one shared Bundle holding group_id as an int, and
 * adds the GongyingSimpleFragment to R.id.container. onClick then swaps the container's content
 * with replace. The tapped tab is disabled and the other is enabled to mark the current choice.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseFragment;

public class ContactGroupGongxuFragment extends BaseFragment implements View.OnClickListener {

	private TextView gongyingTv;
	private TextView xuqiuTv;
	private GongyingSimpleFragment gongyingSimpleFragment;
	private DemandSimpleFragment demandSimpleFragment;

	public static Fragment create(String keyId){
		ContactGroupGongxuFragment fragment = new ContactGroupGongxuFragment();
		Bundle bundle = new Bundle();
		bundle.putString("keyId",keyId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_contact_group_gongxu, container, false);
	}
	
	@Override
	protected void initView(View view) {
		gongyingTv = (TextView) view.findViewById(R.id.gongyingTv);
		xuqiuTv = (TextView) view.findViewById(R.id.xuqiuTv);

		gongyingSimpleFragment = new GongyingSimpleFragment();
		demandSimpleFragment = new DemandSimpleFragment();
		Bundle bundle = new Bundle();
		// keyId is stored as a String but sent on as an int, so it must hold a decimal integer:
		// "12" gives 12, and anything else makes Integer.parseInt throw NumberFormatException.
		bundle.putInt("group_id",Integer.parseInt(getArguments().getString("keyId")));
		gongyingSimpleFragment.setArguments(bundle);
		demandSimpleFragment.setArguments(bundle);

		getChildFragmentManager().beginTransaction().add(R.id.container,gongyingSimpleFragment).commit();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void bindEvent(View view) {
		gongyingTv.setOnClickListener(this);
		xuqiuTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gongyingTv:
			gongyingTv.setEnabled(false);
			xuqiuTv.setEnabled(true);
			// replace keeps a single child in the container, and the instances kept in fields are
			// reused on every switch rather than rebuilt.
			getChildFragmentManager().beginTransaction().replace(R.id.container,gongyingSimpleFragment).commit();
			break;
		case R.id.xuqiuTv:
			xuqiuTv.setEnabled(false);
			gongyingTv.setEnabled(true);
			getChildFragmentManager().beginTransaction().replace(R.id.container,demandSimpleFragment).commit();
			break;
		default:
			break;
		}
	}
}
