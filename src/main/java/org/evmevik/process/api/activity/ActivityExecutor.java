/*
 * Contract for running one activity type. executeActivity runs the activity against an instance
 * and returns a result that tells the caller how to continue. checkExecution and checkLeaving take
 * the same instance and session, and checkLeaving also receives the activity that follows.
 */
package org.evmevik.process.api.activity;

import org.evmevik.process.api.activity.result.ActivityExecutionResult;
import org.evmevik.process.api.engine.ProcessEngine;
import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.model.Activity;
import org.evmevik.process.api.session.ProcessSession;

public interface ActivityExecutor<T extends Activity> {

	/**
	 * The engine is passed in so the executor can call back into it.
	 */
	ActivityExecutionResult executeActivity(T activity, MutableProcessInstance processInstance, ProcessSession session,
	                                        ProcessEngine engine);

	void checkExecution(T activity, MutableProcessInstance processInstance, ProcessSession session);

	void checkLeaving(T activity, Activity nextActivity, MutableProcessInstance processInstance, ProcessSession session);
}
