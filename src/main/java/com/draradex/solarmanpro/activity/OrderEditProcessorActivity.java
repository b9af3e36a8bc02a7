/*
 * Lets the user edit a reason text and return it to the caller through an activity result.
 * startFrom passes the current reason in, and onCreate prefills the edit box with it and then
 * raises the soft keyboard after a short delay. onComplete validates the trimmed text and returns
 * it with RESULT_OK. The back button and back key share one check: with no original reason, or
 * when the text was changed, they ask for confirmation before finishing with RESULT_CANCELED.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.draradex.commonutil.apputil.ActivityUtils;
import com.draradex.commonwidget.widget.SubEditText;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.dialog.CustomAlertDialog;
import com.draradex.solarmanpro.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class OrderEditProcessorActivity extends AbstractActivity {
    SubTextView tvBack;
    SubTextView tvTitle;
    SubTextView tvComplete;
    SubEditText etReply;
    LinearLayout lyRoot;

    /**
     * The reason passed in by the caller, or an empty string when the extra is absent. onBack
     * compares the edited text against it to decide whether to confirm.
     */
    private String modifyReason;

    /**
     * Sends the current reason under the key "modifyReason" and starts this screen for a result
     * with request code 0x23, which the caller matches when the result arrives.
     */
    public static void startFrom(Activity activity, String modifyReason) {
        Bundle b = new Bundle();
        b.putString("modifyReason", modifyReason);
        ActivityUtils.startActivityForResult_(activity, OrderEditProcessorActivity.class, b, 0x23);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ord_order_edit_processor_activity);
        // Binding must follow setContentView, since it looks up views in the layout just set.
        ButterKnife.bind(this);

        // getExtras() is assumed non-null, which holds when the screen is started through
        // startFrom because that method always supplies a bundle.
        modifyReason = this.getIntent().getExtras().getString("modifyReason", "");
        this.initView();
    }

    private void initView() {
        // The edit box is prefilled only when a non-empty reason was passed in.
        if (modifyReason != null && !modifyReason.equals("")) {
            etReply.setText(modifyReason);
        }

        showInputMethod();
    }

    /**
     * Shown when leaving with no prior reason. Its negative button takes no action, and only the
     * positive one finishes through handCancel.
     */
    private void showAbandonDialog() {
        new CustomAlertDialog.Builder(mPActivity)
                .setTitle(mAppContext.getString(R.string.ord_edit_order_processor_abandon_dialog_title))
                .setMessage(mAppContext.getString(R.string.ord_edit_order_processor_abandon_dialog_message))
                .setNegativeButton(mAppContext.getString(R.string.ord_edit_order_processor_abandon_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton(mAppContext.getString(R.string.ord_edit_order_processor_abandon_dialog_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handCancel();
            }
        }).create().show();
    }

    /**
     * Shown when a prior reason was edited. It has the same outcome as showAbandonDialog but no
     * message.
     */
    private void showCancelDialog() {
        new CustomAlertDialog.Builder(mPActivity)
                .setTitle(mAppContext.getString(R.string.ord_edit_order_processor_cancel_dialog_title))
                .setNegativeButton(mAppContext.getString(R.string.ord_edit_order_processor_cancel_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton(mAppContext.getString(R.string.ord_edit_order_processor_cancel_dialog_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handCancel();
            }
        }).create().show();
    }

    private void handComplete(String reason) {
        Intent intent = new Intent();
        intent.putExtra("modifyReason", reason);
        // setResult must come before finishing, or the caller receives no data.
        setResult(RESULT_OK, intent);
        ActivityUtils.finish_(mPActivity);
    }

    private void handCancel() {
        setResult(RESULT_CANCELED, new Intent());
        ActivityUtils.finish_(mPActivity);
    }

    /**
     * 弹出输入框
     */
    private void showInputMethod() {
        // Delays the keyboard request by 200 ms, running it once on the Timer's own thread after
        // initView returns, which gives etReply time to be attached to the window.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etReply, 0);
            }

        }, 200);
    }

    /**
     * Rejects text that is empty after trimming, and text longer than 1000 characters, showing a
     * toast in each case. For example, 1000 characters pass and 1001 are refused. Only text that
     * passes both checks is returned to the caller.
     */
    void onComplete() {
        // 完成
        String reply = etReply.getText().toString().trim();
        if (reply == null || reply.equals("")) {
            ToastUtil.showViewToastShort(mAppContext, getResources().getString(R.string.ord_order_edit_processor_activity_5), -1);
            return;
        }

        if (reply.length() > 1000) {
            ToastUtil.showViewToastShort(mAppContext, String.format(getResources().getString(R.string.ord_order_edit_processor_activity_6), 1000), -1);
            return;
        }

        handComplete(reply);
    }

    /**
     * With no original reason, every exit asks to abandon. With one, the trimmed text is compared
     * against it: "abc" edited to "abc " leaves without a dialog, while "abd" asks to cancel.
     * Every path ends in RESULT_CANCELED.
     */
    void onBack() {
        // 退出
        if (modifyReason == null || modifyReason.equals("")) {
            this.showAbandonDialog();
            return;
        }

        if (!modifyReason.equals(etReply.getText().toString().trim())) {
            this.showCancelDialog();
            return;
        }

        handCancel();
    }

    @Override
    public void onBackKey() {
        // 退出
        if (modifyReason == null || modifyReason.equals("")) {
            this.showAbandonDialog();
            return;
        }

        if (!modifyReason.equals(etReply.getText().toString().trim())) {
            this.showCancelDialog();
            return;
        }

        handCancel();
    }
}
