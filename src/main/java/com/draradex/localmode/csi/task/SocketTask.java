/*
 * Sends one command frame to the fixed device address over TCP and returns the reply as a hex
 * string. doInBackground runs connect, write and read in that order on a background thread, and
 * close runs afterwards whether they succeed or fail. onPostExecute then passes the hex string to
 * the TaskCallback on the main thread. Each instance opens its own socket, and an AsyncTask
 * instance can be executed only once.
 */
package com.draradex.localmode.csi.task;

import android.os.AsyncTask;

import com.draradex.commonutil.apputil.LoggerAddress;
import com.draradex.localmodelibrary.util.NumericUtil;
import com.draradex.localmodelibrary.util.TextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * 用于发送命令
 *
 */

public final class SocketTask extends AsyncTask<String, String, String> {

    /**
     * Fixed address, port and timeout (milliseconds) used for every command, both for connecting
     * and for reading the reply.
     */
    private static final int PORT = 8899;
    private static final String IP = "10.10.100.254";
    private static final int TIME_OUT = 2000;

    /**
     * Raw command bytes, sent unchanged in one write followed by a flush.
     */
    private byte[] bytes;
    private Socket socket;
    private TaskCallback callback;

    public SocketTask(byte[] orders, TaskCallback callback) {
        this.bytes = orders;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {

        try {
            connect();
            write();
            return read();

        } catch (IOException e) {
            e.printStackTrace();
            // A null result is how a connect, write or read failure reaches onPostExecute; the
            // finally block still closes the socket.
            return null;

        } finally {
            close();
        }
    }

    private void connect() throws IOException {
        socket = new Socket();
        // Host and port are passed through LoggerAddress before they are used.
        SocketAddress socketAddress = new InetSocketAddress(LoggerAddress.host(IP), LoggerAddress.port(PORT));
        socket.connect(socketAddress, TIME_OUT);
    }

    private void write() throws IOException {
        OutputStream outputStream = socket.getOutputStream();
        outputStream.write(bytes);
        outputStream.flush();
    }

    private String read() throws IOException {
        // The same 2000 ms limit applies to each blocking read. A stalled device raises
        // SocketTimeoutException, which is an IOException, so the task returns null.
        socket.setSoTimeout(TIME_OUT);
        InputStream inputStream = socket.getInputStream();

        // The reply is read one byte at a time. It ends at end of stream or once the whole frame
        // is in: bytes 1 and 2 give its length (little-endian) less the 13 fixed bytes.
        byte[] responseByte = new byte[1];

        StringBuilder result = new StringBuilder();
        int count = 0;
        int length = 0;

        while (inputStream.read(responseByte) != -1) {
            result.append(NumericUtil.bytesToHex(responseByte));
            // Only the first operand increments count, so count rises once per byte. Example: if
            // the second and third bytes are 0x05 and 0x00, length becomes 5 and the loop stops
            // after 18 bytes.
            if (++count == 2 || count == 3) {
                length |= (responseByte[0] & 0xFF) << (8 * (count - 2));
            }
            // The count >= 3 check makes sure both length bytes have arrived before length is
            // compared.
            if (count >= 3 && count >= length + 13) {
                break;
            }
        }

        // Spaces are stripped from the joined hex text, so the result contains none.
        return result.toString().replaceAll(" ", "");
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // Without a callback the reply is dropped.
        if (null == callback) {
            return;
        }
        // A reply that TextUtil counts as empty goes to fail; any other reply goes to success as
        // the hex string.
        if (TextUtil.isEmpty(s)) {
            callback.fail();
        } else {
            callback.success(s);
        }
    }

    /**
     * Returns early if the socket was never created. A failure while closing is only logged.
     */
    private void close() {
        if (null == socket) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
