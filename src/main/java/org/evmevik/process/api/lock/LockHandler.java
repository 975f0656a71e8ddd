package org.evmevik.process.api.lock;

import org.evmevik.process.api.ProcessSubModule;
import org.evmevik.process.api.dao.BasicDao;

/**
 * Interface for the lock handler, which is responsible for creating, checking
 * and removing locks for several processable items.
 *
 */
public interface LockHandler extends ProcessSubModule<BasicDao> {

	/**
	 * Checks for a given lockable item, whether a lock is active.
	 * 
	 * @param lockable lockable item to check existing locks
	 * @return true, if an existing lock is still active
	 */
	boolean isLocked(Lockable lockable);
	
	/**
	 * Tries to lock the lockable item using the given timeout.
	 * 
	 * @param lockable lockable item to lock (process instance / task pair in most cases)
	 * @param timeout timeout in milliseconds to wait for the lock
	 * @return a lock or null if lock couldn't be obtained
	 */
	Object obtainLock(Lockable lockable, Long timeout);
	
	/**
	 * Removes a lock and ensure, that it is executed.
	 * 
	 * @param lock lock object to be removed
	 */
	void releaseLock(Object lock);

	/**
	 * Gets the configured timeout as return for a failed possible future creation of a
	 * simultaneous lock records for a lockable object.
	 * 
	 * @return timeout period in milli seconds
	 */
	long getLockWaitingTimeout();
	
}
