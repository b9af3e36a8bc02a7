package com.draradex.solarmanpro.util;

import android.content.Context;
import android.view.View;

import com.draradex.solarmanpro.base.MyApplication;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.List;

/**
 * Saripaar listener whose failure branch is shared by every form: the first failing field's
 * message is shown as a toast and that field gets the focus. Forms implement only
 * onValidationSucceeded.
 */
public abstract class AbsValidationListener implements Validator.ValidationListener {

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Nothing to report without an error, and this check also keeps get(0) below from failing.
        if (errors == null || errors.isEmpty()) {
            return;
        }
        // Only the first error is shown, so each failed validation gives one toast.
        ValidationError error = errors.get(0);
        // The application context is used for both the message and the toast, so the listener
        // needs no reference to the form's screen.
        Context context = MyApplication.getAppContext();
        ToastUtil.showViewToastShort(context, error.getCollatedErrorMessage(context), -1);
        View view = error.getView();
        // A rule that is tied to no view only shows the toast.
        if (view != null) {
            view.requestFocus();
        }
    }
}
