/*
 * Builds and refreshes the plant detail cards inside a container, choosing them from the
 * installation type with the same slot scheme as the card manager. managePlantDetail rebuilds the
 * cards only when the type differs from the last call; otherwise it only refreshes data. After a
 * rebuild it adds the cards in slot order and then calls updateCard. The stored type and the card
 * slots persist between calls, so the container must stay the same while the type repeats.
 */
package com.draradex.solarmanpro.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.http.api.retBean.GetPlantRTDataRetBean;
import com.draradex.solarmanpro.view.PlantBatteryView;
import com.draradex.solarmanpro.view.PlantConsumeView;
import com.draradex.solarmanpro.view.PlantGridView;
import com.draradex.solarmanpro.view.PlantPercentView;
import com.draradex.solarmanpro.view.PlantRTGeneratePowerView;
import com.draradex.solarmanpro.view.PlantRTIncomeView;

public class PlantDetailManager {
    private Context ctx;

    public PlantDetailManager(Context ctx) {
        this.ctx = ctx;
        // These five slots replace the field's array; a card's slot index sets its display order.
        mPlantCards = new View[5];
        mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private Type.InstallationType installationType;
    private View[] mPlantCards = new View[5];

    private LinearLayout.LayoutParams mLayoutParams;

    public void managePlantDetail(ViewGroup ll, GetPlantRTDataRetBean body, Type.InstallationType type, String wUnit) {
        // An unchanged type keeps the existing views and only pushes new data into them.
        if (installationType != null && type == installationType) {
            //无需要发生
            updateCard(body, wUnit, installationType);
            return;
        }
        // A null type reaches the switch below, which throws NullPointerException.
        installationType = type;
        ll.removeAllViews();
        // Clearing discards the previous cards, so every null check below succeeds and builds a
        // fresh view.
        for (int i = 0; i < mPlantCards.length; i++) {
            mPlantCards[i] = null;
        }
        // Slot 0 is filled inside each case, so a type matching none of the cases leaves the
        // container empty. Slot map: 0 generation, 1 consumption, 2 grid, 3 battery, 4 income.
        switch (installationType) {
            // Only the two ALL_IN types get the income card, shown after generation in slot 4.
            case ALL_IN_GROUND:
            case ALL_IN_DISTRIBUTED:
                if (mPlantCards[0] == null) {
                    PlantRTGeneratePowerView card = PlantRTGeneratePowerView.build(ctx, PlantRTGeneratePowerView.class);
                    mPlantCards[0] = card;
                }
                if (mPlantCards[4] == null) {
                    PlantRTIncomeView card = PlantRTIncomeView.build(ctx, PlantRTIncomeView.class);
                    mPlantCards[4] = card;
                }
                break;
            // NO_IN gives generation, consumption, battery; the empty slot 2 is skipped when the
            // cards are added.
            case NO_IN:
                if (mPlantCards[0] == null) {
                    PlantRTGeneratePowerView card = PlantRTGeneratePowerView.build(ctx, PlantRTGeneratePowerView.class);
                    mPlantCards[0] = card;
                }
                if (mPlantCards[1] == null) {
                    PlantConsumeView card = PlantConsumeView.build(ctx, PlantConsumeView.class);
                    mPlantCards[1] = card;
                }
                if (mPlantCards[3] == null) {
                    PlantBatteryView card = PlantBatteryView.build(ctx, PlantBatteryView.class);
                    mPlantCards[3] = card;
                }
                break;
            // REMAIN_IN gives generation, consumption, grid.
            case REMAIN_IN:
                if (mPlantCards[0] == null) {
                    PlantRTGeneratePowerView card = PlantRTGeneratePowerView.build(ctx, PlantRTGeneratePowerView.class);
                    mPlantCards[0] = card;
                }
                if (mPlantCards[1] == null) {
                    PlantConsumeView card = PlantConsumeView.build(ctx, PlantConsumeView.class);
                    mPlantCards[1] = card;
                }
                if (mPlantCards[2] == null) {
                    PlantGridView card = PlantGridView.build(ctx, PlantGridView.class);
                    mPlantCards[2] = card;
                }
                break;
            // STORAGE fills slots 0 to 3 in the order generation, consumption, grid, battery.
            case STORAGE:
                if (mPlantCards[0] == null) {
                    PlantRTGeneratePowerView card = PlantRTGeneratePowerView.build(ctx, PlantRTGeneratePowerView.class);
                    mPlantCards[0] = card;
                }
                if (mPlantCards[1] == null) {
                    PlantConsumeView card = PlantConsumeView.build(ctx, PlantConsumeView.class);
                    mPlantCards[1] = card;
                }
                if (mPlantCards[2] == null) {
                    PlantGridView card = PlantGridView.build(ctx, PlantGridView.class);
                    mPlantCards[2] = card;
                }
                if (mPlantCards[3] == null) {
                    PlantBatteryView card = PlantBatteryView.build(ctx, PlantBatteryView.class);
                    mPlantCards[3] = card;
                }
                break;
        }
        // Empty slots are skipped, so for ALL_IN_GROUND the container shows generation and then
        // income.
        for (View card : mPlantCards) {
            if (card != null) {
                ll.addView(card, mLayoutParams);
            }
        }
        updateCard(body, wUnit, installationType);
    }

    /**
     * Routes the response to each built card by class, and empty slots pass no instanceof test.
     * The battery card gets the type argument, and both calls in this class pass the stored
     * installationType. Only the income card receives wUnit.
     */
    public void updateCard(GetPlantRTDataRetBean body, String wUnit, Type.InstallationType type) {
        for (View card : mPlantCards) {
            if (card instanceof PlantRTIncomeView) {
                ((PlantRTIncomeView) card).update(body, wUnit);
            }
            if (card instanceof PlantBatteryView) {
                ((PlantBatteryView) card).update(body, type);
            }
            if (card instanceof PlantConsumeView) {
                ((PlantConsumeView) card).update(body);
            }
            if (card instanceof PlantGridView) {
                ((PlantGridView) card).update(body);
            }
            if (card instanceof PlantPercentView) {
                ((PlantPercentView) card).update(body);
            }
            if (card instanceof PlantRTGeneratePowerView) {
                ((PlantRTGeneratePowerView) card).update(body);
            }
        }
    }
}
