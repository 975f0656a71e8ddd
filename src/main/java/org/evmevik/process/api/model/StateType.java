package org.evmevik.process.api.model;

/**
 * Enum to extract type of state.
 *
 */
public enum StateType {
	/**
	 * CANCEL and ERROR are end-like states separate from END, matching CancelState and ErrorState.
	 */
	UNKNOWN,
	BEGIN,
	END,
	CANCEL,
	ERROR
}
