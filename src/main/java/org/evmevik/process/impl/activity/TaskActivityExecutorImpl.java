/*
 * Decides what a task activity does when entered and when completed.
 */
package org.evmevik.process.impl.activity;

import org.evmevik.process.api.activity.TaskActivityExecutor;
import org.evmevik.process.api.activity.result.ActivityExecutionResult;
import org.evmevik.process.api.activity.result.NextActionType;
import org.evmevik.process.api.engine.ProcessEngine;
import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.model.Task;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.api.task.MutableProcessTask;

/**
 * A task waits for its completion; an immediate one runs its task process in the instance (which moves on when
 * that process ends) or proceeds at once.
 */
public class TaskActivityExecutorImpl extends ActivityExecutorImpl<Task> implements TaskActivityExecutor {

	@Override
	public ActivityExecutionResult executeActivity(Task activity, MutableProcessInstance processInstance,
			ProcessSession session, ProcessEngine engine) {
		// A regular task registers a task under the activity's name and keeps the instance waiting
		// on the activity.
		if (!activity.isImmediate()) {
			session.getTaskHandler().createTask(activity, activity.getName(), processInstance, session);
			return STAY_ON_ACTIVITY;
		}
		if (activity.getTaskProcessId() != null) {
			// An immediate task with a task process switches this same instance onto that process
			// model and runs it at once, instead of creating a child.
			processInstance.switchToSubProcess(
					session.getService().getProcessModel(activity.getTaskProcessId(), activity.getTaskProcessVersion()),
					activity);
			engine.executeNextActivity(processInstance);
			return STAY_ON_ACTIVITY;
		}
		// An immediate task without a task process simply proceeds.
		return proceed(activity.getOutgoingFlows().get(0));
	}

	public ActivityExecutionResult completeTask(MutableProcessTask task, MutableProcessInstance processInstance,
			ProcessSession session) {
		// With inheritState the instance stays on its state; otherwise it follows the first
		// outgoing flow of the task's metadata, just as the approve task in the order model
		// follows approved.
		return task.getMetaData().isInheritState() ? new ActivityExecutionResultImpl(NextActionType.STAY_ON_STATE)
				: proceed(task.getMetaData().getOutgoingFlows().get(0));
	}
}
