/*
 * Shows a device's name and opens a name editor, then passes the editor's result back to its own
 * caller. startFromInverter and startFromEditAmmeter each pack the device data with a type code,
 * 18 or 37, and use that same code as the request code. onCreate reads the extras, and tapping the
 * name row opens the SingleEditTextActivity variant chosen by type. When an OK result with data
 * comes back under request code 18 or 37, handRet copies its "ret" name into this screen's result
 * and finishes.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.util.AppUtil;

public class EditDeviceActivity extends AbstractActivity {
    @BindView(R.id.tv_2)
    TextView mTvName;

    private String deviceName;
    private String deviceId;
    private String collectorSn;
    private String plantId;
    /**
     * Chooses which editor onDeviceName opens; only the values 18 and 37 lead anywhere.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_device_activity);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // plantId has no default here, unlike the other strings, which fall back to "".
        plantId = bundle.getString("plantId");
        deviceId = bundle.getString("deviceId", "");
        deviceName = bundle.getString("deviceName", "");
        collectorSn = bundle.getString("collectorSn", "");
        // A missing type falls back to 18, which takes the path startFromInverter sets up.
        type = bundle.getInt("type", 18);
        mTvName.setText(deviceName);
    }

    /**
     * Starts for a result with type 18 and request code 18, so the caller receives the edited name
     * under "ret".
     */
    public static void startFromInverter(Activity activity, String deviceId, String deviceName, String plantId, String collectorSn) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        bundle.putString("deviceName", deviceName);
        bundle.putString("plantId", plantId);
        bundle.putString("collectorSn", collectorSn);
        bundle.putInt("type", 18);

        AppUtil.startActivityForResult_(
                activity,
                EditDeviceActivity.class,
                bundle,
                18);
    }

    /**
     * Same as startFromInverter, but type and request code are both 37, which selects the ammeter
     * editor.
     */
    public static void startFromEditAmmeter(Activity activity, String deviceId, String deviceName, String plantId, String collectorSn) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        bundle.putString("deviceName", deviceName);
        bundle.putString("plantId", plantId);
        bundle.putString("collectorSn", collectorSn);
        bundle.putInt("type", 37);

        AppUtil.startActivityForResult_(
                activity,
                EditDeviceActivity.class,
                bundle,
                37);
    }

    @OnClick(R.id.ly_1)
    void onDeviceName() {
        // Any type other than 18 or 37 makes the tap do nothing.
        if (type == 18) {
            SingleEditTextActivity.startFromInverterDetail(mPActivity,
                    mAppContext.getString(R.string.editdeviceactivity_1),
                    deviceName,
                    SingleEditTextActivity.EditType.EDIT_INVERTER_NAME,
                    deviceId,
                    collectorSn);
        } else if (type == 37) {
            SingleEditTextActivity.startFromAmmeterDetail(mPActivity,
                    mAppContext.getString(R.string.editdeviceactivity_1),
                    deviceName,
                    SingleEditTextActivity.EditType.EDIT_AMMETER_NAME,
                    deviceId,
                    collectorSn);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results, null data and other request codes leave the screen open. Both handled
        // codes take the same path.
        if (resultCode == RESULT_OK) {
            if (requestCode == 18) {
                if (data != null) {
                    String ret = data.getStringExtra("ret");
                    handRet(ret);
                }
            } else if (requestCode == 37) {
                if (data != null) {
                    String ret = data.getStringExtra("ret");
                    handRet(ret);
                }
            }
        }
    }

    private void handRet(String name) {
        // The result must be set before finishing, so the caller receives the new name.
        setOkResult(name);
        AppUtil.finish_(mPActivity);
    }

    private void setOkResult(String name) {
        Intent result = new Intent();
        // The key "ret" matches the one read from the editor's result, so the name is passed
        // straight through unchanged.
        result.putExtra("ret", name);
        setResult(RESULT_OK, result);
    }
}
