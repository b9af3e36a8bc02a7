/*
 * Stand-in for the data logger's Wi-Fi module (an HF LPB module): the AT command dialogue that
 * sets which router the logger joins. The app speaks it in datagrams on UDP (the old config flow,
 * solarmanpro.socket.config.ConfigService) and inside V5 frames of type 01 on TCP (configlib
 * TcpSendCommand, used by configlib BaseConfigingActivity):
 *   "HF-A11ASSISTHREAD" / "WIFIKIT-214028-READ" -> "<ip>,<MAC>,<module>"
 *   "AT+VER" -> "+ok=<version>"        "AT+WMODE" -> "+ok=<AP|STA>"     "AT+WSSSID" -> "+ok=<ssid>"
 *   "AT+APN" -> "+ok=<apn>" ("" until set)    "AT+UART" -> "+ok=<baud>,<bits>,<stop>,<parity>,<flow>"
 *   "AT+WMODE=<mode>", "AT+WSSSID=<ssid>", "AT+WSKEY=<auth>,<encry>,<password>", "AT+APN=<apn>",
 *   "AT+UART=<baud>,..." -> "+ok" (stored)
 *   "AT+Z" -> "+ok", then the module restarts: in STA mode with a router set it joins the router,
 *            and the logger reports a data frame to the cloud every second from then on
 *   other "AT+..." -> "+ok";  "+ok" (entering command mode) and other text -> no answer (null)
 * A V5 answer is A5, L=14+n (LE), control 0x1510, the request's serial and SN, frame type 01,
 * status 01, three zero times, the n bytes of answer text, checksum, 15 - in one write.
 *
 * SmartLink (configlib SmartLinkSender): the module sees only the lengths of the datagrams the
 * phone sends. Lengths 1000..1003 start a round; then a length 600 + i gives the index of the
 * byte that the next length, 40 + byte, carries. The bytes are the SSID, 0, the password, 0 and
 * the low byte of their sum. A whole round with a matching sum sets the router (mode STA, the
 * password under WPA2PSK/AES, or OPEN/NONE without one), restarts the module as AT+Z does and is
 * answered "smart_config <MAC>".
 */
package com.draradex.logger;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/** The Wi-Fi module's settings and AT answers, and the logger's reports once it is online. */
final class WifiModule {

    private final String ip;
    private String mode = "AP";
    private String apn = "";
    private String uart = "9600,8,1,NONE,NFC";
    private String routerSsid;
    private String routerKey;
    private String reportSn;
    private Consumer<String> cloud;
    private ScheduledExecutorService reporter;
    private int firstReport = 1;
    private int reportPeriod = 1;
    private final java.util.Map<Integer, Integer> smartLinkBytes = new java.util.HashMap<>();
    private int smartLinkIndex = -1;

    /** @param ip the address the module gives in its scan answer */
    WifiModule(String ip) {
        this.ip = ip;
    }

    /** Once online, the logger reports as sn to cloud (e.g. CloudServer::frameFrom). */
    synchronized void reportTo(String sn, Consumer<String> cloud) {
        this.reportSn = sn;
        this.cloud = cloud;
    }

    /** Once online, the first report comes after first seconds, then one every period seconds. */
    synchronized void reportEvery(int first, int period) {
        firstReport = first;
        reportPeriod = period;
    }

    /** The router set by AT+WSSSID and AT+WSKEY, as "ssid,auth,encry,password", or null. */
    synchronized String router() {
        return routerSsid == null ? null : routerSsid + "," + routerKey;
    }

