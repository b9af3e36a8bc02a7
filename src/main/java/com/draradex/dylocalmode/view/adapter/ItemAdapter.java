/*
 * Shows a list of Item records in a RecyclerView, each row in read mode (title, loading bar,
 * status icon, coloured value with unit) or, for the single row at mEditIndex, in edit mode with
 * an input field. Text typed into the field is written back to the bound Item as its new view
 * value, which then takes priority when the row returns to read mode. Row taps and status-icon
 * taps reach the two listeners as adapter positions, and after changing the list or mEditIndex the
 * caller must notify the adapter.
 */
package com.draradex.dylocalmode.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draradex.dylocalmode.R;
import com.draradex.dylocalmode.model.Item;
import com.draradex.dylocalmode.model.Status;
import com.draradex.dylocalmode.model.ValueRange;
import com.draradex.dylocalmode.util.KeyboardUtil;
import com.draradex.dylocalmode.util.TextUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<Item> mDataList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnStatusClickListener mOnStatusClickListener;
    /**
     * Position of the row shown in edit mode; -1 matches no position, so every row stays in read
     * mode.
     */
    private int mEditIndex = -1;

    private class ItemViewHolder extends RecyclerView.ViewHolder implements TextWatcher {
        private RelativeLayout layoutRead;// 显示状态
        private TextView tvTitle;
        private ProgressBar pbLoading;// 读取数据进度条
        private ImageView ivStatus;// 状态图标
        private TextView tvValue;// 值
        private LinearLayout layoutWrite;// 输入状态
        private EditText etValue;// 输入框
        private TextView tvUnit;// 单位
        private ImageView ivDivier;// 分割线

        private ItemViewHolder(View itemView) {
            super(itemView);
            initWidget(itemView);
        }

        private void initWidget(View itemView) {
            layoutRead = itemView.findViewById(R.id.layoutRead);
            layoutRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
            tvTitle = itemView.findViewById(R.id.tvTitle);
            pbLoading = itemView.findViewById(R.id.pbLoading);
            ivStatus = itemView.findViewById(R.id.ivStatus);
            ivStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only rows whose status code is not "01" forward the tap; elsewhere in this
                    // adapter "01" is the code treated as a successful read.
                    Item item = mDataList.get(getAdapterPosition());
                    Status status = item.getStatus();
                    if (mOnStatusClickListener != null && !"01".equals(status.getCode())) {// 不要传递item，因为item在回调时或许已经变为其它了
                        mOnStatusClickListener.onStatusClick(getAdapterPosition());
                    }
                }
            });
            tvValue = itemView.findViewById(R.id.tvValue);
            layoutWrite = itemView.findViewById(R.id.layoutWrite);
            etValue = itemView.findViewById(R.id.etValue);
            // The watcher is attached once per holder and stays across rebinds, so it writes to
            // whatever item sits at the holder's current adapter position.
            etValue.addTextChangedListener(this);
            tvUnit = itemView.findViewById(R.id.tvUnit);
            ivDivier = itemView.findViewById(R.id.ivDivier);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A null Editable clears the new value; otherwise the full current text, even an empty
            // string, replaces it.
            Item item = mDataList.get(getAdapterPosition());
            if (s == null) {
                item.setNewViewValue(null);
            } else {
                item.setNewViewValue(s.toString());
            }
        }
    }

    public List<Item> getDataList() {
        return mDataList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so edits made in afterTextChanged change
     * the caller's Item objects; no rows are refreshed here.
     */
    public void setDataList(List<Item> list) {
        this.mDataList  = list;
    }


    public int getEditIndex() {
        return mEditIndex;
    }

    /**
     * Does not refresh rows; notify the adapter so the old and new edit rows rebind in their new
     * mode.
     */
    public void setEditIndex(int mEditIndex) {
        this.mEditIndex = mEditIndex;
    }

    public ItemAdapter(Context context, OnItemClickListener onItemClickListener, OnStatusClickListener onStatusClickListener) {
        this.mContext = context;
        this.mOnItemClickListener = onItemClickListener;
        this.mOnStatusClickListener = onStatusClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dy_adapter_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        Item item = mDataList.get(position);
        // Both layouts are set on each bind because a holder may be recycled between the edit row
        // and read rows.
        if (mEditIndex == position) {// 编辑状态
            itemViewHolder.layoutRead.setVisibility(View.GONE);
            itemViewHolder.layoutWrite.setVisibility(View.VISIBLE);
            showInputView(itemViewHolder, item);
        } else {// 读取最新状态
            itemViewHolder.layoutRead.setVisibility(View.VISIBLE);
            itemViewHolder.layoutWrite.setVisibility(View.GONE);
            showReadView(itemViewHolder, item);
        }

        // Divider is hidden only on the last row and set both ways for recycled holders.
        if (position == mDataList.size() - 1) {
            itemViewHolder.ivDivier.setVisibility(View.GONE);
        } else {
            itemViewHolder.ivDivier.setVisibility(View.VISIBLE);
        }
    }

    private void showReadView(final ItemViewHolder holder, final Item item) {
        holder.tvTitle.setText(item.getTitle());
        holder.pbLoading.setVisibility(item.isLoading() ? View.VISIBLE : View.GONE);
        Status status = item.getStatus();
        // The icon starts hidden on each bind, then shows a warning for a status code other than
        // "01", or a success mark when the item was changed and its status is "01"; a null status
        // leaves it hidden.
        holder.ivStatus.setVisibility(View.GONE);
        if (status != null && !"01".equals(status.getCode())) {// 读取数据失败
            holder.ivStatus.setVisibility(View.VISIBLE);
            holder.ivStatus.setImageResource(R.drawable.ic_warning);
        } else if (item.isChanged() && status != null && "01".equals(status.getCode())) {// 设置点数据成功
            holder.ivStatus.setVisibility(View.VISIBLE);
            holder.ivStatus.setImageResource(R.drawable.ic_success);
        }

        holder.tvValue.setVisibility(View.GONE);
        // A non-empty value typed by the user wins over the stored view value; when both are empty
        // the value text stays hidden and no colour or drawable is applied.
        String viewValue = "";
        if (!TextUtil.isEmpty(item.getNewViewValue())) {
            viewValue = item.getNewViewValue();
        } else {
            viewValue = item.getViewValue();
        }
        if (!TextUtil.isEmpty(viewValue)) {
            holder.tvValue.setVisibility(View.VISIBLE);
            // 显示值和单位
            viewValue = viewValue + item.getUnit();
            holder.tvValue.setText(viewValue);
            // 设置状态
            Drawable rightDrawable = null;
            // Non-changeable items are grey (hintColor), changeable items with a status other than
            // "01" are red, and the rest keep valueColor, turning blue when the item is being
            // edited or was changed with status "01". Example: changeable, status null, isEdit
            // true gives blue text, plus the arrow when interaction is not 0.
            int colorId = R.color.valueColor;
            if (item.isChangeable()) {// 可编辑
                if (status == null || "01".equals(status.getCode())) {// 读取成功
                    // interaction不为0时显示箭头
                    if (item.getInteraction() != 0) {
                        rightDrawable = mContext.getResources().getDrawable(R.drawable.ic_enter);
                    }
                    // 用户修改成功（也有可能是再次读取的）
                    if (item.isEdit() || (item.isChanged() && status != null && "01".equals(status.getCode()))) {
                        colorId = R.color.blue;
                    }
                } else {// 读取失败
                    colorId = R.color.red;
                }
            } else {// 不可编辑置灰色
                colorId = R.color.hintColor;
            }

            // Drawable and colour are set on every visible value so a recycled view does not keep
            // a previous row's arrow or colour.
            holder.tvValue.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            holder.tvValue.setTextColor(mContext.getResources().getColor(colorId));

        }
    }

    /**
     * 显示编辑框的输入框
     */
    private void showInputView(final ItemViewHolder holder, Item item) {
        // Opens the soft keyboard on the input as soon as the edit row binds.
        KeyboardUtil.show(holder.etValue, 0);

        StringBuilder sb = new StringBuilder();
        int size = item.getValueRanges().size();
        // One range gives "min~max", with both bounds passed through TextUtil.subZeroAndDot.
        if (size == 1) {// 单范围
            ValueRange range = item.getValueRanges().get(0);
            String minValue = TextUtil.subZeroAndDot(range.getMinValue());
            String maxValue = TextUtil.subZeroAndDot(range.getMaxValue());
            sb.append(minValue + "~" + maxValue);
        } else {// 多范围
            // Several ranges are joined with ", ": a range with distinct bounds prints max first
            // as "max~min" with three decimals, and one whose bounds are equal prints "1".
            // Example: ranges [0, 100] and [5, 5] give "100.000~0.000, 1". An empty range list
            // also lands here and leaves the hint empty. DecimalFormat follows the default locale,
            // so the decimal separator can differ.
            for (int i = 0; i < size; i++) {
                ValueRange range = item.getValueRanges().get(i);
                double minValue = range.getMinValue();
                double maxValue = range.getMaxValue();
                if (minValue != maxValue) {
                    sb.append(new DecimalFormat("0.000").format(maxValue) + "~" + new DecimalFormat("0.000").format(minValue));
                } else {
                    sb.append("1");
                }
                if (i != size - 1) {
                    sb.append(", ");
                }
            }
        }
        holder.etValue.setHint(sb.toString());
        // The unit sits beside the field so the typed number is read in the item's unit.
        holder.tvUnit.setText(item.getUnit());
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Receives getAdapterPosition at tap time, not the Item, so the listener must look the item up
     * itself.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnStatusClickListener {
        void onStatusClick(int position);
    }
}
