/*
 * Checks how an m hands a value or an exception to listeners added before and after that outcome
 * arrives. It also checks that the object wrapper round trip gives back the same objects, and how
 * limit shapes the ranges e yields between comma matches.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Pair;
import kotlin.ranges.IntRange;

// Robolectric: the object wrapper is an android.os.Binder.
@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {
    /**
     * Runs each listener on the calling thread at once, so seen can be checked right after each
     * call.
     */
    private final Executor direct = Runnable::run;
    private final List<Object> seen = new ArrayList<>();

    /**
     * The casts pick which overload of a receives each lambda: one listener for a result, one for
     * an exception.
     */
    private void listen(m<String> task) {
        task.a(direct, (b<Object>) result -> seen.add("ok " + result));
        task.a(direct, (a_2) exception -> seen.add(exception));
    }

    @Test
    public void taskDeliversValueOrFailureToListenersAddedBeforeAndAfter() {
        m<String> task = new m<>();
        listen(task);
        assertTrue(seen.isEmpty());
        task.a("v");
        listen(task);
        // One entry comes from the listener added before the value, the other from the one added
        // after, which is called at once.
        assertEquals(List.of("ok v", "ok v"), seen);
        assertTrue(task.a());
        assertEquals("v", task.b());

        seen.clear();
        Exception failure = new Exception("boom");
        m<String> failed = new m<>();
        listen(failed);
        failed.a(failure);
        listen(failed);
        assertEquals(List.of(failure, failure), seen);
        assertFalse(failed.a());
        assertSame(failure, failed.c());
        try {
            // b() on a failed m is expected to throw c with the stored exception as its cause.
            failed.b();
            fail();
        } catch (c expected) {
            assertSame(failure, expected.getCause());
        }
    }

    @Test
    public void objectWrapperWrapsAndUnwrapsValue() {
        Object value = new Object();
        com.google.android.gms.a.a_2 wrapper = com.google.android.gms.a.d.a(value);
        assertSame(value, com.google.android.gms.a.d.a(wrapper));
        assertSame(wrapper, com.google.android.gms.a.b.a(wrapper.asBinder()));
    }

    @Test
    public void rangesBetweenMatchesWithLimit() {
        // Commas sit at 1, 3 and 4 in "a,b,,c", giving "a" at 0..0, "b" at 2..2, the empty 4..3
        // between the adjacent commas and "c" at 5..5; limit 0 sets no cap.
        assertEquals(List.of(new IntRange(0, 0), new IntRange(2, 2), new IntRange(4, 3), new IntRange(5, 5)),
                ranges("a,b,,c", 0));
        // With limit 2 the second range runs from 2 to the end of the text, covering "b,,c".
        assertEquals(List.of(new IntRange(0, 0), new IntRange(2, 5)), ranges("a,b,,c", 2));
    }

    private static List<IntRange> ranges(String text, int limit) {
        List<IntRange> out = new ArrayList<>();
        new a.k.e(text, 0, limit, (input, from) -> {
            // Gives the next comma at or after from with a match length of 1, or null when none is
            // left, which ends the ranges.
            int at = input.toString().indexOf(',', from);
            return at < 0 ? null : new Pair<>(at, 1);
        }).iterator().forEachRemaining(out::add);
        return out;
    }
}
