/*
 * Runs a single read or write command for the item passed in the intent, and shows self-test
 * results when the read side asks for them. onCreate reads the SN and item, then builds the views,
 * which also sets the starting mode from the item's order type. It then creates the read, write
 * and self-test presenters and attaches the callback objects declared below. The send button
 * dispatches on mType to the read or write presenter. Each presenter reports back through
 * onPrepare, its result callbacks and onComplete, which lock and then unlock the mode toggles and
 * the send button. Write input is checked against the item's value ranges before sending is
 * enabled.
 */
package com.draradex.yst830c.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.yst830c.R;
import com.draradex.yst830c.model.ItalyGroup;
import com.draradex.yst830c.model.Item;
import com.draradex.yst830c.model.ValueRange;
import com.draradex.yst830c.presenter.italySelfTest.IItalySelfTest;
import com.draradex.yst830c.presenter.italySelfTest.ItalySelfTestImpl;
import com.draradex.yst830c.presenter.read.IRead;
import com.draradex.yst830c.presenter.read.ReadImpl;
import com.draradex.yst830c.presenter.write.IWrite;
import com.draradex.yst830c.presenter.write.WriteImpl;
import com.draradex.yst830c.util.TextUtil;
import com.draradex.yst830c.view.adapter.GroupAdapter;
import com.draradex.yst830c.view.widget.BottomPopupWindow;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 操作界面
 */
public class OperationActivity extends Activity implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener {

    private String mSN;// 逆变器SN号
    private Item mItem;
    private RelativeLayout mLayoutRead, mLayoutWrite, mLayoutWriteValue;
    private TextView mTVRead, mTVReadValue, mTVWrite, mTVWriteValue, mTVUnit, mBtnSendOrder;
    private EditText mETNewValue;
    private TextView mTVStatus;
    private ListView mLVDataList;
    private GroupAdapter mGroupAdapter;
    /**
     * Starts empty so the report screen can be opened before any self-test has run; it is replaced
     * as a whole when a self-test list arrives.
     */
    private List<ItalyGroup> mItalySelfTestList = new ArrayList<>();

    private TextView mTVError;// 错误提示
    /**
     * Built in showInputView from the item's ranges; it is used both as the input hint and as the
     * tail of the out-of-range message.
     */
    private String mHint;// 提示取值范围

    /**
     * Starts as the item's order type and is changed by the read and write toggles and by a
     * successful write of a readable item.
     */
    private int mType;// 0表示读取，1表示写入

