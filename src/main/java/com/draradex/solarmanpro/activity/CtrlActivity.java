package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.LoggerAddress;
import com.draradex.component.bluetooth.solarmanprotocol.exception.FrameEncodeException;
import com.draradex.component.bluetooth.solarmanprotocol.frame.modbus.AbsModbusFrame;
import com.draradex.component.bluetooth.solarmanprotocol.frame.modbus.ReadHoldingRegisterFrame;
import com.draradex.component.bluetooth.solarmanprotocol.frame.v5.AbsV5Frame;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.localctrl.frame.modbus.SelfDefFrame;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.widget.commandboard.Command;
import com.draradex.solarmanpro.widget.commandboard.CommandBean;
import com.draradex.solarmanpro.widget.commandboard.CommandBoardLayout;
import com.draradex.solarmanpro.widget.commandboard.CommandType;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Remote control, step 2: sends Modbus commands to the device behind one logger and shows the
 * replies. The phone joins the logger's access point AP_<sn>; the screen checks that the logger
 * answers at its address, then each command from the command board goes out in a V5 frame
 * (AbsV5Frame.createV5ModbusFrame, which adds the CRC) over a fresh TCP connection, as the
 * local-mode screens send theirs. The last
 * command is shown with its reply and time, and every exchange is logged, newest first.
 */
public class CtrlActivity extends AbstractActivity implements CommandBoardLayout.OnBoardListener {

    private static final String IP = "10.10.100.254";
    private static final int PORT = 8899;
    private static final int TIME_OUT = 5 * 1000;

    /** The board's panels, in the order they are added. */
    private static final int RUNTIME_PANEL = 0;
    private static final int PROTECTED_PANEL = 1;

    PullToRefreshListView lv;
    CommandBoardLayout keyboardLayout;
    TextView tvName;
    TextView tvSn;
    TextView tvSearchingLogger;
    TextView tvSendingTip;
    TextView tvCommand;
    TextView tvResult;
    TextView tvDate;
    ViewGroup lyWifiAdmin;
    ViewGroup lyFailedConnectLogger;
    ViewGroup lyCommand;
    ViewGroup lyLog;

    private String mSn;
    private ArrayAdapter<String> mLog;

