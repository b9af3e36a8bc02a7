/*
 * Callbacks the migration presenter drives: one for eligibility, one per migration-state dialog,
 * the time-slot list dialog, the empty-list toast, and request errors with their message text.
 */
package com.draradex.solarmanpro.migration.presenter;

import com.draradex.solarmanpro.migration.bean.response.TimeQuantum;

import java.util.List;

public interface IMigrationViewCallback {

    void eligibility(boolean tag);

    void showSuggestToMigrationDialog();

    void showMigrationingDialog();

    void showMigrationSuccessDialog();

    void showMigrationFailedDialog();

    void showNoMigrationDialog();

    void showTimeListDialog(List<TimeQuantum> timeQuantumList);

    void showNoTimeListToast();

    void requestError(String error);
}
