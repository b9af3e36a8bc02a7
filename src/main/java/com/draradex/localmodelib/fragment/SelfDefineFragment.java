/*
 * Shows the custom-command page as a pull-to-refresh list filled with fixed entries. onCreateView
 * inflates the layout and lets ButterKnife fill lv. initView then attaches a MsgAdapter and gives
 * it two data beans.
 */
package com.draradex.localmodelib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draradex.basecomponent.adapter.AdapterMultiTypeDataBean;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmodelib.R;
import com.draradex.localmodelib.adapter.MsgAdapter;
import com.draradex.localmodelib.ui.InvertorCtrlPanelActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义指令
 */
public class SelfDefineFragment extends AbstractFragment<InvertorCtrlPanelActivity> {

    PullToRefreshListView lv;

    MsgAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.localmode_self_define_frag, container, false);
        ButterKnife.bind(this, view);
        // initView must run after bind, since lv stays null until the binding class assigns it.
        initView();
        return view;
    }

    private void initView(){
        adapter = new MsgAdapter(mPActivity);
        lv.setAdapter(adapter);
        List<AdapterMultiTypeDataBean> datas = new ArrayList<>();
        // Builds two beans, constructed with 0 and 1; how each is drawn is decided by MsgAdapter.
        for (int i = 0; i < 2; i++){
            AdapterMultiTypeDataBean data = new AdapterMultiTypeDataBean(i);
            datas.add(data);
        }
        adapter.setDatas(datas);
    }
}
