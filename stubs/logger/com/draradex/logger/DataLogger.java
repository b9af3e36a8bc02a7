/*
 * Stand-in for the data logger that local mode talks to over the logger's own Wi-Fi access point
 * (10.10.100.254, TCP 8899 and UDP 48899 in the app's code). It runs on 127.0.0.1, free ports;
 * the app's preferences "logger_host", "logger_port" and "logger_udp_port" (read by
 * com.draradex.commonutil.apputil.LoggerAddress) point the app at it.
 *
 * API (tests and the start command use only this; keep it stable):
 *   DataLogger logger = DataLogger.start("830C");  // plays one device family (families/830C.json)
 *   logger.port()        TCP port: V5 frames carrying Modbus RTU
 *   logger.udpPort()     UDP port: the Wi-Fi module's AT dialogue
 *   logger.holding(a)    a holding register's value now (to check a write the screen can't show)
 *   logger.setHolding(a, v)   sets a holding register, as the device itself would (a setting the
 *                        app cannot write, e.g. a read-only system voltage)
 *   logger.reportTo(sn, cloud::frameFrom)   once configured onto a router (WifiModule), the
 *                        logger reports a frame as sn to the cloud stand-in every second
 *   logger.splitReplies() from now on each reply comes in two pieces, 200 ms apart
 *   logger.reportEvery(first, period)   report timing once online (default 1 s, then each 1 s)
 *   logger.wifiRouter()  the router its Wi-Fi module was given: "ssid,auth,encry,password" or null
 *   logger.shutdown()
 *
 * TCP (device-protocol.md 2.2-2.4): a connection may carry several request frames, one after the
 * other. Each frame is A5, L (LE), control, serial, logger SN, data field (frame type 02, sensor
 * type, three times, Modbus request with CRC), checksum, 15; L+13 bytes in all. The SN is not
 * checked. The reply is A5, L=14+n (LE), control 0x1510, the request's serial and SN, frame type
 * 02, status 01, three zero times, the Modbus reply (n bytes with CRC, see ModbusSlave), checksum
 * (sum of the bytes after A5, low 8 bits), 15 - in one write, or after splitReplies() in two with
 * a short gap between them, as a reply over a slow link arrives. A frame of type 01 carries an AT command for the Wi-Fi module (WifiModule
 * answers it); a frame of another type closes the connection unanswered.
 *
 * UDP: the Wi-Fi module's AT dialogue (WifiModule), as the old config flow
 * (solarmanpro.socket.config.ConfigService) sends and expects it; datagrams without text are
 * SmartLink lengths (WifiModule.smartLink), answered to their sender.
 *
 * Family files, stubs/logger/families/<code>.json (others add 8306, 5407, 8404, B402, 0110, 8401
 * and the BLE peripheral the same way):
 *   {
 *     "code": "830C",                 the family code; served in holding register 0 (FC03, 1
 *                                     register), which the gate (sensor ReadImpl) reads
 *     "holding": { "2102": "0001",    register address in hex (as the frame carries it) -> hex
 *                  "0FA0": "00AA 0001 ...",   words, 4 digits a register, filling registers from
 *                                     the address on; spaces are ignored
 *                  "003C": {"ascii": "SN830C0001", "registers": 16} },  text, 2 bytes a
 *                                     register, padded with 00
 *     "input":   { ... same form, FC04 ... },
 *     "coils":   { "03E8": "1010 0001" }      coil states from the address on (FC01/FC05)
 *   }
 * Keys starting with "_" are free for notes. Registers and coils not listed read 0.
 */
package com.draradex.logger;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.Consumer;

/** The stand-in data logger: a TCP server for V5+Modbus frames and a UDP AT responder. */
public final class DataLogger {

    /** What the Wi-Fi module reports about itself on UDP. */
    static final String MAC = "ACCF23A1B2C3";
    static final String MODULE = "HF-LPB100";
    static final String VERSION = "HF-LPB100-1.0.5";

    private final Family family;
    private final ServerSocket server;
    private final DatagramSocket udp;
    private final WifiModule wifi;
    private volatile boolean splitReplies;

