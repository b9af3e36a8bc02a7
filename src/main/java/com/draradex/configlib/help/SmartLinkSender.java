package com.draradex.configlib.help;

import com.draradex.commonutil.apputil.LoggerAddress;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Subscriber;

/**
 * Hands a router's SSID and password to a logger waiting in SmartLink mode. The logger's module
 * listens to the air and can only see the lengths of the frames the phone sends on the router's
 * network, so the phone broadcasts UDP datagrams (content zero) whose lengths carry the data;
 * once the module has joined the router it answers with a datagram "smart_config &lt;MAC&gt;" to
 * port 48899.
 * <p>
 * One round: guide datagrams of lengths 1000..1003, then for each byte i of the payload (SSID
 * bytes, 0, password bytes, 0, and the low byte of the sum of all of these) a datagram of length
 * 600 + i followed by one of length 40 + the byte. Rounds repeat until an answer or the timeout.
 * The datagrams go to the broadcast address and port 49999 unless the logger address settings
 * (LoggerAddress: "logger_host", "logger_udp_port") name another logger; they leave from port 48899,
 * where the answer comes.
 */
public class SmartLinkSender {

    private static final int SEND_PORT = 49999;
    private static final int ANSWER_PORT = 48899;
    private static final String ANSWER_PREFIX = "smart_config";

    /**
     * Sends until the logger answers (emits its MAC and completes) or timeoutMillis pass
     * (TimeoutException). Blocks its thread: subscribe on an I/O scheduler.
     */
    public Observable<String> send(final String ssid, final String pwd, final int timeoutMillis) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The deadline is checked only between rounds, so the last round may run past it.
                long end = System.currentTimeMillis() + timeoutMillis;
                // Example: SSID "ab" and password "c" give payload {0x61, 0x62, 0, 0x63, 0, 0x26}
                // and 16 lengths: 1000..1003, then 600, 137, 601, 138, 602, 40, 603, 139, 604, 40,
                // 605, 78.
                int[] lengths = lengths(payload(ssid, pwd));
                // Created unbound so that address reuse is set before binding; set after binding,
                // its effect is undefined.
                try (DatagramSocket socket = new DatagramSocket(null)) {
                    socket.setBroadcast(true);
                    socket.setReuseAddress(true);
                    socket.bind(new InetSocketAddress(ANSWER_PORT));
                    // A round waits at most 100 ms for an answer before sending again.
                    socket.setSoTimeout(100);
                    InetAddress broadcast = InetAddress.getByName(LoggerAddress.host("255.255.255.255"));
                    int port = LoggerAddress.udpPort(SEND_PORT);
                    byte[] answer = new byte[256];
                    while (!subscriber.isUnsubscribed() && System.currentTimeMillis() < end) {
                        for (int length : lengths) {
                            socket.send(new DatagramPacket(new byte[length], length, broadcast, port));
                            // 5 ms apart; a payload of n bytes makes a round of 4 + 2n datagrams.
                            Thread.sleep(5);
                        }
                        try {
                            DatagramPacket packet = new DatagramPacket(answer, answer.length);
                            // One datagram is read per round; one without the prefix is dropped
                            // and the next round starts.
                            socket.receive(packet);
                            String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim();
                            if (text.startsWith(ANSWER_PREFIX)) {
                                DebugLogHelper.getInstance().insertReplyLogItem(text);
                                subscriber.onNext(text.substring(ANSWER_PREFIX.length()).trim());
                                subscriber.onCompleted();
                                return;
                            }
                        } catch (SocketTimeoutException noAnswerYet) {
                            // Next round.
                        }
                    }
                    subscriber.onError(new TimeoutException("no SmartLink answer in " + timeoutMillis + " ms"));
                } catch (IOException | InterruptedException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * SSID, 0, password, 0, checksum. The zeros are the array's initial values, and the checksum
     * is the low byte of the sum of the bytes before it. Empty texts give {0, 0, 0}.
     */
    private static byte[] payload(String ssid, String pwd) {
        byte[] s = ssid.getBytes(StandardCharsets.UTF_8);
        byte[] p = pwd.getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[s.length + p.length + 3];
        System.arraycopy(s, 0, data, 0, s.length);
        System.arraycopy(p, 0, data, s.length + 1, p.length);
        int sum = 0;
        for (int i = 0; i < data.length - 1; i++) {
            sum += data[i] & 0xFF;
        }
        data[data.length - 1] = (byte) sum;
        return data;
    }

    private static int[] lengths(byte[] payload) {
        int[] lengths = new int[4 + 2 * payload.length];
        for (int g = 0; g < 4; g++) {
            lengths[g] = 1000 + g;
        }
        for (int i = 0; i < payload.length; i++) {
            lengths[4 + 2 * i] = 600 + i;
            lengths[5 + 2 * i] = 40 + (payload[i] & 0xFF);
        }
        return lengths;
    }
}
