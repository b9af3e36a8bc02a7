/*
 * Collects a registration's company details and hands them on as a RegisterAccountBean. onCreate
 * decides from two language preferences whether the licence fields apply, restores a licence
 * picture saved for the same account, and starts loading time zones. The account type and the
 * licence picture come back through onActivityResult; the picture is copied into the app's files
 * and its Uri is saved in preferences keyed by the account's phone. onNext validates the fields in
 * a fixed order and opens the summary screen only when every check passes.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.help.AccountHelper;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.CommonServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetTimezoneRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.DateTimeUtil;
import com.draradex.solarmanpro.util.ExceptionUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubButton;
import com.draradex.solarmanpro.widget.SubEditText;
import com.draradex.solarmanpro.widget.SubTextView;
import com.draradex.solarmanpro.widget.SubToolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Registration, after the code was confirmed: the company details. Name, address, account type
 * (RegisterAccountTypesActivity) and time zone (the server's list, preset to the phone's UTC
 * offset); unless the language is English, also the business licence number and a picture of the
 * licence (picked with the system picker, with RegisterLicenseSampleActivity as the example).
 * Next checks the fields and opens RegisterConfirmInfoTotalActivity with a RegisterAccountBean.
 */
public class RegisterConfirmInfoStepOneActivity extends AbstractActivity {

    /**
     * Request codes that onActivityResult uses to route each result.
     */
    private static final int REQUEST_ACCOUNT_TYPE = 1;
    private static final int REQUEST_PICK_LICENSE = 2;
    /** The picked licence picture is copied here, so its Uri is a file: Uri with a real path. */
    private static final String LICENSE_FILE = "register_license.jpg";

    SubToolbar toolbar;
    SubEditText etName;
    SubEditText etAddr;
    LinearLayout lyType;
    SubTextView tvType;
    LinearLayout lyTimezone;
    SubTextView tvTimezone;
    LinearLayout mLayoutLicenseNumber;
    SubEditText etLicense;
    LinearLayout mLayoutLicensePic;
    ImageView ivLicense;
    SubTextView tvSample;
    SubButton btnNext;

    /**
     * Stays UNKNOW until a type is returned, and onNext refuses to go on while it does.
     */
    private Type.AccountType accountType = Type.AccountType.UNKNOW;
    /**
     * Empty until the server answers; while it is empty, onTimezone reloads instead of opening a
     * dialog.
     */
    private List<GetTimezoneRetBean.ListEntity> timezones = new ArrayList<>();
    /**
     * Always one of the entries of timezones, since setTimezone is fed only from that list; null
     * until the first load succeeds.
     */
    private GetTimezoneRetBean.ListEntity timezone;
    /**
     * A file Uri of the copy in the app's files, either restored from preferences or set by a
     * pick.
     */
    private Uri licenseUri;
    /** The account being registered; the licence prefs are kept per account. */
    private String registerPhone;
    /**
     * False hides the licence fields, makes onNext skip their checks and leaves them out of the
     * bean.
     */
    private boolean withLicense;

