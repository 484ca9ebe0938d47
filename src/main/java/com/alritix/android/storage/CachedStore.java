/*
 * Abstract base for a store whose contents are reloaded per owner. refreshStore calls the
 * subclass's doRefreshStore only for a non-null owner that differs from the current one, holding
 * the lock object, and then marks the store refreshed. clearStore forgets the owner so the next
 * refresh reloads, and release also drops the context.
 */
package com.alritix.android.storage;

import android.content.Context;

import com.alritix.worker.AbstractWorker;

import kotlin.jvm.internal.Intrinsics;

public abstract class CachedStore {
    private Context _context;
    private Object _lockObject;
    private String _owner;
    private String _storagePath;
    private boolean isRefreshed;

    public CachedStore(Context context) {
        this._context = context;
        this._lockObject = new Object();
        this._owner = null;
        this._storagePath = null;
        this.isRefreshed = false;
        this._lockObject = new Object();
    }

    public void clearStore(boolean clearData) {
        this._owner = null;
        this.isRefreshed = false;
        System.gc();
    }

    protected abstract void doRefreshStore();

    protected final Context get_context() {
        return this._context;
    }

    protected final Object get_lockObject() {
        return this._lockObject;
    }

    protected final String get_owner() {
        return this._owner;
    }

    protected final String get_storagePath() {
        return this._storagePath;
    }

    protected final boolean isMainThread() {
        return AbstractWorker.companion.isMainThread();
    }

    public final boolean isRefreshed() {
        return this.isRefreshed;
    }

    /**
     * A null owner, or the owner already loaded, leaves the store untouched: refreshing with "a"
     * twice reloads once, until clearStore resets the owner.
     */
    public final void refreshStore(String owner) {
        if (owner != null) {
            // The owner check runs outside the lock, so two concurrent calls with the same new
            // owner can each run doRefreshStore, one after the other.
            if (!Intrinsics.areEqual(owner, this._owner)) {
                synchronized (this._lockObject) {
                    this._owner = owner;
                    // doRefreshStore runs while holding the same lock object that get_lockObject
                    // exposes to subclasses.
                    doRefreshStore();
                    this.isRefreshed = true;
                    System.gc();
                }
            }
        }
    }

    public void release() {
        clearStore(false);
        this.isRefreshed = false;
        // After release the owner is null and the context is gone, so a later refresh only sees a
        // context given again through set_context.
        this._context = null;
        System.gc();
    }

    protected final void set_context(Context context) {
        this._context = context;
    }

    protected final void set_lockObject(Object lockObject) {
        Intrinsics.checkParameterIsNotNull(lockObject, "<set-?>");
        this._lockObject = lockObject;
    }

    protected final void set_owner(String owner) {
        this._owner = owner;
    }

    protected final void set_storagePath(String storagePath) {
        this._storagePath = storagePath;
    }
}
