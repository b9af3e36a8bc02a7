/*
 * Write-screen callbacks: the presenter redraws the item list or one item, and asks the view to
 * open a text input, an option popup, a date picker or a time picker for a list position.
 */
package com.draradex.dylocalmode.presenter.write;

import com.draradex.dylocalmode.model.Item;
import com.draradex.dylocalmode.presenter.base.IView;

import java.util.List;

public interface IWrite extends IView {

    void onRefreshItemList(List<Item> items);

    void onRefreshItem(int position, Item item);

    void onShowInputView(int position);

    void onShowPopupWindow(int position, String[] options);

    void onShowDatePicker(int position);

    void onShowTimePicker(int position);

}
