/*
 * Keeps the enqueued wrappers of jobs in insertion order and hands the due ones to the supervisor
 * through getNextJob. Adding a job starts the supervisor when one is set. Jobs are found by the
 * identity of their instance and job objects, and the execution flags decide which ones are
 * returned.
 */
package org.evmevik.process.impl.job;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.evmevik.process.api.engine.ProcessEngine;
import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.job.MutableProcessJob;
import org.evmevik.process.api.job.queue.EnqueuedJob;
import org.evmevik.process.api.job.queue.JobQueue;
import org.evmevik.process.api.job.queue.JobQueueSupervisoryThread;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.impl.dao.ProcessSubModuleImpl;

/** The jobs waiting for or in execution; its supervisor takes the due ones. */
public class JobQueueImpl extends ProcessSubModuleImpl implements JobQueue {

	/**
	 * A copy-on-write list lets the supervisor iterate while other threads add and remove jobs.
	 */
	private final List<EnqueuedJob> jobs = new CopyOnWriteArrayList<>();
	private JobQueueSupervisoryThread supervisor;
	/**
	 * Number of failures after which a job still stays pending; see EnqueuedJobImpl.call.
	 */
	private int maxRetries = 3;

	public int getMaxRetries() {
		return maxRetries;
	}

	public void setMaxRetries(int maxRetries) {
		this.maxRetries = maxRetries;
	}

	public void addJob(MutableProcessJob job, ProcessSession processSession, ProcessEngine processEngine) {
		EnqueuedJob enqueued = new EnqueuedJobImpl();
		enqueued.initialize(job, processEngine, this);
		jobs.add(enqueued);
		// Without a supervisor, jobs are stored but nothing takes them.
		if (supervisor != null) {
			supervisor.ensureStarted();
		}
	}

	public List<MutableProcessJob> getJobs(ProcessInstance processInstance, boolean onlyExecuting) {
		// Instances are compared by identity, and only jobs whose executing flag equals the
		// argument match, so false returns only jobs that are not running.
		return jobs.stream().filter(j -> j.getJob().getProcessInstance() == processInstance && j.isExecuting() == onlyExecuting)
				.map(EnqueuedJob::getJob).collect(Collectors.toList());
	}

	public void removeJob(MutableProcessJob job, ProcessSession processSession) {
		jobs.removeIf(j -> j.getJob() == job);
	}

	public boolean hasJobs() {
		// Counts only pending jobs, so a job the supervisor has submitted but not finished does
		// not count.
		return jobs.stream().anyMatch(EnqueuedJob::isPending);
	}

	public List<MutableProcessJob> getJobs() {
		return jobs.stream().map(EnqueuedJob::getJob).collect(Collectors.toList());
	}

	public EnqueuedJob getNextJob() {
		long now = System.currentTimeMillis();
		// Picks the first job in insertion order that is pending, not running and due at or before
		// now. A job with a null due date makes this throw.
		return jobs.stream().filter(j -> j.isPending() && !j.isExecuting() && j.getJob().getDueDate().getTime() <= now)
				.findFirst().orElse(null);
	}

	public void setJobQueueSupervisor(JobQueueSupervisoryThread supervisoryThread) {
		this.supervisor = supervisoryThread;
		// Registration is two-way: the supervisor adds this queue to the queues it polls.
		supervisoryThread.addJobQueue(this);
	}
}
