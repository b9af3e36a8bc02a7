/*
 * Asks for the logger's WiFi password and returns it to the screen that opened it. startFrom
 * starts it for a result with request code 9. The right-hand action runs Saripaar validation on
 * et, which must not be empty. On success, the text goes back under the "ret" extra with RESULT_OK
 * and the screen finishes.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.util.AbsValidationListener;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.widget.SubEditText;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

public class ConfigInputLoggerWiFiPwdActivity extends AbstractActivity {


    public static void startFrom(Activity activity){
        Bundle bundle=new Bundle();
        // The caller's onActivityResult has to check request code 9 to pick up the "ret" extra.
        AppUtil.startActivityForResult_(activity,ConfigInputLoggerWiFiPwdActivity.class,bundle,9);
    }

    private Validator mValidator;
    /**
     * With trim=false, a password made only of spaces counts as filled in, and its spaces are kept
     * as they are.
     */
    @NotEmpty(trim = false,messageResId = R.string.configinputloggerwifipwdactivity_1, sequence = 1)
    @BindView(R.id.et)
    SubEditText et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_input_logger_wifi_pwd_layout);
        ButterKnife.bind(this);
        // The Validator is created after binding, so the annotated et field holds a view by the
        // time validate reads it.
        mValidator=new Validator(this);
        mValidator.setValidationListener(new AbsValidationListener() {

            @Override
            public void onValidationSucceeded() {
                Intent intent=new Intent();
                intent.putExtra("ret",et.getText().toString());
                // setResult has to run before the screen finishes, or the caller gets no OK result
                // and no password.
                setResult(Activity.RESULT_OK,intent);
                AppUtil.finish_(mPActivity);
            }
        });

    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // The result is set only in onValidationSucceeded. A failed check leaves the screen open
        // with no result set.
        mValidator.validate();
    }

}
