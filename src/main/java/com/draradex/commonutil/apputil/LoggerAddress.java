package com.draradex.commonutil.apputil;

import android.app.Application;

/**
 * Where the app reaches a data logger. Local mode talks to the logger at the address the code
 * gives (the logger's own access point, 10.10.100.254, TCP 8899 and UDP 48899); the preferences
 * "logger_host", "logger_port" and "logger_udp_port" name another one, such as a logger reachable
 * on this machine. The socket code reads them where it opens its sockets.
 */
public final class LoggerAddress {

    private LoggerAddress() {
    }

    public static String host(String host) {
        String setting = setting("logger_host");
        // An absent or empty setting keeps the caller's value, and so does a failed lookup, which
        // reads as "".
        return setting.isEmpty() ? host : setting;
    }

    public static int port(int port) {
        String setting = setting("logger_port");
        // A non-empty setting that is not a decimal int makes parseInt throw
        // NumberFormatException.
        return setting.isEmpty() ? port : Integer.parseInt(setting);
    }

    public static int udpPort(int port) {
        String setting = setting("logger_udp_port");
        return setting.isEmpty() ? port : Integer.parseInt(setting);
    }

    // Socket code has no Context at hand, so the preferences are read through the process's
    // Application, which the framework keeps in ActivityThread.
    private static String setting(String key) {
        try {
            // currentApplication is read reflectively; it returns null before the Application
            // exists, and then the defaults apply.
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app == null ? "" : SharedPrefUtil.getString(app, key, "");
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }
}
