/*
 * Acts as a settings hub for one plant: it takes the plant id, energy mode and installation type
 * from its caller and opens the energy-mode or data-source screen for a result. startFrom packs
 * the three extras under "plantId", "mode" and "type", and initData reads them back in onCreate.
 * onEnergy and onData rely on those fields and do nothing while plantId is not positive. A
 * successful child result is passed on with "setType" set to the child's request code, so the
 * caller can tell which setting changed.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.util.AppUtil;

public class PlantSetActivity extends AbstractActivity {

    /**
     * 电量模式
     */
    private int mode;
    /**
     * 电站类型
     */
    private Type.InstallationType installationType;
    /**
     * 电站id
     */
    private long plantId;

    /**
     * The caller receives request code 3000 in its own onActivityResult.
     */
    public static void startFrom(Activity activity, long plantId, int mode, Type.InstallationType installationType) {
        Bundle bundle = new Bundle();
        bundle.putLong("plantId", plantId);
        bundle.putInt("mode", mode);
        bundle.putSerializable("type", installationType);
        AppUtil.startActivityForResult_(activity, PlantSetActivity.class, bundle, 3000);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plant_set_activity);
        ButterKnife.bind(this);
        ActivityManager.getStackManager().pushActivity(this);
        initData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child results are ignored, and this screen stays open.
        if (resultCode == RESULT_OK) {
            // 3001: 电量模式设置返回
            if (requestCode == 3001) {
                // Defaults to 1 when the child returns no intent or no extra. Example: the child
                // returns energyType 2 under request 3001, so the caller gets setType 3001 and
                // energyType 2.
                int energyType = 1;
                if (data != null) {
                    energyType = data.getIntExtra("energyType", 1);
                }
                Intent intent = new Intent();
                intent.putExtra("setType", requestCode);
                intent.putExtra("energyType", energyType);
                setResult(RESULT_OK, intent);
                AppUtil.finish_(mPActivity);
            } else if (requestCode == 3002) {
                Intent intent = new Intent();
                intent.putExtra("setType", requestCode);
                setResult(RESULT_OK, intent);
                AppUtil.finish_(mPActivity);
            }
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing id becomes -1, which the plantId guards in onEnergy and onData then reject.
        plantId = intent.getLongExtra("plantId", -1);
        mode = intent.getIntExtra("mode", -1);
        // Null when the extra is absent; the value is passed on unchanged to the data-source
        // screen.
        installationType = (Type.InstallationType) intent.getSerializableExtra("type");
    }

    void onEnergy() {
        if (plantId <= 0) {
            return;
        }
        PlantSetEnergyModeActivity.startFrom(mPActivity, plantId, mode);
    }

    void onData() {
        if (plantId <= 0) {
            return;
        }
        PlantSetDataSourcesActivity.startFrom(mPActivity, plantId, installationType);
    }

    void onBack() {
        AppUtil.finish_(mPActivity);
    }
}
