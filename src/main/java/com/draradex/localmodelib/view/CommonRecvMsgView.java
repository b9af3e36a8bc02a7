package com.draradex.localmodelib.view;

import android.content.Context;
import android.widget.TextView;

import com.draradex.basecomponent.adapter.AdapterMultiTypeDataBean;
import com.draradex.basecomponent.adapterview.AbsLvItemView;
import com.draradex.localmodelib.R;
import com.draradex.localmodelib.ui.InvertorCtrlPanelActivity;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.functions.Action1;

/**
 * The answer row of the self-defined command tab: shows the logger's latest answer (or the
 * failure) as the panel activity reports it, until the activity is destroyed.
 */
public class CommonRecvMsgView extends AbsLvItemView<AdapterMultiTypeDataBean, InvertorCtrlPanelActivity> {

    public CommonRecvMsgView(Context context, int layoutId) {
        super(context, layoutId);
        final TextView tvAnswer = (TextView) findViewById(R.id.tvAnswer);
        // The subscription ends at the activity's DESTROY event, so a late answer is never set on
        // a view of a destroyed activity.
        mPActivity.observSelfDefineAnswer()
                .compose(mPActivity.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String answer) {
                        // Each answer or failure text replaces the last one; nothing accumulates.
                        tvAnswer.setText(answer);
                    }
                });
    }
}
