package com.draradex.localmodelibrary.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonwidget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The frame of a local-mode device screen: a title bar with the logger's serial number and one
 * tab per fragment (real-time data, then parameters); each fragment gets the serial number as its
 * "device" argument, next to the arguments it already has. The subclass names the intent extra
 * carrying the serial number and builds the fragments. Tabs are hidden and shown, not replaced,
 * so each keeps its state.
 */
public abstract class DeviceTabsActivity extends AbstractActivity implements View.OnClickListener {

    private List<Fragment> fragments;
    private TextView[] tabs;
    private int currentTab;

    /** The intent extra that carries the logger's serial number. */
    protected abstract String getSerialExtra();

    /** The tabs' fragments: real-time data, and parameters when the device has them. */
    protected abstract List<Fragment> createFragments();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localmode_lib_activity_main);
        // Null when the intent lacks the extra; the same value is the title and every fragment's
        // "device" argument.
        String device = getIntent().getStringExtra(getSerialExtra());

        ((TextView) findViewById(R.id.tvParentTitle)).setText(R.string.localmode_lib_local_mode);
        ((TextView) findViewById(R.id.tvChildTitle)).setText(device);
        findViewById(R.id.ivBack).setOnClickListener(this);
        tabs = new TextView[]{(TextView) findViewById(R.id.tvRealTime), (TextView) findViewById(R.id.tvParameters)};

        // A fresh list, so the set calls below never write into the list the subclass returned.
        fragments = new ArrayList<>(createFragments());
        for (int i = 0; i < tabs.length; i++) {
            if (i < fragments.size()) {
                // After a restore the fragment manager already holds the fragments under "tab0",
                // "tab1". Those instances replace the new ones, so no tab is added twice and each
                // keeps its state and arguments.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("tab" + i);
                if (fragment != null) {
                    fragments.set(i, fragment);
                } else {
                    fragment = fragments.get(i);
                    // Arguments the subclass set are kept; only "device" is added or overwritten.
                    Bundle arguments = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
                    arguments.putString("device", device);
                    fragment.setArguments(arguments);
                }
                tabs[i].setOnClickListener(this);
            } else {
                // With fewer fragments than tabs, the extra tab is hidden and gets no listener, so
                // showTab is never asked for a fragment that does not exist.
                tabs[i].setVisibility(View.GONE);
            }
        }
        // createFragments must return at least one fragment. After a restore the first one is
        // already added, and adding it again would stack a second copy.
        if (!fragments.get(0).isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.layoutContent, fragments.get(0), "tab0").commit();
        }
        // On a restore the fragment manager brings back which fragment is shown; only the index
        // and the tab colors need restoring here.
        currentTab = savedInstanceState == null ? 0 : savedInstanceState.getInt("currentTab");
        markTab(currentTab);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentTab", currentTab);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        } else {
            for (int i = 0; i < tabs.length; i++) {
                if (v == tabs[i]) {
                    showTab(i);
                }
            }
        }
    }

    private void showTab(int position) {
        if (position == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The current fragment is hidden, not removed, so its views and state survive until its
        // tab comes back.
        transaction.hide(fragments.get(currentTab));
        Fragment fragment = fragments.get(position);
        if (!fragment.isAdded()) {
            // Added once, on its first show, with the same "tab" + position tag that onCreate
            // looks up after a restore.
            transaction.add(R.id.layoutContent, fragment, "tab" + position);
        }
        transaction.show(fragment).commit();
        currentTab = position;
        markTab(position);
    }

    private void markTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.localmode_lib_theme : R.color.localmode_lib_hint));
        }
    }
}
