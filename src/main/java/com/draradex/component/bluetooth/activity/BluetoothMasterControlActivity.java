/*
 * Each command is wrapped in a V5 frame for the logger sn and sent through the shared BleLink. The
 * reply arrives as an Observable that is mapped to text and bound to the activity's destruction,
 * so no result reaches the views after onDestroy. readInfo runs on open, on pull-to-refresh and
 * from the help screen's result. Its combined answers fill the info list and choose the status
 * line, and onError opens help with that status. The field commandType ties the custom panel
 * together: it picks the preset tags, the hint and the preference key under which sent commands
 * are kept.
 */
package com.draradex.component.bluetooth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.commonutil.javautil.ByteUtils;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.commonwidget.Dialog.CustomAlertDialog;
import com.draradex.commonwidget.widget.SubEditText;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.component.bluetooth.R;
import com.draradex.component.bluetooth.ble.BleLink;
import com.draradex.component.bluetooth.solarmanprotocol.frame.modbus.ReadHoldingRegisterFrame;
import com.draradex.component.bluetooth.solarmanprotocol.frame.modbus.SelfDefFrame;
import com.draradex.component.bluetooth.solarmanprotocol.frame.v5.AbsV5Frame;
import com.draradex.component.bluetooth.solarmanprotocol.frame.v5.V5Reply;
import com.draradex.component.bluetooth.widget.RadioGroupLinear;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Control of a logger connected over Bluetooth (the link stays up while this screen is open):
 * <ul>
 * <li>Read: the logger's answers to AT queries and the code of the device behind it (holding
 * register 0 over Modbus), which also give the status line: the logger or the device not
 * answering shows an error that opens help.</li>
 * <li>Set APN and set baud rate: AT commands to the logger.</li>
 * <li>Custom command: AT text or a Modbus request in hex (the CRC is added), with preset commands
 * as tags and the commands sent before (kept per user) in the "more" pop-up; the reply is shown.</li>
 * </ul>
 * Every command goes out as a V5 frame and the time it took is shown.
 */
public class BluetoothMasterControlActivity extends AbstractActivity {

    /**
     * Intent keys for the logger serial and the user id; startFrom puts them and onCreate reads
     * them.
     */
    private static final String EXTRA_SN = "sn";
    private static final String EXTRA_UID = "uid";
    /**
     * Request code of the help screen; onActivityResult ignores any other code.
     */
    private static final int REQUEST_ERROR_HELP = 1;
    /** Data-field frame type of a V5 frame carrying AT text. */
    private static final int AT_FRAME_TYPE = 0x01;
    /**
     * Modbus slave address used to read the device code.
     */
    private static final byte MODBUS_SLAVE = 0x01;
    /**
     * Queries sent by readInfo, in this order; their answers fill the first rows of the info list.
     */
    private static final String[] INFO_COMMANDS = {"AT+VER", "AT+WMODE", "AT+APN", "AT+UART"};
    /**
     * One label per info row: the four queries of INFO_COMMANDS in the same order, then the device
     * code, so this array must stay one longer than INFO_COMMANDS and in step with it.
     */
    private static final int[] INFO_LABELS = {R.string.bluetooth_info_version, R.string.bluetooth_info_mode,
            R.string.bluetooth_info_apn, R.string.bluetooth_info_uart, R.string.bluetooth_info_device_code};
    /**
     * Rows of the baud list in this order; a clicked row's position indexes this array.
     */
    private static final String[] BAUD_RATES = {"2400", "4800", "9600", "19200", "38400", "57600", "115200"};
    /**
     * Command types, used as indexes into PRESET_COMMANDS and into the bluetooth_command_types
     * array, whose order must match because showPop passes the picked position as the type.
     */
    private static final int TYPE_AT = 0;
    private static final int TYPE_MODBUS = 1;
    /**
     * Preset tags per command type: row TYPE_AT holds AT queries, row TYPE_MODBUS Modbus requests
     * in hex with spaces, as they are typed into the box.
     */
    private static final String[][] PRESET_COMMANDS = {
            {"AT+VER", "AT+WMODE", "AT+APN", "AT+UART"},
            {"01 03 00 00 00 01", "01 04 00 3C 00 10"}};
    /**
     * Most commands kept per user and type; remember drops the oldest beyond this.
     */
    private static final int HISTORY_SIZE = 10;

