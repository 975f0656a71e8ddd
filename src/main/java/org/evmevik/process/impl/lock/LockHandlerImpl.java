/*
 * Keeps an in-memory set of held lock keys, guarded by this object's monitor. obtainLock waits on
 * the monitor until the key is free or the deadline passes. releaseLock removes the key and wakes
 * every waiter so each can check again.
 */
package org.evmevik.process.impl.lock;

import java.util.HashSet;
import java.util.Set;

import org.evmevik.process.api.lock.LockHandler;
import org.evmevik.process.api.lock.Lockable;
import org.evmevik.process.impl.dao.ProcessSubModuleImpl;

/** Holds locks per lockable type and id; a lock is the key it holds. */
public class LockHandlerImpl extends ProcessSubModuleImpl implements LockHandler {

	/**
	 * Shared by all callers and read or changed only inside synchronized methods.
	 */
	private final Set<String> locks = new HashSet<>();
	/**
	 * Default wait in milliseconds, used when obtainLock gets a null timeout.
	 */
	private long lockWaitingTimeout = 10000;

	/** The key of a lockable: its type and id. */
	public static String key(Lockable lockable) {
		return lockable.getLockableType() + ":" + lockable.getLockableId();
	}

	public synchronized boolean isLocked(Lockable lockable) {
		return locks.contains(key(lockable));
	}

	public synchronized Object obtainLock(Lockable lockable, Long timeout) {
		String key = key(lockable);
		// Example: a null timeout at time 1000 gives a deadline of 11000 with the default.
		long deadline = System.currentTimeMillis() + (timeout != null ? timeout : lockWaitingTimeout);
		// A loop, not an if, because notifyAll wakes every waiter and the first to get the monitor
		// may take the key again.
		while (locks.contains(key)) {
			long left = deadline - System.currentTimeMillis();
			if (left <= 0) {
				return null;
			}
			try {
				wait(left);
			} catch (InterruptedException e) {
				// Restores the interrupt flag for the caller and reports failure as null, like a
				// timeout.
				Thread.currentThread().interrupt();
				return null;
			}
		}
		locks.add(key);
		return key;
	}

	/**
	 * Removing a key that is not held changes nothing, but waiters are still woken.
	 */
	public synchronized void releaseLock(Object lock) {
		locks.remove(lock);
		notifyAll();
	}

	public long getLockWaitingTimeout() {
		return lockWaitingTimeout;
	}

	public void setLockWaitingTimeout(long lockWaitingTimeout) {
		this.lockWaitingTimeout = lockWaitingTimeout;
	}
}
