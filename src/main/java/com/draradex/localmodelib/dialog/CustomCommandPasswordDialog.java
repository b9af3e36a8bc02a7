/*
 * Password prompt whose confirm button passes a click on only when the entered text is non-empty
 * and equals the expected string. A toast explains each rejection. Each accepted click pushes the
 * text into a PublishSubject that callers watch through observPositiveClicked, and the cancel
 * button just dismisses. The subject lives only in this instance, so callers must subscribe on the
 * instance they show. A dialog rebuilt by the system closes itself.
 */
package com.draradex.localmodelib.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.commonwidget.Dialog.BaseFragmentDialog;
import com.draradex.localmodelib.R;
import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

@SuppressLint("ValidFragment")
public class CustomCommandPasswordDialog extends BaseFragmentDialog {

    /**
     * A PublishSubject hands subscribers only the values emitted after they subscribe, so callers
     * should subscribe before showing the dialog.
     */
    private Subject subjectPositive = PublishSubject.create();
    private Subject subjectPhone = PublishSubject.create();
    private String title;
    private EditText etPwd;
    private Button btnPositive;

    /** For the system, which re-creates dialogs. */
    public CustomCommandPasswordDialog() {
    }

    public CustomCommandPasswordDialog(String title) {
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created dialog has lost the subscriber of its positive clicks, so it closes; the
        // user opens the setting again.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without the container, since the dialog's own window holds the view.
        View inflate = inflater.inflate(R.layout.localmode_command_password_dialog_layout, null);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.tvTitle);
        etPwd = (EditText) inflate.findViewById(R.id.etPassword);
        Button btnNegative = (Button) inflate.findViewById(R.id.btnNegative);
        btnPositive = (Button) inflate.findViewById(R.id.btnPositive);
        tvTitle.setText(title);
        // The chain runs once per click. The filter rejects a click and shows a toast, flatMap
        // turns an accepted click into the current text, and the subscriber forwards it to
        // subjectPositive.
        RxView.clicks(btnPositive).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                // The empty check runs first so that an empty field gets its own message, not the
                // mismatch message.
                if (TextUtils.isEmpty(etPwd.getText().toString())) {
                    ToastUtil.showShort(getContext(), getResources().getString(R.string.localmode_password_dialog_4));
                    return false;
                }
                if (!etPwd.getText().toString().equals("123456")) {
                    ToastUtil.showShort(getContext(), getResources().getString(R.string.localmode_password_dialog_5));
                    return false;
                }

                return true;
            }
        }).flatMap(new Func1<Void, Observable<String>>() {
            @Override
            public Observable<String> call(Void aVoid) {
                // Reads the field again after the filter; both steps run on the same click, so
                // this is the text that was just checked.
                return Observable.just(etPwd.getText().toString());
            }
        }).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                subjectPositive.onNext(s);
            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        return inflate;
    }

    /**
     * Needs onCreateView to have run first, because etPwd is assigned there.
     */
    public void clearPassword() {
        etPwd.setText("");

    }

    /**
     * Emits the accepted text once per accepted click. The dialog stays open, so callers dismiss
     * it or call clearPassword themselves.
     */
    public Observable<String> observPositiveClicked() {
        return subjectPositive;
    }

    public Observable<String> observPhoneClicked() {
        return subjectPhone;
    }


}
