package org.evmevik.process.api.ex;

/**
 * Exception used if a process instance is locked which should not be 
 * (e.g. when executing a task).
 */
public class ProcessLockedException extends ProcessException {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Keeps a no-argument constructor so callers can signal a lock without a message.
	 */
	public ProcessLockedException() {
		super();
	}
	
	public ProcessLockedException(String message) {
		super(message);
	}
}
