package com.draradex.commonwidget.Dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draradex.commonwidget.R;

/**
 * Indeterminate "loading" dialog shown while a request runs. A touch outside does not close it;
 * the back key does.
 */
public class ProgressFragDialog extends BaseFragmentDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // onCreateDialog has already run by now, so this call also updates the live dialog. The
        // back key still cancels, as the default leaves it.
        setCanCancelonTouchOutSide(false);
        return inflater.inflate(R.layout.commonwidget_progress_frag_dialog, container, false);
    }
}
