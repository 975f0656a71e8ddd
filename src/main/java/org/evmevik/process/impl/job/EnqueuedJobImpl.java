/*
 * Wraps one job for the queue and runs it in a worker as a Callable. Each run opens its own
 * session for the job's setup, locks the instance and executes the job's activity through the
 * engine. On success it removes the job from the DAO and the queue. A failure is recorded, and the
 * pending flag then decides whether the supervisor may submit the job again. The flags are
 * volatile because the supervisor thread and the worker thread read and write them.
 */
package org.evmevik.process.impl.job;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.evmevik.process.api.Process;
import org.evmevik.process.api.engine.ProcessEngine;
import org.evmevik.process.api.job.MutableProcessJob;
import org.evmevik.process.api.job.queue.EnqueuedJob;
import org.evmevik.process.api.job.queue.JobQueue;
import org.evmevik.process.api.model.Activity;
import org.evmevik.process.api.model.Element;
import org.evmevik.process.api.session.ProcessSession;

/** Runs a job's element in a session of its own; a failure is kept and the job retried while allowed. */
public class EnqueuedJobImpl implements EnqueuedJob {

	private MutableProcessJob job;
	private ProcessEngine engine;
	private JobQueue queue;
	/**
	 * Starts true so a new job is eligible. The supervisor clears it before submitting, and a
	 * failed run sets it again while retries remain.
	 */
	private volatile boolean pending = true;
	private volatile boolean executing;
	private volatile boolean success;
	/**
	 * Grows by one on each failed run; its size is the retry count.
	 */
	private final List<Exception> errors = new CopyOnWriteArrayList<>();
	private Element resultState;

	public void initialize(MutableProcessJob job, ProcessEngine processEngine, JobQueue jobQueue) {
		this.job = job;
		this.engine = processEngine;
		this.queue = jobQueue;
	}

	public Element call() {
		executing = true;
		job.setExecuting(true);
		try {
			// The session is closed in the finally block even when the activity throws, and any
			// failure lands in the catch below.
			ProcessSession session = Process.createSession(job.getSetupId());
			try {
				session.setCreationJob(job);
				// The wait time for the lock comes from the job handler.
				session.assureObjectLock(job.getProcessInstance(), session.getJobHandler().getLockWaitingTimeout());
				resultState = engine.executeActivity((Activity) job.getElement(), job.getProcessInstance());
				// Success is set before removal, so if removal throws, the job still counts as
				// done and is not retried.
				success = true;
				session.getJobHandler().removeJob(job, session);
			} finally {
				session.close();
			}
		} catch (Exception e) {
			errors.add(e);
			// With the queue's default of 3, the checks after failures one to three give true and
			// the check after the fourth gives false, so the job runs at most four times.
			pending = isExecutableAfterFailure(queue.getMaxRetries());
		} finally {
			job.setExecuting(false);
			executing = false;
		}
		// After a failure this is whatever an earlier run left, which is null until a run
		// succeeds.
		return resultState;
	}

	public boolean isPending() {
		return pending;
	}

	public void setPending(boolean pending) {
		this.pending = pending;
	}

	public boolean isExecuting() {
		return executing;
	}

	public boolean wasExecutedSucessfully() {
		return success;
	}

	public boolean isExecutableAfterFailure(int maxRetries) {
		return !success && errors.size() <= maxRetries;
	}

	public List<Exception> getErrors() {
		return errors;
	}

	public Element getResultState() {
		return resultState;
	}

	public MutableProcessJob getJob() {
		return job;
	}

	public JobQueue getQueue() {
		return queue;
	}
}
