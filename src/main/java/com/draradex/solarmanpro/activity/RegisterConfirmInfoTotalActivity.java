/*
 * Shows a read-only summary of the company registration details carried in a RegisterAccountBean
 * and submits them as a multipart form when the confirm button is clicked. The bean arrives
 * through the launching Bundle, and onCreate must read it before filling the views. hidenLicense
 * hides the license rows when either stored language value equals 2. onViewClicked picks one of
 * doEdit, doAdd_CN or doAdd_EN from the language values, whether a local license Uri exists and
 * the bean's edit flag. When a registration phone is stored, each success handler clears the
 * per-phone license-modified preference before moving on.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.RegisterAccountBean;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.help.AccountHelper;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.CompanyServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.AddEditCompanyRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.LoadImageUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.SubTextView;
import com.draradex.solarmanpro.widget.SubToolbar;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 注册确认总信息
 */
public class RegisterConfirmInfoTotalActivity extends AbstractActivity {

    /**
     * The generated binding class assigns these views when ButterKnife.bind runs in onCreate, so
     * they are null before then and after unbind.
     */
    SubTextView tvName;
    SubTextView tvAddr;
    LinearLayout mLayoutLicenseNumber;
    SubTextView tvLicense;
    SubTextView tvType;
    SubTextView tvTimezone;
    LinearLayout mLayoutLicensePic;
    ImageView ivLicense;
    SubToolbar toolbar;

    /**
     * Read from preferences in onCreate; the empty default makes every success handler skip
     * clearing the license-modified flag.
     */
    private String registerPhone;
    /**
     * Unparcelled from the launching intent in onCreate; every displayed value and every request
     * field reads from it.
     */
    private RegisterAccountBean registerAccountBean;

    /**
     * Stores the bean under the key "registerAccountBean", the same key onCreate reads back.
     */
    public static void startFrom(Activity toActivity, RegisterAccountBean registerAccountBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("registerAccountBean", registerAccountBean);
        AppUtil.startActivity_(toActivity, RegisterConfirmInfoTotalActivity.class, bundle);
    }

