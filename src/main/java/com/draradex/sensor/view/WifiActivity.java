/*
 * Collects a logger serial number from the launching intent, shows the access-point name built
 * from it, and on Next checks that the serial is numeric and that Wi-Fi is on before asking the
 * user to confirm the connection. Confirming calls ReadImpl.getSensor, which reports back through
 * the mIRead callbacks. onPrepare and onComplete show and hide the shared progress dialog,
 * onSuccess returns the sensor string to the caller and finishes, and onFail re-opens the
 * confirmation dialog. onCreate must read the intent before building the widgets and the
 * presenter, since both use mSN, and the presenter attached in onCreate is detached in onDestroy.
 */
package com.draradex.sensor.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.sensor.R;
import com.draradex.sensor.presenter.read.IRead;
import com.draradex.sensor.presenter.read.ReadImpl;
import com.draradex.sensor.util.NetworkUtil;
import com.draradex.sensor.view.widget.CustomDialog;

public class WifiActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Prefix for the access-point name the user is told to join; with serial 12345 the shown name
     * is AP_12345.
     */
    private static final String AP = "AP_";
    private ReadImpl mReadImppl;
    private String mSN;
    private LinearLayout mLayoutNotFindWifi;
    private ProgressDialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dy_activity_wifi);


        getIntentData();
        initWidget();
        initInstance();
    }

    protected void getIntentData() {
        mSN = getIntent().getStringExtra("sn");
        // Spaces are stripped, so a serial typed as "123 45" becomes "12345" before it is shown
        // and parsed.
        mSN = mSN.replaceAll(" ", "");
    }

    private void initWidget() {
        ((TextView) findViewById(R.id.tvTitle)).setText((getString(R.string.collector) + "(" + mSN + ")"));
        ((TextView) findViewById(R.id.tvWifi)).setText((AP + mSN));
        ((TextView) findViewById(R.id.tvNotFindWifi)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mLayoutNotFindWifi = findViewById(R.id.layoutNotFindWifi);

        // The progress dialog can be closed with the back key but not by tapping outside it;
        // otherwise only the read callbacks show and hide it.
        mLoading = new ProgressDialog(this);
        mLoading.setMessage(getString(R.string.connecting));
        mLoading.setCancelable(true);
        mLoading.setCanceledOnTouchOutside(false);
    }

    private void initInstance() {
        // Created after initWidget so mLoading exists before any callback can show it; mIRead is
        // already set because field initializers run before onCreate.
        mReadImppl = new ReadImpl(this, mSN);
        mReadImppl.attachView(mIRead);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tvNotFindWifi) {
            mLayoutNotFindWifi.setVisibility(View.VISIBLE);
        } else if (id == R.id.tvISee) {
            mLayoutNotFindWifi.setVisibility(View.GONE);
        } else if (id == R.id.tvNext) {
            // Next only continues when the serial parses as a long; letters, an empty string or a
            // value beyond the long range all lead to the error dialog.
            if(!snIsNumber()){
                snErrorDialog();
            } else {
                chechWifi();
            }
        }
    }

    private boolean snIsNumber(){
        try {
            Long.parseLong(mSN);
            return true;
        } catch (Exception e){
            return false;
        }

    }

    private void snErrorDialog(){
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage(getString(R.string.please_enter_the_correct_logger_number));
        dialog.setNegative(getString(R.string.cancel), null);
        dialog.setPositive(getString(R.string.i_see), null);
        dialog.show();
    }

    private void chechWifi() {
        // When Wi-Fi is off this only asks to turn it on and shows no confirmation dialog, so the
        // user has to tap Next again.
        if (!NetworkUtil.checkWifi(this)) {
            NetworkUtil.openWifi(this);
        } else {
            wifiDialog();
        }
    }

    private void wifiDialog() {
        CustomDialog dialog = new CustomDialog(this);
        // The message ends with the access-point name, e.g. the check text followed by AP_12345.
        dialog.setMessage(getString(R.string.check_wifi) + AP + mSN);
        dialog.setNegative(getString(R.string.set_up), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtil.setUpWifi(WifiActivity.this);
            }
        });
        dialog.setPositive(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSensor();
            }
        });
        dialog.show();
    }

    private void getSensor() {
        mReadImppl.getSensor();
    }

    private IRead mIRead = new IRead() {
        @Override
        public void onPrepare() {       //加载中的时候调用
            mLoading.show();
        }

        @Override
        public void onSuccess(String sensor) { //连接成功
            Intent intent = new Intent();
            // The sensor string is returned under the "sensor" key, and setResult comes before
            // finish so the result reaches the caller.
            intent.putExtra("sensor", sensor);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onError() { //请求失败
            Toast.makeText(WifiActivity.this, getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFail() { // ssid连接失败
            // A failed join re-shows the same dialog so the user can fix the Wi-Fi setting and
            // confirm again.
            wifiDialog();
        }

        @Override
        public void onComplete() { //请求结束，关闭加载框
            mLoading.dismiss();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the callback attached in initInstance.
        mReadImppl.detachView();
    }
}
