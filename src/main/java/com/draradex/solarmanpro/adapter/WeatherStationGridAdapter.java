/*
 * Shows real-time weather station readings in a grid, one cell with a title and a formatted value
 * per reading. setDataList swaps the list in, and getView reuses holders kept in the view tag.
 * Each value is either converted through UnitUtil for a fixed set of keys or joined with its unit
 * as it is.
 */
package com.draradex.solarmanpro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.http.api.retBean.GetWeatherStationDetailRetBean;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.UnitUtil;

import java.util.ArrayList;
import java.util.List;

public class WeatherStationGridAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount and getView work before any data arrives.
     */
    private List<GetWeatherStationDetailRetBean.RealTimeDataPower> dataList = new ArrayList<>();
    private Context context;

    public WeatherStationGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored and the old one kept; the caller has to call notifyDataSetChanged for
     * the grid to redraw.
     */
    public void setDataList(List<GetWeatherStationDetailRetBean.RealTimeDataPower> dataList) {
        if (dataList != null) {
            this.dataList = dataList;
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions throw from List.get.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            // A fresh inflater is taken from the context for each new cell.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_weather_station, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GetWeatherStationDetailRetBean.RealTimeDataPower data = dataList.get(position);
        if (null != data) {
            viewHolder.tvTitle.setText(data.getName());
            String value = data.getValue();
            String unit = data.getUnit();
            // An empty value or unit returns early with only the title set and the value
            // text cleared.
            if (TextUtils.isEmpty(value) || TextUtils.isEmpty(unit)) {
                viewHolder.tvValue.setText("");
                return convertView;
            }
            String newValue = "";
            // Known keys get their unit converted; others show value and unit as they are
            switch (data.getKey()) {
                case "1e":
                case "1f":
                case "1k":
                case "1g":
                case "1h":
                case "1i":
                case "1j":
                case "1l":
                case "1m":
                case "2ta":
                case "2tb":
                case "2sz":
                    // The value text is turned into a double by StringUtil before UnitUtil formats
                    // it with the unit for this context.
                    newValue = UnitUtil.parseValueWithUnitFromUnitKey(StringUtil.getDoubleValue(value), unit, this.context);
                    break;
                default:
                    // For example, value "25" and unit "%" show as "25%".
                    newValue = value + unit;
                    break;
            }
            viewHolder.tvValue.setText(newValue);
        }
        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvValue)
        TextView tvValue;

        private ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