    public static void startFrom(Activity activity, String name, String sn) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("sn", sn);
        AppUtil.startActivity_(activity, CtrlActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ctrl_activity);
        ButterKnife.bind(this);
        mSn = getIntent().getStringExtra("sn");
        tvName.setText(getIntent().getStringExtra("name"));
        tvSn.setText(mSn);
        mLog = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        lv.setAdapter(mLog);
        keyboardLayout.setOnBoardListener(this);
        keyboardLayout.showMedias(runtimeCommands());
        keyboardLayout.showMedias(protectedCommands());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also on the way back from the Wi-Fi settings.
        searchLogger();
    }

    /**
     * Readings every family's screens take the same way: the family code, and the inverter's
     * serial number and firmware (device-protocol.md 2.5).
     */
    private List<CommandBean> runtimeCommands() {
        List<CommandBean> commands = new ArrayList<>();
        commands.add(new CommandBean(CommandType.MODBUS_READ,
                new ReadHoldingRegisterFrame((byte) 0x01, (short) 0, (short) 1, getString(R.string.ctrl_cmd_device_type)),
                Command.DEVICE_TYPE));
        commands.add(new CommandBean(CommandType.MODBUS_READ,
                new SelfDefFrame(getString(R.string.ctrl_cmd_inverter_sn), new byte[]{0x01, 0x04, 0x00, 60, 0x00, 16}),
                Command.INVERTER_SN));
        commands.add(new CommandBean(CommandType.MODBUS_READ,
                new SelfDefFrame(getString(R.string.ctrl_cmd_firmware), new byte[]{0x01, 0x04, 0x00, 44, 0x00, 16}),
                Command.FIRMWARE_VERSION));
        return commands;
    }

    /**
     * The grid-protection self-test blocks (input registers 4000 and 4100).
     */
    private List<CommandBean> protectedCommands() {
        List<CommandBean> commands = new ArrayList<>();
        commands.add(new CommandBean(CommandType.MODBUS_READ,
                new SelfDefFrame(getString(R.string.ctrl_cmd_self_test_state), new byte[]{0x01, 0x04, 0x0F, (byte) 0xA0, 0x00, 33}),
                Command.SELF_TEST_STATE));
        commands.add(new CommandBean(CommandType.MODBUS_READ,
                new SelfDefFrame(getString(R.string.ctrl_cmd_self_test_report), new byte[]{0x01, 0x04, 0x10, 0x04, 0x00, 27}),
                Command.SELF_TEST_REPORT));
        return commands;
    }

    /**
     * Shows the given views and hides the other state views.
     */
    private void show(View... views) {
        View[] all = {lyWifiAdmin, tvSearchingLogger, lyFailedConnectLogger, lyCommand, lyLog, keyboardLayout};
        for (View view : all) {
            view.setVisibility(Arrays.asList(views).contains(view) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The phone must be on the logger's access point; then the logger must accept a connection.
     */
    private void searchLogger() {
        if (!("AP_" + mSn).equals(currentSsid())) {
            show(lyWifiAdmin);
            return;
        }
        show(tvSearchingLogger);
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                connect().close();
                return true;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean connected) {
                        show(lyLog, keyboardLayout);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        show(lyFailedConnectLogger);
                    }
                });
    }

    private String currentSsid() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null || info.getSSID() == null ? null : info.getSSID().replace("\"", "");
    }

    private Socket connect() throws IOException {
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(LoggerAddress.host(IP), LoggerAddress.port(PORT)), TIME_OUT);
        return socket;
    }

    @Override
    public void onCommandSendClicked(CommandBean bean) {
        // null: the typed text was no comma-separated hex, which the board has already said.
        if (bean == null) {
            return;
        }
        final AbsModbusFrame frame = bean.getFrame();
        final byte[] modbus;
        try {
            modbus = frame.encode();
        } catch (FrameEncodeException e) {
            tvResult.setText(e.getMessage());
            return;
        }
        final String desc = frame.toFullDesc();
        final Command command = bean.getCommand();
        final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        lyCommand.setVisibility(View.VISIBLE);
        tvCommand.setText(desc + "  " + hex(modbus));
        tvDate.setText(time);
        tvResult.setText("");
        tvSendingTip.setVisibility(View.VISIBLE);
        Observable.fromCallable(new Callable<byte[]>() {
            @Override
            public byte[] call() throws Exception {
                return exchange(AbsV5Frame.createV5ModbusFrame(frame, mSn).encode());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<byte[]>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<byte[]>() {
                    @Override
                    public void call(byte[] reply) {
                        showResult(time, desc, result(command, reply));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showResult(time, desc, getString(R.string.ctrl_no_reply));
                    }
                });
    }

    private void showResult(String time, String desc, String result) {
        tvSendingTip.setVisibility(View.GONE);
        tvResult.setText(result);
        mLog.insert(time + "  " + desc + ": " + result, 0);
    }

    /**
     * One connection per command: write the frame, read until the whole frame is in (bytes 1 and
     * 2 give its length, little-endian, less the 13 fixed bytes). A reply too short to hold a
     * Modbus answer counts as none.
     */
    private byte[] exchange(byte[] frame) throws IOException {
        try (Socket socket = connect()) {
            socket.setSoTimeout(TIME_OUT);
            socket.getOutputStream().write(frame);
            socket.getOutputStream().flush();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            int b;
            int length = 0;
            while ((b = in.read()) != -1) {
                reply.write(b);
                if (reply.size() == 2 || reply.size() == 3) {
                    length |= b << (8 * (reply.size() - 2));
                }
                if (reply.size() >= 3 && reply.size() >= length + 13) {
                    break;
                }
            }
            if (reply.size() < 30) {
                throw new IOException("no Modbus reply");
            }
            return reply.toByteArray();
        }
    }

    /**
     * What the reply says: the Modbus part starts at byte 25 and ends before the CRC, checksum and
     * end. An exception reply gives its code; a read gives its data (the family code as 4 hex
     * digits, serial number and firmware as text, the rest as hex); a write gives its echo in hex.
     */
    private String result(Command command, byte[] reply) {
        byte[] modbus = Arrays.copyOfRange(reply, 25, reply.length - 4);
        int fc = modbus[1] & 0xFF;
        if ((fc & 0x80) != 0) {
            return getString(R.string.ctrl_modbus_exception, modbus[2] & 0xFF);
        }
        if (fc != 0x01 && fc != 0x03 && fc != 0x04) {
            return hex(modbus);
        }
        byte[] data = Arrays.copyOfRange(modbus, 3, modbus.length);
        switch (command) {
            case DEVICE_TYPE:
                return hex(data).replace(" ", "");
            case INVERTER_SN:
            case FIRMWARE_VERSION:
                return new String(data, StandardCharsets.UTF_8).replace("\u0000", "").trim();
            default:
                return hex(data);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(builder.length() == 0 ? "" : " ").append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    @Override
    public void onCommandClicked(CommandBean bean) {
        // The board has put the command in its input; the panel closes so the log shows.
        keyboardLayout.hideBottomPop();
    }

    @Override
    public void onCancelClicked(CommandBean bean) {
        // The board has cleared its input; nothing was sent.
    }

    @Override
    public void onRuntimeParamClicked() {
        keyboardLayout.showAutoView();
        keyboardLayout.show(RUNTIME_PANEL);
    }

    @Override
    public void onProtectedParamClicked() {
        keyboardLayout.showAutoView();
        keyboardLayout.show(PROTECTED_PANEL);
    }

    void onBa() {
        finish();
    }

    void onManual() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    void onRetry() {
        searchLogger();
    }
}
