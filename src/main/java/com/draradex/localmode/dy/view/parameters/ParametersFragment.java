/*
 * Shows the device's parameters by directory and lets the user edit them. The read presenter
 * supplies the directory list, and its arrival triggers a read of the selected directory's items;
 * the item adapter then updates row by row as values come in. Tapping an editable item asks the
 * write presenter to open a dialog by interaction type or tied group, and the presenter calls back
 * into writeViewCallback to show, load, dismiss or report errors. The success of the last written
 * item reads the directory again. Both presenters get the serial number from the "device" argument
 * and are detached in onDestroy.
 */
package com.draradex.localmode.dy.view.parameters;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.dy.R;
import com.draradex.localmode.dy.presenter.IReadViewCallback;
import com.draradex.localmode.dy.presenter.parameters.IParamsViewCallback;
import com.draradex.localmode.dy.presenter.parameters.ParamsReadPresenter;
import com.draradex.localmode.dy.presenter.parameters.ParamsWritePresenter;
import com.draradex.localmode.dy.view.DYMainActivity;
import com.draradex.localmodelibrary.view.widget.BaseTiedDialog;
import com.draradex.localmodelibrary.view.widget.CheckboxDialog;
import com.draradex.localmodelibrary.view.widget.CustomLoading;
import com.draradex.localmodelibrary.view.widget.InputDialog;
import com.draradex.localmodelibrary.view.widget.OptionDialog;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.util.HexConversionUtil;
import com.draradex.localmodelibrary2.util.TextUtil;
import com.draradex.localmodelibrary2.view.OnItemClickListener;
import com.draradex.localmodelibrary2.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary2.view.widget.AllCategories;
import com.draradex.localmodelibrary2.view.widget.CustomToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The parameters tab of the 5407 screen: the directories of DYParams.txt, the items of the
 * selected one read from the device (some hidden by the device's settings), and a dialog per
 * editable item by its interaction type. A write that succeeds reads the directory again; empty
 * or out-of-range input is refused in the dialog, and a value the device refuses shows its error.
 */
public class ParametersFragment extends AbstractFragment<DYMainActivity>
        implements OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Taken from the "device" argument and passed as it is to both presenters; it stays null when
     * the fragment has no arguments.
     */
    private String deviceSN;

    /**
     * Kept as a field so a new selection can scroll the strip to it.
     */
    private RecyclerView lvDirectoryList;
    private DirectoryListAdapter directoryListAdapter;
    private ItemListAdapter itemListAdapter;
    private TextView tvAll;
    private SwipeRefreshLayout layoutRefresh;

    private ParamsReadPresenter readPresenter;
    private ParamsWritePresenter writePresenter;

    /**
     * The last dialog of each kind; the write callbacks below switch its loading and error state
     * or dismiss it, and each is replaced when its kind is shown again.
     */
    private InputDialog inputDialog;
    private OptionDialog optionDialog;
    private CheckboxDialog checkboxDialog;
    private BaseTiedDialog<Item> tiedDialog;
    /**
     * Time writes show their progress here, because the date and time pickers close as soon as a
     * value is set.
     */
    private CustomLoading loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.localmode_dy_fragment_common, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceSN = bundle.getString("device");
        }
        // Widgets come first because the presenters' callbacks reach into the adapters.
        initWidget(view);
        readPresenter = new ParamsReadPresenter(getContext(), deviceSN);
        readPresenter.attachView(readViewCallback);
        writePresenter = new ParamsWritePresenter(getContext(), deviceSN);
        writePresenter.attachView(writeViewCallback);
        // Starts the chain: the list arrives in setDirectoryList, which then reads the selected
        // directory.
        readPresenter.getDirectoryList();
        return view;
    }

    private void initWidget(View view) {
        lvDirectoryList = (RecyclerView) view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The directories form a horizontal tab strip above the item list.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lvDirectoryList.setLayoutManager(layoutManager);
        directoryListAdapter = new DirectoryListAdapter(getContext(), this);
        lvDirectoryList.setAdapter(directoryListAdapter);

        tvAll = (TextView) view.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);

        layoutRefresh = (SwipeRefreshLayout) view.findViewById(R.id.layoutRefresh);
        layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.theme));
        layoutRefresh.setOnRefreshListener(this);

        RecyclerView lvItemList = (RecyclerView) view.findViewById(R.id.lvItemList);
        lvItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemListAdapter = new ItemListAdapter(getContext(), this);
        lvItemList.setAdapter(itemListAdapter);

        loading = new CustomLoading(getContext(), R.style.DialogStyle);
        // Cannot be tapped away while a time write is out.
        loading.setCanceledOnTouchOutside(false);
        loading.setMessage(getString(R.string.sending_instruction));
    }

    @Override
    public void onItemClick(View v, int position) {
        // Both adapters share this listener, so the clicked view's id tells a directory tab from
        // an item row.
        if (v.getId() == R.id.tvText) {
            // Choosing the directory already selected does nothing; a swipe refresh reads it
            // again.
            if (position != directoryListAdapter.getSelectIndex()) {
                directoryListAdapter.setSelectIndex(position);
                lvDirectoryList.scrollToPosition(position);
                getItemList();
            }
        } else if (v.getId() == R.id.layoutItem) {
            List<Item> items = itemListAdapter.getItemList();
            Item item = items.get(position);
            // Negative interaction types are read only.
            if (item.getValueInfo().getInteractionType() <= 0) {
                return;
            }
            // A tied item is edited together with the other items of its group, taken from the
            // rows now shown.
            if (writePresenter.isTied(item)) {
                writePresenter.showDialog(writePresenter.getTiedItemList(items, item));
            } else {
                writePresenter.showDialog(item);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAll) {
            // The full category list uses the same selection rule as the strip.
            final AllCategories allCategories = new AllCategories(getContext(), directoryListAdapter.getDirectoryList());
            allCategories.setSelectIndex(directoryListAdapter.getSelectIndex());
            allCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position != directoryListAdapter.getSelectIndex()) {
                        directoryListAdapter.setSelectIndex(position);
                        lvDirectoryList.scrollToPosition(position);
                        getItemList();
                    }
                }
            });
            allCategories.show();
        }
    }

    @Override
    public void onRefresh() {
        // The swipe indicator is hidden at once; prepare and complete lock the screen while the
        // read runs.
        layoutRefresh.setRefreshing(false);
        getItemList();
    }

    private void getItemList() {
        List<Directory> directories = directoryListAdapter.getDirectoryList();
        // An empty directory list reads nothing; otherwise the selected index is taken to lie
        // within the list.
        if (!directories.isEmpty()) {
            readPresenter.getItemList(directories.get(directoryListAdapter.getSelectIndex()));
        }
    }

    /**
     * Turned off in prepare and back on in complete, so no other directory, item or refresh can
     * start while a read is out.
     */
    private void setActionable(boolean actionable) {
        layoutRefresh.setEnabled(actionable);
        directoryListAdapter.setItemClickable(actionable);
        itemListAdapter.setItemClickable(actionable);
        tvAll.setClickable(actionable);
    }

    private void toast(String message) {
        new CustomToast.Builder(getContext()).message(message).duration(Toast.LENGTH_SHORT).build().show();
    }

    /**
     * Only used for choice and tied items; the item's first range must be an OptionRange, or the
     * cast fails.
     */
    private static SparseArray<String> getOptions(Item item) {
        return ((OptionRange) item.getValueInfo().getRanges().get(0)).getOptions();
    }

    /**
     * The first shown value, or null when the item has none yet.
     */
    private static String getViewValue(Item item) {
        List<String> values = item.getValueInfo().getViewValues();
        return TextUtil.isEmpty(values) ? null : values.get(0);
    }

    /** The keyboard for the characters the item's rule allows ("-" signed, "." decimals). */
    private static int getInputType(String digits) {
        // Digits "0123456789.-" give a signed decimal number keyboard; null or digits alone give a
        // plain number keyboard.
        int type = InputType.TYPE_CLASS_NUMBER;
        if (digits != null && digits.contains("-")) {
            type |= InputType.TYPE_NUMBER_FLAG_SIGNED;
        }
        if (digits != null && digits.contains(".")) {
            type |= InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
        return type;
    }

    private final IReadViewCallback readViewCallback = new IReadViewCallback() {
        @Override
        public void setDirectoryList(List<Directory> directoryList) {
            // Storing the list first lets getItemList read the directory at the current selection.
            directoryListAdapter.setDirectoryList(directoryList);
            getItemList();
        }

        @Override
        public void setItemList(List<Item> itemList) {
            itemListAdapter.setItemList(itemList);
        }

        @Override
        public void prepare() {
            setActionable(false);
        }

        @Override
        public void success(Item item) {
            // The item's index is its row, and passing the item as payload rebinds just that row.
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void error(String message) {
            toast(message);
        }

        @Override
        public void complete() {
            setActionable(true);
        }
    };

    private final IParamsViewCallback writeViewCallback = new IParamsViewCallback() {

        @Override
        public void showInputDialog(final Item item) {
            // A new dialog each time, so the field always points at the one on screen.
            inputDialog = new InputDialog(getContext());
            inputDialog.setTitle(item.getTitle());
            inputDialog.setInputHint(writePresenter.getInputHint(item));
            inputDialog.setInputType(getInputType(writePresenter.getInputDigits(item)));
            String value = getViewValue(item);
            if (value != null) {
                inputDialog.setEtValue(value);
            }
            inputDialog.setPositive(null, new InputDialog.OnInputDialogListener() {
                @Override
                public void onPositive(String text) {
                    // Empty text is refused before the range check, which would have nothing to
                    // parse.
                    if (TextUtil.isEmpty(text)) {
                        inputDialog.setError(getString(R.string.cannot_be_empty));
                        return;
                    }
                    boolean outOfRange;
                    // Text whose parse throws NumberFormatException is reported as out of range,
                    // and the dialog stays open.
                    try {
                        outOfRange = writePresenter.isOutOfRange(item, text);
                    } catch (NumberFormatException e) {
                        outOfRange = true;
                    }
                    if (outOfRange) {
                        inputDialog.setError(getString(R.string.out_of_range));
                        return;
                    }
                    // The text goes out as hex; the dialog stays open until the presenter calls a
                    // dismiss or an error callback.
                    writePresenter.setValue(writePresenter.getNormalHexValue(item, text), item);
                }
            });
            inputDialog.show();
        }

        @Override
        public void showUnitermingDialog(final Item item) {
            final SparseArray<String> options = getOptions(item);
            optionDialog = new OptionDialog(getContext(), options);
            optionDialog.setTitle(item.getTitle());
            // The position SparseArray.indexOfValue finds for the shown value, or -1 when it finds
            // none.
            optionDialog.setDefaultValue(options.indexOfValue(getViewValue(item)));
            optionDialog.setPositive(null, new OptionDialog.OnOptionDialogListener() {
                @Override
                public void onPositive(int index) {
                    // The presenter maps the chosen position to the value to write.
                    writePresenter.setValue(writePresenter.getIndividualChoiceHexValue(item, index), item);
                }
            });
            optionDialog.show();
        }

        @Override
        public void showMultipleChoiceDialog(final Item item) {
            final SparseArray<String> options = getOptions(item);
            checkboxDialog = new CheckboxDialog(getContext(), options);
            checkboxDialog.setTitle(item.getTitle());
            List<String> values = item.getValueInfo().getViewValues();
            // With no shown values the loop does not run and every box starts unchecked.
            for (int i = 0; values != null && i < options.size(); i++) {
                checkboxDialog.setChecked(i, values.contains(options.valueAt(i)));
            }
            checkboxDialog.setPositive(null, new CheckboxDialog.OnCheckboxDialogListener() {
                @Override
                public void onPositive(List<Integer> indexList) {
                    // Checked positions become the options' keys; positions 0 and 2 of keys 1, 4,
                    // 7 give [1, 7] for the presenter to combine.
                    List<Integer> bits = new ArrayList<>();
                    for (int position : indexList) {
                        bits.add(options.keyAt(position));
                    }
                    writePresenter.setValue(writePresenter.getMultipleChoiceHexValue(item, bits), item);
                }
            });
            checkboxDialog.show();
        }

        @Override
        public void showTimeDialog(final Item item) {
            // Starts at the current date and time, and the same instance carries the chosen date
            // from the first picker to the second.
            final Calendar calendar = Calendar.getInstance();
            final TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    // Seconds are cleared so the written time is the minute the user picked.
                    calendar.set(Calendar.SECOND, 0);
                    writePresenter.setValue(writePresenter.getDateTimeHexValue(item, calendar.getTime()), item);
                }
            };
            // An item of three or more registers holds a whole date and time; one register a time
            // of day.
            if (item.getRegisters().size() >= 3) {
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months count from zero, as Calendar's do, so the month passes
                        // through unchanged.
                        calendar.set(year, month, dayOfMonth);
                        new TimePickerDialog(getContext(), timeListener, calendar.get(Calendar.HOUR_OF_DAY),
                                calendar.get(Calendar.MINUTE), true).show();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            } else {
                // One picker in 24-hour mode sets a time of day on today's date.
                new TimePickerDialog(getContext(), timeListener, calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE), true).show();
            }
        }

        @Override
        public void showTiedItemListDialog(final List<Item> items) {
            // Each tied item holds its own choice (0 or 1) until the send button combines them.
            for (Item tied : items) {
                SparseArray<String> options = getOptions(tied);
                // When the shown value matches no option, the first option is used.
                int position = Math.max(0, options.indexOfValue(getViewValue(tied)));
                // The option's key goes into the item's first register as 16-bit hex, so the send
                // button has a value for every item even if none is changed.
                tied.getRegisters().get(0).setValue(HexConversionUtil.decToHex_U16(options.keyAt(position)));
            }
            // The dialog gets its own adapter and listener, so taps on the tied list do not reach
            // this fragment's onItemClick; the trailing braces make an anonymous subclass of
            // BaseTiedDialog.
            tiedDialog = new BaseTiedDialog<Item>(getContext(), new ItemListAdapter(getContext(), new OnItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {
                    final Item tied = items.get(position);
                    final SparseArray<String> options = getOptions(tied);
                    final OptionDialog dialog = new OptionDialog(getContext(), options);
                    dialog.setTitle(tied.getTitle());
                    dialog.setDefaultValue(options.indexOfValue(getViewValue(tied)));
                    dialog.setPositive(null, new OptionDialog.OnOptionDialogListener() {
                        @Override
                        public void onPositive(int index) {
                            // A choice only updates the register and the shown value and redraws
                            // that row; nothing is sent until the send button.
                            tied.getRegisters().get(0).setValue(HexConversionUtil.decToHex_U16(options.keyAt(index)));
                            List<String> values = new ArrayList<>();
                            values.add(options.valueAt(index));
                            tied.getValueInfo().setViewValues(values);
                            tiedDialog.notifyItemChanged(position, tied);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getGridAndGen combines the tied items' registers into one value, written for
                    // the whole group.
                    writePresenter.setValue(writePresenter.getGridAndGen(items), items);
                }
            }) {
            };
            tiedDialog.setItemList(items);
            tiedDialog.show();
        }

        @Override
        public void inputDialogLoading() {
            // A new attempt hides the previous error before loading shows.
            inputDialog.setErrorVisibility(View.GONE);
            inputDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void unitermingDialogLoading() {
            optionDialog.setErrorVisibility(View.GONE);
            optionDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void multipleChoiceDialogLoading() {
            checkboxDialog.setErrorVisibility(View.GONE);
            checkboxDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void timeDialogLoading() {
            // Time writes have no dialog of their own, so the shared loading dialog shows instead.
            loading.show();
        }

        @Override
        public void tiedItemListDialogLoading() {
            tiedDialog.setLoading(true);
        }

        @Override
        public void inputDialogDismiss() {
            // Called when the write succeeds.
            inputDialog.dismiss();
        }

        @Override
        public void unitermingDialogDismiss() {
            optionDialog.dismiss();
        }

        @Override
        public void multipleChoiceDialogDismiss() {
            checkboxDialog.dismiss();
        }

        @Override
        public void timeDialogDismiss() {
            loading.dismiss();
        }

        @Override
        public void tiedItemListDialogDismiss() {
            tiedDialog.dismiss();
        }

        @Override
        public void onInputDialogError(String message) {
            // On error the loading is hidden but the dialog stays open, so the user can change the
            // value and send again.
            inputDialog.setLoadingVisibility(View.GONE);
            toast(message);
        }

        @Override
        public void onUnitermingDialogError(String message) {
            optionDialog.setLoadingVisibility(View.GONE);
            toast(message);
        }

        @Override
        public void onMultipleChoiceDialogError(String message) {
            checkboxDialog.setLoadingVisibility(View.GONE);
            toast(message);
        }

        @Override
        public void onTimeDialogError(String message) {
            // Only a toast is shown here.
            toast(message);
        }

        @Override
        public void onTiedItemListDialogError(String message) {
            // The tied dialog leaves loading and stays open for another try.
            tiedDialog.setLoading(false);
            toast(message);
        }

        @Override
        public void prepare() {
        }

        @Override
        public void success(Item item) {
            // Called for each written item; after the last one the directory is read again, so
            // the list shows what the device now holds.
            List<Item> written = writePresenter.getUpDateItems();
            // Compared by reference, so this matches only the very object the presenter holds
            // last; a tied group of two items calls success twice and only the second reads again.
            if (item == written.get(written.size() - 1)) {
                getItemList();
            }
        }

        @Override
        public void error(String message) {
            // Errors outside the dialogs show as a toast only.
            toast(message);
        }

        @Override
        public void complete() {
        }
    };

    @Override
    public void onDestroy() {
        // Both presenters drop their view callbacks before the fragment goes.
        readPresenter.detachView();
        writePresenter.detachView();
        super.onDestroy();
    }
}
