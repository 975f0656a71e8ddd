package org.evmevik.process.api.model;

/**
 * Returns the process activity type.
 *
 */
public enum ActivityType {
	/**
	 * UNKNOWN is the fallback when no specific type applies.
	 */
	UNKNOWN,
	JAVA,
	TASK,
	SUB_PROCESS,
	EVENT,
	EXCEPTION,
	GROOVY,
	MAIL,
	DOCUMENT,
	GATEWAY,
	DECISION,
	FORK,
	JOIN,
	TIMEOUT
}
