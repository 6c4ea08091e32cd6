/*
 * Sends tagged messages to registered Logger listeners and to android.util.Log. Each level method
 * forwards to log(), which notifies every listener whatever the level, then writes to the platform
 * log only when the priority reaches logLevel. The listeners and the level are static state shared
 * by all callers.
 */
package com.branovex.logutils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class Log {

    /**
     * Callback that receives every message, including those below logLevel that the platform log
     * skips.
     */
    public interface Logger {
        void onBranovexLog(int priority, @NonNull String tag, @Nullable String msg, @Nullable Throwable tr);
    }

    /**
     * Created by the first addLogger call and null until then, so log() and removeLogger check for
     * null.
     */
    @Nullable
    private static List<Logger> loggers = null;

    /**
     * VERBOSE is the lowest of the five priorities handled here, so by default every message
     * reaches the platform log.
     */
    public static final int DEFAULT_LOG_LEVEL = android.util.Log.VERBOSE;

    private static int logLevel = DEFAULT_LOG_LEVEL;

    private Log() {
    }

    public static void addLogger(Logger logger) {
        // A null logger is ignored, and a logger equal to one already present is not added again,
        // so it is notified once per message.
        if (logger != null) {
            if (loggers == null) {
                loggers = new ArrayList<Logger>();
            }
            if (!loggers.contains(logger)) {
                loggers.add(logger);
            }
        }
    }

    public static boolean removeLogger(Logger logger) {
        // Returns false for a null argument, when nothing was ever added, or when the logger is
        // not registered.
        if (logger != null && loggers != null) {
            return loggers.remove(logger);
        }

        return false;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    /**
     * Filters only the platform output; for example, WARN makes d() return 0 while e() still
     * writes, since DEBUG is below WARN and ERROR is above it.
     */
    public static void setLogLevel(int logLevel) {
        Log.logLevel = logLevel;
    }


    public static int v(String tag, String msg) {
        return log(android.util.Log.VERBOSE, tag, msg, null);
    }


    public static int v(String tag, String msg, Throwable tr) {
        return log(android.util.Log.VERBOSE, tag, msg, tr);
    }


    public static int d(String tag, String msg) {
        return log(android.util.Log.DEBUG, tag, msg, null);
    }


    public static int d(String tag, String msg, Throwable tr) {
        return log(android.util.Log.DEBUG, tag, msg, tr);
    }


    public static int i(String tag, String msg) {
        return log(android.util.Log.INFO, tag, msg, null);
    }


    public static int i(String tag, String msg, Throwable tr) {
        return log(android.util.Log.INFO, tag, msg, tr);
    }


    public static int e(String tag, String msg) {
        return log(android.util.Log.ERROR, tag, msg, null);
    }


    public static int e(String tag, String msg, Throwable tr) {
        return log(android.util.Log.ERROR, tag, msg, tr);
    }


    public static int w(String tag, String msg) {
        return log(android.util.Log.WARN, tag, msg, null);
    }


    public static int w(String tag, String msg, Throwable tr) {
        return log(android.util.Log.WARN, tag, msg, tr);
    }

    /**
     * Returns the platform call's result, or 0 when the priority is under logLevel or matches none
     * of the five cases.
     */
    private static int log(int priority, String tag, String msg, Throwable th) {
        if (loggers != null) {
            // Listeners run before the level check, so the level never hides messages from them.
            for (Logger l : loggers) {
                l.onBranovexLog(priority, tag, msg, th);
            }
        }
        if (priority >= logLevel) {
            // Without a throwable, the platform's two-argument calls are used.
            if (th == null) {
                switch (priority) {
                    case android.util.Log.VERBOSE:
                        return android.util.Log.v(tag, msg);
                    case android.util.Log.DEBUG:
                        return android.util.Log.d(tag, msg);
                    case android.util.Log.INFO:
                        return android.util.Log.i(tag, msg);
                    case android.util.Log.ERROR:
                        return android.util.Log.e(tag, msg);
                    case android.util.Log.WARN:
                        return android.util.Log.w(tag, msg);
                }
            } else {
                switch (priority) {
                    case android.util.Log.VERBOSE:
                        return android.util.Log.v(tag, msg, th);
                    case android.util.Log.DEBUG:
                        return android.util.Log.d(tag, msg, th);
                    case android.util.Log.INFO:
                        return android.util.Log.i(tag, msg, th);
                    case android.util.Log.ERROR:
                        return android.util.Log.e(tag, msg, th);
                    case android.util.Log.WARN:
                        return android.util.Log.w(tag, msg, th);
                }
            }
        }
        return 0;
    }
}