    synchronized String answer(String command) {
        if (command.equals("HF-A11ASSISTHREAD") || command.equals("WIFIKIT-214028-READ")) {
            return ip + "," + DataLogger.MAC + "," + DataLogger.MODULE;
        }
        if (!command.startsWith("AT+")) {
            return null;
        }
        String name = command.contains("=") ? command.substring(0, command.indexOf('=')) : command;
        String value = command.contains("=") ? command.substring(command.indexOf('=') + 1) : null;
        switch (name) {
            case "AT+VER":
                return "+ok=" + DataLogger.VERSION;
            case "AT+WMODE":
                if (value == null) {
                    return "+ok=" + mode;
                }
                mode = value;
                return "+ok";
            case "AT+WSSSID":
                if (value == null) {
                    return "+ok=" + (routerSsid == null ? "" : routerSsid);
                }
                routerSsid = value;
                return "+ok";
            case "AT+APN":
                if (value == null) {
                    return "+ok=" + apn;
                }
                apn = value;
                return "+ok";
            case "AT+UART":
                if (value == null) {
                    return "+ok=" + uart;
                }
                uart = value;
                return "+ok";
            case "AT+WSKEY":
                if (value != null) {
                    routerKey = value;
                }
                return "+ok";
            case "AT+Z":
                restart();
                return "+ok";
            default:
                return "+ok";
        }
    }

    /** Takes the length of one SmartLink datagram; the answer once a whole round is in, else null. */
    synchronized String smartLink(int length) {
        if (length >= 1000 && length <= 1003) {
            smartLinkBytes.clear();
            smartLinkIndex = -1;
        } else if (length >= 600 && length < 1000) {
            smartLinkIndex = length - 600;
        } else if (length >= 40 && length < 296 && smartLinkIndex >= 0) {
            smartLinkBytes.put(smartLinkIndex, length - 40);
            smartLinkIndex = -1;
            return smartLinkRound();
        }
        return null;
    }

    /** The round's SSID and password, if all bytes up to a matching sum are in. */
    private String smartLinkRound() {
        byte[] data = new byte[smartLinkBytes.size()];
        for (int i = 0; i < data.length; i++) {
            if (!smartLinkBytes.containsKey(i)) {
                return null;
            }
            data[i] = (byte) (int) smartLinkBytes.get(i);
        }
        int ssidEnd = indexOfZero(data, 0);
        int pwdEnd = ssidEnd < 0 ? -1 : indexOfZero(data, ssidEnd + 1);
        if (pwdEnd < 0 || data.length != pwdEnd + 2) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i <= pwdEnd; i++) {
            sum += data[i] & 0xFF;
        }
        if ((byte) sum != data[pwdEnd + 1]) {
            return null;
        }
        String password = new String(data, ssidEnd + 1, pwdEnd - ssidEnd - 1, StandardCharsets.UTF_8);
        mode = "STA";
        routerSsid = new String(data, 0, ssidEnd, StandardCharsets.UTF_8);
        routerKey = (password.isEmpty() ? "OPEN,NONE," : "WPA2PSK,AES,") + password;
        smartLinkBytes.clear();
        restart();
        return "smart_config " + DataLogger.MAC;
    }

    private static int indexOfZero(byte[] data, int from) {
        for (int i = from; i < data.length; i++) {
            if (data[i] == 0) {
                return i;
            }
        }
        return -1;
    }

    /** The V5 answer (frame type 01) to a V5 frame of type 01 carrying an AT command. */
    byte[] answerFrame(byte[] frame, int length) {
        String command = new String(Arrays.copyOfRange(frame, 26, 11 + length), StandardCharsets.US_ASCII).trim();
        String text = answer(command);
        byte[] answer = (text == null ? "" : text).getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int l = 14 + answer.length;
        out.write(0xA5);
        out.write(l);
        out.write(l >> 8);
        out.write(0x10);
        out.write(0x15);
        out.write(frame, 5, 6);      // serial and logger SN, echoed
        out.write(0x01);             // frame type: AT
        out.write(0x01);             // status OK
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

    /**
     * After a restart in STA mode with a router set, the logger is online and reports each second
     * (or as reportEvery says).
     */
    private void restart() {
        if (!mode.startsWith("STA") || routerSsid == null || reporter != null) {
            return;
        }
        reporter = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "data-logger-reports");
            thread.setDaemon(true);
            return thread;
        });
        reporter.scheduleAtFixedRate(this::report, firstReport, reportPeriod, TimeUnit.SECONDS);
    }

    private synchronized void report() {
        if (cloud != null) {
            cloud.accept(reportSn);
        }
    }

    synchronized void shutdown() {
        if (reporter != null) {
            reporter.shutdownNow();
        }
    }
}
