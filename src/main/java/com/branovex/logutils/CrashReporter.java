package com.branovex.logutils;

/**
 * Interface to send exception to a Crash reporting service
 *
 */
public interface CrashReporter {

    /**
     * Report an exception
     *
     * @param exception A thrown exception
     */
    void report(Throwable exception);

    /**
     * Log a message
     *
     * @param tag message tag
     * @param message The message
     */
    void log(String tag, String message);

    /**
     * Set a property to be part of future exception reports.
     *
     * @param key   the property key
     * @param value the property value
     */
    void set(String key, String value);

    /**
     * Set a property to be part of future exception reports.
     *
     * @param key   the property key
     * @param value the property value
     */
    void set(String key, int value);

    /**
     * Set a property to be part of future exception reports.
     *
     * @param key   the property key
     * @param value the property value
     */
    void set(String key, double value);

    /**
     * Set a property to be part of future exception reports.
     *
     * @param key   the property key
     * @param value the property value
     */
    void set(String key, boolean value);

}
