/*
 * Opens a dialog for one setting item or a tied group of items, starts writes through WriteModel,
 * and closes that dialog when the model reports back. The three-argument showDialog stores the
 * group in mTiedItemList. The model callback later reads that same list to choose which dialog to
 * close, so showDialog must run before a write. Interaction types 1, 2 and 3 map to the input,
 * single-choice and multiple-choice dialogs, and a group of several items uses the tied pop
 * window. isCompliance checks ordering rules between values of the stored group.
 */
package com.draradex.local.syw.c802.presenter.write;

import android.content.Context;

import com.draradex.local.base.model.bean.item.BaseItem;
import com.draradex.local.base.presenter.BasePresenter;
import com.draradex.local.base.util.HexConversionUtils;
import com.draradex.local.syw.c802.model.WriteModel;
import com.draradex.local.syw.c802.model.bean.command.ResponseReadCommand;

import java.util.ArrayList;
import java.util.List;

public final class WritePresenter extends BasePresenter<WriteModel, WriteContract.IWriteViewCallback> {
    /**
     * The current tied group, replaced by each call of the three-argument showDialog and read by
     * both callbacks and by isCompliance; the callbacks call get(0) when the size is not above
     * one, so they assume a non-empty group was stored first.
     */
    private List<BaseItem> mTiedItemList = new ArrayList<>();
    /**
     * Both callbacks close the dialog by the same rule: several stored items mean the tied pop
     * window, and a single item means the dialog of its interaction type. Success then refreshes
     * the item list, while failure shows the error text instead.
     */
    private WriteContract.IWriteModelCallback mModelCallback = new WriteContract.IWriteModelCallback() {
        @Override
        public void onSuccess() {
            if (getViewCallback() == null) {
                return;
            }

            if (getTiedItemList().size() > 1) {
                getViewCallback().tiedPopWinLoading(false);
                getViewCallback().tiedPopWinHidden();
            } else {
                // Only types 1 to 3 close a dialog here; a single item of type 4 or of a negative
                // type closes nothing but still gets the refresh.
                int interactionType = getTiedItemList().get(0).getInteractionType();
                if (interactionType == 1) {
                    getViewCallback().inputDialogLoading(false);
                    getViewCallback().inputDialogHidden();
                } else if (interactionType == 2) {
                    getViewCallback().individualChoiceDialogLoading(false);
                    getViewCallback().individualChoiceDialogHidden();
                } else if (interactionType == 3) {
                    // The multiple-choice dialog turns its loading off before it is hidden, like
                    // the other two types.
                    getViewCallback().multipleChoiceDialogLoading(false);
                    getViewCallback().multipleChoiceDialogHidden();
                }
            }

            // The refresh runs only on success; onFailed ends with the error toast instead.
            getViewCallback().refreshItemList();
        }

        @Override
        public void onFailed(String errorText) {
            if (getViewCallback() == null) {
                return;
            }

            if (getTiedItemList().size() > 1) {
                getViewCallback().tiedPopWinLoading(false);
                getViewCallback().tiedPopWinHidden();
            } else {
                // Same branch choice as onSuccess, so a failed write closes exactly the dialog a
                // successful one would.
                int interactionType = getTiedItemList().get(0).getInteractionType();
                if (interactionType == 1) {
                    getViewCallback().inputDialogLoading(false);
                    getViewCallback().inputDialogHidden();
                } else if (interactionType == 2) {
                    getViewCallback().individualChoiceDialogLoading(false);
                    getViewCallback().individualChoiceDialogHidden();
                } else if (interactionType == 3) {
                    getViewCallback().multipleChoiceDialogLoading(false);
                    getViewCallback().multipleChoiceDialogHidden();
                }
            }

            getViewCallback().errorToast(errorText);
        }
    };

    public WritePresenter(Context context) {
        super(context);
        // Field initializers run after super(context) returns and before this line, so
        // mModelCallback is already set when the model receives it.
        setModel(new WriteModel(context, mModelCallback));
    }

