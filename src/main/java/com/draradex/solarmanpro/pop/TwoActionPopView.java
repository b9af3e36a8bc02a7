package com.draradex.solarmanpro.pop;

import android.content.Context;
import android.view.View;

import com.draradex.solarmanpro.R;

/**
 * The content of a pop with two actions and a cancel button (layouts with tvAction1, tvAction2,
 * tvCancel and a root that covers the screen): each button closes the pop; the actions report 1
 * and 2, a tap beside the buttons reports nothing.
 */
public class TwoActionPopView extends AbsPop.AbsPopView {

    /**
     * Cancel reports 0, so listeners can tell it apart from a tap on the root, which reports
     * nothing.
     */
    private TwoActionPopView(Context context, int layoutId) {
        super(context, layoutId);
        findViewById(R.id.tvAction1).setOnClickListener(action(1));
        findViewById(R.id.tvAction2).setOnClickListener(action(2));
        findViewById(R.id.tvCancel).setOnClickListener(action(0));
        findViewById(R.id.root).setOnClickListener(action(-1));
    }

    public static TwoActionPopView build(Context context, int layoutId) {
        return new TwoActionPopView(context, layoutId);
    }

    private View.OnClickListener action(final int type) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pop is closed first for every tap; only types 0 and above are passed on.
                mPop.dismiss();
                if (type >= 0) {
                    TwoActionPopView.this.notify(new AbsPop.PopAction(type, null));
                }
            }
        };
    }
}
