/*
 * Runs one tab as a chain of presenter callbacks. onCreateView loads the tab's directory file and
 * hands it to the directory presenter, whose result selects a directory and calls getItemList. On
 * the real-time tab the directory's own items are shown and their values read at once; on the
 * parameters tab the item presenter picks the items first and the read presenter then fills in
 * their values. Tapping an item with a positive interaction type lets the write presenter open a
 * dialog through writeView, and a confirmed write reloads the list. Each presenter's prepare and
 * complete lock and unlock the tab through setActionable.
 */
package com.draradex.localmode.fsy.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.fsy.presenter.directoryList.DirectoryListPresenter;
import com.draradex.localmode.fsy.presenter.directoryList.IDirectoryListView;
import com.draradex.localmode.fsy.presenter.itemList.IItemListView;
import com.draradex.localmode.fsy.presenter.itemList.ParametersItemListPresenter;
import com.draradex.localmode.fsy.presenter.read.ReadPresenter;
import com.draradex.localmode.fsy.presenter.write.WritePresenter;
import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.range.OptionRange;
import com.draradex.localmodelibrary.constant.ResourceConsts;
import com.draradex.localmodelibrary.presenter.read.IBaseReadView;
import com.draradex.localmodelibrary.presenter.write.IBaseWriteView;
import com.draradex.localmodelibrary.util.TextUtil;
import com.draradex.localmodelibrary.view.OnItemClickListener;
import com.draradex.localmodelibrary.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary.view.widget.AllCategories;
import com.draradex.localmodelibrary.view.widget.CheckboxDialog;
import com.draradex.localmodelibrary.view.widget.CustomToast;
import com.draradex.localmodelibrary.view.widget.InputDialog;
import com.draradex.localmodelibrary.view.widget.OptionDialog;
import com.draradex.solarmanpro.R;

import java.util.List;

/**
 * One tab of the 0110 screen. Real-time data: the directories of FSYRealTime.txt (the per-unit
 * ones only as many as the device reports in 0x0040) and the selected one's values. Parameters:
 * the directories of FSYParams.txt, the items the device's settings leave with their input
 * ranges, and a dialog to write an item; empty and out-of-range input is refused there.
 */
