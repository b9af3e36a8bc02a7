/*
 * Shows parameter directories loaded from a bundled JSON resource as a horizontal strip, lists the
 * items of the selected directory, and reads and writes item values through four presenters.
 * onCreateView reads the arguments, builds the widgets, attaches one callback per presenter, then
 * asks for the directories. The directory callback loads the item list, and the item list callback
 * reads the values unless the last directory, the CT connection test, is selected; there a confirm
 * button starts the read and each result is appended to a state line. A tap on an item lets the
 * write presenter pick a dialog, whose confirm writes at once or stages the change in a tied-item
 * popup that writes every staged value together. The flag toSendOrder, the saved tied list and the
 * dialog fields are shared between the dialogs and the presenter's later loading, error and
 * dismiss callbacks.
 */
package com.draradex.localmode.csi.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.csi.R;
import com.draradex.localmode.csi.presenter.directoryList.DirectoryListPresenter;
import com.draradex.localmode.csi.presenter.directoryList.IDirectoryListView;
import com.draradex.localmode.csi.presenter.itemList.IItemListView;
import com.draradex.localmode.csi.presenter.itemList.ParametersItemListPresenter;
import com.draradex.localmode.csi.presenter.read.ReadPresenter;
import com.draradex.localmode.csi.presenter.write.WritePresenter;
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
import com.draradex.localmodelibrary.view.widget.CustomLoading;
import com.draradex.localmodelibrary.view.widget.CustomToast;
import com.draradex.localmodelibrary.view.widget.InputDialog;
import com.draradex.localmodelibrary.view.widget.OptionDialog;
import com.draradex.localmodelibrary.view.widget.TiedPopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener of both adapters, the click listener of tvAll and tvConfirm, the
 * swipe-refresh listener, and the touch listener that turns horizontal swipes into directory
 * changes.
 */
public class ParametersFragment extends AbstractFragment<CSIMainActivity> implements OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener {

    private LinearLayout layoutLoading;
    private RecyclerView lvDirectoryList;
    private TextView tvAll;
    private SwipeRefreshLayout layoutRefresh;
    private RecyclerView lvItemList;
    private LinearLayout layoutCTConnection;
    private TextView tvState;
    private TextView tvConfirm;

    /**
     * Read from the "device" argument and passed to the read and write presenters; stays null when
     * the fragment has no arguments.
     */
    private String device;
    /**
     * Set only when arguments exist; the directory presenter gets it together with the parsed
     * resource.
     */
    private boolean professional;
    private DirectoryListAdapter directoryListAdapter;
    private ItemListAdapter itemListAdapter;
    private InputDialog inputDialog;
    private OptionDialog optionDialog;
    private CheckboxDialog checkboxDialog;
    private TiedPopupWindow tiedPopupWindow;
    private CustomLoading loading;

    private DirectoryListPresenter directoryListPresenter;
    private ParametersItemListPresenter itemListPresenter;
    private ReadPresenter readPresenter;
    private WritePresenter writePresenter;

    /**
     * Parsed once in onCreateView and only used as input for the directory presenter.
     */
    private List<Directory> dataResource;
    /**
     * Kept so the time picker can rebuild the tied popup after a time is chosen.
     */
    private List<Item> mTiedItemList;
    /**
     * Touch point at ACTION_DOWN; the Y values are recorded but only X decides a swipe.
     */
    private float posX;
    private float posY;
    private float curPosX;
    private float curPosY;
    /**
     * True when an item is opened straight from the list, false when opened from the tied popup;
     * decides whether a dialog's confirm writes now or only stages the value. Starts as false.
     */
    private boolean toSendOrder;

