/*
 * Task executor with an extra completeTask step that, like executeActivity, yields an
 * ActivityExecutionResult so the caller can decide how the instance continues.
 */
package org.evmevik.process.api.activity;

import org.evmevik.process.api.activity.result.ActivityExecutionResult;
import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.model.Task;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.api.task.MutableProcessTask;

public interface TaskActivityExecutor extends ActivityExecutor<Task> {

	ActivityExecutionResult completeTask(MutableProcessTask task, MutableProcessInstance processInstance,
	                                     ProcessSession session);
}
