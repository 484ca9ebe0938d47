/*
 * Checks through an anonymous subclass that CachedStore calls doRefreshStore only for a new
 * non-null owner or after clearStore, records each load's owner and marks loads off the main
 * thread with "?", and that release drops the context.
 */
package com.alritix.android.storage;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CachedStoreTest {
    @Test
    public void reloadsOnlyForANewOwner() {
        StringBuilder loads = new StringBuilder();
        CachedStore store = new CachedStore(RuntimeEnvironment.getApplication()) {
            @Override protected void doRefreshStore() {
                loads.append(get_owner()).append(isMainThread() ? " " : "? ");
            }
        };
        store.refreshStore(null);
        assertFalse(store.isRefreshed());
        store.refreshStore("ann");
        store.refreshStore("ann");
        store.refreshStore("bob");
        assertTrue(store.isRefreshed());
        store.clearStore(false);
        assertFalse(store.isRefreshed());
        store.refreshStore("bob");
        // Null loads nothing, the repeated "ann" loads once, and "bob" loads twice because
        // clearStore forgets the owner.
        assertEquals("ann bob bob ", loads.toString());
        store.release();
        assertNull(store.get_context());
    }
}
