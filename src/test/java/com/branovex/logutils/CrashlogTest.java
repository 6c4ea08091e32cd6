/*
 * Checks that Crashlog fans each report, log and set call out to every registered reporter, in the
 * order the reporters were added. Each RecordingReporter writes one line per call into a shared
 * journal, so one ordered list shows both call order and reporter order. Reporters stay registered
 * across tests, so every test makes its own journal and asserts on that journal alone.
 */
package com.branovex.logutils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

// Crashlog has no way to remove a reporter, so reporters from earlier tests stay registered:
// each test checks only the reporters it adds itself.
@RunWith(RobolectricTestRunner.class)
public class CrashlogTest {

    /** Writes every call, under its name, into a journal that several reporters may share. */
    private static class RecordingReporter implements CrashReporter {
        private final String name;
        /**
         * The same list can be handed to several reporters, so their lines interleave in the exact
         * order Crashlog calls them.
         */
        private final List<String> journal;

        RecordingReporter(String name, List<String> journal) {
            this.name = name;
            this.journal = journal;
        }

        @Override
        public void report(Throwable exception) {
            // Only the message is recorded, so the test's IllegalStateException("boom") shows up
            // as "boom".
            journal.add(name + " report " + exception.getMessage());
        }

        @Override
        public void log(String tag, String message) {
            journal.add(name + " log " + tag + " " + message);
        }

        @Override
        public void set(String key, String value) {
            // Each set overload writes a different type word, so the journal shows which overload
            // Java picked for a given literal.
            journal.add(name + " set " + key + " String " + value);
        }

        @Override
        public void set(String key, int value) {
            journal.add(name + " set " + key + " int " + value);
        }

        @Override
        public void set(String key, double value) {
            journal.add(name + " set " + key + " double " + value);
        }

        @Override
        public void set(String key, boolean value) {
            journal.add(name + " set " + key + " boolean " + value);
        }
    }

    @Test
    public void everyCallReachesEveryReporterInTheOrderAdded() {
        // The journal is new, so reporters left over from earlier tests write to their own lists
        // and can't change this test's result.
        List<String> journal = new ArrayList<>();
        Crashlog.addReporter(new RecordingReporter("a", journal));
        Crashlog.addReporter(new RecordingReporter("b", journal));

        Crashlog.report(new IllegalStateException("boom"));
        Crashlog.log("tag", "message");
        // Java picks the set overload from the literal: 2 goes to int, 1.5 to double and true to
        // boolean, matching the type words expected below.
        Crashlog.set(Crashlog.KEY_URL, "http://localhost/video");
        Crashlog.set(Crashlog.KEY_DISPLAY_COUNT, 2);
        Crashlog.set(Crashlog.KEY_POSITION, 1.5);
        Crashlog.set(Crashlog.KEY_DISPLAY_SECURE, true);

        // The expected order is call by call, and within each call a before b: each call reaches
        // every reporter before the next call starts.
        assertEquals(List.of(
                "a report boom", "b report boom",
                "a log tag message", "b log tag message",
                "a set CL-Playback-URL String http://localhost/video",
                "b set CL-Playback-URL String http://localhost/video",
                "a set CL-Display-Count int 2", "b set CL-Display-Count int 2",
                "a set CL-Playback-PositionMS double 1.5", "b set CL-Playback-PositionMS double 1.5",
                "a set CL-Display-Secure boolean true", "b set CL-Display-Secure boolean true"),
                journal);
    }

    @Test
    public void aReporterAddedTwiceGetsEachCallTwice() {
        List<String> journal = new ArrayList<>();
        RecordingReporter reporter = new RecordingReporter("r", journal);
        Crashlog.addReporter(reporter);
        // The same instance is added twice, and the expected journal holds two lines, so Crashlog
        // keeps duplicate reporters.
        Crashlog.addReporter(reporter);

        Crashlog.log("tag", "twice");

        assertEquals(List.of("r log tag twice", "r log tag twice"), journal);
    }

    @Test
    public void aReporterAddedLaterMissesEarlierProperties() {
        // No reporter in this test sees this call, and the expected journal has only "after", so
        // Crashlog doesn't replay earlier properties to a reporter added later.
        Crashlog.set(Crashlog.KEY_STATE, "before");
        List<String> journal = new ArrayList<>();
        Crashlog.addReporter(new RecordingReporter("late", journal));
        Crashlog.set(Crashlog.KEY_STATE, "after");

        assertEquals(List.of("late set CL-Playback-State String after"), journal);
    }

    @Test(expected = NullPointerException.class)
    public void addReporterRejectsNull() {
        Crashlog.addReporter(null);
    }
}
