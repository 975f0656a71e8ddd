package org.evmevik.process.api.model;

/**
 * Interface representing all possible states of the model, including
 * begin, ('regular', state to be persisted in the process instance),
 * and end.
 *
 */
public interface State extends Element {

	/**
	 * Detailed state kind; UNKNOWN covers states that are not begin, end, cancel or error.
	 */
	StateType getStateType();

	/**
	 * Shortcut that reports whether this state is an end state.
	 */
	boolean isEndState();

}
