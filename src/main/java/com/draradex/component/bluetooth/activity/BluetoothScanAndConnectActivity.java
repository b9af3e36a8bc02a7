/*
 * Drives the screen with two flags, scanning and connecting, which showProgress reads to set the
 * spinner and the texts. The switch, the state broadcast and onCreate all go through
 * showBluetoothState. It starts a scan when Bluetooth is on, first asking for location permission
 * if that is needed, and stops the scan and empties the list when Bluetooth is off. Scan results
 * pass the SN pattern and a check by address before they reach LoggerAdapter, and a timer on the
 * handler ends each scan. A tap stops the scan and subscribes to BleLink.connect, whose outcome
 * opens the next screen.
 */
package com.draradex.component.bluetooth.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.component.bluetooth.R;
import com.draradex.component.bluetooth.ble.BleLink;
import com.sevenheaven.iosswitch.ShSwitchView;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The Bluetooth app's first screen: switches the phone's Bluetooth on or off, scans for data
 * loggers nearby and lists them; tapping one connects to it and opens the control screen, or the
 * connection-failed screen. The "uid" extra (the signed-in user, -1 for none) is passed on.
 */
@Route(path = "/com/draradex/component/bluetooth/activity/BluetoothScanAndConnectActivity", group = "com")
public class BluetoothScanAndConnectActivity extends AbstractActivity {

    /**
     * Length of one scan: 10 000 ms after a scan starts, scanPeriodEnd stops it, unless stopScan
     * has already removed it.
     */
    private static final long SCAN_PERIOD_MS = 10000;
    /**
     * Request code for the location permission; onRequestPermissionsResult does not check it, as
     * this is the only request made here.
     */
    private static final int REQUEST_LOCATION = 1;
    /** A logger's Bluetooth name ends with its SN, e.g. "LSW3_1701613623". */
    private static final Pattern SN_AT_END = Pattern.compile("(\\d+)$");

    ShSwitchView shSwitchView;
    ListView lvDeviceList;
    SubTextView tvNoData;
    ImageView ivAnimated;
    SubTextView tvScanAndConnect;

    /**
     * The signed-in user from the "uid" extra, -1 when the extra is missing; it is only handed on
     * to the control screen.
     */
    private long uid;
    private BleLink link;
    private LoggerAdapter adapter;
    /**
     * True from a scan that BleLink reported as started until stopScan; showProgress and onCancel
     * read it.
     */
    private boolean scanning;
    /**
     * Non-null only while a connection attempt runs; both subscribe callbacks and onCancel set it
     * back to null, and showProgress counts non-null as busy.
     */
    private Subscription connecting;
    /**
     * Created while the activity is constructed on the main thread, so the delayed scanPeriodEnd
     * runs there and may touch views.
     */
    private final Handler handler = new Handler();

    private final Runnable scanPeriodEnd = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    /** Follows Bluetooth being switched on or off, here or in the phone's settings. */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as ERROR; the TURNING_ON and TURNING_OFF steps are ignored, so
            // the screen only changes on a final state.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                showBluetoothState(state == BluetoothAdapter.STATE_ON);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth_scan_and_connect_activity);
        ButterKnife.bind(this);
        uid = getIntent().getLongExtra("uid", -1);
        link = BleLink.getInstance(this);

