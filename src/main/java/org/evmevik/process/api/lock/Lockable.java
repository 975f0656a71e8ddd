/*
 * Gives LockHandler a numeric id and an integer type code to lock an item by.
 */
package org.evmevik.process.api.lock;

public interface Lockable {

	long getLockableId();
	
	int getLockableType();
	
}
