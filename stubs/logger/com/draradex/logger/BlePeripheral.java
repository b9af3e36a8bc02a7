/*
 * Stand-in for a data logger's Bluetooth LE side, on Robolectric's Bluetooth service (the phone's
 * Bluetooth must be on: shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)).
 *
 * API (tests use only this):
 *   BlePeripheral logger = BlePeripheral.start("1701613623", "830C");  advertises "LSW3_<sn>" with
 *                        the logger service and answers from a DataLogger playing that family
 *   BlePeripheral.unreachable("1701613624")   advertises, but every connection fails (GATT 133)
 *   logger.name()        the advertised name
 *   logger.dataLogger()  the DataLogger behind it (e.g. holding(a) to check a write)
 *   logger.shutdown()
 *
 * Advertising: a scan result (ShadowBluetoothLeScanner) with the complete local name and the
 * 16-bit service UUID FEE7; scans running now hear it at once, later scans when they start.
 * GATT (ShadowBluetoothDevice's connection interceptor): a connection gets the service FEE7 with
 * the write characteristic FEC7 and the notify characteristic FEC8 (with its client configuration
 * descriptor), and is reported connected on the next turn of the main loop.
 * Frames: what the app writes to FEC7 is gathered until it decrypts (AES-128/CBC/PKCS5, key
 * "000000" + SN, IV "1111111111111111") to one whole V5 frame. A Modbus frame (data-field frame
 * type 02) goes as it is to the DataLogger's TCP port and its reply comes back; an AT frame (type
 * 01) goes as text to the DataLogger's UDP AT responder, and its answer is put in a V5 reply frame
 * here (type 01, status 01). The reply is encrypted and notified on FEC8 in pieces of the MTU the
 * app asked for, less 3. A request the DataLogger does not answer gets no reply.
 */
package com.draradex.logger;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/** A data logger seen over Bluetooth LE: advertises, accepts GATT connections, answers V5 frames. */
public final class BlePeripheral {

    private static final UUID SERVICE = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fec7-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fec8-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int GATT_ERROR = 133;
    private static final int UDP_ANSWER_TIMEOUT_MS = 1000;
    private static int peripherals;

    private final String sn;
    private final String name;
    private final DataLogger dataLogger;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BlePeripheral(String sn, DataLogger dataLogger) {
        this.sn = sn;
        this.name = "LSW3_" + sn;
        this.dataLogger = dataLogger;
    }

    /** A logger with this SN whose device plays the family in families/<familyCode>.json. */
    public static BlePeripheral start(String sn, String familyCode) {
        BlePeripheral peripheral = new BlePeripheral(sn, DataLogger.start(familyCode));
        peripheral.advertise();
        return peripheral;
    }

    /** A logger that is seen but cannot be connected to. */
    public static BlePeripheral unreachable(String sn) {
        BlePeripheral peripheral = new BlePeripheral(sn, null);
        peripheral.advertise();
        return peripheral;
    }

    public String name() {
        return name;
    }

    public DataLogger dataLogger() {
        return dataLogger;
    }

    public void shutdown() {
        if (dataLogger != null) {
            dataLogger.shutdown();
        }
    }

