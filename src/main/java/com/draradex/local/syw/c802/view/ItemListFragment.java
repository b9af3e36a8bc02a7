/*
 * Shows the items of one directory for one device in a list and lets the user edit them and write
 * them to the device. The hosting activity passes the device serial and the directory as
 * arguments. onCreateView builds the widgets and three presenters, then asks the resource
 * presenter for the directory's items, but only while this page is visible. The resource callback
 * fills the adapter and starts the value read, and the read callback locks refresh and taps until
 * it completes. A tap asks the write presenter which dialog to open; each dialog either writes the
 * item alone or stages its value in the tied popup, whose confirm button writes the whole list.
 */
package com.draradex.local.syw.c802.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.local.base.model.bean.item.BaseItem;
import com.draradex.local.base.model.bean.item.Register;
import com.draradex.local.base.view.adapter.ItemListAdapter;
import com.draradex.local.base.view.adapter.OnItemClickListener;
import com.draradex.local.base.view.widget.IndividualDialog;
import com.draradex.local.base.view.widget.InputDialog;
import com.draradex.local.base.view.widget.MultipleChoiceDialog;
import com.draradex.local.base.view.widget.TiedPopWin;
import com.draradex.local.syw.c802.R;
import com.draradex.local.syw.c802.presenter.read.ReadContract;
import com.draradex.local.syw.c802.presenter.read.ReadPresenter;
import com.draradex.local.syw.c802.presenter.resource.ResourceContract;
import com.draradex.local.syw.c802.presenter.resource.ResourcePresenter;
import com.draradex.local.syw.c802.presenter.write.WriteContract;
import com.draradex.local.syw.c802.presenter.write.WritePresenter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Typed on ParamsActivity through AbstractFragment. The dialog and popup fields hold the instance
 * built most recently, so that the write callbacks' loading and hidden methods can reach it later.
 */
public class ItemListFragment extends AbstractFragment<ParamsActivity> {
    private View mView;
    private SwipeRefreshLayout mSRRefresh;
    private RecyclerView mLVItemList;
    private ItemListAdapter mItemListAdapter;
    private ProgressBar mPBLoading;

    private ResourcePresenter mResourcePresenter;
    private ReadPresenter mReadPresenter;
    private WritePresenter mWritePresenter;

