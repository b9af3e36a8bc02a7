/*
 * Connects the fields and click handlers of RegisterConfirmInfoTotalActivity to views in its
 * inflated layout, and later disconnects them. The one-argument constructor uses the activity's
 * decor view as the root for the lookups. The two-argument constructor fills each field through a
 * required lookup and sends clicks on btnBack and btnConfirm to onViewClicked. unbind clears the
 * fields and listeners and may run only once.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;
import com.draradex.solarmanpro.widget.SubToolbar;

public class RegisterConfirmInfoTotalActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the activity's fields; set to null by the first unbind.
     */
    private RegisterConfirmInfoTotalActivity target;

    /**
     * The click-source views are kept only so unbind can detach their listeners.
     */
    private View btnBackView;
    private View btnConfirmView;

    public RegisterConfirmInfoTotalActivity_ViewBinding(RegisterConfirmInfoTotalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterConfirmInfoTotalActivity_ViewBinding(final RegisterConfirmInfoTotalActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another class; the
        // quoted field name goes into that error message.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'",
                SubTextView.class);
        target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tvAddr, "field 'tvAddr'",
                SubTextView.class);
        target.mLayoutLicenseNumber = Utils.findRequiredViewAsType(source, R.id.layoutLicenseNumber, "field 'mLayoutLicenseNumber'",
                LinearLayout.class);
        target.tvLicense = Utils.findRequiredViewAsType(source, R.id.tvLicense, "field 'tvLicense'",
                SubTextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'",
                SubTextView.class);
        target.tvTimezone = Utils.findRequiredViewAsType(source, R.id.tvTimezone, "field 'tvTimezone'",
                SubTextView.class);
        target.mLayoutLicensePic = Utils.findRequiredViewAsType(source, R.id.layoutLicensePic, "field 'mLayoutLicensePic'",
                LinearLayout.class);
        target.ivLicense = Utils.findRequiredViewAsType(source, R.id.ivLicense, "field 'ivLicense'",
                ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                SubToolbar.class);
        btnBackView = Utils.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
        // The debouncing listener suppresses rapid repeated clicks, so a double tap on confirm
        // does not start two submissions.
        btnBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        btnConfirmView = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onViewClicked'");
        btnConfirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterConfirmInfoTotalActivity target = this.target;
        // A second call throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvAddr = null;
        target.mLayoutLicenseNumber = null;
        target.tvLicense = null;
        target.tvType = null;
        target.tvTimezone = null;
        target.mLayoutLicensePic = null;
        target.ivLicense = null;
        target.toolbar = null;

        // Removing the listeners drops their references to the activity held through target.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
