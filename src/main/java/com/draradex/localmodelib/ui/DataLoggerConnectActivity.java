/*
 * Guides connecting to a device's access point. It shows the SSID "AP_<sn>" and a title with the
 * serial. An underlined tip opens a help dialog with two text paragraphs and an image. The Next
 * button asks for confirmation, then routes to InvertorCtrlPanelActivity with the same "sn".
 */
package com.draradex.localmodelib.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.SpanUtils;
import com.draradex.commonwidget.Dialog.CustomAlertDialog;
import com.draradex.commonwidget.widget.SubToolbar;
import com.draradex.localmodelib.R;
import com.draradex.localmodelib.dialog.NormalTipDialog;

public class DataLoggerConnectActivity extends AbstractActivity {

    /**
     * toolbar and tvSSID are assigned by ButterKnife in onCreate.
     */
    SubToolbar toolbar;
    TextView tvSSID;

    /**
     * Not set by the view binding, so onCreate looks it up itself.
     */
    TextView tvTip;

    private String mSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localmode_datalogger_connect_activity);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        // Must happen before initView, which sets text and a movement method on tvTip.
        tvTip =  (TextView)findViewById(R.id.tvTip);
        mSn = getIntent().getStringExtra("sn");
        // Runs after mSn is read because the toolbar title and SSID both use it.
        initView();
    }

    private void initView() {
        // The tip is a single underlined, clickable run of the localmode_config_dialog_23 text.
        SpanUtils temp = new SpanUtils(this)
                .append(getString(R.string.localmode_config_dialog_23))
                .setFontSize(15, true)
                .setUnderline()   //下划线
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The dialog title is the same string as the link text.
                        String title = getString(R.string.localmode_config_dialog_23);
                        // Content order is text, blank line, text, blank line, image; each pair of
                        // appendLine calls ends a line and adds one empty line.
                        SpanUtils normalTip = new SpanUtils(mPActivity)
                                .append(getString(R.string.localmode_connect_device_2))
                                .appendLine()
                                .appendLine()
                                .append(getString(R.string.localmode_connect_device_3))
                                .appendLine()
                                .appendLine()
                                .appendImage(getResources().getDrawable(R.drawable.configlib_ic_lsw_3_in_config_mode), 0);
                        // Shown with the tag "FragmentDialog", the same tag ApiTransformer uses
                        // for its progress dialog.
                        new NormalTipDialog(title, R.color.text_blue, normalTip.create()).singletonShow(mPActivity.getSupportFragmentManager(), "FragmentDialog");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        try {
                            tvTip.setHighlightColor(getResources().getColor(
                                    android.R.color.transparent));
                            ds.setColor(getResources().getColor(R.color.text_light_black));
                            ds.setUnderlineText(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        tvTip.setText(temp.create());
        // Without a LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvTip.setMovementMethod(new LinkMovementMethod());

        toolbar.setMidText(String.format(getString(R.string.localmode_buchong_6), mSn));
        // For serial "123" the SSID shown is "AP_123".
        tvSSID.setText(String.format("AP_%s", mSn));
    }

    void onNext() {
        // Confirmation dialog whose message is formatted with the serial.
        CustomAlertDialog dialog = new CustomAlertDialog.Builder(mPActivity)
                .setTitle(getString(R.string.localmode_buchong_5))
                .setMessage(String.format(getString(R.string.localmode_buchong_4), mSn))
                .setNegativeButton(getResources().getString(R.string.localmode_password_dialog_2), new DialogInterface.OnClickListener() {
                    // The negative button's listener does nothing.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(getResources().getString(R.string.localmode_password_dialog_3), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Navigates forward without finishing this screen, so Back returns here.
                        ARouter.getInstance().build("/localmode/activity/InvertorCtrlPanelActivity", "localmode")
                                .withString("sn", mSn)
                                .navigation();
                    }
                })
                .create();
        dialog.show();
    }
}
