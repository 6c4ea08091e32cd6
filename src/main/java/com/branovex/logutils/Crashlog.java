package com.branovex.logutils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Connection to different crash reporting services.
 *
 * @see CrashReporter
 */
@SuppressWarnings({"WeakerAccess"})
public final class Crashlog {

    public static final String KEY_URL = "CL-Playback-URL";
    public static final String KEY_DRM_URL = "CL-DRM-URL";
    public static final String KEY_OFFLINE_ID = "CL-DRM-Offline-Id";
    public static final String KEY_REQUEST_ID = "CL-DRM-RequestID";
    public static final String KEY_ASSET_ID = "CL-DRM-AssetID";
    public static final String KEY_VARIANT_ID = "CL-DRM-VariantID";
    public static final String KEY_DRM = "CL-DRM-Type";
    public static final String KEY_AUDIO_DRM = "CL-DRM-Audio-Type";
    public static final String KEY_DEVICE_SECURITY_LEVEL = "CL-DRM-Device-Level";
    public static final String KEY_STATE = "CL-Playback-State";
    public static final String KEY_VERSION = "CL-SDK-Version";
    public static final String KEY_VIDEO_SIZE = "CL-Playback-Video";
    public static final String KEY_VIDEO_BITRATE = "CL-Playback-Video-Bitrate";
    public static final String KEY_AUDIO_BITRATE = "CL-Playback-Audio-Bitrate";
    public static final String KEY_DISPLAY_SETTING = "CL-Display-Setting";
    public static final String KEY_DISPLAY_COUNT = "CL-Display-Count";
    public static final String KEY_PRESENTATION_DISPLAY_COUNT = "CL-Presentation-Display-Count";
    public static final String KEY_DISPLAY_REMOTE = "CL-Display-Remote";
    public static final String KEY_DISPLAY_SECURE = "CL-Display-Secure";
    public static final String KEY_POSITION = "CL-Playback-PositionMS";

    // Static only; never instantiated.
    private Crashlog() {
    }

    // Reporters receive every call in the order they were added. Duplicates are kept, so a
    // reporter added twice gets each call twice, and there is no way to remove one. With no
    // reporters, every method here does nothing.
    private static final List<CrashReporter> CONNECTIONS = new ArrayList<>();

    /**
     * Report an exception
     *
     * @param exception A thrown exception
     */
    public static void report(Throwable exception) {
        // An exception thrown by one reporter propagates and skips the reporters after it.
        for (CrashReporter connection : CONNECTIONS) {
            connection.report(exception);
        }
    }

    /**
     * Log a message
     *
     * @param tag message tag
     * @param message The message
     */
    public static void log(String tag, String message) {
        for (CrashReporter connection : CONNECTIONS) {
            connection.log(tag, message);
        }
    }

    /**
     * Set a property to be part of future exception reports.
     *
     * @param key   the property key
     * @param value the property value
     */
    public static void set(String key, String value) {
        // Values are passed on, not stored here, so a reporter added after this call never sees
        // the property.
        for (CrashReporter connection : CONNECTIONS) {
            connection.set(key, value);
        }
    }

    /**
     * Set a property to be part of future exception reports.
     *
     * @param key   the property key
     * @param value the property value
     */
    public static void set(String key, int value) {
        for (CrashReporter connection : CONNECTIONS) {
            connection.set(key, value);
        }
    }

    /**
     * Set a property to be part of future exception reports.
     *
     * @param key   the property key
     * @param value the property value
     */
    public static void set(String key, double value) {
        for (CrashReporter connection : CONNECTIONS) {
            connection.set(key, value);
        }
    }

    /**
     * Set a property to be part of future exception reports.
     *
     * @param key   the property key
     * @param value the property value
     */
    public static void set(String key, boolean value) {
        for (CrashReporter connection : CONNECTIONS) {
            connection.set(key, value);
        }
    }

    /**
     * Add a reporter connection.
     *
     * @param connection the connection
     */
    public static void addReporter(@NonNull CrashReporter connection) {
        // The annotation is not enforced at runtime; rejecting null here makes the failure show at
        // registration instead of on the next report.
        if (connection == null) {
            throw new NullPointerException("NULL connection can not be added");
        }
        CONNECTIONS.add(connection);
    }
}