    public static void startFrom(Activity activity) {
        AppUtil.startActivity_(activity, RegisterConfirmInfoStepOneActivity.class, new Bundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getStackManager().pushActivity(this);
        setContentView(R.layout.register_confirm_info_step_one_activity);
        ButterKnife.bind(this);
        toolbar.setMidText(mAppContext.getString(R.string.registerconfirminfosteponeactivity_1));

        // English registrations have no licence, as on RegisterConfirmInfoTotalActivity.
        int lan = SharedPrefUtil.getInt(mAppContext, SharedPreKey.LAN);
        int lanInit = SharedPrefUtil.getInt(mAppContext, SharedPreKey.LAN_DEFAULT);
        // Both the chosen and the default language preference are checked; if either one equals 2,
        // the licence fields are hidden.
        withLicense = lan != 2 && lanInit != 2;
        if (!withLicense) {
            mLayoutLicenseNumber.setVisibility(View.GONE);
            mLayoutLicensePic.setVisibility(View.GONE);
        }

        // When no phone is stored this is empty, and the keys below fall back to the bare
        // preference names.
        registerPhone = SharedPrefUtil.getString(mAppContext, SharedPreKey.REGISTER_PHONE, "");
        // A picture picked earlier for this account and not yet submitted is offered again.
        if (SharedPrefUtil.getBoolean(mAppContext, SharedPreKey.REGISTER_LICENSE_URI_IS_MODIFY + registerPhone, false)) {
            String saved = SharedPrefUtil.getString(mAppContext, SharedPreKey.REGISTER_LICENSE_URI + registerPhone, "");
            // The saved Uri is used only if its file still exists; a deleted copy leaves
            // licenseUri null, so the picture must be picked again.
            if (!saved.isEmpty() && new File(Uri.parse(saved).getPath()).exists()) {
                licenseUri = Uri.parse(saved);
                ivLicense.setImageURI(licenseUri);
            }
        }
        loadTimezones();
    }

    private void loadTimezones() {
        new CommonServiceImpl(this).getTimezone().subscribe(new CommonSubscriber<GetTimezoneRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(GetTimezoneRetBean retBean) {
                // A missing or empty list leaves timezones empty and timezone null, and onNext
                // then stops with a toast.
                if (retBean.getList() == null || retBean.getList().isEmpty()) {
                    return;
                }
                timezones = retBean.getList();
                // The first zone whose name carries the phone's offset, as PlantServiceImpl
                // matches it ("+08", "-05"); else the first zone.
                int offsetHours = DateTimeUtil.getCurTimeOffset();
                // "%03d" counts the minus sign in its width, so -10 stays "-10"; the positive
                // branch turns 5 into "+05" and 0 into "+00".
                String offset = offsetHours < 0 ? String.format("%03d", offsetHours)
                        : String.format("+%02d", offsetHours);
                // If no display name contains the offset, the first zone stays chosen; otherwise
                // the loop stops at the first match.
                GetTimezoneRetBean.ListEntity chosen = timezones.get(0);
                for (GetTimezoneRetBean.ListEntity entity : timezones) {
                    if (entity.getDisplayName() != null && entity.getDisplayName().contains(offset)) {
                        chosen = entity;
                        break;
                    }
                }
                setTimezone(chosen);
            }
        });
    }

    private void setTimezone(GetTimezoneRetBean.ListEntity entity) {
        timezone = entity;
        tvTimezone.setText(entity.getDisplayName());
    }

    void onType() {
        RegisterAccountTypesActivity.startFromForResult(mPActivity, accountType, REQUEST_ACCOUNT_TYPE);
    }

    void onTimezone() {
        // An empty list means the load failed or returned nothing, so a tap retries it.
        if (timezones.isEmpty()) {
            loadTimezones();
            return;
        }
        String[] names = new String[timezones.size()];
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = timezones.get(i).getDisplayName();
            // The identity test works because timezone is an entry of this list; -1 leaves no row
            // checked.
            if (timezones.get(i) == timezone) {
                checked = i;
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.registerconfirminfosteponeactivity_5)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // One tap picks a zone and closes the dialog; there is no confirm button.
                        setTimezone(timezones.get(which));
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /** Opens the system picker for an image. */
    void onPickLicense() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks only for content that can be opened as a
        // stream, which copyLicense needs.
        startActivityForResult(Intent.createChooser(intent, mAppContext.getString(R.string.registerconfirminfosteponeactivity_8)),
                REQUEST_PICK_LICENSE);
    }

