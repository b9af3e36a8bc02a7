/*
 * Sends one command, given as hex text, to a device over a new TCP connection on a background
 * thread, and reads back one reply frame as hex text. doInBackground calls connect, write and read
 * in that order, and these share the socket and its streams through fields. Its finally block
 * closes both streams and the socket whatever happened, and any IOException becomes a null result.
 * onPostExecute then runs on the main thread; when a callback was given, it reports onFail or
 * onSuccess, then onComplete.
 */
package com.draradex.yst830c.task;

import android.os.AsyncTask;

import com.draradex.commonutil.apputil.LoggerAddress;
import com.draradex.yst830c.presenter.base.ICallback;
import com.draradex.yst830c.util.HexadecimalUtil;
import com.draradex.yst830c.util.TextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TCPTask extends AsyncTask<String, String, String> {

    /**
     * Default endpoint; connect passes IP and PORT through LoggerAddress.host and
     * LoggerAddress.port rather than using them directly.
     */
    private static final String IP = "10.10.100.254";

    private static final int PORT = 8899;

    /**
     * Five seconds, for the connect call and for each read.
     */
    private static final int TIME_OUT = 5 * 1000;

    private Socket mSocket;

    private OutputStream mOutputStream;

    private InputStream mInputStream;

    /**
     * Set after connect and cleared by releaseSocket, so each run of doInBackground opens a new
     * socket.
     */
    private boolean mConnected;

    private ICallback<String[]> mICallback;

    public TCPTask(ICallback<String[]> iCallback) {
        mICallback = iCallback;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            connect();

            // 发送数据
            write(params[0]);

            // 读取数据
            return read();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Each release method returns at once while its field is null, so a failure before a
            // stream was opened skips that close.
            releaseWrite();

            releaseRead();

            releaseSocket();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (mICallback == null) {
            return;
        }

        // A null result from a caught IOException and an empty reply both count as failure.
        if (TextUtil.isEmpty(result)) {
            mICallback.onFail();
        } else {
            // For example "0A1B" becomes {"0A","1B"}; split returns null for odd-length text, and
            // that null is passed on as is.
            mICallback.onSuccess(TextUtil.split(result, 2));
        }

        mICallback.onComplete();
    }

    /**
     * 建立TCP连接
     *
     * @throws IOException
     */
    private void connect() throws IOException {
        if (mConnected) {
            return;
        }

        mSocket = new Socket();

        InetSocketAddress socketAddress = new InetSocketAddress(LoggerAddress.host(IP), LoggerAddress.port(PORT));

        mSocket.connect(socketAddress, TIME_OUT);
        // A read that waits longer than this throws SocketTimeoutException, an IOException, so
        // doInBackground returns null.
        mSocket.setSoTimeout(TIME_OUT);

        mConnected = mSocket.isConnected();
    }

    /**
     * 发送数据
     *
     * @throws IOException
     */
    private void write(String cmd) throws IOException {
        byte[] data = HexadecimalUtil.hexadecimalToBytes(cmd);
        // When the command cannot be converted, nothing is sent and the task reports a failure.
        if (data == null) {
            throw new IOException("Command cannot be converted to bytes");
        }

        mOutputStream = mSocket.getOutputStream();

        mOutputStream.write(data);

        mOutputStream.flush();
    }

    /**
     * 读取数据，逐字节转为十六进制文本
     *
     * @throws IOException
     */
    private String read() throws IOException {
        mInputStream = mSocket.getInputStream();

        byte[] b = new byte[1];

        StringBuilder stringBuilder = new StringBuilder();
        int count = 0;
        int length = 0;

        while ((mInputStream.read(b)) != -1) {
            stringBuilder.append(HexadecimalUtil.bytesToHexadecimal(b));

            // Stops once the whole frame is in, however many packets it comes in: bytes 1 and 2
            // give its length (little-endian) less the 13 fixed bytes.
            if (++count == 2 || count == 3) {
                length |= (b[0] & 0xFF) << (8 * (count - 2));
            }
            // Example: with 0x05 as the second byte and 0x00 as the third, length is 5 and reading
            // stops after the 18th byte; count >= 3 waits until both length bytes are in. End of
            // stream also ends the loop with whatever was read.
            if (count >= 3 && count >= length + 13) {
                break;
            }
        }

        return new String(stringBuilder).trim();
    }

    /**
     * 释放写入流
     */
    private void releaseWrite() {
        if (mOutputStream == null) {
            return;
        }

        try {
            mOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mOutputStream = null;
        }
    }

    /**
     * 释放读取流
     */
    private void releaseRead() {
        if (mInputStream == null) {
            return;
        }

        try {
            mInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mInputStream = null;
        }
    }

    /**
     * 释放Socket
     */
    private void releaseSocket() {
        if (mSocket == null) {
            return;
        }

        try {
            mSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mSocket = null;
            // Cleared so that a later connect opens a new socket instead of returning early.
            mConnected = false;
        }
    }
}