    public void showDialog(BaseItem baseItem, List<BaseItem> tiedItemList, BaseItem workModeItem) {
        // An empty group returns before mTiedItemList is touched, so the previous group stays
        // stored.
        if (tiedItemList.size() == 0) {
            return;
        }

        if (getViewCallback() == null) {
            return;
        }

        // For an item with id 4, the group is narrowed to the block of three addresses holding the
        // work mode item's first register. If no tied item falls in that block, the work mode item
        // alone becomes the group; the list is a new ArrayList, so adding to it leaves the
        // caller's list unchanged.
        if (baseItem.getId() == 4) {
            mTiedItemList = getWorkModeTideItemList(tiedItemList, workModeItem);
            if (mTiedItemList.size() == 0) {
                mTiedItemList.add(workModeItem);
            }
        } else {
            // Other items store the caller's list itself, not a copy.
            mTiedItemList = tiedItemList;
        }

        // A single item opens its own dialog directly, flagged as coming from a tied group;
        // several items are listed in the tied pop window instead.
        if (getTiedItemList().size() == 1) {
            showDialog(getTiedItemList().get(0), true);
        } else {
            getViewCallback().tiedPopWinShow(getTiedItemList());
        }
    }

    public List<BaseItem> getTiedItemList() {
        return mTiedItemList;
    }

    // Work mode settings are grouped in blocks of three consecutive registers
    private List<BaseItem> getWorkModeTideItemList(List<BaseItem> tiedItemList, BaseItem workModeItem) {
        // The 14 blocks cover 13830 to 13871. For example, an address of 13834 falls in
        // 13833..13835, so the group keeps items whose first address converts to 13833, 13834 or
        // 13835. An address outside every block yields an empty list.
        int startAddress = HexConversionUtils.hexToDec_U16(workModeItem.getRegisters().get(0).getAddress());
        if (startAddress >= 13830 && startAddress <= 13832) {
            return getTiedList(tiedItemList, 13830);
        } else if (startAddress >= 13833 && startAddress <= 13835) {
            return getTiedList(tiedItemList, 13833);
        } else if (startAddress >= 13836 && startAddress <= 13838) {
            return getTiedList(tiedItemList, 13836);
        } else if (startAddress >= 13839 && startAddress <= 13841) {
            return getTiedList(tiedItemList, 13839);
        } else if (startAddress >= 13842 && startAddress <= 13844) {
            return getTiedList(tiedItemList, 13842);
        } else if (startAddress >= 13845 && startAddress <= 13847) {
            return getTiedList(tiedItemList, 13845);
        } else if (startAddress >= 13848 && startAddress <= 13850) {
            return getTiedList(tiedItemList, 13848);
        } else if (startAddress >= 13851 && startAddress <= 13853) {
            return getTiedList(tiedItemList, 13851);
        } else if (startAddress >= 13854 && startAddress <= 13856) {
            return getTiedList(tiedItemList, 13854);
        } else if (startAddress >= 13857 && startAddress <= 13859) {
            return getTiedList(tiedItemList, 13857);
        } else if (startAddress >= 13860 && startAddress <= 13862) {
            return getTiedList(tiedItemList, 13860);
        } else if (startAddress >= 13863 && startAddress <= 13865) {
            return getTiedList(tiedItemList, 13863);
        } else if (startAddress >= 13866 && startAddress <= 13868) {
            return getTiedList(tiedItemList, 13866);
        } else if (startAddress >= 13869 && startAddress <= 13871) {
            return getTiedList(tiedItemList, 13869);
        }

        return new ArrayList<>();
    }

    /**
     * Keeps, in input order, each item whose first register's address lies from startAddress to
     * startAddress + 2. Every item must have at least one register.
     */
    private List<BaseItem> getTiedList(List<BaseItem> tiedList, int startAddress) {
        List<BaseItem> list = new ArrayList<>();
        for (BaseItem item : tiedList) {
            int address = HexConversionUtils.hexToDec_U16(item.getRegisters().get(0).getAddress());
            if (address >= startAddress && address <= (startAddress + 2)) {
                list.add(item);
            }
        }

        return list;
    }

    public void showDialog(BaseItem baseItem, boolean isTiedPop) {
        if (getViewCallback() == null) {
            return;
        }

        // A negative type and its positive counterpart open the same dialog (-10 and 1, -20 and 2,
        // and so on). Any other type opens nothing.
        int interactionType = baseItem.getInteractionType();
        if (interactionType == -10
                || interactionType == 1) {
            getViewCallback().inputDialogShow(baseItem, isTiedPop);
        } else if (interactionType == -20
                || interactionType == 2) {
            getViewCallback().individualChoiceDialogShow(baseItem, isTiedPop);
        } else if (interactionType == -30
                || interactionType == 3) {
            getViewCallback().multipleChoiceDialogShow(baseItem, isTiedPop);
        } else if (interactionType == -40
                || interactionType == 4) {
            // For the date-time dialog, the tied pop window is hidden before the dialog opens.
            getViewCallback().tiedPopWinHidden();
            getViewCallback().dateTimeDialogShow(baseItem, isTiedPop);
        }
    }