    /**
     * Serial from the "device" argument. It stays null when no arguments were set, and it is
     * passed to every presenter call that talks to the device.
     */
    private String mDeviceSN;
    /**
     * Directory whose items this page lists, read from the "directory" argument.
     */
    private BaseItem mDirectory;
    /**
     * Each dialog field is replaced whenever the write presenter asks for a new dialog of its
     * kind. Its loading and hidden callbacks act on whichever instance is current.
     */
    private InputDialog mInputDialog;
    private IndividualDialog mIndividualDialog;
    private MultipleChoiceDialog mMultipleChoiceDialog;
    private TiedPopWin mTiedPopWin;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        getItemList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.local_item_list_fragment, container, false);

        // Arguments must be read before initPresenter, because the resource presenter is built
        // with mDeviceSN. Widgets must exist before any presenter callback touches them.
        getArgumentData();
        initWidget();
        initPresenter();
        // Loads only if this page is the visible one. Hidden pages wait for
        // setUserVisibleHint(true).
        getItemList();

        return mView;
    }

    private void getArgumentData() {
        Bundle argument = getArguments();
        if (argument != null) {
            mDeviceSN = argument.getString("device");

            // The directory was stored as a Parcelable by ParamsActivity.setItemListViews and is
            // cast back to BaseItem here.
            mDirectory = (BaseItem) argument.getParcelable("directory");
        }
    }

    private void initWidget() {
        mSRRefresh = (SwipeRefreshLayout) mView.findViewById(R.id.srRefresh);
        mSRRefresh.setColorSchemeColors(getResources().getColor(R.color.local_theme));
        mSRRefresh.setOnRefreshListener(mRefreshListener);

        mLVItemList = (RecyclerView) mView.findViewById(R.id.lvItemList);
        mLVItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        mItemListAdapter = new ItemListAdapter(getContext());
        mItemListAdapter.setOnItemClickListener(mItemClickListener);
        mLVItemList.setAdapter(mItemListAdapter);

        mPBLoading = (ProgressBar) mView.findViewById(R.id.pbLoading);
    }

    private void initPresenter() {
        mResourcePresenter = new ResourcePresenter(getContext(), mDeviceSN);
        mResourcePresenter.attachView(mResourceViewCallback);

        mReadPresenter = new ReadPresenter(getContext());
        mReadPresenter.attachView(mReadViewCallback);

        mWritePresenter = new WritePresenter(getContext());
        mWritePresenter.attachView(mWriteViewCallback);
    }

    private void getItemList() {
        // A null mView means onCreateView has not run, so mResourcePresenter is not set either.
        // The visibility check keeps off-screen pages in the pager from loading. Every visible
        // call reloads, so swiping back to a page refreshes it.
        if (mView != null && getUserVisibleHint()) {
            mResourcePresenter.getItemList(mDirectory);
        }
    }

    private void getItemListValues() {
        // Passes the adapter's current list, which setItemList has just filled, so that the read
        // presenter reads values for exactly the items on screen.
        mReadPresenter.getItemListValues(mDeviceSN, mItemListAdapter.getItemList());
    }

    private void showDialog(int position) {
        // position is an adapter index. The presenter receives the directory, the full list and
        // the tapped item, and answers through one of the write callbacks' show methods.
        mWritePresenter.showDialog(mDirectory, mItemListAdapter.getItemList(), (BaseItem) mItemListAdapter.getItemList().get(position));
    }

    private void write(List<BaseItem> itemList) {
        // Writes the whole tied list, together with the read commands that the read presenter
        // keeps from its last read.
        mWritePresenter.write(mDeviceSN, itemList, mReadPresenter.getResponseReadCommands());
    }

    private void write(BaseItem item) {
        // Single-item write, used when a dialog was opened directly from the list rather than from
        // the tied popup.
        mWritePresenter.write(mDeviceSN, item);
    }

    private void notifyTiedItemList(BaseItem item) {
        // Updates the popup row of every tied item whose title equals item's title, so a staged
        // value appears in the popup. For example, with tied titles [A, B, A] and item A, rows 0
        // and 2 are updated. Titles must not be null, and mTiedPopWin must already have been built
        // by tiedPopWinShow.
        int size = mWritePresenter.getTiedItemList().size();
        for (int i = 0; i < size; i++) {
            if (((BaseItem) mWritePresenter.getTiedItemList().get(i)).getTitle().equals(item.getTitle())) {
                mTiedPopWin.notifyItemChanged(i, item);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Detaching first stops the presenters from calling back into views that are being torn
        // down.
        mResourcePresenter.detachView();
        mReadPresenter.detachView();
        mWritePresenter.detachView();

        super.onDestroy();
    }

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The swipe spinner is stopped at once. The progress bar that showLoading toggles
            // shows the actual load instead.
            mSRRefresh.setRefreshing(false);

            getItemList();
        }
    };

    private OnItemClickListener mItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View item, int position) {
            // Only taps on the row layout open a dialog. Other child views reported through this
            // listener are ignored.
            if (item.getId() == R.id.layoutItem) {
                showDialog(position);
            }
        }
    };

    /**
     * Receives the resource presenter's results for mDirectory. setDirectoryList is left empty
     * because this page never requests directories.
     */
    private ResourceContract.IResourceViewCallback mResourceViewCallback = new ResourceContract.IResourceViewCallback() {
        @Override
        public void setDirectoryList(List<BaseItem> directoryList) {

        }

        @Override
        public void refreshEnable(boolean enable) {
            mSRRefresh.setEnabled(enable);
        }

        @Override
        public void showLoading(boolean enable) {
            // Swaps the list and the progress bar so that exactly one of them is visible.
            mLVItemList.setVisibility(enable ? View.GONE : View.VISIBLE);
            mPBLoading.setVisibility(enable ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setItemList(List<BaseItem> itemList) {
            mItemListAdapter.setItemList(itemList);
        }

        // Called by the resource presenter once items are set. It chains the item load into the
        // value read.
        @Override
        public void toGetItemListValues() {
            getItemListValues();
        }
    };

    private ReadContract.IReadViewCallback mReadViewCallback = new ReadContract.IReadViewCallback() {
        // While a read runs, refresh and item taps are disabled, so no dialog or reload can start
        // in the middle of the read. complete turns both back on.
        @Override
        public void prepare() {
            mSRRefresh.setEnabled(false);
            mItemListAdapter.setItemClickable(false);
        }

        @Override
        public void refreshItemList(List<BaseItem> itemList) {
            mItemListAdapter.setItemList(itemList);
        }

        @Override
        public void refreshItem(BaseItem item) {
            // item.getId() is used as the adapter position, so an item's id must equal its index
            // in the list.
            mItemListAdapter.notifyItemChanged(item.getId(), item);
        }

        @Override
        public void complete() {
            mSRRefresh.setEnabled(true);
            mItemListAdapter.setItemClickable(true);
            // A full rebind after the read, on top of the per-item updates made during it.
            mItemListAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Each value kind has a show, loading and hidden callback. When isSingle is true, the item is
     * written on its own. When it is false, the dialog was opened from the tied popup, so the
     * value is only staged there until the popup's confirm button writes the whole list.
     */
    private WriteContract.IWriteViewCallback mWriteViewCallback = new WriteContract.IWriteViewCallback() {
        @Override
        public void inputDialogShow(final BaseItem item, final boolean isSingle) {
            // Show input dialog.
            mInputDialog = new InputDialog(getContext());
            mInputDialog.setTitle(item.getTitle());
            mInputDialog.setInputHint(item.getInputRangeHint());
            List<String> values = item.getValues();
            // Pre-fills the field with the item's first current value. An item with no values
            // opens blank.
            if (values.size() > 0) {
                mInputDialog.setValue(values.get(0));
            }
            mInputDialog.setUnit(item.getUnit());
            mInputDialog.setNegativeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mInputDialog.dismiss();
                }
            });
            mInputDialog.setPositiveClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String value = mInputDialog.getValue();
                    // Checks the range on the raw text. An out-of-range value shows a toast and
                    // leaves the dialog open so the user can correct it.
                    if (item.isOutOfRange(value)) {
                        ToastUtil.showShort(getContext(), getString(R.string.local_out_of_range));
                    } else {
                        // Stages the text on the item as its hex value before either write path
                        // runs.
                        item.setInputHexValue(mInputDialog.getValue());

                        if (isSingle) {
                            // The dialog stays open during the write. inputDialogLoading and
                            // inputDialogHidden let the write presenter show progress and close
                            // it.
                            write(item);
                        } else {
                            // Tied path: close the dialog, refresh the popup row, then copy the
                            // value onto every tied item that shares the same first register.
                            mInputDialog.dismiss();

                            notifyTiedItemList(item);

                            List<BaseItem> itemList = mWritePresenter.getTiedItemList();

                            for (BaseItem tiedItem : itemList) {
                                // Only the first register's address is compared, so items that
                                // share an address all receive the same value. Every tied item,
                                // and the item itself, needs at least one register.
                                if (((Register) tiedItem.getRegisters().get(0)).getAddress().equals(((Register) item.getRegisters().get(0)).getAddress())) {
                                    ((Register) tiedItem.getRegisters().get(0)).setValue(((Register) item.getRegisters().get(0)).getValue());
                                }
                            }
                        }
                    }
                }
            });
            mInputDialog.show();
        }

        @Override
        public void inputDialogLoading(boolean showLoading) {
            mInputDialog.showLoading(showLoading);
        }

        @Override
        public void inputDialogHidden() {
            mInputDialog.dismiss();
        }

        @Override
        public void individualChoiceDialogShow(final BaseItem item, final boolean isSingle) {
            // Show individual dialog.
            SparseArray<String> optionRanges = item.getOptionRanges();
            // The dialog lists optionRanges. onPositive receives the checked index, which the item
            // turns into its hex value before the same single or tied handling as the input
            // dialog.
            mIndividualDialog = new IndividualDialog(getContext(), optionRanges, new IndividualDialog.OnIndividualDialogListener() {
                @Override
                public void onPositive(int checkedIndex) {
                    item.setIndividualChoiceHexValue(checkedIndex);

                    if (isSingle) {
                        write(item);
                    } else {
                        mIndividualDialog.dismiss();

                        notifyTiedItemList(item);

                        List<BaseItem> itemList = mWritePresenter.getTiedItemList();

                        for (BaseItem tiedItem : itemList) {
                            // Same address match as in the input dialog: tied items sharing the
                            // first register's address take the new value.
                            if (((Register) tiedItem.getRegisters().get(0)).getAddress().equals(((Register) item.getRegisters().get(0)).getAddress())) {
                                ((Register) tiedItem.getRegisters().get(0)).setValue(((Register) item.getRegisters().get(0)).getValue());
                            }
                        }
                    }
                }
            });
            mIndividualDialog.setTitle(item.getTitle());
            mIndividualDialog.show();
        }

        @Override
        public void individualChoiceDialogLoading(boolean showLoading) {
            mIndividualDialog.showLoading(showLoading);
        }

        @Override
        public void individualChoiceDialogHidden() {
            mIndividualDialog.dismiss();
        }

        @Override
        public void multipleChoiceDialogShow(final BaseItem item, final boolean isSingle) {
            // Show multiple dialog.
            SparseArray<String> optionRanges = item.getOptionRanges();
            // Builds a checkbox dialog from the same optionRanges used by the single-choice
            // dialog.
            mMultipleChoiceDialog = new MultipleChoiceDialog(getContext(), optionRanges);
            mMultipleChoiceDialog.setTitle(item.getTitle());
            mMultipleChoiceDialog.setNegative(null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMultipleChoiceDialog.dismiss();
                }
            });
            mMultipleChoiceDialog.setPositive(null, new MultipleChoiceDialog.OnCheckboxDialogListener() {
                @Override
                public void onPositive(List<Integer> checkedIndexList) {
                    // Unboxes the checked indexes into an int array. For example, [0, 3] becomes
                    // {0, 3}, and an empty selection gives an empty array.
                    int[] checkedIndexArray = new int[checkedIndexList.size()];
                    for (int i = 0, size = checkedIndexArray.length; i < size; i++) {
                        checkedIndexArray[i] = checkedIndexList.get(i);
                    }
                    item.setMultipleChoiceHexValues(checkedIndexArray);

                    if (isSingle) {
                        write(item);
                    } else {
                        mMultipleChoiceDialog.dismiss();

                        notifyTiedItemList(item);

                        List<BaseItem> itemList = mWritePresenter.getTiedItemList();

                        for (BaseItem tiedItem : itemList) {
                            if (((Register) tiedItem.getRegisters().get(0)).getAddress().equals(((Register) item.getRegisters().get(0)).getAddress())) {
                                ((Register) tiedItem.getRegisters().get(0)).setValue(((Register) item.getRegisters().get(0)).getValue());
                            }
                        }
                    }
                }
            });
            mMultipleChoiceDialog.show();
        }

        @Override
        public void multipleChoiceDialogLoading(boolean showLoading) {
            mMultipleChoiceDialog.showLoading(showLoading);
        }

        @Override
        public void multipleChoiceDialogHidden() {
            mMultipleChoiceDialog.dismiss();
        }

        @Override
        public void dateTimeDialogShow(final BaseItem item, final boolean isSingle) {
            // No reference to the picker is kept. For the tied path, the selection reopens the
            // item's dialog through showDialog instead.
            TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View view) {
                    item.setDateTimeHexValue(date);

                    if (isSingle) {
                        write(item);
                    } else {
                        // The tied popup was hidden for the picker; it is shown again with the
                        // picked time staged. item.getId() is used as a position in the adapter
                        // list, as in refreshItem.
                        showDialog(item.getId());
                    }
                }
            });
            // Shows hours and minutes only. The picker starts at the current time, and a tap
            // outside it does not cancel it.
            builder.setType(TimePickerView.Type.HOURS_MINS);
            // The labels are empty except the fourth, the hours column's, which is ':'.
            builder.setLabel("", "", "", ":", "", "");
            builder.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(R.color.local_dividerColor))
                    .setTextColorCenter(getResources().getColor(R.color.local_theme))
                    .setTextColorOut(getResources().getColor(R.color.local_lightBlack))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4f)
                    .setCancelColor(getResources().getColor(R.color.local_lightBlack))
                    .setSubmitText(getString(R.string.local_confirm))
                    .setSubmitColor(getResources().getColor(R.color.local_theme))
                    .setOutSideCancelable(false);
            builder.build().show();
        }

        // Nothing to do here, since no picker reference is kept.
        @Override
        public void dateTimeDialogLoading(boolean showLoading) {

        }

        @Override
        public void dateTimeDialogHidden() {

        }

        // Each row reopens its item's dialog with isSingle set to false, so edits stay staged in
        // the popup. The confirm button writes the list only if the presenter reports the staged
        // values as compliant; otherwise a fixed toast is shown.
        @Override
        public void tiedPopWinShow(final List<BaseItem> itemList) {
            // Show popup window.
            mTiedPopWin = new TiedPopWin(getContext(), new OnItemClickListener() {
                @Override
                public void onItemClick(View item, int position) {
                    // Indexes the itemList captured at show time, which is the same list the popup
                    // displays.
                    mWritePresenter.showDialog((BaseItem) itemList.get(position), false);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mWritePresenter.isCompliance()) {
                        write(itemList);
                    } else {
                        ToastUtil.showShort(getContext(), "数值不合法");
                    }
                }
            });
            mTiedPopWin.setItemList(itemList);
            mTiedPopWin.show();
        }

        @Override
        public void tiedPopWinLoading(boolean showLoading) {
            mTiedPopWin.setLoading(showLoading);
        }

        @Override
        public void tiedPopWinHidden() {
            // mTiedPopWin is set only by tiedPopWinShow, so it is null until a popup has been
            // shown.
            if (mTiedPopWin != null) {
                mTiedPopWin.dismiss();
            }
        }

        @Override
        public void errorToast(String message) {
            // Show error message.
            ToastUtil.showShort(getContext(), message);
        }

        @Override
        public void refreshItemList() {
            // Shows a fixed toast, then reloads the list. The reload reruns the item load and then
            // the value read, so the values on screen come back from the device.
            ToastUtil.showShort(getContext(), "设置成功");
            // Refresh items.
            getItemList();
        }
    };
}
