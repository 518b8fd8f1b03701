/*
 * Binds an editable list of component descriptions, one row per AnliComponentDesBean, each with a
 * numbered heading and three text fields for title, material and craft. Text watchers copy edits
 * back into the shared mDatas list at the bound position, so the list itself holds the user's
 * input rather than the views. The delete icon removes a row from mDatas and redraws every row,
 * and the first row never shows that icon.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.AnliComponentDesBean;
import com.yanzhenjie.nohttp.Logger;

public class AnliComponentDesAdapter extends BaseDelegateAdapter<AnliComponentDesBean> {

    public AnliComponentDesAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(AnliComponentDesBean anliComponentDesBean, int position) {
        // Every row uses the view type held by the base adapter, so a single layout serves the
        // whole list.
        return mViewType;
    }

    @Override
    public void onBindHolder(final BaseViewHolder holder, final AnliComponentDesBean bean, final int position) {
        // Rows are marked non-recyclable, so a holder whose EditTexts gain new watchers on each
        // bind is not handed to a different position.
        holder.setIsRecyclable(false);
        Logger.d("-----------size:"+mDatas.size());

        // The heading is "部件" plus the 1-based index, e.g. position 2 shows "部件3".
        holder.setText(R.id.tvDesTitleName,"部件"+(position+1));
        // A null or empty value is shown as an empty string; the same rule holds for material and
        // craft below.
        holder.setText(R.id.etComponentName,TextUtils.isEmpty(bean.getTitle()) ? "":bean.getTitle());
        holder.setText(R.id.etMaterialName,TextUtils.isEmpty(bean.getMaterial()) ? "":bean.getMaterial());
        holder.setText(R.id.etGongyiName,TextUtils.isEmpty(bean.getCraft()) ? "":bean.getCraft());

        // Hiding the delete icon on row 0 keeps at least one row in the list.
        if(position == 0){
            holder.setGone(R.id.cancleIv,true);
        }else{
            holder.setVisiable(R.id.cancleIv,true);
        }
        //取消删除元素
        holder.setOnClickListener(R.id.cancleIv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time, then rebinds all rows so the
                // headings renumber.
                mDatas.remove(position);
                notifyDataSetChanged();
            }
        });

        EditText etComponentName = (EditText) holder.itemView.findViewById(R.id.etComponentName);
        // The watcher is added after setText above, so the initial text does not trigger it; only
        // later edits reach the bean.
        etComponentName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the field's full current text into the bean's title after each change.
                mDatas.get(position).setTitle(String.valueOf(s));


            }
        });

        EditText etMaterialName = (EditText) holder.itemView.findViewById(R.id.etMaterialName);
        etMaterialName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the full text into the bean's material after each change.
                mDatas.get(position).setMaterial(String.valueOf(s));


            }
        });


         EditText etGongyiName = (EditText) holder.itemView.findViewById(R.id.etGongyiName);
        etGongyiName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the full text into the bean's craft after each change.
                mDatas.get(position).setCraft(String.valueOf(s));
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_anli_component_des;
    }
}