    public boolean isCompliance() {
        boolean result = false;
        // Switches on the exact address string of the first item's first register, compared with
        // equals, so "334a" would go to default.
        switch (getTiedItemList().get(0).getRegisters().get(0).getAddress()) {
            case "334A":
                // Needs at least ten items with numeric first values; Double.parseDouble throws
                // NumberFormatException on text that is not a number.
                double altitude_1 = Double.parseDouble(getTiedItemList().get(2).getValues().get(0));
                double outerNetworkConnectionProbeAlartDelay = Double.parseDouble(getTiedItemList().get(3).getValues().get(0));
                double fanWorkHysteresis = Double.parseDouble(getTiedItemList().get(4).getValues().get(0));
                double tempInternalOverHigh = Double.parseDouble(getTiedItemList().get(8).getValues().get(0));

                double grade1RealValue = Double.parseDouble(getTiedItemList().get(9).getValues().get(0)) + 10;
                double grade3PreValue = Double.parseDouble(getTiedItemList().get(7).getValues().get(0)) + 5;

                // Passes when value 2 > value 3 > value 4 and value 8 > value 9 + 10 > value 7 +
                // 5. With value 9 = 20 and value 7 = 20, this gives 30 > 25, so value 8 must
                // exceed 30.
                if (altitude_1 > outerNetworkConnectionProbeAlartDelay
                        && outerNetworkConnectionProbeAlartDelay > fanWorkHysteresis) {
                    if (tempInternalOverHigh > grade1RealValue
                            && grade1RealValue > grade3PreValue) {
                        result = true;
                    }
                }
                break;
            case "3324":
                // Reads indexes 1 to 8, so the group needs at least nine items.
                double minActivePower = Double.parseDouble(getTiedItemList().get(1).getValues().get(0));
                double minActivePowerReChk = Double.parseDouble(getTiedItemList().get(2).getValues().get(0));
                double maxActivePickUpTimer = Double.parseDouble(getTiedItemList().get(3).getValues().get(0));
                double minPFactorRemRelease = Double.parseDouble(getTiedItemList().get(4).getValues().get(0));
                double ratedRemainingRelease = Double.parseDouble(getTiedItemList().get(5).getValues().get(0));

                double remainGridVoltage = Double.parseDouble(getTiedItemList().get(6).getValues().get(0));
                double remainGridFreR = Double.parseDouble(getTiedItemList().get(7).getValues().get(0));
                double chargingCurrentPercent = Double.parseDouble(getTiedItemList().get(8).getValues().get(0));

                // Two strict chains must both hold: value 5 > value 1 > value 2 > value 6, and
                // value 7 > value 3 > value 4 > value 8. Equal neighbours fail.
                if (ratedRemainingRelease > minActivePower
                        && minActivePower > minActivePowerReChk
                        && minActivePowerReChk > remainGridVoltage) {
                    if (remainGridFreR > maxActivePickUpTimer
                            && maxActivePickUpTimer > minPFactorRemRelease
                            && minPFactorRemRelease > chargingCurrentPercent) {
                        result = true;
                    }
                }
                break;
            default:
                // Groups at any other address pass without checks.
                result = true;
                break;
        }

        return result;
    }

    public void write(String value, List<BaseItem> tiedItemList, List<ResponseReadCommand> commandList) {
        if (getViewCallback() == null) {
            return;
        }

        // A group write always shows loading on the tied pop window. The result returns through
        // mModelCallback, which uses the stored group rather than this tiedItemList argument.
        getViewCallback().tiedPopWinLoading(true);
        getModel().write(value, tiedItemList, commandList);
    }

    public void write(String value, BaseItem baseItem) {
        if (getViewCallback() == null) {
            return;
        }

        // Loading starts only for types 1 to 3; other types write without a loading state.
        int interactionType = baseItem.getInteractionType();
        if (interactionType == 1) {
            getViewCallback().inputDialogLoading(true);
        } else if (interactionType == 2) {
            getViewCallback().individualChoiceDialogLoading(true);
        } else if (interactionType == 3) {
            getViewCallback().multipleChoiceDialogLoading(true);
        }

        // The outcome arrives in mModelCallback, which closes the dialog chosen from the stored
        // group.
        getModel().write(value, baseItem);
    }
}
