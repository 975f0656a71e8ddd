package org.evmevik.process.impl.activity;

import org.evmevik.process.api.activity.ActivityExecutor;
import org.evmevik.process.api.activity.result.ActivityExecutionResult;
import org.evmevik.process.api.activity.result.NextActionType;
import org.evmevik.process.api.engine.ProcessEngine;
import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.ex.ProcessException;
import org.evmevik.process.api.model.Activity;
import org.evmevik.process.api.model.Flow;
import org.evmevik.process.api.session.ProcessSession;

/** Base of the executors with their two checks; on its own it proceeds on the first flow (event, exception, gateway, unknown). */
public class ActivityExecutorImpl<T extends Activity> implements ActivityExecutor<T> {

	/**
	 * One shared result. It holds no flows, so getFirstFlow returns null for it.
	 */
	protected static final ActivityExecutionResult STAY_ON_ACTIVITY = new ActivityExecutionResultImpl(NextActionType.STAY_ON_ACTIVITY);

	public ActivityExecutionResult executeActivity(T activity, MutableProcessInstance processInstance,
			ProcessSession session, ProcessEngine engine) {
		// Throws when the activity has no outgoing flow; any further flows are ignored.
		return proceed(activity.getOutgoingFlows().get(0));
	}

	/** The instance runs on this activity's model and has not finished. */
	public void checkExecution(T activity, MutableProcessInstance processInstance, ProcessSession session) {
		if (processInstance.isFinished()) {
			throw new ProcessException("Instance " + processInstance.getPrimaryKey() + " has finished");
		}
		// Only the lookup of the name in the instance's own model matters; its result is dropped.
		session.getProcessModel(processInstance).getElement(activity.getName());
	}

	/** The next activity follows this one. */
	public void checkLeaving(T activity, Activity nextActivity, MutableProcessInstance processInstance,
			ProcessSession session) {
		// A null next activity, as from a result without flows, skips the check.
		if (nextActivity != null) {
			session.getProcessModel(processInstance).assertFollowingElement(activity, nextActivity);
		}
	}

	protected static ActivityExecutionResult proceed(Flow flow) {
		return new ActivityExecutionResultImpl(NextActionType.PROCEED_FLOW, flow);
	}

	/** A checked failure as an unchecked one. */
	protected static RuntimeException failure(Throwable cause) {
		// Runtime exceptions pass through unchanged. Checked ones are wrapped with their toString
		// as the message and the cause kept.
		if (cause instanceof RuntimeException e) {
			return e;
		}
		ProcessException ex = new ProcessException(cause.toString());
		ex.initCause(cause);
		return ex;
	}
}
