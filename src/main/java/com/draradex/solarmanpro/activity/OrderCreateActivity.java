/*
 * Builds a new order from a form whose shared parts (title, handler, the plant, device and alarm
 * links, and the request bean) come from AbsOrderFormActivity. The static starters pack plant,
 * device and alarm values into a Bundle, and onCreate reads them back under the same keys after
 * the layout is bound and initForm has run. Picked files are read fully into memory and kept by
 * file name until the order is sent. onComplete checks the type, then the title, then the handler,
 * stopping at the first one missing. It then sends the bean and the attachments together and
 * closes the screen on a right return.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draradex.commonwidget.widget.SubEditText;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.help.OrderLinkHelper;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.OrderServiceImpl;
import com.draradex.solarmanpro.http.api.requestBean.OrderReqBean;
import com.draradex.solarmanpro.http.api.retBean.CreateOrderRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.OrderUtil;
import com.draradex.solarmanpro.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Creates a work order: type, title, description, attachments, handler, grade, deadline and the
 * plant, device and alarm it concerns. Opened empty (Order app), or with the plant, device or
 * alarm it comes from filled in; from an alarm the type is a fault repair and the title the alarm
 * text. Type, title and handler are required. The new order is given to the handler (status 1).
 */
public class OrderCreateActivity extends AbsOrderFormActivity {

    /**
     * Ties the file picker's answer back to onActivityResult, which ignores every other request
     * code.
     */
    private static final int REQUEST_FILE = 0x31;

    TextView tvType;
    LinearLayout lyType;
    SubEditText etDesc;
    LinearLayout lyDesc;
    TextView tvFiles;
    LinearLayout lyFiles;
    TextView tvInitiator;
    LinearLayout lyInitiator;

    /** 0 while no type is chosen. */
    private int type;
    /** Attachments by file name, in the order they were added. */
    private final Map<String, byte[]> attachments = new LinkedHashMap<>();

    /**
     * Opens the form with no plant, device or alarm linked.
     */
    public static void startFrom(Activity activity) {
        AppUtil.startActivity_(activity, OrderCreateActivity.class, new Bundle());
    }

    /**
     * Links only a plant; onCreate's getInt then finds no deviceType and uses its default of 0.
     */
    public static void startFromByPlant(Activity activity, String plantId, String plantName, String plantAddr) {
        AppUtil.startActivity_(activity, OrderCreateActivity.class, plant(plantId, plantName, plantAddr));
    }

    /** deviceType 99 is a data logger (its id is its serial). */
    public static void startFromByDevice(Activity activity, String plantId, String plantName, String plantAddr,
                                         String deviceId, int deviceType, String deviceName, String deviceSn) {
        // The device values go into the same bundle that plant() created, so plant() must run
        // first.
        Bundle bundle = plant(plantId, plantName, plantAddr);
        device(bundle, deviceId, deviceType, deviceName, deviceSn);
        AppUtil.startActivity_(activity, OrderCreateActivity.class, bundle);
    }

    public static void startFromByAlarm(Activity activity, String plantId, String plantName, String plantAddr,
                                        String deviceId, int deviceType, String deviceName, String deviceSn,
                                        String alarmId, String alarmDes) {
        // The alarm keys are added after the plant and device keys; a non-empty alarmId is what
        // onCreate treats as the alarm case.
        Bundle bundle = plant(plantId, plantName, plantAddr);
        device(bundle, deviceId, deviceType, deviceName, deviceSn);
        bundle.putString("alarmId", alarmId);
        bundle.putString("alarmDes", alarmDes);
        AppUtil.startActivity_(activity, OrderCreateActivity.class, bundle);
    }

    /**
     * Builds the bundle that the three linked starters share; its keys must match the ones
     * onCreate reads.
     */
    private static Bundle plant(String plantId, String plantName, String plantAddr) {
        Bundle bundle = new Bundle();
        bundle.putString("plantId", plantId);
        bundle.putString("plantName", plantName);
        bundle.putString("plantAddr", plantAddr);
        return bundle;
    }

