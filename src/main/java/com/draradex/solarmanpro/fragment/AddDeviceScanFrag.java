/*
 * Runs QR scanning inside the add-device activity: it asks for the camera permission, starts the
 * ZBar preview and recognition once the permission comes through, and sends each code read to the
 * parent activity's plant service to add that device to its plant. A plain refusal finishes the
 * activity. A permanent refusal or a camera error shows a dialog that leads to the app's system
 * settings, and returning from there (request code 10) starts the scan again. lastResult
 * suppresses repeat reads of one code until an add for it fails.
 */
package com.draradex.solarmanpro.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.AddDeviceActivity;
import com.draradex.solarmanpro.activity.FindBarcodeActivity;
import com.draradex.solarmanpro.base.AbstractFragment;
import com.draradex.solarmanpro.dialog.CustomAlertDialog;
import com.draradex.solarmanpro.exception.PermissionRefuseException;
import com.draradex.solarmanpro.exception.PermissionRefusedNeverAskException;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.rxjava.transformer.PermissionTransformer;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.CompatUtil;
import com.draradex.solarmanpro.util.ExceptionUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class AddDeviceScanFrag extends AbstractFragment<AddDeviceActivity> implements QRCodeView.Delegate {

    @BindView(R.id.zbarview)
    ZBarView mQRCodeView;
    private boolean isInit = true;//只在第一次 onStart 时开始扫描
    /**
     * Last code sent to addDevice; a read equal to it only restarts recognition, and it is reset
     * to null when the add fails.
     */
    private String lastResult;

    public AddDeviceScanFrag() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_device_scan_frag, container, false);
        ButterKnife.bind(this, view);

        // Routes success and camera-error callbacks to this fragment; it must follow bind, which
        // fills mQRCodeView.
        mQRCodeView.setDelegate(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // A later onStart does not restart scanning; after the settings screen, the restart goes
        // through onActivityResult instead.
        if (isInit) {
            startScan();
            isInit = false;
        }

    }

    public void startScan() {
        // Refusals reach the error callback below as the two permission exception types checked
        // there; any other Throwable matches neither branch and is ignored.
        new RxPermissions(mPActivity)
                .requestEach(Manifest.permission.CAMERA)
                .compose(PermissionTransformer.retryTransformer(mPActivity, 1,
                        mAppContext.getString(R.string.adddevicescanfrag_1),
                        mAppContext.getString(R.string.adddevicescanfrag_2),
                        mAppContext.getString(R.string.adddevicescanfrag_3),
                        mAppContext.getString(R.string.adddevicescanfrag_4)
                ))
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        // The view may already be gone when the grant arrives, so the camera
                        // starts only while the field is set; onScanQRCodeSuccess calls startSpot
                        // again after each read to keep recognizing.
                        if (mQRCodeView != null) {
                            mQRCodeView.startCamera();
                            mQRCodeView.showScanRect();
                            mQRCodeView.startSpot();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Plain refusal: a toast, then the activity is closed because scanning
                        // cannot go on without the camera.
                        if (throwable instanceof PermissionRefuseException) {
                            ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.adddevicescanfrag_5), -1);
                            AppUtil.finish_(mPActivity);
                        } else if (throwable instanceof PermissionRefusedNeverAskException) {//拒绝并勾选不再提醒
                            requestPermissionBySetting();
                        }
                    }
                });
    }


    /**
     * Any exception from stopping the camera goes to ExceptionUtil instead of reaching the caller.
     */
    public void stopScan() {
        try {
            if (mQRCodeView!=null){
                mQRCodeView.stopCamera();
            }
        } catch (Exception e) {
            ExceptionUtil.handleException(e);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is null if onCreateView never bound the view.
        if (mQRCodeView != null) {
            mQRCodeView.onDestroy();
        }
    }


    @Override
    public void onScanQRCodeSuccess(String result) {
        // Repeat of the code just handled: recognition resumes with no vibration and no second
        // request. A null result skips this check and is sent on.
        if (result != null && result.equals(lastResult)) {
            mQRCodeView.startSpot();
            return;
        }
        lastResult = result;
        ((Vibrator) mPActivity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        // Recognition restarts before the request finishes, so more reads can arrive meanwhile;
        // reads of the same code are then filtered by lastResult.
        mQRCodeView.startSpot();

        // The code is added to the activity's current plant; the overrides below clear lastResult
        // and then defer to CommonSubscriber.
        mPActivity.plantService.addDevice(mPActivity.plantId, result, 99)
                .subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(BaseRetBean baseRetBean) {
                        ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.adddevicescanfrag_6), -1);
                    }

                    // A failed add may be retried by reading the same code again.
                    @Override
                    public void onError(Throwable e) {
                        lastResult = null;
                        super.onError(e);
                    }

                    @Override
                    protected void onErrorReturn(BaseRetBean baseRetBean) {
                        lastResult = null;
                        super.onErrorReturn(baseRetBean);
                    }
                });

    }

    /**
     * Handled like a permanent refusal: the user is offered the system settings.
     */
    @Override
    public void onScanQRCodeOpenCameraError() {
        requestPermissionBySetting();
    }


    @OnClick(R.id.tvTip)
    void onTip() {
        FindBarcodeActivity.startFrom(mPActivity);
    }

    /**
     * The positive button opens this app's settings page under request code 10, which
     * onActivityResult catches to retry; the negative button shows a toast and finishes the
     * activity.
     */
    private void requestPermissionBySetting() {
        new CustomAlertDialog.Builder(mPActivity)
                .setTitle(mAppContext.getString(R.string.adddevicescanfrag_7))
                .setMessage(mAppContext.getString(R.string.adddevicescanfrag_8))
                .setPositiveButton(mAppContext.getString(R.string.adddevicescanfrag_9), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package of the R class names this app to the settings screen.
                        Intent localIntent = CompatUtil.openApplicationSettings(R.class.getPackage().getName());
                        mPActivity.startActivityFromFragment(AddDeviceScanFrag.this, localIntent, 10);
                    }
                }).setNegativeButton(mAppContext.getString(R.string.adddevicescanfrag_10), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.adddevicescanfrag_11), -1);
                AppUtil.finish_(mPActivity);
            }
        }).create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code retries, so a user who comes back without granting is asked again
        // through startScan.
        if (requestCode == 10) {
            //从系统设置返回
            startScan();
        }

    }

}
