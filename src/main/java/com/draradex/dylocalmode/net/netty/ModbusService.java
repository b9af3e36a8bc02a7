package com.draradex.dylocalmode.net.netty;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.localmodelib.net.netty.codec.frame.Frame;

import rx.Observable;

/**
 * Sends one V5 frame carrying a Modbus request to the logger and emits the Modbus part of its
 * reply ([0] slave, [1] function code, [2] byte count, data). The dy real-time tabs share the
 * 8306 local mode's Netty connection; the address goes through LoggerAddress there.
 */
public class ModbusService {

    /**
     * Only static use.
     */
    private ModbusService() {
    }

    /**
     * Forwards unchanged to the 8306 local-mode service, so the returned Observable behaves
     * exactly as that one does.
     */
    public static Observable<Byte[]> sendModbus(String ip, int port, Frame frame, AbstractActivity activity) {
        return com.draradex.localmodelib.net.netty.ModbusService.sendModbus(ip, port, frame, activity);
    }
}
