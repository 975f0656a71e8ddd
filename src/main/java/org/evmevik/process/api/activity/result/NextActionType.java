/*
 * Kinds of continuation an ActivityExecutionResult can report to its caller.
 */
package org.evmevik.process.api.activity.result;

public enum NextActionType {

	PROCEED_FLOW,
	STAY_ON_ACTIVITY,
	STAY_ON_STATE
}