    private void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(String.format("C8:47:8C:00:00:%02X", ++peripherals));
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnection);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -60, System.nanoTime());
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** Flags, the complete list of 16-bit service UUIDs (FEE7) and the complete local name. */
    private byte[] advertisement() {
        byte[] text = name.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        out.write(3);
        out.write(0x03);
        out.write(0xE7);
        out.write(0xFE);
        out.write(text.length + 1);
        out.write(0x09);
        out.write(text, 0, text.length);
        return out.toByteArray();
    }

    private void onConnection(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        BluetoothGattCallback app = shadowGatt.getGattCallback();
        if (dataLogger == null) {
            handler.post(() -> app.onConnectionStateChange(gatt, GATT_ERROR, BluetoothProfile.STATE_DISCONNECTED));
            return;
        }
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notify);
        shadowGatt.setGattCallback(new Session(gatt, app, notify));
        handler.post(() -> shadowGatt.notifyConnection(gatt.getDevice().getAddress()));
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(("000000" + sn).getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec("1111111111111111".getBytes(StandardCharsets.US_ASCII)));
        return cipher;
    }

    /**
     * One GATT connection, seen from the logger: passes every callback on to the app's, and
     * answers what the app writes.
     */
    private final class Session extends BluetoothGattCallback {
        private final BluetoothGatt gatt;
        private final BluetoothGattCallback app;
        private final BluetoothGattCharacteristic notify;
        private final ByteArrayOutputStream received = new ByteArrayOutputStream();
        private int chunk = 20;
        private Socket tcp;

        Session(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic notify) {
            this.gatt = gatt;
            this.app = app;
            this.notify = notify;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            chunk = mtu - 3;
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        /** The app wrote a piece of a frame to FEC7 (its value now). */
        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] piece = characteristic.getValue();
            received.write(piece, 0, piece.length);
            byte[] frame = wholeFrame(received.toByteArray());
            if (frame != null) {
                received.reset();
                handler.post(() -> answer(frame));
            }
            app.onCharacteristicWrite(g, characteristic, status);
        }

        private byte[] wholeFrame(byte[] encrypted) {
            if (encrypted.length % 16 != 0) {
                return null;
            }
            byte[] frame;
            try {
                frame = cipher(Cipher.DECRYPT_MODE).doFinal(encrypted);
            } catch (GeneralSecurityException e) {
                return null;
            }
            boolean whole = frame.length >= 13 && (frame[0] & 0xFF) == 0xA5
                    && frame.length == ((frame[1] & 0xFF) | (frame[2] & 0xFF) << 8) + 13;
            return whole ? frame : null;
        }

        private void answer(byte[] frame) {
            byte[] reply;
            try {
                reply = frame[11] == 0x01 ? atReply(frame) : modbusReply(frame);
                if (reply == null) {
                    return;
                }
                reply = cipher(Cipher.ENCRYPT_MODE).doFinal(reply);
            } catch (IOException | GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            for (int from = 0; from < reply.length; from += chunk) {
                byte[] piece = Arrays.copyOfRange(reply, from, Math.min(reply.length, from + chunk));
                handler.post(() -> {
                    notify.setValue(piece);
                    app.onCharacteristicChanged(gatt, notify, piece);
                });
            }
        }

        /** The DataLogger's TCP reply to the frame as it is. */
        private byte[] modbusReply(byte[] frame) throws IOException {
            if (tcp == null) {
                tcp = new Socket(InetAddress.getByName("127.0.0.1"), dataLogger.port());
            }
            tcp.getOutputStream().write(frame);
            DataInputStream in = new DataInputStream(tcp.getInputStream());
            byte[] head = new byte[3];
            in.readFully(head);
            int length = (head[1] & 0xFF) | (head[2] & 0xFF) << 8;
            byte[] reply = Arrays.copyOf(head, length + 13);
            in.readFully(reply, 3, length + 10);
            return reply;
        }

        /** The DataLogger's UDP answer to the AT text, in a V5 reply; null when it gives none. */
        private byte[] atReply(byte[] frame) throws IOException {
            int length = (frame[1] & 0xFF) | (frame[2] & 0xFF) << 8;
            byte[] command = Arrays.copyOfRange(frame, 26, 11 + length);
            byte[] answer;
            try (DatagramSocket udp = new DatagramSocket()) {
                udp.setSoTimeout(UDP_ANSWER_TIMEOUT_MS);
                udp.send(new DatagramPacket(command, command.length, InetAddress.getByName("127.0.0.1"), dataLogger.udpPort()));
                DatagramPacket packet = new DatagramPacket(new byte[512], 512);
                udp.receive(packet);
                answer = Arrays.copyOf(packet.getData(), packet.getLength());
            } catch (SocketTimeoutException e) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int l = 14 + answer.length;
            out.write(0xA5);
            out.write(l);
            out.write(l >> 8);
            out.write(0x10);
            out.write(0x15);
            out.write(frame, 5, 6);      // serial and logger SN, echoed
            out.write(0x01);             // frame type: AT
            out.write(0x01);             // status
            out.write(new byte[12], 0, 12);
            out.write(answer, 0, answer.length);
            byte[] bytes = out.toByteArray();
            int sum = 0;
            for (int i = 1; i < bytes.length; i++) {
                sum += bytes[i] & 0xFF;
            }
            out.write(sum);
            out.write(0x15);
            return out.toByteArray();
        }
    }
}
