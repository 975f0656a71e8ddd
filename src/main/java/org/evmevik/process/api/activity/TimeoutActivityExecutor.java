/*
 * Timeout executor with an extra cleanTimeout step that, like executeActivity, yields an
 * ActivityExecutionResult for the instance within the given session.
 */
package org.evmevik.process.api.activity;

import org.evmevik.process.api.activity.result.ActivityExecutionResult;
import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.model.Timeout;
import org.evmevik.process.api.session.ProcessSession;

public interface TimeoutActivityExecutor extends ActivityExecutor<Timeout> {

	ActivityExecutionResult cleanTimeout(Timeout timeout, MutableProcessInstance processInstance,
	                                     ProcessSession session);
}
