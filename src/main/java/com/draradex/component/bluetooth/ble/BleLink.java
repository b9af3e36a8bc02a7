package com.draradex.component.bluetooth.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.draradex.component.bluetooth.solarmanprotocol.exception.FrameEncodeException;
import com.draradex.component.bluetooth.solarmanprotocol.frame.v5.AbsV5Frame;
import com.draradex.component.bluetooth.solarmanprotocol.frame.v5.V5Reply;
import com.draradex.configlib.constant.Constant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * The phone's side of the Bluetooth LE link to a data logger, one logger at a time.
 * <ul>
 * <li>Scan: loggers are the devices that advertise the logger service.</li>
 * <li>Connect: GATT connection, service discovery, a larger MTU, then notifications on the notify
 * characteristic (its client configuration descriptor written).</li>
 * <li>Send: a V5 frame is encrypted ({@link BleCipher}, keyed by the logger's SN), written to the
 * write characteristic in pieces that fit the MTU, and the reply is gathered from notifications
 * until it decrypts to one whole V5 frame. One frame is in flight at a time; the others wait.</li>
 * </ul>
 * All state is kept on the main thread: the GATT callbacks, which a phone calls on binder threads,
 * are posted to it, and the Observables emit on it. Subscribe on the main thread.
 */
public final class BleLink {

    private static final UUID WRITE_SERVICE_UUID = UUID.fromString(Constant.WRITE_SERVICE_UUID);
    private static final UUID NOTIFY_SERVICE_UUID = UUID.fromString(Constant.NOTIFY_SERVICE_UUID);
    private static final UUID WRITE_UUID = UUID.fromString(Constant.WRITE_UUID);
    private static final UUID NOTIFY_UUID = UUID.fromString(Constant.NOTIFY_UUID);
    /** Client characteristic configuration descriptor, which switches notifications on. */
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Asked for, not promised: onMtuChanged uses what the logger grants. With 247, a write carries
     * 244 bytes; before negotiation, 23 - 3 = 20.
     */
    private static final int MTU = 247;
    /** An ATT write carries the MTU less 3 bytes of header; 23 is the MTU before negotiation. */
    private static final int ATT_HEADER = 3;
    private static final int DEFAULT_MTU = 23;
    /**
     * An encrypted frame is always a whole number of 16-byte blocks.
     */
    private static final int AES_BLOCK = 16;
    private static final long CONNECT_TIMEOUT_MS = 15000;
    private static final long REPLY_TIMEOUT_MS = 5000;

    /** Hears each logger the scan finds (the same one may be reported again). */
    public interface ScanListener {
        void onLoggerFound(BluetoothDevice device, String name);
    }

    /**
     * Holds only the application context, so no activity is kept alive by it.
     */
    private static BleLink instance;

    private final Context appContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScanCallback scanCallback;

    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private BleCipher cipher;
    private int chunkSize;
    private boolean ready;
    private Subscriber<? super BleLink> connectSubscriber;

    private final ArrayDeque<Request> queue = new ArrayDeque<>();
    private Request current;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    /** Where each notification of {@link #received} begins. */
    private final ArrayList<Integer> pieceStarts = new ArrayList<>();

    private final Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            fail(new TimeoutException("no connection to the logger"));
        }
    };

    private BleLink(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Synchronized for creation only; all other state lives on the main thread.
     */
    public static synchronized BleLink getInstance(Context context) {
        if (instance == null) {
            instance = new BleLink(context);
        }
        return instance;
    }

    /** Starts scanning for loggers; false when Bluetooth is off. */
    public boolean startScan(final ScanListener listener) {
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner == null) {
            return false;
        }
        // Only one scan at a time; the older callback is dropped.
        stopScan();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                final ScanCallback callback = this;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops results posted before this scan was stopped or replaced.
                        if (scanCallback != callback) {
                            return;
                        }
                        // The name in the advertisement comes first, then the device's cached
                        // name. Either may be null.
                        String name = result.getScanRecord() == null ? null : result.getScanRecord().getDeviceName();
                        listener.onLoggerFound(result.getDevice(), name != null ? name : result.getDevice().getName());
                    }
                });
            }
        };
        // Only devices advertising the logger service are reported.
        ScanFilter filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(NOTIFY_SERVICE_UUID)).build();
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanner.startScan(Collections.singletonList(filter), settings, scanCallback);
        return true;
    }

    public void stopScan() {
        if (scanCallback == null) {
            return;
        }
        // No scanner once Bluetooth is off, and then no scan either.
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
        scanCallback = null;
    }

    /**
     * Connects to the logger, dropping any earlier connection; emits this link once frames can be
     * sent, or an error. {@code sn} is the logger's SN, which keys the encryption. Unsubscribing
     * before the link is up abandons the connection.
     */
    public Observable<BleLink> connect(final BluetoothDevice device, final String sn) {
        return Observable.create(new Observable.OnSubscribe<BleLink>() {
            @Override
            public void call(final Subscriber<? super BleLink> subscriber) {
                // Must come before connectSubscriber is set. It ends the previous attempt with an
                // error, closes its gatt and fails its frames.
                fail(new IOException("another connection was started"));
                connectSubscriber = subscriber;
                cipher = new BleCipher(sn);
                // Each connection starts at the size before negotiation; onMtuChanged raises it.
                chunkSize = DEFAULT_MTU - ATT_HEADER;
                // Acts only while this subscriber is the pending attempt. connectSubscriber is
                // cleared before onCompleted or onError, so a finished attempt does not tear down
                // the link.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        if (connectSubscriber == subscriber) {
                            connectSubscriber = null;
                            disconnect();
                        }
                    }
                }));
                // Covers the whole sequence up to notifications being switched on.
                handler.postDelayed(connectTimeout, CONNECT_TIMEOUT_MS);
                // No auto-connect, so a logger out of reach fails fast. This runs on the main
                // thread, so the posted callbacks see gatt already set.
                gatt = device.connectGatt(appContext, false, gattCallback);
            }
        });
    }

    public boolean isConnected() {
        return ready;
    }

    /**
     * Sends one frame and emits the logger's reply. Fails with a TimeoutException when no whole
     * reply comes within 5 s, or an IOException when the link is down or drops.
     */
    public Observable<V5Reply> send(final AbsV5Frame frame) {
        return Observable.create(new Observable.OnSubscribe<V5Reply>() {
            @Override
            public void call(Subscriber<? super V5Reply> subscriber) {
                if (!ready) {
                    subscriber.onError(new IOException("not connected"));
                    return;
                }
                byte[] data;
                try {
                    data = cipher.encrypt(frame.encode());
                } catch (FrameEncodeException | GeneralSecurityException e) {
                    subscriber.onError(e);
                    return;
                }
                // One frame at a time: every notification is taken as part of the current frame's
                // reply.
                queue.add(new Request(subscriber, data));
                if (current == null) {
                    startNext();
                }
            }
        });
    }

    /** Closes the connection; frames waiting for a reply fail. */
    public void disconnect() {
        // Cleared first, so finish called from failRequests starts no further frame.
        ready = false;
        handler.removeCallbacks(connectTimeout);
        if (gatt != null) {
            // Cleared first: the callbacks this causes no longer match the link's gatt.
            BluetoothGatt closing = gatt;
            gatt = null;
            closing.disconnect();
            closing.close();
        }
        failRequests(new IOException("disconnected"));
    }

    /** Ends a connection attempt or the connection with {@code error}. */
    private void fail(Throwable error) {
        // Taken and cleared before disconnect, so its unsubscribe hook finds nothing to do.
        Subscriber<? super BleLink> subscriber = connectSubscriber;
        connectSubscriber = null;
        disconnect();
        if (subscriber != null) {
            subscriber.onError(error);
        }
    }

    private void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        // A connected state with a failed status takes neither branch; the connect timeout ends
        // it.
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            if (!g.discoverServices()) {
                fail(new IOException("service discovery did not start"));
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Also after the link is up: it fails the frames under way, with no connect subscriber
            // to tell.
            fail(new IOException("connection lost, GATT status " + status));
        }
    }

    private void onServicesDiscovered(BluetoothGatt g, int status) {
        BluetoothGattService writeService = g.getService(WRITE_SERVICE_UUID);
        BluetoothGattService notifyService = g.getService(NOTIFY_SERVICE_UUID);
        if (status != BluetoothGatt.GATT_SUCCESS || writeService == null || notifyService == null) {
            fail(new IOException("not a logger: no logger service"));
            return;
        }
        writeCharacteristic = writeService.getCharacteristic(WRITE_UUID);
        // Android's GATT runs one operation at a time. The notifications wait for the MTU reply,
        // or go ahead now with 20-byte pieces if the request did not start.
        if (!g.requestMtu(MTU)) {
            enableNotification(g);
        }
    }

    private void onMtuChanged(BluetoothGatt g, int mtu, int status) {
        // On failure the pieces stay at 20 bytes.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            chunkSize = mtu - ATT_HEADER;
        }
        enableNotification(g);
    }

    private void enableNotification(BluetoothGatt g) {
        // The notify service was checked in onServicesDiscovered for this same gatt.
        BluetoothGattCharacteristic notify = g.getService(NOTIFY_SERVICE_UUID).getCharacteristic(NOTIFY_UUID);
        BluetoothGattDescriptor descriptor = notify == null ? null : notify.getDescriptor(CCCD_UUID);
        if (writeCharacteristic == null || descriptor == null || !g.setCharacteristicNotification(notify, true)) {
            fail(new IOException("not a logger: no notify or write characteristic"));
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!g.writeDescriptor(descriptor)) {
            fail(new IOException("notifications could not be switched on"));
        }
    }

    private void onDescriptorWrite(int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            fail(new IOException("notifications refused, GATT status " + status));
            return;
        }
        // Connected: the timeout is off and frames may be sent.
        handler.removeCallbacks(connectTimeout);
        ready = true;
        Subscriber<? super BleLink> subscriber = connectSubscriber;
        connectSubscriber = null;
        if (subscriber != null) {
            subscriber.onNext(this);
            subscriber.onCompleted();
        }
    }

    private void startNext() {
        current = queue.poll();
        // Frames whose subscriber left while waiting are skipped.
        while (current != null && current.subscriber.isUnsubscribed()) {
            current = queue.poll();
        }
        if (current == null) {
            return;
        }
        received.reset();
        pieceStarts.clear();
        // The 5 s cover both the writes and the reply.
        handler.postDelayed(current.timeout, REPLY_TIMEOUT_MS);
        writeNextChunk();
    }

    private void writeNextChunk() {
        Request request = current;
        // 300 bytes with 244-byte pieces go out as 244, then 56.
        int end = Math.min(request.data.length, request.written + chunkSize);
        writeCharacteristic.setValue(Arrays.copyOfRange(request.data, request.written, end));
        // Advanced before the write, so onCharacteristicWrite can tell whether the last piece went
        // out.
        request.written = end;
        if (!gatt.writeCharacteristic(writeCharacteristic)) {
            finish(request, null, new IOException("the logger refused the write"));
        }
    }

    private void onCharacteristicWrite(int status) {
        // After the last piece, the reply comes by notification. A late write callback for a
        // finished frame is ignored too.
        if (current == null || current.written == current.data.length) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            finish(current, null, new IOException("write failed, GATT status " + status));
        } else {
            writeNextChunk();
        }
    }

    /**
     * A notification is the next piece of the reply. The reply is whole when what came so far,
     * from the start of one of its notifications on, decrypts (whole AES blocks, valid padding) to
     * one whole V5 frame; pieces of an earlier, abandoned reply before it are passed over.
     */
    private void onNotification(byte[] value) {
        if (current == null) {
            // A reply nobody waits for any more (its request timed out).
            return;
        }
        // Records where this piece begins before appending it.
        pieceStarts.add(received.size());
        received.write(value, 0, value.length);
        byte[] data = received.toByteArray();
        for (int start : pieceStarts) {
            // Pieces of 20, 20 and 8 bytes give 48 bytes with starts 0, 20 and 40. Only start 0
            // leaves a whole number of blocks: 48, against 28 and 8.
            if ((data.length - start) % AES_BLOCK != 0) {
                continue;
            }
            byte[] frame;
            try {
                // Bad padding throws; the next start is tried. Padding that happens to pass is
                // caught by isWholeFrame.
                frame = cipher.decrypt(Arrays.copyOfRange(data, start, data.length));
            } catch (GeneralSecurityException e) {
                continue;
            }
            if (V5Reply.isWholeFrame(frame)) {
                finish(current, V5Reply.parse(frame), null);
                return;
            }
        }
    }

    /** Ends the request with a reply or an error and starts the next one. */
    private void finish(Request request, V5Reply reply, Throwable error) {
        handler.removeCallbacks(request.timeout);
        // Only the current frame frees the slot for the next.
        if (request == current) {
            current = null;
        }
        if (error != null) {
            request.subscriber.onError(error);
        } else {
            request.subscriber.onNext(reply);
            request.subscriber.onCompleted();
        }
        // After a disconnect, the waiting frames are not started.
        if (current == null && ready) {
            startNext();
        }
    }

    private void failRequests(Throwable error) {
        if (current != null) {
            finish(current, null, error);
        }
        Request request;
        while ((request = queue.poll()) != null) {
            // These never started, so they have no timeout to remove.
            request.subscriber.onError(error);
        }
    }

    /** One frame to send: its encrypted bytes, how many went out, and its reply timeout. */
    private final class Request {
        final Subscriber<? super V5Reply> subscriber;
        final byte[] data;
        int written;
        /**
         * One runnable per request, so removeCallbacks removes exactly this frame's timeout.
         */
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                finish(Request.this, null, new TimeoutException("no reply from the logger"));
            }
        };

        Request(Subscriber<? super V5Reply> subscriber, byte[] data) {
            this.subscriber = subscriber;
            this.data = data;
        }
    }

    /** Hands every callback of the link's own gatt to the main thread. */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            post(g, new Runnable() {
                @Override
                public void run() {
                    BleLink.this.onConnectionStateChange(g, status, newState);
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            post(g, new Runnable() {
                @Override
                public void run() {
                    BleLink.this.onServicesDiscovered(g, status);
                }
            });
        }

        @Override
        public void onMtuChanged(final BluetoothGatt g, final int mtu, final int status) {
            post(g, new Runnable() {
                @Override
                public void run() {
                    BleLink.this.onMtuChanged(g, mtu, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            post(g, new Runnable() {
                @Override
                public void run() {
                    BleLink.this.onDescriptorWrite(status);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, final int status) {
            post(g, new Runnable() {
                @Override
                public void run() {
                    BleLink.this.onCharacteristicWrite(status);
                }
            });
        }

        /** Before Android 13; the value is copied now, as the next notification replaces it. */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            onNotified(g, characteristic.getValue().clone());
        }

        /** From Android 13 on. */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            onNotified(g, value.clone());
        }

        private void onNotified(BluetoothGatt g, final byte[] value) {
            post(g, new Runnable() {
                @Override
                public void run() {
                    onNotification(value);
                }
            });
        }

        /** Runs {@code task} on the main thread unless the link has left {@code g} by then. */
        private void post(final BluetoothGatt g, final Runnable task) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // disconnect clears gatt before closing it, so callbacks from a closed or
                    // replaced gatt are dropped here.
                    if (g == gatt) {
                        task.run();
                    }
                }
            });
        }
    };
}
