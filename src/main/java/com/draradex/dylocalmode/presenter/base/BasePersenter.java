package com.draradex.dylocalmode.presenter.base;

import com.draradex.yst830c.presenter.base.BasePresenter;

/**
 * Holds the view a presenter reports to. The dy family's presenters share the 830C presenters'
 * base: callbacks that arrive after detachView find no view and are dropped.
 */
public class BasePersenter<V> extends BasePresenter<V> {
}
