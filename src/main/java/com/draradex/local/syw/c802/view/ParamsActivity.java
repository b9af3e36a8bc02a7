/*
 * Hosts the parameter screen for one device: a horizontal directory strip above a pager with one
 * ItemListFragment per directory. onCreate reads the device serial from the intent, builds the
 * views, then asks a resource presenter for the directory list. The presenter's callback fills the
 * strip and creates the pages. A tap on a directory title moves the pager, and a page change moves
 * the strip's selection, so the two stay in step.
 */
package com.draradex.local.syw.c802.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.local.base.model.bean.item.BaseItem;
import com.draradex.local.base.view.adapter.DirectoryListAdapter;
import com.draradex.local.base.view.adapter.OnItemClickListener;
import com.draradex.local.syw.c802.R;
import com.draradex.local.syw.c802.presenter.resource.ResourceContract;
import com.draradex.local.syw.c802.presenter.resource.ResourcePresenter;
import com.draradex.local.syw.c802.view.adapter.ViewPagerAapter;

import java.util.ArrayList;
import java.util.List;

public class ParamsActivity extends AbstractActivity {
    private RecyclerView mLVDirectoryList;
    private ViewPager mVPContent;

    private DirectoryListAdapter mDirectoryListAdapter;
    private ViewPagerAapter mViewPagerAapter;
    /**
     * Used here only for the directory list. Each page builds its own presenters.
     */
    private ResourcePresenter mResourcePresenter;

    /**
     * Serial from the intent's "device" extra. It is shown as the subtitle and passed to every
     * page.
     */
    private String mDeviceSN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_syw_c802_params_activity);

        // The serial must be read before initWidget sets the subtitle and before the presenter is
        // built with it.
        getIntentData();
        initWidget();
        initPresenter();
        getDirectoryList();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mDeviceSN = intent.getStringExtra("device");
        }
    }

    private void initWidget() {
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(mClickListener);
        TextView tvParentTitle = (TextView) findViewById(R.id.tvParentTitle);
        tvParentTitle.setText(R.string.local_logger);
        TextView tvChildTitle = (TextView) findViewById(R.id.tvChildTitle);
        tvChildTitle.setText(mDeviceSN);

        mLVDirectoryList = (RecyclerView) findViewById(R.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLVDirectoryList.setLayoutManager(layoutManager);
        mDirectoryListAdapter = new DirectoryListAdapter(this);
        mDirectoryListAdapter.setOnItemClickListener(mItemClickListener);
        mLVDirectoryList.setAdapter(mDirectoryListAdapter);

        mVPContent = (ViewPager) findViewById(R.id.vpContent);
        mViewPagerAapter = new ViewPagerAapter(getSupportFragmentManager());
        mVPContent.setAdapter(mViewPagerAapter);
        mVPContent.addOnPageChangeListener(mPageChangeListener);
    }

    private void initPresenter() {
        mResourcePresenter = new ResourcePresenter(this, mDeviceSN);
        mResourcePresenter.attachView(mViewCallback);
    }

    private void switchDirectory(int position) {
        // Returns early when the selection is already at position, so nothing is redrawn or
        // scrolled.
        if (position == mDirectoryListAdapter.getSelectIndex()) {
            return;
        }
        mDirectoryListAdapter.setSelectIndex(position);
        mLVDirectoryList.scrollToPosition(position);
    }

    private void getDirectoryList() {
        mResourcePresenter.getDirectoryList();
    }

    private void setItemListViews() {
        // Builds one page per directory, in the strip's order, so pager index i and strip index i
        // name the same directory. Every directory is cast to Parcelable. With zero directories,
        // the pager gets an empty list.
        int size = mDirectoryListAdapter.getItemCount();
        List<Fragment> pageList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Bundle argument = new Bundle();
            argument.putString("device", mDeviceSN);
            argument.putParcelable("directory", (Parcelable) mDirectoryListAdapter.getDirectoryList().get(i));

            ItemListFragment itemListFragment = new ItemListFragment();

            itemListFragment.setArguments(argument);

            pageList.add(itemListFragment);
        }

        // Replaces all pages at once, so loading directories again rebuilds every fragment.
        mViewPagerAapter.setPageList(pageList);
    }

    @Override
    protected void onDestroy() {
        mResourcePresenter.detachView();

        super.onDestroy();
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only ivBack is registered with this listener, in initWidget.
            if (id == R.id.ivBack) {
                finish();
            } else if (id == R.id.tvAll) {

            }
        }
    };

    private OnItemClickListener mItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View item, int position) {
            // Only taps on a directory title move the pager. onPageSelected then updates the
            // strip's selection.
            if (item.getId() == R.id.tvDirTitle) {
                if (mVPContent.getCurrentItem() != position) {
                    mVPContent.setCurrentItem(position);
                }
            }
        }
    };

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switchDirectory(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Only setDirectoryList matters here. The other callbacks concern item lists, which each page
     * loads through its own presenter.
     */
    private ResourceContract.IResourceViewCallback mViewCallback = new ResourceContract.IResourceViewCallback() {
        @Override
        public void setDirectoryList(List<BaseItem> directoryList) {
            // The adapter must be filled first, because setItemListViews sizes the pages from its
            // item count.
            mDirectoryListAdapter.setDirectoryList(directoryList);

            setItemListViews();
        }

        @Override
        public void showLoading(boolean showLoading) {

        }

        @Override
        public void refreshEnable(boolean enabled) {

        }

        @Override
        public void setItemList(List<BaseItem> itemList) {

        }

        @Override
        public void toGetItemListValues() {

        }
    };
}
