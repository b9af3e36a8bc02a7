/*
 * Shows and edits the items of one device directory, wiring three presenters to the screen through
 * callback objects. Loading starts in onCreate: the condition presenter fetches conditions for
 * mDirectoryIndex, and on success the read presenter builds the item list from them and then reads
 * item values. Tapping an item asks the write presenter how to edit it, and it answers with an
 * inline input, a choice popup, or a date or time picker. Each choice stores a new value on the
 * Item and updates the set button and the changeable flags. Tapping the set button writes all
 * items back, and the write presenter returns the refreshed list.
 */
package com.draradex.dylocalmode.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.dylocalmode.R;
import com.draradex.dylocalmode.model.Item;
import com.draradex.dylocalmode.model.Status;
import com.draradex.dylocalmode.presenter.condition.ConditionImpl;
import com.draradex.dylocalmode.presenter.condition.ICondition;
import com.draradex.dylocalmode.presenter.read.IRead;
import com.draradex.dylocalmode.presenter.read.ReadImpl;
import com.draradex.dylocalmode.presenter.write.IWrite;
import com.draradex.dylocalmode.presenter.write.WriteImpl;
import com.draradex.dylocalmode.util.TextUtil;
import com.draradex.dylocalmode.view.adapter.ItemAdapter;
import com.draradex.dylocalmode.view.widget.CustomPopupWindow;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OperationActivity extends AbstractActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ItemAdapter.OnItemClickListener, ItemAdapter.OnStatusClickListener {

    private String mSN;

    /**
     * Position in directoryList chosen on the previous screen; defaults to 0 when the extra is
     * missing, and indexes both the title array and the condition request.
     */
    private int mDirectoryIndex;

    private SwipeRefreshLayout mLayoutRefresh;

    private ProgressBar mPBLoading;

    private TextView mTVError;

    private LinearLayout mLayoutItemList;

    /**
     * The tvMore view, used as the button that writes all edited values; setSetupStyle switches
     * its colour and clickability.
     */
    private TextView mTVSet;

    private ConditionImpl mConditionImpl;

    private ReadImpl mReadImpl;

    private WriteImpl mWriteImpl;

    /**
     * Conditions from the last successful load; null until then, and also handed to the write
     * presenter.
     */
    private SparseArray<String> mConditions;

    /**
     * Holds the current item list; every callback reads and replaces items through it, so it must
     * exist before any presenter is attached.
     */
    private ItemAdapter mItemAdapter;

    /**
     * Callbacks for loading conditions: prepare hides everything but the progress bar and blocks
     * pull-to-refresh, success shows the list, and error shows the retry text.
     */
    private ICondition mICondition = new ICondition() {

        @Override
        public void onPrepare() {
            mTVSet.setVisibility(View.GONE);
            mLayoutRefresh.setEnabled(false);
            mPBLoading.setVisibility(View.VISIBLE);
            mTVError.setVisibility(View.GONE);
            mLayoutItemList.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(SparseArray<String> conditions) {
            mConditions = conditions;
            mWriteImpl.setCondition(mConditions);
            mLayoutRefresh.setEnabled(true);
            mPBLoading.setVisibility(View.GONE);
            mLayoutItemList.setVisibility(View.VISIBLE);
            // The list is built from the directory index and the freshly loaded conditions; if it
            // is empty, the list area is shown but keeps its old contents and no values are read.
            List<Item> itemList = mReadImpl.getItemList(mDirectoryIndex, conditions);
            if (TextUtil.isEmpty(itemList)) {
                return;
            }
            mItemAdapter.setDataList(itemList);
            mItemAdapter.notifyDataSetChanged();
            // Values are read only after the adapter holds the list, because the read callbacks
            // update rows by position.
            getItemValues(itemList);
        }

        @Override
        public void onError(Status pStatus) {
            // Pull-to-refresh is enabled again, so the user can retry that way as well as by
            // tapping the error text.
            mLayoutRefresh.setEnabled(true);
            mPBLoading.setVisibility(View.GONE);
            mTVError.setVisibility(View.VISIBLE);
        }

    };

    /**
     * Callbacks for reading item values; pull-to-refresh stays disabled from prepare until the
     * full list arrives.
     */
    private IRead mIRead = new IRead() {

        @Override
        public void onPrepare() {
            mLayoutRefresh.setEnabled(false);
        }

        @Override
        public void onRefreshItem(int pPosition, Item pItem) {
            // Passing the item as payload updates just that row while values arrive one by one.
            mItemAdapter.notifyItemChanged(pPosition, pItem);
        }

        @Override
        public void onRefreshItemList(List<Item> pList) {
            mLayoutRefresh.setEnabled(true);
            mItemAdapter.setDataList(pList);
            // An edit index of -1 means no row is in inline edit, so any open input closes; the
            // set button is then shown but greyed until something is edited.
            mItemAdapter.setEditIndex(-1);
            mItemAdapter.notifyDataSetChanged();
            mTVSet.setVisibility(View.VISIBLE);
            setSetupStyle(false);
        }

    };

    /**
     * Callbacks for editing and writing; the write presenter decides which editor each item gets
     * and reports results back here.
     */
    private IWrite mIWrire = new IWrite() {

        @Override
        public void onPrepare() {
            mLayoutRefresh.setEnabled(false);
        }

        @Override
        public void onShowInputView(int pPosition) {
            // Opens the inline editor on this row, enables the set button and locks the four-key
            // items handled by setConditionStyle.
            mItemAdapter.setEditIndex(pPosition);
            mItemAdapter.notifyDataSetChanged();
            setSetupStyle(true);
            setConditionStyle(false);
        }

        @Override
        public void onShowPopupWindow(final int pPosition, final String[] pItems) {
            // Closes any inline editor first, so only one kind of edit is active while the popup
            // is open.
            if (mItemAdapter.getEditIndex() != -1) {
                mItemAdapter.setEditIndex(-1);
                mItemAdapter.notifyDataSetChanged();
            }
            CustomPopupWindow.Builder pBuilder = new CustomPopupWindow.Builder(OperationActivity.this);
            pBuilder.items(pItems);
            pBuilder.onItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Item pItem = mItemAdapter.getDataList().get(pPosition);
                    pItem.setNewViewValue(pItems[i]);
                    mItemAdapter.notifyItemChanged(pPosition, pItem);
                    setSetupStyle(pItem.isEdit());
                    // Only the item's first register key decides which branch runs.
                    int key = pItem.getRegisters().keyAt(0);
                    // For these four keys, editing one item locks all the others. For example,
                    // with three items and position 1 edited, items 0 and 2 become unchangeable
                    // and item 1 stays changeable; reverting it makes all items changeable again.
                    if (key == 200 || key == 244 || key == 248 || key == 235) {
                        int size = mItemAdapter.getDataList().size();
                        if (pItem.isEdit()) {
                            for (int index = 0; index < size; index++) {
                                if (index == pPosition) {
                                    pItem.setChangeable(true);
                                } else {
                                    mItemAdapter.getDataList().get(index).setChangeable(false);
                                }
                            }
                        } else {
                            for (Item item1 : mItemAdapter.getDataList()) {
                                item1.setChangeable(true);
                            }
                        }
                        mItemAdapter.notifyDataSetChanged();
                    } else {
                        // For any other item, the four-key items become changeable only while this
                        // item is unedited.
                        setConditionStyle(!pItem.isEdit());
                    }
                }
            });
            CustomPopupWindow pCustomPopupWindow = pBuilder.build();
            pCustomPopupWindow.showAtBottom();
        }

        @Override
        public void onShowDatePicker(final int pPosition) {
            if (mItemAdapter.getEditIndex() != -1) {
                mItemAdapter.setEditIndex(-1);
                mItemAdapter.notifyDataSetChanged();
            }
            TimePickerView.Builder builder = new TimePickerView.Builder(OperationActivity.this, new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date, View v) {
                    // The picked date is stored as text in this pattern, using the device locale.
                    DateFormat pFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Item pItem = mItemAdapter.getDataList().get(pPosition);
                    pItem.setNewViewValue(pFormat.format(date));
                    mItemAdapter.notifyItemChanged(pPosition, pItem);
                    setSetupStyle(pItem.isEdit());
                    setConditionStyle(!mItemAdapter.getDataList().get(pPosition).isEdit());
                }
            });
            builder.setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN);
            builder.setLabel("-", "-", "", ":", "", "");
            builder.isCenterLabel(true);
            builder.setContentSize(14);
            Calendar cal = Calendar.getInstance();
            builder.setDate(cal);
            Calendar start = Calendar.getInstance();
            // Calendar months are zero-based, so 0 here is the first month and 11 below is the
            // last; the picker limits selection to this range.
            start.set(2009, 0, 23);
            Calendar end = Calendar.getInstance();
            end.set(2029, 11, 28);
            builder.setRangDate(start, end);
            builder.build().show();
        }

        @Override
        public void onShowTimePicker(final int pPosition) {
            if (mItemAdapter.getEditIndex() != -1) {
                mItemAdapter.setEditIndex(-1);
                mItemAdapter.notifyDataSetChanged();
            }
            TimePickerView.Builder builder = new TimePickerView.Builder(OperationActivity.this, new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date, View v) {
                    // Only hours and minutes are kept; for example, a pick at 14:30 is stored as
                    // "14:30".
                    DateFormat pFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    Item pItem = mItemAdapter.getDataList().get(pPosition);
                    pItem.setNewViewValue(pFormat.format(date));
                    mItemAdapter.notifyItemChanged(pPosition, pItem);
                    setSetupStyle(pItem.isEdit());
                    setConditionStyle(!mItemAdapter.getDataList().get(pPosition).isEdit());
                }

            });
            builder.setType(TimePickerView.Type.HOURS_MINS);
            builder.setLabel("", "", "", ":", "", "");
            builder.isCenterLabel(true);
            builder.setContentSize(14);
            builder.setDate(Calendar.getInstance());
            builder.build().show();
        }

        @Override
        public void onRefreshItem(int pPosition, Item pItem) {
            mItemAdapter.notifyItemChanged(pPosition, pItem);
        }

        @Override
        public void onRefreshItemList(List<Item> pList) {
            mLayoutRefresh.setEnabled(true);
            mItemAdapter.setDataList(pList);
            mItemAdapter.setEditIndex(-1);
            mItemAdapter.notifyDataSetChanged();
            // The set button stays enabled if any item lacks a status or has a code other than
            // "01"; only when every item has code "01" is it greyed. For example, codes "01" and
            // "02" enable it.
            for (Item pItem : pList) {
                Status status = pItem.getStatus();
                if (status != null && ("01".equals(status.getCode()))) {
                    continue;
                }
                setSetupStyle(true);
                return;
            }
            setSetupStyle(false);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initWidget creates the views and adapter the callbacks touch,
        // initInstance needs mSN from getIntentData, and loading starts only once every presenter
        // is attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dy_activity_operation);
        getIntentData();
        initWidget();
        initInstance();
        getItemList();
    }

    private void getIntentData() {
        Intent pIntent = getIntent();
        if (pIntent != null) {
            mSN = pIntent.getStringExtra("sn");
            mDirectoryIndex = pIntent.getIntExtra("directoryIndex", 0);
        }
    }

    private void initWidget() {
        ((TextView) findViewById(R.id.tvTitle)).setText(getResources().getStringArray(R.array.directoryList)[mDirectoryIndex]);
        mTVSet = (TextView) findViewById(R.id.tvMore);
        mTVSet.setVisibility(View.VISIBLE);
        mTVSet.setOnClickListener(this);
        mLayoutRefresh = (SwipeRefreshLayout) findViewById(R.id.layoutRefresh);
        mLayoutRefresh.setColorSchemeColors(getResources().getColor(R.color.blue));
        mLayoutRefresh.setOnRefreshListener(this);
        mPBLoading = (ProgressBar) findViewById(R.id.pbLoading);
        mTVError = (TextView) findViewById(R.id.tvError);
        mTVError.setOnClickListener(this);
        mLayoutItemList = (LinearLayout) findViewById(R.id.layoutItemList);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.lvItemList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity serves as both item and status click listener for the adapter.
        mRecyclerView.setAdapter(mItemAdapter = new ItemAdapter(this, this, this));
    }

    private void initInstance() {
        mConditionImpl = new ConditionImpl(this, mSN);
        mConditionImpl.attachView(mICondition);
        mReadImpl = new ReadImpl(this, mSN);
        mReadImpl.attachView(mIRead);
        mWriteImpl = new WriteImpl(this, mSN);
        mWriteImpl.attachView(mIWrire);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ivBack) {
            finish();
        } else if (i == R.id.tvMore) {
            setItemList();
        } else if (i == R.id.tvError) {
            getItemList();
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once because mPBLoading shows loading progress instead.
        mLayoutRefresh.setRefreshing(false);
        getItemList();
    }

    @Override
    public void onItemClick(int pPosition) {
        List<Item> itemList = mItemAdapter.getDataList();
        // The write presenter decides, per item, which editor callback to fire.
        mWriteImpl.edit(pPosition, itemList.get(pPosition));
    }

    @Override
    public void onStatusClick(int pPosition) {
        List<Item> list = mItemAdapter.getDataList();
        Item pItem = list.get(pPosition);
        Status status = pItem.getStatus();
        // Only items whose status carries a non-empty message open a dialog.
        if (status == null) {
            return;
        }
        String message = status.getMessage();
        if (TextUtil.isEmpty(message)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.i_see), null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void getItemList() {
        mConditionImpl.getConditions(mDirectoryIndex);
    }

    private void getItemValues(List<Item> pItems) {
        mReadImpl.getItemValues(pItems);
    }

    private void setItemList() {
        List<Item> itemList = mItemAdapter.getDataList();
        mWriteImpl.setItemValues(itemList);
    }

    private void setConditionStyle(boolean pEnabled) {
        // Before conditions have loaded there is nothing to toggle, so the loop is skipped.
        if (TextUtil.isEmpty(mConditions)) {
            return;
        }
        int size = mItemAdapter.getDataList().size();
        for (int position = 0; position < size; position++) {
            Item pItem = mItemAdapter.getDataList().get(position);
            int key = pItem.getRegisters().keyAt(0);
            if (key == 200 || key == 244 || key == 248 || key == 235) {
                pItem.setChangeable(pEnabled);
                mItemAdapter.notifyItemChanged(position, pItem);
            }
        }
    }

    /**
     * Blue and clickable when enabled; hint colour and not clickable otherwise.
     */
    private void setSetupStyle(boolean pEnabled) {
        mTVSet.setTextColor(getResources().getColor(pEnabled ? R.color.blue : R.color.hintColor));
        mTVSet.setClickable(pEnabled);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each presenter attached in initInstance is detached here, pairing with its attachView
        // call.
        mConditionImpl.detachView();
        mReadImpl.detachView();
        mWriteImpl.detachView();
    }

}