        adapter = new LoggerAdapter(this);
        lvDeviceList.setAdapter(adapter);
        // tvNoData takes the list's place while it is empty, showing the searching or no-logger
        // text that showProgress sets.
        lvDeviceList.setEmptyView(tvNoData);
        lvDeviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                connect(adapter.getItem(position));
            }
        });

        final BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shSwitchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                if (isOn) {
                    bluetooth.enable();
                } else {
                    bluetooth.disable();
                }
                // Usually the change comes later, with the state broadcast.
                if (bluetooth.isEnabled() == isOn) {
                    showBluetoothState(isOn);
                }
            }
        });
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        // Sets the starting state: with Bluetooth already on, a scan starts at once, or the
        // permission is asked for.
        showBluetoothState(bluetooth.isEnabled());
    }

    @Override
    protected void onDestroy() {
        // Drops a pending scan end and stops the scan before the receiver goes, so the timer
        // cannot run after the screen is gone.
        handler.removeCallbacks(scanPeriodEnd);
        link.stopScan();
        unregisterReceiver(stateReceiver);
        super.onDestroy();
    }

    /**
     * Reached from the switch, the broadcast and onCreate. On starts a scan; off stops it and
     * empties the list of loggers found earlier.
     */
    private void showBluetoothState(boolean on) {
        shSwitchView.setOn(on, true, false);
        if (on) {
            startScan();
        } else {
            stopScan();
            adapter.clear();
        }
    }

    /** Scanning needs the location permission from Android 6 on. */
    private void startScan() {
        // Without the permission no scan starts now; onRequestPermissionsResult calls startScan
        // again once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        // Clearing first means the list only shows loggers seen in this scan.
        adapter.clear();
        // The flag stays false when BleLink could not start scanning, so no timer is set and
        // showProgress shows the scan-again text.
        scanning = link.startScan(new BleLink.ScanListener() {
            @Override
            public void onLoggerFound(BluetoothDevice device, String name) {
                // Only names ending in digits are listed. "LSW3_1701613623" gives SN "1701613623",
                // while a null name (read as "") or "Headset" finds no match and is dropped;
                // contains keeps a device seen more than once to one row.
                Matcher sn = SN_AT_END.matcher(name == null ? "" : name);
                if (sn.find() && !adapter.contains(device)) {
                    adapter.add(new Logger(device, name, sn.group(1)));
                }
            }
        });
        if (scanning) {
            handler.postDelayed(scanPeriodEnd, SCAN_PERIOD_MS);
        }
        showProgress();
    }

    /**
     * Removing the timer keeps an old scanPeriodEnd from cutting a later scan short; this is also
     * called when no scan runs, e.g. from showBluetoothState(false).
     */
    private void stopScan() {
        handler.removeCallbacks(scanPeriodEnd);
        link.stopScan();
        scanning = false;
        showProgress();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, counts as a denial and only
        // shows the toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            ToastUtil.showViewToastShort(mAppContext, getString(R.string.bluetooth_location_denied));
        }
    }

    private void connect(final Logger logger) {
        // A tap while a connection runs replaces it; the replaced one reports no failure.
        if (connecting != null) {
            connecting.unsubscribe();
        }
        // Stops the scan and its timer first, so the list stops changing while the connection
        // runs.
        stopScan();
        tvScanAndConnect.setText(getString(R.string.bluetooth_connecting, logger.name));
        // bindUntilEvent ends the subscription when the activity is destroyed, so neither callback
        // opens a screen after that.
        connecting = link.connect(logger.device, logger.sn)
                .compose(this.<BleLink>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<BleLink>() {
                    @Override
                    public void call(BleLink bleLink) {
                        // Cleared before showProgress, so the spinner stops and the action text
                        // goes back to its scan text.
                        connecting = null;
                        showProgress();
                        BluetoothMasterControlActivity.startFrom(mPActivity, logger.sn, uid);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        connecting = null;
                        showProgress();
                        startActivity(new Intent(mPActivity, BluetoothConnectFailedActivity.class));
                    }
                });
        // Starts the spinner for the connection; the action text keeps the connecting message
        // because connecting is now non-null.
        showProgress();
    }

    /** The animation runs and the action text offers to stop while a scan or connection runs. */
    private void showProgress() {
        boolean busy = scanning || connecting != null;
        // Starts the rotation only when none runs, so repeated calls don't restart it from 0
        // degrees.
        if (busy && ivAnimated.getAnimation() == null) {
            // One full turn about the image's centre every 1500 ms, repeating forever at a
            // constant speed.
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(1500);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            ivAnimated.startAnimation(rotate);
        } else if (!busy) {
            ivAnimated.clearAnimation();
        }
        // While a connection runs, the text set in connect stays.
        if (connecting == null) {
            tvScanAndConnect.setText(scanning ? R.string.bluetooth_stop_scanning : R.string.bluetooth_scan_again);
        }
        tvNoData.setText(scanning ? R.string.bluetooth_searching : R.string.bluetooth_no_logger);
    }

    /** Cancels the connection or the scan under way; with neither, scans again. */
    void onCancel() {
        // After unsubscribing neither callback runs, so no next screen opens and connecting has to
        // be cleared here.
        if (connecting != null) {
            connecting.unsubscribe();
            connecting = null;
            showProgress();
        } else if (scanning) {
            stopScan();
        } else {
            startScan();
        }
    }

    /**
     * Finishing leads to onDestroy, which stops the scan and its timer.
     */
    void onBack() {
        finish();
    }

    /** A logger found by the scan. */
    private static final class Logger {
        final BluetoothDevice device;
        final String name;
        final String sn;

        Logger(BluetoothDevice device, String name, String sn) {
            this.device = device;
            this.name = name;
            this.sn = sn;
        }

        /** The row shows this: the name, and the address below it. */
        @Override
        public String toString() {
            return name + "\n" + device.getAddress();
        }
    }

    private static final class LoggerAdapter extends ArrayAdapter<Logger> {
        LoggerAdapter(Context context) {
            // ArrayAdapter puts each Logger's toString into the tvLogger view of the
            // bluetooth_logger_item layout.
            super(context, R.layout.bluetooth_logger_item, R.id.tvLogger);
        }

        boolean contains(BluetoothDevice device) {
            // Matches by address rather than by BluetoothDevice identity, going through every
            // listed row in turn.
            for (int i = 0; i < getCount(); i++) {
                if (getItem(i).device.getAddress().equals(device.getAddress())) {
                    return true;
                }
            }
            return false;
        }
    }
}