    SubImageButton btnBack;
    SubTextView tvSn;
    SubTextView tvStatus;
    SubTextView tvError;
    SubTextView tvCost;
    LinearLayout lyCost;
    PullToRefreshListView lvInfo;
    RadioGroupLinear rgType;
    RelativeLayout lyRead;
    LinearLayout lySetApn;
    LinearLayout lySetBaud;
    LinearLayout lyCustom;
    TagFlowLayout flowLayout;
    LinearLayout lyMore;
    TextView tvMore;
    SubEditText etApn;
    Button btnCancel;
    Button btnOk;
    ListView lvBaud;
    LinearLayout lyPop;
    TextView tvPop;
    SubEditText etCommand;
    TextView tvNext;

    /**
     * Logger serial, passed into every V5 frame built here.
     */
    private String sn;
    /**
     * -1 when the intent carries no uid; part of the history key, so each user's commands are kept
     * apart.
     */
    private long uid;
    /**
     * Shared link from BleLink.getInstance; disconnected in onDestroy only when the screen is
     * finishing.
     */
    private BleLink link;
    /**
     * Rows of the info list, each a map with keys label and value; the adapter reads this same
     * list, so showInfo refills it in place and then notifies.
     */
    private final List<Map<String, String>> infoRows = new ArrayList<>();
    private SimpleAdapter infoAdapter;
    /**
     * TYPE_AT or TYPE_MODBUS, set only through setCommandType; it chooses the preset row, the hint
     * and the history key.
     */
    private int commandType;

