package com.draradex.sensor.presenter.read;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.draradex.commonutil.apputil.LoggerAddress;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Reads which device family is behind a logger: checks that the phone is on the logger's access
 * point "AP_<sn>", then reads holding register 0 of the device (FC03, one register) in a V5 frame
 * over TCP, as the local-mode screens do. The register's value is the family code, given as four
 * upper-case hex digits, e.g. 0x830C gives "830C".
 */
public class ReadImpl {

    private static final String IP = "10.10.100.254";
    private static final int PORT = 8899;
    private static final int TIME_OUT = 5 * 1000;

    /**
     * Modbus part of the request: slave 01, FC 03, register 0000, count 0001.
     */
    private static final byte[] READ_SENSOR = {0x01, 0x03, 0x00, 0x00, 0x00, 0x01};

    private Context mContext;
    private String mSN;
    private IRead mView;

    public ReadImpl(Context context, String sn) {
        mContext = context;
        mSN = sn;
    }

    public void attachView(IRead view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public void getSensor() {
        if (mView == null) {
            return;
        }
        mView.onPrepare();
        if (!("AP_" + mSN).equals(currentSsid())) {
            mView.onFail();
            mView.onComplete();
            return;
        }
        new ReadTask().execute(createFrame());
    }

    /**
     * The SSID of the network the phone is on, without the quotes Android puts around it; null
     * when it is on none.
     */
    private String currentSsid() {
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return null;
        }
        return info.getSSID().replace("\"", "");
    }

    /**
     * The V5 request (device-protocol.md 2.2): A5, data length, control code 0x4510, serial 0,
     * logger SN, frame type 02, sensor type and three times all zero, the Modbus request with its
     * CRC, the checksum and 15. Multi-byte header fields are little-endian.
     */
    private byte[] createFrame() {
        long sn = Long.parseLong(mSN);
        int crc = crc(READ_SENSOR);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int length = 15 + READ_SENSOR.length + 2;
        out.write(0xA5);
        out.write(length);
        out.write(length >> 8);
        out.write(0x10);
        out.write(0x45);
        out.write(0x00);
        out.write(0x00);
        for (int i = 0; i < 4; i++) {
            out.write((int) (sn >> (8 * i)));
        }
        out.write(0x02);
        out.write(new byte[14], 0, 14);
        out.write(READ_SENSOR, 0, READ_SENSOR.length);
        out.write(crc);
        out.write(crc >> 8);
        byte[] bytes = out.toByteArray();
        int sum = 0;
        for (int i = 1; i < bytes.length; i++) {
            sum += bytes[i] & 0xFF;
        }
        out.write(sum);
        out.write(0x15);
        return out.toByteArray();
    }

    /**
     * Modbus CRC-16: initial value 0xFFFF, reflected polynomial 0xA001.
     */
    private static int crc(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }

    /**
     * The family code from a V5 reply (device-protocol.md 2.3): status 01 at byte 12, then the
     * Modbus reply at 25 as 01 03 02 <hi> <lo>; null for any other reply.
     */
    private static String parseSensor(byte[] reply) {
        if (reply == null || reply.length < 32 || reply[12] != 0x01 || reply[26] != 0x03 || reply[27] != 0x02) {
            return null;
        }
        return String.format("%02X%02X", reply[28] & 0xFF, reply[29] & 0xFF);
    }

    /**
     * One connection per read: connect, write the frame, read until the whole frame is in (bytes
     * 1 and 2 give its length, little-endian, less the 13 fixed bytes), close.
     */
    private class ReadTask extends AsyncTask<byte[], Void, String> {

        @Override
        protected String doInBackground(byte[]... frames) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(LoggerAddress.host(IP), LoggerAddress.port(PORT)), TIME_OUT);
                socket.setSoTimeout(TIME_OUT);
                socket.getOutputStream().write(frames[0]);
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
                return parseSensor(reply.toByteArray());
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String sensor) {
            if (mView == null) {
                return;
            }
            if (sensor == null) {
                mView.onError();
            } else {
                mView.onSuccess(sensor);
            }
            mView.onComplete();
        }
    }
}
