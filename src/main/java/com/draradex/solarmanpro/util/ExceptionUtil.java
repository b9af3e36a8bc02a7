package com.draradex.solarmanpro.util;

import com.orhanobut.logger.Logger;

import org.acra.ACRA;

/**
 * Handles exceptions the app catches and carries on from: logs them and, when ACRA is set up,
 * sends them as silent crash reports.
 */
public class ExceptionUtil {

    private ExceptionUtil() {
    }

    public static void handleException(Exception e) {
        Logger.e(e, "handled exception");
        // Before ACRA is set up, the report is skipped but the log entry is still written.
        if (ACRA.isInitialised()) {
            ACRA.getErrorReporter().handleSilentException(e);
        }
    }
}
