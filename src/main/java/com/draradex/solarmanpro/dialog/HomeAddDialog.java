package com.draradex.solarmanpro.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draradex.commonwidget.Dialog.BaseFragmentDialog;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.ChoosePlantWhenAddLoggerActivity;
import com.draradex.solarmanpro.activity.ScanDataLoggerActivity;

/**
 * The "+" tab's menu: create a plant (scan its data logger first) or add a data logger to one of
 * the user's plants (choose the plant, then scan). Each choice closes the menu.
 */
public class HomeAddDialog extends BaseFragmentDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot false: the fragment adds the view to its dialog itself.
        View view = inflater.inflate(R.layout.home_add_dialog, container, false);
        view.findViewById(R.id.tvCreatePlant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the screen before dismissing, while the fragment still has its activity.
                ScanDataLoggerActivity.startFrom(getActivity());
                dismiss();
            }
        });
        view.findViewById(R.id.tvAddLogger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the plant is chosen before scanning; creating a plant scans first.
                ChoosePlantWhenAddLoggerActivity.startFrom(getActivity());
                dismiss();
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
