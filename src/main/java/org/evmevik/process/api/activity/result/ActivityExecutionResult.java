/*
 * Outcome of an activity execution: the next action kind plus the flows to follow.
 */
package org.evmevik.process.api.activity.result;

import java.util.List;

import org.evmevik.process.api.model.Flow;

public interface ActivityExecutionResult {

	NextActionType getNextActionType();

	List<Flow> getProceedingFlows();

	Flow getFirstFlow();
}
