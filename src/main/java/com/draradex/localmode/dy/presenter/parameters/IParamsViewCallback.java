package com.draradex.localmode.dy.presenter.parameters;

import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.presenter.BaseContract;

import java.util.List;

/**
 * The dialogs a parameter write goes through: shown by the item's interaction type (1 input,
 * 2 single choice, 3 multiple choice, 4 time) or the tied list, loading while the instruction is
 * out, dismissed on success (then {@link #success(Item)} for each written item), or an error.
 */
public interface IParamsViewCallback extends BaseContract.IBaseViewCallback {

    void showInputDialog(Item item);

    void showUnitermingDialog(Item item);

    void showMultipleChoiceDialog(Item item);

    void showTimeDialog(Item item);

    /**
     * Tied items are shown together and sent as one write.
     */
    void showTiedItemListDialog(List<Item> items);

    /**
     * The five loading calls come once the dialog's value was accepted and last while the
     * instruction is out; a dismiss or error call ends them.
     */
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
}
