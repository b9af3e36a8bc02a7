package com.draradex.localmodelib.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonwidget.widget.SubToolbar;
import com.draradex.localmodelib.R;
import com.draradex.localmodelib.fragment.ParamReadWriteFragment;
import com.draradex.localmodelib.fragment.SelfDefineFragment;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Control panel of the inverter behind a logger (family 8306), reached through the local-mode gate
 * with the logger's serial number in the "sn" extra. Two tabs: parameter read/write (country, key
 * data and general settings behind the password dialog, and the Italy self-test) and the
 * self-defined command, whose answers pass through this activity to the answer row.
 */
@Route(path = "/localmode/activity/InvertorCtrlPanelActivity", group = "localmode")
public class InvertorCtrlPanelActivity extends AbstractActivity {

    private static final String TAG_PARAM = "ParamReadWriteFragment";
    private static final String TAG_SELF_DEFINE = "SelfDefineFragment";

    /** The logger's serial number (decimal), which the frames carry. */
    public String mSn;

    /**
     * A BehaviorSubject keeps the last answer, so a fragment subscribing after an answer arrived
     * still gets it.
     */
    private final BehaviorSubject<String> selfDefineAnswers = BehaviorSubject.create();

    private TextView tvTabParam;
    private TextView tvTabSelfDefine;
    private Fragment paramFragment;
    private Fragment selfDefineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localmode_invertor_ctrl_panel_layout);
        ARouter.getInstance().inject(this);
        mSn = getIntent().getStringExtra("sn");

        SubToolbar toolbar = (SubToolbar) findViewById(R.id.toolbar);
        toolbar.setMidText(String.format(getString(R.string.localmode_ctrl_panel_title), mSn));
        tvTabParam = (TextView) findViewById(R.id.tvTabParam);
        tvTabSelfDefine = (TextView) findViewById(R.id.tvTabSelfDefine);
        tvTabParam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });
        tvTabSelfDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });

        // After recreation the FragmentManager restores both fragments, so they are looked up by
        // tag rather than added again.
        paramFragment = fragManager.findFragmentByTag(TAG_PARAM);
        selfDefineFragment = fragManager.findFragmentByTag(TAG_SELF_DEFINE);
        // Both fragments are added in one transaction, so checking paramFragment alone tells
        // whether they exist.
        if (paramFragment == null) {
            paramFragment = new ParamReadWriteFragment();
            selfDefineFragment = new SelfDefineFragment();
            // commitNow adds both fragments before showTab below shows one and hides the other.
            fragManager.beginTransaction()
                    .add(R.id.lyContent, paramFragment, TAG_PARAM)
                    .add(R.id.lyContent, selfDefineFragment, TAG_SELF_DEFINE)
                    .commitNow();
        }
        // A recreated screen keeps the tab it showed.
        showTab(!paramFragment.isHidden());
    }

    private void showTab(boolean param) {
        tvTabParam.setSelected(param);
        tvTabSelfDefine.setSelected(!param);
        // Runs synchronously. commitNow throws if the activity's state has already been saved.
        fragManager.beginTransaction()
                .show(param ? paramFragment : selfDefineFragment)
                .hide(param ? selfDefineFragment : paramFragment)
                .commitNow();
    }

    /**
     * Shows the answer to a self-defined command in the answer row.
     */
    public void showSelfDefineAnswer(String answer) {
        // Replaces the answer that later subscribers receive first.
        selfDefineAnswers.onNext(answer);
    }

    /**
     * The answers to the self-defined commands, the latest first on subscribing.
     */
    public Observable<String> observSelfDefineAnswer() {
        return selfDefineAnswers;
    }
}
