/*
 * View for the self-test screen: receives grouped register items or a failure, plus decoded status
 * text.
 */
package com.draradex.yst830c.presenter.italySelfTest;

import com.draradex.yst830c.model.ItalyGroup;
import com.draradex.yst830c.presenter.base.IView;

import java.util.List;

public interface IItalySelfTest extends IView {
    void onGetDataListSuccess(List<ItalyGroup> list);

    void onGetDataListFail();

    void onStatus(String status);
}
