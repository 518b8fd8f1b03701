/*
 * Bottom-anchored, full-width blurred dialog that shows the given demand types in a three-column
 * grid. The caller must pass the list through setData before showing the dialog. The list is saved
 * in the instance state and restored in onCreate if the dialog is recreated. Tapping a type opens
 * SquareDemandWriteActivity with that type's id, its tag and the full list, then closes the
 * dialog; the close icon only dismisses it.
 */
package com.solbevel.youcai.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.SquareDemandWriteActivity;
import com.solbevel.youcai.adapter.SquareDemandTypeAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.SortItem;

import fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment;

import java.util.ArrayList;

/**
 * 广场需求：选择类型弹框
 */
public class SquareDemandBlurDialogFragment extends BlurDialogFragment implements View.OnClickListener {

	private RecyclerView recyclerView;
	private ArrayList<SortItem> sortItems;
	private ImageView iv_close;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.blurDialogTheme);
		// A list given through setData takes precedence, and the bundle is read only when no list
		// was set, as happens after recreation.
		if (this.sortItems == null && savedInstanceState != null) {
			this.sortItems = (ArrayList<SortItem>) savedInstanceState.getSerializable("sortItems");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("sortItems", this.sortItems);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_demand_publish, container, false);
		this.recyclerView = view.findViewById(R.id.recyclerView);
		this.iv_close = view.findViewById(R.id.iv_close);
		this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		this.iv_close.setOnClickListener(this);
		final SquareDemandTypeAdapter demandTypeAdapter = new SquareDemandTypeAdapter(getActivity());
		// The list is handed to the adapter only here, so it has to be set before the view is
		// created.
		demandTypeAdapter.addData(this.sortItems);
		this.recyclerView.setAdapter(demandTypeAdapter);
		demandTypeAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, Object object) {
				SortItem item = (SortItem)object;
				Bundle bundle=new Bundle();
				bundle.putSerializable("hangye",sortItems);
				// The id is parsed with Integer.valueOf, so a non-numeric id throws
				// NumberFormatException; the whole list is sent along under "hangye".
				getActivity().startActivity(new Intent(getActivity(), SquareDemandWriteActivity.class).putExtra("keyId", Integer.valueOf(item.getId()))
						.putExtra("tag",item.getTag()).putExtras(bundle));
				dismiss();
			}
		});
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			int width = ViewGroup.LayoutParams.MATCH_PARENT;
			int height = ViewGroup.LayoutParams.WRAP_CONTENT;
			// Set in onStart, once the dialog window exists, so the dialog spans the width and
			// sits at the bottom on a fully transparent background.
			dialog.getWindow().setLayout(width, height);
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		}
	}	

	@Override
	protected int getBlurRadius() {
		// Radius handed to the blur library for the background behind the dialog.
		return 30;
	}

	public void setData(ArrayList<SortItem> sortItems) {
		this.sortItems = sortItems;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.iv_close) {
			dismiss();
		}
	}
}
