/*
 * Kinds of log entry, matching the comment, transition, activity and task log interfaces.
 */
package org.evmevik.process.api.log;

public enum ProcessLogType {

	COMMENT,
	TRANSITION,
	ACTIVITY,
	TASK,

}
