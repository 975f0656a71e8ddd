package org.evmevik.process.api.ex;

/**
 * Exception is thrown when permission is needed or insufficient (security issue).
 *
 */
public class ProcessSecurityException extends ProcessException {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Only a message constructor exists, so every security failure must carry text.
	 */
	public ProcessSecurityException(String message) {
		super(message);
	}

}
