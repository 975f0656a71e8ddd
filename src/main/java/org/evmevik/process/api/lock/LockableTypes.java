/*
 * Lists the kinds of lockable item, each holding the int code returned by getType.
 */
package org.evmevik.process.api.lock;

public enum LockableTypes {

	PROCESS_INSTANCE(1),
	PROCESS_TASK(2);
	
	private final int type;
	
	private LockableTypes(int type) {
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
	
}
