/*
 * Sends hex-encoded commands to a device over one shared TCP socket and reads back a single
 * length-prefixed reply frame per command. One instance is shared through getInstance, and every
 * sendCommand overload ends in the six-argument version. That version queues a task on a
 * single-thread executor, so commands run one at a time in submission order. Each task connects
 * when the socket is not connected, writes the bytes, reads one frame and calls the listener given
 * with that command. The socket, the executors and the isNeedReceive flag are shared state;
 * release stops the executors and closes the socket, and connect recreates them through newSocket
 * and init.
 */
package com.draradex.configlib.socket.tcp;

import android.text.TextUtils;

import com.draradex.commonutil.apputil.LoggerAddress;
import com.draradex.configlib.help.DebugLogHelper;
import com.draradex.configlib.utils.HexConversionUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TcpManager {

    private static TcpManager tcpManager;

    public static TcpManager getInstance() {
        if (tcpManager == null) {
            tcpManager = new TcpManager();
        }
        return tcpManager;
    }

    private TcpReceiveListener mReceiveListener;
    private ExecutorService mExecutorService;
    private ExecutorService mReceiveExecutorService;
    private Socket tcpSocket;
    /**
     * Set true before each read and cleared by release; the read loop checks it after each byte it
     * reads.
     */
    private boolean isNeedReceive = true;
    private boolean isWaitParse = false;

    /**
     * On a new instance every field is still null, so release(false) only clears isNeedReceive;
     * init then creates both executors.
     */
    private TcpManager() {
        release(false);
        init();
    }

    private void init() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }

        if (mReceiveExecutorService == null) {
            mReceiveExecutorService = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * 新建Socket对象
     */
    public void newSocket() {
        // init runs first so executors shut down by release are recreated. A socket that exists
        // and is not closed is kept even if it is not connected.
        init();
        if (tcpSocket == null || tcpSocket.isClosed()) {
            DebugLogHelper.getInstance().insertSendLogItem("新建Socket对象");
            tcpSocket = new Socket();
        }
    }

    public Socket getTcpSocket() {
        return tcpSocket;
    }

    public void sendCommand(String command) {
        sendCommand("10.10.100.254", 8899, command, 0, null, false);
    }

    public void sendCommand(String command, TcpReceiveListener mReceiveListener) {
        sendCommand("10.10.100.254", 8899, command, 8, mReceiveListener, false);
    }

    public void sendCommand(String command, int soTimeout, TcpReceiveListener mReceiveListener) {
        sendCommand("10.10.100.254", 8899, command, soTimeout, mReceiveListener, false);
    }

    public void sendCommand(String ip, int port, String command, TcpReceiveListener mReceiveListener) {
        sendCommand(ip, port, command, 8, mReceiveListener, false);
    }

    public void sendCommand(String ip, int port, String command, int soTimeout) {
        sendCommand(ip, port, command, soTimeout, null, false);
    }

    /**
     * Listener and isWaitParse are stored per call; each queued command reports to the listener
     * passed with it. Empty ip or command enqueues nothing. The ip and port
     * are not used; connect() always targets the fixed address.
     */
    public void sendCommand(String ip, int port, final String command, final int soTimeout, final TcpReceiveListener mReceiveListener, final boolean isWaitParse) {
        this.mReceiveListener = mReceiveListener;
        this.isWaitParse = isWaitParse;
        if (!(TextUtils.isEmpty(ip) || TextUtils.isEmpty(command))) {
            if (mExecutorService == null) {
                mExecutorService = Executors.newSingleThreadExecutor();
            }
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // connect() logs and swallows its IOException, so a failed connect shows
                        // up only when the following write or read throws.
                        if (!isConnected()) {
                            connect();
                        }
                        // Reset here because release clears the flag; without it the read loop
                        // would consume one byte and return an empty result.
                        isNeedReceive = true;
                        byte[] mData = HexConversionUtil.hexToBytes(command);
                        write(mData);
                        String result = read(soTimeout * 1000);
                        // read returns null when tcpSocket is null, so onSuccess can receive null.
                        if (mReceiveListener != null) {
                            mReceiveListener.onSuccess(result);
                        }
                    } catch (Exception e) {
                        if (e instanceof SocketException || e instanceof SocketTimeoutException) {
                            // A SocketException or read timeout drops the socket so the next
                            // command reconnects; other errors keep it.
                            close();
                            tcpSocket = null;
                        }
                        e.printStackTrace();
                        if (mReceiveListener != null) {
                            mReceiveListener.onException(e);
                        }
                    }
                }
            });
        }
    }

    private boolean isConnected() {
        return tcpSocket != null && tcpSocket.isConnected() && !tcpSocket.isClosed();
    }

    private void connect() {
        DebugLogHelper.getInstance().insertSendLogItem("连接Socket开始");
        newSocket();
        InetSocketAddress address = new InetSocketAddress(LoggerAddress.host("10.10.100.254"), LoggerAddress.port(8899));
        try {
            // The connect attempt waits up to 8000 ms.
            tcpSocket.connect(address, 8000);
            DebugLogHelper.getInstance().insertSendLogItem("连接Socket完成");
        } catch (IOException e) {
            if (e instanceof SocketException) {
                // Only a closed-socket message drops the socket here; for other connect failures
                // the Socket object is kept and the error is only logged.
                if ("Socket closed".equalsIgnoreCase(e.getMessage())
                        || "Socket is closed".equalsIgnoreCase(e.getMessage())) {
                    close();
                    tcpSocket = null;
                }
            }
            DebugLogHelper.getInstance().insertSendLogItem("连接Socket异常");
            e.printStackTrace();
        }
    }

    /**
     * 发送数据
     *
     * @param data 数据
     * @throws IOException IO错误
     */
    private void write(byte[] data) throws IOException {
        // Does nothing when there is no socket or no data, so a null result from hexToBytes sends
        // nothing.
        if (tcpSocket != null && data != null) {
            DebugLogHelper.getInstance().insertSendLogItem("开始写入数据");
            OutputStream os = tcpSocket.getOutputStream();
            os.write(data);
            os.flush();
        }
    }

    /**
     * 接收数据
     *
     * @param timeout 超时时间
     */
    private String read(int timeout) throws IOException {
        if (tcpSocket == null) {
            return null;
        }
        DebugLogHelper.getInstance().insertSendLogItem("开始接收数据");
        // A zero or negative timeout leaves the socket's current read timeout unchanged; a value
        // set here stays on the socket for later reads.
        if (timeout > 0) {
            tcpSocket.setSoTimeout(timeout);
        }
        InputStream mInputStream = tcpSocket.getInputStream();
        byte[] receiveBuff = new byte[1];
        StringBuilder data = new StringBuilder();
        int count = 0;
        int length = 0;
        // Reads one byte at a time and stops once the whole frame is in, however many packets it
        // comes in: bytes 1 and 2 give its length (little-endian) less the 13 fixed bytes.
        while (mInputStream.read(receiveBuff) != -1 && isNeedReceive) {
            data.append(HexConversionUtil.bytesToHex(receiveBuff));
            if (++count == 2 || count == 3) {
                length |= (receiveBuff[0] & 0xFF) << (8 * (count - 2));
            }
            if (count >= 3 && count >= length + 13) {
                break;
            }
        }
        // Any spaces in the hex text from bytesToHex are removed.
        return data.toString().replaceAll(" ", "");
    }

    private void close() {
        if (tcpSocket != null && !tcpSocket.isClosed()) {
            DebugLogHelper.getInstance().insertSendLogItem("关闭Socket开始");
            try {
                tcpSocket.close();
                DebugLogHelper.getInstance().insertSendLogItem("关闭Socket结束");
            } catch (IOException e) {
                DebugLogHelper.getInstance().insertSendLogItem("关闭Socket异常");
                e.printStackTrace();
            }
        }
    }

    /**
     * With full=false a closed Socket object remains, which isConnected reports as not connected
     * and newSocket replaces; full=true also drops it. shutdownNow interrupts a running task, and
     * closing the socket makes a blocked read throw. That task then still reports to the listener
     * it captured, even though the field is cleared here.
     */
    public void release(boolean full) {
        isNeedReceive = false;
        if (mReceiveListener != null) {
            mReceiveListener = null;
        }
        if (mExecutorService != null) {
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
        if (mReceiveExecutorService != null) {
            mReceiveExecutorService.shutdownNow();
            mReceiveExecutorService = null;
        }
        close();
        if (full) {
            tcpSocket = null;
        }
    }
}
