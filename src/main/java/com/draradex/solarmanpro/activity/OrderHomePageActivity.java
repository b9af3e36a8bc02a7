package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.fragment.OrderAllListFragment;
import com.draradex.solarmanpro.fragment.OrderHomePageFragment;
import com.draradex.solarmanpro.util.AppUtil;

/**
 * The Order app: two tabs, "mine" (OrderHomePageFragment: the user's orders per status) and "all"
 * (OrderAllListFragment: the user's and the company's orders); each count opens its list. "+"
 * creates an order. The counts are fetched again whenever the screen comes back to the front.
 */
public class OrderHomePageActivity extends AbstractActivity {

    private TextView tvTabMine;
    private TextView tvTabAll;
    private OrderHomePageFragment mineFragment;
    private OrderAllListFragment allFragment;
    /**
     * Null until onCreate calls show, which always happens before the first onResume.
     */
    private AbstractFragment<?> shown;
    private boolean resumedOnce;

    public static void startFrom(Activity activity) {
        AppUtil.startActivity_(activity, OrderHomePageActivity.class, new Bundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ord_order_home_page_activity);
        tvTabMine = findViewById(R.id.tvTabMine);
        tvTabAll = findViewById(R.id.tvTabAll);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.finish_(mPActivity);
            }
        });
        findViewById(R.id.tvAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderCreateActivity.startFrom(mPActivity);
            }
        });
        tvTabMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(mineFragment);
            }
        });
        tvTabAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(allFragment);
            }
        });
        // After recreation the manager has restored both tabs, so they are taken up again.
        mineFragment = (OrderHomePageFragment) fragManager.findFragmentByTag("mine");
        allFragment = (OrderAllListFragment) fragManager.findFragmentByTag("all");
        // Both tabs are always added together, so if mine was restored, all was too.
        if (mineFragment == null) {
            mineFragment = new OrderHomePageFragment();
            allFragment = new OrderAllListFragment();
            fragManager.beginTransaction()
                    .add(R.id.lyContent, mineFragment, "mine")
                    .add(R.id.lyContent, allFragment, "all")
                    .hide(allFragment)
                    .commitNow();
        }
        // Every creation, recreation included, opens on the mine tab.
        show(mineFragment);
    }

    /** Shows one tab's fragment and loads its counts. */
    private void show(AbstractFragment<?> fragment) {
        // Remembered so that onResume refreshes the visible tab.
        shown = fragment;
        fragManager.beginTransaction()
                .hide(fragment == mineFragment ? allFragment : mineFragment)
                .show(fragment)
                .commitNow();
        tvTabMine.setSelected(fragment == mineFragment);
        tvTabAll.setSelected(fragment == allFragment);
        tvTabMine.setTextColor(ContextCompat.getColor(this, fragment == mineFragment ? R.color.theme : R.color.text_gray));
        tvTabAll.setTextColor(ContextCompat.getColor(this, fragment == allFragment ? R.color.theme : R.color.text_gray));
        // Every tap on a tab loads its counts again, even when that tab is already shown.
        fragment.onUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a list, a detail or the create screen: an order may have changed.
        if (resumedOnce) {
            // Skipped on the first resume, since show in onCreate has already loaded the counts.
            shown.onUpdate();
        }
        resumedOnce = true;
    }
}
