package com.draradex.local.base.model.task;

import android.os.AsyncTask;

import com.draradex.commonutil.apputil.LoggerAddress;
import com.draradex.local.base.util.HexConversionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Sends one hex command to the data logger over TCP and hands back the reply as upper-case hex:
 * connect, write the whole frame, read until the logger stops sending, close. A failed connection
 * or an empty reply is reported through {@link TaskCallback#failed()}.
 */
public class SocketTask extends AsyncTask<Void, Void, String> {

    private static final String HOST = "10.10.100.254";
    private static final int PORT = 8899;
    private static final int CONNECT_TIMEOUT = 5000;

    private final TaskCallback callback;
    private final String command;

    public SocketTask(TaskCallback callback, String command) {
        this.callback = callback;
        this.command = command;
    }

    @Override
    protected String doInBackground(Void... params) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(LoggerAddress.host(HOST), LoggerAddress.port(PORT)), CONNECT_TIMEOUT);
            socket.setSoTimeout(CONNECT_TIMEOUT);
            OutputStream out = socket.getOutputStream();
            out.write(toBytes(command));
            out.flush();
            InputStream in = socket.getInputStream();
            StringBuilder reply = new StringBuilder();
            int b;
            int count = 0;
            int length = 0;
            // One byte at a time, stopping once the whole frame is in (bytes 1 and 2 give its
            // length, little-endian, less the 13 fixed bytes), however many segments it comes in.
            while ((b = in.read()) != -1) {
                reply.append(HexConversionUtils.decToHex_U8(b));
                if (++count == 2 || count == 3) {
                    length |= b << (8 * (count - 2));
                }
                if (count >= 3 && count >= length + 13) {
                    break;
                }
            }
            return reply.toString();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
                // nothing left to release
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback == null) {
            return;
        }
        if (result == null || result.isEmpty()) {
            callback.failed();
        } else {
            callback.success(result);
        }
    }

    private static byte[] toBytes(String hex) {
        String[] pieces = HexConversionUtils.splitString(hex);
        byte[] bytes = new byte[pieces == null ? 0 : pieces.length];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(pieces[i], 16);
        }
        return bytes;
    }

    /**
     * Hears the end of one exchange.
     */
    public interface TaskCallback {

        void success(String result);

        void failed();
    }
}