public class ItemListFragment extends AbstractFragment<FSYMainActivity>
        implements OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument key written by newInstance and read back in onCreateView.
     */
    private static final String REAL_TIME = "realTime";

    /**
     * Picks the directory file, whether item rows take taps and where getItemList gets its items
     * from.
     */
    private boolean realTime;
    /**
     * Read from the "device" argument and handed to the directory, item, read and write
     * presenters.
     */
    private String device;

    private RecyclerView lvDirectoryList;
    /**
     * Holds the directory list and the selected index; getItemList and the all-categories dialog
     * both go by that index.
     */
    private DirectoryListAdapter directoryListAdapter;
    private ItemListAdapter itemListAdapter;
    private TextView tvAll;
    private SwipeRefreshLayout layoutRefresh;

    private DirectoryListPresenter directoryListPresenter;
    private ParametersItemListPresenter itemListPresenter;
    private ReadPresenter readPresenter;
    private WritePresenter writePresenter;

    /**
     * Kept in fields because writeView's loading, dismiss and error callbacks come later and act
     * on the dialog of that kind that was opened last.
     */
    private InputDialog inputDialog;
    private OptionDialog optionDialog;
    private CheckboxDialog checkboxDialog;

    /** The real-time tab (true) or the parameters tab. */
    public static ItemListFragment newInstance(boolean realTime) {
        // Passed as arguments rather than through a constructor, as Android keeps fragment
        // arguments when it recreates the fragment.
        Bundle arguments = new Bundle();
        arguments.putBoolean(REAL_TIME, realTime);
        ItemListFragment fragment = new ItemListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.localmode_lib_fragment_list, container, false);
        realTime = getArguments().getBoolean(REAL_TIME);
        device = getArguments().getString("device");
        initWidget(view);

        // All four presenters are attached before getDirectoryList below, because its callback
        // runs getItemList, which uses the item and read presenters.
        directoryListPresenter = new DirectoryListPresenter();
        directoryListPresenter.attachView(directoryListView);
        itemListPresenter = new ParametersItemListPresenter();
        itemListPresenter.attachView(itemListView);
        readPresenter = new ReadPresenter(device);
        readPresenter.attachView(readView);
        writePresenter = new WritePresenter(getContext(), device);
        writePresenter.attachView(writeView);

        // The real-time tab reads its directories from FSYRealTime.txt and the parameters tab from
        // FSYParams.txt; the result reaches directoryListView.getDirectoryList.
        List<Directory> directories = ResourceConsts.getJSONData(getContext(), realTime ? "FSYRealTime.txt" : "FSYParams.txt");
        directoryListPresenter.getDirectoryList(device, realTime, directories);
        return view;
    }

    private void initWidget(View view) {
        lvDirectoryList = (RecyclerView) view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Directories show as a horizontal strip of tabs above the item list.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lvDirectoryList.setLayoutManager(layoutManager);
        directoryListAdapter = new DirectoryListAdapter(getContext(), this);
        lvDirectoryList.setAdapter(directoryListAdapter);

        tvAll = (TextView) view.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);

        layoutRefresh = (SwipeRefreshLayout) view.findViewById(R.id.layoutRefresh);
        layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.theme));
        layoutRefresh.setOnRefreshListener(this);

        RecyclerView lvItemList = (RecyclerView) view.findViewById(R.id.lvItemList);
        lvItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemListAdapter = new ItemListAdapter(getContext(), this);
        // Real-time rows take no taps, so only the parameters tab opens write dialogs;
        // setActionable keeps to this rule.
        itemListAdapter.setItemClickable(!realTime);
        lvItemList.setAdapter(itemListAdapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Both adapters report to this one listener; the clicked view's id tells a directory tab
        // from an item row.
        if (view.getId() == R.id.layoutDirectory) {
            selectDirectory(position);
        } else if (view.getId() == R.id.layoutItem) {
            Item item = itemListAdapter.getItemList().get(position);
            // Only items whose interaction type is above 0 open a dialog; taps on the others do
            // nothing.
            if (item.getValueInfo().getInteractionType() > 0) {
                writePresenter.showDialog(item);
            }
        }
    }

    private void selectDirectory(int position) {
        // Choosing the directory already selected does nothing, so it isn't read twice; a pull to
        // refresh reads it again.
        if (position != directoryListAdapter.getSelectIndex()) {
            directoryListAdapter.setSelectIndex(position);
            lvDirectoryList.scrollToPosition(position);
            getItemList();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAll) {
            // Lists every directory in a dialog with the current one marked; a pick goes through
            // selectDirectory, the same as a tap on a tab.
            final AllCategories allCategories = new AllCategories(getContext(), directoryListAdapter.getDirectoryList());
            allCategories.setSelectIndex(directoryListAdapter.getSelectIndex());
            allCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectDirectory(position);
                }
            });
            allCategories.show();
        }
    }

    @Override
    public void onRefresh() {
        // The pull spinner is hidden at once; while the read runs, the presenters' prepare and
        // complete lock the tab instead.
        layoutRefresh.setRefreshing(false);
        getItemList();
    }

    private void getItemList() {
        List<Directory> directories = directoryListAdapter.getDirectoryList();
        // Nothing is read before directories arrive or when there are none, which also keeps
        // get(selectIndex) below from running on an empty list.
        if (directories.isEmpty()) {
            return;
        }
        Directory directory = directories.get(directoryListAdapter.getSelectIndex());
        // Real-time items come straight from the directory and only their values are read.
        // Parameter items go through itemListPresenter first, which calls itemListView.getItemList
        // with the items to show.
        if (realTime) {
            itemListAdapter.setItemList(directory.getItemList());
            readPresenter.getItemListValues(directory.getItemList());
        } else {
            itemListPresenter.getItemList(device, directory);
        }
    }

    /**
     * Locks or unlocks pull-to-refresh, the directory tabs, item taps and the all-categories
     * button together; item taps stay off on the real-time tab even when unlocked.
     */
    private void setActionable(boolean actionable) {
        layoutRefresh.setEnabled(actionable);
        directoryListAdapter.setItemClickable(actionable);
        itemListAdapter.setItemClickable(actionable && !realTime);
        tvAll.setClickable(actionable);
    }

    private void toast(String message) {
        new CustomToast.Builder(getContext()).message(message).duration(Toast.LENGTH_SHORT).build().show();
    }

    /**
     * Precondition: the item's first range is an OptionRange, or the cast throws
     * ClassCastException. Its int-keyed labels are what the option and checkbox dialogs offer.
     */
    private static SparseArray<String> getOptions(Item item) {
        return ((OptionRange) item.getValueInfo().getRanges().get(0)).getOptions();
    }

    private final IDirectoryListView directoryListView = new IDirectoryListView() {
        @Override
        public void prepare() {
            setActionable(false);
        }

        @Override
        public void complete() {
            setActionable(true);
        }

        @Override
        public void getDirectoryList(List<Directory> directoryList) {
            // Shows the directories, then reads the items of the one the adapter has selected.
            directoryListAdapter.setDirectoryList(directoryList);
            getItemList();
        }
    };

    private final IItemListView itemListView = new IItemListView() {
        @Override
        public void prepare() {
            setActionable(false);
        }

        @Override
        public void complete() {
            setActionable(true);
        }

        @Override
        public void getItemList(List<Item> itemList) {
            // The items are shown first, so refreshItem can later update their rows in place as
            // values arrive.
            itemListAdapter.setItemList(itemList);
            readPresenter.getItemListValues(itemList);
        }
    };

    private final IBaseReadView readView = new IBaseReadView() {
        @Override
        public void prepare() {
            setActionable(false);
        }

        @Override
        public void refreshItemList(List<Item> itemList) {
            itemListAdapter.setItemList(itemList);
        }

        @Override
        public void refreshItem(Item item) {
            // Updates one row in place, with the item as payload; item.getIndex() must be that
            // row's position in the adapter's list.
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void complete() {
            setActionable(true);
        }
    };

    /**
     * The write presenter calls a show method to open the dialog for the item's kind, and later
     * the matching Loading, Dismiss and Error methods, each acting on the dialog held in its
     * field.
     */
    private final IBaseWriteView writeView = new IBaseWriteView() {
        @Override
        public void showInputDialog(final Item item) {
            inputDialog = new InputDialog(getContext());
            inputDialog.setTitle(item.getTitle());
            inputDialog.setInputHint(writePresenter.getHintText(item));
            // The decimal flag is added to the presenter's input type, so a decimal point can be
            // typed, e.g. 12.5.
            inputDialog.setInputType(writePresenter.getInputType(item) | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            List<String> values = item.getValueInfo().getViewValues();
            // Opens with the item's first shown value for editing, when it has one.
            if (!TextUtil.isEmpty(values)) {
                inputDialog.setEtValue(values.get(0));
            }
            inputDialog.setPositive(null, new InputDialog.OnInputDialogListener() {
                @Override
                public void onPositive(String text) {
                    // Each refused input shows its error in the dialog and leaves it open for
                    // correction; nothing is written.
                    if (TextUtil.isEmpty(text)) {
                        inputDialog.setError(getString(R.string.cannot_be_empty));
                        return;
                    }
                    boolean outOfRange;
                    try {
                        // isOutOfRange may throw NumberFormatException for text that isn't a
                        // number, e.g. "12a"; that text gets the same out-of-range error.
                        outOfRange = writePresenter.isOutOfRange(item, text);
                    } catch (NumberFormatException e) {
                        outOfRange = true;
                    }
                    if (outOfRange) {
                        inputDialog.setError(getString(R.string.out_of_range));
                        return;
                    }
                    // Only accepted text is turned into hex and written; the dialog stays open
                    // until inputDialogDismiss.
                    writePresenter.write(writePresenter.getNormalHexValue(item, text), item);
                }
            });
            inputDialog.show();
        }

        @Override
        public void showUnitermingDialog(final Item item) {
            // Final so the listener can turn the chosen index back into a hex value from the same
            // options.
            final SparseArray<String> options = getOptions(item);
            optionDialog = new OptionDialog(getContext(), options);
            optionDialog.setTitle(item.getTitle());
            List<String> values = item.getValueInfo().getViewValues();
            if (!TextUtil.isEmpty(values)) {
                // Preselects the option whose label is the item's first shown value.
                optionDialog.setDefaultValue(options.indexOfValue(values.get(0)));
            }
            optionDialog.setPositive(null, new OptionDialog.OnOptionDialogListener() {
                @Override
                public void onPositive(int index) {
                    writePresenter.write(writePresenter.getUnitermingHexValue(item, options, index), item);
                }
            });
            optionDialog.show();
        }

        @Override
        public void showMultipleChoiceDialog(final Item item) {
            final SparseArray<String> options = getOptions(item);
            checkboxDialog = new CheckboxDialog(getContext(), options);
            checkboxDialog.setTitle(item.getTitle());
            // No default is set here, unlike in the option dialog; the ticked indexes become one
            // hex value built from the same options.
            checkboxDialog.setPositive(null, new CheckboxDialog.OnCheckboxDialogListener() {
                @Override
                public void onPositive(List<Integer> indexList) {
                    writePresenter.write(writePresenter.getMultipleChoiceHexValue(item, options, indexList), item);
                }
            });
            checkboxDialog.show();
        }

        // The 0110 screens have no time items (FSYParams.txt), so there is no time dialog.
        @Override
        public void showTimeDialog(Item item) {
        }

        // Items are written one at a time; nothing of the 0110 screens is tied.
        @Override
        public void showTiedItemListDialog(List<Item> tiedItems) {
        }

        @Override
        public void inputDialogLoading() {
            // Hides an earlier error and shows the loading indicator while the write runs; the
            // other two Loading methods do the same for their dialogs.
            inputDialog.setErrorVisibility(View.GONE);
            inputDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void unitermingDialogLoading() {
            optionDialog.setErrorVisibility(View.GONE);
            optionDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void multipleChoiceDialogLoading() {
            checkboxDialog.setErrorVisibility(View.GONE);
            checkboxDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void timeDialogLoading() {
        }

        @Override
        public void tiedItemListDialogLoading() {
        }

        @Override
        public void inputDialogDismiss() {
            inputDialog.dismiss();
        }

        @Override
        public void unitermingDialogDismiss() {
            optionDialog.dismiss();
        }

        @Override
        public void multipleChoiceDialogDismiss() {
            checkboxDialog.dismiss();
        }

        @Override
        public void timeDialogDismiss() {
        }

        @Override
        public void tiedItemListDialogDismiss() {
        }

        @Override
        public void onInputDialogError(String message) {
            // Hides the loading indicator but leaves the dialog open, so the write can be tried
            // again; the message is shown as a toast.
            inputDialog.setLoadingVisibility(View.GONE);
            toast(message);
        }

        @Override
        public void onUnitermingDialogError(String message) {
            optionDialog.setLoadingVisibility(View.GONE);
            toast(message);
        }

        @Override
        public void onMultipleChoiceDialogError(String message) {
            checkboxDialog.setLoadingVisibility(View.GONE);
            toast(message);
        }

        @Override
        public void onTimeDialogError(String message) {
            // No dialog of this kind is opened here, so the message is only toasted.
            toast(message);
        }

        @Override
        public void onTiedItemListDialogError(String message) {
            toast(message);
        }

        @Override
        public void onRefreshItem(Item item) {
            // The device confirmed the write: read the list again, with the settings that decide
            // its items and ranges, to show what it now holds.
            getItemList();
        }
    };

    @Override
    public void onDestroy() {
        // Detaches each of the four presenters from this fragment's callbacks before the fragment
        // goes.
        directoryListPresenter.detachView();
        itemListPresenter.detachView();
        readPresenter.detachView();
        writePresenter.detachView();
        super.onDestroy();
    }
}
