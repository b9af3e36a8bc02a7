/*
 * Sends a byte frame over TCP on a background thread and hands back the reply as a hex string.
 * doInBackground calls connect, write and read in that order on the shared socket field, and close
 * runs afterwards whatever happens. Any IOException turns the result into null. onPostExecute, on
 * the UI thread, then passes the result to fail or success on the TaskCallback.
 */
package com.draradex.localmode.task;

import android.os.AsyncTask;

import com.draradex.commonutil.apputil.LoggerAddress;
import com.draradex.localmodelibrary.util.NumericUtil;
import com.draradex.localmodelibrary.util.TextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class SocketTask extends AsyncTask<String, String, String> {
    private static final String IP = "10.10.100.254";
    private static final int PORT = 8899;
    /**
     * Applies to connect and to each read.
     */
    private static final int TIME_OUT = 5000;

    private byte[] bytes;
    private TaskCallback callback;
    /**
     * Created by connect and used by write, read and close within one doInBackground run.
     */
    private Socket socket;

    public SocketTask(byte[] bytes, TaskCallback callback) {
        this.bytes = bytes;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            connect();

            write();

            return read();

        } catch (IOException e) {
            e.printStackTrace();
            // This also covers a connect or read timeout, because SocketTimeoutException is an
            // IOException.
            return null;
        } finally {
            close();
        }
    }

    private void connect() throws IOException {
        socket = new Socket();
        InetSocketAddress remoteAddr = new InetSocketAddress(LoggerAddress.host(IP), LoggerAddress.port(PORT));
        socket.connect(remoteAddr, TIME_OUT);
        // With this set, each is.read on a silent peer gives up after 5000 ms instead of blocking,
        // and the exchange ends as a failure.
        socket.setSoTimeout(TIME_OUT);
    }

    private void write() throws IOException {
        OutputStream os = socket.getOutputStream();
        os.write(this.bytes);
        os.flush();
    }

    private String read() throws IOException {
        InputStream is = socket.getInputStream();
        byte[] buffer;
        StringBuilder sb = new StringBuilder();
        int count = 0;
        int length = 0;
        // read byte by byte until the stream ends or the whole frame is in: bytes 1 and 2 give
        // its length (little-endian) less the 13 fixed bytes
        while (true) {
            buffer = new byte[1];
            int len = is.read(buffer);

            if (len == -1) {
                break;
            }

            String temp = NumericUtil.bytesToHex(buffer);

            sb.append(temp);

            // count is 1-based here, so the second byte fills the low half of length and the third
            // byte the high half; for example, 0x05 then 0x00 gives length 5.
            if (++count == 2 || count == 3) {
                length |= (buffer[0] & 0xFF) << (8 * (count - 2));
            }

            // The stop is checked only once both length bytes are in. With length 5 the loop ends
            // after byte 18 (5 + 13), without waiting for the stream to close.
            if (count >= 3 && count >= length + 13) {
                break;
            }
        }

        String result = sb.toString();
        // Removes any spaces from the joined hex text, so the callback gets one unbroken string.
        return result.replaceAll(" ", "");
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (callback == null) {
            return;
        }

        // A result that TextUtil.isEmpty reports as empty goes to fail; anything else goes to
        // success.
        if (TextUtil.isEmpty(result)) {
            callback.fail();
        } else {
            callback.success(result);
        }
    }

    private void close() {
        if (socket == null) {
            return;
        }

        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
