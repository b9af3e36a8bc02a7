/*
 * Builds chat-style message rows, picking a send-row or receive-row view class and layout from
 * each item's view-type id in MsgViewType. The class holds no data of its own. It only answers the
 * type count and maps a type id to an item view built for the parent activity.
 */
package com.draradex.localmodelib.adapter;

import android.app.Activity;

import com.draradex.basecomponent.adapter.AbsMultiTypeLvAdapter;
import com.draradex.basecomponent.adapter.AdapterMultiTypeDataBean;
import com.draradex.basecomponent.adapterview.AbsLvItemView;
import com.draradex.localmodelib.R;
import com.draradex.localmodelib.constant.MsgViewType;
import com.draradex.localmodelib.ui.InvertorCtrlPanelActivity;
import com.draradex.localmodelib.view.CommonRecvMsgView;
import com.draradex.localmodelib.view.CommonSendMsgView;

public class MsgAdapter extends AbsMultiTypeLvAdapter<AdapterMultiTypeDataBean, InvertorCtrlPanelActivity> {


    public MsgAdapter(Activity context) {
        super(context);
    }

    @Override
    protected int onGetTypeCount() {
        // Reports MSG_VIEW_TYPE_NUM. Every item's type id must fall below this count for the list
        // to accept it.
        return MsgViewType.MSG_VIEW_TYPE_NUM;
    }

    @Override
    protected AbsLvItemView<AdapterMultiTypeDataBean, InvertorCtrlPanelActivity> onCreateItemView(int viewType) {
        switch (viewType) {
            case MsgViewType.MSG_SEND_COMMON:
                return AbsLvItemView.build(getPActivity(), CommonSendMsgView.class, R.layout.localmode_common_send_msg_view_layout);
            case MsgViewType.MSG_RECV_COMMON:
                return AbsLvItemView.build(getPActivity(), CommonRecvMsgView.class, R.layout.localmode_common_recv_msg_view_layout);
        }
        // Reached for any type id other than MSG_SEND_COMMON and MSG_RECV_COMMON. Such a type gets
        // no view.
        return null;
    }

}
