package org.evmevik.process.api.ex;

/**
 * Base of the runtime's unchecked exceptions.
 */
public class ProcessException extends RuntimeException {

	/**
	 * Kept at 1 while the serialized form of the class stays unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public ProcessException() {
		super();
	}

	public ProcessException(String message) {
		super(message);
	}
}
