/*
 * Feeds a RecyclerView with migration time slots, one TextView row per TimeQuantum showing its
 * getRange label. The row whose position equals selectIndex gets the enabled background, and every
 * other row gets the disabled one. A tap on the text is handed to the optional OnItemClickListener
 * with the holder's adapter position. The adapter never changes selectIndex itself, so the caller
 * must set it and trigger a redraw.
 */
package com.draradex.solarmanpro.migration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draradex.localmodelibrary.view.OnItemClickListener;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.migration.bean.response.TimeQuantum;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 迁移时间列表适配器
 */
public class TimeListAdapter extends RecyclerView.Adapter<TimeListAdapter.ViewHolder> {
    private Context context;
    /**
     * 列表选择项
     */
    private int selectIndex;
    /**
     * 时间列表
     */
    private List<TimeQuantum> timeQuantumList;
    /**
     * 监听事件
     */
    private OnItemClickListener onItemClickListener;

    public TimeListAdapter(Context context) {
        this.context = context;
        // Starting with an empty list lets getItemCount return 0 before any data is set, instead
        // of failing on null.
        this.timeQuantumList = new ArrayList<>();
    }

    /**
     * 设置列表监听事件
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<TimeQuantum> getTimeQuantumList() {
        return timeQuantumList;
    }

    /**
     * 更新列表数据
     *
     * @param timeQuantumList
     */
    public void setTimeQuantumList(List<TimeQuantum> timeQuantumList) {
        // A null list is ignored and the old one is kept. Otherwise the caller's list object
        // itself is held, so later edits to it show only after another notify.
        if (timeQuantumList != null) {
            this.timeQuantumList = timeQuantumList;
            notifyDataSetChanged();
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Stores the index without notifying, so a highlight change appears only on the next bind. The
     * index starts at 0, which highlights the first row; an index outside the list highlights no
     * row.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_migration_time_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TimeQuantum timeQuantum = timeQuantumList.get(position);
        // getRange returns null when either time is empty or cannot be parsed.
        holder.tvTime.setText(timeQuantum.getRange());
        //根据列表选中状态设置不同时间段的样式
        holder.tvTime.setBackgroundResource(selectIndex == position ?
                R.drawable.migration_bg_select_enable : R.drawable.migration_bg_select_disable);
    }

    @Override
    public int getItemCount() {
        return timeQuantumList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 时间描述
         */
        private TextView tvTime;

        private ViewHolder(View view) {
            super(view);
            initWidget(view);
        }

        /**
         * 初始化控件
         *
         * @param view
         */
        private void initWidget(View view) {
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            // The listener sits on the text view, not on the whole item view, so only taps on the
            // text are reported.
            tvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the
                        // holder's position is not settled, and that value is passed on unchanged.
                        onItemClickListener.onItemClick(tvTime, getAdapterPosition());
                    }
                }
            });
        }
    }
}