    /**
     * getDirectoryList fills the adapter before calling getItemList, because getItemList reads the
     * adapter's list and selected index.
     */
    private IDirectoryListView directoryListViewCallback = new IDirectoryListView() {
        @Override
        public void prepare() {
            layoutLoading.setVisibility(View.VISIBLE);
        }

        @Override
        public void getDirectoryList(List<Directory> directoryList) {
            directoryListAdapter.setDirectoryList(directoryList);
            getItemList();
        }

        @Override
        public void complete() {
            layoutLoading.setVisibility(View.GONE);
        }
    };
    private IItemListView itemListViewCallback = new IItemListView() {
        @Override
        public void prepare() {
            // The list is cleared while loading, so stale rows of the previous directory are not
            // shown or clicked.
            layoutRefresh.setRefreshing(true);
            itemListAdapter.setItemList(new ArrayList<Item>());
        }

        @Override
        public void getItemList(List<Item> itemList) {
            itemListAdapter.setItemList(itemList);
            // Checked after the adapter holds the new items; in the CT connection test the values
            // are read only when tvConfirm is pressed.
            if (!isCTConnectionTest()) {
                layoutCTConnection.setVisibility(View.GONE);
                getItemListValues();
            } else {
                layoutCTConnection.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void complete() {
            layoutRefresh.setRefreshing(false);
        }
    };
    private IBaseReadView readViewCallback = new IBaseReadView() {
        @Override
        public void prepare() {
            // A read locks the main controls, or in the CT connection test only the confirm
            // button; complete unlocks the same set.
            if (!isCTConnectionTest()) {
                setActionable(false);
            } else {
                setConfirmable(false);
            }
        }

        @Override
        public void refreshItemList(List<Item> itemList) {
            // Ignored in the CT connection test, whose results arrive one by one through
            // refreshItem.
            if (!isCTConnectionTest()) {
                itemListAdapter.setItemList(itemList);
            }
        }

        @Override
        public void refreshItem(Item item) {
            if (!isCTConnectionTest()) {
                itemListAdapter.notifyItemChanged(item.getIndex(), item);
            } else {
                // setConfirmable(false) reset tvState to its base text when the read began, so
                // each item refreshed here is appended to it, with "--" when there is no first
                // view value.
                List<String> viewValues = item.getValueInfo().getViewValues();
                String state = TextUtil.isEmpty(viewValues)
                        || TextUtil.isEmpty(viewValues.get(0)) ? "--" : viewValues.get(0);
                tvState.setText(tvState.getText().toString() + state);
            }
        }

        @Override
        public void complete() {
            if (!isCTConnectionTest()) {
                setActionable(true);
            } else {
                setConfirmable(true);
            }
        }
    };
    /**
     * The write presenter picks which show method to call; its later loading, error and dismiss
     * callbacks act on the dialog fields set by the last show call, so they assume that dialog was
     * created.
     */
    private IBaseWriteView wirteViewCallback = new IBaseWriteView() {
        @Override
        public void showInputDialog(final Item item) {
            // A new dialog each time; kept in the field so inputDialogLoading, onInputDialogError
            // and inputDialogDismiss reach it.
            inputDialog = new InputDialog(getContext());
            inputDialog.setTitle(item.getTitle());
            List<String> viewValues = item.getValueInfo().getViewValues();
            if (!TextUtil.isEmpty(viewValues)) {
                inputDialog.setEtValue(viewValues.get(0));
            }
            inputDialog.setInputHint(writePresenter.getHintText(item));
            inputDialog.setInputType(writePresenter.getInputType(item));
            inputDialog.setPositive(null, new InputDialog.OnInputDialogListener() {
                @Override
                public void onPositive(String value) {
                    // Empty input is rejected before the range check; in both cases the dialog
                    // stays open with the error shown.
                    if (TextUtil.isEmpty(value)) {
                        inputDialog.setError(getString(R.string.cannot_be_empty));
                        return;
                    }
                    if (writePresenter.isOutOfRange(item, value)) {
                        inputDialog.setError(getString(R.string.out_of_range));
                        return;
                    }
                    // The encoded value goes into the first register and the shown value is
                    // updated before any write is sent.
                    String hexValue = writePresenter.getNormalHexValue(item, value);
                    item.getRegisters().get(0).setValue(hexValue);
                    setItem(item, value);
                    // On a direct write the dialog is not dismissed here; inputDialogDismiss
                    // closes it.
                    if (toSendOrder) {
                        write(hexValue, item);
                    } else {
                        inputDialog.dismiss();
                        // Staged only: the tied popup row is updated and nothing is sent until the
                        // popup's confirm.
                        refreshTiedItem(item, value);
                    }
                }
            });
            inputDialog.show();
        }

        @Override
        public void showUnitermingDialog(final Item item) {
            // Only the first range is read, and it is cast to OptionRange. SparseArray keys are
            // option codes, while the dialog works with positions 0..size-1.
            final SparseArray<String> options = ((OptionRange) item.getValueInfo().getRanges().get(0)).getOptions();
            optionDialog = new OptionDialog(getContext(), options);
            optionDialog.setTitle(item.getTitle());
            List<String> viewValues = item.getValueInfo().getViewValues();
            if (!TextUtil.isEmpty(viewValues)) {
                // Preselects the option whose text equals the current first view value; if none
                // matches, no default is set.
                for (int i = 0; i < options.size(); i++) {
                    if (options.valueAt(i).equals(viewValues.get(0))) {
                        optionDialog.setDefaultValue(i);
                        break;
                    }
                }
            }
            optionDialog.setPositive(null, new OptionDialog.OnOptionDialogListener() {
                @Override
                public void onPositive(int position) {
                    // The presenter turns the chosen position into the hex value;
                    // options.valueAt(position) gives the text shown for it.
                    String hexValue = writePresenter.getUnitermingHexValue(item, options, position);
                    item.getRegisters().get(0).setValue(hexValue);
                    String value = options.valueAt(position);
                    setItem(item, value);
                    if (toSendOrder) {
                        write(hexValue, item);
                    } else {
                        optionDialog.dismiss();
                        refreshTiedItem(item, options.valueAt(position));
                    }
                }
            });
            optionDialog.show();
        }

        @Override
        public void showMultipleChoiceDialog(final Item item) {
            SparseArray<String> options = ((OptionRange) item.getValueInfo().getRanges().get(0)).getOptions();
            // Cloned so that removing the entry with key 0 leaves the item's own options
            // untouched. remove works by key, not index. The dialog's positions are positions in
            // these options, so they also build the hex value.
            SparseArray<String> newOptions = options.clone();
            newOptions.remove(0);
            checkboxDialog = new CheckboxDialog(getContext(), newOptions);
            checkboxDialog.setTitle(item.getTitle());
            final SparseArray<String> finalOptions = newOptions;
            checkboxDialog.setPositive(null, new CheckboxDialog.OnCheckboxDialogListener() {
                @Override
                public void onPositive(List<Integer> positionList) {
                    String hexValue = writePresenter.getMultipleChoiceHexValue(item, finalOptions, positionList);
                    item.getRegisters().get(0).setValue(hexValue);
                    // The shown text is read back from the register just set, so it matches what
                    // the hex value encodes.
                    String value = readPresenter.getMultipleChoiceViewValues(item).get(0);
                    setItem(item, value);
                    if (toSendOrder) {
                        write(hexValue, item);
                    } else {
                        checkboxDialog.dismiss();
                        refreshTiedItem(item, value);
                    }
                }
            });
            checkboxDialog.show();
        }

        @Override
        public void showTimeDialog(final Item item) {
            TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The hex string is cut into four-character chunks, one per register in order;
                    // for example a 12-character value fills three registers with three chunks.
                    String hexValue = writePresenter.getTimeHexValue(item, date, false);
                    String[] values = TextUtil.split(hexValue, 4);
                    for (int i = 0; i < item.getRegisters().size(); i++) {
                        item.getRegisters().get(i).setValue(values[i]);
                    }
                    String value = readPresenter.getDateOrTimeViewValue(item);
                    setItem(item, value);
                    if (toSendOrder) {
                        write(hexValue, item);
                    } else {
                        // The tied popup is rebuilt from mTiedItemList before refreshTiedItem, so
                        // that call updates the new window held in tiedPopupWindow.
                        showTiedItemListDialog(mTiedItemList);
                        refreshTiedItem(item, value);
                    }
                }
            });
            // The picker shows year, month, day, hour and minute, starts at the current time and
            // cannot be closed by touching outside it.
            builder.setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN);
            builder.setLabel("-", "-", "", ":", "", "");
            builder.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(R.color.divierColor))
                    .setTextColorCenter(getResources().getColor(R.color.theme))
                    .setTextColorOut(getResources().getColor(R.color.lightBlack))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4f)
                    .setCancelColor(getResources().getColor(R.color.lightBlack))
                    .setSubmitText(getString(R.string.confirm))
                    .setSubmitColor(getResources().getColor(R.color.theme))
                    .setOutSideCancelable(false);
            builder.build().show();
        }

        // Replaces the view values with a one-element list and marks the item changed.
        private void setItem(Item item, String value) {
            List<String> viewValues = new ArrayList<>();
            viewValues.add(value);
            item.getValueInfo().setViewValues(viewValues);
            item.setChanged(true);
        }

        // Looks up the item's row in the tied popup through the write presenter and redraws only
        // that row.
        private void refreshTiedItem(Item item, String value) {
            setItem(item, value);
            tiedPopupWindow.notifyItemChanged(writePresenter.getTiedItemIndex(item), item);
        }

        @Override
        public void showTiedItemListDialog(final List<Item> tiedItemList) {
            mTiedItemList = tiedItemList;
            // Each call builds a new popup and replaces the field, so later loading and dismiss
            // callbacks act on this newest window.
            tiedPopupWindow = new TiedPopupWindow(getContext(), new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Dialogs opened from the popup only stage values; the popup's confirm button
                    // sends them all.
                    toSendOrder = false;
                    if (tiedItemList.get(position).getValueInfo().getInteractionType() == 4) {
                        // For items with interaction type 4 the popup is closed before the dialog
                        // opens; the time picker path reopens it from mTiedItemList.
                        tiedPopupWindow.dismiss();
                    }
                    writePresenter.showDialog(tiedItemList.get(position));
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Joins characters 2 to 4 of each item's first register value in list order;
                    // for example "0001" and "0005" give "0105". Each value must be at least four
                    // characters long.
                    StringBuilder builder = new StringBuilder();
                    for (Item item : tiedItemList) {
                        builder.append(item.getRegisters().get(0).getValue().substring(2, 4));
                    }
                    // Sent as a single write together with the whole tied list.
                    write(builder.toString(), tiedItemList);
                }
            });
            tiedPopupWindow.setItemList(tiedItemList);
            tiedPopupWindow.show();
        }

        @Override
        public void inputDialogLoading() {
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
            loading.show();
        }

        @Override
        public void tiedItemListDialogLoading() {
            tiedPopupWindow.setLoading(true);
        }

        @Override
        public void onInputDialogError(String error) {
            inputDialog.setLoadingVisibility(View.GONE);
            errorToast(error);
        }

        @Override
        public void onUnitermingDialogError(String error) {
            optionDialog.setLoadingVisibility(View.GONE);
            errorToast(error);
        }

        @Override
        public void onMultipleChoiceDialogError(String error) {
            checkboxDialog.setLoadingVisibility(View.GONE);
            errorToast(error);
        }

        // Only the toast is shown here; the shared loading dialog is closed by timeDialogDismiss.
        @Override
        public void onTimeDialogError(String error) {
            errorToast(error);
        }

        @Override
        public void onTiedItemListDialogError(String error) {
            tiedPopupWindow.setLoading(false);
            errorToast(error);
        }

        private void errorToast(String error) {
            new CustomToast.Builder(getContext())
                    .message(error)
                    .duration(Toast.LENGTH_SHORT).build().show();
        }

        @Override
        public void onRefreshItem(Item item) {
            // The item's index is used as the adapter position, so it must match the item's row in
            // the list.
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
            loading.dismiss();
        }

        @Override
        public void tiedItemListDialogDismiss() {
            tiedPopupWindow.dismiss();
        }
    };

    /**
     * Order matters: the arguments give the device used by the presenters, the widgets must exist
     * before callbacks touch the adapters, and the resource must be parsed before the directories
     * are requested.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.localmode_csi_fragment_common, container, false);
        getBundleData();
        initWidget(view);
        initPresenter();
        getDataResource();
        getDirectoryList();
        return view;
    }

    private void getBundleData() {
        Bundle bdl = getArguments();
        if (bdl != null) {
            device = bdl.getString("device");
            // The hosting activity is cast to CSIMainActivity; professional keeps its default
            // false when there are no arguments.
            professional = ((CSIMainActivity) getActivity()).isProfessional();
        }
    }

    private void initWidget(View view) {
        layoutLoading = (LinearLayout) view.findViewById(R.id.layoutLoading);
        lvDirectoryList = (RecyclerView) view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager directoryListLayoutManager = new LinearLayoutManager(getContext());
        directoryListLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lvDirectoryList.setLayoutManager(directoryListLayoutManager);
        // The fragment listens to both adapters; onItemClick tells them apart by the clicked
        // view's id.
        directoryListAdapter = new DirectoryListAdapter(getContext(), this);
        lvDirectoryList.setAdapter(directoryListAdapter);
        tvAll = (TextView) view.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);
        layoutRefresh = (SwipeRefreshLayout) view.findViewById(R.id.layoutRefresh);
        layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.theme));
        layoutRefresh.setOnRefreshListener(this);
        lvItemList = (RecyclerView) view.findViewById(R.id.lvItemList);
        LinearLayoutManager itemListLayoutManager = new LinearLayoutManager(getContext());
        lvItemList.setLayoutManager(itemListLayoutManager);
        itemListAdapter = new ItemListAdapter(getContext(), this);
        lvItemList.setAdapter(itemListAdapter);
        // Used as the sending indicator for time writes, which go through the picker instead of a
        // dialog with its own loading view.
        loading = new CustomLoading(getContext(), R.style.LoadingStyle);
        loading.setCanceledOnTouchOutside(false);
        loading.setMessage(getString(R.string.sending_instruction));
        layoutCTConnection = (LinearLayout) view.findViewById(R.id.layoutCTConnection);
        tvState = (TextView) view.findViewById(R.id.tvState);
        tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(this);
    }

    /**
     * Each presenter gets its own callback and is detached again in onDestroy.
     */
    private void initPresenter() {
        readPresenter = new ReadPresenter(device);
        readPresenter.attachView(readViewCallback);
        writePresenter = new WritePresenter(getContext(), device);
        writePresenter.attachView(wirteViewCallback);
        directoryListPresenter = new DirectoryListPresenter();
        directoryListPresenter.attachView(directoryListViewCallback);
        itemListPresenter = new ParametersItemListPresenter();
        itemListPresenter.attachView(itemListViewCallback);
    }

    @Override
    public void onItemClick(View view, int position) {
        int id = view.getId();
        if (id == R.id.layoutDirectory) {
            refreshDirectoryList(position);
        } else if (id == R.id.layoutItem) {
            final List<Item> itemList = itemListAdapter.getItemList();
            Item item = itemList.get(position);
            // A tied item opens the popup with its tied list instead of its own dialog;
            // toSendOrder is only reset later, by a click inside the popup.
            if (!writePresenter.isTied(item)) {
                toSendOrder = true;
                writePresenter.showDialog(item);
            } else {
                writePresenter.showDialog(writePresenter.getTiedItemList(itemList, item));
            }
        }
    }

    private void refreshDirectoryList(int position) {
        // Choosing the directory already selected does nothing, so its items are not reloaded.
        if (position != directoryListAdapter.getSelectIndex()) {
            directoryListAdapter.setSelectIndex(position);
            lvDirectoryList.scrollToPosition(position);
            getItemList();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvAll) {
            showPopWindow();
        } else if (id == R.id.tvConfirm) {
            getItemListValues();
        }
    }

    private void showPopWindow() {
        // Full-list picker of all directories; a choice there changes the selection the same way
        // as a tap in the strip.
        final AllCategories allCategories = new AllCategories(getContext(),
                directoryListAdapter.getDirectoryList());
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
        // The spinner is stopped right away; itemListViewCallback.prepare turns it on again while
        // the items load.
        layoutRefresh.setRefreshing(false);
        getItemList();
    }

    private void getDataResource() {
        // The bundled resource "CSIParameters.txt" is parsed into directories.
        dataResource = ResourceConsts.getJSONData(getContext(), "CSIParameters.txt");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only attached by setActionable(true) to the item list and the connection layout, so
        // swipes cannot change directory while a read runs.
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                posX = event.getX();
                posY = event.getY();
                curPosX = posX;
                curPosY = posY;
                break;
            case MotionEvent.ACTION_UP:
                int index = directoryListAdapter.getSelectIndex();
                int last = directoryListAdapter.getDirectoryList().size() - 1;
                // A horizontal drag of more than 10 px changes directory. Dragging right moves to
                // the previous one and dragging left to the next, with no wrap at either end.
                // curPosX is the last ACTION_MOVE position, or the down position when the gesture
                // has no move.
                if (curPosX - posX > 0 && (Math.abs(curPosX - posX) > 10)) {
                    if (index > 0) {
                        refreshDirectoryList(index - 1);
                    }
                } else if (curPosX - posX < 0 && (Math.abs(curPosX - posX) > 10)) {
                    if (index < last) {
                        refreshDirectoryList(index + 1);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                curPosX = event.getX();
                curPosY = event.getY();
                break;
        }
        // The item list handles every event as well, so it scrolls; the connection layout's
        // events are consumed, or it would get nothing after the down.
        return v != lvItemList;
    }

    private void getDirectoryList() {
        // The result arrives in directoryListViewCallback, which fills the strip and then loads
        // the items.
        directoryListPresenter.getDirectoryList(dataResource, professional);
    }

    private void getItemList() {
        // Loads the items of the directory at the selected index; the result arrives in
        // itemListViewCallback.
        itemListPresenter.getItemList(directoryListAdapter.getDirectoryList().get(directoryListAdapter.getSelectIndex()));
    }

    private boolean isCTConnectionTest() {
        // The last directory is the CT connection test; with five directories, index 4 selects it.
        return directoryListAdapter.getSelectIndex() == directoryListAdapter.getDirectoryList().size() - 1;
    }

    private void getItemListValues() {
        // Reads values for the items now in the adapter; the results go to readViewCallback.
        readPresenter.getItemListValues(itemListAdapter.getItemList());
    }

    private void setActionable(boolean actionable) {
        // Locks or unlocks refresh, the directory strip, the all-directories button and item
        // clicks together; notifyDataSetChanged rebinds rows so they pick up the clickable flag.
        layoutRefresh.setEnabled(actionable);
        directoryListAdapter.setItemClickable(actionable);
        tvAll.setClickable(actionable);
        itemListAdapter.setItemClickable(actionable);
        itemListAdapter.notifyDataSetChanged();
        lvItemList.setOnTouchListener(actionable ? this : null);
        layoutCTConnection.setOnTouchListener(actionable ? this : null);
    }

    private void setConfirmable(boolean confirmable) {
        if (!confirmable) {
            // The base text is set when a request starts, so results from refreshItem are appended
            // to a fresh line.
            tvState.setText(R.string.ct_connection_state);
        }
        // Hidden while a request runs and shown with the results once it completes.
        tvState.setVisibility(confirmable ? View.VISIBLE : View.INVISIBLE);
        tvConfirm.setClickable(confirmable);
        tvConfirm.setBackgroundResource(confirmable ? R.drawable.localmode_bg_button_enable : R.drawable.localmode_bg_button_disable);
        tvConfirm.setText(confirmable ? R.string.test : R.string.requesting);
    }

    /**
     * Writes one item's encoded value; the overload below writes the joined code for the tied
     * list.
     */
    private void write(String hexValue, Item item) {
        writePresenter.write(hexValue, item);
    }

    private void write(String administrationCode, List<Item> itemList) {
        writePresenter.write(administrationCode, itemList);
    }

    @Override
    public void onDestroy() {
        // All presenters are detached before super.onDestroy, so no callback touches views after
        // the fragment is gone.
        directoryListPresenter.detachView();
        itemListPresenter.detachView();
        readPresenter.detachView();
        writePresenter.detachView();
        super.onDestroy();
    }
}
