/*
 * Callbacks the report presenter uses to deliver results: serial number, version, date and test
 * data list each get a success method with the parsed value and a failure method.
 */
package com.draradex.yst830c.presenter.report;

import com.draradex.yst830c.model.ReportGroup;
import com.draradex.yst830c.presenter.base.IView;

import java.util.List;

public interface IReport extends IView {
    void onGetSNSuccess(String sn);

    void onGetSNFail();

    void onGetVersionSuccess(String version);

    void onGetVersionFail();

    void onGetDateSuccess(String date);

    void onGetDateFail();

    void onGetDataListSuccess(List<ReportGroup> reportGroupList);

    void onGetDataListFail();
}
