package com.draradex.localmodelib.net.netty;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.localmodelib.net.netty.codec.frame.Frame;
import com.draradex.localmodelib.net.netty.reqbean.DownFlowBean;
import com.draradex.localmodelib.rxjava.transformer.ApiTransformer;
import com.draradex.localmodelib.util.CloneUtils;

import java.util.Arrays;

import rx.Observable;
import rx.functions.Func1;

/**
 * Sends one V5 frame carrying a Modbus request to a logger and emits the Modbus part of its reply.
 */
public class ModbusService {

    /** The Modbus reply starts after the 25-byte V5 header and data-field prefix. */
    private static final int MODBUS_OFFSET = 25;

    /**
     * Connects (or reuses the connection), sends the frame and emits the reply's Modbus RTU bytes
     * from the slave address on ([0] slave, [1] function code, [2] byte count, data, CRC), without
     * the V5 checksum and end byte. Runs with ApiTransformer for the activity: on the io scheduler
     * with the progress dialog, timeouts retried, results on the main thread until the activity is
     * destroyed.
     */
    public static Observable<Byte[]> sendModbus(final String ip, int port, final Frame frame, AbstractActivity activity) {
        return TcpManager.connect(new DownFlowBean(ip, port))
                .flatMap(new Func1<DownFlowBean, Observable<Byte[]>>() {
                    @Override
                    public Observable<Byte[]> call(DownFlowBean flowBean) {
                        // The connected bean is deep-copied, so setting the command does not
                        // change the bean that connect emitted.
                        DownFlowBean request = CloneUtils.clone(flowBean);
                        request.setCommand(frame.encode());
                        // The reply and the connection's error stream race, and first() takes
                        // whichever comes first. A read timeout or a close ends the wait with an
                        // error instead of leaving it pending.
                        return TcpManager.observSend(request)
                                .mergeWith(TcpManager.observUpStreamError(ip))
                                .first();
                    }
                })
                .map(new Func1<Byte[], Byte[]>() {
                    @Override
                    public Byte[] call(Byte[] reply) {
                        // A reply shorter than 27 bytes has no Modbus part, and copyOfRange would
                        // throw on it. It gives an empty array instead.
                        if (reply.length < MODBUS_OFFSET + 2) {
                            return new Byte[0];
                        }
                        // This drops the V5 checksum and end byte. For example, a 40-byte reply
                        // gives indexes 25 to 37, which is 13 bytes.
                        return Arrays.copyOfRange(reply, MODBUS_OFFSET, reply.length - 2);
                    }
                })
                .compose(ApiTransformer.<Byte[]>apiTransformer(activity));
    }
}
