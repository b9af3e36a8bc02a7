/*
 * Lets the user type a device serial number and add it to the current plant. ButterKnife binds the
 * views in onCreateView, and then a Saripaar Validator is set up to check the annotated etSn
 * field. Tapping the button runs validate. Only on success does the listener clean the number and
 * call plantService.addDevice with the host activity's plantId. A successful reply empties the
 * field and shows a confirmation toast.
 */
package com.draradex.solarmanpro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.AddDeviceActivity;
import com.draradex.solarmanpro.activity.FindBarcodeActivity;
import com.draradex.solarmanpro.base.AbstractFragment;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.util.AbsValidationListener;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubButton;
import com.draradex.solarmanpro.widget.SubEditText;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

public class AddDeviceManunalFrag_ extends AbstractFragment<AddDeviceActivity> {

    private Validator mValidator;

    @BindView(R.id.btn)
    SubButton btn;

    /**
     * With trim false, input made only of spaces passes this check. The listener trims afterwards,
     * so such input reaches addDevice as an empty string.
     */
    @NotEmpty(sequence = 1, messageResId = R.string.adddevicemanunalfrag__1,trim = false)
    @BindView(R.id.etSn)
    SubEditText etSn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_device_manually_frag_, container, false);
        ButterKnife.bind(this, view);

        mValidator = new Validator(this);
        mValidator.setValidationListener(new AbsValidationListener() {

            @Override
            public void onValidationSucceeded() {

                String sn = etSn.getText().toString().trim();

                // drop a single leading zero from the serial number
                if (!sn.isEmpty() && sn.charAt(0)=='0') {
                    sn = sn.substring(1, sn.length());
                }

                mPActivity.plantService.addDevice(mPActivity.plantId, sn, 99)
                        .subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                            @Override
                            protected void onRightReturn(BaseRetBean baseRetBean) {
                                etSn.setText("");
                                ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.adddevicemanunalfrag__2), -1);

                            }
                        });
            }
        });
        return view;
    }

    @OnClick(R.id.tvTip_)
    void onTipClicked() {
        FindBarcodeActivity.startFrom(mPActivity);
    }

    @OnClick(R.id.btn)
    void onConfirm() {
        // Results arrive in the listener set in onCreateView, so the view must already have been
        // created.
        mValidator.validate();


    }
}
