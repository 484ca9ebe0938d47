/*
 * Runs under Robolectric with TestApp as the application; TestApp records its onStart and onStop
 * calls in events. The tests check four things. Starting the app sets up ProcessKillGuard,
 * AppPaths and the FileLogger. Releasing the guard stops the app only once. AppListeners hear one
 * background and one foreground. ActivityStack is one shared stack whose removal takes the
 * earliest matching push.
 */
package com.alritix.android.app;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ComponentCallbacks2;

import com.alritix.util.FileLogger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppFrameworkTest.TestApp.class)
public class AppFrameworkTest {
    public static class TestApp extends AppApplication {
        final StringBuilder events = new StringBuilder();
        @Override public String getAppName() { return "FrameworkApp"; }
        @Override public void onStart() { events.append("start "); }
        @Override public void onStop() { events.append("stop "); }
    }

    private final TestApp app = (TestApp) RuntimeEnvironment.getApplication();

    @After
    public void release() {
        // ProcessKillGuard and ActivityStack are reached through static members, so both are
        // released after each test to keep them out of the next.
        ProcessKillGuard.manager.releaseGuard(false);
        ActivityStack.companion.releaseStack();
    }

    @Test
    public void applicationStartsGuardStorageAndStopsOnce() {
        assertEquals("start ", app.events.toString());
        assertSame(app, ProcessKillGuard.manager.getGuard().getApplication());
        assertEquals("FrameworkApp", AppPaths.INSTANCE.getAppName());
        assertTrue(new File(AppPaths.INSTANCE.getStorageDir()).isDirectory());
        assertNotNull(FileLogger.Companion.getInstance());

        ProcessKillGuard.manager.releaseGuard(false);
        // The second release must not call onStop again.
        ProcessKillGuard.manager.releaseGuard(false);
        assertEquals("start stop ", app.events.toString());
        assertNull(ProcessKillGuard.manager.getGuard());
        // With the guard released, AppPaths falls back to unknown.
        assertEquals("unknown", AppPaths.INSTANCE.getAppName());
    }

    @Test
    public void listenersHearBackgroundThenOneForeground() {
        StringBuilder heard = new StringBuilder();
        AppListener listener = new AppListener() {
            @Override public void onBackground(AppApplication a) { heard.append(a == app ? "background " : "?"); }
            @Override public void onForeground(AppApplication a) { heard.append(a == app ? "foreground " : "?"); }
        };
        app.addListener(listener);
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // Creating and resuming an activity reports nothing by itself.
        assertEquals("", heard.toString());

        // Only UI_HIDDEN yields background, and the two pause and resume pairs together yield a
        // single foreground.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        activity.pause().resume();
        activity.pause().resume();
        assertEquals("background foreground ", heard.toString());

        app.removeListener(listener);
        // A removed listener hears nothing more.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertEquals("background foreground ", heard.toString());
    }

    @Test
    public void stackTopIsLastPushAndRemovalTakesFirstMatch() {
        ActivityStack.companion.ensureStack();
        ActivityStack stack = ActivityStack.companion.getStack();
        // A second ensureStack keeps the same stack.
        ActivityStack.companion.ensureStack();
        assertSame(stack, ActivityStack.companion.getStack());
        assertNull(stack.getTopActivity());

        ActivityProvider a = () -> null;
        ActivityProvider b = () -> null;
        stack.pushActivity(a);
        stack.pushActivity(b);
        stack.pushActivity(a);
        assertSame(a, stack.getTopActivity());
        // Removing a takes the a pushed first, so the later a stays on top.
        stack.removeActivity(a);
        assertSame(a, stack.getTopActivity());
        stack.removeActivity(a);
        assertSame(b, stack.getTopActivity());

        ActivityStack.companion.releaseStack();
        // Release empties the stack as well as dropping it, so the old reference has no top.
        assertNull(stack.getTopActivity());
        assertNull(ActivityStack.companion.getStack());
    }
}