    void onSample() {
        RegisterLicenseSampleActivity.startFrom(mPActivity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_ACCOUNT_TYPE) {
            // A null extra is ignored and the old type kept.
            Type.AccountType type = (Type.AccountType) data.getSerializableExtra("accountType");
            if (type != null) {
                accountType = type;
                tvType.setText(AccountHelper.accountTypeToStr(mAppContext, type));
            }
        } else if (requestCode == REQUEST_PICK_LICENSE && data.getData() != null) {
            // A failed copy keeps the previous picture and preferences.
            Uri picked = copyLicense(data.getData());
            if (picked != null) {
                licenseUri = picked;
                // Cleared first, or the view keeps the old picture of the same Uri.
                ivLicense.setImageURI(null);
                ivLicense.setImageURI(licenseUri);
                // The Uri is saved for this account together with the modify flag, which onCreate
                // checks before restoring it.
                SharedPrefUtil.putString(mAppContext, SharedPreKey.REGISTER_LICENSE_URI + registerPhone, licenseUri.toString());
                SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.REGISTER_LICENSE_URI_IS_MODIFY + registerPhone, true);
            }
        }
    }

    /**
     * Copies the picked picture into the app's files, since the upload reads it as a file
     * (RegisterConfirmInfoTotalActivity takes the Uri's path). Null when it cannot be read.
     */
    private Uri copyLicense(Uri source) {
        // The name is fixed, so each pick overwrites the same file and yields the same Uri.
        File file = new File(getFilesDir(), LICENSE_FILE);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(source);
            if (in == null) {
                // A null stream returns null without a toast, unlike a read error.
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Copies until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Uri.fromFile(file);
        } catch (IOException e) {
            ExceptionUtil.handleException(e);
            ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.registerconfirminfosteponeactivity_9), -1);
            return null;
        } finally {
            // The streams are closed whatever happened, and close errors go to ExceptionUtil.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                ExceptionUtil.handleException(e);
            }
        }
    }

    /**
     * Checks the fields (one toast for the first one missing), then shows the summary.
     */
    void onNext() {
        // The fields are trimmed, so a whitespace-only name or address counts as empty.
        String name = etName.getText().toString().trim();
        String addr = etAddr.getText().toString().trim();
        String license = etLicense.getText().toString().trim();
        // Checks run in this order and stop at the first failure: name, address, account type,
        // time zone, then the licence number and the licence picture only when withLicense is set.
        if (name.isEmpty()) {
            toast(R.string.registerconfirminfosteponeactivity_10);
            return;
        }
        if (addr.isEmpty()) {
            toast(R.string.registerconfirminfosteponeactivity_11);
            return;
        }
        if (accountType == Type.AccountType.UNKNOW) {
            toast(R.string.registerconfirminfosteponeactivity_12);
            return;
        }
        if (timezone == null) {
            toast(R.string.registerconfirminfosteponeactivity_13);
            return;
        }
        if (withLicense && license.isEmpty()) {
            toast(R.string.registerconfirminfosteponeactivity_14);
            return;
        }
        if (withLicense && licenseUri == null) {
            toast(R.string.registerconfirminfosteponeactivity_15);
            return;
        }
        RegisterAccountBean bean = new RegisterAccountBean();
        bean.setCompanyName(name);
        bean.setCompanyAddr(addr);
        // Without a licence, the number is cleared and the Uri set to null whatever was entered or
        // picked.
        bean.setLicenseNum(withLicense ? license : "");
        bean.setAccountType(accountType);
        bean.setTimezoneId(timezone.getId());
        bean.setTimezoneStr(timezone.getDisplayName());
        bean.setLicenseUri(withLicense ? licenseUri : null);
        // Opened by name with the extras of RegisterConfirmInfoTotalActivity.startFrom, so this
        // screen builds without it (it waits for MainActivity, which it names).
        Bundle bundle = new Bundle();
        bundle.putParcelable("registerAccountBean", bean);
        AppUtil.startActivity_(mPActivity, new Intent().setClassName(mPActivity,
                "com.draradex.solarmanpro.activity.RegisterConfirmInfoTotalActivity").putExtras(bundle));
    }

    /**
     * Every validation message goes through this one short toast.
     */
    private void toast(int resId) {
        ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(resId), -1);
    }
}
