/*
 * Hosts the four tabs of one device's screen: overview, real-time, parameters and debugging. Each
 * tab is a fragment created once with the device name from the launching intent. Switching tabs
 * hides the current fragment and shows the chosen one, adding it the first time it is used. The
 * parameters and debugging tabs are gated by an identity dialog; passing it sets a flag so that
 * this activity instance does not ask again. fragmentPosition ties setTab to loadFragment and must
 * always name the fragment currently shown.
 */
package com.draradex.localmode.csi.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.csi.R;
import com.draradex.localmodelibrary.util.TextUtil;
import com.draradex.localmodelibrary.view.widget.CustomToast;
import com.draradex.localmodelibrary.view.widget.InputDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 *
 */
public class CSIMainActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Both identity dialogs compare the trimmed input against this value.
     */
    private static final String PASSWORD = "000000";

    private String device;

    private TextView tvOverview;
    private TextView tvRealTime;
    private TextView tvParameters;
    private TextView tvDebugging;

    /**
     * Index into fragments of the tab now shown. It starts at 0, which matches the loadFragment(0)
     * call in onCreate.
     */
    private int fragmentPosition;

    /**
     * The order must match the tab indices used by setTab: 0 overview, 1 real-time, 2 parameters,
     * 3 debugging.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Set by a correct password in either dialog and cleared by skipping the parameters dialog;
     * read through isProfessional.
     */
    private boolean professional;
    /**
     * Once true, the matching tab opens without the dialog. Both flags start false for each new
     * activity instance.
     */
    private boolean arg_params;
    private boolean arg_debugging;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.localmode_csi_activity_main);

        // Must run before initWidget, which puts the device name into the title.
        getIntentData();

        initWidget();

        // Fragments restored by the manager after recreation are removed, because new instances
        // are created below and the tab state starts again at position 0.
        if (savedInstanceState != null) {
            List<Fragment> restored = getSupportFragmentManager().getFragments();
            if (restored != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (Fragment f : restored) {
                    if (f != null && f.getId() == R.id.layoutContent) {
                        transaction.remove(f);
                    }
                }
                transaction.commit();
            }
        }

        // Creates fresh fragment instances to replace the restored ones removed above.
        initFragment();

        // fragmentPosition is still 0, so this hides and then shows the same fragment; the net
        // effect is to add and show the overview.
        loadFragment(0);
    }


    private void getIntentData() {
        Intent intent = getIntent();

        device = intent.getStringExtra("device");
    }

    private void initFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("device", device);

        AbstractFragment fragment;

        fragment = new OverviewFragment();
        fragment.setArguments(bundle);
        fragments.add(fragment);

        fragment = new RealTimeFragment();
        fragment.setArguments(bundle);
        fragments.add(fragment);

        fragment = new ParametersFragment();
        fragment.setArguments(bundle);
        fragments.add(fragment);

        fragment = new DebuggingFragment();
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }

    private void initWidget() {
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);

        TextView tvTitle = (TextView) findViewById(R.id.tvParentTitle);
        TextView tvDeviceName = (TextView) findViewById(R.id.tvChildTitle);

        tvOverview = (TextView) findViewById(R.id.tvOverview);
        tvRealTime = (TextView) findViewById(R.id.tvRealTime);
        tvParameters = (TextView) findViewById(R.id.tvParameters);
        tvDebugging = (TextView) findViewById(R.id.tvDebugging);

        ivBack.setOnClickListener(this);

        tvTitle.setText(R.string.logger);
        tvDeviceName.setText(device);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.ivBack) {
            finish();

        } else if (id == R.id.tvOverview) {
            setTab(0);

        } else if (id == R.id.tvRealTime) {
            setTab(1);

        } else if (id == R.id.tvParameters) {

            // Skip also opens the parameters tab, so after the first dialog arg_params is true
            // whether or not the password was given.
            if (arg_params) {
                setTab(2);
            } else {
                showIdentityDialogParams();
            }

        } else if (id == R.id.tvDebugging) {

            // Debugging has no skip path. Only the correct password sets arg_debugging.
            if (arg_debugging) {
                setTab(3);
            } else {
                showIdentityDialogDebug();
            }

        }
    }

    private void setTab(int position) {
        // Reselecting the current tab does nothing, so the same fragment is not loaded again.
        if (fragmentPosition == position) {
            return;
        }

        setSelect(tvOverview, false);
        setSelect(tvRealTime, false);
        setSelect(tvParameters, false);
        setSelect(tvDebugging, false);

        // A position outside 0 to 3 leaves every tab unselected and then fails at the list lookup
        // in loadFragment.
        switch (position) {
            case 0:
                setSelect(tvOverview, true);
                break;

            case 1:
                setSelect(tvRealTime, true);
                break;

            case 2:
                setSelect(tvParameters, true);
                break;

            case 3:
                setSelect(tvDebugging, true);
                break;
        }

        // loadFragment hides fragments.get(fragmentPosition), so it must run before
        // fragmentPosition is updated. Swapping these two lines would leave the old fragment
        // visible.
        loadFragment(position);

        fragmentPosition = position;
    }

    private void setSelect(TextView textView, boolean isSelect) {
        // The selected tab gets the theme color and its enabled icon; the others get the hint
        // color and their disabled icon.
        int colorId = isSelect ? R.color.theme : R.color.hintColor;
        textView.setTextColor(getResources().getColor(colorId));

        Drawable drawable;
        int id = textView.getId();

        if (id == R.id.tvOverview) {
            drawable = getResources().getDrawable(
                    isSelect ? R.drawable.localmode_ic_overview_enable : R.drawable.localmode_ic_overview_disable);

        } else if (id == R.id.tvRealTime) {
            drawable = getResources().getDrawable(
                    isSelect ? R.drawable.localmode_ic_realtime_enable : R.drawable.localmode_ic_realtime_disable);

        } else if (id == R.id.tvParameters) {
            drawable = getResources().getDrawable(
                    isSelect ? R.drawable.localmode_ic_parameters_enable : R.drawable.localmode_ic_parameters_disable);

        } else if (id == R.id.tvDebugging) {
            drawable = getResources().getDrawable(
                    isSelect ? R.drawable.localmode_ic_debugging_enable : R.drawable.localmode_ic_debugging_disable);

        } else {
            // Any other view ends up with no top icon.
            drawable = null;
        }

        // The icon is drawn above the label.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    /**
     * Fragments stay added once added, so tab switches hide and show them (which fires
     * onHiddenChanged) instead of recreating them.
     */
    protected final void loadFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.hide(fragments.get(fragmentPosition));

        if(!fragments.get(position).isAdded()) {
            transaction.add(R.id.layoutContent, fragments.get(position));
        }

        transaction.show(fragments.get(position));

        transaction.commit();
    }

    public boolean isProfessional() {
        return professional;
    }

    private void showIdentityDialogParams() {
        final InputDialog dialog = new InputDialog(this);

        dialog.setTitle(getString(R.string.identity));
        dialog.setInputType(InputType.TYPE_CLASS_TEXT);

        dialog.setNegative(getString(R.string.skip), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping opens the parameters tab but marks the user as not professional, which
                // undoes an earlier correct password.
                professional = false;

                dialog.dismiss();

                arg_params = true;

                setTab(2);
            }
        });

        dialog.setPositive(null, new InputDialog.OnInputDialogListener() {
            @Override
            public void onPositive(String text) {
                // Empty input is ignored and the dialog stays open.
                if (TextUtil.isEmpty(text)) {
                    return;
                }

                // Surrounding spaces are ignored. A wrong password shows a toast and leaves the
                // dialog open for another try.
                if (PASSWORD.equals(text.trim())) {
                    professional = true;

                    dialog.dismiss();

                    // The flag is set before setTab so that later taps on this tab skip the
                    // dialog.
                    arg_params = true;

                    setTab(2);

                } else {
                    new CustomToast.Builder(CSIMainActivity.this)
                            .message(getString(R.string.wrong_password))
                            .build()
                            .show();
                }
            }
        });

        dialog.show();
    }

    private void showIdentityDialogDebug() {
        final InputDialog dialog = new InputDialog(this);

        dialog.setTitle(getString(R.string.identity));
        dialog.setInputType(InputType.TYPE_CLASS_TEXT);

        // Cancel only closes the dialog; the current tab stays as it is.
        dialog.setNegative(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setPositive(null, new InputDialog.OnInputDialogListener() {
            @Override
            public void onPositive(String text) {
                if (TextUtil.isEmpty(text)) {
                    return;
                }
                if (PASSWORD.equals(text.trim())) {
                    // A correct password here also makes isProfessional true, although the
                    // parameters tab still asks until arg_params is set.
                    professional = true;

                    dialog.dismiss();

                    arg_debugging = true;

                    setTab(3);

                } else {
                    new CustomToast.Builder(CSIMainActivity.this)
                            .message(getString(R.string.wrong_password))
                            .build()
                            .show();
                }
            }
        });

        dialog.show();
    }
}
