/*
 * Fills the grid card from one real-time data response. The constructor hands the layout to
 * AbsFrameLayout and then looks up ten text views, which update writes into later. update reads
 * everything from the bean's plant data, turns the grid state into one of three labels and writes
 * the power and eight energy values as spans.
 */
package com.draradex.solarmanpro.view;

import android.content.Context;
import android.widget.TextView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.help.PlantInfoHelper;
import com.draradex.solarmanpro.http.api.retBean.GetPlantRTDataRetBean;

/**
 * The grid card of a plant's real-time data: the present grid power and its direction (fed in,
 * bought, idle), and the energy fed in and bought today, this month, this year and in total.
 */
public class PlantGridView extends AbsFrameLayout<AbstractActivity> {

    /**
     * The four sell and four buy fields cover today, month, year and total, and only update sets
     * their text.
     */
    private final TextView tvGridPower;
    private final TextView tvGridState;
    private final TextView tvSellToday;
    private final TextView tvSellMonth;
    private final TextView tvSellYear;
    private final TextView tvSellTotal;
    private final TextView tvBuyToday;
    private final TextView tvBuyMonth;
    private final TextView tvBuyYear;
    private final TextView tvBuyTotal;

    public PlantGridView(Context context) {
        super(context, null, R.layout.plant_grid_view);
        // findViewById gives null for an id missing from the layout, and update would then throw
        // on setText.
        tvGridPower = findViewById(R.id.tvGridPower);
        tvGridState = findViewById(R.id.tvGridState);
        tvSellToday = findViewById(R.id.tvSellToday);
        tvSellMonth = findViewById(R.id.tvSellMonth);
        tvSellYear = findViewById(R.id.tvSellYear);
        tvSellTotal = findViewById(R.id.tvSellTotal);
        tvBuyToday = findViewById(R.id.tvBuyToday);
        tvBuyMonth = findViewById(R.id.tvBuyMonth);
        tvBuyYear = findViewById(R.id.tvBuyYear);
        tvBuyTotal = findViewById(R.id.tvBuyTotal);
    }

    /**
     * There are no null checks: bean, its plant data and each value read below must be present, or
     * a NullPointerException is thrown.
     */
    public void update(GetPlantRTDataRetBean bean) {
        GetPlantRTDataRetBean.PlantDataEntity data = bean.getPlantData();
        tvGridPower.setText(data.getPowerGrid().toPowerSpanStr(22, 14));
        Type.GridStatus status = PlantInfoHelper.parseGridStatus(data.getPowerGridState());
        // Only the three statuses below get a label; any other result of parseGridStatus shows the
        // placeholder "--".
        switch (status) {
            case IN:
                tvGridState.setText(R.string.plant_grid_view_in);
                break;
            case BUY_FROM:
                tvGridState.setText(R.string.plant_grid_view_buy);
                break;
            case STATAIC:
                tvGridState.setText(R.string.plant_grid_view_idle);
                break;
            default:
                tvGridState.setText("--");
                break;
        }
        // Every energy row uses the same pair 15, 10, so the eight rows match one another; the
        // power row above uses its own pair 22, 14.
        tvSellToday.setText(data.getEnergySellDay().toEnergySpanStr(15, 10));
        tvSellMonth.setText(data.getEnergySellMonth().toEnergySpanStr(15, 10));
        tvSellYear.setText(data.getEnergySellYear().toEnergySpanStr(15, 10));
        tvSellTotal.setText(data.getEnergySellTotal().toEnergySpanStr(15, 10));
        tvBuyToday.setText(data.getEnergyBuyDay().toEnergySpanStr(15, 10));
        tvBuyMonth.setText(data.getEnergyBuyMonth().toEnergySpanStr(15, 10));
        tvBuyYear.setText(data.getEnergyBuyYear().toEnergySpanStr(15, 10));
        tvBuyTotal.setText(data.getEnergyBuyTotal().toEnergySpanStr(15, 10));
    }
}
