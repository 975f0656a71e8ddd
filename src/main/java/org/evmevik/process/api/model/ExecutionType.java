package org.evmevik.process.api.model;

/**
 * Type of process element which is executed upon entering.
 *
 */
public enum ExecutionType {

	/**
	 * NONE means nothing is executed on entering, AUTO runs without a user, and HUMAN waits for a
	 * user.
	 */
	NONE,
	AUTO,
	HUMAN

}
