/*
 * Stand-in for the data logger's Wi-Fi module (an HF LPB module): the AT command dialogue that
 * sets which router the logger joins. The app speaks it in datagrams on UDP (the old config flow,
 * solarmanpro.socket.config.ConfigService) and inside V5 frames of type 01 on TCP (configlib
 * TcpSendCommand, used by configlib BaseConfigingActivity):
 *   "HF-A11ASSISTHREAD" / "WIFIKIT-214028-READ" -> "<ip>,<MAC>,<module>"
 *   "AT+VER" -> "+ok=<version>"        "AT+WMODE" -> "+ok=<AP|STA>"     "AT+WSSSID" -> "+ok=<ssid>"
 *   "AT+WMODE=<mode>", "AT+WSSSID=<ssid>", "AT+WSKEY=<auth>,<encry>,<password>" -> "+ok" (stored)
 *   "AT+Z" -> "+ok", then the module restarts: in STA mode with a router set it joins the router,
 *            and the logger reports a data frame to the cloud every second from then on
 *   other "AT+..." -> "+ok";  "+ok" (entering command mode) and other text -> no answer (null)
 * A V5 answer is A5, L=14+n (LE), control 0x1510, the request's serial and SN, frame type 01,
 * status 01, three zero times, the n bytes of answer text, checksum, 15 - in one write.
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
    private String routerSsid;
    private String routerKey;
    private String reportSn;
    private Consumer<String> cloud;
    private ScheduledExecutorService reporter;

    /** @param ip the address the module gives in its scan answer */
    WifiModule(String ip) {
        this.ip = ip;
    }

    /** Once online, the logger reports as sn to cloud (e.g. CloudServer::frameFrom). */
    synchronized void reportTo(String sn, Consumer<String> cloud) {
        this.reportSn = sn;
        this.cloud = cloud;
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

    /** After a restart in STA mode with a router set, the logger is online and reports each second. */
    private void restart() {
        if (!mode.startsWith("STA") || routerSsid == null || reporter != null) {
            return;
        }
        reporter = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "data-logger-reports");
            thread.setDaemon(true);
            return thread;
        });
        reporter.scheduleAtFixedRate(this::report, 1, 1, TimeUnit.SECONDS);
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
