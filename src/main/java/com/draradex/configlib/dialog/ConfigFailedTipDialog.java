package com.draradex.configlib.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draradex.configlib.R;
import com.draradex.configlib.baseactivity.BaseConfigingActivity;

/**
 * Why a configuration may have failed, with a button to try again: it closes the tip and starts a
 * new attempt through the configuring screen that shows it.
 */
public class ConfigFailedTipDialog extends NormalTipDialog {

    @Override
    protected CharSequence tipTitle() {
        // Read from resources on every call, so the fragment must be attached.
        return getString(R.string.configlib_config_failed_tip_title);
    }

    @Override
    protected CharSequence tipMessage() {
        return getString(R.string.configlib_config_failed_tip_message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View retry = view.findViewById(R.id.configlib_tip_retry);
        // Only this tip shows the retry button; the base dialog leaves it as the layout has it.
        retry.setVisibility(View.VISIBLE);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken before dismissing, as the fragment may have no activity once dismissed;
                // the host must be a BaseConfigingActivity.
                BaseConfigingActivity host = (BaseConfigingActivity) getActivity();
                dismissAllowingStateLoss();
                host.retry();
            }
        });
        return view;
    }
}
