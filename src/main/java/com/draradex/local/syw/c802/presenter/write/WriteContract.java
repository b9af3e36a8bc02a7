/*
 * Callbacks for writing: the view can toast an error, refresh its list, and show, hide or mark
 * loading the linkage popup and each of four editor dialogs (single choice, multiple choice,
 * date-time and input), while the model reports only success or failure with a message.
 */
package com.draradex.local.syw.c802.presenter.write;

import com.draradex.local.base.model.bean.item.BaseItem;

import java.util.List;

public interface WriteContract {
    interface IWriteViewCallback {
        void errorToast(String message);

        void refreshItemList();

        /**
         * @param linkageItems 联动集合
         */
        void tiedPopWinShow(List<BaseItem> linkageItems);

        /**
         * Each dialog kind has a matching Show, Hidden and Loading method; isMain is passed
         * through as given.
         */
        void individualChoiceDialogShow(BaseItem item, boolean isMain);

        void multipleChoiceDialogShow(BaseItem item, boolean isMain);

        void dateTimeDialogShow(BaseItem item, boolean isMain);

        void inputDialogShow(BaseItem item, boolean isMain);

        void tiedPopWinHidden();

        void individualChoiceDialogHidden();

        void multipleChoiceDialogHidden();

        void dateTimeDialogHidden();

        void inputDialogHidden();

        void tiedPopWinLoading(boolean enabled);

        void individualChoiceDialogLoading(boolean enabled);

        void multipleChoiceDialogLoading(boolean enabled);

        void dateTimeDialogLoading(boolean enabled);

        void inputDialogLoading(boolean enabled);
    }

    interface IWriteModelCallback {
        /**
         * Neither result carries an item, so the view works from the items it already holds.
         */
        void onSuccess();

        void onFailed(String message);
    }
}
