package com.solbevel.youcai.activity;

import com.online.youcai.R;
import com.solbevel.youcai.adapter.FactoryXuqiuAdapter;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.bean.FactoryBean;
import com.solbevel.youcai.constants.UrlConstants;

/**
 * 加工需求: all processing demands (GET_JIAGONG_XUQIU), 20 per page with pull-to-refresh and load-more; a row opens its detail (FactoryXuqiuAdapter).
 * The list works as FactoryActivity's, over the same FactoryBean.
 */
public class FactoryXuqiuActivity extends FactoryActivity {

    public FactoryXuqiuActivity() {
        super(R.layout.activity_factory_xuqiu, "加工需求", UrlConstants.GET_JIAGONG_XUQIU);
    }

    @Override
    protected RecycleBaseAdapter<FactoryBean> createAdapter() {
        return new FactoryXuqiuAdapter(mContext);
    }
}
