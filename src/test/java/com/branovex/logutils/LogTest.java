/*
 * Checks Log's fan-out, where every message goes to every registered Logger whatever the level.
 * Only messages at or above the level also reach the Android log, which Robolectric's ShadowLog
 * captures. addLogger, through the test's helper, registers a RecordingLogger and also tracks it.
 * The @After method removes the tracked loggers and restores the level saved in @Before, so tests
 * can't leak state into each other. androidLog turns ShadowLog entries into the same text format
 * as RecordingLogger, so the two lists compare directly.
 */
package com.branovex.logutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogTest {

    /** Records every message it gets as "priority tag msg throwable". */
    private static class RecordingLogger implements Log.Logger {
        final List<String> messages = new ArrayList<>();

        @Override
        public void onBranovexLog(int priority, String tag, String msg, Throwable tr) {
            // tr is joined as text, so a call without a throwable records "null" at the end.
            messages.add(priority + " " + tag + " " + msg + " " + tr);
        }
    }

    // Log keeps its loggers and level in static fields: each test removes what it adds and puts
    // the level back, so the tests pass in any order.
    private final List<Log.Logger> added = new ArrayList<>();
    /**
     * Saved before each test so that restore can put back whatever level the test sets.
     */
    private int levelBefore;

    @Before
    public void saveLevel() {
        levelBefore = Log.getLogLevel();
    }

    @After
    public void restore() {
        for (Log.Logger logger : added) {
            Log.removeLogger(logger);
        }
        Log.setLogLevel(levelBefore);
    }

    private RecordingLogger addLogger() {
        RecordingLogger logger = new RecordingLogger();
        Log.addLogger(logger);
        // Every logger added through this helper is removed again in restore.
        added.add(logger);
        return logger;
    }

    private static List<String> androidLog(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // item.type is the Android priority, and the fields are in the same order as
            // RecordingLogger's, so a line here should equal the matching listener line.
            lines.add(item.type + " " + item.tag + " " + item.msg + " " + item.throwable);
        }
        return lines;
    }

    @Test
    public void everyLevelReachesEveryLoggerAndTheAndroidLog() {
        RecordingLogger first = addLogger();
        RecordingLogger second = addLogger();
        // One instance is reused so the expected strings can include its toString.
        Throwable tr = new IllegalStateException("boom");

        Log.v("all", "v");
        Log.v("all", "vt", tr);
        Log.d("all", "d");
        Log.d("all", "dt", tr);
        Log.i("all", "i");
        Log.i("all", "it", tr);
        Log.w("all", "w");
        Log.w("all", "wt", tr);
        Log.e("all", "e");
        Log.e("all", "et", tr);

        // VERBOSE 2, DEBUG 3, INFO 4, WARN 5, ERROR 6
        List<String> expected = List.of("2 all v null", "2 all vt " + tr, "3 all d null",
                "3 all dt " + tr, "4 all i null", "4 all it " + tr, "5 all w null",
                "5 all wt " + tr, "6 all e null", "6 all et " + tr);
        assertEquals(expected, first.messages);
        assertEquals(expected, second.messages);
        // The default level is VERBOSE, so all ten messages also reach the Android log.
        assertEquals(expected, androidLog("all"));
    }

    @Test
    public void addLoggerIgnoresNullAndDuplicates() {
        RecordingLogger logger = addLogger();
        // Adding an already registered logger, and then null, leaves just one registration, so one
        // log call gives one message.
        Log.addLogger(logger);
        Log.addLogger(null);

        Log.i("LogTest.add", "once");

        assertEquals(1, logger.messages.size());
    }

    @Test
    public void removeLoggerStopsDeliveryAndTellsWhetherItWasRegistered() {
        RecordingLogger logger = addLogger();

        // removeLogger returns false for null and for a logger that was never added. It returns
        // true only on the first removal of a registered logger, and false on a second try.
        assertFalse(Log.removeLogger(null));
        assertFalse(Log.removeLogger(new RecordingLogger()));
        assertTrue(Log.removeLogger(logger));
        assertFalse(Log.removeLogger(logger));

        Log.i("LogTest.remove", "after");
        assertTrue(logger.messages.isEmpty());
    }

    @Test
    public void levelStartsAtVerbose() {
        // This holds only because restore puts the level back after the tests that change it.
        assertEquals(android.util.Log.VERBOSE, Log.getLogLevel());
    }

    @Test
    public void messagesBelowTheLevelReachOnlyListeners() {
        RecordingLogger logger = addLogger();
        Log.setLogLevel(android.util.Log.WARN);

        // A message below the level returns 0 and skips the Android log. The listener still gets
        // it, so the logger counts 2 messages while the Android log shows only "shown".
        assertEquals(0, Log.d("LogTest.level", "hidden"));
        Log.w("LogTest.level", "shown");

        assertEquals(List.of("5 LogTest.level shown null"), androidLog("LogTest.level"));
        assertEquals(2, logger.messages.size());
    }

    @Test
    public void levelAboveErrorSilencesTheAndroidLog() {
        RecordingLogger logger = addLogger();
        // ASSERT is above ERROR, so even e calls skip the Android log, while both still reach the
        // listener.
        Log.setLogLevel(android.util.Log.ASSERT);

        Log.e("LogTest.silent", "e");
        Log.e("LogTest.silent", "et", new RuntimeException());

        assertTrue(androidLog("LogTest.silent").isEmpty());
        assertEquals(2, logger.messages.size());
    }
}
