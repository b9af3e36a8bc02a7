/*
 * Builds and refreshes the stack of real-time plant cards inside a container, picking which cards
 * to show from the plant's installation type. managePlantCard is the entry point. When the type
 * changes, it discards the old cards, builds a new set into fixed slots of mPlantCards, adds them
 * to the container in slot order and fills them through updateCard. When the type repeats, it only
 * calls updateCard, so a different container passed with the same type gets no views.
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

public class PlantCardManager {
    private Context ctx;

    public PlantCardManager(Context ctx) {
        this.ctx = ctx;
        // This seven-slot array replaces the one from the field initializer, because the
        // initializer runs before the constructor body. A card's slot index fixes its position in
        // the layout.
        mPlantCards = new View[7];
        // Every added card uses these: full width of the container, height wrapped to the card's
        // content.
        mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Type the current cards were built for; it stays null until the first managePlantCard call,
     * which forces the first build.
     */
    private Type.InstallationType installationType;
    private View[] mPlantCards = new View[6];

    private LinearLayout.LayoutParams mLayoutParams;

    public void managePlantCard(ViewGroup ll, GetPlantRTDataRetBean body, Type.InstallationType type, String wUnit) {
        // Enum constants compare by identity, so an unchanged type reuses the existing views and
        // only refreshes their data.
        if (installationType != null && type == installationType) {
            //无需要发生
            updateCard(body, wUnit, type);
            return;
        }
        // type must not be null, since a null reaches the switch below, which throws
        // NullPointerException.
        installationType = type;
        ll.removeAllViews();
        // Clearing drops the previous type's cards; after this every null check below succeeds and
        // builds a fresh view.
        for (int i = 0; i < mPlantCards.length; i++) {
            mPlantCards[i] = null;
        }
        // The generation card in slot 0 is built for every type, so a type matching none of the
        // cases shows only this card.
        if (mPlantCards[0] == null) {
            PlantRTGeneratePowerView card = PlantRTGeneratePowerView.build(ctx, PlantRTGeneratePowerView.class);
            mPlantCards[0] = card;
        }
        // Slot map: 1 grid, 2 consumption, 3 battery, 4 income, 5 percent. STORAGE fills slots 0
        // to 5, giving the order generation, grid, consumption, battery, income, percent.
        switch (installationType) {
            case ALL_IN_GROUND:
            case ALL_IN_DISTRIBUTED:
                if (mPlantCards[4] == null) {
                    PlantRTIncomeView card = PlantRTIncomeView.build(ctx, PlantRTIncomeView.class);
                    mPlantCards[4] = card;
                }
                break;
            case NO_IN:
                if (mPlantCards[2] == null) {
                    PlantConsumeView card = PlantConsumeView.build(ctx, PlantConsumeView.class);
                    mPlantCards[2] = card;
                }
                if (mPlantCards[3] == null) {
                    PlantBatteryView card = PlantBatteryView.build(ctx, PlantBatteryView.class);
                    mPlantCards[3] = card;
                }
                if (mPlantCards[4] == null) {
                    PlantRTIncomeView card = PlantRTIncomeView.build(ctx, PlantRTIncomeView.class);
                    mPlantCards[4] = card;
                }
                break;
            // REMAIN_IN fills the same slots as STORAGE except battery slot 3.
            case REMAIN_IN:
                if (mPlantCards[2] == null) {
                    PlantConsumeView card = PlantConsumeView.build(ctx, PlantConsumeView.class);
                    mPlantCards[2] = card;
                }
                if (mPlantCards[1] == null) {
                    PlantGridView card = PlantGridView.build(ctx, PlantGridView.class);
                    mPlantCards[1] = card;
                }
                if (mPlantCards[4] == null) {
                    PlantRTIncomeView card = PlantRTIncomeView.build(ctx, PlantRTIncomeView.class);
                    mPlantCards[4] = card;
                }
                if (mPlantCards[5] == null) {
                    PlantPercentView card = PlantPercentView.build(ctx, PlantPercentView.class);
                    mPlantCards[5] = card;
                }
                break;
            case STORAGE:
                if (mPlantCards[2] == null) {
                    PlantConsumeView card = PlantConsumeView.build(ctx, PlantConsumeView.class);
                    mPlantCards[2] = card;
                }
                if (mPlantCards[1] == null) {
                    PlantGridView card = PlantGridView.build(ctx, PlantGridView.class);
                    mPlantCards[1] = card;
                }
                if (mPlantCards[3] == null) {
                    PlantBatteryView card = PlantBatteryView.build(ctx, PlantBatteryView.class);
                    mPlantCards[3] = card;
                }
                if (mPlantCards[4] == null) {
                    PlantRTIncomeView card = PlantRTIncomeView.build(ctx, PlantRTIncomeView.class);
                    mPlantCards[4] = card;
                }
                if (mPlantCards[5] == null) {
                    PlantPercentView card = PlantPercentView.build(ctx, PlantPercentView.class);
                    mPlantCards[5] = card;
                }
                break;
        }
        // Adding in array order and skipping empty slots makes the slot index the display order;
        // for NO_IN this gives generation, consumption, battery, income.
        for (View card : mPlantCards) {
            if (card != null) {
                ll.addView(card, mLayoutParams);
            }
        }
        updateCard(body, wUnit, installationType);
    }

    /**
     * Sends the same response to each built card according to its concrete class; empty slots fail
     * every instanceof test and are skipped. The battery card gets the stored installationType
     * rather than the type argument, and only the income card receives wUnit.
     */
    public void updateCard(GetPlantRTDataRetBean body, String wUnit, Type.InstallationType type) {
        for (View card : mPlantCards) {
            if (card instanceof PlantRTIncomeView) {
                ((PlantRTIncomeView) card).update(body, wUnit);
            }
            if (card instanceof PlantBatteryView) {
                ((PlantBatteryView) card).update(body, installationType);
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
