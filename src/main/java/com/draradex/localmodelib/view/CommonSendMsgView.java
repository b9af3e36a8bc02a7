package com.draradex.localmodelib.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.draradex.basecomponent.adapter.AdapterMultiTypeDataBean;
import com.draradex.basecomponent.adapterview.AbsLvItemView;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.localmodelib.R;
import com.draradex.localmodelib.net.netty.ModbusService;
import com.draradex.localmodelib.net.netty.codec.frame.Frame;
import com.draradex.localmodelib.net.netty.codec.frame.FrameModbusRead;
import com.draradex.localmodelib.net.netty.codec.frame.FrameModbusWriteMulti;
import com.draradex.localmodelib.ui.InvertorCtrlPanelActivity;
import com.draradex.localmodelib.util.ByteUtils;
import com.orhanobut.logger.Logger;

import java.util.Arrays;

import rx.functions.Action1;

/**
 * The input row of the self-defined command tab: the user types a Modbus request in hex (slave,
 * function code and fields, without the CRC, spaces allowed), e.g. "01 03 21 04 00 01". Send wraps
 * it, with its CRC, in a V5 frame for the panel's logger and sends it; the Modbus answer, in hex,
 * or the failure goes to the answer row (CommonRecvMsgView) through the panel activity.
 * Requests of six bytes (FC01-06) and FC10 writes with their byte count are accepted.
 */
public class CommonSendMsgView extends AbsLvItemView<AdapterMultiTypeDataBean, InvertorCtrlPanelActivity> {

    private final EditText etCommand;

    public CommonSendMsgView(Context context, int layoutId) {
        super(context, layoutId);
        etCommand = (EditText) findViewById(R.id.etCommand);
        findViewById(R.id.btnSend).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        // Only plain spaces are removed, so "01 03 21 04 00 01" becomes "010321040001"; tabs or
        // other whitespace make the hex check fail.
        Frame frame = createFrame(etCommand.getText().toString().replace(" ", ""));
        // An unusable request is never sent; the user only gets a toast.
        if (frame == null) {
            ToastUtil.showViewToastShort(mPActivity, mAppContext.getString(R.string.localmode_self_define_2));
            return;
        }
        // Every request goes to this one fixed address and port.
        ModbusService.sendModbus("10.10.100.254", 8899, frame, mPActivity)
                .subscribe(new Action1<Byte[]>() {
                    @Override
                    public void call(Byte[] bytes) {
                        // The reply bytes are unboxed and shown as hex in the answer row.
                        mPActivity.showSelfDefineAnswer(ByteUtils.bytesToHexString2(ByteUtils.BytesTobytes(bytes)));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.d(throwable);
                        mPActivity.showSelfDefineAnswer(mAppContext.getString(R.string.localmode_self_define_3));
                    }
                });
    }

    /**
     * The frame for the typed request, or null when it is not hex or not a request these frames
     * can carry.
     */
    private Frame createFrame(String hex) {
        // The text must be whole pairs of hex digits; an empty or odd-length string fails, since +
        // needs at least one pair.
        if (!hex.matches("([0-9a-fA-F]{2})+")) {
            return null;
        }
        byte[] pdu = new byte[hex.length() / 2];
        for (int i = 0; i < pdu.length; i++) {
            pdu[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        int sn = Integer.parseInt(mPActivity.mSn);
        // Any six-byte request takes this path, whatever its function code: slave, code, then two
        // 16-bit fields. For example, "010321040001" gives start 0x2104 and count 1.
        if (pdu.length == 6) {
            return FrameModbusRead.createFrame(sn, pdu[0], pdu[1],
                    ByteUtils.bytes2SignedShort(pdu, 2), ByteUtils.bytes2SignedShort(pdu, 4));
        }
        // An FC10 request is slave, 0x10, start, quantity, byte count, then the data. The byte
        // count must equal the bytes after it: "0110000100010200 0A" has 9 bytes, and its count of
        // 2 equals 9 - 7.
        if (pdu.length > 7 && pdu[1] == 0x10 && (pdu[6] & 0xFF) == pdu.length - 7) {
            return FrameModbusWriteMulti.createFrame(sn, pdu[0], pdu[1],
                    ByteUtils.bytes2SignedShort(pdu, 2), ByteUtils.bytes2SignedShort(pdu, 4),
                    pdu[6], Arrays.copyOfRange(pdu, 7, pdu.length));
        }
        return null;
    }
}
