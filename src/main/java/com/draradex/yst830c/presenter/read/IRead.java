/*
 * View for single-register reads; onGetItalyData follows a successful 248A read.
 */
package com.draradex.yst830c.presenter.read;

import com.draradex.yst830c.model.Item;
import com.draradex.yst830c.presenter.base.IView;

public interface IRead extends IView {
    void onGetValueSuccess(Item item);

    void onGetValueFail();

    void onGetItalyData();
}