    // language type 2 has no business license fields
    private void hidenLicense() {
        // Both the current and the default language value are checked, so either one equal to 2
        // hides both license rows; onViewClicked applies the same test to decide whether to attach
        // the picture.
        int lan = SharedPrefUtil.getInt(mAppContext, SharedPreKey.LAN);
        int lanInit = SharedPrefUtil.getInt(mAppContext, SharedPreKey.LAN_DEFAULT);
        if (lan == 2 || lanInit == 2) {
            mLayoutLicenseNumber.setVisibility(View.GONE);
            mLayoutLicensePic.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pushes this screen onto the shared activity stack, the same stack that popTopActivitys
        // works on in the restart fallback of the confirm handler.
        ActivityManager.getStackManager().pushActivity(this);

        // Precondition: the intent must carry extras holding the bean under this key, as startFrom
        // sets up; getExtras() is used without a check.
        registerAccountBean = getIntent().getExtras().getParcelable("registerAccountBean");

        setContentView(R.layout.register_confirm_info_step_total_activity);
        // Must come after setContentView so the generated binding finds the views; hidenLicense
        // and the setText calls below depend on those views.
        ButterKnife.bind(this);

        hidenLicense();

        registerPhone = SharedPrefUtil.getString(mAppContext, SharedPreKey.REGISTER_PHONE, "");

        tvName.setText(registerAccountBean.getCompanyName());
        tvAddr.setText(registerAccountBean.getCompanyAddr());
        tvLicense.setText(registerAccountBean.getLicenseNum());
        tvType.setText(AccountHelper.accountTypeToStr(mAppContext, registerAccountBean.getAccountType()));
        tvTimezone.setText(registerAccountBean.getTimezoneStr());
        // A local Uri takes priority over a remote URL; if both are null the image view keeps
        // whatever the layout gives it.
        if (registerAccountBean.getLicenseUri() != null) {
            ivLicense.setImageURI(registerAccountBean.getLicenseUri());
        } else if (registerAccountBean.getLicenseUrl() != null) {
            LoadImageUtil.loadImage(registerAccountBean.getLicenseUrl(), ivLicense, ImageScaleType.EXACTLY);
        }
    }

    /**
     * The generated binding routes debounced clicks from btnBack and btnConfirm here.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackKey();
                break;
            case R.id.btnConfirm:
                // Falls back to -1 when no BUID is stored, and that value is sent unchanged as the
                // "uid" text, e.g. "-1".
                long buid = SharedPrefUtil.getLong(mAppContext, SharedPreKey.BUID, -1);

                final int lan = SharedPrefUtil.getInt(mAppContext, SharedPreKey.LAN);
                int lanInit = SharedPrefUtil.getInt(mAppContext, SharedPreKey.LAN_DEFAULT);

                // Each text field becomes a part with a null media type; appending "" turns a null
                // getter result into the text "null" instead of throwing.
                Map<String, RequestBody> content = new HashMap<>();
                RequestBody buidStr = RequestBody.create(null, buid + "");
                content.put("uid", buidStr);
                RequestBody companyName = RequestBody.create(null, registerAccountBean.getCompanyName() + "");
                content.put("name", companyName);
                // The type code sent is the enum ordinal plus one, so the first constant goes out
                // as "1" and the second as "2".
                RequestBody accountType = RequestBody.create(null, (registerAccountBean.getAccountType().ordinal() + 1) + "");
                content.put("type", accountType);
                RequestBody companyRole = RequestBody.create(null, "1");
                content.put("role", companyRole);
                RequestBody companyAddr = RequestBody.create(null, registerAccountBean.getCompanyAddr() + "");
                content.put("address", companyAddr);
                RequestBody companyScope = RequestBody.create(null, "1");
                content.put("businessScope", companyScope);
                RequestBody licenseNum = RequestBody.create(null, registerAccountBean.getLicenseNum() + "");
                content.put("regNo", licenseNum);
                RequestBody picExt = RequestBody.create(null, "jpg");
                content.put("picExt", picExt);
                RequestBody timezoneId = RequestBody.create(null, registerAccountBean.getTimezoneId() + "");
                content.put("timezoneId", timezoneId);

                RequestBody isSolarman = RequestBody.create(null, StringUtil.getBooleanStr(true));
                content.put("isSolarman", isSolarman);

                // Stays null unless a license picture file is attached in the branch below.
                MultipartBody.Part body = null;

                // Taken when the language is 2 or a local license picture exists; otherwise the
                // outer else sends an edit with no picture part.
                if (lan == 2 || lanInit == 2 || registerAccountBean.getLicenseUri() != null) {
                    // Only a language other than 2 attaches the file; for language 2 body stays
                    // null, so a new company goes to doAdd_EN. Example: lan 2, not editing, gives
                    // doAdd_EN with no file.
                    if (lan != 2 && lanInit != 2) {
                        String path = registerAccountBean.getLicenseUri().getPath();
                        File file = new File(path);

                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // Sends the file under the part name "picFile" with its own file name,
                        // while the "picExt" field above always says "jpg".
                        body = MultipartBody.Part.createFormData("picFile", file.getName(), requestFile);
                    }

                    // An edit adds companyId to the fields; body may be null here when the
                    // language is 2.
                    if (registerAccountBean.isEdit()) {
                        RequestBody ownerCompanyId = RequestBody.create(null, registerAccountBean.getCompanyId() + "");
                        content.put("companyId", ownerCompanyId);

                        new CompanyServiceImpl(this).doEdit(content, body)
                                .subscribe(new CommonSubscriber<AddEditCompanyRetBean>(mPActivity) {

                                    @Override
                                    protected void onRightReturn(AddEditCompanyRetBean retBean) {
                                        // The flag key is the base key with the phone appended, so
                                        // only the entry for this phone is reset.
                                        if (StringUtil.isStringValueValid(registerPhone)) {
                                            SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.REGISTER_LICENSE_URI_IS_MODIFY + registerPhone, false);
                                        }
                                        RegisterConfirmInfoStepThreeActivity.startFrom(mPActivity, true);
                                    }
                                });
                    } else {
                        // A non-null body means a language other than 2 with a local picture,
                        // which goes to doAdd_CN; otherwise doAdd_EN is called with no picture.
                        if (body != null) {
                            new CompanyServiceImpl(this).doAdd_CN(content, body)
                                    .subscribe(new CommonSubscriber<AddEditCompanyRetBean>(mPActivity) {

                                        @Override
                                        protected void onRightReturn(AddEditCompanyRetBean retBean) {
                                            if (StringUtil.isStringValueValid(registerPhone)) {
                                                SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.REGISTER_LICENSE_URI_IS_MODIFY + registerPhone, false);
                                            }
                                            RegisterConfirmInfoStepThreeActivity.startFrom(mPActivity, true);
                                        }
                                    });
                        } else {
                            new CompanyServiceImpl(this).doAdd_EN(content, null)
                                    .subscribe(new CommonSubscriber<AddEditCompanyRetBean>(mPActivity) {

                                        @Override
                                        protected void onRightReturn(AddEditCompanyRetBean retBean) {
                                            if (StringUtil.isStringValueValid(registerPhone)) {
                                                SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.REGISTER_LICENSE_URI_IS_MODIFY + registerPhone, false);
                                            }
                                            // 重启 APP
                                            Intent i = getBaseContext().getPackageManager()
                                                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
                                            // Without a launch intent for the package, the stack
                                            // is popped down to MainActivity instead of
                                            // relaunching the app.
                                            if (i == null) {
                                                ActivityManager.getStackManager().popTopActivitys(MainActivity.class);
                                            } else {
                                                // CLEAR_TASK together with NEW_TASK discards the
                                                // current task so the launch activity starts afresh,
                                                // and it receives toLogin=true.
                                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                i.putExtra("toLogin", true);
                                                startActivity(i);
                                            }
                                        }
                                    });
                        }
                    }
                } else {
                    // Reached when the language is not 2 and there is no local license Uri; the
                    // company is always edited here, whatever isEdit says, and no picture part is
                    // sent.
                    RequestBody ownerCompanyId = RequestBody.create(null, registerAccountBean.getCompanyId() + "");
                    content.put("companyId", ownerCompanyId);

                    new CompanyServiceImpl(this).doEdit(content, null)
                            .subscribe(new CommonSubscriber<AddEditCompanyRetBean>(mPActivity) {

                                @Override
                                protected void onRightReturn(AddEditCompanyRetBean retBean) {
                                    if (StringUtil.isStringValueValid(registerPhone)) {
                                        SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.REGISTER_LICENSE_URI_IS_MODIFY + registerPhone, false);
                                    }
                                    RegisterConfirmInfoStepThreeActivity.startFrom(mPActivity, true);
                                }
                            });
                }
                break;
        }
    }
}
