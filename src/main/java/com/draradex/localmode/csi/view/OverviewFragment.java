/*
 * Hosts two child pages, a generation view and a failure view, in a ViewPager and keeps a pair of
 * tab headers in step with it. onCreateView builds the child list first, giving each child the
 * same "device" argument, so the adapter is created over a filled list. Tapping a header moves the
 * pager, and the pager's page-selected callback restyles the headers through setTab, so both paths
 * end in the same styling code. fragmentPosition is shared between that styling and
 * onHiddenChanged, which passes this fragment's hidden state to the current child as its
 * user-visible hint.
 */
package com.draradex.localmode.csi.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.csi.R;
import com.draradex.localmode.csi.view.adapter.OverviewAdapter;

import java.util.ArrayList;

public class OverviewFragment extends AbstractFragment<CSIMainActivity> implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private View view;
    private TextView tvGenerationInfo;
    private ImageView ivGenerationInfo;
    private TextView tvFailure;
    private ImageView ivFailure;
    private ViewPager vpContent;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the page whose header is styled as selected. It starts at 0, the page a ViewPager
     * shows first.
     */
    private int fragmentPosition;
    private String device;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // view is set only in onCreateView, which is also where fragments gets filled, so this
        // guard keeps the lookup off an empty list.
        if (view != null) {
            fragments.get(fragmentPosition).setUserVisibleHint(!hidden);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.localmode_csi_fragment_overview, container, false);
        getBundleData();
        initFragment();
        initWidget();
        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            device = bundle.getString("device");
        }
    }

    private void initFragment() {
        // Both children share one Bundle, so both read the same device value, which is null when
        // this fragment had no arguments.
        Bundle bundle = new Bundle();
        bundle.putString("device", device);

        AbstractFragment<CSIMainActivity> fragment1 = new OverviewGenerationFragment();
        fragment1.setArguments(bundle);
        fragments.add(fragment1);

        AbstractFragment<CSIMainActivity> fragment2 = new OverviewFailureFragment();
        fragment2.setArguments(bundle);
        fragments.add(fragment2);
    }

    private void initWidget() {
        RelativeLayout layoutGenerationInfo = view.findViewById(R.id.layoutGenerationInfo);
        layoutGenerationInfo.setOnClickListener(this);
        tvGenerationInfo = view.findViewById(R.id.tvGenerationInfo);
        ivGenerationInfo = view.findViewById(R.id.ivGenerationInfo);

        RelativeLayout layoutFailure = view.findViewById(R.id.layoutFailure);
        layoutFailure.setOnClickListener(this);
        tvFailure = view.findViewById(R.id.tvFailure);
        ivFailure = view.findViewById(R.id.ivFailure);

        vpContent = view.findViewById(R.id.vpContent);
        OverviewAdapter adapter = new OverviewAdapter(getFragmentManager(), fragments);
        vpContent.setAdapter(adapter);
        vpContent.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Header 0 maps to page 0 and header 1 to page 1. The resulting onPageSelected call does
        // the restyling, so nothing is styled here.
        if (id == R.id.layoutGenerationInfo) {
            vpContent.setCurrentItem(0);
        } else if (id == R.id.layoutFailure) {
            vpContent.setCurrentItem(1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void setTab(int position) {
        // An unchanged position skips the color updates. For example, moving from page 0 to page 1
        // clears both headers, highlights header 1 and records 1.
        if (fragmentPosition == position) {
            return;
        }
        setSelect(0, false);
        setSelect(1, false);

        switch (position) {
            case 0:
                setSelect(0, true);
                break;
            case 1:
                setSelect(1, true);
                break;
        }
        vpContent.setCurrentItem(position);
        fragmentPosition = position;
    }

    /**
     * A selected header gets black text and a black indicator, and an unselected one gets
     * hintColor text and a transparent indicator. Indexes other than 0 and 1 change nothing.
     */
    private void setSelect(int index, boolean isSelect) {
        if (index == 0) {
            tvGenerationInfo.setTextColor(getResources().getColor(isSelect ? R.color.black : R.color.hintColor));
            ivGenerationInfo.setBackgroundColor(getResources().getColor(isSelect ? R.color.black : R.color.transparent));
        } else if (index == 1) {
            tvFailure.setTextColor(getResources().getColor(isSelect ? R.color.black : R.color.hintColor));
            ivFailure.setBackgroundColor(getResources().getColor(isSelect ? R.color.black : R.color.transparent));
        }
    }
}
