/*
 * Shows the parameter read/write menu inside the inverter control panel activity and opens a
 * settings page for each entry. The click handlers are wired up by the matching view binding
 * class. Three of them go through checkPassword, which shows a password dialog and, on its first
 * confirm, routes by path to a settings activity. The self-test entry routes directly with no
 * dialog. Each route carries a command extra and the host activity's mSn.
 */
package com.draradex.localmodelib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmodelib.R;
import com.draradex.localmodelib.constant.Command;
import com.draradex.localmodelib.dialog.CustomCommandPasswordDialog;
import com.draradex.localmodelib.ui.InvertorCtrlPanelActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 参数读写容器页面
 */
public class ParamReadWriteFragment extends AbstractFragment<InvertorCtrlPanelActivity> {
    /**
     * Holds the most recently created password dialog; checkPassword dismisses it if it is still
     * showing before replacing it with a new one.
     */
    private CustomCommandPasswordDialog customDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.localmode_param_read_write_frag, container, false);
        // Binding has to happen here because the click handlers are only attached by
        // ButterKnife.bind; without it the rows do nothing when tapped.
        ButterKnife.bind(this, view);
        return view;
    }

    void onNationSet() {
        checkPassword(getString(R.string.localmode_param_read_write_frag_1), "CountrySettingsActivity", null);
    }

    void onKeyDataSet() {
        checkPassword(getString(R.string.localmode_param_read_write_frag_2), "KeyDataSettingsActivity", null);
    }

    void onCommonSet() {
        checkPassword(getString(R.string.localmode_param_read_write_frag_3), "GeneralSettingsActivity", null);
    }

    /**
     * Unlike the other entries, this opens the self-test page without a password dialog and passes
     * Command.SELF_CHECK_SET instead of null.
     */
    void onzijian() {
        ARouter.getInstance().build("/localmode/activity/ItalySelfTestActivity", "localmode")
                .withSerializable("command", Command.SELF_CHECK_SET)
                .withString("", mPActivity.mSn)
                .navigation();
    }

    /**
     * activityClassName becomes the last path segment, so onKeyDataSet routes to
     * /localmode/activity/KeyDataSettingsActivity in group localmode. All three callers pass a
     * null command.
     */
    private void checkPassword(String title, final String activityClassName, final Command command){
        if (customDialog != null && customDialog.isShowingDialog()) {
            customDialog.dismissAllowingStateLoss();
        }
        customDialog = new CustomCommandPasswordDialog(title);
        customDialog.observPositiveClicked()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String password) {
                        //不校验密码，直接通过
                        return Observable.just(true);
                    }
                })
                .first()
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        if (customDialog != null) {
                            customDialog.dismissAllowingStateLoss();
                        }
                        ARouter.getInstance().build("/localmode/activity/" + activityClassName, "localmode")
                                .withSerializable("command", command)
                                .withString("", mPActivity.mSn)
                                .navigation();
                    }
                });
        // Subscribing before showing means the confirm listener is already attached by the time
        // the user can tap it.
        customDialog.singletonShow(mPActivity.getSupportFragmentManager(), "CustomCommandPasswordDialog");
    }
}
