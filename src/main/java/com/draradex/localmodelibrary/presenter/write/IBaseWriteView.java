package com.draradex.localmodelibrary.presenter.write;

import com.draradex.localmodelibrary.bean.item.Item;

import java.util.List;

/**
 * The dialogs a write goes through: shown for the item's interaction type (or the tied list),
 * loading while the order is out, dismissed on success (then the item is refreshed), or an error.
 */
public interface IBaseWriteView {

    /**
     * Each dialog type has its own show, loading, dismiss and error method; keep the five sets in
     * step when adding a type.
     */
    void showInputDialog(Item item);

    void showUnitermingDialog(Item item);

    void showMultipleChoiceDialog(Item item);

    void showTimeDialog(Item item);

    void showTiedItemListDialog(List<Item> tiedItems);

    void inputDialogLoading();

    void unitermingDialogLoading();

    void multipleChoiceDialogLoading();

    void timeDialogLoading();

    void tiedItemListDialogLoading();

    void inputDialogDismiss();

    void unitermingDialogDismiss();

    void multipleChoiceDialogDismiss();

    void timeDialogDismiss();

    void tiedItemListDialogDismiss();

    void onInputDialogError(String message);

    void onUnitermingDialogError(String message);

    void onMultipleChoiceDialogError(String message);

    void onTimeDialogError(String message);

    void onTiedItemListDialogError(String message);

    /**
     * This comes after the dismiss of a successful write, so the row shows the new value.
     */
    void onRefreshItem(Item item);
}