    private static void device(Bundle bundle, String deviceId, int deviceType, String deviceName, String deviceSn) {
        bundle.putString("deviceId", deviceId);
        bundle.putInt("deviceType", deviceType);
        bundle.putString("deviceName", deviceName);
        bundle.putString("deviceSn", deviceSn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ord_order_create_activity);
        ButterKnife.bind(this);
        initForm();

        // The initiator shown is the signed-in user's nickname, or an empty text when no user is
        // stored.
        UserBean user = UserDao.getInStance().getUserBean();
        tvInitiator.setText(user == null ? "" : user.getNikeName());
        // Run once here so the files line shows the no-files text before anything is picked.
        showFiles();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            links.setPlant(bundle.getString("plantId"), bundle.getString("plantName"), bundle.getString("plantAddr"));
            links.setDevice(bundle.getInt("deviceType", 0), bundle.getString("deviceSn"), bundle.getString("deviceName"));
            String alarmId = bundle.getString("alarmId");
            // Only a non-empty alarmId selects the alarm case. For example, with alarmId "17" and
            // no alarmDes, the alarm is linked with "", the type becomes 1 and the title is set to
            // "".
            if (!TextUtils.isEmpty(alarmId)) {
                String alarmDes = bundle.getString("alarmDes", "");
                links.setAlarm(alarmId, alarmDes);
                setType(1);
                etTitle.setText(alarmDes);
            }
        }
    }

    private void setType(int type) {
        // Stores the code that onComplete checks against 0 and later sends as a string.
        this.type = type;
        tvType.setText(OrderUtil.getTypeName(this, type));
    }

    void showTypePop() {
        // The names are built in the same order as OrderUtil.TYPES, so the dialog's index maps
        // straight back to a code; for example, which 2 gives TYPES[2].
        String[] names = new String[OrderUtil.TYPES.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = OrderUtil.getTypeName(this, OrderUtil.TYPES[i]);
        }
        OrderLinkHelper.choose(this, R.string.ord_form_pick_type, names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setType(OrderUtil.TYPES[which]);
            }
        });
    }

    /** Picks a file to attach. */
    void toFiles() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request, or a result without a Uri leaves the attachments as
        // they are.
        if (requestCode != REQUEST_FILE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // try-with-resources closes the stream; a null stream returns quietly without adding
        // anything.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return;
            }
            // The whole file is copied into memory in 8192-byte chunks until read signals the end.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The file name is the key. Picking a second file with the same name replaces the
            // first file's bytes but keeps the first file's place in the LinkedHashMap order.
            attachments.put(fileName(uri), out.toByteArray());
            showFiles();
        } catch (IOException e) {
            // A read failure shows a toast and leaves the list unchanged.
            ToastUtil.showViewToastShort(mAppContext, getString(R.string.ord_create_file_failed), -1);
        }
    }

    /** The picked file's display name, else the last part of its address. */
    private String fileName(Uri uri) {
        // If the cursor is null, has no row, or holds a null name, the code falls back to the
        // Uri's last path segment; for example, a Uri ending in "/document/42" gives "42".
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        }
        return uri.getLastPathSegment();
    }

    private void showFiles() {
        // Joins the names in the order they were added, for example "a.pdf, b.jpg".
        tvFiles.setText(attachments.isEmpty() ? getString(R.string.ord_create_no_files)
                : TextUtils.join(", ", attachments.keySet()));
    }

    @Override
    void onComplete() {
        if (type == 0) {
            ToastUtil.showViewToastShort(mAppContext, getString(R.string.ord_form_need_type), -1);
            return;
        }
        String title = requireTitle();
        // requireTitle returns null and requireHandler returns false when their field is missing;
        // either result stops the send.
        if (title == null || !requireHandler()) {
            return;
        }
        // request(title) fills in the fields shared with editing; the type code and the trimmed
        // description, which may be empty, are added here.
        OrderReqBean bean = request(title);
        bean.setType(String.valueOf(type));
        bean.setDescription(etDesc.getText().toString().trim());
        // The attachment map goes with the bean in a single call; only onRightReturn closes the
        // screen, so the form stays filled otherwise.
        OrderServiceImpl.createOrder(bean, attachments, mPActivity)
                .subscribe(new CommonSubscriber<CreateOrderRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(CreateOrderRetBean ret) {
                        ToastUtil.showViewToastShort(mAppContext, getString(R.string.ord_create_done), -1);
                        AppUtil.finish_(mPActivity);
                    }
                });
    }
}
