/*
 * Shows a device's directories as a horizontal strip and the selected directory's items as a
 * vertical list, loading both through RealTimePresenter for the serial number passed in the
 * arguments. On creation the fragment reads its arguments, builds the views, attaches the
 * presenter and asks for the directory list. The presenter's directory reply fills the strip and
 * at once asks for the items of the adapter's selected directory. A strip tap, a pick in the
 * category popup and pull-to-refresh all end in getItemList. Between the presenter's prepare and
 * complete callbacks, refresh, directory clicks and the category button are disabled.
 */
package com.draradex.localmode.dy.view.realtime;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.dy.R;
import com.draradex.localmode.dy.presenter.IReadViewCallback;
import com.draradex.localmode.dy.presenter.realtime.RealTimePresenter;
import com.draradex.localmode.dy.view.DYMainActivity;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.view.OnItemClickListener;
import com.draradex.localmodelibrary2.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary2.view.widget.AllCategories;
import com.draradex.localmodelibrary2.view.widget.CustomToast;

import java.util.List;

public class RealTimeFragment
        extends AbstractFragment<DYMainActivity>
        implements OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds the directory list and the selected index; getItemList and the category popup both
     * read the current selection from here.
     */
    private DirectoryListAdapter directoryListAdapter;
    /**
     * Receives whole lists through setItemList and single-row updates through success.
     */
    private ItemListAdapter itemListAdapter;

    // Presenter
    private RealTimePresenter presenter;

    private RecyclerView lvDirectoryList; // 目录列表
    private TextView tvAll; // 全部
    private SwipeRefreshLayout layoutRefresh; // 实时数据刷新布局

    /**
     * Stays null when there are no arguments or no "device" key, and is handed to the presenter as
     * it is.
     */
    private String deviceSN; // 设备序列号

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.localmode_dy_fragment_common, container, false);

        // The order matters: deviceSN must be read before initPresenter builds the presenter with
        // it, and the adapters must exist before getDirectoryList, whose reply writes into them.
        getBundleData();
        initWidget(contentView);
        initPresenter();
        getDirectoryList();

        return contentView;
    }

    /**
     * 从上一个Activity传递过来的数据
     */
    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceSN = bundle.getString("device");
        }
    }

    /**
     * 初始化控件
     *
     * @param rootView 根布局
     */
    private void initWidget(View rootView) {
        lvDirectoryList = (RecyclerView) rootView.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lvDirectoryList.setLayoutManager(linearLayoutManager);
        directoryListAdapter = new DirectoryListAdapter(getContext(), this);
        lvDirectoryList.setAdapter(directoryListAdapter);

        tvAll = (TextView) rootView.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);

        layoutRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.layoutRefresh);
        layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.theme));
        layoutRefresh.setOnRefreshListener(this);
        ((SwipeRefreshLayout) rootView.findViewById(R.id.layoutRefresh)).setEnabled(false);


        RecyclerView lvItemList = (RecyclerView) rootView.findViewById(R.id.lvItemList);
        lvItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemListAdapter = new ItemListAdapter(getContext(), this);
        // Item rows are made non-clickable; onItemClick acts only on views whose id is tvText.
        itemListAdapter.setItemClickable(false);
        lvItemList.setAdapter(itemListAdapter);
    }

    /**
     * 初始化Presenter
     * <p>
     * 绑定View
     */
    private void initPresenter() {
        presenter = new RealTimePresenter(getContext(), deviceSN);
        // viewCallback is a field that is initialised when the fragment is constructed, so it
        // already exists when it is attached here.
        presenter.attachView(viewCallback);
    }

    /**
     * 列表条目点击
     *
     * @param v        列表条目View
     * @param position 列表条目坐标
     */
    @Override
    public void onItemClick(View v, int position) {
        // 目录名称
        if (v.getId() == R.id.tvText) {
            refreshDirectoryList(position);
        }
    }

    /**
     * 刷新目录列表
     *
     * @param position 选中目录的坐标
     */
    private void refreshDirectoryList(int position) {
        // 第一个目录或选中坐标有变化
        if (position == 0 || position != directoryListAdapter.getSelectIndex()) {
            // Position 0 always reloads, even when it is already selected; any other position
            // reloads only when it differs from the current one. For example, with index 2
            // selected, tapping 2 again does nothing, while tapping 0 twice loads twice.
            directoryListAdapter.setSelectIndex(position);
            lvDirectoryList.scrollToPosition(position);
            getItemList();
        }
    }

    /**
     * 单击事件
     *
     * @param v 被点击的View
     */
    @Override
    public void onClick(View v) {
        // 全部
        if (v.getId() == R.id.tvAll) {
            showPopWindow();
        }
    }

    /**
     * 显示分类菜单
     */
    private void showPopWindow() {
        // The popup gets the same directory list and current index as the strip, so a pick there
        // goes through refreshDirectoryList just like a strip tap.
        final AllCategories allCategories = new AllCategories(getContext(), directoryListAdapter.getDirectoryList());
        allCategories.setSelectIndex(directoryListAdapter.getSelectIndex());
        allCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                allCategories.setSelectIndex(position);
                refreshDirectoryList(position);
            }
        });
        allCategories.show();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The spinner is hidden at once rather than when loading ends; the prepare callback then
        // disables refresh until complete enables it again.
        layoutRefresh.setRefreshing(false);

        getItemList();
    }

    /**
     * 获取列表目录列表
     */
    private void getDirectoryList() {
        presenter.getDirectoryList();
    }

    /**
     * 于Presenter（MVP）获取当前选中目录的项目列表
     */
    private void getItemList() {
        // Reads the directory at the adapter's selected index, so setDirectoryList must have
        // filled the adapter first.
        presenter.getItemList(directoryListAdapter.getDirectoryList().get(directoryListAdapter.getSelectIndex()));
    }

    /**
     * 设置功能可用状态
     *
     * @param actionable 功能可用状态 true = 可用，false = 不可用
     */
    private void setActionable(boolean actionable) {
        // Called with false from prepare and with true from complete, so all three inputs stay
        // locked while a request is pending.
        layoutRefresh.setEnabled(actionable); // 下拉刷新
        directoryListAdapter.setItemClickable(actionable); // 目录列表
        tvAll.setClickable(actionable); // 全部
    }

    /**
     * Presenter（MVP）回调接口类
     */
    private IReadViewCallback viewCallback = new IReadViewCallback() {
        @Override
        public void setDirectoryList(List<Directory> directoryList) {
            // The selection is left at the adapter's own index, and the item request for that
            // directory follows immediately.
            directoryListAdapter.setDirectoryList(directoryList);
            getItemList();
        }

        @Override
        public void prepare() {
            setActionable(false);
        }

        @Override
        public void setItemList(List<Item> itemList) {
            itemListAdapter.setItemList(itemList);
        }

        @Override
        public void success(Item item) {
            // Updates only the row at item.getIndex() and passes the item as the change payload,
            // so that index must match the item's position in the list already shown.
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void error(String errorMessage) {
            CustomToast customToast = new CustomToast.Builder(getContext())
                    .message(errorMessage)
                    .duration(0)
                    .build();
            customToast.show();
        }

        @Override
        public void complete() {
            setActionable(true);
        }
    };

    @Override
    public void onDestroy() {
        // 解绑View
        presenter.detachView();

        super.onDestroy();
    }
}