    private DataLogger(Family family) throws IOException {
        this.family = family;
        InetAddress local = InetAddress.getByName("127.0.0.1");
        server = new ServerSocket(0, 50, local);
        udp = new DatagramSocket(0, local);
        wifi = new WifiModule(local.getHostAddress());
    }

    /** Starts a logger playing the family in families/<familyCode>.json. */
    public static DataLogger start(String familyCode) {
        DataLogger logger;
        try {
            logger = new DataLogger(Family.load(familyCode));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        daemon(logger::acceptLoop);
        daemon(logger::udpLoop);
        return logger;
    }

    public int port() {
        return server.getLocalPort();
    }

    public int udpPort() {
        return udp.getLocalPort();
    }

    /** The holding register's value now, 0 to 0xFFFF (0 when never set). */
    public int holding(int address) {
        synchronized (family) {
            Integer value = family.holding.get(address);
            return value == null ? 0 : value;
        }
    }

    /** Sets a holding register (0 to 0xFFFF), as the device itself would. */
    public void setHolding(int address, int value) {
        synchronized (family) {
            family.holding.put(address, value);
        }
    }

    /** From now on each reply is written in two pieces, 200 ms apart. */
    public void splitReplies() {
        splitReplies = true;
    }

    /** Once configured onto a router, the logger reports a data frame as sn to cloud every second. */
    public void reportTo(String sn, Consumer<String> cloud) {
        wifi.reportTo(sn, cloud);
    }

    /** Once online, the logger reports first after first seconds, then every period seconds (1, 1). */
    public void reportEvery(int first, int period) {
        wifi.reportEvery(first, period);
    }

    /** The router the Wi-Fi module was given, "ssid,auth,encry,password", or null. */
    public String wifiRouter() {
        return wifi.router();
    }

    public void shutdown() {
        wifi.shutdown();
        try {
            server.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        udp.close();
    }

    private static void daemon(Runnable loop) {
        Thread thread = new Thread(loop, "data-logger");
        thread.setDaemon(true);
        thread.start();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                daemon(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                byte[] head = new byte[3];
                in.readFully(head);
                if ((head[0] & 0xFF) != 0xA5) {
                    return;
                }
                int length = (head[1] & 0xFF) | (head[2] & 0xFF) << 8;
                byte[] frame = Arrays.copyOf(head, length + 13);
                in.readFully(frame, 3, length + 10);
                byte[] reply = reply(frame, length);
                if (reply == null) {
                    return;
                }
                if (splitReplies) {
                    out.write(reply, 0, 10);
                    out.flush();
                    Thread.sleep(200);
                    out.write(reply, 10, reply.length - 10);
                } else {
                    out.write(reply);
                }
                out.flush();
            }
        } catch (InterruptedException | EOFException e) {
            // the app closed the connection, or the logger was shut down mid-reply
        } catch (IOException e) {
            // connection reset
        }
    }

    /** The V5 reply to one request frame, or null for a frame type other than 01 and 02. */
    private byte[] reply(byte[] frame, int length) {
        if (frame[11] == 0x01) {
            return wifi.answerFrame(frame, length);
        }
        if (frame[11] != 0x02) {
            return null;
        }
        byte[] modbus = Arrays.copyOfRange(frame, 26, 11 + length);
        byte[] answer;
        synchronized (family) {
            answer = ModbusSlave.answer(family, modbus);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int l = 14 + answer.length;
        out.write(0xA5);
        out.write(l);
        out.write(l >> 8);
        out.write(0x10);
        out.write(0x15);
        out.write(frame, 5, 6);      // serial and logger SN, echoed
        out.write(0x02);             // frame type
        out.write(0x01);             // status: Modbus exchange OK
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

    private void udpLoop() {
        byte[] buffer = new byte[2048];
        while (!udp.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                udp.receive(packet);
                String command = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII).trim();
                String answer = command.isEmpty() ? wifi.smartLink(packet.getLength()) : wifi.answer(command);
                if (answer != null) {
                    byte[] bytes = answer.getBytes(StandardCharsets.US_ASCII);
                    udp.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
                }
            } catch (IOException e) {
                return;
            }
        }
    }
}