    /** Opens the screen for the logger {@code sn} that the link is connected to. */
    public static void startFrom(Activity activity, String sn, long uid) {
        activity.startActivity(new Intent(activity, BluetoothMasterControlActivity.class)
                .putExtra(EXTRA_SN, sn)
                .putExtra(EXTRA_UID, uid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth_master_control_activity);
        ButterKnife.bind(this);
        sn = getIntent().getStringExtra(EXTRA_SN);
        uid = getIntent().getLongExtra(EXTRA_UID, -1);
        link = BleLink.getInstance(this);
        tvSn.setText(getString(R.string.bluetooth_sn, sn));

        // The keys label and value bind to tvLabel and tvValue in each row.
        infoAdapter = new SimpleAdapter(this, infoRows, R.layout.bluetooth_info_item,
                new String[]{"label", "value"}, new int[]{R.id.tvLabel, R.id.tvValue});
        lvInfo.setAdapter(infoAdapter);
        // Pull to refresh reads everything again; readInfo's subscriber ends the refresh with
        // onRefreshComplete.
        lvInfo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                readInfo();
            }
        });

        // Shows only the panel of the checked option and hides the other three.
        rgType.setOnCheckedChangeListener(new RadioGroupLinear.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroupLinear group, int checkedId) {
                lyRead.setVisibility(checkedId == R.id.rbRead ? View.VISIBLE : View.GONE);
                lySetApn.setVisibility(checkedId == R.id.rbSetApn ? View.VISIBLE : View.GONE);
                lySetBaud.setVisibility(checkedId == R.id.rbSetBaud ? View.VISIBLE : View.GONE);
                lyCustom.setVisibility(checkedId == R.id.rbCustom ? View.VISIBLE : View.GONE);
            }
        });
        rgType.check(R.id.rbRead);

        lvBaud.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, BAUD_RATES));
        lvBaud.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // E.g. the third row sends "AT+UART=9600,8,1,NONE,NFC"; sendSetting judges the
                // answer.
                sendSetting("AT+UART=" + BAUD_RATES[position] + ",8,1,NONE,NFC");
            }
        });

        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tags were built from this same row in setCommandType, so position indexes
                // it; a tag only fills the box, and nothing is sent until onSendCustomCommand.
                etCommand.setText(PRESET_COMMANDS[commandType][position]);
                return true;
            }
        });
        // Builds the AT tags, the hint and the "more" visibility before the screen first shows.
        setCommandType(TYPE_AT);

        readInfo();
    }

    @Override
    protected void onDestroy() {
        // Not when the screen is only being recreated (e.g. rotated).
        if (isFinishing()) {
            link.disconnect();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The help screen sets RESULT_OK only through its check links, always with an Intent, so
        // data is set past this point; its back button finishes without a result, leaving it
        // cancelled.
        if (requestCode != REQUEST_ERROR_HELP || resultCode != RESULT_OK) {
            return;
        }
        // The help screen's "go check" links: the logger's own information, or the baud rate
        // the logger talks to the device with.
        if (data.getBooleanExtra(BluetoothDeviceConnectErrorActivity.EXTRA_CHECK_DEVICE, false)) {
            // Only opens the baud panel; no command is sent until a rate is picked.
            rgType.check(R.id.rbSetBaud);
        } else {
            rgType.check(R.id.rbRead);
            readInfo();
        }
    }

    /**
     * Asks the logger the AT queries, then reads the device code through it. A query with no
     * answer shows "--"; none answered means the logger does not answer, no device code means the
     * device does not.
     */
    private void readInfo() {
        // Start of the whole read, so the cost shown covers all five requests.
        final long start = SystemClock.elapsedRealtime();
        tvStatus.setText(R.string.bluetooth_status_reading);
        tvError.setVisibility(View.GONE);
        // Turns a failed read into null instead of an error, so one silent query does not end the
        // chain and each read still fills its own slot of the list.
        Func1<Throwable, String> noAnswer = new Func1<Throwable, String>() {
            @Override
            public String call(Throwable throwable) {
                return null;
            }
        };
        List<Observable<String>> reads = new ArrayList<>();
        for (String command : INFO_COMMANDS) {
            // E.g. "+ok=internet" becomes "internet", "+ok" becomes "" (shown as "--" but still
            // counted as an answer), and any other text is kept as it is.
            reads.add(sendAt(command).map(new Func1<String, String>() {
                @Override
                public String call(String answer) {
                    // "+ok=<value>", or a bare "+ok" for a setting with no value.
                    return answer.startsWith("+ok=") ? answer.substring(4) : answer.equals("+ok") ? "" : answer;
                }
            }).onErrorReturn(noAnswer));
        }
        // The device code comes last, at index INFO_COMMANDS.length, which showInfo relies on.
        reads.add(readDeviceCode().onErrorReturn(noAnswer));
        // concat subscribes to each read only after the one before completes, so the requests go
        // out one at a time, and toList emits once with all five values in the order of reads.
        Observable.concat(Observable.from(reads))
                .toList()
                .compose(this.<List<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> values) {
                        showInfo(values);
                        showCost(start);
                        lvInfo.onRefreshComplete();
                    }
                });
    }

    /** The device code is in holding register 0; null when the device gave no normal reply. */
    private Observable<String> readDeviceCode() {
        // Slave 1, start register 0, one register.
        ReadHoldingRegisterFrame read = new ReadHoldingRegisterFrame(MODBUS_SLAVE, (short) 0, (short) 1,
                getString(R.string.bluetooth_info_device_code));
        return link.send(AbsV5Frame.createV5ModbusFrame(read, sn)).map(new Func1<V5Reply, String>() {
            @Override
            public String call(V5Reply reply) {
                byte[] modbus = reply.getPayload();
                // A normal reply to function 0x03 is slave, 0x03, byte count, then the register's
                // high and low bytes; an exception reply carries another function code and fails
                // the check, as does a reply too short to hold bytes 3 and 4.
                if (reply.getStatus() != V5Reply.STATUS_OK || modbus.length < 5 || modbus[1] != 0x03) {
                    return null;
                }
                // E.g. payload 01 03 02 12 34 gives "1234"; %02X prints a Byte unsigned, so (byte)
                // 0xAB gives "AB".
                return String.format("%02X%02X", modbus[3], modbus[4]);
            }
        });
    }

    /**
     * values has one entry per INFO_LABELS: four AT answers, then the device code.
     */
    private void showInfo(List<String> values) {
        infoRows.clear();
        boolean loggerAnswers = false;
        for (int i = 0; i < INFO_LABELS.length; i++) {
            String value = values.get(i);
            Map<String, String> row = new HashMap<>();
            row.put("label", getString(INFO_LABELS[i]));
            // null (no answer) and "" (a bare "+ok") both show "--".
            row.put("value", TextUtils.isEmpty(value) ? "--" : value);
            infoRows.add(row);
            // Only the four AT slots count, and one non-null answer is enough to say the logger
            // answers.
            loggerAnswers |= i < INFO_COMMANDS.length && value != null;
        }
        infoAdapter.notifyDataSetChanged();
        boolean deviceAnswers = values.get(INFO_COMMANDS.length) != null;
        // E.g. AT answers present but no device code gives the device error; no AT answer at all
        // gives the logger error whatever the device code.
        if (loggerAnswers && deviceAnswers) {
            tvStatus.setText(R.string.bluetooth_status_normal);
        } else {
            // The status text set here becomes the help screen's title in onError.
            tvStatus.setText(loggerAnswers ? R.string.bluetooth_status_device_error : R.string.bluetooth_status_logger_error);
            tvError.setVisibility(View.VISIBLE);
        }
    }

    private void showCost(long start) {
        lyCost.setVisibility(View.VISIBLE);
        // elapsedRealtime counts milliseconds, e.g. start 1000 and now 1350 pass 350 to the
        // format.
        tvCost.setText(getString(R.string.bluetooth_cost, SystemClock.elapsedRealtime() - start));
    }

    /** Sends an AT command; emits the answer text. */
    private Observable<String> sendAt(String command) {
        // The command's ASCII bytes go in a V5 frame of data-field type AT_FRAME_TYPE for sn.
        AbsV5Frame frame = AbsV5Frame.createV5ATFrame(AT_FRAME_TYPE, command.getBytes(StandardCharsets.US_ASCII), sn);
        return link.send(frame).map(new Func1<V5Reply, String>() {
            @Override
            public String call(V5Reply reply) {
                // Trimmed, so surrounding whitespace does not affect the "+ok" prefix checks made
                // in readInfo and sendSetting.
                return new String(reply.getPayload(), StandardCharsets.US_ASCII).trim();
            }
        });
    }

    /** Sends a setting; "+ok" is the logger's yes. */
    private void sendSetting(String command) {
        final long start = SystemClock.elapsedRealtime();
        sendAt(command)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String answer) {
                        showCost(start);
                        // Any answer starting with "+ok", including "+ok=...", counts as done; any
                        // other text is shown in the refusal.
                        ToastUtil.showViewToastShort(mAppContext, answer.startsWith("+ok")
                                ? getString(R.string.bluetooth_setting_done)
                                : getString(R.string.bluetooth_setting_refused, answer));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed send shows no cost.
                        ToastUtil.showViewToastShort(mAppContext, getString(R.string.bluetooth_no_answer));
                    }
                });
    }

    void onBack() {
        finish();
    }

    void onError() {
        // Its result comes back to onActivityResult under REQUEST_ERROR_HELP.
        startActivityForResult(new Intent(this, BluetoothDeviceConnectErrorActivity.class)
                .putExtra(BluetoothDeviceConnectErrorActivity.EXTRA_TITLE, tvStatus.getText().toString()), REQUEST_ERROR_HELP);
    }

    void onSetApn() {
        // E.g. "  internet " is sent as "AT+APN=internet"; an empty box sends nothing.
        String apn = etApn.getText().toString().trim();
        if (apn.isEmpty()) {
            ToastUtil.showViewToastShort(mAppContext, getString(R.string.bluetooth_enter_apn));
            return;
        }
        sendSetting("AT+APN=" + apn);
    }

    void onCancelSetApn() {
        etApn.setText("");
        rgType.check(R.id.rbRead);
    }

    /** Chooses what the custom command is: AT text or a Modbus request. */
    void showPop() {
        final ListPopupWindow popup = new ListPopupWindow(this);
        popup.setAnchorView(lyPop);
        popup.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.bluetooth_command_types)));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used as the type, so bluetooth_command_types must list AT
                // first and Modbus second.
                setCommandType(position);
                popup.dismiss();
            }
        });
        popup.show();
    }

    private void setCommandType(int type) {
        // Set first, because the history call below builds its key from commandType.
        commandType = type;
        tvPop.setText(getResources().getStringArray(R.array.bluetooth_command_types)[type]);
        // Text typed for the other type would not fit, so the box starts empty.
        etCommand.setText("");
        etCommand.setHint(type == TYPE_AT ? R.string.bluetooth_command_hint_at : R.string.bluetooth_command_hint_modbus);
        final LayoutInflater inflater = LayoutInflater.from(this);
        flowLayout.setAdapter(new TagAdapter<String>(PRESET_COMMANDS[type]) {
            @Override
            public View getView(FlowLayout parent, int position, String command) {
                TextView tag = (TextView) inflater.inflate(R.layout.bluetooth_command_tag, parent, false);
                tag.setText(command);
                return tag;
            }
        });
        // The "more" link appears only when this user has sent commands of this type before.
        lyMore.setVisibility(history().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The commands of this type sent before, the latest first. */
    private List<String> history() {
        // Stored as one string with "\n" between commands.
        String saved = SharedPrefUtil.getString(mAppContext, historyKey(), "");
        // Empty is checked because splitting "" yields one empty entry; the copy into an ArrayList
        // lets remember remove and insert, which the fixed-size Arrays.asList list would not
        // allow.
        return saved.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(saved.split("\n")));
    }

    private String historyKey() {
        // E.g. uid 42 and the Modbus type give "bluetooth_commands_42_1".
        return "bluetooth_commands_" + uid + "_" + commandType;
    }

    private void remember(String command) {
        List<String> history = history();
        // Removing first moves a repeated command to the front instead of listing it twice:
        // sending B with [A, B, C] gives [B, A, C].
        history.remove(command);
        history.add(0, command);
        // Keeps the newest HISTORY_SIZE; with ten saved, an eleventh command drops the last one.
        SharedPrefUtil.putString(mAppContext, historyKey(),
                TextUtils.join("\n", history.subList(0, Math.min(HISTORY_SIZE, history.size()))));
        lyMore.setVisibility(View.VISIBLE);
    }

    /** The "more" pop-up: the commands sent before; picking one puts it in the box. */
    void onMore() {
        // A snapshot taken when the pop-up opens; the click position indexes this same list.
        final List<String> history = history();
        final ListPopupWindow popup = new ListPopupWindow(this);
        popup.setAnchorView(tvMore);
        popup.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, history));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                etCommand.setText(history.get(position));
                popup.dismiss();
            }
        });
        popup.show();
    }

    /**
     * Sends the typed command: AT text as it is, or hex bytes as a Modbus request (slave, function
     * code, data) to which the CRC is added. The reply is shown in a dialog, Modbus in hex.
     */
    void onSendCustomCommand() {
        String command = etCommand.getText().toString().trim();
        if (command.isEmpty()) {
            ToastUtil.showViewToastShort(mAppContext, getString(R.string.bluetooth_enter_command));
            return;
        }
        Observable<String> reply;
        if (commandType == TYPE_AT) {
            reply = sendAt(command);
        } else {
            // E.g. "01 03 00 00 00 01" becomes "010300000001".
            String hex = command.replaceAll("\\s", "");
            // Pairs of hex digits only, at least two bytes, so an odd digit count or a non-hex
            // character is refused.
            if (!hex.matches("([0-9A-Fa-f]{2}){2,}")) {
                ToastUtil.showViewToastShort(mAppContext, getString(R.string.bluetooth_command_not_hex));
                return;
            }
            byte[] request = new byte[hex.length() / 2];
            for (int i = 0; i < request.length; i++) {
                // Each pair parses to 0 to 255, and the cast keeps the low 8 bits, so "FF" becomes
                // the byte -1.
                request[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            // The Modbus request travels inside a V5 frame for sn, as the device code read does.
            reply = link.send(AbsV5Frame.createV5ModbusFrame(new SelfDefFrame(command, request), sn))
                    .map(new Func1<V5Reply, String>() {
                        @Override
                        public String call(V5Reply v5Reply) {
                            // Unlike readDeviceCode, the reply status is not checked here; the
                            // payload that came back is shown as hex.
                            return ByteUtils.bytes2HexString(v5Reply.getPayload(), "%02X");
                        }
                    });
        }
        // Saved when sent, before any reply, and as typed, so "01 03 ..." and "0103..." become two
        // entries and a command that gets no answer is still kept.
        remember(command);
        final long start = SystemClock.elapsedRealtime();
        reply.compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String text) {
                        // The cost runs from after validation and saving up to the reply.
                        showCost(start);
                        new CustomAlertDialog.Builder(mPActivity)
                                .setTitle(getString(R.string.bluetooth_reply))
                                .setMessage(text)
                                .setPositiveButton(getString(R.string.bluetooth_ok), null)
                                .create()
                                .show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // No reply or a failed send; no cost is shown, and the command stays in
                        // the history.
                        ToastUtil.showViewToastShort(mAppContext, getString(R.string.bluetooth_no_answer));
                    }
                });
    }
}