    // 操作
    private BottomPopupWindow mPopupWindow;
    /**
     * All three presenters are created in initInstance, after the views exist, and are detached in
     * onDestroy.
     */
    private ReadImpl mReadImpl;
    private WriteImpl mWriteImpl;
    private ItalySelfTestImpl mItalySelfTestImpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yst_activity_operation);
        // The intent must be read first, because initWidget dereferences mItem straight away and
        // throws if the item extra is missing.
        getIntentData();
        initWidget();
        initInstance();
    }

    private void getIntentData() {
        mSN = getIntent().getStringExtra("sn");
        mItem = getIntent().getParcelableExtra("item");
    }

    private void initWidget() {
        // 标题栏
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(mItem.getTitle());
        TextView tvReport = (TextView) findViewById(R.id.tvReport);
        // Only an item whose address equals 248A, ignoring case, shows the report link.
        if ("248A".equalsIgnoreCase(mItem.getAddress())) {
            tvReport.setVisibility(View.VISIBLE);
        } else {
            tvReport.setVisibility(View.GONE);
        }

        // 选择项
        mLayoutRead = (RelativeLayout) findViewById(R.id.layoutRead);
        mLayoutRead.setOnClickListener(this);
        mTVRead = (TextView) findViewById(R.id.tvRead);
        mTVReadValue = (TextView) findViewById(R.id.tvReadValue);
        mLayoutWrite = (RelativeLayout) findViewById(R.id.layoutWrite);
        mLayoutWrite.setOnClickListener(this);
        mTVWrite = (TextView) findViewById(R.id.tvWrite);
        mTVWriteValue = (TextView) findViewById(R.id.tvWriteValue);
        mLayoutWriteValue = (RelativeLayout) findViewById(R.id.layoutWriteValue);
        mTVError = (TextView) findViewById(R.id.tvError);
        mETNewValue = (EditText) findViewById(R.id.etNewValue);
        // Every edit is validated by this activity's afterTextChanged, which sets the error text
        // and the send button state.
        mETNewValue.addTextChangedListener(this);
        mTVUnit = (TextView) findViewById(R.id.tvUnit);
        if (mItem.getInteract() == 2) {
            // The popup exists only for list-valued items; showPopupView and the popup's item
            // clicks reach it only on that path.
            mPopupWindow = new BottomPopupWindow(this, mItem.getListItems(), this);
        }
        mBtnSendOrder = (TextView) findViewById(R.id.btnSendOrder);
        mBtnSendOrder.setOnClickListener(this);

        // 意大利自动测试
        mTVStatus = (TextView) findViewById(R.id.tvStatus);
        mLVDataList = (ListView) findViewById(R.id.lvDataList);
        mGroupAdapter = new GroupAdapter(this);
        mLVDataList.setAdapter(mGroupAdapter);

        // 根据orderType设置操作类型
        if (mItem.getOrderType() == 0) {
            mLayoutRead.setVisibility(View.VISIBLE);
        } else {
            mLayoutRead.setVisibility(View.GONE);
        }
        // The starting mode equals the order type, so type 0 opens in read mode and any other type
        // runs the write branch of setViewStyle.
        mType = mItem.getOrderType();
        setViewStyle();
    }

    private void initInstance() {
        mReadImpl = new ReadImpl(this, mSN);
        mReadImpl.attachView(mIRead);
        mWriteImpl = new WriteImpl(this, mSN);
        mWriteImpl.attachView(mIWrite);
        mItalySelfTestImpl = new ItalySelfTestImpl(this, mSN);
        mItalySelfTestImpl.attachView(mIItalySelfTest);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            // 返回
            finish();
        } else if (id == R.id.tvReport) {
            // 测试报告
            Intent reportIntent = new Intent(this, ReportActivity.class);
            reportIntent.putExtra("sn", mSN);
            // Sends whichever self-test groups were received last, or the initial empty list if
            // none have arrived.
            reportIntent.putParcelableArrayListExtra("italySelfTestList", (ArrayList<ItalyGroup>) mItalySelfTestList);
            startActivity(reportIntent);
        } else if (id == R.id.layoutRead) {
            // 读取
            mType = 0;
            setViewStyle();
        } else if (id == R.id.layoutWrite) {
            // 写入
            mType = 1;
            setViewStyle();
        } else if (id == R.id.btnSendOrder) {
            // 发送指令
            if (mType == 0) {
                // 读取
                getValue();
            } else {
                // 写入
                setValue();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String newValue = mETNewValue.getText().toString();
        if (!TextUtil.isEmpty(newValue)) {
            try {
                double value = Double.parseDouble(newValue);
                // Each range overwrites the error text and the button state, and the loop stops at
                // the first range containing the value. As a result, only a value outside every
                // range leaves the error shown. With ranges 0~10 and 20~30, the value 25 fails the
                // first range, briefly setting the error, then passes the second and clears it.
                // The value 15 fails both and stays disabled. With no ranges, nothing changes.
                for (ValueRange valueRange : mItem.getValueRanges()) {
                    double min = valueRange.getMinValue();
                    double max = valueRange.getMaxValue();
                    boolean isValid = value >= min && value <= max;
                    mTVError.setText(isValid ? "" : getString(R.string.yst_input_range) + mHint);
                    setSendOrderStyle(null, isValid);
                    // 落在任一范围内即停止检查
                    if (isValid) {
                        break;
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            // Empty input clears the error but keeps sending disabled.
            mTVError.setText("");
            setSendOrderStyle(null, false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the item's list labels, which is the same array the popup was built
        // from.
        mTVWriteValue.setText(mItem.getListItems()[position]);
        mPopupWindow.setSelectPosition(position);
        // Every list choice is an allowed value, so sending is enabled at once.
        setSendOrderStyle(null, true);
    }

    /**
     * 设置两个缺省界面
     */
    private void setViewStyle() {
        // 设置读写选择
        setReadAndWriteViewStyle(true);
        // Read mode needs no input, so sending is always allowed and the write-value row is
        // hidden.
        if (mType == 0) {
            // 读
            mLayoutWriteValue.setVisibility(View.GONE);
            setSendOrderStyle(null, true);
        } else {
            // 写
            boolean isValid = !(mItem.getOrderType() == 0 && !valueIsValid());
            setSendOrderStyle(null, isValid);
            // 设置写入
            switch (mItem.getInteract()) {
                case 1:
                    // 输入框
                    showInputView();
                    break;
                case 2:
                    // 列表取值
                    showPopupView();
                    break;
                case 3:
                    // 日期
                    showTimeView();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 判断当前值有效性
     */
    private boolean valueIsValid() {
        // Applies the same range check as afterTextChanged, but without touching any view. It only
        // answers whether the text lies inside at least one range; empty text, unparseable text
        // and an empty range list all give false.
        String newValue = mETNewValue.getText().toString();
        if (TextUtil.isEmpty(newValue)) {
            return false;
        }
        double value;
        try {
            value = Double.parseDouble(newValue);
        } catch (NumberFormatException e) {
            return false;
        }
        for (ValueRange valueRange : mItem.getValueRanges()) {
            double min = valueRange.getMinValue();
            double max = valueRange.getMaxValue();
            boolean isValid = value >= min && value <= max;
            // 有一个有效值返回true
            if (isValid) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置读写选择的显示
     */
    private void setReadAndWriteViewStyle(boolean clickable) {
        mTVRead.setTextColor(getResources().getColor(R.color.textColor));
        mTVRead.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mTVWrite.setTextColor(getResources().getColor(R.color.textColor));
        mTVWrite.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Both labels are reset first, and then only the one matching mType is highlighted; a
        // value other than 0 or 1 leaves neither marked.
        if (mType == 0) {
            mTVRead.setTextColor(getResources().getColor(R.color.blue));
            mTVRead.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
        } else if (mType == 1) {
            mTVWrite.setTextColor(getResources().getColor(R.color.blue));
            mTVWrite.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
        }
        // Passing false locks the toggles while a command is in flight.
        mLayoutRead.setClickable(clickable);
        mLayoutWrite.setClickable(clickable);
    }

    /**
     * 显示输入框样式
     */
    private void showInputView() {
        mLayoutWriteValue.setVisibility(View.VISIBLE);
        // Joins each range as min ~ max with a comma only between entries, so two ranges read min1
        // ~ max1,min2 ~ max2.
        int size = mItem.getValueRanges().size();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            ValueRange valueRange = mItem.getValueRanges().get(i);
            builder.append(TextUtil.subZeroAndDot(valueRange.getMinValue()));
            builder.append(" ~ ");
            builder.append(TextUtil.subZeroAndDot(valueRange.getMaxValue()));
            if (i != size - 1) {
                builder.append(",");
            }
        }
        mHint = builder.toString();
        mETNewValue.setHint(mHint);
        // 单位
        String unit = mItem.getUnit();
        // The unit label keeps its layout text when the item has no unit.
        if (!TextUtil.isEmpty(unit)) {
            mTVUnit.setText(unit);
        }
    }

    /**
     * 显示弹框样式
     */
    private void showPopupView() {
        mPopupWindow.showAtBottom();
    }

    /**
     * 显示日期选择对话框
     */
    private void showTimeView() {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so these calls bound the picker to fixed first and last
        // days.
        startDate.set(2009, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2029, 11, 28);

        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                // The chosen time is shown as text, and setValue later sends this same text as the
                // item's value.
                mTVWriteValue.setText(dateFormat.format(date));
                setSendOrderStyle(null, true);
            }
        })
                .setSubmitText(getResources().getString(R.string.yst_confirm))
                .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentSize(15)
                .setDate(Calendar.getInstance())
                .setRangDate(startDate, endDate)
                .build();
        pvTime.show();
    }

    /**
     * 设置立即发送样式
     *
     * @param clickable
     */
    private void setSendOrderStyle(String text, boolean clickable) {
        // A null or empty text keeps the current label, so validation calls change only the colour
        // and the clickability.
        if (!TextUtil.isEmpty(text)) {
            mBtnSendOrder.setText(text);
        }
        int textColor = clickable ? R.color.blue : R.color.hintColor;
        mBtnSendOrder.setBackgroundColor(getResources().getColor(textColor));
        mBtnSendOrder.setClickable(clickable);
    }

    /**
     * 读取
     */
    private void getValue() {
        mReadImpl.getValue(mItem);
    }

    /**
     * 写入
     */
    private void setValue() {
        // Copies the user's value into the item before writing. For an interact mode outside 1 to
        // 3, the item keeps whatever value it already had and is still written.
        switch (mItem.getInteract()) {
            case 1:
                // 输入框
                mItem.setViewValue(mETNewValue.getText().toString());
                break;
            case 2:
            case 3:
                // 列表取值，日期选择
                mItem.setViewValue(mTVWriteValue.getText().toString());
                break;
        }
        mWriteImpl.setValue(mItem);
    }

    /**
     * 读取意大利自动测试
     */
    private void getItalyDataList() {
        // Reached only from the read callback, when the read presenter asks for self-test data.
        mItalySelfTestImpl.getItalyItemList();
    }

    /**
     * 读取
     */
    private IRead mIRead = new IRead() {
        @Override
        public void onPrepare() {
            // Locks the mode toggles and the send button and shows the sending label until
            // onComplete restores them.
            setReadAndWriteViewStyle(false);
            setSendOrderStyle(getString(R.string.yst_sending), false);
        }

        @Override
        public void onGetValueSuccess(Item item) {
            // The value comes from the item the presenter returns, not from mItem.
            mTVReadValue.setText(item.getViewValue());
            mTVReadValue.setTextColor(getResources().getColor(R.color.valueColor));
        }

        @Override
        public void onGetValueFail() {
            mTVReadValue.setText(getString(R.string.yst_fail));
            mTVReadValue.setTextColor(getResources().getColor(R.color.red));
        }

        @Override
        public void onGetItalyData() {
            // 读取意大利自动测试数据
            getItalyDataList();
        }

        @Override
        public void onComplete() {
            // Restores the toggles and the send label, and re-enables the button whatever the
            // current input is.
            setReadAndWriteViewStyle(true);
            setSendOrderStyle(getString(R.string.yst_send_order), true);
        }
    };

    /**
     * 写入
     */
    private IWrite mIWrite = new IWrite() {
        @Override
        public void onPrepare() {
            setReadAndWriteViewStyle(false);
            setSendOrderStyle(getString(R.string.yst_sending), false);
        }

        @Override
        public void onSetValueSuccess(Item item) {
            // For a readable item, a successful write clears both inputs, shows the written value
            // with its unit in the read row and switches back to read mode. Other items only get
            // the toast.
            if (item.getOrderType() == 0) {
                // 可读指令：清空输入并切回读取
                mTVWriteValue.setText("");
                mETNewValue.setText("");
                String value = item.getViewValue() + item.getUnit();
                mTVReadValue.setText(value);
                mType = 0;
                setViewStyle();
            }
            Toast.makeText(OperationActivity.this, getString(R.string.yst_success), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSetValueFail() {
            Toast.makeText(OperationActivity.this, getString(R.string.yst_fail), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete() {
            setReadAndWriteViewStyle(true);
            setSendOrderStyle(getString(R.string.yst_send_order), true);
        }
    };

    private IItalySelfTest mIItalySelfTest = new IItalySelfTest() {
        @Override
        public void onPrepare() {
            setReadAndWriteViewStyle(false);
            // Hides the previous status and results before a new run starts.
            mTVStatus.setVisibility(View.GONE);
            mLVDataList.setVisibility(View.GONE);
            setSendOrderStyle(getString(R.string.yst_sending), false);
        }

        @Override
        public void onStatus(String status) {
            mTVStatus.setVisibility(View.VISIBLE);
            mTVStatus.setText(status);
        }

        @Override
        public void onGetDataListSuccess(List<ItalyGroup> list) {
            // Stored so that the report link sends the latest groups.
            mItalySelfTestList = list;
            mLVDataList.setVisibility(View.VISIBLE);
            mGroupAdapter.setGroupList(list);
            mGroupAdapter.notifyDataSetChanged();
        }

        @Override
        public void onGetDataListFail() {
            Toast.makeText(OperationActivity.this, getString(R.string.yst_fail), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete() {
            setReadAndWriteViewStyle(true);
            setSendOrderStyle(getString(R.string.yst_send_order), true);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each presenter attached in initInstance is detached here, after the superclass teardown.
        mReadImpl.detachView();
        mWriteImpl.detachView();
        mItalySelfTestImpl.detachView();
    }

}
