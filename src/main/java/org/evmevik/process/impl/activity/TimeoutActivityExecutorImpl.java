/*
 * Handles a timeout in two roles. On entry it schedules a job due after the timeout's duration and
 * moves on along the regular flow. When its own job runs it, it deletes the listed open tasks and
 * takes the timeout flow instead. cleanTimeout removes the pending jobs for the timeout and keeps
 * the instance where it is.
 */
package org.evmevik.process.impl.activity;

import java.util.Date;

import org.evmevik.process.api.activity.TimeoutActivityExecutor;
import org.evmevik.process.api.activity.result.ActivityExecutionResult;
import org.evmevik.process.api.activity.result.NextActionType;
import org.evmevik.process.api.engine.ProcessEngine;
import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.job.MutableProcessJob;
import org.evmevik.process.api.job.ProcessJob;
import org.evmevik.process.api.model.Timeout;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.api.task.ProcessTask;
import org.evmevik.process.impl.task.TaskHandlerImpl;

/**
 * Entered, a timeout schedules its job and follows the regular flow; run by that job, it deletes the listed open
 * tasks and follows the timeout flow.
 */
public class TimeoutActivityExecutorImpl extends ActivityExecutorImpl<Timeout> implements TimeoutActivityExecutor {

	@Override
	public ActivityExecutionResult executeActivity(Timeout activity, MutableProcessInstance processInstance,
			ProcessSession session, ProcessEngine engine) {
		ProcessJob job = session.getCurrentJob();
		// It counts as the job's run only if the current job belongs to this very instance object,
		// not just one with the same key, and names this timeout; otherwise it is an entry.
		if (job != null && job.getProcessInstance() == processInstance && job.getElement().getName().equals(activity.getName())) {
			// Only open tasks are checked, and only those whose metadata the timeout lists are
			// deleted.
			for (ProcessTask task : session.getTaskHandler().getTasksForInstance(processInstance, true, session)) {
				if (activity.getTasksToDeleteUponClearance().contains(task.getMetaData())) {
					session.getTaskHandler().deleteTask(task, processInstance, session);
				}
			}
			return proceed(activity.getTimeoutFlow());
		}
		// The job is due the timeout's duration after now, as converted by
		// TaskHandlerImpl.toMillis; the regular flow is taken at once without waiting.
		session.getJobHandler().createJob(activity, session.getSetupId(),
				new Date(System.currentTimeMillis() + TaskHandlerImpl.toMillis(activity.getTimeout())), processInstance, session);
		return proceed(activity.getRegularFlow());
	}

	public ActivityExecutionResult cleanTimeout(Timeout timeout, MutableProcessInstance processInstance,
			ProcessSession session) {
		// Removes the jobs for this timeout that are not executing, matched by element name.
		for (MutableProcessJob job : session.getJobHandler().getJobs(processInstance, false)) {
			if (job.getElement().getName().equals(timeout.getName())) {
				session.getJobHandler().removeJob(job, session);
			}
		}
		return new ActivityExecutionResultImpl(NextActionType.STAY_ON_STATE);
	}
}
