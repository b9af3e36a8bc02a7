/*
 * Adapts a list of CommandBean to grid cells, each showing its bean's frame description. Tapping a
 * cell calls the bean's own listener with that bean. For beans passed through showMedias, that
 * listener is the command board.
 */
package com.draradex.solarmanpro.widget.commandboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.solarmanpro.R;

import java.util.List;

public class CommandGridAdapter extends BaseAdapter {
    Context mContext;
    private List<CommandBean> commandModels;
    int mSize = 0;

    public CommandGridAdapter(Context mContext,  List<CommandBean> commandModels, int mSize) {
        this.mContext = mContext;
        this.commandModels = commandModels;
        this.mSize = mSize;
    }

    public void resizeItem(int size) {
        this.mSize = size;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A cell is inflated only when no recycled view is offered. The holder kept in the tag
        // avoids repeating findViewById.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(
                    R.layout.gridview_item_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvText.setText(getItem(position).getFrame().toFullDesc());
        // The click listener is replaced on every bind, so a recycled cell always reports its
        // current position rather than the one it was made for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean must already have a listener, otherwise this call throws. showMedias
                // sets one on every bean it receives.
                getItem(position).getListener().onCommandClick(getItem(position));
            }
        });

        return convertView;
    }

    @Override
    public int getCount() {

        return commandModels.size();
    }

    @Override
    public CommandBean getItem(int position) {
        return commandModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow positions when the list changes.
        return position;
    }

    static class ViewHolder {
        public TextView tvText;
        public ViewHolder(View view){
            tvText = (TextView) view.findViewById(R.id.tvItem);
        }
    }
}
