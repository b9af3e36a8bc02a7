/*
 * Loads a parameter catalogue from "Parameters.txt" and shows its directories as a horizontal tab
 * strip, with the selected directory's items in a vertical list. It then reads values for those
 * items and lets the user edit one item, or a tied group of items, through dialogs that match each
 * item's value type. Control runs as a chain: onCreateView loads data, the directory callback
 * stores the directories and requests items, the item callback stores the items and asks
 * ReadPresenter for values, and the read callbacks lock and unlock the UI around that read. Edits
 * go through WritePresenter and the wirteViewCallback methods, which report dialog loading, errors
 * and dismissal. The shared toSendOrder flag decides whether a confirmed value is written at once
 * or only staged inside the tied-item popup.
 */
package com.draradex.localmode.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.R;
import com.draradex.localmode.presenter.directory.DirectoryListPresenter;
import com.draradex.localmode.presenter.directory.IDirectoryListView;
import com.draradex.localmode.presenter.itemList.IItemListView;
import com.draradex.localmode.presenter.itemList.ItemListPresenter;
import com.draradex.localmode.presenter.read.ReadPresenter;
import com.draradex.localmode.presenter.write.WritePresenter;
import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.range.OptionRange;
import com.draradex.localmodelibrary.bean.item.value.Register;
import com.draradex.localmodelibrary.constant.ResourceConsts;
import com.draradex.localmodelibrary.presenter.read.IBaseReadView;
import com.draradex.localmodelibrary.presenter.write.IBaseWriteView;
import com.draradex.localmodelibrary.util.TextUtil;
import com.draradex.localmodelibrary.view.OnItemClickListener;
import com.draradex.localmodelibrary.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary.view.widget.AllCategories;
import com.draradex.localmodelibrary.view.widget.CheckboxDialog;
import com.draradex.localmodelibrary.view.widget.CustomLoading;
import com.draradex.localmodelibrary.view.widget.CustomToast;
import com.draradex.localmodelibrary.view.widget.InputDialog;
import com.draradex.localmodelibrary.view.widget.OptionDialog;
import com.draradex.localmodelibrary.view.widget.TiedPopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ParametersFragment extends AbstractFragment<SoltaroMainActivity> implements OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Device identifier from the "device" argument, handed to both ReadPresenter and
     * WritePresenter; it stays null when the fragment has no arguments.
     */
    private String device;
    /**
     * Taken from the host activity only when arguments exist, and passed to both the directory and
     * item presenters when they build their lists.
     */
    private boolean professional;

    private RecyclerView lvDirectoryList;
    private DirectoryListAdapter directoryListAdapter;

    private TextView tvAll;

    private SwipeRefreshLayout layoutRefresh;
    private ItemListAdapter itemListAdapter;

    /**
     * Directories parsed from "Parameters.txt"; this must be loaded before getDirectoryList runs,
     * because it is the presenter's only input.
     */
    private List<Directory> dataResource;

    private DirectoryListPresenter directoryListPresenter;
    private ItemListPresenter itemListPresenter;
    private ReadPresenter readPresenter;
    private WritePresenter writePresenter;

    private InputDialog inputDialog;
    private OptionDialog optionDialog;
    private CheckboxDialog checkboxDialog;
    private TiedPopupWindow tiedPopupWindow;
    private CustomLoading loading;

    /**
     * Set to true when an untied item is tapped, so confirming its dialog writes at once. Set to
     * false when a row inside the tied popup is tapped, so confirming only stages the value and
     * the popup's submit button writes the whole group. Nothing resets it between these two
     * events.
     */
    private boolean toSendOrder;

    /**
     * The group last shown in the tied popup, kept so the time-picker handler can rebuild the
     * popup after that popup has been closed.
     */
    private List<Item> mTiedItemList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.localmode_fragment_common, container, false);

        // The order matters. The device must be read before the presenters are built, the adapters
        // must exist before any callback fills them, and dataResource must be loaded before the
        // directories are requested.
        getBundleData();
        initWidget(view);
        initPresenter();
        getDataResource();
        getDirectoryList();
        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            device = bundle.getString("device");
            // The cast requires the host activity to be SoltaroMainActivity; without arguments,
            // professional keeps its default of false.
            professional = ((SoltaroMainActivity) getActivity()).isProfessional();
        }
    }

    private void initWidget(View view) {
        lvDirectoryList = (RecyclerView) view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lvDirectoryList.setLayoutManager(linearLayoutManager);
        // The fragment is the click listener for both adapters, so all taps arrive in onItemClick
        // and are told apart there by view id.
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
        lvItemList.setAdapter(itemListAdapter);

        // Used only by the time-write path, which shows it in timeDialogLoading and hides it in
        // timeDialogDismiss; the other dialogs show their own loading state.
        loading = new CustomLoading(getContext(), R.style.LoadingStyle);
        loading.setCanceledOnTouchOutside(false);
        loading.setMessage(getString(R.string.sending_instruction));
    }

    /**
     * Each presenter gets its own callback object; onDestroy detaches all four.
     */
    private void initPresenter() {
        readPresenter = new ReadPresenter(device);
        readPresenter.attachView(readViewCallback);
        writePresenter = new WritePresenter(getContext(), device);
        writePresenter.attachView(wirteViewCallback);
        directoryListPresenter = new DirectoryListPresenter();
        directoryListPresenter.attachView(directoryListViewCallback);
        itemListPresenter = new ItemListPresenter();
        itemListPresenter.attachView(itemListViewCallback);
    }

    @Override
    public void onItemClick(View view, int position) {
        // A tap on a directory tab and a tap on an item row reach this same method, so the id of
        // the tapped view selects the branch.
        int id = view.getId();
        if (id == R.id.layoutDirectory) {
            refreshDirectoryList(position);
        } else if (id == R.id.layoutItem) {
            List<Item> itemList = itemListAdapter.getItemList();
            Item item = itemList.get(position);
            // For a single untied item, toSendOrder is set first, so the dialog that opens writes
            // as soon as it is confirmed.
            if (!writePresenter.isTied(item)) {
                toSendOrder = true;
                writePresenter.showDialog(item);
            } else {
                // For a tied item, its group is collected from the current item list and shown as
                // one popup; toSendOrder is left for the popup's rows to set.
                List<Item> tiedItemList = writePresenter.getTiedItemList(itemList, item);
                writePresenter.showDialog(tiedItemList);
            }
        }
    }

    private void refreshDirectoryList(int position) {
        // Tapping the tab that is already selected does nothing, so no reload happens; otherwise
        // the tab is selected, scrolled into view and its items are loaded.
        if (position != directoryListAdapter.getSelectIndex()) {
            directoryListAdapter.setSelectIndex(position);
            lvDirectoryList.scrollToPosition(position);
            getItemList();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAll) {
            showPopWindow();
        }
    }

    private void showPopWindow() {
        List<Directory> directoryList = directoryListAdapter.getDirectoryList();
        // The category picker gets the same directory list and current selection, and a choice
        // there goes through refreshDirectoryList, so the tab strip and item list follow it.
        final AllCategories allCategories = new AllCategories(getContext(), directoryList);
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

    @Override
    public void onRefresh() {
        // The swipe spinner is cleared at once; during the reload the UI is instead locked by the
        // read callbacks prepare and complete.
        layoutRefresh.setRefreshing(false);
        getItemList();
    }

    private void getDataResource() {
        String jsonFileName = "Parameters.txt";
        dataResource = ResourceConsts.getJSONData(getContext(), jsonFileName);
    }

    private void getDirectoryList() {
        directoryListPresenter.getDirectoryList(dataResource, professional);
    }

    private void getItemList() {
        List<Directory> directoryList = directoryListAdapter.getDirectoryList();
        int selectIndex = directoryListAdapter.getSelectIndex();
        // This requires a non-empty directory list and a valid selected index; an empty list
        // throws IndexOutOfBoundsException here.
        itemListPresenter.getItemList(directoryList.get(selectIndex), professional);
    }

    private void getItemListValues() {
        List<Item> itemList = itemListAdapter.getItemList();
        readPresenter.getItemListValues(itemList);
    }

    private void setActionable(boolean enabled) {
        layoutRefresh.setEnabled(enabled);
        directoryListAdapter.setItemClickable(enabled);
        tvAll.setClickable(enabled);
        itemListAdapter.setItemClickable(enabled);
        // Rebinds every row so the rows on screen pick up the new clickable state, not only rows
        // bound later.
        itemListAdapter.notifyDataSetChanged();
    }

    private IDirectoryListView directoryListViewCallback = new IDirectoryListView() {
        @Override
        public void getDirectoryList(List<Directory> directoryList) {
            directoryListAdapter.setDirectoryList(directoryList);
            // Once directories arrive, items are loaded for whatever index the adapter currently
            // has selected.
            getItemList();
        }
    };

    private IItemListView itemListViewCallback = new IItemListView() {

        @Override
        public void getItemList(List<Item> itemList) {
            itemListAdapter.setItemList(itemList);
            // Values are read only after the adapter holds the new list, so the read works on
            // exactly the rows being shown.
            getItemListValues();
        }
    };

    private IBaseReadView readViewCallback = new IBaseReadView() {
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
            // item.getIndex() is used as the adapter position, so it must match the item's
            // position in the list currently shown.
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void complete() {
            setActionable(true);
        }
    };

    private IBaseWriteView wirteViewCallback = new IBaseWriteView() {

        @Override
        public void showInputDialog(final Item item) {
            // A new dialog is built on each call and the field is overwritten, so the later
            // loading, error and dismiss callbacks act on the latest dialog.
            inputDialog = new InputDialog(getContext());
            inputDialog.setTitle(item.getTitle());
            inputDialog.setInputHint(writePresenter.getHintText(item));
            inputDialog.setInputType(writePresenter.getInputType(item));
            inputDialog.setPositive(null, new InputDialog.OnInputDialogListener() {
                @Override
                public void onPositive(String viewValue) {
                    // An empty or out-of-range entry keeps the dialog open and shows an error, and
                    // nothing is staged or written.
                    if (TextUtil.isEmpty(viewValue)) {
                        inputDialog.setError(getString(R.string.cannot_be_empty));
                        return;
                    }
                    if (writePresenter.isOutOfRange(item, viewValue)) {
                        inputDialog.setError(getString(R.string.out_of_range));
                        return;
                    }

                    // The encoded hex value goes into the first register only, and setItem updates
                    // the displayed text and marks the item changed. In the direct-write branch
                    // the dialog stays open, and its later state comes through the callbacks
                    // below.
                    String value = writePresenter.getNormalHexValue(item, viewValue);
                    item.getRegisters().get(0).setValue(value);
                    setItem(item, viewValue);
                    if (toSendOrder) {
                        write(value, item);
                    } else {
                        inputDialog.dismiss();
                        // Staged branch: the dialog closes and only the matching row in the tied
                        // popup is refreshed; nothing is sent yet.
                        refreshTiedItem(item, viewValue);
                    }
                }
            });
            inputDialog.show();
        }

        @Override
        public void showUnitermingDialog(final Item item) {
            // Options come from the first range, cast to OptionRange; a range of any other type
            // throws ClassCastException here.
            final SparseArray<String> options = ((OptionRange) item.getValueInfo().getRanges().get(0)).getOptions();
            optionDialog = new OptionDialog(getContext(), options);
            optionDialog.setTitle(item.getTitle());
            optionDialog.setPositive(null, new OptionDialog.OnOptionDialogListener() {
                @Override
                public void onPositive(int index) {

                    String value = writePresenter.getUnitermingHexValue(item, options, index);
                    item.getRegisters().get(0).setValue(value);
                    // valueAt reads by position, not by key, so the displayed label is the one at
                    // the index the dialog returned.
                    String viewValue = options.valueAt(index);
                    setItem(item, viewValue);
                    if (toSendOrder) {
                        write(value, item);
                    } else {
                        optionDialog.dismiss();
                        refreshTiedItem(item, options.valueAt(index));
                    }
                }
            });
            optionDialog.show();
        }

        @Override
        public void showMultipleChoiceDialog(final Item item) {
            final SparseArray<String> options = ((OptionRange) item.getValueInfo().getRanges().get(0)).getOptions();
            // The options are cloned, then key 0 is removed, so for options keyed 0, 1 and 2 the
            // checkboxes show only keys 1 and 2. The full, uncloned options still go to the hex
            // encoder.
            final SparseArray<String> mcds = options.clone();
            mcds.remove(0);
            checkboxDialog = new CheckboxDialog(getContext(), mcds);
            checkboxDialog.setTitle(item.getTitle());
            checkboxDialog.setPositive(null, new CheckboxDialog.OnCheckboxDialogListener() {
                @Override
                public void onPositive(List<Integer>indexList) {
                    String value = writePresenter.getMultipleChoiceHexValue(item, options, indexList);
                    item.getRegisters().get(0).setValue(value);
                    // The display text is produced by decoding the register that was just set, so
                    // the label shown matches how a read would show it.
                    String viewValue = readPresenter.getMultipleChoiceViewValues(item).get(0);
                    setItem(item, viewValue);
                    if (toSendOrder) {
                        write(value, item);
                    } else {
                        checkboxDialog.dismiss();
                        refreshTiedItem(item, viewValue);
                    }
                }
            });
            checkboxDialog.show();
        }

        @Override
        public void showTimeDialog(final Item item) {
            // isDate selects a year-to-minute picker or an hours-and-minutes picker, and the
            // encoder receives its negation as the third argument.
            final boolean isDate = writePresenter.isDate(item);
            TimePickerView.Builder pickerBuilder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String value = writePresenter.getTimeHexValue(item, date, !isDate);
                    // The hex string is cut into 4-character pieces, one per register in order;
                    // for example, a 12-character value fills three registers. The loop counts
                    // registers, so the value must supply at least that many pieces.
                    String[] values = TextUtil.split(value, 4);
                    for (int i = 0; i < item.getRegisters().size(); i++) {
                        item.getRegisters().get(i).setValue(values[i]);
                    }
                    String viewValue = readPresenter.getDateOrTimeViewValue(item);
                    setItem(item, viewValue);
                    if (toSendOrder) {
                        write(value, item);
                    } else {
                        // In the staged case the tied popup may already be closed, so it is
                        // rebuilt from mTiedItemList first; refreshTiedItem then has a live
                        // tiedPopupWindow to update.
                        showTiedItemListDialog(mTiedItemList);
                        refreshTiedItem(item, viewValue);
                    }
                }
            });
            pickerBuilder.setType(isDate ? TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN : TimePickerView.Type.HOURS_MINS);
            if (isDate) {
                //年月日:"-","-","","时:分","",""
                pickerBuilder.setLabel("-", "-", "", ":", "", "");
            } else {
                // The time-only picker shows just a ":" after the hour column.
                pickerBuilder.setLabel("", "", "", ":", "", "");
            }
            // The picker starts at the current time, and tapping outside it does not cancel it.
            pickerBuilder.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(R.color.divierColor))
                    .setTextColorCenter(getResources().getColor(R.color.theme))
                    .setTextColorOut(getResources().getColor(R.color.lightBlack))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4)
                    .setCancelColor(getResources().getColor(R.color.lightBlack))
                    .setSubmitText(getString(R.string.confirm))
                    .setSubmitColor(getResources().getColor(R.color.theme))
                    .setOutSideCancelable(false);
            TimePickerView pickerView = pickerBuilder.build();
            pickerView.show();
        }

        // Replaces the displayed values with one entry and marks the item as changed.
        private void setItem(Item item, String viewValue) {
            List<String> viewValues = new ArrayList<>();
            viewValues.add(viewValue);
            item.getValueInfo().setViewValues(viewValues);
            item.setChanged(true);
        }

        // Locates the item's row in the popup through WritePresenter and rebinds that row. It is
        // reached only from staged branches, after showTiedItemListDialog has created
        // tiedPopupWindow.
        private void refreshTiedItem(Item item, String newValue) {
            setItem(item, newValue);
            int index = writePresenter.getTiedItemIndex(item);
            tiedPopupWindow.notifyItemChanged(index, item);
        }

        @Override
        public void showTiedItemListDialog(final List<Item> tiedItemList) {
            // A new popup is built for each call; the group is also stored in mTiedItemList for
            // the time-picker path.
            mTiedItemList = tiedItemList;
            tiedPopupWindow = new TiedPopupWindow(getContext(),
                    new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            toSendOrder = false;
                            // For interaction type 4, the popup is closed before the editing
                            // dialog opens; the time-picker handler is what rebuilds it.
                            if (tiedItemList.get(position).getValueInfo().getInteractionType() == 4) {
                                tiedPopupWindow.dismiss();
                            }
                            writePresenter.showDialog(tiedItemList.get(position));
                        }
                    }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submit concatenates the hex of every register of every tied item, in list
                    // order, using "0000" for empty registers. For example, items with one and
                    // with two registers give 12 characters, sent as a single group write.
                    StringBuilder values = new StringBuilder();
                    for (Item item : tiedItemList) {
                        for (Register register : item.getRegisters()) {
                            String value = register.getValue();
                            if (TextUtil.isEmpty(value)) {
                                value = "0000";
                            }
                            values.append(value);
                        }
                    }
                    write(values.toString(), tiedItemList);
                }
            });

            tiedPopupWindow.setItemList(tiedItemList);
            tiedPopupWindow.show();
        }

        @Override
        public void inputDialogLoading() {
            // Hides any earlier error and shows progress inside the open input dialog.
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
            // The time picker has no progress view of its own, so the shared loading dialog is
            // used instead.
            loading.show();
        }

        @Override
        public void tiedItemListDialogLoading() {
            // Puts the popup into its loading state until a dismiss or an error arrives.
            tiedPopupWindow.setLoading(true);
        }

        @Override
        public void onInputDialogError(String message) {
            // Stops the progress indicator but leaves the dialog open, so the user can retry; the
            // message is shown as a toast.
            inputDialog.setLoadingVisibility(View.GONE);
            errorToast(message);
        }

        @Override
        public void onUnitermingDialogError(String message) {
            optionDialog.setLoadingVisibility(View.GONE);
            errorToast(message);
        }

        @Override
        public void onMultipleChoiceDialogError(String message) {
            checkboxDialog.setLoadingVisibility(View.GONE);
            errorToast(message);
        }

        @Override
        public void onTimeDialogError(String message) {
            errorToast(message);
        }

        @Override
        public void onTiedItemListDialogError(String message) {
            // Clears the popup's loading state so the user can submit again.
            tiedPopupWindow.setLoading(false);
            errorToast(message);
        }

        private void errorToast(String message) {
            new CustomToast.Builder(getContext())
                    .message(message)
                    .duration(Toast.LENGTH_SHORT)
                    .build()
                    .show();
        }

        @Override
        public void onRefreshItem(Item item) {
            // Uses the same index-as-position rule as refreshItem.
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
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
            // Closes the shared loading dialog, which is what the time-write path opened.
            loading.dismiss();
        }

        @Override
        public void tiedItemListDialogDismiss() {
            tiedPopupWindow.dismiss();
        }
    };

    /**
     * Delegates a write of a single item's value.
     */
    private void write(String value, Item item) {
        writePresenter.write(value, item);
    }

    /**
     * Delegates a write of the concatenated values of the whole tied group.
     */
    private void write(String value, List<Item> tiedItemList) {
        writePresenter.write(value, tiedItemList);
    }

    @Override
    public void onDestroy() {
        // Detaches all four callbacks attached in initPresenter before the superclass teardown.
        directoryListPresenter.detachView();
        itemListPresenter.detachView();
        readPresenter.detachView();
        writePresenter.detachView();
        super.onDestroy();
    }
}
