/*
 * Creates, lists and removes jobs, keeping the in-memory DAO and the job queue in step. A new job
 * is saved with a DAO id, a setup id and equal due and not-before dates, then queued with the
 * session's engine. Removal deletes it from the DAO and then drops it from the queue.
 */
package org.evmevik.process.impl.job;

import java.util.Date;
import java.util.List;

import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.job.JobHandler;
import org.evmevik.process.api.job.MutableProcessJob;
import org.evmevik.process.api.job.queue.JobQueue;
import org.evmevik.process.api.model.Element;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.impl.dao.ProcessSubModuleImpl;

/** Stores jobs and hands them to its queue. */
public class JobHandlerImpl extends ProcessSubModuleImpl implements JobHandler {

	private JobQueue jobQueue;
	/**
	 * Passed by each enqueued job as the wait for its instance lock; the unit depends on
	 * assureObjectLock.
	 */
	private Long lockWaitingTimeout = 1000L;

	public MutableProcessJob createJob(Element element, String state, Date dueDate, MutableProcessInstance persistentInstance,
			ProcessSession processSession) {
		ProcessJobImpl job = new ProcessJobImpl(persistentInstance, element);
		job.setJobId(getDao().nextId());
		// A non-null state argument is used as the setup id; otherwise the session's setup id is
		// used.
		job.setSetupId(state != null ? state : processSession.getSetupId());
		job.setCreatedAt(new Date());
		job.setDueDate(dueDate);
		job.setNotBeforeDate(dueDate);
		job.setCause(element.getName());
		// The job is saved before it is queued, because queuing can start the supervisor, which
		// may run the job at once.
		getDao().save(job);
		jobQueue.addJob(job, processSession, processSession.getEngine());
		return job;
	}

	public List<MutableProcessJob> getJobs(ProcessInstance processInstance, boolean onlyExecuted) {
		// Listing reads the DAO, not the queue.
		return getDao().getJobs(processInstance, onlyExecuted);
	}

	public void removeJob(MutableProcessJob job, ProcessSession session) {
		getDao().delete(job);
		jobQueue.removeJob(job, session);
	}

	public Long getLockWaitingTimeout() {
		return lockWaitingTimeout;
	}

	public void setLockWaitingTimeout(Long lockWaitingTimeout) {
		this.lockWaitingTimeout = lockWaitingTimeout;
	}

	public boolean hasJobs() {
		return jobQueue.hasJobs();
	}

	public JobQueue getJobQueue() {
		return jobQueue;
	}

	public void setJobQueue(JobQueue jobQueue) {
		this.jobQueue = jobQueue;
	}
}
