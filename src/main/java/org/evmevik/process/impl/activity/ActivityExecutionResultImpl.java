/*
 * Immutable result that an executor hands back: the next action, plus the flows the engine should
 * take in the order given.
 */
package org.evmevik.process.impl.activity;

import java.util.Arrays;
import java.util.List;

import org.evmevik.process.api.activity.result.ActivityExecutionResult;
import org.evmevik.process.api.activity.result.NextActionType;
import org.evmevik.process.api.model.Flow;

/** What the engine does after an activity: the next action and the flows to follow. */
public class ActivityExecutionResultImpl implements ActivityExecutionResult {

	private final NextActionType nextActionType;
	private final List<Flow> proceedingFlows;

	public ActivityExecutionResultImpl(NextActionType nextActionType, Flow... proceedingFlows) {
		this.nextActionType = nextActionType;
		// A fixed-size list over the varargs array.
		this.proceedingFlows = Arrays.asList(proceedingFlows);
	}

	public NextActionType getNextActionType() {
		return nextActionType;
	}

	public List<Flow> getProceedingFlows() {
		return proceedingFlows;
	}

	/**
	 * Returns null for results built without flows, such as the stay-on-activity result.
	 */
	public Flow getFirstFlow() {
		return proceedingFlows.isEmpty() ? null : proceedingFlows.get(0);
	}
}
