/*
 * Callbacks for a write result: success passes the written item back.
 */
package com.draradex.yst830c.presenter.write;

import com.draradex.yst830c.model.Item;
import com.draradex.yst830c.presenter.base.IView;

public interface IWrite extends IView {
    void onSetValueSuccess(Item item);

    void onSetValueFail();
}
